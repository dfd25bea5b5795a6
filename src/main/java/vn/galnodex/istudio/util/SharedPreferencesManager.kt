package vn.galnodex.istudio.util

import android.content.Context
import android.content.SharedPreferences
import vn.go.dradevia.app.DBGameManager

/**
 * The module's stored settings, in its own preferences file ("CONFIG_TT") so they never mix with
 * the host app's: the signed-in account (token and phone, read back by ServiceUtilTT.autoLogin),
 * the accounts used on this device (for the per-device limits the interactive config sets), the
 * admin's game-server overrides (SetUpDialogFragment), drafts and small UI flags.
 */
object SharedPreferencesManager {
    private const val PREF_NAME = "CONFIG_TT"

    private const val KEY_ACCESS_TOKEN = "ACCESS_TOKEN_TT"
    private const val KEY_USER_NAME = "USER_NAME_TT"
    private const val KEY_LOGIN_PHONES = "LOGIN_PHONES_TT"
    private const val KEY_LAST_LOGIN_PHONE = "LAST_LOGIN_PHONE_TT"
    private const val KEY_LAST_LOGIN_TIME = "LAST_LOGIN_TIME_TT"
    private const val KEY_FIRST_TIME = "FIRST_TIME_TT"
    private const val KEY_SHOW_GUIDE = "SHOW_GUIDE_TT"
    private const val KEY_UPDATE_DEVICE = "UPDATE_DEVICE_TT"
    private const val KEY_FCM_TOKEN_SENT = "FCM_TOKEN_SENT_TT"
    private const val KEY_WEBVIEW_FONT_SIZE = "WEBVIEW_FONT_SIZE_TT"
    private const val KEY_IS_TEST = "IS_TEST_TT"
    private const val KEY_PORT_GAME = "PORT_GAME_TT"
    private const val KEY_PORT_CHAT = "PORT_CHAT_TT"
    private const val KEY_URL_STREAM = "URL_STREAM_TT"
    private const val KEY_URL_REACTION = "URL_REACTION_TT"
    private const val KEY_BASE_URL_GAME = "BASE_URL_GAME_TT"
    private const val KEY_CHANNEL_ID = "CHANNEL_ID_TT"

