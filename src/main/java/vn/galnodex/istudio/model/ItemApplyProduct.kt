/*
 * Carries a product's id, name and optional image between screens by writing the three strings to
 * a Parcel and reading them back through CREATOR; any of them may be null, and only image has a
 * default.
 */
package vn.galnodex.istudio.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A product a voucher applies to (ItemVoucher.applyProduct).
 */
data class ItemApplyProduct(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("image") val image: String? = null
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel (id, name, image).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemApplyProduct> {
        override fun createFromParcel(parcel: Parcel): ItemApplyProduct {
            // Reads by position, so a field added to writeToParcel must be read here at the same
            // place or every later value shifts.
            return ItemApplyProduct(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemApplyProduct?> {
            return arrayOfNulls(size)
        }
    }
}
