/*
 * Shows the user's favourite stores as a three-column grid by filling ListFragmentV4's hooks: the
 * request through ServiceManager.getListStoreFavourite, Gson parsing into ItemStore, a
 * GridLayoutManager in place of the base class's layout manager, and an ItemBrandAdapterV4 set up
 * for a vertical grid. The class is open, so a subclass can replace any of these hooks.
 */
package vn.galnodex.istudio.v4profile

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken

import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4.ListFragmentV4
import vn.galnodex.istudio.v4voucher.ItemBrandAdapterV4
import vn.galnodex.istudio.v4voucher.ItemStore

/**
 * The stores the user keeps as favourites (the profile's "Cửa hàng yêu thích" row): GET
 * v4/store/favourite {page, limit}, a grid of ItemStore drawn like the home feed's brands; a tap
 * opens the store's page (detail_link, or link).
 */
open class StoreFavouriteFragmentV4 : ListFragmentV4<ItemStore>() {

    companion object {
        /**
         * Used by both the layout manager and the adapter, so the grid's column count and the
         * adapter's span agree; ItemBrandAdapterV4 turns a value of 0 or less into 1.
         */
        const val SPAN_COUNT = 3

        fun newInstance(): StoreFavouriteFragmentV4 = StoreFavouriteFragmentV4().apply {
            arguments = Bundle().apply { putBoolean(ARG_STATUS_BAR_MARGIN, true) }
        }
    }

    override fun getTitle(): String = getString(R.string.store_favourite)

    override fun getEmptyText(): String = getString(R.string.msg_store_favourite_empty)

    override fun requestPage(params: RequestParams, listener: ServiceManager.OnBaseRequestListener): MyHttpRequest? =
        ServiceManager.getListStoreFavourite(activity, params, listener)

    override fun parseItems(json: String): ArrayList<ItemStore>? =
        fromJson(json, object : TypeToken<ArrayList<ItemStore>>() {}.type)

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)

    override fun createAdapter(itemList: ArrayList<ItemStore>): RecyclerView.Adapter<*> {
        val adapter = ItemBrandAdapterV4(requireActivity(), itemList)
        // False makes each tile MATCH_PARENT wide, so it fills its grid cell instead of taking two
        // ninths of the screen width.
        adapter.setHorizontal(false)
        adapter.setSpanCount(SPAN_COUNT)
        adapter.setOnItemClickListener(object : ItemBrandAdapterV4.OnItemClickListener {
            override fun onClick(itemObject: ItemStore, position: Int) {
                // Only detail_link is handed to the web view, and the tapped position is not used.
                GeneralActivityV4.showWebView(activity, itemObject.detail_link)
            }
        })
        return adapter
    }
}
