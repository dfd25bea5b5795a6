/*
 * Carries a simple item record that Gson maps from JSON, with title also accepting the key "text".
 * It is passed between Android components as a Parcelable whose seven strings are written and read
 * back in one fixed order.
 */
package vn.galnodex.istudio.v4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only title has no default, so ItemV4(title) builds an item with every other field null.
 */
data class ItemV4(
    @SerializedName(value = "title",alternate = ["text"]) var title: String?,
    @SerializedName("image") var image: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("index") var index: String? = null,
    @SerializedName("time") var time: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("id") var id: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemV4> = object : Parcelable.Creator<ItemV4> {
            override fun createFromParcel(source: Parcel): ItemV4 {
                return ItemV4(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ItemV4?> {
                return arrayOfNulls<ItemV4>(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel stores values by position with no keys, so this order, title through id, must
     * match the constructor argument order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.image)
        dest.writeString(this.message)
        dest.writeString(this.index)
        dest.writeString(this.time)
        dest.writeString(this.type)
        dest.writeString(this.id)
    }

}
