package vn.galnodex.istudio.digitalSignage

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A store screen (digital-signage device) that asked for support, as the device list sends it: its
 * last message and sender, the unread count and time, and the conversation once loaded
 * (itemDSMessageList, filled by ConversionDigitalSignageFragmentV4 and the socket).
 */
@Parcelize
data class ItemDeviceSupport(
  @SerializedName("id") val id: String?,
  @SerializedName("device_id") val deviceId: String? = null,
  @SerializedName("name") val name: String? = null,
  @SerializedName("avatar") var avatar: String? = null,
  @SerializedName(value = "message", alternate = ["content"]) var message: String? = null,
  @SerializedName("sender") var sender: String? = null,
  @SerializedName("unread_count") var count: Int? = null,
  @SerializedName("created_at") var createdAt: String? = null,
  var itemDSMessageList: ArrayList<ItemDSMessage>? = null
) : Parcelable
