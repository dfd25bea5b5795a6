// The project's stand-in for the app's servers, which can't be had here: one answer. The app's API answers
// HTTP 200 with the envelope {"status", "msg", "result"} (success only at status 200); other paths (images,
// web pages, media, the YouTube stand-in) answer their own bodies, and a path no route knows answers HTTP 404.
package vn.galnodex.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public record Reply(int httpStatus, String contentType, byte[] body) {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Success: status 200 with the result (any Gson-serializable value; null leaves it out). */
    public static Reply ok(String msg, Object result) {
        return json(envelope(200, msg, result));
    }

    public static Reply ok(Object result) {
        return ok("", result);
    }

    /** A refusal: another status with its message. */
    public static Reply error(int status, String msg) {
        return json(envelope(status, msg, null));
    }

    /** The envelope itself, for a handler that adds fields beside it. */
    public static JsonObject envelope(int status, String msg, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (result != null) o.add("result", result instanceof JsonElement e ? e : GSON.toJsonTree(result));
        return o;
    }

    public static Reply json(JsonElement body) {
        return json(200, body);
    }

    public static Reply json(int httpStatus, JsonElement body) {
        return new Reply(httpStatus, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** HTTP 404 for a path the stand-in doesn't serve. */
    public static Reply notFound(String path) {
        return new Reply(404, "text/plain; charset=utf-8", ("Không có " + path).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(int httpStatus, String html) {
        return new Reply(httpStatus, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
