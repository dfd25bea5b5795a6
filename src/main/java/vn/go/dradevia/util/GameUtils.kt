package vn.go.dradevia.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import org.json.JSONObject
import vn.galnodex.stv.app.Loggers
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.GameIOFragment
import vn.go.dradevia.gameShow.IconFragment
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.service.SocketIOManager

/**
 * The game show on the game server's socket (the config's port_socket and path_socket).
 *
 * Everything goes on the event "game" as JSON {type, key, user_id, channel, message, data, ids,
 * is_test}. From the server, by key: "show" (data: the question, an ItemMultiGame; folded into an
 * icon when it has one), "stop" (closes the question), "win" / "lose" / "notify" (for the players in
 * user_id / ids, everyone when both are empty), "views" (message: the viewer count). From the app:
 * "join" (an answer, data: the player with the answer, sent by GameIOFragment), "join_game" and
 * "out_game" (a player comes to / leaves a channel's screen). Messages of another channel (other
 * than "all") are ignored, test messages (is_test) reach admins only.
 */
object GameUtils {
    const val EVENT_GAME = "game"
    const val KEY_SHOW = "show"
    const val KEY_STOP = "stop"
    const val KEY_WIN = "win"
    const val KEY_LOSE = "lose"
    const val KEY_NOTIFY = "notify"
    const val KEY_VIEWS = "views"
    const val KEY_JOIN = "join"
    const val KEY_JOIN_GAME = "join_game"
    const val KEY_OUT_GAME = "out_game"
    private const val TAG = "GameUtils"
    private const val TAG_GAME = "GameIOFragment"
    private const val TAG_ICON = "GameIconFragment"

    /**
     * The height of the area the question sheets cover, in pixels (0: their own height).
     */
    @get:JvmName("heightGameShow")
    @set:JvmName("heightGameShow")
    var HEIGHT_GAME_SHOW: Int = 0

    fun setHEIGHT_GAME_SHOW(height: Int) {
        HEIGHT_GAME_SHOW = height
    }

    /**
     * The connection to the game server, shared by the game show and whatever else the module sends
     * on it (comments, notices).
     */
    val socketIOManager = SocketIOManager()

    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    private var fragmentManager: FragmentManager? = null
    private var onShowGameListener: OnShowGameListener? = null
    private var gameChannel: String? = null
    private var gameFragment: GameIOFragment? = null
    private var iconFragment: IconFragment? = null

    private val gameListener = object : SocketIOManager.OnMessageListener {
        override fun onMessage(message: String) {
            mainHandler.post { handleGameMessage(message) }
        }
    }

    /**
     * Connects the shared socket to the server the interactive config names; null while there is
     * no config or it names no socket.
     */
    fun connectSocket(): SocketIOManager? {
        val config = DBGameManager.itemInteractiveConfig ?: return null
        val url = config.portSocket?.trim()
        if (url.isNullOrEmpty()) return null
        socketIOManager.connect(url, config.pathSocket)
        return socketIOManager
    }

    /**
     * Fetches the app channel's interactive config and keeps it (DBGameManager); a game show already
     * listening moves to the socket the new config names.
     */
    fun getConfig(context: Context?, listener: ServiceGameManager.OnGetConfigInteractiveListener? = null) {
        AppUtils.remember(context)
        ServiceGameManager.getConfigInteractive(
            context,
            ConstantTT.CHANEL_KEY,
            object : ServiceGameManager.OnGetConfigInteractiveListener {
                override fun onResponse(isSuccess: Boolean, message: String?, item: ItemInteractiveConfig?) {
                    if (item != null && (fragmentManager != null || socketIOManager.socket != null)) {
                        connectSocket()
                    }
                    listener?.onResponse(isSuccess, message, item)
                }
            },
            true
        )
    }

    /**
     * Starts the game show for a screen: questions of channel open over it in fragmentManager, and
     * listener hears the sheets and results. One screen at a time: a later call takes over.
     */
    fun addGameSocketIO(
        fragmentManager: FragmentManager,
        listener: OnShowGameListener?,
        channel: String? = ConstantTT.CHANEL_KEY
    ) {
        this.fragmentManager = fragmentManager
        this.onShowGameListener = listener
        this.gameChannel = channel ?: ConstantTT.CHANEL_KEY
        socketIOManager.removeEvent(EVENT_GAME)
        socketIOManager.addEvent(EVENT_GAME, gameListener)
        connectSocket()
    }

    /**
     * Stops the game show: no more questions open, the open ones close.
     */
    fun removeGameEventListener() {
        socketIOManager.removeEvent(EVENT_GAME)
        dismissGame()
        fragmentManager = null
        onShowGameListener = null
        gameChannel = null
    }

    /**
     * Tells the server the player came to channel's screen.
     */
    fun joinGame(channel: String?) {
        sendPresence(KEY_JOIN_GAME, channel)
    }

    /**
     * Tells the server the player left channel's screen.
     */
    fun outGame(channel: String?) {
        sendPresence(KEY_OUT_GAME, channel)
    }

