/*
 * A Parcelable category that Gson fills from JSON, taking its id from the "id", "tab_id" or
 * "sub_tab_id" key. subTab holds children of the same type, forming a tree, and parentId defaults
 * to -1.
 */
package vn.galnodex.istudio.voucher

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemBaseCategory(
    @SerializedName(value = "id", alternate = ["tab_id", "sub_tab_id"])
    var id: Int = -1,

    @SerializedName("name")
    var name: String?,

    @SerializedName("icon")
    var image: String?,

    @SerializedName("style")
    var style: String?,

    @SerializedName("isChecked")
    var isChecked: Boolean,

    @SerializedName("sub_tabs")
    var subTab: ArrayList<ItemBaseCategory>? = null,

    @SerializedName("parent_id")
    var parentId: Int = -1
): Parcelable
