package vn.galnodex.istudio.listener

/**
 * Told when the player's controller is shown or hidden.
 */
interface OnPlayerControllerListener {
    fun onShow()

    fun onHide()
}
