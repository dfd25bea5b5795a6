package vn.go.dradevia.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Tells its listeners the height of the soft keyboard over an activity: a positive height when it
 * opens or changes, 0 when it closes. It watches the activity's window while resumed (onResume to
 * onPause); each height is reported once.
 */
class KeyboardHeightProvider(private val activity: Activity) {

    interface KeyboardListener {
        fun onHeightChanged(height: Int)
    }

    private val listeners = ArrayList<KeyboardListener>()
    private var lastHeight = -1
    private var rootView: View? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkHeight() }

    fun addKeyboardListener(listener: KeyboardListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeKeyboardListener(listener: KeyboardListener) {
        listeners.remove(listener)
    }

    fun onResume() {
        if (rootView != null) return
        val decor = activity.window?.decorView ?: return
        rootView = decor
        decor.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        checkHeight()
    }

    fun onPause() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        rootView = null
    }

    /**
     * The keyboard's height in pixels: the window's IME inset where the system reports one,
     * otherwise the part of the window below its visible frame.
     */
    fun getKeyboardHeight(): Int {
        val view = rootView ?: activity.window?.decorView ?: return 0
        val insets = ViewCompat.getRootWindowInsets(view)
        if (insets != null) {
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            if (ime > 0 || insets.isVisible(WindowInsetsCompat.Type.ime())) {
                val navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                return (ime - navigation).coerceAtLeast(0)
            }
        }
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        val screenHeight = view.rootView.height
        if (screenHeight <= 0 || visible.bottom <= 0) return 0
        val height = screenHeight - visible.bottom
        // Less than a sixth of the window is taken by system bars, not by a keyboard.
        return if (height > screenHeight / 6) height else 0
    }

    private fun checkHeight() {
        val height = getKeyboardHeight()
        if (height == lastHeight) return
        lastHeight = height
        for (listener in ArrayList(listeners)) {
            listener.onHeightChanged(height)
        }
    }
}
