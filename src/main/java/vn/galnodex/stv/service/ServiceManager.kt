/*
 * Sends backend requests and turns each reply into typed callbacks. Each request function creates
 * a MyHttpRequest, passes it to the listener's onPreRequest before sending, and then issues the
 * request. On success it parses the body as JSON, reads the "status" and "msg" fields, treats
 * status 200 as success, decodes the "result" field with Gson into model objects, and calls
 * onResponse. Transport failures and bodies that cannot be parsed are reported with a localized
 * message and ERROR_CODE_DEFAULT. login and getChannelList also store their decoded results in
 * DBManager, so later readers of DBManager see the latest successful reply.
 */
package vn.galnodex.stv.service

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import vn.galnodex.stv.R
import vn.galnodex.stv.app.DBManager
import vn.galnodex.stv.model.ItemCategory
import vn.galnodex.stv.model.ItemChannel
import vn.galnodex.stv.model.ItemCommentKtx
import vn.galnodex.stv.model.ItemFirebaseData
import vn.galnodex.stv.model.ItemHomeKtx
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.model.ItemSchedule
import vn.galnodex.stv.model.ItemSimpleParam
import vn.galnodex.stv.model.ItemUser
import vn.galnodex.stv.util.JsonParser
import vn.galnodex.stv.util.ServiceUtil

/**
 * Holds no instance state; all behaviour is in the companion object, and the nested interfaces are
 * the callback shapes its functions report through.
 */
class ServiceManager {

    /**
     * Callback for getCategoryList. onResponse gets the decoded category list only when the body
     * status is 200; every failure path passes null.
     */
    interface OnCategoryRequestListener {
        /**
         * Receives the MyHttpRequest before its request is sent, so the caller can keep a
         * reference to it.
         */
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * serverCode is the body's "status" value, or ERROR_CODE_DEFAULT when there was no usable
         * body; statusCode is the value MyHttpRequest reports.
         */
        fun onResponse(
            isSuccess: Boolean, message: String?, serverCode: Int?, statusCode: Int?,
            itemList: ArrayList<ItemCategory>?
        )
    }

