/*
 * Base class for the app's screens that gathers shared helpers: loading and message dialogs,
 * screen navigation, keyboard handling, sharing, links, vibration and an app restart. Lifecycle
 * hooks drive shared state: onCreate gets analytics, initialises MyApplication and registers one
 * receiver for in-app broadcasts. onResume and onPause flip isActivityPaused and the DBManager
 * background flag, and onDestroy unregisters the receiver and dismisses dialogs. The receiver
 * reads isActivityPaused to decide whether to show popups. Two dialog slots, curDialog and
 * dialogVoucher, each hold one dialog, and storing a new one dismisses the old.
 */
package vn.galnodex.istudio.activity

import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Random

import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.app.MyApplication
import vn.galnodex.istudio.listener.OnCancelListener
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnKeyboardVisibilityListener
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyDialog
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4user.UserLoginActivityV4

/**
 * Splash and notification-handling screens are excluded by type or name checks from receiver
 * registration and from the popups run in onResume.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Null until onCreate runs, which is why trackScreen checks it.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Created on the first showLoadingDialog call and then reused for every later call, so only
     * one loading dialog exists per activity.
     */
    var loadingDialog: Dialog? = null
    /**
     * Non-null only while a receiver is registered; unregisterBroadcast resets it to null.
     */
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * True between onPause and onResume; receiver branches use it to skip popups while the screen
     * is not in the foreground.
     */
    var isActivityPaused = false
    /**
     * showDialog stores each new MyDialog here through setCurrentDialog, so opening a second
     * dialog closes the first.
     */
    var curDialog: Dialog? = null
    /**
     * Separate slot, so a voucher dialog can stay open next to the dialog held in curDialog.
     */
    var dialogVoucher: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        MyApplication.init(applicationContext)
        // Runs on every create; the method itself skips splash and notification-handling screens.
        initBroadcastReceiver()
    }


    /**
     * Logs the screen name as an event name with no parameters; null or empty names, and calls
     * made before onCreate, are dropped.
     */
    fun trackScreen(screenName: String?) {
        if (screenName == null || screenName.isEmpty()) {
            return
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics!!.logEvent(screenName, null)
        }
    }

    fun showLoadingDialog(cancelable: Boolean, onCancelListener: OnCancelListener?) {
        showLoadingDialog(cancelable, R.string.please_waiting, onCancelListener)
    }

    fun showLoadingDialog(cancelable: Boolean, message: Int, onCancelListener: OnCancelListener?) {
        showLoadingDialog(cancelable, getString(message), onCancelListener)
    }

    /**
     * Does nothing once the activity is finishing or destroyed. When loadingDialog already exists
     * it is reconfigured and shown again, so the same Dialog instance is reused. Otherwise a new
     * one is built with a transparent background, no title and layout_loading_tt.
     */
    fun showLoadingDialog(
        cancelable: Boolean,
        message: String?,
        onCancelListener: OnCancelListener?,
    ) {
        if (!isFinishing && !isDestroyed) {
            if (loadingDialog != null) {
                if (loadingDialog != null) {
                    // Dismissing first means a visible dialog is closed and reshown with the new
                    // settings instead of being stacked.
                    loadingDialog!!.dismiss()
                }
                if (loadingDialog != null) {
                    loadingDialog!!.setCancelable(cancelable)
                }
                if (loadingDialog != null) {
                    loadingDialog!!.setCanceledOnTouchOutside(false)
                }
                // A null or empty message hides the text view, leaving only the progress layout;
                // otherwise the text is set and made visible.
                if (message != null && !message.isEmpty()) {
                    val textMessage = loadingDialog!!.findViewById<TextView>(R.id.textMessage)
                    if (textMessage != null) {
                        textMessage.text = message
                    }
                    val txtMessage = loadingDialog!!.findViewById<TextView>(R.id.textMessage)
                    if (txtMessage != null) {
                        txtMessage.visibility = View.VISIBLE
                    }
                } else if (loadingDialog != null) {
                    val txtMessage = loadingDialog!!.findViewById<TextView>(R.id.textMessage)
                    if (txtMessage != null) {
                        txtMessage.visibility = View.GONE
                    }
                }
                if (loadingDialog != null) {
                    // The listener is replaced on each call, so only the latest caller's
                    // onCancelListener fires, always with true. Touches outside are disabled, so
                    // cancelling can only come from back when cancelable is true.
                    loadingDialog!!.setOnCancelListener {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel(true)
                        }
                    }
                    loadingDialog!!.show()
                }
                return
            }
            loadingDialog = Dialog(this)
            if (loadingDialog!!.window != null) {
                loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            if (loadingDialog != null) {
                // requestWindowFeature must come before setContentView, because Android throws
                // once content has been added.
                loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
            if (loadingDialog != null) {
                loadingDialog!!.setCancelable(cancelable)
            }
            if (loadingDialog != null) {
                loadingDialog!!.setCanceledOnTouchOutside(false)
            }
            if (loadingDialog != null) {
                loadingDialog!!.setContentView(R.layout.layout_loading_tt)
            }
            if (message != null && !message.isEmpty()) {
                val txtMessage = loadingDialog!!.findViewById<TextView>(R.id.textMessage)
                if (txtMessage != null) {
                    txtMessage.text = message
                }
                val textMessage = loadingDialog!!.findViewById<TextView>(R.id.textMessage)
                if (textMessage != null) {
                    textMessage.visibility = View.VISIBLE
                }
            } else {
                if (loadingDialog != null) {
                    val txtMessage = loadingDialog!!.findViewById<TextView>(R.id.textMessage)
                    if (txtMessage != null) {
                        txtMessage.visibility = View.GONE
                    }
                }
            }
            if (loadingDialog != null) {
                loadingDialog!!.setOnCancelListener {
                    if (onCancelListener != null) {
                        onCancelListener.onCancel(true)
                    }
                }
            }
            if (loadingDialog != null) {
                loadingDialog!!.show()
            }
        }
    }

    /**
     * Only dismisses; the instance is kept so the next showLoadingDialog reuses it.
     */
    fun hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Delegates with cancelableOutside set to false, so taps outside never close the dialog.
     */
    fun showDialog(
        cancelable: Boolean, title: String?, message: String?, leftButtonTitle: String?,
        rightButtonTitle: String?, onDialogButtonListener: OnDialogButtonListener?,
    ): MyDialog? {
        return showDialog(
            cancelable,
            false,
            title,
            message,
            leftButtonTitle,
            rightButtonTitle,
            onDialogButtonListener,
        )
    }

    /**
     * Returns the shown MyDialog so callers can dismiss it, or null when the activity is finishing
     * or destroyed. setCurrentDialog dismisses whatever dialog was held before.
     */
    fun showDialog(
        cancelable: Boolean,
        cancelableOutside: Boolean,
        title: String?,
        message: String?,
        leftButtonTitle: String?,
        rightButtonTitle: String?,
        onDialogButtonListener: OnDialogButtonListener?,
    ): MyDialog? {
        if (!isFinishing && !isDestroyed) {
            val dialog = MyDialog(this)
            setCurrentDialog(dialog)
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // These fresh LayoutParams replace the window's attributes wholesale with only gravity
            // and animation set; the size is applied later with setLayout, after setContentView.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.gravity = Gravity.CENTER
            layoutParams.windowAnimations = R.style.DialogAnimationLeftRight
            if (dialog.window != null) {
                dialog.window!!.attributes = layoutParams
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelableOutside)
            dialog.setContentView(R.layout.layout_dialog_tt)
            // Width is 90% of screen width, multiplied first so integer division does not truncate
            // to zero: a 1080 px wide screen gives (1080*9)/10 = 972 px.
            val screenSize = ScreenSize(this)
            dialog.window
                ?.setLayout((screenSize.width * 9) / 10, ViewGroup.LayoutParams.WRAP_CONTENT)

            // The views are typed non-null, so the layout must contain every one of these ids or
            // the assignment throws a NullPointerException.
            val layoutRoot: View = dialog.findViewById(R.id.layoutRoot)
            val textTitle: TextView = dialog.findViewById(R.id.textTitle)
            val textMessage: TextView = dialog.findViewById(R.id.textMessage)
            val buttonLeft: TextView = dialog.findViewById(R.id.buttonLeft)
            val buttonRight: TextView = dialog.findViewById(R.id.buttonRight)

            layoutRoot.clipToOutline = true
            // Clip the dialog content to rounded corners
            layoutRoot.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The corner radius is 16 dp converted to pixels: at density 2.0 it becomes 32
                    // px. The outline follows the view's current width and height.
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        16 * view.resources.displayMetrics.density,
                    )
                }
            }

            // An empty title keeps whatever text the layout defines.
            if (title != null && !title.isEmpty()) {
                textTitle.text = title
            }
            // The message is rendered as HTML by TextUtil, and LinkMovementMethod makes any links
            // in it clickable.
            if (message != null && !message.isEmpty()) {
                TextUtil.setHtmlTextView(message, textMessage)
                textMessage.movementMethod = LinkMovementMethod.getInstance()
            }

            // An empty button title hides that button. With both hidden, the dialog has no buttons
            // and closes only by back, and only when cancelable.
            if (leftButtonTitle != null && !leftButtonTitle.isEmpty()) {
                buttonLeft.text = leftButtonTitle
                buttonLeft.visibility = View.VISIBLE
            } else {
                buttonLeft.visibility = View.GONE
            }
            if (rightButtonTitle != null && !rightButtonTitle.isEmpty()) {
                buttonRight.text = rightButtonTitle
                buttonRight.visibility = View.VISIBLE
            } else {
                buttonRight.visibility = View.GONE
            }
            // The dialog is dismissed before the callback, so the listener runs with it already
            // closed and may open another dialog.
            buttonLeft.setOnClickListener {
                dialog.dismiss()
                if (onDialogButtonListener != null) {
                    onDialogButtonListener.onLeftButtonClick()
                }
            }
            buttonRight.setOnClickListener {
                dialog.dismiss()
                if (onDialogButtonListener != null) {
                    onDialogButtonListener.onRightButtonClick()
                }
            }
            // An exception from show is printed, and the dialog is still returned to the caller.
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dialog
        }
        return null
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * All gotoActivity variants return silently on a null argument.
     */
    fun gotoActivity(intent: Intent?) {
        if (intent == null) {
            return
        }
        startActivity(intent)
    }

    fun gotoActivity(cla: Class<*>?) {
        if (cla == null) {
            return
        }
        val intent = Intent(this, cla)
        startActivity(intent)
    }

    /**
     * The flag replaces every flag on the intent rather than being added to them.
     */
    fun gotoActivity(cla: Class<*>?, flag: Int?) {
        if (cla == null) {
            return
        }
        val intent = Intent(this, cla)
        if (flag != null) {
            intent.flags = flag
        }
        startActivity(intent)
    }

    fun gotoActivity(cla: Class<*>?, bundle: Bundle?) {
        if (cla == null) {
            return
        }
        val intent = Intent(this, cla)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * The result comes back through onActivityResult with the same requestCode.
     */
    fun gotoActivityForResult(cla: Class<*>?, bundle: Bundle?, requestCode: Int) {
        if (cla == null) {
            return
        }
        val intent = Intent(this, cla)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, requestCode)
    }

    fun gotoActivityForResult(cla: Class<*>?, requestCode: Int) {
        if (cla == null) {
            return
        }
        val intent = Intent(this, cla)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Focus is requested first so the soft keyboard attaches to this field, and SHOW_IMPLICIT asks
     * for it to be shown.
     */
    fun showKeyboardFocus(editText: EditText?) {
        if (editText != null) {
            editText.requestFocus()
        }
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            editText,
            InputMethodManager.SHOW_IMPLICIT,
        )
    }

    /**
     * Uses the field's window token to find the window; HIDE_NOT_ALWAYS leaves the keyboard open
     * if the user forced it open.
     */
    fun hideKeyboard(editText: EditText?) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Values go to the private "CONFIG" preferences; apply writes them in the background, so the
     * call returns before they reach disk.
     */
    fun saveUser(
        username: String?,
        password: String?,
        userId: String?,
        loginType: Int,
        accessToken: String?,
    ) {
        val sharedPreferences = getSharedPreferences("CONFIG", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("USERNAME_TT", username)
        // The password is never kept on the device (the access token signs the user in); one an
        // earlier version saved is removed.
        editor.remove("PASSWORD_TT")
        editor.putString("ACCESS_TOKEN_TT", accessToken)
        editor.putString("USER_ID_TT", userId)
        editor.putInt("LOGIN_TYPE", loginType)
        editor.apply()
    }

    /**
     * Shares only when the cached app config has a non-empty share link; otherwise it does nothing
     * and shows no toast.
     */
    fun shareLinkApp() {
        val appConfig: ItemAppConfig? = DBManager.getItemAppConfig()
        val url: String? = appConfig?.linkShareApp
        if (!url.isNullOrEmpty()) shareApp(appConfig?.linkShareApp)
    }

    fun shareApp(itemObj: ItemNews) {
        shareApp(itemObj.url)
    }

    /**
     * An empty url shows the msg_empty_data toast; otherwise a system chooser is opened with the
     * url as plain text.
     */
    fun shareApp(url: String?) {
        if (!url.isNullOrEmpty()) {
            ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(url)
                .setChooserTitle(getString(R.string.select_share_app))
                .startChooser()
        } else {
            showToast(R.string.msg_empty_data)
        }
    }

    /**
     * The flag applies only to this activity's window and lasts until removeKeepScreenOn clears it
     * or the window goes away.
     */
    fun keepScreenOn() {
        Loggers.e("CHECK_KEEP_SCREEN", "keepScreenOn")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun removeKeepScreenOn() {
        try {
            Loggers.e("CHECK_KEEP_SCREEN", "removeKeepScreenOn")
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (ex: Exception) {
            Loggers.e("CHECK_KEEP_SCREEN", "removeKeepScreenOn Exception")
            ex.printStackTrace()
        }
    }

    /**
     * An empty link does nothing. If no app can handle the URI, the exception is printed and
     * nothing is shown to the user.
     */
    fun openLink(link: String?) {
        if (!link.isNullOrEmpty()) {
            val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            try {
                startActivity(myIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Watches layout passes of the content view's first child. Each call adds another listener,
     * and none are removed here.
     */
    open fun setOnKeyboardVisibilityListener(onKeyboardVisibilityListener: OnKeyboardVisibilityListener) {
        val parentView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        parentView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                private var alreadyOpen = false
                private val rect = Rect()

                override fun onGlobalLayout() {
                    parentView.getWindowVisibleDisplayFrame(rect)
                    val rootHeight = parentView.rootView.height
                    // The keyboard is taken as shown when it hides more than a quarter of the root view
                    val isShown = rootHeight - rect.height() > rootHeight / 4
                    // Only changes are reported. alreadyOpen starts false, so the first callback
                    // comes when the keyboard first appears.
                    if (isShown == alreadyOpen) return
                    alreadyOpen = isShown
                    onKeyboardVisibilityListener.onVisibilityChanged(isShown)
                }
            },
        )
    }

    fun goDetailNewsActivity(itemObj: ItemNews) {
        GeneralUtils.goDetailNewsActivity(this, itemObj)
    }

    /**
     * Shows only when MyApplication has no app id. The single left button restarts the app.
     */
    fun showRestartDialog() {
        if (MyApplication.getInstance().getAppId().isNullOrEmpty())
            GeneralUtils.showDialog(this, false, getString(R.string.notification),
                getString(R.string.msg_app_error_restart), getString(R.string.close), null, object : OnDialogButtonListener{
                    override fun onLeftButtonClick() {
                        restartApp()
                    }

                    override fun onRightButtonClick() {
                    }
                }
            )
    }

    /**
     * Schedules SplashActivity 300 ms ahead through AlarmManager.set, which the indexed assignment
     * calls, and then ends the process with System.exit, so the app comes back at the splash
     * screen in a new process. The request code is random in 0 to 9999, and FLAG_CANCEL_CURRENT
     * replaces any matching pending intent.
     */
    open fun restartApp() {
        val mStartActivity = Intent(
            this,
            SplashActivity::class.java,
        )
        val mPendingIntentId = Random().nextInt(10000)
        val mPendingIntent = PendingIntent.getActivity(
            this,
            mPendingIntentId,
            mStartActivity,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val mgr = getSystemService(ALARM_SERVICE) as AlarmManager
        mgr[AlarmManager.RTC, System.currentTimeMillis() + 300] = mPendingIntent
        System.exit(0)
    }

    /**
     * Fragments that are not BottomSheetDialogFragment are ignored. A non-null bundle replaces the
     * arguments, and the sheet is shown after 150 ms on the main thread using the fragment's own
     * tag.
     */
    open fun showBottomSheetDialog(fragment: Fragment, bundle: Bundle?) {
        if (fragment !is BottomSheetDialogFragment) return
        if (bundle != null) {
            fragment.arguments = bundle
        }
        Handler(Looper.getMainLooper()).postDelayed({
            fragment.show(supportFragmentManager, fragment.tag)
        }, 150)
    }

    /**
     * Unregisters any earlier receiver first, so repeated calls keep exactly one registered.
     * RECEIVER_NOT_EXPORTED means only broadcasts sent from inside this app are delivered.
     */
    fun initBroadcastReceiver() {
        if (this !is HandleNotificationActivity &&
            this !is SplashActivity) {
            unregisterBroadcast()

            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (intent.action.isNullOrEmpty())
                        return
                    when (intent.action) {
                        "update_interactive_config" -> {
                            // This action only has an effect while the activity is MainActivity;
                            // it clears isClickClose before reloading the interactive config.
                            if (this@BaseActivity is MainActivity) {
                                (this@BaseActivity as MainActivity).isClickClose = false
                                (this@BaseActivity as MainActivity).configInteractive(false)
                            }

                        }
                        "ACTION_OPEN_NOTIFICATION" -> {
                            // Shown only while in the foreground; when the screen is paused, the
                            // showNotify call in onResume covers it later.
                            if (!isActivityPaused)
                                showNotify()
                        }
                        "update_login_status" -> {
                            // The pause flag is checked after the 500 ms delay, not when the
                            // broadcast arrives. UserLoginActivityV4.isRegister decides whether
                            // the register or the login popup is used.
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (!isActivityPaused) {
                                    if (UserLoginActivityV4.isRegister())
                                        GeneralUtils.showPopupType(this@BaseActivity, "register")
                                    else
                                        GeneralUtils.showPopupType(this@BaseActivity, "login")
                                }
                            }, 500)

                        }
                        else -> {
                            // Reached by the "popup" and "webView" actions. Unlike the branches
                            // above, it ignores isActivityPaused.
                            GeneralUtils.showNotifyPopupWebviewSocket(this@BaseActivity)
                        }
                    }
                }
            }
            val broadCastFilter = IntentFilter()
            broadCastFilter.addAction("update_interactive_config")
            broadCastFilter.addAction("popup")
            broadCastFilter.addAction("webView")
            broadCastFilter.addAction("update_login_status")
            broadCastFilter.addAction("ACTION_OPEN_NOTIFICATION")
            ContextCompat.registerReceiver(
                this,
                broadCastRecv,
                broadCastFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()

        // In a normal switch between screens, the new activity resumes after the old one pauses,
        // so the background flag ends up false while any screen is visible.
        isActivityPaused = false
        DBManager.setRunBackground(false)
        // Compares class names exactly, so only SplashActivity and HandleNotificationActivity
        // themselves skip the restart check and notification popup.
        if ((this.javaClass.canonicalName ?: "") != SplashActivity::class.java.canonicalName &&
            (this.javaClass.canonicalName ?: "") != HandleNotificationActivity::class.java.canonicalName
            ) {
            showRestartDialog()
            showNotify()
        }
    }

    fun showNotify() {
        GeneralUtils.showClickNotify(this)
    }

    override fun onPause() {
        super.onPause()
        isActivityPaused = true
        DBManager.setRunBackground(true)
    }

    private fun unregisterBroadcast() {
        if (broadCastRecv != null) {
            try {
                unregisterReceiver(broadCastRecv)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            broadCastRecv = null
        }
    }

    /**
     * The receiver and dialogs are cleaned up before super.onDestroy. Only when MainActivity is
     * destroyed are the cached user and app config in DBManager cleared.
     */
    override fun onDestroy() {
        unregisterBroadcast()
        loadingDialog?.dismiss()
        dismissAllDialog()
        super.onDestroy()
        if ((this.javaClass.canonicalName ?: "") == MainActivity::class.java.canonicalName) {
            DBManager.setItemUser(null)
            DBManager.setItemAppConfig(null)
        }
        System.gc()
    }

    /**
     * The default of 0, and any negative value, means no vibration. API 26 and newer use a
     * one-shot effect at default amplitude, and older versions use vibrate(long). A null Vibrator
     * does nothing.
     */
    fun playVibrator(minilliseconds: Long = 0) {
        if (minilliseconds <= 0) return
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(
                VibrationEffect.createOneShot(
                    minilliseconds,
                    VibrationEffect.DEFAULT_AMPLITUDE,
                ),
            )
        } else {
            vibrator?.vibrate(minilliseconds)
        }
    }

    /**
     * Passing null dismisses the held dialog and empties the slot.
     */
    fun setCurrentDialog(dialog: Dialog?) {
        curDialog?.dismiss()
        curDialog = dialog
    }

    fun setCurrentDialogVoucher(dialog: Dialog?) {
        dialogVoucher?.dismiss()
        dialogVoucher = dialog
    }

    /**
     * Dismisses both slots but keeps the references.
     */
    fun dismissAllDialog() {
        curDialog?.dismiss()
        dialogVoucher?.dismiss()
    }

    /**
     * Open for subclasses; returns at once when the current layout has no frameLayoutITV.
     */
    open fun initITV(isFirstInit: Boolean = false) {
        val frameLayoutITV: FrameLayout? = findViewById(R.id.frameLayoutITV)
        if (frameLayoutITV === null) return
        frameLayoutITV.post {
            frameLayoutITV.height
        }
    }

    /**
     * CLEAR_TOP with REORDER_TO_FRONT brings an existing MainActivity forward and closes the
     * activities above it. On MainActivity itself, only the notification popup is shown.
     */
    fun navigationToMainActivity() {
        if (this !is MainActivity)
            gotoActivity(MainActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        else {
            showNotify()
        }
    }

    private fun getMainActivity(): MainActivity? = if (this !is MainActivity) null else this
}
