/*
 * Shows a paged, single-column list of vouchers fetched from the server and lets the user open
 * one. The view is created first, then onViewCreated goes through checkRefresh to init, which runs
 * initUI, initData and initControl in that order. initData reads the voucher type and filters from
 * saved state or arguments and calls getData. getData builds type-specific request params and
 * hands the response to initAdapter, which either attaches the adapter or refreshes it. isLoading,
 * page, loadMoreAble and isRefresh are shared by getData, the scroll listener, refreshData and the
 * reload receiver, and they keep only one request in flight.
 */
package vn.galnodex.istudio.v4voucher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentVoucherV4Binding
import vn.galnodex.istudio.listener.OnItemClickUserVoucherListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.StickyNestedScrollView
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.voucher.ItemBaseCategory
import vn.galnodex.istudio.voucher.ItemVoucher

class VoucherFragmentV4 : Fragment() {

    private var _binding: FragmentVoucherV4Binding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException because of the !! assertion.
     */
    private val binding get() = _binding!!

    /**
     * Holds the in-flight request: onPreRequest replaces it, and getData, refreshData and
     * onDestroyView cancel it.
     */
    var myHttpRequest: MyHttpRequest? = null
    var adapter: VoucherAdapterV4? = null
    var onItemClickListener: VoucherAdapterV4.OnItemClickListener? = null
    /**
     * Set and registered by initBroadcastReceiver, and unregistered and cleared in onDestroyView.
     */
    private var broadCastRecv: BroadcastReceiver? = null

    var onItemClickVoucherListener: OnItemClickUserVoucherListener? = null

    var itemUser: ItemUser? = null

    var itemObj: ItemBaseCategory? = null

    /**
     * Extra filters merged into the query for voucher types 0 and 2 only.
     */
    var requestParamsStore: RequestParams? = null


    var type_area: String? = null

    // voucherType = 0 : lay tat ca du lieu
    // voucherType = 1 : lay du lieu theo cac trang thai cua rieng doi voi tung user
    // voucherType = 2 : lay du lieu tim kiem
    // voucherType = 3 : lay du lieu theo userId

    var voucherType = 0
    /**
     * Polled by checkRefresh, which retries every second until onViewCreated sets this to true.
     */
    var isViewCreated = false

    /**
     * True when the last page came back full; the scroll listener asks for another page only while
     * this is set.
     */
    var loadMoreAble = false

    /**
     * Keeps getData and refreshData from overlapping; it is set before a request and cleared in
     * onResponse, on the offline path, and in onDestroyView.
     */
    var isLoading: Boolean = false
    /**
     * True between onResume and onPause; the reload receiver ignores broadcasts while this is
     * false.
     */
    var isOnScreen = false

    /**
     * Set by refreshData so that the next non-empty response clears the old items before appending
     * the new ones.
     */
    var isRefresh = false
    var isSticky = false
    /**
     * The adapter gets this same list, so it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    var itemList = ArrayList<ItemVoucher>()

    /**
     * Index where the newest page starts, e.g. 15 when a second page is appended to 15 existing
     * items.
     */
    var startInsert = 0
    /**
     * Zero-based page sent to the server; it advances only after a non-empty successful response.
     */
    var page = 0
    /**
     * Page size; a response with exactly 15 items keeps load-more on, while 9 items turns it off.
     */
    var limit = 15

    var keyword = ""
    /**
     * -1 means no user was given, and in that case initData makes no request for type 3.
     */
    var userId = -1
    /**
     * Tap debounce for opening a voucher; it is turned back on 1000 ms after each accepted tap.
     */
    var clickable = true

    // parent
    var scrollView: StickyNestedScrollView? = null

    // save state
    var savedInstanceState: Bundle? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        _binding = FragmentVoucherV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept so that initData, which may run later through checkRefresh, reads the restored
        // state before the arguments.
        this.savedInstanceState = savedInstanceState
        isViewCreated = true

