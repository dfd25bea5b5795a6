/*
 * Holds a voucher review as one value: ids and name, comment text, a star count, image strings, a
 * creation string and an optional store. Gson maps it to the JSON keys named in each
 * SerializedName. Android parceling goes through writeToParcel and Creator, which handle the
 * fields in one fixed order and nest the store after a presence flag.
 */
package vn.galnodex.istudio.voucherNew

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import vn.galnodex.istudio.v4voucher.ItemStore

/**
 * Data class update review
 */
data class ItemUpdateReview(
        @SerializedName(
                "voucher_id"
        )
        var voucherId: String?,
        @SerializedName(
                "voucher_type"
        )
        var voucherType: String?,
        @SerializedName(
                "voucher_name"
        )
        var voucherName: String?,
        @SerializedName(
                "comment"
        )
        var comment: String = "",
        @SerializedName(
                "star"
        )
        var star: Int,
        @SerializedName(
                "images"
        )
        var images: ArrayList<String> = ArrayList(),
        @SerializedName(
                "create_at"
        )
        var createAt: String? = null,
        @SerializedName(
                "store"
        )
        var store: ItemStore? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the reads in Creator.createFromParcel field for field. Swapping
     * two writes shifts every later read, so star would be read from a string's bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(voucherId)
        dest.writeString(voucherType)
        dest.writeString(voucherName)
        dest.writeString(comment)
        dest.writeInt(star)
        dest.writeStringList(images)
        dest.writeString(createAt)
        // A local copy lets the compiler smart-cast the mutable property, so the null check and
        // the nested write use the same value.
        val store = this.store
        // This is a presence flag: 1 means store data follows and 0 means none. A null store
        // writes only this int, and the reader then returns null without calling ItemStore.
        dest.writeInt(if (store == null) 0 else 1)
        if (store != null) {
            store.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<ItemUpdateReview> {
        /**
         * A missing comment falls back to ""; the !! read relies on images being a non-null
         * property, so the writer never puts null there.
         */
        override fun createFromParcel(source: Parcel): ItemUpdateReview = ItemUpdateReview(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString() ?: "",
                source.readInt(),
                source.createStringArrayList()!!,
                source.readString(),
                if (0 == source.readInt()) null else ItemStore.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<ItemUpdateReview?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemUpdateReview> = Creator()
    }
}
