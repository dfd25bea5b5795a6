package vn.galnodex.istudio.service;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.model.ItemUser;

/**
 * The module's HTTP client: the app's MyHttpRequest with the module's user token, file uploads and
 * requests to other hosts. A param whose key ends in "_file" (one path) or "_files" (paths joined
 * by commas) is sent as file parts named by the key without that ending, and the whole POST then
 * goes as multipart/form-data; an empty path is left out. Answers come on a background thread, as
 * in the app's client.
 */
public class MyHttpRequest extends vn.galnodex.stv.service.MyHttpRequest {
    private static final String FILE_SUFFIX = "_file";
    private static final String FILES_SUFFIX = "_files";

    /**
     * Named here so the module's callers write MyHttpRequest.ResponseListener as before.
     */
    public interface ResponseListener extends vn.galnodex.stv.service.MyHttpRequest.ResponseListener {
    }

    private volatile boolean hasLoaded = true;
    private volatile boolean external;

    public MyHttpRequest(Context context) {
        super(context);
    }

    @Override
    public void request(boolean isPost, String url, vn.galnodex.stv.service.RequestParams params,
                        vn.galnodex.stv.service.MyHttpRequest.ResponseListener listener) {
        request(isPost, url, params, false, listener);
    }

    /**
     * isExternal: the URL is another site's page (a YouTube live page), so no token is sent.
     */
    public void request(boolean isPost, String url, vn.galnodex.stv.service.RequestParams params,
                        boolean isExternal,
                        vn.galnodex.stv.service.MyHttpRequest.ResponseListener listener) {
        external = isExternal;
        hasLoaded = false;
        super.request(isPost, url, params, new vn.galnodex.stv.service.MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                hasLoaded = true;
                if (listener != null) {
                    listener.onFailure(statusCode);
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                hasLoaded = true;
                if (listener != null) {
                    listener.onSuccess(statusCode, response);
                }
            }
        });
    }

    /**
     * False while a request is on its way.
     */
    public boolean isHasLoaded() {
        return hasLoaded;
    }

    @Override
    public void cancel() {
        super.cancel();
        hasLoaded = true;
    }

    @Override
    protected String getAccessToken(Context context) {
        if (external) {
            return null;
        }
        ItemUser itemUser = DBManager.Companion.getItemUser();
        return itemUser == null ? null : itemUser.getAccessToken();
    }

    @Override
    protected void writeBody(HttpURLConnection connection, vn.galnodex.stv.service.RequestParams params)
            throws IOException {
        List<String[]> fields = new ArrayList<>();
        List<String[]> files = new ArrayList<>();
        for (Map.Entry<String, String> e : params.asMap().entrySet()) {
            String key = e.getKey();
            if (key.endsWith(FILES_SUFFIX) || key.endsWith(FILE_SUFFIX)) {
                String name = key.substring(0, key.lastIndexOf('_'));
                for (String path : e.getValue().split(",")) {
                    if (!path.trim().isEmpty()) {
                        files.add(new String[]{name, path.trim()});
                    }
                }
            } else {
                fields.add(new String[]{key, e.getValue()});
            }
        }
        boolean hasFileKey = false;
        for (String key : params.asMap().keySet()) {
            hasFileKey |= key.endsWith(FILES_SUFFIX) || key.endsWith(FILE_SUFFIX);
        }
        if (!hasFileKey) {
            super.writeBody(connection, params);
            return;
        }
        String boundary = "----istudio" + System.currentTimeMillis();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            for (String[] field : fields) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0]
                        + "\"\r\n\r\n" + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            for (String[] part : files) {
                File file = new File(part[1]);
                String type = getMimeType(file);
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0]
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The MIME type of a file from its extension, or from its name; null when unknown.
     */
    public String getMimeType(File file) {
        if (file == null) {
            return null;
        }
        String extension = getExtension(file.getName());
        String type = extension.isEmpty() ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : URLConnection.guessContentTypeFromName(file.getName());
    }

    /**
     * The text after the last dot of a file name, "" when there is none.
     */
    public String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1);
    }
}
