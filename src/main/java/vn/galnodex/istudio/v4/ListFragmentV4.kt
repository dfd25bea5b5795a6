package vn.galnodex.istudio.v4

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.lang.reflect.Type

import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentListV4Binding
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager

/**
 * The hub's paged lists (the user's notifications, reviews, favourite stores and followed
 * channels; the campaigns): the title in the action bar, pull to refresh, the next page near the
 * end, and one text for the empty list, an error (a tap retries) or a missing login (a tap opens
 * it). Pages are asked with {page, limit}; an answer's list is its "result" array, or the "data"
 * or "list" array inside "result".
 *
 * Shown in GeneralActivityV4's frame it is a plain screen; shown as a sheet it fills the screen.
 * Back closes whichever it is.
 */
abstract class ListFragmentV4<T> : BottomSheetDialogFragment() {

    private var _binding: FragmentListV4Binding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    protected val binding get() = _binding!!

    val itemList = ArrayList<T>()
    var adapter: RecyclerView.Adapter<*>? = null
    var page = 1
    var isLoading = false
    var loadMoreAble = true

    /**
     * Set while the list waits for a login; the next onResume with a user loads it.
     */
    private var isWaitingLogin = false
    private var myHttpRequest: MyHttpRequest? = null

    protected abstract fun getTitle(): String

    protected abstract fun getEmptyText(): String

    /**
     * The request of one page: params holds page and limit.
     */
    protected abstract fun requestPage(params: RequestParams, listener: ServiceManager.OnBaseRequestListener): MyHttpRequest?

    /**
     * The items of a page's list (a JSON array), or null when it can't be read.
     */
    protected abstract fun parseItems(json: String): ArrayList<T>?

    protected abstract fun createAdapter(itemList: ArrayList<T>): RecyclerView.Adapter<*>

    /**
     * False for lists anyone may see.
     */
    protected open fun isRequireLogin(): Boolean = true

    protected open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentListV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // As a sheet: fully expanded and not draggable, so the list scrolls instead of the sheet.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        initUI()
        initControl()
        refreshData()
    }

    private fun initUI() {
        binding.layoutActionbar.textTitleActionBar.text = getTitle()
        val statusBarMargin = arguments?.getBoolean(ARG_STATUS_BAR_MARGIN, true) ?: true
        GeneralUtils.setFullStatusTransparent(activity, if (statusBarMargin) binding.layoutActionbar.root else null)
        binding.recyclerView.layoutManager = createLayoutManager()
    }

    private fun initControl() {
        binding.layoutActionbar.buttonBack.setOnClickListener { close() }
        binding.layoutRefresh.setOnRefreshListener { refreshData() }
        binding.textNotify.setOnClickListener {
            if (isWaitingLogin) GeneralUtils.showLogin(activity) else refreshData()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy <= 0 || isLoading || !loadMoreAble) return
                // The next page is asked when one of the last two items comes into view.
                if (!recyclerView.canScrollVertically(1) ||
                    (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                        ?.let { it >= itemList.size - 2 } == true
                ) getData()
            }
        })
    }

    /**
     * Closes the sheet, or goes back when the list is a screen of its own.
     */
    fun close() {
        if (showsDialog) dismiss() else activity?.onBackPressed()
    }

    /**
     * Starts again from the first page.
     */
    fun refreshData() {
        _binding ?: return
        myHttpRequest?.cancel()
        isLoading = false
        page = 1
        loadMoreAble = true
        val size = itemList.size
        itemList.clear()
        if (size > 0) adapter?.notifyItemRangeRemoved(0, size)
        binding.layoutRefresh.isRefreshing = false
        if (isRequireLogin() && DBManager.getItemUser() == null) {
            isWaitingLogin = true
            showNotify(getString(R.string.msg_require_login))
            return
        }
        isWaitingLogin = false
        getData()
    }

    fun getData() {
        if (isLoading || !loadMoreAble || _binding == null) return
        if (!GeneralUtils.isNetworkConnect(context)) {
            if (itemList.isEmpty()) showNotify(getString(R.string.msg_network_error))
            else GeneralUtils.showToast(context, R.string.msg_network_error)
            return
        }
        isLoading = true
        binding.textNotify.visibility = View.GONE
        if (itemList.isEmpty()) binding.progressBar.visibility = View.VISIBLE
        val params = RequestParams()
        params.put("page", page.toString())
        params.put("limit", LIMIT.toString())
        myHttpRequest = requestPage(params, object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                Handler(Looper.getMainLooper()).post { onPage(isSuccess, message, responseString) }
            }
        })
    }

    private fun onPage(isSuccess: Boolean, message: String?, responseString: String?) {
        isLoading = false
        if (_binding == null) return
        binding.progressBar.visibility = View.GONE
        binding.layoutRefresh.isRefreshing = false
        if (!isSuccess) {
            val text = if (message.isNullOrEmpty()) getString(R.string.msg_network_error) else message
            if (itemList.isEmpty()) showNotify(text) else GeneralUtils.showToast(context, text)
            return
        }
        val list = listJson(responseString)?.let {
            try {
                parseItems(it)
            } catch (e: RuntimeException) {
                null
            }
        } ?: ArrayList()
        // A page shorter than the limit is the last one.
        loadMoreAble = list.size >= LIMIT
        page++
        val start = itemList.size
        itemList.addAll(list)
        if (adapter == null) {
            adapter = createAdapter(itemList)
            binding.recyclerView.adapter = adapter
        } else if (list.isNotEmpty()) {
            adapter?.notifyItemRangeInserted(start, list.size)
        }
        if (itemList.isEmpty()) showNotify(getEmptyText()) else binding.textNotify.visibility = View.GONE
    }

    private fun showNotify(text: String?) {
        _binding ?: return
        binding.progressBar.visibility = View.GONE
        binding.textNotify.text = text
        binding.textNotify.visibility = View.VISIBLE
    }

    /**
     * The items of a list page as Gson reads them, with the list's item type.
     */
    protected fun <E> fromJson(json: String, type: Type): ArrayList<E>? =
        GeneralUtils.gson.fromJson<ArrayList<E>>(json, type)

    override fun onResume() {
        super.onResume()
        // Back from the login screen with a user: the list can load now.
        if (isWaitingLogin && DBManager.getItemUser() != null) refreshData()
    }

    override fun onDismiss(dialog: DialogInterface) {
        myHttpRequest?.cancel()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        myHttpRequest?.cancel()
        isLoading = false
        adapter = null
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val LIMIT = 15
        const val ARG_STATUS_BAR_MARGIN = "STATUS_BAR_MARGIN"

        /**
         * The list of an answer: its "result" when that is an array, else the "data" or "list"
         * array inside "result".
         */
        fun listJson(response: String?): String? {
            val jsonObject = JsonParser.getJsonObject(response) ?: return null
            JsonParser.getJsonArray(jsonObject, "result")?.let { return it.toString() }
            val result = JsonParser.getJsonObject(jsonObject, "result")
            return (JsonParser.getJsonArray(result, "data") ?: JsonParser.getJsonArray(result, "list"))?.toString()
        }
    }
}
