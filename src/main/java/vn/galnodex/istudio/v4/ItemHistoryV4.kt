/*
 * Holds one history record that Gson builds from JSON and that Android passes between components
 * as a Parcelable. The SerializedName annotations map the JSON keys, and message and chip also
 * accept an alternate key. writeToParcel and CREATOR must handle the ten fields in one fixed
 * order, so a parcel read back rebuilds the same values.
 */
package vn.galnodex.istudio.v4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without a type argument, type defaults to "plus". chip is a non-null Int,
 * so it goes into the parcel with writeInt, not writeString.
 */
data class ItemHistoryV4(
    @SerializedName("id") val id: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("account_id") var acountId: String?,
    @SerializedName(value = "message", alternate = ["description"]) val message: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("updatedAt") val updateAt: String?,
    @SerializedName("created_at") var createdAt: String?,
    @SerializedName("type") var type: String = "plus",
    @SerializedName(value = "count", alternate = ["amount"]) val chip: Int,
    @SerializedName("status") val status: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemHistoryV4> = object : Parcelable.Creator<ItemHistoryV4> {
            override fun createFromParcel(source: Parcel): ItemHistoryV4 {
                // The arguments are read in the same order writeToParcel writes them. The eighth
                // value is type, which is declared non-null, so a missing value falls back to "plus".
                return ItemHistoryV4(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString() ?: "plus",
                    source.readInt(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ItemHistoryV4?> {
                return arrayOfNulls<ItemHistoryV4>(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the order createFromParcel reads them. Adding or moving a write here
     * without the same change there shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.userId)
        dest.writeString(this.acountId)
        dest.writeString(this.message)
        dest.writeString(this.image)
        dest.writeString(this.updateAt)
        dest.writeString(this.createdAt)
        dest.writeString(this.type)
        dest.writeInt(this.chip)
        dest.writeString(this.status)
    }

}
