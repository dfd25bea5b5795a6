/*
 * Holds a popup description that Gson decodes from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the properties in declaration order, and the
 * Parcel constructor reads them back in that same order. Adding or reordering a property therefore
 * needs the same change in both. The nullable time and count are preceded by a presence flag,
 * while the non-null chip and voucher bounds are written bare with -1 as their default.
 */
package vn.go.dradevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemPopUp(
    @SerializedName("id")
    var id: String?,
    @SerializedName("full_image")
    var fullImage: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("content_type")
    var contentType: String?,
    @SerializedName("data")
    var data: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("time_skip")
    val time: Int? = -1,
    @SerializedName("count")
    val count: Int? = -1,


    @SerializedName("message")
    val message: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("min_chip")
    val minChip: Int = -1,
    @SerializedName("max_chip")
    val maxChip: Int = -1,

    @SerializedName("max_voucher")
    val maxVoucher: Int = -1,
    @SerializedName("min_voucher")
    val minVoucher: Int = -1,

    @SerializedName("video")
    val video : String? = null
) : Parcelable {
    /**
     * For time and count, a flag int is read first, and a second int is read only when the flag is
     * nonzero. For example, the ints 1 and 30 give time 30, while a lone 0 gives null and the next
     * read moves on to count.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * Builds a popup from only the content type, data and title. id, fullImage and type become
     * null, and every other property keeps its default: -1 for the numbers, null for the strings.
     */
    constructor(contentType: String?, data: String?, title: String?) : this(
        null,
        null,
        null,
        contentType,
        data,
        title
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(fullImage)
        parcel.writeString(type)
        parcel.writeString(contentType)
        parcel.writeString(data)
        parcel.writeString(this.title)
        // A null time writes just the 0 flag and no value int, matching the conditional read in
        // the constructor.
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(time)
        }
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        parcel.writeString(message)
        parcel.writeString(image)
        // These Ints are non-null, so they need no presence flag, and the constructor reads them
        // with plain readInt calls.
        parcel.writeInt(minChip)
        parcel.writeInt(maxChip)
        parcel.writeInt(maxVoucher)
        parcel.writeInt(minVoucher)
        parcel.writeString(video)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ItemPopUp> {
        override fun createFromParcel(parcel: Parcel): ItemPopUp {
            return ItemPopUp(parcel)
        }

        override fun newArray(size: Int): Array<ItemPopUp?> {
            return arrayOfNulls(size)
        }
    }

}
