/*
 * Holds one digital-signage message as Gson parses it from JSON. Each @SerializedName gives the
 * JSON key, and message also accepts a content key. @Parcelize generates the Parcelable code, so
 * an instance can be put into a Bundle or Intent.
 */
package vn.galnodex.istudio.digitalSignage

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * type is the only non-null property and starts as "plus"; the adapter aligns "store" rows to the
 * end and every other value to the start. count is read from unread_count.
 */
@Parcelize
data class ItemDSMessage(
  @SerializedName("id") val id: String? = null,
  @SerializedName("signage_device_id") val signageDeviceId: String? = null,
  @SerializedName("device_id") val deviceId: String? = null,
  @SerializedName("store_id") val storeId: String? = null,
  @SerializedName("name") val name: String? = null,
  @SerializedName("logo") var logo: String? = null,
  @SerializedName("avatar") var avatar: String? = null,
  @SerializedName(value = "message",alternate = ["content"]) val message: String? = null,
  @SerializedName("sender") val sender: String? = null,
  @SerializedName("unread_count") val count: String? = null,
  @SerializedName("image") val image: String ? = null,
  @SerializedName("updated_at") val updateAt : String ? = null,
  @SerializedName("created_at") var createdAt : String ? = null,
  @SerializedName("type") var type : String = "plus",
  @SerializedName("status") val status: String? = null,
  @SerializedName("user_id") val userId: String? = null,
): Parcelable
