package vn.galnodex.istudio.util

import android.content.Context
import com.google.gson.JsonSyntaxException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import vn.go.dradevia.gameShow.ItemSocket
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.stv.model.ItemVersion

/**
 * Null-safe reading of the module's JSON answers (envelope {status, msg, result}). Every reader
 * takes a JSONObject or the JSON text itself; a missing key, a null or a text that is not JSON
 * gives null (0 for numbers, null for booleans) instead of an exception. getString of a nested
 * object or array gives its JSON text, which callers read again.
 */
object JsonParser {

    fun getJsonObject(data: String?): JSONObject? {
        if (data.isNullOrBlank()) return null
        return try {
            JSONObject(data.trim())
        } catch (e: JSONException) {
            null
        }
    }

    fun getJsonObject(jsonObject: JSONObject?, key: String): JSONObject? {
        if (jsonObject == null || jsonObject.isNull(key)) return null
        jsonObject.optJSONObject(key)?.let { return it }
        // An object sent as JSON text inside a string is read as well.
        return getJsonObject(jsonObject.optString(key))
    }

    fun getJsonObject(data: String?, key: String): JSONObject? {
        return getJsonObject(getJsonObject(data), key)
    }

    fun getJsonArray(data: String?): JSONArray? {
        if (data.isNullOrBlank()) return null
        return try {
            JSONArray(data.trim())
        } catch (e: JSONException) {
            null
        }
    }

    fun getJsonArray(jsonObject: JSONObject?, key: String): JSONArray? {
        if (jsonObject == null || jsonObject.isNull(key)) return null
        jsonObject.optJSONArray(key)?.let { return it }
        return getJsonArray(jsonObject.optString(key))
    }

    fun getJsonArray(data: String?, key: String): JSONArray? {
        return getJsonArray(getJsonObject(data), key)
    }

    fun getString(jsonObject: JSONObject?, key: String): String? {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) return null
        return jsonObject.optString(key)
    }

    fun getString(data: String?, key: String): String? {
        return getString(getJsonObject(data), key)
    }

    fun getInt(jsonObject: JSONObject?, key: String): Int {
        if (jsonObject == null || jsonObject.isNull(key)) return 0
        return jsonObject.optInt(key, 0)
    }

    fun getInt(data: String?, key: String): Int {
        return getInt(getJsonObject(data), key)
    }

    fun getBoolean(jsonObject: JSONObject?, key: String): Boolean? {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) return null
        return when (val value = jsonObject.opt(key)) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            else -> value.toString().let { it == "1" || it.equals("true", true) }
        }
    }

    /**
     * The module's settings from the config "result"; null without a result.
     */
    fun parseItemAppConfig(result: JSONObject?): ItemAppConfig? {
        if (result == null) return null
        return fromJson(result.toString(), ItemAppConfig::class.java)
    }

    /**
     * The "version" object of the config result; null when the server names none.
     */
    fun parseItemVersion(result: JSONObject?): ItemVersion? {
        val version = getJsonObject(result, "version") ?: return null
        return ItemVersion(
            getInt(version, "version_code"),
            getString(version, "url"),
            getBoolean(version, "is_update") ?: false,
            getString(version, "title"),
            getString(version, "message")
        )
    }

    /**
     * One news or video item; itemDefault is returned when the object is missing or unreadable.
     */
    fun parseItemNews(context: Context?, json: JSONObject?, itemDefault: ItemNews?): ItemNews? {
        if (json == null) return itemDefault
        return fromJson(json.toString(), ItemNews::class.java) ?: itemDefault
    }

    /**
     * The items of an array, skipping entries that are not objects; null without an array.
     */
    fun parseItemNewsList(context: Context?, jsonArray: JSONArray?): ArrayList<ItemNews>? {
        if (jsonArray == null) return null
        val list = ArrayList<ItemNews>()
        for (i in 0 until jsonArray.length()) {
            val item = parseItemNews(context, jsonArray.optJSONObject(i), null) ?: continue
            list.add(item)
        }
        return list
    }

    /**
     * A game or comment socket message; its "data" may be an object (read as its JSON text).
     */
    fun parseItemSocket(data: String?): ItemSocket? {
        if (data.isNullOrBlank()) return null
        return vn.go.dradevia.util.JsonParser.parseItemSocket(data)
    }

    private fun <T> fromJson(data: String, cla: Class<T>): T? {
        return try {
            GeneralUtils.gson.fromJson(data, cla)
        } catch (e: JsonSyntaxException) {
            null
        } catch (e: RuntimeException) {
            null
        }
    }
}
