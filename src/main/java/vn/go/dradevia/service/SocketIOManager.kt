package vn.go.dradevia.service

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.net.URI
import org.json.JSONObject
import vn.galnodex.stv.app.Loggers

/**
 * One socket.io connection (client 2.x, Socket.IO v4 protocol). Listeners are kept by event name
 * and stay registered across connect, close and a new connect, so a screen may add its events before
 * or after the socket connects. Messages arrive on the socket's thread, each argument of an event as
 * text (a JSON object as its JSON).
 */
class SocketIOManager {

    interface OnMessageListener {
        fun onMessage(message: String)
    }

    /** Told when a closed socket has finished closing. */
    interface CloseSocketListenner {
        fun onClosed()
    }

    interface OnSocketListener {
        fun onConnected() {}

        fun onDisconnect(reason: String) {}

        fun onFailure(message: String) {}
    }

    var socket: Socket? = null
        private set
    var url: String? = null
        private set
    var path: String? = null
        private set
    var onSocketListener: OnSocketListener? = null

    private val listeners = LinkedHashMap<String, MutableList<OnMessageListener>>()
    private val emitters = HashMap<String, Emitter.Listener>()

    /**
     * Connects to url (a namespace in its path, e.g. "wss://host:8088/interactive"); path is the
     * server's socket.io path ("/socket.io" when empty). Connecting again to the same url and path
     * keeps the connection; another one replaces it.
     */
    @Synchronized
    fun connect(url: String, path: String? = null) {
        val cleanPath = path?.trim()?.takeIf { it.isNotEmpty() }
        if (socket != null && url == this.url && cleanPath == this.path) {
            if (socket?.isActive() != true) socket?.connect()
            return
        }
        close()
        this.url = url
        this.path = cleanPath
        val builder = IO.Options.builder()
            .setForceNew(true)
            .setReconnection(true)
            .setReconnectionDelay(1_000)
            .setReconnectionDelayMax(5_000)
            .setTimeout(15_000)
        cleanPath?.let { builder.setPath(if (it.startsWith("/")) it else "/$it") }
        val newSocket = try {
            IO.socket(URI.create(url.trim()), builder.build())
        } catch (e: Exception) {
            Loggers.e(TAG, "connect $url: ${e.message}")
            onSocketListener?.onFailure("${e.message}")
            return
        }
        socket = newSocket
        newSocket.on(Socket.EVENT_CONNECT) { onSocketListener?.onConnected() }
        newSocket.on(Socket.EVENT_DISCONNECT) { args -> onSocketListener?.onDisconnect(join(args)) }
        newSocket.on(Socket.EVENT_CONNECT_ERROR) { args -> onSocketListener?.onFailure(join(args)) }
        for (event in listeners.keys) attach(newSocket, event)
        newSocket.connect()
    }

    fun isConnected(): Boolean = socket?.connected() == true

    /**
     * Adds a listener of event; one listener object is added once.
     */
    @Synchronized
    fun addEvent(event: String, listener: OnMessageListener) {
        val list = listeners.getOrPut(event) { ArrayList() }
        if (!list.contains(listener)) list.add(listener)
        socket?.let { if (!emitters.containsKey(event)) attach(it, event) }
    }

    /**
     * Removes every listener of event.
     */
    @Synchronized
    fun removeEvent(event: String) {
        listeners.remove(event)
        emitters.remove(event)?.let { socket?.off(event, it) }
    }

    @Synchronized
    fun removeEvent(event: String, listener: OnMessageListener) {
        val list = listeners[event] ?: return
        list.remove(listener)
        if (list.isEmpty()) removeEvent(event)
    }

    @Synchronized
    fun removeAllEvent() {
        for (event in ArrayList(listeners.keys)) removeEvent(event)
    }

    fun sendMessage(event: String, message: String) {
        Loggers.e(TAG, "$event >> $message")
        socket?.emit(event, message)
    }

    fun sendMessage(event: String, jsonObject: JSONObject) {
        Loggers.e(TAG, "$event >> $jsonObject")
        socket?.emit(event, jsonObject)
    }

    /**
     * Closes the connection; the listeners stay for the next connect.
     */
    @Synchronized
    fun close() {
        val old = socket ?: return
        socket = null
        emitters.clear()
        old.off()
        old.close()
    }

    private fun attach(target: Socket, event: String) {
        val emitter = Emitter.Listener { args ->
            val current = synchronized(this) { listeners[event]?.let { ArrayList(it) } } ?: return@Listener
            for (arg in args) {
                val text = arg?.toString() ?: ""
                Loggers.e(TAG, "$event << $text")
                for (listener in current) {
                    try {
                        listener.onMessage(text)
                    } catch (e: Exception) {
                        Loggers.e(TAG, "$event: ${e.message}")
                    }
                }
            }
        }
        emitters[event] = emitter
        target.on(event, emitter)
    }

    private fun join(args: Array<out Any?>): String = args.joinToString("\n") { "$it" }

    companion object {
        private const val TAG = "SocketIOManager"
    }
}
