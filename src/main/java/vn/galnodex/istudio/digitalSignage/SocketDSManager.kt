/*
 * Keeps one Socket.IO connection for digital-signage support traffic and turns incoming store
 * messages into local broadcasts and notifications. Each connect builds the client options from
 * the stored headers, url and path. It wires the connect, disconnect and error callbacks to an
 * OnSocketListener and forwards named events to OnMessageListener callbacks. The companion holds
 * one shared instance: initSocket replaces it, connects, then subscribes the notification and
 * general events, whose payloads go through handleNotification. Outgoing messages are JSON strings
 * built by createSocketJson and emitted on the shared socket.
 */
package vn.galnodex.istudio.digitalSignage

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import java.net.URI
import org.json.JSONObject
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.util.GeneralUtils

class SocketDSManager {
  /**
   * Read only when configOptions runs, so headers added after connect take effect on the next
   * connect or reConnect. A repeated key replaces its earlier value.
   */
  private val headers = HashMap<String, List<String>>()

  /**
   * Reconnection has Int.MAX_VALUE attempts and waits from 1 s up to 5 s, each delay varied by up
   * to half. Path is read from the field, so connect must set it before calling this.
   */
  private fun configOptions(): IO.Options {
    val builder = IO.Options.builder()
      .setForceNew(false)
      .setMultiplex(true)
      .setTransports(arrayOf(WebSocket.NAME))
      .setUpgrade(true)
      .setRememberUpgrade(false)
      .setPath(path)
      .setReconnection(true)
      .setReconnectionAttempts(Int.MAX_VALUE)
      .setReconnectionDelay(1_000)
      .setReconnectionDelayMax(5_000)
      .setRandomizationFactor(0.5)
      .setTimeout(15_000)
    if (headers.isNotEmpty()) {
      builder.setExtraHeaders(headers)
    }
    return builder.build()
  }

  fun addHeader(key: String, value: String) {
    headers[key] = listOf(value)
  }

  fun addAuthorizationHeader(token: String) {
    headers["Authorization"] = listOf("Bearer $token")
  }

  var socket: Socket? = null
  /**
   * Always closes the previous socket first. Handlers added through addEvent belong to that old
   * socket, so they must be added again after each connect.
   */
  fun connect(url: String, path: String? = null) {
    close()
    this.url = url
    this.path = path
    val options = configOptions()
    try {
      // The JVM system property "stv.standin.socket" (absent on a device) points the socket at that server.
      socket = IO.socket(URI.create(System.getProperty(STAND_IN_SOCKET_PROPERTY) ?: url), options)
    } catch (e: Exception) {
      e.printStackTrace()
      // A malformed URL ends here with closeByUser false and no new socket, so later emits and
      // addEvent calls do nothing.
      onSocketListener?.onClosed(false, "${e.message}")
      return
    }
    socket?.on(Socket.EVENT_CONNECT) {
      onSocketListener?.onConnected()
    }
    socket?.on(Socket.EVENT_DISCONNECT) {
      // All callback arguments are joined with newlines, e.g. two arguments "a" and "b" give
      // "a\nb"; no arguments give an empty reason.
      var s = ""
      for (o in it) {
        if (s.isNotEmpty()) {
          s += "\n"
        }
        s += "$o"
      }
      onSocketListener?.onDisconnect(s)
    }
    socket?.on(Socket.EVENT_CONNECT_ERROR) {
      // Same joining as for disconnect, reported to the listener as a failure.
      var s = ""
      for (o in it) {
        if (s.isNotEmpty()) {
          s += "\n"
        }
        s += "$o"
      }
      onSocketListener?.onFailure(s)
    }
    socket?.connect()
  }

  var onSocketListener: OnSocketListener? = null

  /**
   * Each argument of an event reaches onMessage as its own call, and a null argument arrives as an
   * empty string. Nothing is registered while no socket exists.
   */
  fun addEvent(event: String, onMessageListener: OnMessageListener?) {
    socket?.on(event) {
      for (o in it) {
        onMessageListener?.onMessage(o?.toString() ?: "")
      }
    }
  }

  fun removeEvent(event: String) {
    socket?.off(event)
  }

  fun removeAllEvent() {
    socket?.off()
  }

