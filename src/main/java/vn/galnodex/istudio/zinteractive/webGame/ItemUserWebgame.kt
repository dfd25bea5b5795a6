package vn.galnodex.istudio.zinteractive.webGame

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A player of a web game's ranking (the minigame top-5 API, or the list WebGameResultFragment is
 * given under "data"): who they are, their best score and their place (1 is the first).
 */
@Parcelize
data class ItemUserWebgame(
    @SerializedName(value = "user_id", alternate = ["id"]) val userId: String? = null,
    @SerializedName(value = "fullname", alternate = ["full_name", "name"]) val name: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName(value = "score", alternate = ["point"]) val score: String? = null,
    @SerializedName(value = "rank", alternate = ["top", "index"]) val rank: Int? = null
) : Parcelable