    private fun sendPresence(key: String, channel: String?) {
        val socket = connectSocket() ?: return
        val user = DBGameManager.itemUserGame
        val json = createJsonGame(EVENT_GAME, key, user?.id, null, null, channel ?: ConstantTT.CHANEL_KEY)
        if (user != null) {
            json.put("data", JsonParser.getJsonObject(gson.toJson(user)))
        }
        socket.sendMessage(EVENT_GAME, json.toString())
    }

    /**
     * A message of the game socket: {type, key, user_id, channel, message, data}; null values are
     * left out.
     */
    fun createJsonGame(
        type: String?,
        key: String?,
        userId: String?,
        message: String?,
        data: String?,
        channel: String?
    ): JSONObject {
        val json = JSONObject()
        json.put("type", type)
        json.put("key", key)
        json.put("user_id", userId)
        json.put("channel", channel)
        json.put("message", message)
        if (data != null) {
            json.put("data", JsonParser.getJsonObject(data) ?: data)
        }
        return json
    }

    fun hideKeyboard(context: Context?) {
        val activity = findActivity(context) ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /**
     * Handles one message of the "game" event (on the main thread).
     */
    fun handleGameMessage(message: String?) {
        val item = JsonParser.parseItemSocket(message) ?: return
        val channel = gameChannel ?: return
        val listener = onShowGameListener
        if (!item.channel.isNullOrEmpty() && item.channel != channel && item.channel != "all") return
        if (item.isTest && DBGameManager.itemUserGame?.isAdmin != true) return
        when (item.key) {
            KEY_SHOW -> showGame(item)
            KEY_STOP -> {
                dismissGame()
                listener?.onStop(item.message)
            }
            KEY_WIN -> if (isForMe(item)) listener?.onWin(item.message, item)
            KEY_LOSE -> if (isForMe(item)) listener?.onLose(item.message, item)
            KEY_NOTIFY -> if (isForMe(item)) listener?.onNotify(item.message, item)
            KEY_VIEWS -> listener?.onUpdateViews(item.message)
            else -> Loggers.e(TAG, "ignored: ${item.key}")
        }
    }

    private fun isForMe(item: ItemSocket): Boolean {
        val ids = item.ids
        if (item.user_id.isNullOrEmpty() && ids.isNullOrEmpty()) return true
        val me = DBGameManager.itemUserGame?.id ?: return false
        return item.user_id == me || ids?.contains(me) == true
    }

    private fun showGame(item: ItemSocket) {
        val game = item.itemMultiGame ?: return
        val fm = fragmentManager ?: return
        if (fm.isDestroyed || fm.isStateSaved) return
        val open = gameFragment
        if (open != null && open.isAdded && game.gameId != null && open.itemObj?.gameId == game.gameId) {
            open.itemSocket = item
            open.updateUI(game)
            return
        }
        dismissGame()
        if (!game.icon.isNullOrEmpty()) {
            showIcon(fm, item)
            onShowGameListener?.onShowIcon(game.icon, item)
        } else {
            openGame(fm, item)
        }
    }

    private fun showIcon(fm: FragmentManager, item: ItemSocket) {
        val icon = IconFragment.newInstance(item, HEIGHT_GAME_SHOW.takeIf { it > 0 })
        icon.onClickListener = object : IconFragment.OnClickIconListener {
            override fun onClick(itemSocket: ItemSocket?, iconFragment: IconFragment?, itemMenuInteractive: ItemMenuInteractive?) {
                val manager = fragmentManager ?: return
                iconFragment?.dismiss()
                this@GameUtils.iconFragment = null
                if (itemSocket != null && !manager.isStateSaved) openGame(manager, itemSocket)
            }
        }
        iconFragment = icon
        icon.showNow(fm, TAG_ICON)
    }

    private fun openGame(fm: FragmentManager, item: ItemSocket) {
        val fragment = GameIOFragment()
        val args = Bundle()
        args.putParcelable("data", item)
        args.putInt("height", HEIGHT_GAME_SHOW)
        fragment.arguments = args
        fragment.channel = gameChannel ?: ConstantTT.CHANEL_KEY
        fragment.onShowDismissListener = object : OnShowGameListener {
            override fun onShow() {
                onShowGameListener?.onShow()
            }

            override fun onDismiss() {
                if (gameFragment === fragment) gameFragment = null
                onShowGameListener?.onDismiss()
            }
        }
        fragment.onCLickSubmitButtonListener = object : GameIOFragment.OnCLickSubmitButtonListener {
            override fun onClick(dataSubmit: String, answer: String) {
                connectSocket()?.sendMessage(EVENT_GAME, dataSubmit)
            }
        }
        gameFragment = fragment
        fragment.showNow(fm, TAG_GAME)
    }

    private fun dismissGame() {
        gameFragment?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
        gameFragment = null
        iconFragment?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
        iconFragment = null
    }
}
