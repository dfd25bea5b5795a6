/*
 * Shows a WebView's full-screen element, such as video, in a full-screen Dialog, forcing sensor
 * landscape while it is open and restoring the activity's own orientation afterwards.
 * onShowCustomView saves the view, the callback and the current orientation, then moves the view
 * into the dialog; onHideCustomView uses that saved state to tear it down, so it must follow a
 * show. The dialog is created lazily once and reused across shows.
 */
package vn.galnodex.stv.util

import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import vn.galnodex.stv.app.AppUtil

class MyChromeClient(private val activity: Activity) : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var originalOrientation = 0
    private var originalSystemUiVisibility = 0
    private var fullScreenDialog: Dialog? = null

    override fun getDefaultVideoPoster(): Bitmap? {
        try {
            // The poster bitmap is only supplied while a custom view is showing.
            if (customView == null) {
                return null
            }
            return BitmapFactory.decodeResource(activity.resources, 2130837573)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onHideCustomView() {
        activity.requestedOrientation = originalOrientation
        // The callback is set only by onShowCustomView, so this method must not run before a show.
        customViewCallback!!.onCustomViewHidden()
        customViewCallback = null
        closeFullScreenDialog()
        customView = null
        // Applied again because closeFullScreenDialog sets sensor portrait, which would otherwise
        // be left in place.
        activity.requestedOrientation = originalOrientation
        AppUtil.showFullScreen(activity, false)
        super.onHideCustomView()
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second show while one is active ends the current one instead of stacking views.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        originalSystemUiVisibility = activity.window.decorView.systemUiVisibility
        // Saved before the switch to landscape below, so onHideCustomView restores the orientation
        // the activity had.
        originalOrientation = activity.requestedOrientation
        customViewCallback = callback
        openFullScreenDialog()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        AppUtil.showFullScreen(activity, true)
        super.onShowCustomView(view, callback)
    }

    private fun initFullscreenDialog() {
        // Back inside the dialog routes through onHideCustomView so the callback, orientation and
        // full-screen state are all restored, not only the dialog.
        fullScreenDialog = object : Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                // Back leaves the full-screen video the way the page's own exit does.
                if (customView != null) {
                    this@MyChromeClient.onHideCustomView()
                    return
                }
                super.onBackPressed()
            }
        }
    }

    private fun openFullScreenDialog() {
        if (fullScreenDialog == null) {
            initFullscreenDialog()
        }
        (activity.window.decorView as FrameLayout).removeView(customView)
        if (fullScreenDialog != null) {
            fullScreenDialog!!.addContentView(
                customView!!, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        fullScreenDialog?.show()
    }

    fun closeFullScreenDialog() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        if (fullScreenDialog == null) {
            initFullscreenDialog()
        }
        (customView?.parent as? ViewGroup)?.removeView(customView)
        fullScreenDialog?.dismiss()
    }
}