    /**
     * Callback for getHome. It has the same success and failure contract as the category listener,
     * but the items are ItemHomeKtx.
     */
    interface OnHomeRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * itemList is null on every failure path and non-null once status 200 has been read.
         */
        fun onResponse(
            isSuccess: Boolean, message: String?, serverCode: Int?, statusCode: Int?,
            itemList: ArrayList<ItemHomeKtx>?
        )
    }

    /**
     * Callback for getNewsDetail, which reports one article plus a list of related articles.
     */
    interface OnNewsDetailRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * total is -1 on success and 0 on transport failure; on the other failure paths it is left
         * at its null default. itemObj can be null even when isSuccess is true, if the "data"
         * field fails to decode.
         */
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            errorCode: Int?,
            statusCode: Int?,
            total: Int? = null,
            itemObj: ItemNewsKtx? = null,
            itemList: ArrayList<ItemNewsKtx>? = null
        )
    }

    /**
     * Shared by getNewsList and getVideoBoxList. The default itemList lets failure paths omit the
     * list entirely.
     */
    interface OnNewsRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * serverCode carries the body's "status", so a non-200 server reply can be told apart from
         * a transport failure, which passes ERROR_CODE_DEFAULT.
         */
        fun onResponse(
            isSuccess: Boolean, message: String?, serverCode: Int?, statusCode: Int?,
            itemList: ArrayList<ItemNewsKtx>? = null
        )
    }

    /**
     * Callback for login and autoLogin.
     */
    interface OnLoginRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * isSuccess is true only when the decoded user has a non-empty accessToken, so a
         * status-200 reply without a token still reports false while passing the decoded itemObj.
         */
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            errorCode: Int?,
            statusCode: Int?,
            itemObj: ItemUser? = null
        )
    }

    /**
     * Callback for getCommentList.
     */
    interface OnCommentListRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * total is a String taken from the reply's "total_comment" field, or "0" when the caller
         * did not ask for totals; failure paths leave it null.
         */
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            errorCode: Int?,
            statusCode: Int?,
            total: String? = null,
            itemList: ArrayList<ItemCommentKtx>? = null
        )
    }

    /**
     * Callback for getScheduleTV, which reports the live channel and its schedule entries.
     */
    interface OnScheduleTVRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * Like the news-detail listener, total is -1 on success and 0 on transport failure.
         * itemObj holds the decoded "live" object and may be null on success.
         */
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            errorCode: Int?,
            statusCode: Int?,
            total: Int? = null,
            itemObj: ItemChannel? = null,
            itemList: ArrayList<ItemSchedule>? = null
        )
    }

    /**
     * Callback for getChannelList.
     */
    interface OnGetChannelListRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * itemList is null on every failure path; on success it is the same list that is stored in
         * DBManager.itemChannelList.
         */
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            errorCode: Int?,
            statusCode: Int?,
            itemList: ArrayList<ItemChannel>? = null
        )
    }

    /**
     * Generic callback for requestAPI. It hands back the raw body so the caller can parse fields
     * the manager does not.
     */
    interface OnRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * response is "" on transport failure and the raw body otherwise, including when that body
         * is not valid JSON.
         */
        fun onResponse(isSuccess: Boolean, message: String?, errorCode: Int?, statusCode: Int?, response: String?)
    }

    /**
     * Generic callback for requestResultAPI. It adds the body's "result" field as an unparsed
     * string.
     */
    interface OnResultRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * result is only passed when status is 200; on every other path it stays null.
         */
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            errorCode: Int?,
            statusCode: Int?,
            response: String? = null,
            result: String? = null
        )
    }

    /**
     * Callback taking ItemSimpleParam items. None of the functions here call it.
     */
    interface OnBaseRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)

        /**
         * It follows the same parameter order as the other listeners: success flag, message,
         * server status, transport status, items.
         */
        fun onResponse(
            isSuccess: Boolean, message: String?, errorCode: Int?, statusCode: Int?,
            itemList: ArrayList<ItemSimpleParam>?
        )
    }

    /**
     * Stateless request helpers. Every call builds its own MyHttpRequest and Gson instance, so no
     * parser or connection is shared between calls.
     */
    companion object {

        /**
         * Error code reported when there is no server "status" to pass on: either the transport
         * failed or the body was not a JSON object.
         */
        const val ERROR_CODE_DEFAULT = 0

        /**
         * Decodes a JSON string into ItemFirebaseData. Any Gson exception is printed and turned
         * into a null return, so callers must handle null instead of catching.
         */
        fun parseItemFirebaseData(data: String): ItemFirebaseData? {
            val gson = Gson()
            var item: ItemFirebaseData?
            try {
                item = gson.fromJson(data, ItemFirebaseData::class.java)
            } catch (e: Exception) {
                item = null
                e.printStackTrace()
            }

            return item
        }

        /**
         * Runs a request with a caller-chosen method, URL and parameters, and reports only the
         * envelope: success means the body's "status" equals 200. For example, a body with status
         * 404 and msg "x" gives onResponse(false, "x", 404, statusCode, body).
         */
        fun requestAPI(
            context: Context, isPostMethod: Boolean, requestParams: RequestParams?, url: String,
            listener: OnRequestListener?
        ) {
            val request = MyHttpRequest(context)
            // onPreRequest runs before request() is issued, so the listener sees the request
            // object before any response callback can arrive.
            listener?.onPreRequest(request)
            request.request(isPostMethod, url, requestParams, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // The empty string (not null) is passed as the response on transport failure.
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode, "")
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    // A null here means the body could not be read as a JSON object. The raw body
                    // is still passed along so the caller can inspect it.
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode, responseString)
                        return
                    }
                    // When "status" is absent, whatever value JsonParser.getInt returns is
                    // compared with 200 and passed on as the error code.
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    listener?.onResponse(status == 200, msg, status, statusCode, responseString)
                }
            })
        }

        /**
         * Same envelope handling as requestAPI, but on status 200 it also extracts the "result"
         * field as a string and passes it as the extra last argument.
         */
        fun requestResultAPI(
            context: Context, isPostMethod: Boolean, requestParams: RequestParams?, url: String,
            listener: OnResultRequestListener?
        ) {
            val request = MyHttpRequest(context)
            listener?.onPreRequest(request)
            request.request(isPostMethod, url, requestParams, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode, "")
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode, responseString)
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    // Returning early on a non-200 status keeps result null for every failure
                    // callback.
                    if (status != 200) {
                        listener?.onResponse(false, msg, status, statusCode, responseString)
                        return
                    }
                    val result = JsonParser.getString(jsonObject, "result")
                    // By this point status is known to be 200, so the first argument is always
                    // true here.
                    listener?.onResponse(status == 200, msg, status, statusCode, responseString, result)
                }
            })
        }

        /**
         * Fetches categories with a GET from the caller's URL and decodes the "result" field as a
         * JSON array of ItemCategory.
         */
        fun getCategoryList(
            context: Context, url: String, requestParams: RequestParams?,
            listener: OnCategoryRequestListener?
        ) {
            val request = MyHttpRequest(context)
            listener?.onPreRequest(request)
            // false selects a non-POST request, matching the other list fetchers.
            request.request(false, url, requestParams, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode, null)
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode, null)
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    if (status != 200) {
                        listener?.onResponse(false, msg, status, statusCode, null)
                        return
                    }
                    val result = JsonParser.getString(jsonObject, "result")
                    val gson = Gson()
                    // The anonymous TypeToken subclass keeps the generic element type, which Gson
                    // needs to build ArrayList<ItemCategory> instead of a list of untyped maps.
                    val type = object : TypeToken<ArrayList<ItemCategory>>() {
                    }.type
                    // Starts as an empty list, so a decode exception still yields success with no
                    // items instead of a failure.
                    var itemList: ArrayList<ItemCategory> = arrayListOf()
                    try {
                        itemList = gson.fromJson(result, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Success is reported here even if decoding failed, as long as status was 200.
                    listener?.onResponse(true, msg, status, statusCode, itemList)
                }
            })
        }

        /**
         * Fetches news with a GET from the caller's URL. It follows the same envelope and Gson
         * steps as getCategoryList, but with ItemNewsKtx elements.
         */
        fun getNewsList(
            context: Context, url: String, requestParams: RequestParams?,
            listener: OnNewsRequestListener?
        ) {
            val request = MyHttpRequest(context)
            listener?.onPreRequest(request)
            request.request(false, url, requestParams, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode, null)
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode, null)
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    if (status != 200) {
                        listener?.onResponse(false, msg, status, statusCode, null)
                        return
                    }
                    val result = JsonParser.getString(jsonObject, "result")
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<ItemNewsKtx>>() {
                    }.type
                    // An empty list is kept when Gson throws, so callers get success with zero
                    // items.
                    var itemList: ArrayList<ItemNewsKtx> = arrayListOf()
                    try {
                        itemList = gson.fromJson(result, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    listener?.onResponse(true, msg, status, statusCode, itemList)
                }
            })
        }

        /**
         * Loads the home feed from the fixed "v1/home/main" path, resolved by
         * ServiceUtil.validAPI. The "result" array is decoded into ItemHomeKtx entries.
         */
        fun getHome(
            context: Context, requestParams: RequestParams?,
            listener: OnHomeRequestListener?
        ) {
            // As in every function here, the request is created and handed to onPreRequest before
            // the URL is resolved and the request is sent.
            val request = MyHttpRequest(context)
            listener?.onPreRequest(request)
            val url = ServiceUtil.validAPI("v1/home/main")
            request.request(false, url, requestParams, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode, null)
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode, null)
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    if (status != 200) {
                        listener?.onResponse(false, msg, status, statusCode, null)
                        return
                    }
                    val result = JsonParser.getString(jsonObject, "result")
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<ItemHomeKtx>>() {
                    }.type
                    var itemList: ArrayList<ItemHomeKtx> = arrayListOf()
                    try {
                        itemList = gson.fromJson(result, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    listener?.onResponse(true, msg, status, statusCode, itemList)
                }
            })
        }

        /**
         * Loads one article from "v1/article/view". It expects "result" to be an object holding a
         * "data" object (the article) and a "relate" array (related articles), which are decoded
         * separately so one can fail without losing the other.
         */
        fun getNewsDetail(
            context: Context, requestParams: RequestParams?,
            listener: OnNewsDetailRequestListener?
        ) {
            val request = MyHttpRequest(context)
            listener?.onPreRequest(request)
            val url = ServiceUtil.validAPI("v1/article/view")
            request.request(false, url, requestParams, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // On transport failure, total is 0 and itemObj is null; the other failure
                    // paths below leave total at null.
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode, 0, null)
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode)
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    if (status != 200) {
                        listener?.onResponse(false, msg, status, statusCode)
                        return
                    }
                    // "result" is read as a string and then parsed again as an object, so its
                    // nested fields can be read by key.
                    val result = JsonParser.getJsonObject(JsonParser.getString(jsonObject, "result"))
                    val data = JsonParser.getString(result, "data")
                    val relate = JsonParser.getString(result, "relate")

                    val gson = Gson()
                    var itemObj: ItemNewsKtx?
                    try {
                        // A decode failure leaves itemObj null, but the call is still reported as
                        // a success.
                        itemObj = gson.fromJson(data, ItemNewsKtx::class.java)
                    } catch (e: Exception) {
                        itemObj = null
                        e.printStackTrace()
                    }

                    val type = object : TypeToken<ArrayList<ItemNewsKtx>>() {
                    }.type
                    var itemList: ArrayList<ItemNewsKtx> = arrayListOf()

                    // A missing or empty "relate" skips decoding and keeps the empty list.
                    if (!relate.isNullOrEmpty()) {
                        try {
                            itemList = gson.fromJson(relate, type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    // -1 is passed as total on success.
                    listener?.onResponse(true, msg, status, statusCode, -1, itemObj, itemList)
                }
            })
        }

        /**
         * Reads a list of video items from "v1/article/view". Unlike getNewsDetail, it treats
         * "result.data" as an array of ItemNewsKtx and ignores "relate".
         */
        fun getVideoBoxList(
            context: Context, requestParams: RequestParams?,
            listener: OnNewsRequestListener?
        ) {
            val request = MyHttpRequest(context)
            listener?.onPreRequest(request)
            val url = ServiceUtil.validAPI("v1/article/view")
            request.request(false, url, requestParams, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // No list argument is passed here, so the listener receives the interface's
                    // null default.
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode)
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode)
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    if (status != 200) {
                        listener?.onResponse(false, msg, status, statusCode)
                        return
                    }
                    // Here "result" is fetched directly as a JSON object instead of being
                    // re-parsed from a string as getNewsDetail does.
                    val result = JsonParser.getJsonObject(jsonObject, "result")
                    val data = JsonParser.getString(result, "data")

                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<ItemNewsKtx>>() {
                    }.type
                    var itemList: ArrayList<ItemNewsKtx> = arrayListOf()
                    // A missing or empty "data" skips Gson and reports success with an empty list.
                    if (!data.isNullOrEmpty()) {
                        try {
                            itemList = gson.fromJson(data, type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    listener?.onResponse(true, msg, status, statusCode, itemList)
                }
            })
        }

        /**
         * Re-authenticates with the access token saved by DBManager. When no token is stored,
         * nothing is sent and the listener is never called, not even onPreRequest.
         */
        fun autoLogin(context: Context, listener: OnLoginRequestListener? = null) {
            val accessToken = DBManager.getAccessToken(context)
            if (!accessToken.isNullOrEmpty()) {
                val params = RequestParams()
                params.put("access_token", accessToken)
                val url = ServiceUtil.validAPI("v1/user/auto")
                // It goes through login, so a successful reply refreshes DBManager.itemUser and
                // the saved token in the same way as an explicit login.
                login(context, false, url, params, listener)
            }
        }

        /**
         * Sends a login request and decodes "result" as an ItemUser. A non-empty accessToken on
         * that user is required both to record the session in DBManager and to report success.
         */
        fun login(
            context: Context, isPostMethod: Boolean, url: String, requestParams: RequestParams?,
            listener: OnLoginRequestListener?
        ) {
            val request = MyHttpRequest(context)
            listener?.onPreRequest(request)
            request.request(isPostMethod, url, requestParams, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // This path passes null explicitly as itemObj; the other failure paths rely on
                    // the null default.
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode, null)
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode)
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    if (status != 200) {
                        listener?.onResponse(false, msg, status, statusCode)
                        return
                    }
                    val result = JsonParser.getString(jsonObject, "result")

                    val gson = Gson()
                    var itemObj: ItemUser?
                    var sucesss = false
                    try {
                        itemObj = gson.fromJson(result, ItemUser::class.java)
                    } catch (e: Exception) {
                        itemObj = null
                        e.printStackTrace()
                    }

                    // Both checks are needed. A null user means decoding failed, and an empty
                    // token would overwrite the stored session with nothing usable.
                    if (itemObj != null && !itemObj.accessToken.isNullOrEmpty()) {
                        try {
                            // The in-memory user is set before the token is saved. If saving
                            // throws, the exception is printed and success is still reported
                            // below, even if the token was not persisted.
                            DBManager.itemUser = itemObj
                            DBManager.saveAccessToken(context, itemObj.accessToken)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        sucesss = true
                    }

                    // On a status-200 reply without a usable token, this reports false while still
                    // passing the decoded user, or null.
                    listener?.onResponse(sucesss, msg, status, statusCode, itemObj)
                }
            })
        }

        /**
         * Fetches comments with a GET. hasTotalParams selects the reply shape: either "result" is
         * an object with "total_comment" and a "data" array, or "result" is the array itself.
         */
        fun getCommentList(
            context: Context, url: String, requestParams: RequestParams?,
            listener: OnCommentListRequestListener?, hasTotalParams: Boolean = false
        ) {
            val request = MyHttpRequest(context)
            listener?.onPreRequest(request)
            request.request(false, url, requestParams, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode)
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode)
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    if (status != 200) {
                        listener?.onResponse(false, msg, status, statusCode)
                        return
                    }

                    val result: String?
                    val totalCmt: String?
                    if (hasTotalParams) {
                        // In the totals shape, both the count and the array come from the nested
                        // result object.
                        val resultObject = JsonParser.getJsonObject(jsonObject, "result")
                        totalCmt = JsonParser.getString(resultObject, "total_comment")
                        result = JsonParser.getString(resultObject, "data")
                    } else {
                        // Without totals, the count is reported as the string "0", not as the
                        // actual number of decoded comments.
                        totalCmt = "0"
                        result = JsonParser.getString(jsonObject, "result")
                    }

                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<ItemCommentKtx>>() {
                    }.type
                    var itemList: ArrayList<ItemCommentKtx> = arrayListOf()
                    try {
                        itemList = gson.fromJson(result, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The list is reported even when Gson threw, in which case it is empty and
                    // isSuccess is still true.
                    listener?.onResponse(true, msg, status, statusCode, totalCmt, itemList)
                }
            })
        }

        /**
         * Loads the TV schedule from "v1/article/schedule" using POST. "result" is expected to
         * hold a "live" channel object and a "schedule" array of ItemSchedule.
         */
        fun getScheduleTV(
            context: Context, requestParams: RequestParams?,
            listener: OnScheduleTVRequestListener?
        ) {
            val request = MyHttpRequest(context)
            listener?.onPreRequest(request)
            val url = ServiceUtil.validAPI("v1/article/schedule")
            // true selects POST; this is the only fixed-path fetcher here that does not use GET.
            request.request(true, url, requestParams, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode, 0, null)
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode)
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    if (status != 200) {
                        listener?.onResponse(false, msg, status, statusCode)
                        return
                    }
                    // Like getNewsDetail, "result" is read as a string and parsed again to reach
                    // its keys.
                    val result = JsonParser.getJsonObject(JsonParser.getString(jsonObject, "result"))
                    val itemLive = JsonParser.getString(result, "live")
                    val schedule = JsonParser.getString(result, "schedule")

                    val gson = Gson()
                    var itemObj: ItemChannel?
                    try {
                        // A missing or malformed "live" object leaves itemObj null without failing
                        // the call.
                        itemObj = gson.fromJson(itemLive, ItemChannel::class.java)
                    } catch (e: Exception) {
                        itemObj = null
                        e.printStackTrace()
                    }

                    val type = object : TypeToken<ArrayList<ItemSchedule>>() {
                    }.type
                    var itemList: ArrayList<ItemSchedule> = arrayListOf()
                    // An empty or absent "schedule" reports success with an empty list.
                    if (!schedule.isNullOrEmpty()) {
                        try {
                            itemList = gson.fromJson(schedule, type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // -1 as total mirrors getNewsDetail's success convention.
                    listener?.onResponse(true, msg, status, statusCode, -1, itemObj, itemList)
                }
            })
        }

        /*****************TV CHANNEL ******************/
        fun getChannelList(
            context: Context,
            listener: OnGetChannelListRequestListener?
        ) {
            // Builds its own fixed query for the "v1/category" path: type "tivi" and native "1".
            // Callers cannot pass parameters.
            val request = MyHttpRequest(context)
            val params = RequestParams()
            params.put("type", "tivi")
            params.put("native", "1")
            // The parameters are already filled in when the listener receives the request in
            // onPreRequest.
            listener?.onPreRequest(request)
            val url = ServiceUtil.validAPI("v1/category")
            request.request(false, url, params, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    listener?.onResponse(false, context.getString(R.string.msg_network_error), ERROR_CODE_DEFAULT, statusCode, null)
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        listener?.onResponse(false, context.getString(R.string.msg_empty_data), ERROR_CODE_DEFAULT, statusCode, null)
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    if (status != 200) {
                        listener?.onResponse(false, msg, status, statusCode, null)
                        return
                    }

                    // "result" is decoded as an array of ItemChannel.
                    val result = JsonParser.getString(jsonObject, "result")
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<ItemChannel>>() {
                    }.type
                    var itemList: ArrayList<ItemChannel> = arrayListOf()
                    try {
                        itemList = gson.fromJson(result, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The cache is replaced on every status-200 reply, including with an empty
                    // list when decoding failed. Failure paths return earlier and leave the
                    // previous cache in place.
                    DBManager.itemChannelList = itemList
                    // The listener gets the same list instance that was just stored in
                    // DBManager.itemChannelList, so changes made by either side are visible to the
                    // other.
                    listener?.onResponse(true, msg, status, statusCode, itemList)
                }
            })
        }
    }

}
