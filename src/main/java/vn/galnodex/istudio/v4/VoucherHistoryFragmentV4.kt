/*
 * Shows the user's history entries in a bottom-sheet dialog. The list comes either from a list
 * passed in the arguments or page by page from the "v2/account/history" endpoint. newInstance
 * packs the flags and optional list into arguments, and onCreate reads them back. onViewCreated
 * configures the sheet and calls checkRefresh, which runs init once per view. initData then either
 * shows the preloaded list or calls getData, which appends each filtered page to itemList and
 * hands off to initAdapter. initAdapter's scroll listener calls getData for the next page, and
 * refreshData resets the shared paging state (itemList, page, startInsert, isLoading,
 * loadMoreAble) before fetching page 1 again.
 */
package vn.galnodex.istudio.v4

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.adapter.ItemHistoryPointAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentPointHistoryChildTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemHistory
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT

class VoucherHistoryFragmentV4 : BottomSheetDialogFragment() {
    var onLifeCycleListener: OnLifeCycleListener? = null

    private var _binding: FragmentPointHistoryChildTtBinding? = null
    /**
     * Throws once onDestroyView has set _binding to null, so the network callbacks wrap their
     * binding access in try/catch and the early-exit path in getData uses _binding instead.
     */
    private val binding get() = _binding!!

    var isViewCreated = false
    var isShowActionBar = false
    /**
     * When this is "all", every fetched item is kept; any other value keeps only items whose type
     * field equals it exactly.
     */
    var type = "all"

    /**
     * Stops init from running more than once per created view; onDestroyView resets it.
     */
    var isTabSelected = false
    /**
     * True while a request is in flight; getData returns early while it is set, and both response
     * callbacks clear it.
     */
    var isLoading = false

    var myHttpRequest: MyHttpRequest? = null
    var adapter: ItemHistoryPointAdapter? = null
    var dialogLoading: Dialog? = null
    private var statusBarMargin = false
    /**
     * The adapter receives this same instance, so after initAdapter it is only changed in place
     * (clear or add). onCreate may replace it with the argument list, but that happens before any
     * adapter exists.
     */
    var itemList = ArrayList<ItemHistory>()

    var limit = 15 // limit data per page
    /**
     * Index of the first item appended by the latest page; initAdapter notifies the range from
     * here to the end. For example, with 15 items and a page adding 10, the notified range is (15,
     * 10).
     */
    var startInsert = 0
    /**
     * The 1-based page number sent to the server; it only advances after a successful response has
     * been merged.
     */
    var page = 1
    /**
     * Set when the last response held at least limit items. With limit 15, a page of 15 sets it
     * true and a page of 9 sets it false.
     */
    var loadMoreAble = false
    /**
     * True when the list came from the arguments; this disables both pull-to-refresh and the
     * scroll-driven toggle of refresh.
     */
    private var isPreloaded = false

