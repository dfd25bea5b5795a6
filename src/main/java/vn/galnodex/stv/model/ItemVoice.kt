package vn.galnodex.stv.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One read-aloud version of an article (ItemNewsKtx "voice" list): NewsDetailFragment shows it as
 * "title - location" and plays voiceLink.
 *
 * The Parcel code is written by hand because ItemNewsKtx writes each voice inline with
 * writeToParcel and reads it back with ItemVoice.CREATOR.createFromParcel.
 */
data class ItemVoice(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("location")
        val location: String? = null,

        @SerializedName(value = "voice_link", alternate = ["link"])
        val voiceLink: String? = null
) : Parcelable {

    // Reads the fields in the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(location)
        dest.writeString(voiceLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemVoice> {
        override fun createFromParcel(parcel: Parcel): ItemVoice {
            return ItemVoice(parcel)
        }

        override fun newArray(size: Int): Array<ItemVoice?> {
            return arrayOfNulls(size)
        }
    }
}
