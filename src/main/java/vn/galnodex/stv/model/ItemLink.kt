package vn.galnodex.stv.model

import com.google.gson.annotations.SerializedName

/**
 * One stream of a channel (ItemChannel.linkList): a quality label such as "HD" and the stream URL.
 * TVFragmentKtx turns each one into ItemSimpleParam(title, link) for the player, so title is
 * non-null ("" when the server sends none).
 */
data class ItemLink(
        @SerializedName("title")
        val title: String = "",

        @SerializedName("link")
        val link: String? = null
)
