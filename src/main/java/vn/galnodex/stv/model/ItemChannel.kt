package vn.galnodex.stv.model

import com.google.gson.annotations.SerializedName

/**
 * A live TV or radio channel: the list from v1/category?type=tivi (cached in DBManager and shown by
 * ChannelAdapterNew) and the "live" object of v1/article/schedule (played by TVFragmentKtx).
 * AppUtil.handleOnItemClick also builds one from an article of type tivi/radio with the first nine
 * arguments in this order.
 */
data class ItemChannel(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("image")
        val image: String? = null,

        @SerializedName("thumb")
        val thumbnail: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("url")
        val url: String? = null,

        @SerializedName("link_list")
        val linkList: ArrayList<ItemLink>? = null,

        @SerializedName("webview")
        val webView: String? = null,

        @SerializedName("link")
        val link: String? = null,

        @SerializedName("youtube_url")
        val youtubeUrl: String? = null,

        // "audio" plays the channel as radio; anything else is video.
        @SerializedName("livestream_type")
        val livestreamType: String? = null
)
