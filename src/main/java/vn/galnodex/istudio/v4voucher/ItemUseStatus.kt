/*
 * Holds one status entry read by Gson from the JSON keys id, title, message, index, time_update
 * and type, all as nullable strings, and makes it Parcelable so it can travel in a Bundle.
 * writeToParcel writes the six fields in constructor order and CREATOR reads them back in the same
 * order, so changing one side without the other would swap field values.
 */
package vn.galnodex.istudio.v4voucher

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemUseStatus (
    @SerializedName("id")
    var id: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("index")
    var index: String?,
    @SerializedName("time_update")
    var time: String?,
    @SerializedName("type")
    var type: String?): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(index)
        dest.writeString(time)
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<ItemUseStatus> {
        override fun createFromParcel(parcel: Parcel): ItemUseStatus {
            // Each readString fills the constructor parameter at the same position, so a field
            // written as null comes back as null in the same field.
            return ItemUseStatus(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemUseStatus?> {
            return arrayOfNulls(size)
        }
    }
}
