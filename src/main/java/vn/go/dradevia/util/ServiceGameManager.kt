package vn.go.dradevia.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager

/**
 * Requests of the game module to the game server's API.
 */
object ServiceGameManager {
    /**
     * The interactive config of a channel: GET {channel, type=android}, answered as
     * {status: 200, msg, result: {...ItemInteractiveConfig}}.
     */
    const val API_CONFIG_INTERACTIVE = "api/v2/interactive/config"

    interface OnGetConfigInteractiveListener {
        fun onResponse(isSuccess: Boolean, message: String?, item: ItemInteractiveConfig?)
    }

    /**
     * Fields the server leaves out keep the defaults the class declares (Gson alone would leave
     * them null or false).
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ItemInteractiveConfig::class.java, InstanceCreator { emptyConfig() })
        .create()

    private fun emptyConfig() = ItemInteractiveConfig(
        id = null, appId = null, portSocket = null, pathSocket = null, urlLivestream = null,
        urlShare = null, urlReaction = null, portSupport = null, imagePlaceholderUrl = null,
        icon = null, baseUrl = null, menu = null, time_period = null, note = null, maxUsers = null,
        timeLogin = null, iconMission = null, iconMissionType = null, iconMissionId = null,
        iconType = null, iconId = null, iconTab = null, subChannel = null, iconActionBar = null,
        account_number = null, account_name = null, bank_name = null, qr_link = null,
        code_bank = null, policy = null, playHome = null
    )

    /**
     * Fetches the config of channel (the app's channel when null). isSave: the config becomes the
     * module's own (DBGameManager.itemInteractiveConfig); a sub-channel's config is fetched with
     * false. The listener hears the answer on the main thread.
     */
    fun getConfigInteractive(
        context: Context?,
        channel: String?,
        listener: OnGetConfigInteractiveListener?,
        isSave: Boolean = true
    ) {
        AppUtils.remember(context)
        val params = RequestParams()
        params.put("channel", channel ?: ConstantTT.CHANEL_KEY)
        params.put("type", "android")
        MyHttpRequest(context).request(
            false,
            ConstantTT.validApiGameTT(context, API_CONFIG_INTERACTIVE),
            params,
            object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    deliver(listener, false, null, null)
                }

                override fun onSuccess(statusCode: Int, response: String?) {
                    val obj = JsonParser.getJsonObject(response)
                    val status = JsonParser.getInt(obj, "status")
                    val message = JsonParser.getString(obj, "msg") ?: JsonParser.getString(obj, "message")
                    val result = JsonParser.getJsonObject(obj, "result")
                    if (status != 200 || result == null) {
                        deliver(listener, false, message, null)
                        return
                    }
                    val item = try {
                        gson.fromJson(result.toString(), ItemInteractiveConfig::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    deliver(listener, item != null, message, item, isSave)
                }
            })
    }

    private fun deliver(
        listener: OnGetConfigInteractiveListener?,
        isSuccess: Boolean,
        message: String?,
        item: ItemInteractiveConfig?,
        isSave: Boolean = false
    ) {
        Handler(Looper.getMainLooper()).post {
            if (item != null && isSave) {
                DBGameManager.itemInteractiveConfig = item
            }
            listener?.onResponse(isSuccess, message, item)
        }
    }
}
