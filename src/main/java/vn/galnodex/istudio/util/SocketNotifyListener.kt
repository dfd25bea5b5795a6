/*
 * Handles socket messages that arrive as JSON strings, reading the top-level "type" to pick a
 * handler and passing that handler the raw "data" string, which it parses again field by field.
 * Most handlers post their work to the main looper and act only when the user stored in DBManager
 * has an id whose string form equals the payload's "user_id". They then update counts or flags
 * through GeneralUtils and tell the rest of the app by sending broadcast intents with fixed action
 * names through contextApplication, or they show a notification whose target is cla. Some handlers
 * also require the payload "channel" to equal ConstantTT.CHANEL_KEY or "all". Interactive messages
 * addressed to specific receivers can start an auto-login when no user is stored.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.service.SocketIOManager
import vn.go.dradevia.util.GameUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers

/**
 * activity supplies string resources, the logout, config and auto-login calls, and the
 * notification context. contextApplication sends every broadcast, and broadcasts are skipped when
 * it is null. cla is the class each notification targets.
 */
class SocketNotifyListener(
    private val activity: Activity, private val contextApplication: Context?,
    private val cla: Class<*>
) : SocketIOManager.OnMessageListener {

    /**
     * Returns early when "type" is missing, and the when below has no else branch, so unknown
     * types are dropped silently.
     */
    override fun onMessage(message: String) {
        Loggers.e("socketManager", "message:$message")
        val jObj = JsonParser.getJsonObject(message)
        val data = JsonParser.getString(jObj, "data")

        val typeKey = JsonParser.getString(jObj, "type")
        if (typeKey == null) {
            return
        }
        // "wallet", "money", "chip" and "point" all share one handler, and the key is passed as
        // the notification type, so a "money" message shows a notification of type "money".
        // "update_interactive_config" gets the whole message, so its "channel" is read from the
        // top level rather than from "data".
        when (typeKey) {
            "wallet", "money" -> {
                handleSocketReceivePoint(data, activity, typeKey)
            }
            "chip", "point" -> handleSocketReceivePoint(data, activity, typeKey)
            "gift" -> handleSocketReceiveVoucher(data, activity)
            "update_user" -> handleSocketUpdateUser(data)
            "popup" -> handleSocketShowPopup(data)
            // notify messages are not handled here
            "notify" -> typeKey.equals("notify")
            "interactive" -> handleSocketInteractive(data)
            "webView" -> handleSocketShowWebview(data)
            "update_interactive_config" -> handleSocketUpdateConfig(message)
            "reload_voucher" -> handleSocketReloadVoucher(data)
            "log_out" -> handleSignOut(data)
        }
    }

    /**
     * Fields are read on the calling thread, and the user check runs on the main thread. Ids are
     * compared as strings, so a stored id of 42 matches "42". A missing "user_id" never matches,
     * so nothing happens.
     */
    private fun handleSocketReceiveVoucher(dataStr: String?, activity: Activity) {
        val userId = JsonParser.getString(dataStr, "user_id")
        val message = JsonParser.getString(dataStr, "message")
        val imageUrl = JsonParser.getString(dataStr, "image")
        val type = JsonParser.getString(dataStr, "channel")
        val chip = JsonParser.getString(dataStr, "chip")
        val amount = JsonParser.getString(dataStr, "amount")
        val endowCount = JsonParser.getString(dataStr, "endows_count")
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val mUser = DBManager.getItemUser()
            if (mUser != null && mUser.getId() != null && mUser.getId().toString().equals(userId)) {
                // A false result from updateChipVoucherCount flags the user for a refresh.
                // Otherwise a login-status broadcast tells listeners to re-read the stored user.
                if (!GeneralUtils.updateChipVoucherCount(
                        chip, endowCount, amount
                    )
                ) {
                    GeneralUtils.setUpdateUser(true)
                } else {
                    contextApplication?.sendBroadcast(Intent("update_login_status"))
                }
                // These two broadcasts are sent whether or not the counts were updated.
                contextApplication?.sendBroadcast(Intent("TYPE_HIDE_WEBVIEW"))
                contextApplication?.sendBroadcast(Intent("reload_voucher"))
                // When the in-app dialog mode is on, the message reaches the screen through a
                // broadcast. Otherwise a system notification of type "my_voucher" is shown with
                // the app name as its title, and any exception is swallowed so the posted runnable
                // cannot throw.
                if (GeneralUtils.isShowDialogNotify()) {
                    val intent = Intent("TYPE_SHOW_DIALOG_VOUCHER")
                    val b = Bundle()
                    b.putString("message", message)
                    intent.putExtras(b)
                    contextApplication?.sendBroadcast(intent)
                } else {
                    try {
                        GeneralUtils.showNotify(
                            activity.applicationContext, message, activity.getString(R.string.app_name), imageUrl, cla,
                            "my_voucher"
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Differs from the voucher path in three ways: a false count update also broadcasts
     * "update_data_user", a notification is always shown without checking the dialog mode, and the
     * default type "point" is only a fallback because onMessage always passes its key.
     */
    private fun handleSocketReceivePoint(dataStr: String?, activity: Activity, type: String? = "point") {
        val userId = JsonParser.getString(dataStr, "user_id")
        val message = JsonParser.getString(dataStr, "message")
        val imageUrl = JsonParser.getString(dataStr, "image")
        val typeSocket = JsonParser.getString(dataStr, "channel")
        val chip = JsonParser.getString(dataStr, "chip")
        val amount = JsonParser.getString(dataStr, "amount")
        val endowCount = JsonParser.getString(dataStr, "endows_count")
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val mUser = DBManager.getItemUser()
            if (mUser != null && mUser.getId() != null && mUser.getId().toString().equals(userId)) {
                if (!GeneralUtils.updateChipVoucherCount(
                        chip, endowCount, amount
                    )
                ) {
                    GeneralUtils.setUpdateUser(true)
                    contextApplication?.sendBroadcast(Intent("update_data_user"))
                } else {
                    contextApplication?.sendBroadcast(Intent("update_login_status"))
                }
                try {
                    GeneralUtils.showNotify(
                        activity.applicationContext, message, activity.getString(R.string.app_name), imageUrl, cla, type
                    )
                    // Sent only when showNotify returns without throwing, because the catch skips
                    // it.
                    contextApplication?.sendBroadcast(Intent("TYPE_HIDE_WEBVIEW"))
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Parses inside the posted runnable and, unlike the voucher and point handlers, checks only
     * that a user is stored before comparing ids.
     */
    private fun handleSocketReloadVoucher(dataStr: String?) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val userId = JsonParser.getString(dataStr, "user_id")
            val typeSocket = JsonParser.getString(dataStr, "channel")
            val chip = JsonParser.getString(dataStr, "chip")
            val amount = JsonParser.getString(dataStr, "amount")
            val endowCount = JsonParser.getString(dataStr, "endows_count")
            val mUser = DBManager.getItemUser()
            if (mUser != null && mUser.getId().toString().equals(userId)) {
                if (!GeneralUtils.updateChipVoucherCount(
                        chip, endowCount, amount
                    )
                ) {
                    GeneralUtils.setUpdateUser(true)
                    contextApplication?.sendBroadcast(Intent("reload_voucher"))
                } else {
                    contextApplication?.sendBroadcast(Intent("update_login_status"))
                }
                val intent = Intent("reload_voucher")
                contextApplication?.sendBroadcast(intent)
            }
        }
    }

    /**
     * The two checks are independent. A channel of CHANEL_KEY or "all" refetches the interactive
     * config through ConfigInteractiveListener, and a channel equal to
     * DBGameManager.getSubChannel() broadcasts "update_interactive_config_sub". A single message
     * can trigger both. A null channel matches neither of the first two checks.
     */
    private fun handleSocketUpdateConfig(dataStr: String?) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val typeSocket = JsonParser.getString(dataStr, "channel")
            if (typeSocket.equals(ConstantTT.CHANEL_KEY) || typeSocket.equals("all")) {
                GameUtils.getConfig(activity, ConfigInteractiveListener(contextApplication))
            }
            if (DBGameManager.getSubChannel() == typeSocket) {
                val intent = Intent("update_interactive_config_sub")
                contextApplication?.sendBroadcast(intent)
            }
        }
    }

    /**
     * Runs directly on the calling thread without posting. It logs out only when the user matches
     * and the channel is CHANEL_KEY or "all", and it logs out before broadcasting so that
     * listeners see the logged-out state.
     */
    private fun handleSignOut(dataStr: String?) {
        val userId = JsonParser.getString(dataStr, "user_id")
        val typeSocket = JsonParser.getString(dataStr, "channel")
        val mUser = DBManager.getItemUser()
        if (mUser != null && mUser.getId() != null && mUser.getId().toString().equals(userId)) {
            if (typeSocket.equals(ConstantTT.CHANEL_KEY) || typeSocket.equals("all")) {
                GeneralUtils.logout(activity)
                contextApplication!!.sendBroadcast(Intent("update_login_status"))
            }
        }
    }

    private fun handleShowNotify(dataStr: String?) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val typeSocket = JsonParser.getString(dataStr, "channel")
            if (typeSocket.equals(ConstantTT.CHANEL_KEY) || typeSocket.equals("all")) {
                val message = JsonParser.getString(dataStr, "message")
                GeneralUtils.showTextBubleDialog(activity, message, 5000, true, true)
            }
        }
    }

    /**
     * Accepts only CHANEL_KEY, not "all", and abandons the message when "url" is null or empty.
     */
    private fun handleSocketShowWebview(dataStr: String?, isCheckUser: Boolean = true) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val userId = JsonParser.getString(dataStr, "user_id")
            val typeSocket = JsonParser.getString(dataStr, "channel")
            val url = JsonParser.getString(dataStr, "url")
            if (typeSocket.equals(ConstantTT.CHANEL_KEY)) {
                if (url.isNullOrEmpty()) {
                    return@post
                }
                val mUser = DBManager.getItemUser()
                // Because && binds tighter than ||, this reads (stored user matches) || (no
                // "user_id"), so a payload without "user_id" reaches every user.
                if (mUser != null && mUser.getId().toString().equals(userId) || userId.isNullOrEmpty()) {
                    val intent = Intent("webView")
                    val b = Bundle()
                    b.putString("data", url)
                    intent.putExtras(b)
                    // The full payload is stored before the broadcast, so a receiver can read more
                    // than the url carried in the "data" extra.
                    GeneralUtils.setDataWebViewSocket(dataStr)
                    contextApplication?.sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * There is no channel check here. The user test has the same precedence as in the webview
     * handler, so a payload with an empty "user_id" is shown to anyone.
     */
    private fun handleSocketShowPopup(dataStr: String?) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val userId = JsonParser.getString(dataStr, "user_id")
            val typeSocket = JsonParser.getString(dataStr, "channel")
            val mUser = DBManager.getItemUser()
            if (mUser != null && mUser.getId().toString().equals(userId) || userId.isNullOrEmpty()) {
                val intent = Intent("popup")
                val b = Bundle()
                b.putString("data", dataStr)
                intent.putExtras(b)
                GeneralUtils.setDataPopup(dataStr)
                contextApplication?.sendBroadcast(intent)
            }
        }
    }

    /**
     * Only a matching user is flagged for a refresh, followed by an "update_user" broadcast.
     */
    private fun handleSocketUpdateUser(dataStr: String?) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val userId = JsonParser.getString(dataStr, "user_id")
            val mUser = DBManager.getItemUser()
            if (mUser != null && mUser.getId().toString().equals(userId)) {
                GeneralUtils.setUpdateUser(true)
                val intent = Intent("update_user")
                contextApplication?.sendBroadcast(intent)
            }
        }
    }

    /**
     * autoLogin decides whether a missing stored user starts ServiceUtilTT.autoLogin with an
     * InteractiveLoginListener built from this handler and the payload. When it is false, a
     * message addressed to specific receivers ends without any notification.
     */
    internal fun handleSocketInteractive(dataStr: String?, autoLogin: Boolean = true) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val message = JsonParser.getString(dataStr, "message")
            // Falls back to a fixed title when the payload has none.
            val title = JsonParser.getString(dataStr, "title") ?: "Triệu phú Voucher"
            val typeSocket = JsonParser.getString(dataStr, "channel")
            val jObject = JsonParser.getJsonObject(dataStr)
            val listUserId = JsonParser.getJsonArray(jObject, "receiver_id")
            val imageUrl = JsonParser.getString(dataStr, "image")
            // With a receiver list, notify only when the current user is one of the receivers
            if (listUserId != null && listUserId.length() > 0) {
                val mUser = DBManager.getItemUser()
                // A user without an id counts as not logged in, and the runnable returns right
                // after requesting login, so no notification is shown in this pass.
                if (mUser == null || mUser.getId() == null) {
                    if (autoLogin)
                        ServiceUtilTT.autoLogin(activity, InteractiveLoginListener(this, dataStr))
                    return@post
                }
                // Ids are compared after trimming, so " 42" matches 42. The break ensures one
                // notification even if the current user is listed twice.
                for (i in 0 until listUserId.length()) {
                    if (mUser.getId().toString().trim() == listUserId.getString(i).trim()) {
                        GeneralUtils.setUpdateUser(true)
                        try {
                            GeneralUtils.showNotify(
                                activity.applicationContext, message, title, imageUrl, cla, "interactive"
                            )
                        } catch (e: Exception) {
                        }
                        break
                    }
                }

            } else {
                // With no receiver list or an empty one, every client flags its user and shows the
                // notification.
                GeneralUtils.setUpdateUser(true)
                try {
                    GeneralUtils.showNotify(activity.applicationContext, message, title, imageUrl, cla, "interactive")
                } catch (e: Exception) {
                }
            }
        }
    }
}
