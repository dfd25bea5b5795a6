package vn.go.fenvibex.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.go.fenvibex.model.ItemCategory

/**
 * The utilities the app offers (MenuUtilFragment): config(context, key) names the place whose
 * utilities they are ("sonla") and reads its list from the utilities API once; the menu shows what
 * it holds, and reads it again when it holds nothing yet.
 *
 * API_UTILITY: GET {province: key, type: android}, answered as {status: 200, msg, result: [{id,
 * name, icon, type, link, children: [...]}]}.
 */
object MDTUtilityConfig {
    const val API_UTILITY = "https://api.broadcaster.example/api/utility"

    interface OnLoadListener {
        fun onLoaded(isSuccess: Boolean, message: String?, list: List<ItemCategory>)
    }

    var key: String? = null
        private set

    /**
     * The utilities of key, as last read; empty before an answer.
     */
    val itemCategoryList = ArrayList<ItemCategory>()

    var isLoading = false
        private set

    private val waiting = ArrayList<OnLoadListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun config(context: Context?, key: String) {
        if (key != this.key) {
            this.key = key
            itemCategoryList.clear()
        }
        if (itemCategoryList.isEmpty()) {
            loadItemCategoryList(context, null)
        }
    }

    /**
     * Reads the list of key again; the listener hears the answer on the main thread. Calls while a
     * read is on its way wait for that one.
     */
    fun loadItemCategoryList(@Suppress("UNUSED_PARAMETER") context: Context?, listener: OnLoadListener?) {
        val province = key
        if (province == null) {
            listener?.onLoaded(false, null, itemCategoryList)
            return
        }
        listener?.let { waiting.add(it) }
        if (isLoading) return
        isLoading = true
        val params = RequestParams()
        params.put("province", province)
        params.put("type", "android")
        MyHttpRequest(null).request(false, API_UTILITY, params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                mainHandler.post { finish(province, false, null, null) }
            }

            override fun onSuccess(statusCode: Int, response: String?) {
                var message: String? = null
                var list: List<ItemCategory>? = null
                try {
                    val obj = JSONObject(response ?: "")
                    message = if (obj.isNull("msg")) null else obj.optString("msg")
                    val result = obj.optJSONArray("result")
                    if (obj.optInt("status") == 200 && result != null) {
                        list = Gson().fromJson<List<ItemCategory>>(
                            result.toString(), object : TypeToken<List<ItemCategory>>() {}.type
                        )
                    }
                } catch (e: Exception) {
                }
                mainHandler.post { finish(province, list != null, message, list) }
            }
        })
    }

    private fun finish(province: String, isSuccess: Boolean, message: String?, list: List<ItemCategory>?) {
        isLoading = false
        if (province != key) {
            loadItemCategoryList(null, null)
            return
        }
        if (list != null && province == key) {
            itemCategoryList.clear()
            itemCategoryList.addAll(list.filter { !it.name.isNullOrEmpty() })
        }
        val listeners = ArrayList(waiting)
        waiting.clear()
        for (l in listeners) l.onLoaded(isSuccess, message, itemCategoryList)
    }
}
