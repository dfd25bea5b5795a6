/*
 * Saves a push token in the "FCM" preferences and posts it to the server;
 * MyApplication.isSendingFcm, shared by every instance, lets one send run at a time until its
 * answer clears the flag.
 */
package vn.galnodex.stv.service

import android.content.Context
import androidx.core.content.edit
import com.google.firebase.messaging.FirebaseMessaging
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.app.MyApplication
import vn.galnodex.stv.util.ServiceUtil

/**
 * Registers this device's FCM token with the app's server (Constant.API_FCM) and keeps the last
 * token in preferences. Without a token given, the current one is asked from Firebase.
 */
class MyFirebaseMessagingManager(private val context: Context) {
    companion object {
        private const val SHARED_NAME = "FCM"
        private const val KEY_REGISTRATION_ID = "KEY_REGISTRATION_ID"
    }

    fun registerFCM(token: String?) {
        // An empty token counts as none, so Firebase is asked for its current one instead.
        if (!token.isNullOrEmpty()) {
            sendRegistrationIdToBackend(token)
            return
        }
        // The answer comes later; with no failure listener, a failed fetch sends nothing.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { newToken ->
            if (!newToken.isNullOrEmpty()) sendRegistrationIdToBackend(newToken)
        }
    }

    fun getRegistrationId(context: Context): String? {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
            .getString(KEY_REGISTRATION_ID, null)
    }

    private fun sendRegistrationIdToBackend(token: String) {
        // Saved before the guard below, so getRegistrationId returns the newest token even when no
        // send happens.
        context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit {
            putString(KEY_REGISTRATION_ID, token)
        }
        val application = MyApplication.getInstance()
        // Skips while another send is in flight or while no base URL is set; only a later call
        // sends again.
        if (application.isSendingFcm || application.baseApiUrl.isNullOrEmpty()) return
        application.isSendingFcm = true
        val params = RequestParams()
        params.put("device_token", token)
        params.put("type", "android")
        MyHttpRequest(context).request(true, ServiceUtil.validAPI(Constant.API_FCM), params,
            object : MyHttpRequest.ResponseListener {
                // Cleared on failure and on success alike, so the next registerFCM can send.
                override fun onFailure(statusCode: Int) {
                    MyApplication.getInstance().isSendingFcm = false
                }

                override fun onSuccess(statusCode: Int, response: String) {
                    MyApplication.getInstance().isSendingFcm = false
                }
            })
    }
}
