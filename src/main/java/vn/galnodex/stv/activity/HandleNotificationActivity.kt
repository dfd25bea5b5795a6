package vn.galnodex.stv.activity

import android.content.Intent
import android.os.Bundle
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.databinding.ActivityHandleNotificationBinding

/**
 * Opened by a tapped notification (extras "card_type" and "result", the article). When the main
 * screen is alive it is brought forward and told through ACTION_OPEN_NOTIFICATION; otherwise the
 * app starts through its launcher, which hands the extras on to MainActivity.
 */
class HandleNotificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityHandleNotificationBinding.inflate(layoutInflater).root)
        val extras = intent.extras ?: Bundle()
        if (MainActivity.getInstance() != null) {
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            sendBroadcast(Intent(Constant.ACTION_OPEN_NOTIFICATION).setPackage(packageName).putExtras(extras))
        } else {
            extras.putBoolean("notify", true)
            val launch = packageManager.getLaunchIntentForPackage(packageName) ?: Intent(this, SplashActivity::class.java)
            startActivity(launch.putExtras(extras))
        }
        finish()
    }
}
