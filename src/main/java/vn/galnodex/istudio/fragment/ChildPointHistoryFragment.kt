/*
 * Shows a user's history list in a full-height bottom sheet, loaded page by page from the
 * "v2/account/history" endpoint or taken ready-made from the arguments. newInstance packs the
 * options into arguments, and onCreate reads them back. onViewCreated sets up the sheet and,
 * unless auto refresh is off, runs checkRefresh, then init, then initData. initData either shows
 * the preloaded list or calls getData, which appends each parsed page to the shared itemList.
 * initAdapter then builds the adapter or reports the inserted range, and a scroll listener calls
 * getData again near the end. The fields page, isLoading, loadMoreAble and startInsert carry the
 * paging state between these calls, and refreshData resets it all to page 1.
 */
package vn.galnodex.istudio.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken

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

class ChildPointHistoryFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Null arguments fall back to defaults: auto refresh on, action bar shown, no status bar
         * margin, and type "all". A non-empty list passed here is shown as is, with no network
         * load and with paging turned off.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = true,
            statusBarMargin: Boolean? = false,
            type: String? = null,
            list: ArrayList<ItemHistory>? = null,
        ): ChildPointHistoryFragment {
            val fragment = ChildPointHistoryFragment()
            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            args.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            args.putString("type", type ?: "all")
            args.putParcelableArrayList("data", list)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * When set, this listener is told of each lifecycle callback. It has to be assigned before
     * onCreate to see that first call.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * Set in onViewCreated; checkRefresh keeps retrying until this is true.
     */
    var isViewCreated = false
    var isShowActionBar = false
    var type = "all"

    private var statusBarMargin = false
    private var _binding: FragmentPointHistoryChildTtBinding? = null
    private val binding get() = _binding!!

    var adapter: ItemHistoryPointAdapter? = null

    var dialogLoading: Dialog? = null
    var isLoading = false
    /**
     * Keeps init from running twice for the same view; onDestroyView clears it so a recreated view
     * is set up again.
     */
    var isTabSelected = false
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Holds the size of itemList before the last append, and initAdapter uses it to report the
     * inserted range. For example, with 15 rows loaded and 15 more arriving, it is 15 and 15 rows
     * are reported from position 15.
     */
    var startInsert = 0

    var itemList: ArrayList<ItemHistory> = ArrayList()

    /**
     * The page size sent to the server. A reply with at least this many raw items means another
     * page may exist.
     */
    var limit = 15
    /**
     * The next page to request, starting at 1; it advances only after a reply that adds to or
     * follows a non-empty list.
     */
    var page = 1
    var loadMoreAble = false
    /**
     * True once rows came from the arguments; the scroll listener then leaves pull-to-refresh
     * disabled.
     */
    private var isPreloaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        if (onLifeCycleListener != null) onLifeCycleListener!!.onCreate()
        super.onCreate(savedInstanceState)
        // Without arguments, the field defaults stay in place, so the action bar stays hidden and
        // type stays "all".
        if (arguments != null) {
            statusBarMargin = arguments!!.getBoolean("STATUS_BAR_MARGIN")
            isShowActionBar = arguments!!.getBoolean("IS_SHOW_ACTION_BAR")
            type = arguments!!.getString("type", "all")
            // itemList is replaced only when the bundle holds a list; otherwise the empty default
            // list remains and initData will fetch page 1.
            if (requireArguments().getParcelableArrayList<ItemHistory>("data") != null) {
                itemList = requireArguments().getParcelableArrayList<ItemHistory>("data")!!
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
        val window = dialog.window
        // A dim of zero keeps the screen behind the sheet undarkened.
        window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (onLifeCycleListener != null) onLifeCycleListener!!.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // The sheet opens fully expanded, skips the collapsed state and cannot be dragged, so it
        // closes only by an outside tap, the back button in the layout, or dismiss(). If the
        // Material sheet container is not found, the default behavior is left alone.
        dialog?.setOnShowListener { dialog ->
            val sheetInternal =
                (dialog as BottomSheetDialog).findViewById<View?>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(sheetInternal)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setSkipCollapsed(true)
            behavior.setDraggable(false)
        }
        isViewCreated = true
        // The auto refresh flag defaults to true when absent; when it is false, the caller has to
        // call checkRefresh or init itself later.
        if (arguments == null || arguments != null && arguments!!.getBoolean(
                "IS_AUTO_REFRESH_DATA",
                true
            )
        ) {
            checkRefresh()
        }
    }

    /**
     * Polls once per second until the view exists, then runs init. It stops polling once the
     * fragment reports detached.
     */
    fun checkRefresh() {
        if (this.isDetached) return
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ this@ChildPointHistoryFragment.checkRefresh() },
                1000
            )
            return
        }
        init()
    }

    fun init() {
        // Guards so the UI, data and listeners are set up only once per view.
        if (isTabSelected) {
            return
        }
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener { v: View? ->
            GeneralUtils.hideKeyboard(
                activity as Activity?
            )
        }

        binding.buttonBack.setOnClickListener { v ->
            GeneralUtils.hideKeyboard(
                activity as Activity?
            )
            dismiss()
        }
        // Tapping the notice reloads from page 1 and shows the spinner meanwhile.
        binding.textNotify.setOnClickListener { v: View? ->
            binding.progressBar.visibility = View.VISIBLE
            refreshData()
        }

        binding.layoutRefresh.setOnRefreshListener {
            if (isDetached) {
                return@setOnRefreshListener
            }
            refreshData()
        }
    }

    private fun initData() {
        if (isShowActionBar) {
            binding.layoutActionbar.visibility = View.VISIBLE
        } else {
            binding.layoutActionbar.visibility = View.GONE
        }
        // The action bar is passed in to receive the status bar margin only when statusBarMargin
        // is set.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) binding.layoutActionbar else null
        )

        // A non-empty list is shown at once with paging and pull-to-refresh disabled; an empty
        // list starts a page-1 request.
        if (itemList == null || itemList.isEmpty()) {
            getData()
        } else {
            initAdapter()
            isPreloaded = true
            loadMoreAble = false
            isLoading = false
            if (binding.layoutRefresh != null) binding.layoutRefresh.isEnabled = false
        }
    }

    /**
     * isLoading lets only one request run at a time; every early exit below clears it again so a
     * later call can proceed.
     */
    fun getData() {
        if (isLoading || isDetached) return
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(vn.galnodex.istudio.R.string.msg_network_error)
            return
        }
        // One MyHttpRequest is kept and reused; each new call cancels the earlier request before
        // sending another.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        val itemUser = DBManager.itemUser
        val params = RequestParams()
        if (binding.textNotify != null) binding.textNotify.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        params.put("page", page.toString() + "")
        params.put("limit", limit.toString() + "")
        // A user must already be stored in DBManager, because the !! throws a NullPointerException
        // when itemUser is null.
        params.put("userId", itemUser!!.id.toString() + "")
        params.put("channel", ConstantTT.CHANEL_KEY.toString() + "")
        /*
            channel
            userId
            limit
            page
         */

        val url = ServiceUtilTT.validAPITT(context, "v2/account/history")
        // When no URL can be built or the screen is gone, the load is abandoned and the spinner
        // and loading flag are reset.
        if (url.isNullOrEmpty() || isDetached || activity == null) {
            isLoading = false
            binding.progressBar.visibility = View.GONE
            return
        }
        myHttpRequest?.request(false, url, params, object : MyHttpRequest.ResponseListener {
            // UI changes in both callbacks are posted with runOnUiThread so they run on the main
            // thread whichever thread delivers the reply.
            override fun onFailure(statusCode: Int) {
                isLoading = false
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        try {
                            binding.progressBar.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                showToast(vn.galnodex.istudio.R.string.msg_network_error)
            }

            override fun onSuccess(statusCode: Int, response: String?) {
                isLoading = false
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        try {
                            binding.progressBar.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // A body that does not parse as a JSON object shows the empty-data message and
                // leaves the list unchanged.
                val `object` = JsonParser.getJsonObject(response)
                if (`object` == null) {
                    showToast(if (activity != null) activity!!.getString(vn.galnodex.istudio.R.string.msg_empty_data) else null)
                    return
                }
                val status = JsonParser.getInt(`object`, "status")
                val msg = JsonParser.getString(`object`, "msg")

                // Rows are read from "list" whatever the status. If that is empty, a status of 200
                // falls back to "result", and any other status shows the server's msg. For
                // example, {"status":200,"result":"[...]"} uses result, while
                // {"status":500,"msg":"x"} toasts x.
                var resultsString = JsonParser.getString(`object`, "list")

                if (resultsString.isNullOrEmpty()) {
                    if (status != 200) {
                        showToast(msg)
                        return
                    }
                    resultsString = JsonParser.getString(`object`, "result")
                }
                val gson = GeneralUtils.getGson()
                val collectionType =
                    object : TypeToken<ArrayList<ItemHistory>>() {}.type
                val lst = ArrayList<ItemHistory>()
                // A payload that fails to parse leaves lst empty, so it is handled the same as an
                // empty page.
                try {
                    lst.addAll(
                        gson.fromJson<ArrayList<ItemHistory>>(
                            resultsString,
                            collectionType
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The no-data message appears only when the whole list is still empty. An empty
                // page after earlier rows takes the else branch: loadMoreAble becomes false (0 <
                // 15), nothing is inserted, and page still advances.
                if (lst.size == 0 && itemList.isEmpty()) {
                    loadMoreAble = false
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            showToast(vn.galnodex.istudio.R.string.msg_not_data)
                        }
                    }
                } else {
                    // loadMoreAble is judged on the unfiltered page size. With a limit of 15, a
                    // reply of 15 keeps paging on and a reply of 7 turns it off.
                    loadMoreAble = lst.size >= limit
                    startInsert = itemList.size
                    // For any type other than "all", only items whose type matches exactly are
                    // kept, so fewer rows than were received may be appended.
                    if (type == "all") {
                        itemList.addAll(lst)
                    } else {
                        for (item in lst) {
                            if (item.type == type) {
                                itemList.add(item)
                            }
                        }
                    }
                    try {
                        initAdapter()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    page++
                }
            }
        })
    }


    /**
     * The first call creates the adapter over itemList and wires up the RecyclerView. Later calls
     * only report the rows appended since startInsert. The range is captured before posting, so
     * the posted block reports the sizes as they were when the call was made.
     */
    fun initAdapter() {
        if (adapter != null) {
            if ((activity != null)) {
                val insertStart = startInsert
                val insertCount = itemList.size - insertStart
                requireActivity().runOnUiThread {
                    if (adapter != null) {
                        adapter!!.notifyItemRangeInserted(insertStart, insertCount)
                    }
                    // A start of 0 means the list was filled from empty, as after refreshData, so
                    // the entry animation plays again.
                    if (insertStart == 0)
                        binding.recyclerView.scheduleLayoutAnimation()
                }
            }
        } else {

            // A single-span vertical staggered grid, which lays out as one column.
            val staggeredGridLayoutManager =
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            binding.recyclerView.setHasFixedSize(false)
            if ((activity != null)) {
                requireActivity().runOnUiThread {
                    adapter = ItemHistoryPointAdapter(requireActivity(), itemList)
                    binding.recyclerView.layoutManager = staggeredGridLayoutManager
                    binding.recyclerView.adapter = adapter
                    binding.recyclerView.scheduleLayoutAnimation()
                    // Item clicks are received but do nothing.
                    adapter!!.setOnItemClickListener(object : ItemHistoryPointAdapter.OnItemClickListener {
                        override fun onClick(itemSimple: ItemHistory, property: Int) {

                        }
                    })
                    binding.recyclerView.addOnScrollListener(object :
                        RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            super.onScrollStateChanged(recyclerView, newState)
                        }

                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            //find the first completely visible item
                            val firstVisibleItemPositions =
                                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(
                                    null
                                )
                            val firstVisibleItemPosition =
                                firstVisibleItemPositions[0]
                            // Pull-to-refresh is enabled only when the first row is fully
                            // visible, so a downward drag in mid-list scrolls instead of
                            // refreshing. A preloaded list keeps it off.
                            if (!isPreloaded) binding.layoutRefresh.isEnabled = firstVisibleItemPosition == 0
                            // Paging checks run only while no request is pending and more pages
                            // are expected.
                            if (!isLoading && loadMoreAble) {
                                // This requests the next page once the visible rows reach within
                                // spanCount + 1 rows of the end. For example, with one span, 15
                                // items, 6 visible children and the first visible at 8, 6 + 8 = 14
                                // ≥ 15 − 2 = 13, so getData runs.
                                if (staggeredGridLayoutManager.childCount + staggeredGridLayoutManager.findFirstVisibleItemPositions(
                                        null
                                    )[0] >= staggeredGridLayoutManager.itemCount - (staggeredGridLayoutManager.spanCount + 1)
                                ) {
                                    getData()
                                }
                            }
                        }


                    })
                }
            }
        }
    }

    /**
     * Starts over from page 1. The list is cleared and the adapter told before reloading, so it
     * does not keep positions of removed rows. isLoading is cleared so a pending request cannot
     * block the reload; getData then cancels that request. The swipe indicator is stopped because
     * progressBar shows the load instead.
     */
    fun refreshData() {
        isLoading = false
        itemList.clear()
        adapter?.notifyDataSetChanged()
        page = 1
        loadMoreAble = true
        if (binding.textNotify != null) binding.textNotify.visibility = View.GONE
        if (binding.progressBar != null) binding.progressBar.visibility = View.VISIBLE
        if (binding.layoutRefresh != null) binding.layoutRefresh.isRefreshing = false
        getData()
    }

    private fun initUI() {
    }

    override fun onStart() {
        if (onLifeCycleListener != null) onLifeCycleListener!!.onStart()
        super.onStart()
    }

    override fun onResume() {
        if (onLifeCycleListener != null) onLifeCycleListener!!.onResume()
        super.onResume()
        // Copies the activity's system UI flags onto the dialog window so the status and
        // navigation bars look the same inside the sheet; any failure is ignored.
        try {
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        if (onLifeCycleListener != null) onLifeCycleListener!!.onStop()
        super.onStop()
    }

    override fun onPause() {
        if (onLifeCycleListener != null) onLifeCycleListener!!.onPause()
        // Hides the keyboard before the sheet loses focus.
        GeneralUtils.hideKeyboard(activity as Activity?)
        super.onPause()
    }

    override fun onDestroy() {
        if (onLifeCycleListener != null) onLifeCycleListener!!.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        if (onLifeCycleListener != null) onLifeCycleListener!!.onDestroyView()
        super.onDestroyView()
        // Dropping the binding means any later access through binding throws until a new view is
        // inflated; resetting isTabSelected lets init run again for that view.
        _binding = null
        isTabSelected = false
    }

    override fun onDetach() {
        if (onLifeCycleListener != null) onLifeCycleListener!!.onDetach()
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (onLifeCycleListener != null) onLifeCycleListener!!.onDismiss()
        super.onDismiss(dialog)
    }

    /**
     * A null message is ignored. The toast is posted to the UI thread only while the fragment has
     * an activity.
     */
    fun showToast(msg: String?) {
        if (msg == null) return
        if (activity != null) {
            activity!!.runOnUiThread {
                Toast.makeText(
                    this@ChildPointHistoryFragment.requireContext(),
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The resource-id form of showToast, shown under the same activity check.
     */
    fun showToast(@StringRes msg: Int) {
        if (activity != null) {
            activity!!.runOnUiThread {
                Toast.makeText(
                    this@ChildPointHistoryFragment.requireContext(),
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The dialog is created on the main looper and kept in dialogLoading so hideLoading can
     * dismiss it.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading =
                GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    /**
     * Dismisses only the last dialog stored by showLoading; nothing happens if none was shown.
     */
    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            if (dialogLoading != null) dialogLoading!!.dismiss()
        }
    }


}
