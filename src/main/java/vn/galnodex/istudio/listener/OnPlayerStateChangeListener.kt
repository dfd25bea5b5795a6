package vn.galnodex.istudio.listener

/**
 * The player's state changes that the host reacts to.
 */
interface OnPlayerStateChangeListener {
    fun onStateReady()

    fun onStateEnd()

    fun onBuffering()

    fun onPlayerError()
}
