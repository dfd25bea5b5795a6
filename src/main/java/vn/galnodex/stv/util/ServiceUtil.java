/*
 * Static helpers that build API URLs and send HTTP requests through MyHttpRequest. The counter
 * calls for likes, shares and ad views post an article or ad id and ignore the reply.
 * getLinkReplay and getApiHome parse the JSON reply and report the outcome through a listener.
 * getLinkReplay keeps one static MyHttpRequest across calls and cancels its earlier request before
 * each new one. Every endpoint path is joined to the base URL by validAPI.
 */
package vn.galnodex.stv.util;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import vn.galnodex.stv.R;
import vn.galnodex.stv.app.MyApplication;
import vn.galnodex.stv.listener.RequestServiceListener;
import vn.galnodex.stv.model.ItemComment;
import vn.galnodex.stv.model.ItemWeather;
import vn.galnodex.stv.service.MyHttpRequest;
import vn.galnodex.stv.service.RequestParams;

public class ServiceUtil {
    /**
     * Created on the first getLinkReplay call with that call's context and reused by later calls;
     * holding it lets cancelGetLinkReplay reach the request in progress.
     */
    private static MyHttpRequest myHttpRequestLinkReplay;

    public static void addLike(Context context, String id) {
        // Returns without a request when MyApplication reports the id empty, so no like is sent
        // without an article id.
        if (MyApplication.getInstance().isEmpty(id)) {
            return;
        }

        RequestParams params = new RequestParams();
        params.put("article_id", id);
        MyHttpRequest myHttpRequest = new MyHttpRequest(context);

        // The reply is ignored: both callbacks are empty, so a failed like is neither retried nor
        // reported to the caller. The first argument is true here, while the other counter calls
        // pass false.
        myHttpRequest.request(true, validAPI("v1/article/like"), params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onSuccess(int statusCode, String data) {

            }
        });
    }

    public static void addShare(Context context, String id) {
        if (MyApplication.getInstance().isEmpty(id)) {
            return;
        }

        RequestParams params = new RequestParams();
        params.put("article_id", id);
        MyHttpRequest myHttpRequest = new MyHttpRequest(context);

        // The reply is ignored as in addLike, but the first request argument is false.
        myHttpRequest.request(false, validAPI("v1/article/share"), params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onSuccess(int statusCode, String data) {

            }
        });
    }

    /**
     * Sends type share_app with the fixed article_id "-1" to the same share endpoint that addShare
     * uses, so no id check is needed; the reply is ignored.
     */
    public static void addShareLinkApp(Context context) {
        RequestParams params = new RequestParams();
        params.put("type", "share_app");
        params.put("article_id", "-1");
        MyHttpRequest myHttpRequest = new MyHttpRequest(context);

        myHttpRequest.request(false, validAPI("v1/article/share"), params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onSuccess(int statusCode, String data) {

            }
        });
    }

    /**
     * Posts type like with article_id "-1" to the share endpoint, not to the like endpoint that
     * addLike uses; the reply is ignored.
     */
    public static void addLikeLinkApp(Context context) {
        RequestParams params = new RequestParams();
        params.put("type", "like");
        params.put("article_id", "-1");
        MyHttpRequest myHttpRequest = new MyHttpRequest(context);

        myHttpRequest.request(false, validAPI("v1/article/share"), params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onSuccess(int statusCode, String data) {

            }
        });
    }

    public static void addAdsView(Context context, final int id, final String type) {
        // Only "views" and "click" are sent; any other value returns without a request, and a null
        // type throws here.
        if (!type.equals("views") && !type.equals("click"))
            return;

        RequestParams params = new RequestParams();
        // The int id is sent as its decimal string, so 42 becomes "42".
        params.put("id", String.valueOf(id));
        params.put("type", type);
        String url = validAPI("v1/advertise/view");
        MyHttpRequest myHttpRequest = new MyHttpRequest(context);

        myHttpRequest.request(false, url, params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onSuccess(int statusCode, String data) {

            }
        });
    }

    /**
     * Requests the given full URL as is, without validAPI, and reports either the trimmed replay
     * link or an error message to requestServiceListener.
     */
    public static void getLinkReplay(final Context context, String url, final RequestServiceListener requestServiceListener) {
        if (myHttpRequestLinkReplay == null)
            myHttpRequestLinkReplay = new MyHttpRequest(context);

        // Cancels the shared object's earlier request before reusing it for this one.
        cancelGetLinkReplay();
        myHttpRequestLinkReplay.request(false, url, null, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                // A network failure reports false with the localized network error text, and the
                // status code is dropped.
                if (requestServiceListener != null)
                    requestServiceListener.onResponse(false, context.getString(R.string.msg_network_error));
            }

            @Override
            public void onSuccess(int statusCode, String data) {
                handleLinkReplayData(context, data, requestServiceListener);
            }
        });
    }

    /**
     * Success needs, in order, non-empty data, valid JSON, errCode equal to 1 and a non-empty url
     * field, and the first failing check reports false and stops. For example,
     * {"errCode":0,"errMsg":"x"} reports false with "x", while {"errCode":1,"url":" a "} reports
     * true with "a".
     */
    private static void handleLinkReplayData(Context context, final String data, final RequestServiceListener requestServiceListener) {
        if (MyApplication.getInstance().isEmpty(data)) {
            if (requestServiceListener != null)
                requestServiceListener.onResponse(false, context.getString(R.string.msg_empty_data));

            return;
        }

        String data_tmp = data.trim();

        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(data_tmp);
            int errCode = JsonParser.getInt(jsonObject, "errCode");

            // Any errCode other than 1 counts as an error and passes the server's errMsg text to
            // the listener.
            if (errCode != 1) {
                String msg = JsonParser.getString(jsonObject, "errMsg");

                if (requestServiceListener != null)
                    requestServiceListener.onResponse(false, msg);

                return;
            }

            String url = JsonParser.getString(jsonObject, "url");

            if (MyApplication.getInstance().isEmpty(url)) {
                if (requestServiceListener != null)
                    requestServiceListener.onResponse(false, context.getString(R.string.msg_empty_data));

                return;
            }

            if (requestServiceListener != null)
                requestServiceListener.onResponse(true, url.trim());
        } catch (JSONException e) {
            e.printStackTrace();

            if (requestServiceListener != null)
                requestServiceListener.onResponse(false, context.getString(R.string.msg_empty_data));
        }

    }

    public static void cancelGetLinkReplay() {
        if (myHttpRequestLinkReplay != null) {
            myHttpRequestLinkReplay.cancel();
        }
    }

    /**
     * The raw reply reaches onSuccess only after handleDataApiHome accepts it and stores the
     * weather. A rejected reply becomes onFailure with the original HTTP status code.
     */
    public static void getApiHome(Activity activity, MyHttpRequest.ResponseListener responseListener) {
        MyHttpRequest myHttpRequest = new MyHttpRequest(activity);

        myHttpRequest.request(false, validAPI("v1/home/main"), null, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                if (responseListener != null)
                    responseListener.onFailure(statusCode);
            }

            @Override
            public void onSuccess(int statusCode, String data) {
                boolean check = handleDataApiHome(data);

                if (check) {
                    if (responseListener != null)
                        responseListener.onSuccess(statusCode, data);
                } else {
                    if (responseListener != null)
                        responseListener.onFailure(statusCode);
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty body that parses to an object whose status is 200. Before
     * returning true it saves the weather parsed from result, so the stored weather is already
     * updated when onSuccess runs.
     */
    private static boolean handleDataApiHome(String data) {
        if (MyApplication.getInstance().isEmpty(data))
            return false;

        JSONObject dataObject = JsonParser.getJsonObject(data.trim());

        if (dataObject == null)
            return false;

        int status = JsonParser.getInt(dataObject, "status");

        if (status != 200) {
            return false;
        } else {
            JSONObject resultObject = JsonParser.getJsonObject(dataObject, "result");
            ItemWeather itemWeather = JsonParser.parseItemWeather(resultObject);
            MyApplication.getInstance().getDataManager().setItemWeather(itemWeather);
        }

        return true;
    }


    /**
     * Appends the path directly to the base URL with no separator inserted, so the join depends on
     * how the base URL ends.
     */
    public static String validAPI(String method_name) {
        StringBuilder sb = new StringBuilder();
        sb.append(MyApplication.getInstance().getBaseApiUrl());
        sb.append(method_name);

        return sb.toString();
    }

    /**
     * Callback for sending a comment: success carries a message and an ItemComment, while failure
     * carries only the status code and a message.
     */
    public interface OnSendCommentListener {
        void onSuccess(int statusCode, String msg, ItemComment itemComment);

        void onFailure(int statusCode, String msg);
    }
}
