package vn.galnodex.stv.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The signed-in user: "result" of v1/user/login, register, social and auto, and the "user" object
 * of a comment. ItemComment writes it into a Parcel, so it is Parcelable.
 */
@Parcelize
data class ItemUser(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("username")
        val userName: String? = null,

        @SerializedName(value = "fullname", alternate = ["full_name"])
        val fullName: String? = null,

        @SerializedName("avatar")
        val avatar: String? = null,

        @SerializedName("access_token")
        val accessToken: String? = null
) : Parcelable
