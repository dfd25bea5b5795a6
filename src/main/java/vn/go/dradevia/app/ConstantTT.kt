package vn.go.dradevia.app

import android.content.Context

/**
 * Settings of the game module. CHANEL_KEY is the channel this app plays on (the host sets it when it
 * configures the module; the admin set-up screen may change it); IS_TEST_LOAD_SERVER is the admin's
 * load-test switch (GameIOFragment then answers under a random user).
 */
object ConstantTT {
    var CHANEL_KEY: String = "galnodex"

    var IS_TEST_LOAD_SERVER = false

    /**
     * The game server's API, used until the interactive config names its own base ("base_url_tt").
     */
    const val DOMAIN_GAME = "https://api.host-one.example/"

    /**
     * The voucher store page of the game server.
     */
    const val URL_SHOP_DEFAUL = "mobile/shop"

    fun validApiGameTT(path: String?): String = validApiGameTT(null, path)

    /**
     * A full URL of the game server for a path; a path that already is a URL is kept as it is.
     */
    @Suppress("UNUSED_PARAMETER")
    fun validApiGameTT(context: Context?, path: String?): String {
        if (path != null && (path.startsWith("http://", true) || path.startsWith("https://", true))) {
            return path
        }
        val configBase = DBGameManager.itemInteractiveConfig?.baseUrl
        val base = if (configBase.isNullOrBlank()) DOMAIN_GAME else configBase.trim()
        val p = path?.trim().orEmpty()
        return when {
            p.isEmpty() -> base
            base.endsWith("/") && p.startsWith("/") -> base + p.substring(1)
            base.endsWith("/") || p.startsWith("/") -> base + p
            else -> "$base/$p"
        }
    }
}
