/*
 * Shows a paged history list inside a bottom-sheet dialog and loads the pages over HTTP. onCreate
 * reads the flags, the list type and an optional preloaded list from the arguments. onViewCreated
 * opens the sheet fully expanded and goes through checkRefresh and init to initData. initData
 * either shows the preloaded list or calls getData. getData requests a page, parses it with Gson,
 * appends it to itemList and calls initAdapter. initAdapter then notifies the adapter, and its
 * scroll listener calls getData again near the end of the list. The fields isLoading,
 * loadMoreAble, page and startInsert coordinate this paging, and refreshData resets them to start
 * over.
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

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentHistoryV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemHistory
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT

class HistoryFragmentV4: BottomSheetDialogFragment() {
    private var _binding: FragmentHistoryV4Binding? = null
    /**
     * Throws if read after onDestroyView has set _binding to null, which is why some callbacks
     * check _binding or wrap view access in try.
     */
    private val binding get() = _binding!!
    private var statusBarMargin = false
    var isShowActionBar = false
    var dialogLoading: Dialog? = null
    var myHttpRequest: MyHttpRequest? = null
    var adapter: ItemHistoryAdapterV4? = null
    /**
     * This default only survives when there are no arguments, because onCreate overwrites it and
     * falls back to "voucher".
     */
    var type = "chip"
    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * The adapter holds this same list instance, so pages are appended and cleared in place rather
     * than by replacing the list.
     */
    var itemList = ArrayList<ItemHistoryV4>()
    /**
     * True while a request is in flight; getData and the scroll listener skip work while it is
     * set.
     */
    var isLoading = false
    /**
     * Set after each page from its size; the scroll listener only triggers getData while this is
     * true.
     */
    var loadMoreAble = false
    /**
     * Zero-based page number sent to the server, incremented after each page is appended.
     */
    var page = 0
    var limit = 15
    var isViewCreated = false
    /**
     * Index where the latest page starts. For example, with 15 items held and 15 more arriving,
     * startInsert is 15 and the adapter is told about the range (15, 15).
     */
    var startInsert = 0
    /**
     * Guards init so it runs once per view; onDestroyView resets it.
     */
    var isTabSelected = false

    companion object {

        /**
         * Null arguments fall back to defaults, and a null type becomes "voucher". A non-null list
         * is shown as is without fetching.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, isShowActionBar: Boolean? = true, statusBarMargin: Boolean? = false, type: String? = null, list: ArrayList<ItemHistoryV4>? = null): HistoryFragmentV4 {
            val fragment = HistoryFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putString("type", type ?: "voucher")
            bundle.putParcelableArrayList("data", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            isShowActionBar = it.getBoolean("IS_SHOW_ACTION_BAR")
            type = it.getString("type", "voucher")
            // Replaces itemList only when "data" was given; otherwise the empty list stays and
            // initData fetches the first page.
            if (requireArguments().getParcelableArrayList<ItemHistoryV4>("data") != null) {
                itemList = requireArguments().getParcelableArrayList("data")!!
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHistoryV4Binding.inflate(inflater, container, false)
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
        // Once the dialog shows, the sheet is expanded, skips the collapsed state and cannot be
        // dragged, so it closes only by an outside touch, back or buttonBack.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        isViewCreated = true
        // Without arguments it always loads. With arguments it follows IS_AUTO_REFRESH_DATA
        // (default true), and when that is false, nothing is loaded until checkRefresh is called
        // from outside.
        arguments?.let { if(it.getBoolean("IS_AUTO_REFRESH_DATA", true)) checkRefresh() } ?: checkRefresh()
    }

    /**
     * Can be called before the view exists. In that case it re-posts itself on the main looper
     * until onViewCreated has run.
     */
    fun checkRefresh() {
        if(isDetached) return
        // Polls every 1000 ms until the view exists, and stops once the fragment is detached or its
        // view is gone.
        if(!isViewCreated) Handler(Looper.getMainLooper()).postDelayed({checkRefresh()}, 1000)
        else if (_binding != null) init()
    }

    fun init() {
        // Makes init run at most once per view, even if checkRefresh is called again.
        if(isTabSelected) return
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }

        binding.buttonBack.setOnClickListener { GeneralUtils.hideKeyboard(activity);dismiss() }
        // Tapping the notice text retries from page 0.
        binding.textNotify.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            refreshData()
        }
        // Pull-to-refresh also restarts from page 0.
        binding.layoutRefresh.setOnRefreshListener {
            if (isDetached) return@setOnRefreshListener
            refreshData()
        }
    }

    private fun initUI() {

    }

    /**
     * With a preloaded list, the adapter is shown directly and pull-to-refresh is disabled. The
     * scroll listener re-enables it only while the first item is fully visible.
     */
    private fun initData() {
        if (isShowActionBar) binding.layoutActionbar.visibility = View.VISIBLE
        else binding.layoutActionbar.visibility = View.GONE
        GeneralUtils.setFullStatusTransparent(requireActivity(),if(statusBarMargin) binding.layoutActionbar else null)
        if(itemList.isNotEmpty()) {
            initAdapter()
            loadMoreAble = true
            isLoading = false
            binding.layoutRefresh?.isEnabled = false
        } else {
            getData()
        }
    }

    /**
     * Fetches the next page. It returns early while a request is in flight or the fragment is
     * detached, and it clears isLoading itself when there is no network. A single MyHttpRequest is
     * reused, and any earlier request on it is cancelled first.
     */
    fun getData() {
        if (isLoading || isDetached) return
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            binding.progressBar?.visibility = View.GONE
            showToast(R.string.msg_network_error)
            return
        }
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        val itemUser: ItemUser? = DBManager.getItemUser()
        val params = RequestParams()
        binding.textNotify?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        params.put("page", page.toString())
        params.put("limit", limit.toString())
        // Throws if DBManager has no stored user.
        params.put("userId", itemUser!!.id.toString())
        params.put("channel", ConstantTT.CHANEL_KEY.toString())
        // Any type other than the three listed is sent as "money".
        params.put("type", when(type) {
            "chip" -> "chip"
            "voucher" -> "voucher"
            "history" -> "history"
            else -> "money"
        })
        var url = ServiceUtilTT.validAPITT(context, "v4/user/history?")
        // The "money" type uses a different endpoint than the other types.
        if(type == "money") url = ServiceUtilTT.validAPITT(context, "v4/transaction")
        if (url != null && url.isNotEmpty() && !isDetached) {
            if (activity != null) {
                myHttpRequest?.request(false, url, params, object : MyHttpRequest.ResponseListener {
                    // Clears isLoading first so a later scroll or refresh can retry; the view is
                    // touched only on the UI thread and inside try, since the view may be gone.
                    override fun onFailure(statusCode: Int) {
                        isLoading = false
                        activity?.runOnUiThread {
                            try {
                                binding.progressBar.visibility = View.GONE
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            showToast(activity?.getString(R.string.msg_network_error))
                        }
                    }

                    // Work that touches the view or the list is posted to the UI thread. The array
                    // is read from "list"; when that is missing or empty, a status other than 200
                    // shows msg and stops, and status 200 falls back to "result".
                    override fun onSuccess(statusCode: Int, responseString: String?) {
                        isLoading = false
                        activity?.runOnUiThread {
                            try {
                                binding.progressBar.visibility = View.GONE
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        val obj = JsonParser.getJsonObject(responseString)
                        if (obj == null) {
                            showToast(activity?.getString(R.string.msg_empty_data))
                            return
                        }
                        val status = JsonParser.getInt(obj, "status")
                        val msg = JsonParser.getString(obj, "msg")
                        var dataList = JsonParser.getString(obj, "list")
                        if (dataList == null || dataList.isEmpty()) {
                            if (status != 200) {
                                showToast(msg)
                                return
                            } else dataList = JsonParser.getString(obj, "result")
                        }

                        val gson = GeneralUtils.getGson()
                        // This local type shadows the fragment's type field within this callback
                        // and holds the Gson type token.
                        val type = object : TypeToken<ArrayList<ItemHistoryV4>>() {}.type
                        val list = ArrayList<ItemHistoryV4>()

                        // A parse failure leaves list empty, so it is handled like a page with no
                        // items.
                        try {
                            list.addAll(gson.fromJson(dataList, type))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The "no data" toast appears only when nothing has been loaded at all. An
                        // empty later page goes to the else branch, where loadMoreAble becomes
                        // false.
                        if (list.size == 0 && itemList.size == 0) {
                            loadMoreAble = false
                            activity?.runOnUiThread { showToast(R.string.msg_not_data) }
                        } else {
                            // With limit 15, a full page of 15 keeps paging on, while a page of 9
                            // marks the end.
                            loadMoreAble = list.size >= limit
                            // Recording startInsert, appending, notifying and incrementing page
                            // happen together on the UI thread, so the adapter sees a consistent
                            // list.
                            activity?.runOnUiThread {
                                startInsert = itemList.size
                                itemList.addAll(list)
                                try {
                                    initAdapter()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                page += 1
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The first call builds the adapter around itemList; later calls only report the newly
     * inserted range. The layout animation replays only when the list started empty.
     */
    fun initAdapter() {
        if (adapter != null) {
            activity?.runOnUiThread {
                adapter?.notifyItemRangeInserted(startInsert, itemList.size - startInsert)
                if (startInsert == 0) binding.recyclerView.scheduleLayoutAnimation()
            }
        } else {
            // A staggered grid with one span lays items out as a plain vertical list.
            val manager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            binding.recyclerView.setHasFixedSize(false)
            activity?.runOnUiThread {
                adapter = ItemHistoryAdapterV4(requireActivity(), itemList, type)
                binding.recyclerView.layoutManager = manager
                binding.recyclerView.adapter = adapter
                binding.recyclerView.scheduleLayoutAnimation()
                binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (!isLoading) {
                            if (loadMoreAble) {
                                // Pull-to-refresh is enabled only while the first item is
                                // completely visible, so swiping down mid-list does not restart.
                                val firstVisibleItemPositions = manager.findFirstCompletelyVisibleItemPositions(null)
                                val firstPosition = firstVisibleItemPositions[0]
                                binding.layoutRefresh?.isEnabled = firstPosition == 0
                                // Example with spanCount 1: 6 children on screen, first visible
                                // position 10 and itemCount 18 give 6 + 10 = 16 ≥ 18 − 2, so the
                                // next page loads.
                                val firstLoadVisibleItemPositions = manager.findFirstVisibleItemPositions(null)
                                val firstLoadPosition = firstLoadVisibleItemPositions[0]
                                // Load the next page when the end of the list is near
                                if (manager.childCount + firstLoadPosition >= manager.itemCount - (manager.spanCount + 1)) getData()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Forces isLoading off so getData is not blocked; getData then cancels any request still
     * running. The list is cleared in place so the adapter's reference stays valid, and the swipe
     * spinner is replaced by progressBar.
     */
    fun refreshData() {
        isLoading = false
        itemList.clear()
        adapter?.notifyDataSetChanged()
        this.page = 0
        this.loadMoreAble = true
        binding.textNotify?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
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
            // Copies the activity's system UI flags onto the dialog window so the bars look the
            // same; any failure is ignored.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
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
        // Dropping the binding makes view access fail fast after this point, and resetting
        // isTabSelected lets a recreated view run init again.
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

    /**
     * A null message is ignored, and the toast is posted to the UI thread because callers may run
     * on other threads.
     */
    fun showToast(msg: String?) {
        if (msg == null) return
        activity?.runOnUiThread {
            Toast.makeText(
                requireContext(),
                msg,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    fun showToast(msgId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(
                requireContext(),
                msgId,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Only the most recent dialog is kept in dialogLoading, so hideLoading can dismiss only that
     * one.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(
                activity,
                false,
                null
            )
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }
}
