/*
 * Holds one Gson-mapped record, renaming JSON keys such as sentences_mc, level and sex to speech,
 * speechPitch and voiceType, and passes it between components as a Parcelable.
 */
package vn.go.dradevia.util

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemSituation(
    @SerializedName("id")
    var id: String?,
    @SerializedName("key")
    var key: String?,
    @SerializedName("sentences_mc")
    var speech: ArrayList<String>? = null,
    @SerializedName("speed")
    var speechRate: Float? = null,
    @SerializedName("level")
    var speechPitch: Float? = null,
    @SerializedName("sex")
    val voiceType: String? = null,
    @SerializedName("msg")
    var message: String? = null
) : Parcelable
