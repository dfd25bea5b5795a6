/*
 * Holds one bank record as Gson maps it from JSON, with each field bound to its snake_case key. It
 * implements Parcelable by hand so the record can go into a Bundle or Intent. The secondary
 * constructor rebuilds an instance by reading nine strings from a Parcel, and writeToParcel writes
 * them back out, so both must keep the same field order.
 */
package vn.galnodex.istudio.v4profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemBankV4(
        @SerializedName("id") var id: String?,
        @SerializedName("name") var name: String?,
        @SerializedName("code") var code: String?,
        @SerializedName("bin") var bin: String?,
        @SerializedName("short_name") var short_name: String?,
        @SerializedName("logo") var logo: String?,
        @SerializedName("transfer_supported") var transfer_supported: String?,
        @SerializedName("lookup_supported") var lookup_supported: String?,
        @SerializedName("swift_code") var swift_code: String?
): Parcelable {
    /**
     * Reads the strings in declaration order, matching writeToParcel; changing the order in one
     * place swaps field values after unparcelling.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(bin)
        parcel.writeString(short_name)
        parcel.writeString(logo)
        parcel.writeString(transfer_supported)
        parcel.writeString(lookup_supported)
        parcel.writeString(swift_code)
    }

    /**
     * Returns 0 because the record carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android Parcelable system finds this creator as the static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<ItemBankV4> {
        override fun createFromParcel(parcel: Parcel): ItemBankV4 {
            return ItemBankV4(parcel)
        }

        /**
         * Gives an array of nulls of the requested size, for the parcel machinery to fill.
         */
        override fun newArray(size: Int): Array<ItemBankV4?> {
            return arrayOfNulls(size)
        }
    }
}
