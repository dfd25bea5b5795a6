/*
 * Lists the user's notifications a page at a time by filling ListFragmentV4's hooks: the title and
 * empty-list text, the page request through ServiceManager.getListNotification, the parsing of
 * each answer into ItemNotifyHistory and the adapter that draws them.
 */
package vn.galnodex.istudio.v4profile

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken

import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ItemNotifyHistoryAdapter
import vn.galnodex.istudio.model.ItemNotifyHistory
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.v4.ListFragmentV4

/**
 * The notifications the user received (the profile's "Thông báo" row): GET v4/notification
 * {page, limit}, each with its title, message, picture and time.
 */
class NotificationFragmentV4 : ListFragmentV4<ItemNotifyHistory>() {

    companion object {
        /**
         * Built with ARG_STATUS_BAR_MARGIN set to true, as the other profile lists in this package
         * are.
         */
        fun newInstance(): NotificationFragmentV4 = NotificationFragmentV4().apply {
            arguments = Bundle().apply { putBoolean(ARG_STATUS_BAR_MARGIN, true) }
        }
    }

    override fun getTitle(): String = getString(R.string.notification)

    override fun getEmptyText(): String = getString(R.string.msg_notification_empty)

    override fun requestPage(params: RequestParams, listener: ServiceManager.OnBaseRequestListener): MyHttpRequest? =
        ServiceManager.getListNotification(activity, params, listener)

    /**
     * Gson reads the answer straight into ItemNotifyHistory with no mapping step, and a null
     * result is passed on as null.
     */
    override fun parseItems(json: String): ArrayList<ItemNotifyHistory>? =
        fromJson(json, object : TypeToken<ArrayList<ItemNotifyHistory>>() {}.type)

    override fun createAdapter(itemList: ArrayList<ItemNotifyHistory>): RecyclerView.Adapter<*> =
        ItemNotifyHistoryAdapter(requireContext(), itemList)
}
