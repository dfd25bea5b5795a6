/*
 * Holds a location or branch record that Gson fills from JSON and that Android can pass as a
 * Parcelable. The six strings are written and read in declaration order. The nullable lat, long
 * and usageStatus each start with an int flag, 0 for null and 1 for present, and the value follows
 * only when it is present. writeToParcel and the Parcel constructor must keep the same order.
 */
package vn.galnodex.istudio.v4HunterChip

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * message takes whichever of check_in_point, location or message appears in the JSON, and title
 * takes name or branch; if several appear, Gson keeps the last one it reads.
 */
class ItemLocationV4(
    @SerializedName("id") var id: String? = null,
    @SerializedName("image") var image: String?,
    @SerializedName(value = "check_in_point", alternate = ["location", "message"]) var message: String?,
    @SerializedName(value ="name", alternate = ["branch"]) var title: String?,
    @SerializedName("chip") var chip: String?,
    @SerializedName("phone") var phone: String?,
    @SerializedName("lat") var lat: Float?,
    @SerializedName("long") var long: Float?,
    @SerializedName("usage_status") var usageStatus: Boolean?
):Parcelable {
    /**
     * Reads mirror writeToParcel; for example, usageStatus = false was written as 1, 0, so the
     * flag 1 leads to reading 0, and 0 != 0 gives false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readFloat(),
        if(parcel.readInt() == 0) null else parcel.readFloat(),
        if(parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(image)
        parcel.writeString(message)
        parcel.writeString(title)
        parcel.writeString(chip)
        parcel.writeString(phone)
        // A null coordinate writes only the flag 0 and no float, so the reader must skip readFloat
        // in that case.
        if (lat == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeFloat(lat!!)
        }
        if (long == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeFloat(long!!)
        }
        if(usageStatus == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            // The boolean is stored as an int, 1 or 0, after its presence flag.
            parcel.writeInt(if(usageStatus!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemLocationV4> {

        override fun createFromParcel(parcel: Parcel): ItemLocationV4 {
            return ItemLocationV4(parcel)
        }

        override fun newArray(size: Int): Array<ItemLocationV4?> {
            return arrayOfNulls(size)
        }
    }
}
