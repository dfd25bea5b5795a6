/*
 * Gson fills the five string fields from JSON and also accepts the icon under "image". The
 * Parcelable members write those fields to a Parcel and rebuild an equal object from it.
 */
package vn.go.dradevia.util

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An entry of the floating icon's menu (ItemInteractiveConfig "menu"): its title and icon, and the
 * content it opens, as a popup does (contentType, data; see GeneralUtils.clickPopup).
 */
class ItemMenuInteractive(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("icon", alternate = ["image"])
    var icon: String? = null,
    @SerializedName("content_type")
    var contentType: String? = null,
    @SerializedName("data")
    var data: String? = null
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes (id, title, icon, contentType, data); changing one
     * order without the other shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(contentType)
        parcel.writeString(data)
    }

    /**
     * 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android finds this companion by the name CREATOR when it rebuilds the item from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ItemMenuInteractive> {
        override fun createFromParcel(parcel: Parcel): ItemMenuInteractive = ItemMenuInteractive(parcel)

        override fun newArray(size: Int): Array<ItemMenuInteractive?> = arrayOfNulls(size)
    }
}
