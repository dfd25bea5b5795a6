/*
 * Holds one user entry that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel and the CREATOR companion flatten and rebuild the seven nullable
 * strings in one fixed order.
 */
package vn.galnodex.istudio.shareUser

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing JSON key leaves it null. name is filled from whichever of
 * full_name, fullname or name the JSON carries.
 */
class ItemUserBase(
    @field:SerializedName("id")
    val id: String?,
    @field:SerializedName("user_id")
    val userId: String?,
    @field:SerializedName(value = "full_name", alternate = ["fullname", "name"])
    val name: String?,
    @field:SerializedName("avatar")
    val avatar: String?,
    @field:SerializedName("status_interactive")
    var statusInteractive: String?,
    @field:SerializedName("status_text")
    val statusText: String?,
    @field:SerializedName("createAt")
    val createAt: String?
) : Parcelable {

    /**
     * Writes the fields in exactly the order createFromParcel reads them. Reordering either side
     * would shift each value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeString(statusInteractive)
        parcel.writeString(statusText)
        parcel.writeString(createAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemUserBase> {
        override fun createFromParcel(parcel: Parcel): ItemUserBase {
            return ItemUserBase(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemUserBase?> {
            return arrayOfNulls(size)
        }
    }
}
