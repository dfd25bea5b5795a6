package vn.galnodex.stv.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A category of the menu (v1/home/menu) and of the video/news/audio tabs (v1/category), also
 * nested in an article as "category". Parsed by Gson and passed to NewsFragment in its arguments.
 *
 * The Parcel code is written by hand because ItemNewsKtx writes a category inline with
 * writeToParcel and reads it back with ItemCategory.CREATOR.createFromParcel.
 */
data class ItemCategory(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName(value = "title", alternate = ["name"])
        val title: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("style")
        val style: String? = null,

        @SerializedName("image")
        val image: String? = null
) : Parcelable {

    // Reads the fields in the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(style)
        dest.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemCategory> {
        override fun createFromParcel(parcel: Parcel): ItemCategory {
            return ItemCategory(parcel)
        }

        override fun newArray(size: Int): Array<ItemCategory?> {
            return arrayOfNulls(size)
        }
    }
}
