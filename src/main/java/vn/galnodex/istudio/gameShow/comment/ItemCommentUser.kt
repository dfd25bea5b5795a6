package vn.galnodex.istudio.gameShow.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The author of a live-show comment, as the comment API and the "comment" socket event carry it
 * (ItemComment.user): id, name, avatar and e-mail. The app builds one from the signed-in user to
 * send its own comments.
 */
data class ItemCommentUser(
    @SerializedName("id")
    val id: String?,
    @SerializedName(value = "fullname", alternate = ["full_name", "name"])
    val fullname: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("email")
    val email: String?
) : Parcelable {

    /**
     * Reads the four strings in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(fullname)
        parcel.writeString(avatar)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemCommentUser> {
        override fun createFromParcel(parcel: Parcel): ItemCommentUser {
            return ItemCommentUser(parcel)
        }

        override fun newArray(size: Int): Array<ItemCommentUser?> {
            return arrayOfNulls(size)
        }
    }
}
