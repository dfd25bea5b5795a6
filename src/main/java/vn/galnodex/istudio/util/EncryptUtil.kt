package vn.galnodex.istudio.util

import android.util.Base64

/**
 * Reads the Base64 JSON the module's QR codes carry.
 */
object EncryptUtil {
    /**
     * The UTF-8 text of Base64 data; null when it isn't Base64.
     */
    fun base64Decode(data: String?): String? {
        if (data.isNullOrEmpty()) return null
        return try {
            String(Base64.decode(data.trim(), Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
