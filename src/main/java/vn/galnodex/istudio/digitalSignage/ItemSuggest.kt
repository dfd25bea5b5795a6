/*
 * Holds one suggestion (id, store id, message) that Gson fills from JSON and that can travel
 * between Android components through a Parcel. The message also accepts a "content" key; all three
 * fields may be null.
 */
package vn.galnodex.istudio.digitalSignage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ItemSuggest (
    @SerializedName("id") val id: String?,
    @SerializedName("store_id") val storeId: String? = null,
    @SerializedName(value = "message", alternate = ["content"]) val message: String? = null
): Parcelable {

    /**
     * The strings are written in a fixed order that createFromParcel reads back by position, so
     * adding or reordering fields means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(storeId)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemSuggest> = object : Parcelable.Creator<ItemSuggest> {
            // Null strings survive the round trip, since the constructor takes nullable values.
            override fun createFromParcel(parcel: Parcel): ItemSuggest {
                return ItemSuggest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ItemSuggest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
