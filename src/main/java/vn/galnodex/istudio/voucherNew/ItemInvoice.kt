/*
 * Lets a voucher id and its list of image strings pass through an Android Parcel. writeToParcel
 * writes the id and then the list, and Creator reads them back in that same order, so the two must
 * stay matched.
 */
package vn.galnodex.istudio.voucherNew

import android.os.Parcel
import android.os.Parcelable

data class ItemInvoice(var voucherId: String?,
                       var images: ArrayList<String>?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(voucherId)
        dest.writeStringList(images)
    }

    class Creator : Parcelable.Creator<ItemInvoice> {
        /**
         * Either field can come back null, because readString and createStringArrayList return
         * null where null was written.
         */
        override fun createFromParcel(source: Parcel): ItemInvoice = ItemInvoice(
                source.readString(),
                source.createStringArrayList()
        )

        override fun newArray(size: Int): Array<ItemInvoice?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemInvoice> = Creator()
    }
}
