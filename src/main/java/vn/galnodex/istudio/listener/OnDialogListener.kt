package vn.galnodex.istudio.listener

/**
 * Confirm and cancel of the V4 dialogs (GeneralUtils.showDialogV4).
 */
interface OnDialogListener {
    fun onConfirmButtonClick()

    fun onCancelButtonClick()
}
