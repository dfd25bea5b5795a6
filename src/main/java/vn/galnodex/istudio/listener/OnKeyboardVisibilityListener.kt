package vn.galnodex.istudio.listener

/**
 * Told when the soft keyboard opens or closes (BaseActivity.setOnKeyboardVisibilityListener).
 */
interface OnKeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
