/*
 * Models a news item that Gson fills from JSON using the SerializedName keys, and that Android
 * passes between components as a Parcelable. Items can nest, because data holds child items of the
 * same type, and these are written and read recursively. The parcel constructor must read fields
 * in exactly the order writeToParcel writes them. Each nullable non-string field is preceded by an
 * int flag, 0 for null and 1 for present, and each list also carries an element count.
 */
package vn.galnodex.stv.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemNewsKtx(
        var isHeader: Boolean? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("style")
        var style: String? = null,

        @SerializedName("data")
        val data: ArrayList<ItemNewsKtx>? = null,

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("sapo")
        val description: String? = null,

        @SerializedName("publishDate")
        val publishDate: String? = null,

        @SerializedName("content_type")
        var contentType: String? = null,

        @SerializedName("timeago")
        val timeAgo: String? = null,

        @SerializedName("webview")
        val webView: String? = null,

        @SerializedName("url")
        val url: String? = null,

        @SerializedName("image")
        val thumbnail: String? = null,

        @SerializedName("thumb")
        val cover: String? = null,

        @SerializedName("views")
        val views: String? = null,

        @SerializedName("comment")
        val comment: String? = null,

        @SerializedName("like")
        val like: String? = null,

        @SerializedName("category_id")
        val categoryId: String? = null,

        @SerializedName("category")
        val itemCategory: ItemCategory? = null,

        @SerializedName("duration")
        val duration: String? = null,

        @SerializedName("voice")
        val voiceList: ArrayList<ItemVoice>? = null,

        @SerializedName("file")
        val file: String? = null,

        @SerializedName("youtube_url")
        val youtubeUrl: String? = null,

        @SerializedName("type")
        var type: String? = null,

        @SerializedName("link")
        val link: String? = null,

        var timeStartPosition: Long? = 0
) : Parcelable {
    // Each argument consumes the next value from the parcel, so the argument order must match the
    // write order exactly. A single shift would misread every later field.
    constructor(parcel: Parcel) : this(
            parcel.readInt().run { if (this == 0) null else parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().run { if (this == 0) null else readList(readCount(parcel)) { ItemNewsKtx(parcel) } },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().run { if (this == 0) null else ItemCategory.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readInt().run { if (this == 0) null else readList(readCount(parcel)) { ItemVoice.CREATOR.createFromParcel(parcel) } },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().run { if (this == 0) null else parcel.readLong() }) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A null isHeader writes only 0, false writes 1 then 0, and true writes 1 then 1. The
            // constructor's first argument turns these back into null, false or true.
            isHeader.let {
                writeInt(if (it == null) 0 else 1)
                if (it != null) writeInt(if (it) 1 else 0)
            }
            writeString(title)
            writeString(style)
            // For two children the parcel gets 1, then 2, then all of the first child's fields,
            // then all of the second's.
            data.let {
                writeInt(if (it == null) 0 else 1)
                if (it != null) {
                    writeInt(it.size)
                    it.forEach { it.writeToParcel(this, flags) }
                }
            }
            writeString(id)
            writeString(description)
            writeString(publishDate)
            writeString(contentType)
            writeString(timeAgo)
            writeString(webView)
            writeString(url)
            writeString(thumbnail)
            writeString(cover)
            writeString(views)
            writeString(comment)
            writeString(like)
            writeString(categoryId)
            itemCategory.let {
                writeInt(if (it == null) 0 else 1)
                // writeToParcel runs only for a non-null category, so nothing follows a 0 flag.
                it?.writeToParcel(this, flags)
            }
            writeString(duration)
            voiceList.let {
                writeInt(if (it == null) 0 else 1)
                if (it != null) {
                    writeInt(it.size)
                    it.forEach { it.writeToParcel(this, flags) }
                }
            }
            writeString(file)
            writeString(youtubeUrl)
            writeString(type)
            writeString(link)
            timeStartPosition.let {
                writeInt(if (it == null) 0 else 1)
                if (it != null) writeLong(it)
            }
        }
    }

    // Returns 0 because no special objects such as file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds a Parcelable's factory through a static field named CREATOR, which this
    // companion object supplies.
    companion object CREATOR : Parcelable.Creator<ItemNewsKtx> {
        override fun createFromParcel(parcel: Parcel): ItemNewsKtx {
            return ItemNewsKtx(parcel)
        }

        override fun newArray(size: Int): Array<ItemNewsKtx?> {
            return arrayOfNulls(size)
        }

        // Reads an element count and checks that it fits in the remaining parcel data.
        private fun readCount(parcel: Parcel): Int {
            val count = parcel.readInt()
            // A negative or oversized count makes require throw IllegalArgumentException, which
            // stops unparceling before any list is allocated. For example, a count of 1000 with 40
            // bytes left fails.
            require(count >= 0 && count <= parcel.dataAvail()) { "Invalid list size: $count" }
            return count
        }

        // Reads `count` entries with `read` into a list presized to `count`.
        private fun <T> readList(count: Int, read: () -> T): ArrayList<T> {
            require(count >= 0) { "Invalid list size: $count" }
            // Presizing the list to the checked count avoids regrowth while elements are added.
            val list = ArrayList<T>(count)
            var index = 0
            while (index < count) {
                // Each call to read consumes one element's data from the parcel, so exactly count
                // elements are read in order.
                list.add(read())
                index++
            }
            return list
        }
    }
}
