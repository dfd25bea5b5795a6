package vn.galnodex.istudio.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One row of the user's chip, voucher or money history (v2/account/history, v4/user/history):
 * what happened, the chip or money change, when, and its type ("chip", "voucher", ...), by which
 * the history tabs filter.
 */
@Parcelize
data class ItemHistory(
    @SerializedName("id") var id: String? = null,
    @SerializedName(value = "title", alternate = ["name"]) var title: String? = null,
    @SerializedName(value = "description", alternate = ["content", "message"]) var description: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName(value = "chip", alternate = ["point"]) var chip: String? = null,
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName(value = "created_at", alternate = ["time"]) var createdAt: String? = null
) : Parcelable
