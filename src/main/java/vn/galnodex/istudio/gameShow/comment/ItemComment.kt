/*
 * A comment record mapped from JSON by Gson that is also Parcelable, so it can be passed in a
 * Bundle or Intent. The Parcel constructor must read fields in the exact order writeToParcel
 * writes them: id, a user-presence flag followed by the user, then comment, image and createdAt.
 */
package vn.galnodex.istudio.gameShow.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemComment(
    @SerializedName("id")
    val id: String?,
    @SerializedName("user")
    val user: ItemCommentUser?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("created_at")
    val createdAt: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else ItemCommentUser.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The 0/1 marker tells the reader whether user data follows.
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
        parcel.writeString(comment)
        parcel.writeString(image)
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int {
        // 0: the parcel holds no file descriptors.
        return 0
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ItemComment> {
        override fun createFromParcel(parcel: Parcel): ItemComment {
            return ItemComment(parcel)
        }

        override fun newArray(size: Int): Array<ItemComment?> {
            return arrayOfNulls(size)
        }
    }

}