  fun sendMessage(event: String, jsonObject: JSONObject) {
    socket?.emit(event, jsonObject)
  }

  fun sendMessage(event: String, message: String) {
    socket?.emit(event, message)
    Loggers.e(TAG, "$event///$message")
  }

  fun sendMessage(event: String, message: String, socketId: String) {
    socket?.emit(event, message)
    Loggers.e(TAG, "$event///$message")
  }

  /**
   * Does nothing without a socket or with an empty url. Otherwise the listener hears
   * onClosed(true, "") before the socket shuts. Every handler is then removed and the reference
   * dropped, so a second close returns at once.
   */
  fun close() {
    if (socket == null) return
    if (url.isNullOrEmpty()) return
    onSocketListener?.onClosed(true, "")
    socket?.close()
    removeAllEvent()
    socket = null
  }

  /**
   * After this close, connect's own close finds no socket and returns at once; options are rebuilt
   * from the stored url and path.
   */
  fun reConnect() {
    close()
    if (url.isNullOrEmpty()) return
    connect(url!!, path)
  }

  var url: String? = null
  var path: String? = null

  interface OnSocketListener {
    fun onFailure(message: String)
    fun onClosed(closeByUser: Boolean, reason: String)
    fun onConnected()
    fun onDisconnect(reason: String)
  }

  interface OnMessageListener {
    fun onMessage(message: String)
  }

