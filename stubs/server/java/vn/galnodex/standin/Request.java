// The project's stand-in for the app's servers, which can't be had here: one request as the handlers see it,
// its path (without the leading "/") and its params, from the query string and, for a POST, the
// application/x-www-form-urlencoded body (a body param wins over a query param of the same name).
package vn.galnodex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Request {
    private final String path;
    private final Map<String, String> params;

    private Request(String path, Map<String, String> params) {
        this.path = path;
        this.params = params;
    }

    static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        return new Request(path.startsWith("/") ? path.substring(1) : path, params);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The same request seen by a prefix route: the path is what follows the prefix ("img/a.png" under "img/" is "a.png"). */
    Request under(String prefix) {
        return new Request(path.substring(prefix.length()), params);
    }

    public String path() {
        return path;
    }

    /** The param, trimmed; "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** The param as a number; fallback when absent or not a number. */
    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
