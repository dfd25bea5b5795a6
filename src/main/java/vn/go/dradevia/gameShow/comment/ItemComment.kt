/*
 * Holds one comment record that Gson decodes from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because a Parcel is read back by position only. The nested user is written
 * inline and read back through ItemCommentUser.CREATOR.
 */
package vn.go.dradevia.gameShow.comment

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
    /**
     * Reads the values in the order writeToParcel wrote them. A mismatch would shift every later
     * value into the wrong property.
     */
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
        // A leading 0/1 marker tells the reader whether a user follows
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The user's fields go into this same parcel, which is why the constructor rebuilds
            // the user in place right after the flag.
            user.writeToParcel(parcel, flags)
        }
        parcel.writeString(comment)
        parcel.writeString(image)
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemComment> {
        override fun createFromParcel(parcel: Parcel): ItemComment {
            return ItemComment(parcel)
        }

        override fun newArray(size: Int): Array<ItemComment?> {
            return arrayOfNulls(size)
        }
    }


}
