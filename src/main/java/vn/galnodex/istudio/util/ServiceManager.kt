package vn.galnodex.istudio.util

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.gameShow.comment.ItemComment
import vn.galnodex.istudio.listener.OnResultRequestListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4profile.ItemBankV4
import vn.galnodex.istudio.v4profile.ItemUserBankV4
import vn.galnodex.istudio.v4user.ItemProvinceV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import vn.galnodex.istudio.voucher.ItemBaseCategory
import vn.galnodex.istudio.voucher.ItemVoucher

/**
 * The module's requests to its API (ServiceUtilTT.validAPITT) and to the game API (comments).
 * Every answer is the envelope {status, msg, result}; only status 200 is a success. Listeners hear
 * the outcome on the request's background thread with the server's message (or the network error
 * text) and the whole answer, and the screens hop to the UI thread themselves.
 */
object ServiceManager {
    // the module's API
    const val API_CHECK_LOGIN = "v4/user/check-login"
    const val API_LOGIN = "v4/user/login"
    const val API_CONFIRM_OTP = "v4/user/confirm-otp"
    const val API_REGISTER = "v4/user/register"
    const val API_FORGOT_PASSWORD = "v4/user/forgot-password"
    const val API_CHANGE_PASSWORD = "v4/user/change-password"
    const val API_DELETE_PROFILE = "v4/user/delete"
    const val API_UPDATE_PROFILE = "v4/user/update-profile"
    const val API_USER_NAME = "v4/user/name"
    const val API_INVITE_CODE = "v4/user/refer-code"
    const val API_INVITE_LIST = "v4/user/invite"
    const val API_PROVINCE = "v4/province"
    const val API_BANK = "v4/bank"
    const val API_USER_BANK = "v4/user-bank"
    const val API_USER_BANK_CREATE = "v4/user-bank/create"
    const val API_USER_BANK_UPDATE = "v4/user-bank/update"
    const val API_USER_BANK_DELETE = "v4/user-bank/delete"
    const val API_CHECK_IN = "v4/check-in"
    const val API_CHECK_IN_SCAN = "v4/check-in/scan"
    const val API_MISSION = "v4/mission"
    const val API_MISSION_DETAIL = "v4/mission/detail"
    const val API_MISSION_UPLOAD = "v4/mission/upload"
    const val API_VOUCHER_EXCHANGE = "v4/voucher/exchange"
    const val API_VOUCHER_UPLOAD_IMAGES = "v4/my-voucher/upload-images"
    const val API_CASHBACK = "v2/cashback"
    const val API_NOTIFICATION = "v4/notification"
    const val API_NOTIFICATION_STATISTIC = "v4/notification/statistic"
    const val API_MY_REVIEW = "v4/my-review"
    const val API_STORE_FAVOURITE = "v4/store/favourite"
    const val API_CHANNEL_FOLLOW = "v4/channel/follow"
    const val API_LOG = "v4/log"
    const val API_DEVICE_REGISTER = "v4/device/register"
    const val API_DS_DEVICES = "v4/digital-signage/devices"
    const val API_DS_MESSAGES = "v4/digital-signage/messages"

    // the game API
    const val API_COMMENT = "api/v2/comment"
    const val API_COMMENT_ADD = "api/v2/comment/add"
    const val API_COMMENT_DELETE = "api/v2/comment/delete"
    const val API_COMMENT_COMMENTABLE = "api/v2/comment/commentable"

