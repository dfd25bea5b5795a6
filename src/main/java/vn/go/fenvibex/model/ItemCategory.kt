package vn.go.fenvibex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A utility of the utilities menu (MenuUtilFragment): its name and icon, and what it opens: its own
 * utilities (children, a menu of its own) or a link (a web page or another app).
 */
@Parcelize
data class ItemCategory(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name", alternate = ["title"]) var name: String? = null,
    @SerializedName("icon", alternate = ["image"]) var icon: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("link", alternate = ["url"]) var link: String? = null,
    @SerializedName("children", alternate = ["items"]) var children: ArrayList<ItemCategory>? = null
) : Parcelable