        // Loads automatically unless the arguments set IS_AUTO_REFRESH_DATA to false; missing
        // arguments or a missing key both lead to a load.
        if (arguments == null || arguments?.getBoolean(
                "IS_AUTO_REFRESH_DATA",
                true
            ) == true
        ) {
            checkRefresh()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys are read back by initData after a restore.
        outState.putInt("VOUCHER_TYPE", voucherType)
        outState.putString("KEY_WORD", keyword)
        outState.putInt("USER_ID_TT", userId)
        outState.putString("area_type", type_area)
        outState.putParcelable("data", itemObj)
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }


    /**
     * Stops once the fragment is detached; otherwise it reposts itself on the main looper each
     * second until the view exists.
     */
    fun checkRefresh() {
        if (this.isDetached) {
            return
        }
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
        } else {
            init()
        }
    }

    fun init() {
        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        binding.layoutRefresh.setColorSchemeResources(R.color.color_primary_tt)
    }

    fun initData() {
        // Saved state wins over the arguments; if both are null, nothing is loaded.
        val args: Bundle? = savedInstanceState ?: arguments

        if (args == null) return

        // Falls back to a default category when "data" is missing; type 1 sends its parentId and
        // id as status and sub_status.
        this.itemObj = args.getParcelable("data") ?: ItemBaseCategory(1, null, null, "listview", false)

        voucherType = args.getInt("VOUCHER_TYPE", 0)

        type_area = args.getString("area_type", null)

        keyword = args.getString("KEY_WORD", "")

        userId = args.getInt("USER_ID_TT", -1)
        // Type 3 cannot query without a user id, so it stops here before any request.
        if (voucherType == 3 && userId == -1) {
            return
        }
        itemUser = DBManager.getItemUser()
        // A type 2 search with an empty keyword waits until search() supplies one.
        if (voucherType == 2 && keyword.isEmpty()) {
            return
        }
        getData()
    }

    /**
     * A null message returns with no UI change. Icon and title depend on isDisconnect, and the
     * notice is shown only when no items are loaded, so a failed later page leaves the current
     * list visible.
     */
    fun showErrorNetwork(message: String?, isDisconnect: Boolean = false) {
        message ?: return
        activity?.runOnUiThread {
            try {
                binding.iconNotify.setImageResource(if (isDisconnect) R.drawable.ic_not_connect_v4 else R.drawable.ic_not_found_v4)
                binding.textTitleNotify.text = if (isDisconnect) "Kết nối không ổn định" else "Chưa có voucher"
                if (itemList.size <= 0) {
                    binding.layoutNotify.visibility = View.VISIBLE
                    binding.textNotify.visibility = View.VISIBLE
                    binding.textNotify.text = message
                }else{
                    binding.layoutNotify.visibility = View.GONE
                    binding.textNotify.visibility = View.GONE
                }
                binding.layoutLoadMore.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun getData() {
        // Drops the call while a request is running or the fragment has no activity.
        if (isLoading || isDetached || activity == null) {
            return
        }
        isLoading = true

        // When offline, isLoading is cleared so a later tap or refresh can retry, and the
        // disconnected state is shown.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showErrorNetwork(activity?.getString(R.string.msg_network_error), true)
            return
        }

        binding.textNotify.visibility = View.GONE

        // The request object is reused, and any previous call is cancelled before a new one
        // starts.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity as Context)
        } else {
            myHttpRequest!!.cancel()
        }

        itemUser = DBManager.getItemUser()

        var urlApi: String? = null

        val params = RequestParams()
        params.put("page", page.toString() + "")
        params.put("limit", limit.toString() + "")

        // Types 0 and 2 build the same query. Type 1 queries the user's own vouchers by category
        // status. Type 3 queries one user's items through a different base URL helper.
        when (voucherType) {
            0 -> {
                urlApi = ServiceUtilTT.validAPITT(context, "v2/frontend/home/products?")
                if (keyword.isNotEmpty()) {
                    params.put("keyword", keyword)
                }
                params.addParams(requestParamsStore)
            }

            1 -> {
                params.put(
                    "userid", itemUser?.id.toString() + ""
                )
                params.put("status", itemObj!!.parentId.toString() + "")
                params.put("sub_status", itemObj!!.id.toString() + "")
                params.put("channel", ConstantTT.CHANEL_KEY.toString())
                urlApi = ServiceUtilTT.validAPITT(context, "v4/my-voucher?")
            }

            2 -> {
                urlApi = ServiceUtilTT.validAPITT(context, "v2/frontend/home/products?")
                if (keyword.isNotEmpty()) {
                    params.put("keyword", keyword)
                }
                params.addParams(requestParamsStore)
            }

            3 -> {
                params.put("userid", userId.toString() + "")
                params.put("utype", "user")
                urlApi = ServiceUtilTT.validAPIDGTH(context, "v2/frontend/home/products?")
            }

        }


        if (urlApi.isNullOrEmpty() || this.isDetached || activity == null) return

        ServiceManager.getVoucherList(requireActivity(), urlApi, params,
            object : ServiceManager.OnVoucherRequestListener {
                override fun onPreRequest(myRestRequest: MyHttpRequest?) {
                    // Keeps the request that ServiceManager created, so later cancel calls reach
                    // the one actually in flight.
                    myHttpRequest = myRestRequest
                }

                override fun onResponse(
                    isSuccess: Boolean, msg: String?, itemList: ArrayList<ItemVoucher>?
                ) {


                    // Responses that arrive after the fragment is removed are dropped.
                    if (this@VoucherFragmentV4.isDetached || !this@VoucherFragmentV4.isAdded) return
                    this@VoucherFragmentV4.isLoading = false
                    // On failure the page is not advanced, so the next getData asks for the same
                    // page again.
                    if (!isSuccess) {
                        activity?.runOnUiThread {
                            showErrorNetwork(msg)
                        }
                        return
                    }

                    // An empty page stops load-more; the empty-state notice appears only if
                    // nothing has been loaded before.
                    if (itemList == null || itemList.size == 0) {
                        this@VoucherFragmentV4.loadMoreAble = false
                        activity?.runOnUiThread {
                            if (this@VoucherFragmentV4.itemList.size == 0) {
                                if (context != null) showErrorNetwork(requireContext().resources.getString(R.string.msg_has_not_data))
                            }
                        }
                    } else {
                        activity?.runOnUiThread {
                            binding.textNotify.visibility = View.GONE
                        }

                        if (isRefresh) {
                            this@VoucherFragmentV4.itemList.clear()
                            this@VoucherFragmentV4.isRefresh = false
                        }
                        this@VoucherFragmentV4.isRefresh = false
                        // With limit 15, a page of 15 allows another request, and a page of 7 ends
                        // paging.
                        this@VoucherFragmentV4.loadMoreAble = itemList.size >= limit
                        startInsert = this@VoucherFragmentV4.itemList.size
                        this@VoucherFragmentV4.itemList.addAll(itemList)


                        try {
                            this@VoucherFragmentV4.initAdapter()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The page advances only here, after items were appended.
                        page++
                    }

                    // Spinners are hidden for both empty and non-empty successful responses.
                    activity?.runOnUiThread {
                        try {
                            binding.progressBar.visibility = View.GONE
                            binding.layoutLoadMore.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }


                }
            })
    }

    fun initAdapter() {
        // Once the adapter is attached to the current RecyclerView, later pages only trigger
        // notifyDataSetChanged. The scroll listener below is added only when attaching.
        if (adapter != null && binding.recyclerView.adapter === adapter) {
            activity?.runOnUiThread {
                adapter?.notifyDataSetChanged()
            }
            return
        }

        // Colum Adjust
        val col = 1
        // The scroll listener below captures this manager to measure visible positions.
        val manager = GridLayoutManager(requireContext(), col, GridLayoutManager.VERTICAL, false)

        val width = ScreenSize(requireContext()).width - GeneralUtils.convertDpToPixel(
            10f,
            requireContext()
        ) * 2 - GeneralUtils.convertDpToPixel(4f, requireContext()) * col - GeneralUtils.convertDpToPixel(4f, requireContext()) * col
        binding.recyclerView.setHasFixedSize(false)

        activity?.runOnUiThread {
            // The adapter shares itemList, so later appends only need notifyDataSetChanged.
            adapter = VoucherAdapterV4(requireActivity(), itemList)
            binding.recyclerView.layoutManager = manager
            binding.recyclerView.adapter = adapter
            binding.recyclerView.scheduleLayoutAnimation()

            adapter!!.setOnItemClickListener(object : VoucherAdapterV4.OnItemClickListener {

                override fun onClick(itemObj: ItemVoucher, position: Int) {
                    // A second tap within 1000 ms of an accepted tap is ignored.
                    if (clickable) {
                        clickable = false
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            clickable = true
                        }, 1000)
                        GeneralActivityV4.showDetailVoucher(activity, itemObj)
                    }
                }

                override fun onButtonClick(itemObj: ItemVoucher, position: Int) {}

            })
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItem = manager.findFirstCompletelyVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                // Swipe-to-refresh is enabled only while the first item is fully visible, so a
                // downward swipe mid-list scrolls instead of refreshing.
                binding.layoutRefresh.isEnabled = firstVisibleItem == 0
                if (isLoading || !loadMoreAble) {
                    Loggers.e("VoucherFrg", "addOnScrollListener onScrolled_stopGet")
                    return
                }

                // With one span, the threshold is totalItemCount minus 2; e.g. first 10, visible
                // 4, total 15 gives 14 >= 13, so the next page loads.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - (manager.spanCount + 1)) {
                    binding.layoutLoadMore.visibility = View.VISIBLE
                    Loggers.e("VoucherFrg", "addOnScrollListener onScrolled_getData")
                    getData()
                }
            }
        })
    }

    /**
     * Replaces the keyword and reloads from page 0.
     */
    fun search(keyword: String) {
        this.keyword = keyword
        refreshData()
    }

    fun refreshData(itemObj: ItemBaseCategory) {
        this.itemObj = itemObj
        refreshData()
    }

    /**
     * Cancels the current request, resets paging to page 0, and marks isRefresh so the old items
     * are replaced only when a non-empty response arrives.
     */
    fun refreshData() {

        // A refresh requested while a load is running is ignored rather than queued.
        if (isLoading || isDetached) {
            return
        }

        isRefresh = true
        if (myHttpRequest != null) {
            myHttpRequest!!.cancel()
        }
        isLoading = false
        binding.layoutLoadMore?.visibility = View.GONE


        page = 0
        loadMoreAble = true

        binding.textNotify?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        // The swipe indicator is stopped at once, and the progress bar shows the reload instead.
        binding.layoutRefresh?.isRefreshing = false
        getData()
    }

    fun initControl() {
        // Tapping the notice retries the current page with the current filters.
        binding.textNotify.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            getData()
        }

        // Pull-to-refresh goes through refreshData, which resets paging.
        binding.layoutRefresh.setOnRefreshListener {
            if (!isLoading && !isDetached) {
                refreshData()
            }
        }
    }

    /**
     * Acts only when the requested state differs from the current one, and records the new state
     * in isSticky.
     */
    fun setNestedScrollingEnabled(enable: Boolean) {
        if (binding.recyclerView != null && binding.recyclerView.isNestedScrollingEnabled != enable) {
            isSticky = enable
            binding.recyclerView.isNestedScrollingEnabled = isSticky
        }
    }

    /**
     * Cancels the request and clears isLoading so a recreated view can load again; the binding is
     * nulled only after super returns.
     */
    override fun onDestroyView() {
        if (myHttpRequest != null) {
            myHttpRequest!!.cancel()
        }
        isLoading = false
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        super.onDestroyView()
        _binding = null
    }



    override fun onResume() {
        super.onResume()
        isOnScreen = true
    }

    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

    /**
     * Registers at most once, reloads on two actions only while the fragment is attached and on
     * screen, and uses a non-exported receiver bound to the activity.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) {
            return
        }
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!intent.action.equals(
                        "reload_voucher", ignoreCase = false
                    ) && !intent.action.equals(
                        "reload_voucher_list", ignoreCase = false
                    )
                ) {
                    return
                }
                if (this@VoucherFragmentV4.isDetached) {
                    return
                }
                if (!this@VoucherFragmentV4.isOnScreen) {
                    return
                }


                this@VoucherFragmentV4.refreshData()
            }
        }
        val filter = IntentFilter()
        filter.addAction("reload_voucher")
        filter.addAction("reload_voucher_list")
        // From API 33 the platform call takes the export flag directly, and older versions go
        // through ContextCompat with the same flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(
                broadCastRecv, filter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, filter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }
    }
}
