package vn.galnodex.istudio.digitalSignage

import com.google.gson.annotations.SerializedName

/**
 * A digital-signage message as the store's socket (and its push) sends it (SocketDSManager
 * .handleNotification): which store and device it is about, the device's name, the kind of
 * request ("call_waiter", "call_payment", or "notify" for the store's own answer) and its text.
 */
data class ItemFCM(
    @SerializedName("store_id") val storeId: String? = null,
    @SerializedName("device_id") val deviceId: String? = null,
    @SerializedName("device_name") val deviceName: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName(value = "message", alternate = ["content"]) val message: String? = null
)
