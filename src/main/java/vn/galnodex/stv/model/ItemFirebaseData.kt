package vn.galnodex.stv.model

import com.google.gson.annotations.SerializedName

/**
 * The data payload of an FCM message, parsed by Gson from the message's data map, and an entry of
 * the notification list kept in preferences (saved and read back with Gson under the same keys).
 * id, time and date are set when the entry is stored or read.
 */
data class ItemFirebaseData(
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("body")
        val body: String? = null,

        @SerializedName("icon")
        val icon: String? = null,

        @SerializedName("img")
        val img: String? = null,

        // "updateapp", "openapp", or an article content type such as "news" or "video".
        @SerializedName("card_type")
        val cardType: String? = null,

        // Milliseconds since the epoch.
        @SerializedName("time")
        var time: Long? = null,

        // dd-MM-yyyy, rebuilt from time when the list is read.
        @SerializedName("date")
        var date: String? = null
)
