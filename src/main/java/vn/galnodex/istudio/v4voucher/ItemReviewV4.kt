/*
 * Holds one product review (product id and type, comment text, star rating and image URLs or paths
 * as strings), mapped to JSON through Gson's serialized names and passed between Android
 * components as a Parcelable whose Creator rebuilds it field by field.
 */
package vn.galnodex.istudio.v4voucher

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemReviewV4(
    @SerializedName("product_id") var product_id: String?,
    @SerializedName("product_type") var product_type: String?,
    @SerializedName("comment") var comment: String = "",
    @SerializedName("star") var star: Int,
    @SerializedName("images") var images: ArrayList<String>? = arrayListOf()
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so adding or reordering a field means changing both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(product_id)
        dest.writeString(product_type)
        dest.writeString(comment)
        dest.writeInt(star)
        dest.writeStringList(images)
    }

    class Creator : Parcelable.Creator<ItemReviewV4> {
        /**
         * comment is declared non-null, so a missing third value falls back to "".
         */
        override fun createFromParcel(parcel: Parcel): ItemReviewV4 {
            return ItemReviewV4(
                parcel.readString(),
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<ItemReviewV4?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