    interface OnBaseRequestListener : OnPreRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, responseString: String?)
    }

    interface OnLoginRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemUser: ItemUser?, responseString: String?)
    }

    interface OnCheckLoginRequestListener {
        /**
         * checkType: "1" the phone has a password, "2" an OTP was sent (the result's expire_time),
         * "3" the phone can't sign in (message), "4" an OTP was sent to reset the password.
         */
        fun onResponse(isSuccess: Boolean, message: String?, checkType: String?, responseString: String?)
    }

    interface OnCommentRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemComment>?, responseString: String?, background: String?)
    }

    interface OnProvinceRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemProvinceV4>?, responseString: String?, background: String?)
    }

    interface OnBankRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemBankV4>?, responseString: String?, background: String?)
    }

    interface OnUserBankRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemUserBankV4>?, responseString: String?, background: String?)
    }

    interface OnBaseCategoryRequestListener : OnPreRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemBaseCategory>?)
    }

    interface OnVoucherRequestListener : OnPreRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemVoucherList: ArrayList<ItemVoucher>?)
    }

    interface OnVoucherDetailRequestListener : OnPreRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemVoucher: ItemVoucher?)
    }

    /**
     * Set when the signed-in user should get this device's FCM token bound to them at the next
     * sendRegistrationIdToBackend.
     */
    private var isNeedUpdateFcmTokenForUser = false

    // region sending

    /**
     * One answer read from the envelope: success, the message, the "result" object and the text.
     */
    private class Answer(val isSuccess: Boolean, val message: String?, val result: JSONObject?, val response: String?)

    private fun send(
        context: Context?,
        isPost: Boolean,
        url: String?,
        params: RequestParams?,
        preRequestListener: OnPreRequestListener? = null,
        onAnswer: (Answer) -> Unit
    ): MyHttpRequest? {
        if (context == null || url.isNullOrEmpty()) {
            onAnswer(Answer(false, context?.getString(R.string.msg_network_error), null, null))
            return null
        }
        val requestParams = params ?: RequestParams()
        if (!requestParams.has("channel")) requestParams.put("channel", ConstantTT.CHANEL_KEY)
        val myHttpRequest = MyHttpRequest(context)
        preRequestListener?.onPreRequest(myHttpRequest)
        myHttpRequest.request(isPost, url, requestParams, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                onAnswer(Answer(false, context.getString(R.string.msg_network_error), null, null))
            }

            override fun onSuccess(statusCode: Int, response: String?) {
                val jsonObject = JsonParser.getJsonObject(response)
                if (jsonObject == null) {
                    onAnswer(Answer(false, context.getString(R.string.msg_empty_data), null, response))
                    return
                }
                val message = JsonParser.getString(jsonObject, "msg") ?: JsonParser.getString(jsonObject, "message")
                onAnswer(Answer(JsonParser.getInt(jsonObject, "status") == 200, message,
                    JsonParser.getJsonObject(jsonObject, "result"), response))
            }
        })
        return myHttpRequest
    }

    private fun sendBase(context: Context?, isPost: Boolean, url: String?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return send(context, isPost, url, params, listener) {
            listener?.onResponse(it.isSuccess, it.message, it.response)
        }
    }

    private fun sendLogin(context: Context?, url: String, params: RequestParams?, listener: OnLoginRequestListener?): MyHttpRequest? {
        return send(context, true, url, params) {
            val itemUser = if (it.isSuccess) parseItemUser(it.result) else null
            listener?.onResponse(it.isSuccess, it.message, itemUser, it.response)
        }
    }

    private fun <T> parseList(json: String?, listType: java.lang.reflect.Type): ArrayList<T>? {
        if (json.isNullOrEmpty()) return null
        return try {
            GeneralUtils.gson.fromJson<ArrayList<T>>(json, listType)
        } catch (e: RuntimeException) {
            null
        }
    }

    /**
     * The list of an answer: "result" itself when it is an array, else its "data" or "list".
     */
    private fun resultList(response: String?): String? {
        val jsonObject = JsonParser.getJsonObject(response) ?: return null
        JsonParser.getJsonArray(jsonObject, "result")?.let { return it.toString() }
        val result = JsonParser.getJsonObject(jsonObject, "result")
        return (JsonParser.getJsonArray(result, "data") ?: JsonParser.getJsonArray(result, "list"))?.toString()
    }

    /**
     * A user from an answer's result: the result itself, or its "user" object. The result's
     * access_token is kept on the user.
     */
    fun parseItemUser(result: JSONObject?): ItemUser? {
        result ?: return null
        val userJson = JsonParser.getJsonObject(result, "user") ?: result
        val itemUser = try {
            GeneralUtils.gson.fromJson(userJson.toString(), ItemUser::class.java)
        } catch (e: RuntimeException) {
            null
        } ?: return null
        if (itemUser.id == null) return null
        val token = JsonParser.getString(result, "access_token")
        if (!token.isNullOrEmpty()) itemUser.accessToken = token
        return itemUser
    }

    internal fun requestName(context: Context, url: String, params: RequestParams, listener: OnResultRequestListener?): MyHttpRequest? {
        return send(context, false, url, params) {
            val name = JsonParser.getString(it.result, "name") ?: JsonParser.getString(it.result, "full_name")
            if (it.isSuccess && !name.isNullOrEmpty()) {
                listener?.onResult(true, name, it.message)
            } else {
                listener?.onResult(false, it.message, it.message)
            }
        }
    }

    // endregion

    // region account

    /**
     * Asks how the phone signs in (POST v4/user/check-login {phone[, is_forget]}); the result's
     * check_type is handed on.
     */
    fun requestCheckLogin(context: Context?, params: RequestParams?, listener: OnCheckLoginRequestListener?): MyHttpRequest? {
        return send(context, true, ServiceUtilTT.validAPITT(context, API_CHECK_LOGIN), params) {
            listener?.onResponse(it.isSuccess, it.message, JsonParser.getString(it.result, "check_type"), it.response)
        }
    }

    fun loginV4(context: Context?, params: RequestParams?, listener: OnLoginRequestListener?): MyHttpRequest? {
        return sendLogin(context, ServiceUtilTT.validAPITT(context, API_LOGIN), params, listener)
    }

    fun confirmOtp(context: Context?, params: RequestParams?, listener: OnLoginRequestListener?): MyHttpRequest? {
        return sendLogin(context, ServiceUtilTT.validAPITT(context, API_CONFIRM_OTP), params, listener)
    }

    fun register(context: Context?, params: RequestParams?, listener: OnLoginRequestListener?): MyHttpRequest? {
        return sendLogin(context, ServiceUtilTT.validAPITT(context, API_REGISTER), params, listener)
    }

    fun confirmForgotPassword(context: Context?, params: RequestParams?, listener: OnLoginRequestListener?): MyHttpRequest? {
        return sendLogin(context, ServiceUtilTT.validAPITT(context, API_FORGOT_PASSWORD), params, listener)
    }

    fun confirmChangePassword(context: Context?, params: RequestParams?, listener: OnLoginRequestListener?): MyHttpRequest? {
        return sendLogin(context, ServiceUtilTT.validAPITT(context, API_CHANGE_PASSWORD), params, listener)
    }

    fun deleteProfile(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, true, ServiceUtilTT.validAPITT(context, API_DELETE_PROFILE), params, listener)
    }

    /**
     * Sends the profile form (an "avatar_file" path goes up as the file). The listener gets the
     * user of the answer, or the signed-in user when the answer names none.
     */
    fun updateProfile(context: Context?, params: RequestParams?, listener: OnLoginRequestListener?): MyHttpRequest? {
        return send(context, true, ServiceUtilTT.validAPITT(context, API_UPDATE_PROFILE), params) {
            val itemUser = if (it.isSuccess) parseItemUser(it.result) ?: DBManager.itemUser else null
            listener?.onResponse(it.isSuccess, it.message, itemUser, it.response)
        }
    }

    /**
     * Ends a sign-in, sign-up or OTP flow: keeps the user and their token (for autoLogin and the
     * per-device limits), binds this device's FCM token to them, tells the screens
     * ("update_login_status") and closes the sign-in screen with RESULT_OK.
     */
    fun resolveLoginFinishV4(context: Context?, fragment: Fragment?, itemUser: ItemUser?, message: String?) {
        if (itemUser == null) {
            GeneralUtils.showToast(context, message)
            return
        }
        DBManager.itemUser = itemUser
        SharedPreferencesManager.saveLogin(context, itemUser.phone, itemUser.accessToken)
        GeneralUtils.setUpdateUser(false)
        if (context != null) {
            setNeedUpdateFcmTokenForUser(context, true)
            SharedPreferencesManager.getFcmTokenSent(context)?.let { sendRegistrationIdToBackend(context, it) }
            context.sendBroadcast(Intent("update_login_status").setPackage(context.packageName))
        }
        when (val activity = fragment?.activity ?: context) {
            is UserLoginActivityV4 -> activity.finishResult(true)
            is GeneralActivityV4 -> activity.finishResult(true)
        }
    }

    /**
     * The name of the user with this phone, for the invite code (GET v4/user/name {phone}).
     */
    fun getNameUser(context: Context?, phone: String?, listener: OnResultRequestListener?): MyHttpRequest? {
        context ?: return null
        val params = RequestParams()
        params.put("phone", phone)
        return requestName(context, ServiceUtilTT.validAPITT(context, API_USER_NAME), params, listener)
    }

    fun updateInviteCode(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, true, ServiceUtilTT.validAPITT(context, API_INVITE_CODE), params, listener)
    }

    /**
     * The user's referral summary (users_count, users_sum_chip, referer_policies).
     */
    fun getListInvite(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, false, ServiceUtilTT.validAPITT(context, API_INVITE_LIST), params, listener)
    }

    fun getListProvince(context: Context?, listener: OnProvinceRequestListener?): MyHttpRequest? {
        return send(context, false, ServiceUtilTT.validAPITT(context, API_PROVINCE), null) {
            val list: ArrayList<ItemProvinceV4>? = parseList(resultList(it.response), object : TypeToken<ArrayList<ItemProvinceV4>>() {}.type)
            listener?.onResponse(it.isSuccess, it.message, list, it.response, null)
        }
    }

    // endregion

    // region bank accounts

    fun getListBank(context: Context?, listener: OnBankRequestListener?): MyHttpRequest? {
        return send(context, false, ServiceUtilTT.validAPITT(context, API_BANK), null) {
            val list: ArrayList<ItemBankV4>? = parseList(resultList(it.response), object : TypeToken<ArrayList<ItemBankV4>>() {}.type)
            listener?.onResponse(it.isSuccess, it.message, list, it.response, null)
        }
    }

    /**
     * The user's bank accounts; the default one (or the first) is kept as DBManager.itemUserBank.
     */
    fun getListUserBank(context: Context?, listener: OnUserBankRequestListener? = null): MyHttpRequest? {
        if (DBManager.itemUser == null) {
            listener?.onResponse(false, null, null, null, null)
            return null
        }
        return send(context, false, ServiceUtilTT.validAPITT(context, API_USER_BANK), null) {
            val list: ArrayList<ItemUserBankV4>? = parseList(resultList(it.response), object : TypeToken<ArrayList<ItemUserBankV4>>() {}.type)
            if (it.isSuccess) {
                DBManager.itemUserBank = list?.firstOrNull { bank -> bank.isDefault == 1 } ?: list?.firstOrNull()
            }
            listener?.onResponse(it.isSuccess, it.message, list, it.response, null)
        }
    }

    /**
     * Creates ("TYPE_CREATE") or changes ("TYPE_UPDATE") a bank account; the user's list is read
     * again afterwards so DBManager keeps the default one.
     */
    fun addEditUserBank(context: Context?, type: String?, itemUserBank: ItemUserBankV4?, listener: OnBaseRequestListener?): MyHttpRequest? {
        val params = RequestParams()
        if (itemUserBank != null) {
            if (!itemUserBank.id.isNullOrEmpty()) params.put("id", itemUserBank.id)
            params.put("bank_id", itemUserBank.bank?.id)
            params.put("account_number", itemUserBank.account_number)
            params.put("account_name", itemUserBank.account_name)
            params.put("is_default", itemUserBank.isDefault.toString())
        }
        val api = if (type == "TYPE_UPDATE") API_USER_BANK_UPDATE else API_USER_BANK_CREATE
        return send(context, true, ServiceUtilTT.validAPITT(context, api), params, listener) {
            if (it.isSuccess) getListUserBank(context)
            listener?.onResponse(it.isSuccess, it.message, it.response)
        }
    }

    /**
     * Deletes one of the user's bank accounts (POST v4/user-bank/delete {id}); the user's list is
     * read again afterwards so DBManager keeps the default one.
     */
    fun deleteUserBank(context: Context?, itemUserBank: ItemUserBankV4?, listener: OnBaseRequestListener?): MyHttpRequest? {
        val params = RequestParams()
        params.put("id", itemUserBank?.id)
        return send(context, true, ServiceUtilTT.validAPITT(context, API_USER_BANK_DELETE), params, listener) {
            if (it.isSuccess) getListUserBank(context)
            listener?.onResponse(it.isSuccess, it.message, it.response)
        }
    }

    // endregion

    // region check-in and missions

    fun getDataCheckIn(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, false, ServiceUtilTT.validAPITT(context, API_CHECK_IN), params, listener)
    }

    /**
     * A QR check-in: {id, long, lat, qr_scan_file}.
     */
    fun requestCheckin(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, true, ServiceUtilTT.validAPITT(context, API_CHECK_IN_SCAN), params, listener)
    }

    /**
     * A page of the campaigns (GET v4/mission {page, limit}).
     */
    fun getListCampaign(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, false, ServiceUtilTT.validAPITT(context, API_MISSION), params, listener)
    }

    /**
     * One campaign with its missions (GET v4/mission/detail {id}).
     */
    fun getDetailCampaign(context: Context?, id: String?, listener: OnBaseRequestListener?): MyHttpRequest? {
        val params = RequestParams()
        params.put("id", id)
        return sendBase(context, false, ServiceUtilTT.validAPITT(context, API_MISSION_DETAIL), params, listener)
    }

    fun uploadMediaFileMission(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, true, ServiceUtilTT.validAPITT(context, API_MISSION_UPLOAD), params, listener)
    }

    // endregion

    // region vouchers

    /**
     * A voucher list from the given API: the answer's result array, or its data/list.
     */
    fun getVoucherList(context: Context?, url: String?, params: RequestParams?, listener: OnVoucherRequestListener?): MyHttpRequest? {
        return send(context, false, url, params, listener) {
            val list: ArrayList<ItemVoucher>? = parseList(resultList(it.response), object : TypeToken<ArrayList<ItemVoucher>>() {}.type)
            listener?.onResponse(it.isSuccess, it.message, list)
        }
    }

    fun getVoucherDetail(context: Context?, url: String?, params: RequestParams?, listener: OnVoucherDetailRequestListener?): MyHttpRequest? {
        return send(context, false, url, params, listener) {
            val item = if (it.result == null) null else try {
                GeneralUtils.gson.fromJson(it.result.toString(), ItemVoucher::class.java)
            } catch (e: RuntimeException) {
                null
            }
            listener?.onResponse(it.isSuccess && item != null, it.message, item)
        }
    }

    /**
     * The tabs of My vouchers, each with its sub-tabs.
     */
    fun getBaseCategoryVoucher(context: Context?, url: String?, listener: OnBaseCategoryRequestListener?): MyHttpRequest? {
        return send(context, false, url, null, listener) {
            val list: ArrayList<ItemBaseCategory>? = parseList(resultList(it.response), object : TypeToken<ArrayList<ItemBaseCategory>>() {}.type)
            listener?.onResponse(it.isSuccess, it.message, list)
        }
    }

    /**
     * Exchanges the user's chips for the voucher (POST v4/voucher/exchange {id}); the user's chip
     * count is read again on success.
     */
    fun requestCashVoucher(context: Context?, itemVoucher: ItemVoucher?, listener: OnBaseRequestListener?): MyHttpRequest? {
        val params = RequestParams()
        params.put("id", itemVoucher?.id?.toString())
        return send(context, true, ServiceUtilTT.validAPITT(context, API_VOUCHER_EXCHANGE), params, listener) {
            if (it.isSuccess) {
                GeneralUtils.setUpdateUser(true)
                context?.sendBroadcast(Intent("reload_voucher").setPackage(context.packageName))
            }
            listener?.onResponse(it.isSuccess, it.message, it.response)
        }
    }

    /**
     * A request to an API the caller names, read as the envelope.
     */
    fun requestBase(context: Context?, url: String?, params: RequestParams?, isPost: Boolean, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, isPost, url, params, listener)
    }

    /**
     * Uploads a voucher's photos ("images[]_files" paths; "old_images" the URLs kept); the result
     * lists the images now held.
     */
    fun uploadImagesVoucher(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, true, ServiceUtilTT.validAPITT(context, API_VOUCHER_UPLOAD_IMAGES), params, listener)
    }

    fun requestCashback(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, true, ServiceUtilTT.validAPITT(context, API_CASHBACK), params, listener)
    }

    // endregion

    // region the user's lists

    /**
     * A page of the notifications the user received (GET v4/notification {page, limit}).
     */
    fun getListNotification(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, false, ServiceUtilTT.validAPITT(context, API_NOTIFICATION), params, listener)
    }

    /**
     * A page of the reviews the user wrote (GET v4/my-review {page, limit}).
     */
    fun getListMyReview(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, false, ServiceUtilTT.validAPITT(context, API_MY_REVIEW), params, listener)
    }

    /**
     * A page of the user's favourite stores (GET v4/store/favourite {page, limit}).
     */
    fun getListStoreFavourite(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, false, ServiceUtilTT.validAPITT(context, API_STORE_FAVOURITE), params, listener)
    }

    /**
     * A page of the channels the user follows (GET v4/channel/follow {page, limit}).
     */
    fun getListChannelFollow(context: Context?, params: RequestParams?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, false, ServiceUtilTT.validAPITT(context, API_CHANNEL_FOLLOW), params, listener)
    }

    // endregion

    // region statistics and device

    /**
     * Counts a notification event ("received", "opened") for the notification id.
     */
    fun requestNotificationStatistic(context: Context?, type: String?, id: String?): MyHttpRequest? {
        if (id.isNullOrEmpty()) return null
        val params = RequestParams()
        params.put("type", type)
        params.put("id", id)
        return sendBase(context, true, ServiceUtilTT.validAPITT(context, API_NOTIFICATION_STATISTIC), params, null)
    }

    fun addLogServer(context: Context?, userId: String?, type: String?, action: String?, data: String?): MyHttpRequest? {
        val params = RequestParams()
        params.put("user_id", userId)
        params.put("type", type)
        params.put("action", action)
        params.put("data", data)
        return sendBase(context, true, ServiceUtilTT.validAPITT(context, API_LOG), params, null)
    }

    fun setNeedUpdateFcmTokenForUser(context: Context?, isNeed: Boolean) {
        isNeedUpdateFcmTokenForUser = isNeed
    }

    /**
     * Registers this device's FCM token with the module's backend, with the signed-in user when
     * one is bound; once sent, the device needs no update until the token changes.
     */
    fun sendRegistrationIdToBackend(context: Context?, token: String?): MyHttpRequest? {
        if (context == null || token.isNullOrEmpty()) return null
        val params = RequestParams()
        params.put("token", token)
        params.put("type", "android")
        if (isNeedUpdateFcmTokenForUser) params.put("user_id", DBManager.itemUser?.id?.toString())
        return send(context, true, ServiceUtilTT.validAPITT(context, API_DEVICE_REGISTER), params) {
            if (it.isSuccess) {
                SharedPreferencesManager.saveFcmTokenSent(context, token)
                SharedPreferencesManager.saveUpdateDevice(context, false)
                if (DBManager.itemUser != null) isNeedUpdateFcmTokenForUser = false
            }
        }
    }

    // endregion

    // region digital signage

    fun getListDeviceSupport(context: Context?, listener: OnBaseRequestListener?): MyHttpRequest? {
        return sendBase(context, false, ServiceUtilTT.validAPITT(context, API_DS_DEVICES), null, listener)
    }

    fun getListDeviceMessage(context: Context?, deviceId: String?, listener: OnBaseRequestListener?): MyHttpRequest? {
        val params = RequestParams()
        params.put("device_id", deviceId)
        return sendBase(context, false, ServiceUtilTT.validAPITT(context, API_DS_MESSAGES), params, listener)
    }

    // endregion

    // region game comments (game API)

    /**
     * A page of the channel's comments, newest first.
     */
    fun getCommentGame(context: Context?, page: Int, limit: Int, listener: OnCommentRequestListener?, channel: String? = ConstantTT.CHANEL_KEY): MyHttpRequest? {
        val params = RequestParams()
        params.put("page", page.toString())
        params.put("limit", limit.toString())
        params.put("channel", channel)
        return send(context, false, ConstantTT.validApiGameTT(API_COMMENT), params) {
            val list: ArrayList<ItemComment>? = parseList(resultList(it.response), object : TypeToken<ArrayList<ItemComment>>() {}.type)
            listener?.onResponse(it.isSuccess, it.message, list, it.response, JsonParser.getString(it.result, "background"))
        }
    }

    fun addCommentGame(context: Context?, comment: String?, image: String?, listener: OnBaseRequestListener?, channel: String? = ConstantTT.CHANEL_KEY): MyHttpRequest? {
        val params = RequestParams()
        params.put("comment", comment)
        params.put("image", image)
        params.put("channel", channel)
        params.put("user_id", DBManager.itemUser?.id?.toString())
        return sendBase(context, true, ConstantTT.validApiGameTT(API_COMMENT_ADD), params, listener)
    }

    fun deleteCommentGame(context: Context?, id: String?, listener: OnBaseRequestListener?): MyHttpRequest? {
        val params = RequestParams()
        params.put("id", id)
        return sendBase(context, true, ConstantTT.validApiGameTT(API_COMMENT_DELETE), params, listener)
    }

    /**
     * An admin allows or blocks a user's comments.
     */
    fun requestSetCommentable(context: Context?, userId: String?, commentable: Boolean, listener: OnBaseRequestListener?): MyHttpRequest? {
        val params = RequestParams()
        params.put("user_id", userId)
        params.put("commentable", if (commentable) "1" else "0")
        return sendBase(context, true, ConstantTT.validApiGameTT(API_COMMENT_COMMENTABLE), params, listener)
    }

    // endregion
}
