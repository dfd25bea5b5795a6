package vn.galnodex.istudio.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A news or video list to open in NewsFragmentV4: its title, content type ("news", "video"), the
 * adapter style of its items and the API link of its items (the home card's "link").
 */
@Parcelize
data class ItemCategory(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("style") var style: Int = 0,
    @SerializedName("api_link") var apiLink: String? = null
) : Parcelable
