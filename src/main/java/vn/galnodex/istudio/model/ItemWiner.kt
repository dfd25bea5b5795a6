/*
 * Holds one winner entry that Gson fills from the JSON keys id, avatar, show_date and full_name,
 * and makes it Parcelable so it can be passed in a Bundle or Intent. The four nullable strings are
 * written to the parcel and read back in one fixed order.
 */
package vn.galnodex.istudio.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemWiner(@SerializedName("id") val id: String?,
                     @SerializedName("avatar") val avatar: String?,
                     @SerializedName("show_date") val showDate: String?,
                     @SerializedName("full_name") var fullName: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order must match the constructor argument order in createFromParcel, or the
        // fields would come back swapped.
        dest.writeString(id)
        dest.writeString(avatar)
        dest.writeString(showDate)
        dest.writeString(fullName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemWiner> {
        override fun createFromParcel(parcel: Parcel): ItemWiner {
            return ItemWiner(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ItemWiner?> {
            return arrayOfNulls(size)
        }
    }


}
