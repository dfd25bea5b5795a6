package vn.galnodex.istudio.v4HunterChip

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A mission of a chip campaign (ItemCampaignV4.list): what to do, its picture and link, the chips
 * it gives, and whether the user has done it. ItemCampaignV4 writes its missions inline and reads
 * them back through ItemMissionV4.createFromParcel, so both sides keep the order below.
 */
data class ItemMissionV4(
    @SerializedName("id") var id: String? = null,
    @SerializedName(value = "name", alternate = ["title"]) var name: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName(value = "description", alternate = ["message"]) var description: String? = null,
    @SerializedName("chip") var chip: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("link") var link: String? = null,
    @SerializedName("status") var status: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(description)
        parcel.writeString(chip)
        parcel.writeString(type)
        parcel.writeString(link)
        // 0 for no status, else 1 followed by the value, so null and 0 stay apart.
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemMissionV4> {
        override fun createFromParcel(parcel: Parcel): ItemMissionV4 {
            return ItemMissionV4(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ItemMissionV4?> {
            return arrayOfNulls(size)
        }
    }
}
