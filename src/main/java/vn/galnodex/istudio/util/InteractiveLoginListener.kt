package vn.galnodex.istudio.util

import vn.galnodex.istudio.listener.OnLoginFormListener

/**
 * Holds an "interactive" socket message that came while no user was signed in; once the sign-in
 * started for it succeeds, the message is handled again (without signing in a second time).
 */
class InteractiveLoginListener(
    private val socketNotifyListener: SocketNotifyListener,
    private val data: String?
) : OnLoginFormListener {
    override fun onLogin(hasLogin: Boolean) {
        if (hasLogin) socketNotifyListener.handleSocketInteractive(data, false)
    }
}