    companion object {
        /**
         * Null parameters fall back to the defaults shown. A null list means onCreate keeps the
         * empty itemList, so the data is fetched from the network.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = true,
            statusBarMargin: Boolean? = false,
            type : String? = null,
            list : ArrayList<ItemHistory>? = null
        ): VoucherHistoryFragmentV4 {
            val fragment = VoucherHistoryFragmentV4()
            val b = Bundle()
            b.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            b.putBoolean(
                "IS_AUTO_REFRESH_DATA",
                isCheckRefresh ?: true
            )
            b.putBoolean(
                "IS_SHOW_ACTION_BAR",
                isShowActionBar ?: true
            )
            b.putString(
                "type",
                type ?: "all"
            )
            b.putParcelableArrayList(
                "data",
                list
            )
            fragment.arguments = b
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is called before super.onCreate, so it only fires if it was assigned before
        // the fragment is created.
        onLifeCycleListener?.onCreate()

        super.onCreate(savedInstanceState)

        // get extras
        arguments?.run {
            statusBarMargin = getBoolean("STATUS_BAR_MARGIN")
            isShowActionBar = getBoolean("IS_SHOW_ACTION_BAR")
            type = getString("type","all")!!
            // A list in the arguments replaces itemList, and initData then skips the network fetch
            // entirely.
            if(requireArguments().getParcelableArrayList<ItemHistory>("data") != null){
                val newData = requireArguments().getParcelableArrayList<ItemHistory>("data")
                itemList = newData!!
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPointHistoryChildTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of zero leaves the screen behind the sheet undimmed.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // Once the dialog is shown, the sheet is forced fully expanded, skips the collapsed state
        // and cannot be dragged, so it closes through an outside touch or dismiss.
        dialog?.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(
                R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        isViewCreated = true
        // Loads automatically unless the caller passed IS_AUTO_REFRESH_DATA as false, in which
        // case checkRefresh has to be called from outside. Missing arguments count as true.
        if (arguments == null || requireArguments().getBoolean("IS_AUTO_REFRESH_DATA", true)) {
            checkRefresh()
        }
    }

    /**
     * Returns if the fragment is detached. If the view does not exist yet, it re-posts itself on
     * the main looper every 1000 ms until onViewCreated has run.
     */
    fun checkRefresh() {
        if (isDetached) {
            return
        }
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }


    fun init() {
        if (isTabSelected) return

        isTabSelected = true

        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    private fun initControl() {
        // bind listeners for controllers
        binding.run {
            layoutRoot?.setOnClickListener { GeneralUtils.hideKeyboard(activity) }

            buttonBack.setOnClickListener { GeneralUtils.hideKeyboard(activity);  dismiss() }

            // Tapping the notice restarts from page 1 through refreshData, which clears the
            // current list.
            textNotify.setOnClickListener {
                binding.progressBar.visibility = View.VISIBLE
                refreshData()
            }

            layoutRefresh.setOnRefreshListener {
                if (isDetached) return@setOnRefreshListener
                refreshData()
            }
        }
    }

    private fun initData() {
        // init data to bind views
        if (isShowActionBar) {
            binding.layoutActionbar.visibility = View.VISIBLE
        } else {
            binding.layoutActionbar.visibility = View.GONE
        }
        // The action bar layout is passed only when statusBarMargin is true; otherwise null is
        // passed.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) binding.layoutActionbar else null
        )

        // In preloaded mode the list is shown once: paging stays off, no request is made and
        // pull-to-refresh is disabled.
        if(itemList.isNotEmpty()){
            initAdapter()
            isPreloaded = true
            loadMoreAble = false
            isLoading = false
            binding.layoutRefresh?.isEnabled = false
        }else{
            getData()
        }
    }

    fun getData() {
        if (isLoading || isDetached) return // ko load lai neu da load
        isLoading = true
        // isLoading is cleared again before returning, so a later call can retry once the network
        // is back.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(vn.galnodex.istudio.R.string.msg_network_error)
            return
        }

        // One request object is reused, and any earlier call on it is cancelled before the new one
        // starts.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }

        val item = DBManager.getItemUser()

        val params = RequestParams()
        binding.textNotify?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        params.put("page", page.toString())
        params.put("limit", limit.toString())
        // The stored user is force-unwrapped, so a user record must exist before any page is
        // requested.
        params.put("userId", item!!.id.toString())
        params.put("channel", ConstantTT.CHANEL_KEY.toString())
        val url = ServiceUtilTT.validAPITT(context, "v2/account/history")
        // If the URL is empty or the fragment has lost its activity, the loading state is undone
        // and nothing is sent.
        if (url.isNullOrEmpty() || isDetached || activity == null) {
            isLoading = false
            _binding?.progressBar?.visibility = View.GONE
            return
        }
        myHttpRequest?.request(
            false,
            url,
            params,
            object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // isLoading is cleared before any UI work, so the scroll listener can start a
                    // retry on its next scroll event.
                    isLoading = false
                    activity?.runOnUiThread {
                        try {
                            binding.progressBar.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_network_error))
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    isLoading = false
                    activity?.runOnUiThread {
                        try {
                            binding.progressBar.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    var data = responseString
                    var jsonObject = JsonParser.getJsonObject(data)
                    if (jsonObject == null) {
                        showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
                        return
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    val msg = JsonParser.getString(jsonObject, "msg")
                    // The items are read from "list". If that is empty, "result" is used when
                    // status is 200; otherwise the server msg is shown and parsing stops. For
                    // example, {"status":200,"result":"[...]"} is parsed from result.
                    var list = JsonParser.getString(jsonObject, "list")
                    if (list.isNullOrEmpty()) {
                        if (status == 200) {
                            list = JsonParser.getString(jsonObject, "result")
                        } else {
                            showToast(msg)
                            return
                        }
                    }
                    val gson = GeneralUtils.gson
                    val elementType: Type =
                        object : TypeToken<ArrayList<ItemHistory>>() {}.type
                    val cache = ArrayList<ItemHistory>()
                    try {
                        // If parsing fails, cache stays empty and the response is handled like an
                        // empty page.
                        cache.addAll(gson.fromJson(list, elementType))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // An empty first page only shows the no-data toast. An empty later page falls
                    // through: loadMoreAble becomes false, a zero-length range is notified and
                    // page still increments.
                    if (cache.size == 0 && itemList.size == 0) {
                        loadMoreAble = false
                        activity?.run {
                            runOnUiThread {
                                showToast(vn.galnodex.istudio.R.string.msg_not_data)
                            }

                        }
                        return
                    }

                    // This uses the unfiltered page size, so filtering by type does not end
                    // paging. For example, 15 fetched with 3 matching still leaves paging on.
                    loadMoreAble = cache.size >= limit
                    activity?.runOnUiThread {
                        // startInsert is captured on the UI thread immediately before the append,
                        // so it matches the range that initAdapter notifies.
                        startInsert = itemList.size

                        if(type == "all"){
                            itemList.addAll(cache)
                        }else{
                            cache.forEach {
                                if(it.type == type) itemList.add(it)
                            }
                        }

                        try {
                            initAdapter()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The page advances only after its items are merged, so a failed request
                        // retries the same page.
                        page++
                    }
                }
            })
    }

    /**
     * When an adapter already exists, it only notifies the newly appended range. Otherwise it
     * builds the adapter, layout manager and scroll listener once.
     */
    fun initAdapter() {
        if (adapter != null) {
            activity?.runOnUiThread {
                adapter?.notifyItemRangeInserted(startInsert, itemList.size - startInsert)

                // A startInsert of 0 means the first page after a refresh or the initial load, so
                // the entry animation is replayed.
                if (startInsert == 0) {
                    binding.recyclerView.scheduleLayoutAnimation()
                }
            }
            return
        }

        // A staggered grid with one span behaves as a plain vertical list; spanCount is 1 in the
        // threshold below.
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.setHasFixedSize(false)
        activity?.runOnUiThread {
            // The adapter receives the itemList reference, which is why later pages only need
            // range notifications.
            adapter = ItemHistoryPointAdapter(requireActivity(), itemList)

            // set view item list
            binding.recyclerView.setLayoutManager(layoutManager)
            binding.recyclerView.setAdapter(adapter)
            // set animation
            binding.recyclerView.scheduleLayoutAnimation()

            // set listeners click item recycler
            adapter!!.setOnItemClickListener(object : ItemHistoryPointAdapter.OnItemClickListener {
                override fun onClick(itemObj: ItemHistory, position: Int) {
                }
            })

            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val firstCompletelyVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPositions(null)
                    // Pull-to-refresh is enabled only while the first item is fully visible, so
                    // the pull gesture does not compete with scrolling up through the list.
                    // Preloaded mode skips this.
                    if (!isPreloaded && firstCompletelyVisibleItemPosition != null && firstCompletelyVisibleItemPosition.isNotEmpty()) {
                        val count = firstCompletelyVisibleItemPosition[0]
                        binding.layoutRefresh.isEnabled = count == 0
                    }

                    // Paging does nothing while a request is running or after the last page.
                    if (isLoading || !loadMoreAble) return

                    val firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null)
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    if (firstVisibleItemPositions != null && firstVisibleItemPositions.isNotEmpty()) {
                        val pastVisibleItem = firstVisibleItemPositions[0]
                        // With spanCount 1, the next page loads when visible count plus the first
                        // visible position reaches total minus 2. For example, with total 15, 5
                        // visible and first position 8, 13 >= 13 triggers getData.
                        if (visibleItemCount + pastVisibleItem >= totalItemCount - (layoutManager.spanCount + 1)) {
                            // call getData to loadMore
                            getData()
                        }
                    }
                }
            })
        }
    }

    fun refreshData() {
        // isLoading is cleared so getData is not blocked by a request still in flight; getData
        // then cancels that request.
        isLoading = false
        // reset paging
        itemList.clear()
        // The adapter is notified right after clear, so it never reads positions that no longer
        // exist.
        adapter?.notifyDataSetChanged()
        page = 1
        // Paging is switched back on here; the first response then recomputes it from that page's
        // size.
        loadMoreAble = true

        binding.textNotify?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        // The swipe spinner is stopped and progressBar shows the progress instead.
        binding.layoutRefresh?.isRefreshing = false
        getData()
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()

        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()

        super.onResume()
        try {
            // The activity's system UI flags are copied onto the dialog window so the status bar
            // looks the same; any exception is ignored.
            if (dialog != null && dialog!!.window != null && dialog!!.window!!.decorView != null) {
                dialog!!.window!!.decorView.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility
            }
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()

        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()

        GeneralUtils.hideKeyboard(activity)

        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()

        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()

        super.onDestroyView()

        // The binding is released along with the view, and isTabSelected is reset so a recreated
        // view runs init again.
        _binding = null
        isTabSelected = false
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()

        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onLifeCycleListener?.onDismiss()

        super.onDismiss(dialog)
    }

    fun showToast(message: String?) {
        // A null message, for example from getString when activity is gone, is silently ignored.
        if (message == null) return
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }

    }

    fun showToast(messageId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
        }
    }

    fun showLoading() {
        // Each call replaces dialogLoading, so hideLoading only dismisses the most recently shown
        // dialog.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post { if (dialogLoading != null) dialogLoading!!.dismiss() }
    }
}
