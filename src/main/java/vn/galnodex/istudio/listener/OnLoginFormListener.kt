package vn.galnodex.istudio.listener

/**
 * Result of a sign-in attempt (ServiceUtilTT.autoLogin): true when a user is signed in.
 */
interface OnLoginFormListener {
    fun onLogin(hasLogin: Boolean)
}
