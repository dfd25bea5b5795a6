package vn.galnodex.istudio.util

import android.content.Context
import android.content.Intent
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.util.ServiceGameManager
import vn.go.dradevia.util.ItemInteractiveConfig

/**
 * Receives a freshly fetched interactive config (GeneralUtils.configAPP, the notify socket's
 * "update_interactive_config"): keeps it and tells the screens with the
 * "update_interactive_config" broadcast, on which the hosts redraw their icons; onLoaded then
 * runs (configAPP shows the floating icon and opens the notify socket).
 */
class ConfigInteractiveListener(
    private val context: Context?,
    private val onLoaded: (() -> Unit)? = null
) : ServiceGameManager.OnGetConfigInteractiveListener {
    override fun onResponse(isSuccess: Boolean, message: String?, item: ItemInteractiveConfig?) {
        if (!isSuccess || item == null) return
        DBGameManager.itemInteractiveConfig = item
        context?.sendBroadcast(Intent("update_interactive_config").setPackage(context.packageName))
        onLoaded?.invoke()
    }
}
