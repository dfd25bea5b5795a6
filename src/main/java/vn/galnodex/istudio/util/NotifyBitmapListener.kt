/*
 * Turns a finished image load into a notification: when the bitmap arrives, it is passed along
 * with the message, title, target class, notify type and Parcelable item held since construction
 * to GeneralUtils.showNotifyImageBitmap.
 */
package vn.galnodex.istudio.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable

class NotifyBitmapListener(
    private val context: Context,
    private val msg: String?,
    private val title: String?,
    private val cla: Class<*>,
    private val typeNotify: String?,
    private val itemObj: Parcelable?
) : GeneralUtils.OnLoadImageBitmapListener {

    override fun onResourceReady(resource: Bitmap?) {
        GeneralUtils.showNotifyImageBitmap(context, msg, title, resource, cla, typeNotify, itemObj)
    }

}
