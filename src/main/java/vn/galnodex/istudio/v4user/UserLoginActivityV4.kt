/*
 * Hosts the sign-in screens in one container: the companion's startActivity packs the non-null
 * caller values into extras, onCreate reads them back and shows the register or login fragment,
 * and each later screen change goes through showFragment, which records currentFragment. When the
 * activity is recreated, the restored fragment is kept instead of adding a new one. finish reports
 * RESULT_OK only after finishResult(true), and reopens MainActivity when the flow began from
 * "intro". The back key is swallowed while the OTP screen says it cannot go back.
 */
package vn.galnodex.istudio.v4user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils

class UserLoginActivityV4 : BaseActivity() {
    /**
     * Read from the "type" extra: "register" picks the register screen and "intro" makes finish
     * open MainActivity; missing extras leave it empty, which shows the login screen.
     */
    var type = ""
    var name = ""
    var avatar = ""
    var userChannelId = ""
    var email = ""
    var currentFragment: Fragment? = null
    /**
     * Set only through finishResult and read in finish to decide whether RESULT_OK is reported.
     */
    var resultOk: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_v4)
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            type = bundle.getString(KEY_TYPE, "")
            name = bundle.getString(KEY_NAME, "")
            avatar = bundle.getString(KEY_AVATAR, "")
            userChannelId = bundle.getString(KEY_USER_CHANNEL_ID, "")
            email = bundle.getString(KEY_EMAIL, "")
        }
        GeneralUtils.setFullStatusTransparent(this, null, false)
        // The lookup runs only on recreation, so a fresh start always builds a new first screen
        // even if the container is somehow filled.
        val restored = if (savedInstanceState != null) supportFragmentManager.findFragmentById(R.id.frameLayout) else null
        if (restored != null) {
            // The fragment manager has already restored the screens; keep them as they are.
            currentFragment = restored
            return
        }
        // Any type other than "register", including the "account" default and the empty string,
        // opens the login screen.
        showFragment(
            if ("register" == type) UserRegisterFragmentV4.newInstance(true)
            else
                UserLoginFragmentV4.newInstance(
                    true,
                ),
            isAddBackstack = false
        )
    }


    fun showFragment(fragment: Fragment?, isReplace: Boolean = false, isAddBackstack: Boolean = true, isAnimation: Boolean = true, clearbackstack: Boolean = false) {
        if (fragment == null) {
            return
        }
        // Pops every back stack entry, including the oldest, before the new fragment is shown.
        if (clearbackstack) supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Tracked here so onKeyUp can tell whether the OTP screen is on top.
        currentFragment = fragment
        GeneralUtils.showFragment(supportFragmentManager, fragment, R.id.frameLayout, isReplace, isAddBackstack, isAnimation)
        // On the dark theme, the status bar text style is applied again 500 ms later, after the
        // fragment has been shown.
        if (ThemeListTT.CURRENT_POSITION == ThemeListTT.DARK_POSITION) Handler(Looper.getMainLooper()).postDelayed(
            {
                GeneralUtils.setTextStatusBars(this, true)
            },
            500,
        )
    }


    fun removeFragment(fragment: Fragment?) {
        if (fragment == null) return
        // commitAllowingStateLoss lets the removal run even after the state was saved, but then
        // the removal can be lost if the activity is restored.
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    companion object {
        private val KEY_TYPE = "type"
        private val KEY_NAME = "NAME"
        private val KEY_AVATAR = "IMAGE"
        private val KEY_USER_CHANNEL_ID = "USER_ID_TT"
        private val KEY_EMAIL = "EMAIL"
        /**
         * Kept in the companion, so the flag is shared across instances for the life of the
         * process and is not reset by onCreate.
         */
        private var isRegister = false

        fun isRegister(): Boolean {
            return isRegister
        }


        fun setRegister(isRegister: Boolean) {
            this.isRegister = isRegister
        }

        fun startActivity(
            activity: Context?,
            type: String? = "account",
            userChannelId: String? = null,
            name: String? = null,
            avatar: String? = null,
            email: String? = null,
        ) {
            val bundle = Bundle()
            // Null arguments are left out of the bundle, so onCreate falls back to "" for them.
            type?.let { bundle.putString(KEY_TYPE, type) }
            name?.let { bundle.putString(KEY_NAME, name) }
            avatar?.let { bundle.putString(KEY_AVATAR, avatar) }
            userChannelId?.let { bundle.putString(KEY_USER_CHANNEL_ID, userChannelId) }
            email?.let { bundle.putString(KEY_EMAIL, email) }
            GeneralUtils.gotoActivity(activity, UserLoginActivityV4::class.java, bundle)
        }
    }

    /**
     * Posting to the UI thread lets callers on background threads end the activity.
     */
    fun finishResult(isResultOK: Boolean) {
        resultOk = isResultOK
        runOnUiThread { this.finish() }
    }

    override fun finish() {
        // Without finishResult(true) no result is set, so the caller gets the platform default.
        if (resultOk) setResult(RESULT_OK, Intent())
        if ("intro" == type) startActivity(Intent(this, MainActivity::class.java))
        super.finish()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key on the OTP screen with isCanback false is consumed; every other case
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment is UserEnterOtpFragmentV4) {
                if (!(currentFragment as UserEnterOtpFragmentV4).isCanback) {
                    return true
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }


}
