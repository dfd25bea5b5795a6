package vn.go.dradevia.util

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A slide of the live stream's slider (ItemInteractiveConfig "slide", a campaign's "slide"): its
 * image, and the content a tap opens (contentType with contentId); no contentType, no action.
 */
class ItemObject(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("content_type")
    var contentType: String? = null,
    @SerializedName("content_id")
    var contentId: String? = null
) : Parcelable {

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
        parcel.writeString(image)
        parcel.writeString(contentType)
        parcel.writeString(contentId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemObject> {
        override fun createFromParcel(parcel: Parcel): ItemObject = ItemObject(parcel)

        override fun newArray(size: Int): Array<ItemObject?> = arrayOfNulls(size)
    }
}
