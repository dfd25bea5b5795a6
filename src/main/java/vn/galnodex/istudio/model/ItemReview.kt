package vn.galnodex.istudio.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A user's review of a voucher, shown under the voucher's detail: who wrote it, the stars (1-5),
 * the comment and its photos.
 */
@Parcelize
data class ItemReview(
    @SerializedName("id") var id: String? = null,
    @SerializedName(value = "user_name", alternate = ["full_name", "name"]) var userName: String? = null,
    @SerializedName(value = "user_avatar", alternate = ["avatar"]) var userAvatar: String? = null,
    @SerializedName(value = "count", alternate = ["star", "rate"]) var count: Int = 0,
    @SerializedName(value = "comment", alternate = ["content"]) var comment: String? = null,
    @SerializedName(value = "images", alternate = ["attached_file"]) var images: ArrayList<String>? = null,
    @SerializedName("created_at") var createdAt: String? = null
) : Parcelable
