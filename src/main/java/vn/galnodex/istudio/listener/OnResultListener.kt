package vn.galnodex.istudio.listener

/**
 * A screen's outcome handed back to whoever opened it: success and a message or value.
 */
interface OnResultListener {
    fun onResult(isSuccess: Boolean, msg: String?)
}
