package vn.galnodex.stv.util;

import org.json.JSONException;
import org.json.JSONObject;

import vn.galnodex.stv.model.ItemAppConfig;
import vn.galnodex.stv.model.ItemVersion;
import vn.galnodex.stv.model.ItemWeather;

/**
 * Null-safe reading of the API's JSON: a missing key or a text that isn't JSON gives null, 0 or ""
 * instead of an exception. A nested object or array read with getString comes back as its JSON
 * text, which the callers parse again.
 */
public class JsonParser {

    public static JSONObject getJsonObject(String data) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(data.trim());
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.optJSONObject(key);
    }

    public static int getInt(JSONObject jsonObject, String key) {
        return jsonObject == null ? 0 : jsonObject.optInt(key, 0);
    }

    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return "";
        }
        return jsonObject.optString(key, "");
    }

    /** The app's settings from the config result; null when there is no result. */
    public static ItemAppConfig parseItemAppConfig(JSONObject result) {
        if (result == null) {
            return null;
        }
        return new ItemAppConfig(getString(result, "app_id"), getString(result, "app_name"),
                getString(result, "logo"), getString(result, "background"),
                getString(result, "bg_header"), getString(result, "bg_launch"),
                getString(result, "video_view"), getString(result, "info"),
                getString(result, "link_share_app"), getString(result, "terms_of_use_url"),
                result.optBoolean("theme_server", false), getInt(result, "theme_style"));
    }

    /** The config result's "version" object; null when the server names none. */
    public static ItemVersion parseItemVersion(JSONObject result) {
        JSONObject version = getJsonObject(result, "version");
        if (version == null) {
            return null;
        }
        return new ItemVersion(getInt(version, "version_code"), getString(version, "url"),
                version.optBoolean("is_update", false), getString(version, "title"),
                getString(version, "message"));
    }

    /** The config result's "weather" object; null when the server sends none. */
    public static ItemWeather parseItemWeather(JSONObject result) {
        JSONObject weather = getJsonObject(result, "weather");
        if (weather == null) {
            return null;
        }
        return new ItemWeather(getString(weather, "location"), getString(weather, "temperature"),
                getString(weather, "icon"));
    }
}
