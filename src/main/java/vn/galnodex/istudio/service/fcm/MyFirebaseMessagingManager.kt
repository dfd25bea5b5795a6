package vn.galnodex.istudio.service.fcm

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.SharedPreferencesManager

/**
 * Registers this device's FCM token with the module's backend (ServiceManager
 * .sendRegistrationIdToBackend), with the signed-in user once one is bound. Without a token given,
 * the current one is asked from Firebase; a token already sent is not sent again unless the device
 * is marked for an update.
 */
class MyFirebaseMessagingManager(private val context: Context) {

    fun registerFCM(token: String?) {
        if (!token.isNullOrEmpty()) {
            send(token)
            return
        }
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { newToken ->
                if (!newToken.isNullOrEmpty()) send(newToken)
            }
        } catch (e: IllegalStateException) {
            // Firebase isn't set up in this process.
        }
    }

    /**
     * The token last sent to the module's backend.
     */
    fun getRegistrationId(context: Context): String? = SharedPreferencesManager.getFcmTokenSent(context)

    private fun send(token: String) {
        if (token == SharedPreferencesManager.getFcmTokenSent(context) && !SharedPreferencesManager.isUpdateDevice(context)) return
        ServiceManager.sendRegistrationIdToBackend(context, token)
    }
}
