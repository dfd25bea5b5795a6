package vn.galnodex.istudio.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A picture to show or upload: a URL or local path in image, or a drawable in imageRes, with its
 * caption and time.
 */
@Parcelize
data class ItemPhoto(
    @SerializedName("id") var id: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("title") var title: String? = null,
    var imageRes: Int? = null,
    @SerializedName("time") var time: String? = null
) : Parcelable
