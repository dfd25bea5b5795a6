/*
 * Describes a store with its contact details, vouchers and locations, mapped from JSON by Gson
 * names (detail_link also accepts "link") and passed through Android Parcels. writeToParcel and
 * Creator.createFromParcel must stay in lockstep: each handles the same fields in the same order.
 * The voucher list, the voucher count and the location list are each preceded by a 0/1 flag, so
 * null can be told apart from an empty list or a zero count. Nested vouchers and locations are
 * written and read by their own Parcelable code.
 */
package vn.galnodex.istudio.v4voucher

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import vn.galnodex.istudio.v4HunterChip.ItemLocationV4
import vn.galnodex.istudio.voucher.ItemVoucher

data class ItemStore(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("logo") var logo: String?,
    @SerializedName("banner") var banner: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("address") val address: ArrayList<String>?,
    @SerializedName("vouchers") var vouchers: ArrayList<ItemVoucher>? = null,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("checked") var checked: Boolean = false,
    @SerializedName(
        "detail_link",
        alternate = ["link"]
    ) val detail_link: String? = null,
    @SerializedName("vouchers_count") val vouchers_count: Int? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("star") val star: String? = null,
    @SerializedName("address_list") var addressList: ArrayList<ItemLocationV4>? = null,
    @SerializedName("facebook") val facebook: String? = null,
    @SerializedName("website") val website: String? = null

) : Parcelable {
    /**
     * Secondary constructor for callers that only know id, name, logo, link, count and vouchers;
     * banner, description, address, userId, phone and email become null, checked becomes false,
     * and note, star, addressList, facebook and website keep their defaults.
     */
    constructor(
        id: String?,
        name: String?,
        logo: String?,
        detail_link: String?,
        vouchers_count: Int? = null,
        vouchers: ArrayList<ItemVoucher>? = null,
    ) : this(
        id,
        name,
        logo,
        null,
        null, null,
        vouchers,
        null, null, null, false, detail_link, vouchers_count
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(logo)
        dest.writeString(banner)
        dest.writeString(description)
        dest.writeStringList(address)
        // Flag 0 means null; otherwise the flag 1 is followed by the size and then each voucher's
        // own data, so two vouchers write 1, 2, voucher A, voucher B.
        if (vouchers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(vouchers!!.size)
            for (v in vouchers!!) {
                v.writeToParcel(dest, flags)
            }
        }
        dest.writeString(userId)
        dest.writeString(phone)
        dest.writeString(email)
        // The Boolean is stored as an int because the Creator restores it with readInt() != 0.
        dest.writeInt(if (checked) 1 else 0)
        dest.writeString(detail_link)
        // The flag keeps null apart from a real zero: null writes only 0, while a count of 0
        // writes 1 and then 0.
        if (vouchers_count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(vouchers_count)
        }
        dest.writeString(note)
        dest.writeString(star)
        if (addressList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(addressList!!.size)
            for (v in addressList!!) {
                v.writeToParcel(dest, flags)
            }
        }
        dest.writeString(facebook)
        dest.writeString(website)
    }

    class Creator : Parcelable.Creator<ItemStore> {
        override fun createFromParcel(parcel: Parcel): ItemStore {
            return ItemStore(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else {
                    // Reads exactly the count that was written, with each voucher consuming its
                    // own data through ItemVoucher.CREATOR; any mismatch with writeToParcel shifts
                    // every field read after it.
                    val list = arrayListOf<ItemVoucher>()
                    val count = parcel.readInt()
                    var i = 0
                    while (i < count) {
                        list.add(ItemVoucher.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // Locations use the same flag, count and element layout as the vouchers, and
                    // are rebuilt through ItemLocationV4.CREATOR.
                    val list = arrayListOf<ItemLocationV4>()
                    val count = parcel.readInt()
                    var i = 0
                    while (i < count) {
                        list.add(ItemLocationV4.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemStore?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * As a static field, CREATOR is what Android finds by name when it rebuilds an ItemStore
         * from a Parcel.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
