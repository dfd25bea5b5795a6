/*
 * Holds one province record that Gson fills from the JSON keys named in the annotations. It is
 * also a Parcelable, so it can be passed between Android components. writeToParcel and
 * createFromParcel must handle the fields in the same order: five strings, then status.
 */
package vn.galnodex.istudio.v4user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemProvinceV4(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("slug")
    var slug: String?,
    @SerializedName("bin")
    var bin: String?,
    @SerializedName("region")
    var region: String?,
    @SerializedName("status")
    var status: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(slug)
        dest.writeString(bin)
        dest.writeString(region)
        // The nullable Int needs a presence flag ahead of its value. For example, status 7 is
        // written as 1 then 7, and a null status is written as a single 0 with no value after it.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<ItemProvinceV4> {
        override fun createFromParcel(parcel: Parcel): ItemProvinceV4 {
            return ItemProvinceV4(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // a leading 0 marks a null status
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable array
         * contract expects.
         */
        override fun newArray(size: Int): Array<ItemProvinceV4?> {
            return arrayOfNulls(size)
        }
    }

}
