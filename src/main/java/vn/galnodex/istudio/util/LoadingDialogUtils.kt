package vn.galnodex.istudio.util

import android.app.Dialog

/**
 * The waiting dialog GeneralUtils.showLoadingDialog last opened outside the module's activities,
 * so a screen that comes back can close one left open.
 */
object LoadingDialogUtils {
    var loadingDialog: Dialog? = null

    fun hideLoadingDialog() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
        }
        loadingDialog = null
    }
}
