package vn.go.dradevia.util

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import vn.go.dradevia.gameShow.ItemMultiGame
import vn.go.dradevia.gameShow.ItemSocket

/**
 * Null-safe reading of the game server's JSON: a missing key or a text that isn't JSON gives null
 * instead of an exception. A nested object or array read as a string comes back as its JSON text.
 */
object JsonParser {
    private val gson = Gson()

    fun getJsonObject(data: String?): JSONObject? {
        if (data.isNullOrBlank()) return null
        return try {
            JSONObject(data.trim())
        } catch (e: Exception) {
            null
        }
    }

    fun getJsonObject(jsonObject: JSONObject?, key: String): JSONObject? =
        if (jsonObject == null || jsonObject.isNull(key)) null else jsonObject.optJSONObject(key)

    fun getJsonArray(jsonObject: JSONObject?, key: String): JSONArray? =
        if (jsonObject == null || jsonObject.isNull(key)) null else jsonObject.optJSONArray(key)

    fun getString(jsonObject: JSONObject?, key: String): String? =
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) null
        else jsonObject.opt(key)?.toString()

    fun getString(data: String?, key: String): String? = getString(getJsonObject(data), key)

    fun getInt(jsonObject: JSONObject?, key: String): Int? = getString(jsonObject, key)?.trim()?.toIntOrNull()

    /**
     * true/false, also written as 1/0 or as text; null when absent or anything else.
     */
    fun getBoolean(jsonObject: JSONObject?, key: String): Boolean? =
        when (getString(jsonObject, key)?.trim()?.lowercase()) {
            "true", "1" -> true
            "false", "0" -> false
            else -> null
        }

    /**
     * A message of the game socket: {type, key, user_id, channel, message, data, is_test, socket_id,
     * ids, connect_key}. "data" is kept as text; when it is an object it is also read as the game
     * item (itemMultiGame), which a message may carry under "itemMultiGame" instead.
     */
    fun parseItemSocket(message: String?): ItemSocket? {
        val obj = getJsonObject(message) ?: return null
        val data = getString(obj, "data")
        val gameJson = getJsonObject(obj, "itemMultiGame") ?: getJsonObject(obj, "data")
        val itemMultiGame = gameJson?.let {
            try {
                gson.fromJson(it.toString(), ItemMultiGame::class.java)
            } catch (e: Exception) {
                null
            }
        }
        val ids = getJsonArray(obj, "ids")?.let { array ->
            ArrayList<String>().apply {
                for (i in 0 until array.length()) {
                    if (!array.isNull(i)) add(array.get(i).toString())
                }
            }
        }
        return ItemSocket(
            type = getString(obj, "type"),
            key = getString(obj, "key"),
            user_id = getString(obj, "user_id"),
            channel = getString(obj, "channel"),
            message = getString(obj, "message"),
            data = data,
            itemMultiGame = itemMultiGame,
            isTest = getBoolean(obj, "is_test") ?: false,
            socket_id = getString(obj, "socket_id"),
            ids = ids,
            connectKey = getString(obj, "connect_key")
        )
    }
}
