// The project's stand-in for the app's servers, which can't be had here: one request as the handlers see it,
// its path (without the leading "/") and its params, from the query string and, for a POST, the
// application/x-www-form-urlencoded body (a body param wins over a query param of the same name) or the
// multipart/form-data body (its fields are params; its file parts are kept by name, see files).
package vn.galnodex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    /** A file part of a multipart body. */
    public record Upload(String filename, String contentType, byte[] data) {
    }

    private final String path;
    private final Map<String, String> params;
    private final Map<String, List<Upload>> files;

    private Request(String path, Map<String, String> params, Map<String, List<Upload>> files) {
        this.path = path;
        this.params = params;
        this.files = files;
    }

    static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, List<Upload>> files = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }
        String path = exchange.getRequestURI().getPath();
        return new Request(path.startsWith("/") ? path.substring(1) : path, params, files);
    }

    /** Each part between the boundaries: a field (a param) or, with a filename, a file. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, List<Upload>> files) {
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String part = text.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = part.substring(0, split);
                String name = header(headers, "name");
                String filename = header(headers, "filename");
                String content = part.substring(split + 4);
                if (name != null && filename != null) {
                    String contentType = null;
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) contentType = line.substring(13).trim();
                    }
                    files.computeIfAbsent(name, k -> new ArrayList<>())
                            .add(new Upload(filename, contentType, content.getBytes(StandardCharsets.ISO_8859_1)));
                } else if (name != null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    /** A value of the part's Content-Disposition (name="x"); null when absent. */
    private static String header(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        int to = headers.indexOf('"', from);
        return to < 0 ? null : new String(headers.substring(from, to).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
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
        return new Request(path.substring(prefix.length()), params, files);
    }

    public String path() {
        return path;
    }

    /** The param, trimmed; "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** The files sent under this name in a multipart body (none: an empty list). */
    public List<Upload> files(String name) {
        return files.getOrDefault(name, List.of());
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
