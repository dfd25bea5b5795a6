package vn.galnodex.istudio.service.fcm

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The data of a push message of the module's backend: its id (for the received/opened counts),
 * what it opens (content_type, else card_type, else type), its texts and images.
 */
@Parcelize
data class MyFirebaseData(
    @SerializedName(value = "id_tt", alternate = ["id"]) var idTT: String? = null,
    @SerializedName("content_type") var contentType: String? = null,
    @SerializedName("card_type") var cardType: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("body") var body: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("img") var img: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("data") var data: String? = null
) : Parcelable
