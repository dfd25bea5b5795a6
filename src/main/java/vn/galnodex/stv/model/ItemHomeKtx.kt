package vn.galnodex.stv.model

import com.google.gson.annotations.SerializedName

/**
 * One section of v1/home/main: a title, a display style (slider, horizontal, gridview, boxview,
 * ads, list) and its articles.
 */
data class ItemHomeKtx(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("style")
        val style: String? = null,

        @SerializedName("data")
        val data: ArrayList<ItemNewsKtx>? = null
)
