package vn.galnodex.stv.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.databinding.ActivityHandleNotificationBinding

/**
 * Opened by a tapped notification (extras "card_type" and "result", the article). When the main
 * screen is alive it is brought forward and told through ACTION_OPEN_NOTIFICATION once it is resumed;
 * otherwise the app starts through its launcher, which hands the extras on to MainActivity.
 */
class HandleNotificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityHandleNotificationBinding.inflate(layoutInflater).root)
        val extras = intent.extras ?: Bundle()
        val main = MainActivity.getInstance()
        if (main != null) {
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            // Sent once the main screen is resumed (at once if it already is): a stopped screen
            // can't show the article.
            main.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                    main.sendBroadcast(Intent(Constant.ACTION_OPEN_NOTIFICATION).setPackage(packageName).putExtras(extras))
                }
            })
        } else {
            extras.putBoolean("notify", true)
            val launch = packageManager.getLaunchIntentForPackage(packageName) ?: Intent(this, SplashActivity::class.java)
            startActivity(launch.putExtras(extras))
        }
        finish()
    }
}
