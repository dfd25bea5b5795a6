package vn.go.dradevia.app

import vn.go.dradevia.gameShow.ItemUserGame
import vn.go.dradevia.util.ItemInteractiveConfig

/**
 * What the game module holds while the app runs: the interactive config of the app's channel, the
 * signed-in player and the sub-channel the hub shows. Callers read the first two both as properties
 * and through get...() calls; both forms are served.
 */
object DBGameManager {
    @get:JvmName("itemInteractiveConfig")
    @set:JvmName("itemInteractiveConfig")
    var itemInteractiveConfig: ItemInteractiveConfig? = null

    @get:JvmName("itemUserGame")
    @set:JvmName("itemUserGame")
    var itemUserGame: ItemUserGame? = null

    private var subChannel: String? = null

    fun getItemInteractiveConfig(): ItemInteractiveConfig? = itemInteractiveConfig

    fun getItemUserGame(): ItemUserGame? = itemUserGame

    fun getSubChannel(): String? = subChannel

    fun setSubChannel(value: String?) {
        subChannel = value
    }
}
