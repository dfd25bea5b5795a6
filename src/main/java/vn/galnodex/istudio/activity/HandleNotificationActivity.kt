package vn.galnodex.istudio.activity

import android.content.Intent
import android.os.Bundle
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.v4.GeneralActivityV4

/**
 * Opened by a tapped notification of the module (extras "type_show_notify" and "data"). The
 * module's screen that is alive (the main screen, else the hub) is brought forward with the
 * extras, where BaseActivity shows what the notification names; with none alive the module starts
 * from its splash screen, which hands the extras on.
 */
class HandleNotificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        // An activity brought forward keeps its first intent, so the type waits in GeneralUtils.
        extras.getString("type_show_notify")?.let { GeneralUtils.typeShowNotify = it }
        ServiceManager.requestNotificationStatistic(this, "opened", extras.getString("id_tt"))
        val target = when {
            MainActivity.instance -> MainActivity::class.java
            GeneralActivityV4.instance != null -> GeneralActivityV4::class.java
            else -> SplashActivity::class.java
        }
        val intent = Intent(this, target)
        intent.putExtras(extras)
        if (target != SplashActivity::class.java) intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        finish()
    }
}
