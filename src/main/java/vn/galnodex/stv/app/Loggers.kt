/*
 * Forwards error messages to Log.e only when DEBUG_MODE is true. As set, both overloads do
 * nothing.
 */
package vn.galnodex.stv.app

import android.util.Log

object Loggers {
    private const val DEBUG_MODE = false

    @JvmStatic
    fun e(TAG: String, message: Int?) {
        if (DEBUG_MODE) {
            Log.e(TAG, message.toString())
        }
    }

    @JvmStatic
    fun e(TAG: String, message: String?) {
        if (DEBUG_MODE) {
            Log.e(TAG, message.toString())
        }
    }

}
