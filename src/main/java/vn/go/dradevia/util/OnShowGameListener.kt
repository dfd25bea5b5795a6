package vn.go.dradevia.util

import vn.go.dradevia.gameShow.ItemSocket

/**
 * What a screen hosting the game show hears from GameUtils.addGameSocketIO and from the game
 * sheets: a question sheet shown or closed, the viewer count, and the messages of the game server.
 * Every step has an empty default, so a host overrides only the ones it needs.
 */
interface OnShowGameListener {
    fun onShow() {}

    fun onDismiss() {}

    /**
     * message: the number of viewers, as text.
     */
    fun onUpdateViews(message: String?) {}

    fun onStop(message: String?) {}

    fun onNotify(message: String?, itemSocket: ItemSocket?) {}

    fun onWin(message: String?, itemSocket: ItemSocket?) {}

    fun onLose(message: String?, itemSocket: ItemSocket?) {}

    /**
     * A question came folded into an icon; tapping the icon opens it.
     */
    fun onShowIcon(icon: String?, itemSocket: ItemSocket?) {}
}
