package vn.galnodex.istudio.listener

/**
 * Told when the loading dialog is cancelled by the user (BaseActivity.showLoadingDialog).
 */
interface OnCancelListener {
    fun onCancel(isCancel: Boolean)
}
