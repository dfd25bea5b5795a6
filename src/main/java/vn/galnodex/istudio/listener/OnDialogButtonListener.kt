package vn.galnodex.istudio.listener

/**
 * The two buttons of the module's dialogs (BaseActivity.showDialog, GeneralUtils.showDialog).
 */
interface OnDialogButtonListener {
    fun onLeftButtonClick()

    fun onRightButtonClick()
}
