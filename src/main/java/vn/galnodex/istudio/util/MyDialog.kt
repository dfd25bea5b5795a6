package vn.galnodex.istudio.util

import android.app.Dialog
import android.content.Context

/**
 * The module's dialog (BaseActivity.showDialog, the players' quality picker). A dialog whose
 * window is already gone when it is closed is ignored instead of crashing.
 */
class MyDialog(context: Context) : Dialog(context) {
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: IllegalArgumentException) {
        }
    }
}