  companion object {
    private const val TAG = "SocketManagerDS"
    const val STAND_IN_SOCKET_PROPERTY = "stv.standin.socket"
    const val SOCKET_EVENT_LOCATION = "location"
    const val SOCKET_EVENT_NOTIFICATION = "notification"
    const val SOCKET_EVENT_GENERAL = "general"

    private var socketManager: SocketDSManager? = null
    /**
     * Together with deviceIdOnScreen, this decides in handleNotification whether a system
     * notification is shown.
     */
    var supportOnScreen = false
    var deviceIdOnScreen: String? = null
    /**
     * The listener is set before connect so an early URL failure reaches it. Events are added
     * after connect because addEvent needs the socket that connect has just created.
     */
    fun initSocket(context: Context) {
      socketManager?.close()
      socketManager = newInstance()
      socketManager?.apply {
        onSocketListener = object : OnSocketListener {
          override fun onFailure(message: String) {
            Loggers.e("Socket", "SocketManager: onFailure: $message")
          }

          override fun onClosed(closeByUser: Boolean, reason: String) {
            Loggers.e("Socket", "SocketManager: onClosed: userClosed = $closeByUser, reason = $reason")
          }

          override fun onDisconnect(reason: String) {
          }

          override fun onConnected() {
          }
        }
      }
      socketManager?.connect("https://app.example", "/notify")
      addEventNotification(context)
    }

    private fun addEventNotification(context: Context) {
      socketManager?.addEvent(SOCKET_EVENT_NOTIFICATION, object : OnMessageListener {
        override fun onMessage(message: String) {
          Loggers.e("Socket", "addEventNotification: onMessage: $message")
          try {
            handleSocketMessage(context, message)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      })
      // The general event shares the notification handling, so both events reach
      // handleNotification the same way.
      socketManager?.addEvent(SOCKET_EVENT_GENERAL, object : OnMessageListener {
        override fun onMessage(message: String) {
          Loggers.e("Socket", "addEventNotification: onMessage: $message")
          try {
            handleSocketMessage(context, message)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      })
    }

    fun closeSocket() {
      socketManager?.close()
    }
    /**
     * A null message is sent as the text "null" because of the string template.
     */
    fun sendSocket(message: String?, event: String = SOCKET_EVENT_NOTIFICATION) {
      socketManager?.sendMessage(event, "$message")
    }
    fun sendSocketGeneral(
      context: Context,
      type: String?,
      message: String? = null,
      event: String = SOCKET_EVENT_GENERAL,
      addNotify: Boolean = false,
      deviceId: String? = null,
      deviceName: String? = null,
      storeId: String? = null,
      signageDeviceId: String? = null
    ) {
      if(addNotify && !message.isNullOrEmpty()){
      }

      sendSocket(createSocketJson(
        context = context,
        type = type,
        message = message,
        deviceId = deviceId,
        deviceName = deviceName,
        storeId = storeId,
        signageDeviceId = signageDeviceId
      ).toString(), event)
    }

    private fun createSocketJson(
      context: Context,
      type: String?,
      message: String? = "",
      deviceId: String? = null,
      deviceName: String? = null,
      storeId: String? = null,
      signageDeviceId: String? = null
    ): JSONObject {
      // org.json drops a key whose value is null, so a missing id or an unset socket id is left
      // out rather than sent. user_id becomes the text "null" when no user is stored.
      return JSONObject().apply {
        put("device_id", deviceId)
        put("device_name", deviceName)
        put("store_id", storeId)
        put("type", type)
        put("message", message)
        put("socket_id", socketManager?.socket?.id())
        put("sent_by", "admin")
        put("sent_type", "store")
        put("user_id", DBManager.getItemUser()?.id.toString())
        put("signage_device_id", signageDeviceId)
      }
    }

    fun newInstance(): SocketDSManager {
      return SocketDSManager()
    }

    private fun handleSocketMessage(context: Context, message: String) {
      handleNotification(context, message)
    }

    fun handleNotification(
      context: Context,
      jsonData: String
    ) {
      // Any parsing or processing error is caught at the end, so a bad payload only prints a stack
      // trace.
      try {
        // 1. Parse chuỗi JSON thành ItemFCM bằng Gson
        val fcm: ItemFCM = GeneralUtils.gson.fromJson(jsonData, ItemFCM::class.java) ?: return

        // Kiểm tra ID cửa hàng
        if (fcm.storeId != DBManager.getItemUser()?.store?.id) return

        // Only three types go on: call_waiter and call_payment keep the name "device", and notify
        // becomes a "store" message. Any other type returns before any broadcast.
        var action: String? = null
        var name = "device"
        when (fcm.type) { // Sử dụng biến 'type' đã parse
          "call_waiter" -> action = "ACTION_CALL_WAITER"
          "call_payment" -> action = "ACTION_CALL_PAYMENT"
          "notify" -> {
            name = "store"
            action = "ACTION_SEND_RESPONSE"
          }

          else -> {}
        }

        if (action.isNullOrEmpty()) {
          return
        }
        // setPackage limits the broadcast to receivers in this app.
        val intent = Intent(action).setPackage(context.packageName)
        // The message id is the current time in milliseconds, as text.
        val id = System.currentTimeMillis().toString()
        val itemDSMessage = ItemDSMessage(
          id,
          null,
          fcm.deviceId,
          fcm.storeId,
          fcm.deviceName,
          null,
          message = fcm.message,
          createdAt = GeneralUtils.getCurrentDateString(),
          type = name,
        )
        // No notification appears only when supportOnScreen is true and deviceIdOnScreen is null
        // or empty or equals the sender's device id; "store" messages never raise one.
        if (!(supportOnScreen && (deviceIdOnScreen.isNullOrEmpty() || deviceIdOnScreen == fcm.deviceId))) {
          if (name != "store") {
            GeneralUtils.showNotify(
              context,
              fcm.message,
              fcm.deviceName,
              channelId = "DS_SUPPORT"
            )
          }
        }
        val itemDeviceSupportList = DBManager.getItemDeviceSupportList()
        // Only the first entry with the sender's deviceId is updated and moved to the front. Store
        // messages reset its count to 0, and others add one, e.g. null becomes 1 and 3 becomes 4.
        // The break also stops iterating right after the list is reordered.
        for (item in itemDeviceSupportList) {
          if (item.deviceId == itemDSMessage.deviceId) {
            item.message = itemDSMessage.message
            item.sender = itemDSMessage.name
            if (itemDSMessage.type == "store") {
              item.count = 0
            } else {
              var count = item.count ?: 0
              count++
              item.count = count
            }
            item.createdAt = GeneralUtils.getCurrentDateString()
            itemDeviceSupportList.apply {
              remove(item)
              add(0, item)
            }
            item.itemDSMessageList?.add(itemDSMessage)
            break
          }
        }
        // The broadcast goes out even when no list entry matched.
        intent.putExtra("data", itemDSMessage as Parcelable)
        context.sendBroadcast(intent)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

}
