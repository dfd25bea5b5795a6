package vn.galnodex.stv.service;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import vn.galnodex.stv.app.DBManager;

/**
 * The app's HTTP client: a GET with the params as query string or a POST with them as a form, sent
 * on a background thread; the answer comes back on that thread through ResponseListener (callers
 * hop to the UI thread themselves). The signed-in user's access token is added when the caller
 * didn't put one. A cancelled request reports nothing.
 * <p>
 * The JVM system property "stv.standin.url" (absent on a device) sends every request to that
 * server instead of the host the code names, keeping path and query.
 */
public class MyHttpRequest {
    public static final String STAND_IN_PROPERTY = "stv.standin.url";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int TIMEOUT_MS = 15000;

    public interface ResponseListener {
        void onFailure(int statusCode);

        void onSuccess(int statusCode, String response);
    }

    private final Context context;
    private Future<?> task;
    private volatile boolean cancelled;

    public MyHttpRequest(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void request(boolean isPost, String url, RequestParams params, ResponseListener listener) {
        cancelled = false;
        RequestParams requestParams = params == null ? new RequestParams() : params;
        if (!requestParams.has("access_token") && context != null) {
            requestParams.put("access_token", getAccessToken(context));
        }
        task = EXECUTOR.submit(() -> send(isPost, url, requestParams, listener));
    }

    /**
     * The token added to a request that carries none; null adds nothing.
     */
    protected String getAccessToken(Context context) {
        return DBManager.Companion.getAccessToken(context);
    }

    /**
     * Writes the body of a POST: the params as a form.
     */
    protected void writeBody(HttpURLConnection connection, RequestParams params) throws IOException {
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.encode().getBytes(StandardCharsets.UTF_8));
        }
    }

    public void cancel() {
        cancelled = true;
        if (task != null) {
            task.cancel(true);
        }
    }

    private void send(boolean isPost, String url, RequestParams params, ResponseListener listener) {
        int status = 0;
        String body = null;
        try {
            String query = params.encode();
            String target = androidEncoded(standIn(url));
            if (!isPost && !query.isEmpty()) {
                target += (target.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (isPost) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                writeBody(connection, params);
            }
            status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                try (InputStream in = connection.getInputStream()) {
                    body = read(in);
                }
            }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            body = null;
        }
        if (cancelled || listener == null) {
            return;
        }
        if (body != null) {
            listener.onSuccess(status, body);
        } else {
            listener.onFailure(status);
        }
    }

    static String standIn(String url) {
        String standIn = System.getProperty(STAND_IN_PROPERTY);
        if (standIn == null || standIn.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/]+/?", standIn.endsWith("/") ? standIn : standIn + "/");
    }

    /**
     * The URL as Android's HttpURLConnection sends it: spaces, controls and non-ASCII characters
     * percent-encoded (UTF-8), what is already encoded kept (the JVM's own client sends them raw).
     */
    static String androidEncoded(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f) {
                out.append('%').append(String.format("%02X", c));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
