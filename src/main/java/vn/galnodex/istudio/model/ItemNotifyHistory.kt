package vn.galnodex.istudio.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A notification the user received, as the history API lists it.
 */
@Parcelize
data class ItemNotifyHistory(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName(value = "message", alternate = ["content", "description"]) var message: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName(value = "created_at", alternate = ["time"]) var createdAt: String? = null
) : Parcelable
