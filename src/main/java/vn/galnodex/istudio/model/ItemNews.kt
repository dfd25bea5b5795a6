package vn.galnodex.istudio.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An item of the home cards and news lists (v4/home, v2/topnews, v2/topvideo) and the full item of
 * the detail APIs (v2/news/detail, v2/video/detail). contentType tells which screen opens it
 * (GeneralUtils.clickPopup); webview or info is the article body, file / youtubeUrl the stream of
 * a video. publishDate (update_at) is the paging cursor of the lists.
 */
@Parcelize
data class ItemNews(
    @SerializedName("id") var id: String? = null,
    @SerializedName(value = "name", alternate = ["title"]) var name: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("content_type") var contentType: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("info") var info: String? = null,
    @SerializedName("webview") var webview: String? = null,
    @SerializedName("file") var file: String? = null,
    @SerializedName("youtube_url") var youtubeUrl: String? = null,
    @SerializedName("view") var view: String? = null,
    @SerializedName("comment") var comment: String? = null,
    @SerializedName("time_ago") var timeAgo: String? = null,
    @SerializedName("category_name") var categoryName: String? = null,
    @SerializedName("detail_link") var detail_link: String? = null,
    @SerializedName("render_link") var render_link: String? = null,
    @SerializedName("update_at") var publishDate: String? = null
) : Parcelable
