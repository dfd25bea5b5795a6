package vn.galnodex.istudio.listener

/**
 * Result of a small lookup request (ServiceUtilTT.getNameUser, ServiceManager.getNameUser): on
 * success data holds the value found, on failure the message to show.
 */
interface OnResultRequestListener {
    fun onResult(isSuccess: Boolean, data: String?, message: String?)
}
