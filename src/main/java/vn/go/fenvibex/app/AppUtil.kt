package vn.go.fenvibex.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import vn.go.fenvibex.listener.OnDialogButtonListener

/**
 * Dialogs and system screens of the utilities module.
 */
object AppUtil {

    /**
     * A two-button dialog; text ids of 0 leave that part out (no title, no message, no button).
     * The left button is the negative one, the right the positive one; the listener also hears the
     * dialog close.
     */
    fun showDialog(
        context: Context,
        cancelable: Boolean,
        title: Int = 0,
        content: Int = 0,
        labelLeftButton: Int = 0,
        labelRightButton: Int = 0,
        onDialogButtonListener: OnDialogButtonListener? = null
    ): AlertDialog? {
        if (context is Activity && (context.isDestroyed || context.isFinishing)) return null
        val builder = AlertDialog.Builder(context).setCancelable(cancelable)
        if (title != 0) builder.setTitle(title)
        if (content != 0) builder.setMessage(content)
        if (labelLeftButton != 0) {
            builder.setNegativeButton(labelLeftButton) { dialog, _ ->
                dialog.dismiss()
                onDialogButtonListener?.onLeftButtonClick()
            }
        }
        if (labelRightButton != 0) {
            builder.setPositiveButton(labelRightButton) { dialog, _ ->
                dialog.dismiss()
                onDialogButtonListener?.onRightButtonClick()
            }
        }
        builder.setOnDismissListener { onDialogButtonListener?.onDismiss() }
        return try {
            builder.show()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The system's settings page of this app (where its permissions are granted).
     */
    fun openAppSystemSettings(activity: Activity) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
