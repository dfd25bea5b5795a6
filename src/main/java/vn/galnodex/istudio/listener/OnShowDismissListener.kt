package vn.galnodex.istudio.listener

/**
 * Told when a dialog fragment is shown and dismissed; showing is optional to handle.
 */
interface OnShowDismissListener {
    fun onShow() {}

    fun onDismiss()
}
