package vn.galnodex.istudio.util

import android.content.Context
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.MyApplication
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnResultRequestListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams

/**
 * Where the module's API lives, and the sign-in kept across launches.
 */
object ServiceUtilTT {
    const val API_AUTO_LOGIN = "v4/user/auto-login"
    const val API_INTRODUCE_NAME = "v2/user/introduce/name"

    /**
     * The module's API base: the one the config API named (SplashActivity), else the interactive
     * config's base_url_tt, else the game API host.
     */
    fun getBaseApi(context: Context?): String {
        var base = MyApplication.getInstance().baseApiUrl
        if (base.isNullOrEmpty()) base = DBGameManager.itemInteractiveConfig?.baseUrl
        if (base.isNullOrEmpty()) base = ConstantTT.validApiGameTT("")
        return if (base.endsWith("/")) base else "$base/"
    }

    /**
     * The module's API path on its base: "v4/home" becomes "<base>/v4/home".
     */
    fun validAPITT(context: Context?, path: String?): String {
        if (path.isNullOrEmpty()) return getBaseApi(context)
        if (path.startsWith("http")) return path
        return getBaseApi(context) + path.removePrefix("/")
    }

    /**
     * The voucher store's API path (products, same vouchers); it is served by the same base as the
     * module's API.
     */
    fun validAPIDGTH(context: Context?, path: String?): String {
        return validAPITT(context, path)
    }

    /**
     * Signs the saved account in again with its stored token (v4/user/auto-login) and keeps the
     * fresh user in DBManager. Without a stored token, or when the server refuses it (the token is
     * then forgotten), the listener hears false; a network failure keeps the current user.
     */
    fun autoLogin(context: Context?, onLoginFormListener: OnLoginFormListener?) {
        val token = SharedPreferencesManager.getAccessToken(context)
        if (context == null || token.isNullOrEmpty()) {
            onLoginFormListener?.onLogin(DBManager.itemUser != null)
            return
        }
        val params = RequestParams()
        params.put("access_token", token)
        params.put("channel", ConstantTT.CHANEL_KEY)
        MyHttpRequest(context).request(true, validAPITT(context, API_AUTO_LOGIN), params,
            object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    onLoginFormListener?.onLogin(DBManager.itemUser != null)
                }

                override fun onSuccess(statusCode: Int, response: String?) {
                    val jsonObject = JsonParser.getJsonObject(response)
                    val itemUser = ServiceManager.parseItemUser(JsonParser.getJsonObject(jsonObject, "result"))
                    if (JsonParser.getInt(jsonObject, "status") != 200 || itemUser == null) {
                        SharedPreferencesManager.clearLogin(context)
                        DBManager.itemUser = null
                        onLoginFormListener?.onLogin(false)
                        return
                    }
                    if (itemUser.accessToken.isNullOrEmpty()) itemUser.accessToken = token
                    DBManager.itemUser = itemUser
                    onLoginFormListener?.onLogin(true)
                }
            })
    }

    /**
     * The name of the user whose share code is userId (v2/user/introduce/name): on success data is
     * the name, on failure the server's message.
     */
    fun getNameUser(context: Context?, userId: String?, onResultRequestListener: OnResultRequestListener?): MyHttpRequest? {
        context ?: return null
        val params = RequestParams()
        params.put("refer_code", userId)
        params.put("channel", ConstantTT.CHANEL_KEY)
        return ServiceManager.requestName(context, validAPITT(context, API_INTRODUCE_NAME), params, onResultRequestListener)
    }
}
