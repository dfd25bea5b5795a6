package vn.galnodex.stv.model

import com.google.gson.annotations.SerializedName

/**
 * A comment of v1/comment (on one article) or v1/user/comment (the user's own, with the article's
 * title and image). createdAt is sent back as "update_at" to load the next page.
 */
data class ItemCommentKtx(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("message")
        val message: String? = null,

        @SerializedName("created_at")
        val createdAt: String? = null,

        @SerializedName("timeago")
        val timeAgo: String? = null,

        @SerializedName("user")
        val itemUser: ItemUser? = null,

        // The article the comment is on.
        @SerializedName("article_id")
        val newsId: String? = null,

        @SerializedName("content_type")
        val contentType: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("image")
        val image: String? = null
)