    private fun pref(context: Context?): SharedPreferences? {
        return context?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    private fun putString(context: Context?, key: String, value: String?) {
        pref(context)?.edit()?.putString(key, value)?.apply()
    }

    private fun putBoolean(context: Context?, key: String, value: Boolean) {
        pref(context)?.edit()?.putBoolean(key, value)?.apply()
    }

    // region account

    fun getAccessToken(context: Context?): String? = pref(context)?.getString(KEY_ACCESS_TOKEN, null)

    fun saveAccessToken(context: Context?, accessToken: String?) = putString(context, KEY_ACCESS_TOKEN, accessToken)

    /**
     * The phone last signed in on this device, offered again on the login screen.
     */
    fun getUserNameDefault(context: Context?): String? = pref(context)?.getString(KEY_USER_NAME, null)

    /**
     * Records a sign-in: the token, the phone as the default user name, the phone among the
     * accounts used on this device, and the time of the switch when the phone differs from the
     * previous one.
     */
    fun saveLogin(context: Context?, phone: String?, accessToken: String?) {
        val pref = pref(context) ?: return
        val editor = pref.edit().putString(KEY_ACCESS_TOKEN, accessToken)
        if (!phone.isNullOrEmpty()) {
            editor.putString(KEY_USER_NAME, phone)
            val phones = pref.getStringSet(KEY_LOGIN_PHONES, emptySet())!!.toMutableSet()
            phones.add(phone)
            editor.putStringSet(KEY_LOGIN_PHONES, phones)
            if (phone != pref.getString(KEY_LAST_LOGIN_PHONE, null)) {
                editor.putString(KEY_LAST_LOGIN_PHONE, phone)
                editor.putLong(KEY_LAST_LOGIN_TIME, System.currentTimeMillis())
            }
        }
        editor.apply()
    }

    /**
     * Forgets the token; the device's account history stays.
     */
    fun clearLogin(context: Context?) = putString(context, KEY_ACCESS_TOKEN, null)

    /**
     * False when this phone would be one account more than the config's max_user allows on one
     * device. A phone already used here, or no limit, is always allowed.
     */
    fun checkEnableLogin(context: Context?, phone: String?): Boolean {
        val maxUsers = DBGameManager.itemInteractiveConfig?.maxUsers ?: return true
        if (maxUsers <= 0 || phone.isNullOrEmpty()) return true
        val phones = pref(context)?.getStringSet(KEY_LOGIN_PHONES, emptySet()) ?: return true
        return phones.contains(phone) || phones.size < maxUsers
    }

    /**
     * False when another phone signed in on this device less than the config's time_login
     * (minutes) ago. The same phone, or no limit, is always allowed.
     */
    fun checkTimeLoginOk(context: Context?, phone: String?): Boolean {
        val minutes = DBGameManager.itemInteractiveConfig?.timeLogin ?: return true
        val pref = pref(context) ?: return true
        val lastPhone = pref.getString(KEY_LAST_LOGIN_PHONE, null)
        if (minutes <= 0 || lastPhone.isNullOrEmpty() || lastPhone == phone) return true
        val lastTime = pref.getLong(KEY_LAST_LOGIN_TIME, 0)
        return System.currentTimeMillis() - lastTime >= minutes * 60_000L
    }

    // endregion

    // region device

    /**
     * True while the FCM token still has to be sent to the module's backend.
     */
    fun isUpdateDevice(context: Context?): Boolean = pref(context)?.getBoolean(KEY_UPDATE_DEVICE, true) ?: false

    fun saveUpdateDevice(context: Context?, isUpdate: Boolean) = putBoolean(context, KEY_UPDATE_DEVICE, isUpdate)

    /**
     * The FCM token last sent to the backend.
     */
    fun getFcmTokenSent(context: Context?): String? = pref(context)?.getString(KEY_FCM_TOKEN_SENT, null)

    fun saveFcmTokenSent(context: Context?, token: String?) = putString(context, KEY_FCM_TOKEN_SENT, token)

    // endregion

    // region UI flags and drafts

    fun isFirtTime(context: Context?): Boolean = pref(context)?.getBoolean(KEY_FIRST_TIME, true) ?: false

    fun saveFirtTime(context: Context?) = putBoolean(context, KEY_FIRST_TIME, false)

    fun isShowGuide(context: Context?): Boolean = pref(context)?.getBoolean(KEY_SHOW_GUIDE, true) ?: true

    fun saveShowGuide(context: Context?, isShow: Boolean) = putBoolean(context, KEY_SHOW_GUIDE, isShow)

    fun saveDefaultWebviewFontSize(context: Context?, textZoom: Int) {
        pref(context)?.edit()?.putInt(KEY_WEBVIEW_FONT_SIZE, textZoom)?.apply()
    }

    fun getString(context: Context?, key: String): String? = pref(context)?.getString(key, null)

    fun saveString(context: Context?, value: String?, key: String) = putString(context, key, value)

    // endregion

    // region admin game-server overrides

    fun isTest(context: Context?): Boolean = pref(context)?.getBoolean(KEY_IS_TEST, false) ?: false

    fun saveIsTest(context: Context?, isTest: Boolean) = putBoolean(context, KEY_IS_TEST, isTest)

    fun getPortGame(context: Context?): String? = pref(context)?.getString(KEY_PORT_GAME, null)

    fun savePortGame(context: Context?, value: String?) = putString(context, KEY_PORT_GAME, value)

    fun getPortChat(context: Context?): String? = pref(context)?.getString(KEY_PORT_CHAT, null)

    fun savePortChat(context: Context?, value: String?) = putString(context, KEY_PORT_CHAT, value)

    fun getUrlStream(context: Context?): String? = pref(context)?.getString(KEY_URL_STREAM, null)

    fun saveUrlStream(context: Context?, value: String?) = putString(context, KEY_URL_STREAM, value)

    fun getUrlReaction(context: Context?): String? = pref(context)?.getString(KEY_URL_REACTION, null)

    fun saveUrlStreamReaction(context: Context?, value: String?) = putString(context, KEY_URL_REACTION, value)

    fun getBaseUrlGame(context: Context?): String? = pref(context)?.getString(KEY_BASE_URL_GAME, null)

    fun saveBaseURL(context: Context?, value: String?) = putString(context, KEY_BASE_URL_GAME, value)

    fun getChannelID(context: Context?): String? = pref(context)?.getString(KEY_CHANNEL_ID, null)

    fun saveChannelID(context: Context?, value: String?) = putString(context, KEY_CHANNEL_ID, value)

    // endregion
}
