/*
 * Shows a bottom-sheet list of the user's notification history, loaded page by page from the
 * "v2/account/history" endpoint. Opening the view runs checkRefresh, then init, which calls
 * initUI, initData and initControl; initData starts getData. getData posts page, limit, user id
 * and channel, parses the reply into itemList and hands it to initAdapter. initAdapter builds the
 * adapter and scroll listener once, then only reports inserted ranges. The scroll listener asks
 * for further pages, and refreshData starts over from page 1; isLoading, page, loadMoreAble and
 * startInsert are shared between the request callbacks and the listener.
 */
package vn.galnodex.istudio.fragment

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
import vn.galnodex.istudio.adapter.ItemNotifyHistoryAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentPointHistoryChildTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemNotifyHistory
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT

/**
 * Paging state lives in plain fields that both the network callbacks and the RecyclerView scroll
 * listener read and write, so any change to one path must keep the other consistent.
 */
class NotifyHistoryFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentPointHistoryChildTtBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, which is why the request callbacks wrap
     * their progress-bar updates in try/catch.
     */
    private val binding get() = _binding!!
    var adapter: ItemNotifyHistoryAdapter? = null
    var itemList = ArrayList<ItemNotifyHistory>()
    var myHttpRequest: MyHttpRequest? = null
    /**
     * True only after a page came back full (list.size >= limit); the scroll listener loads more
     * only while this is true and isLoading is false.
     */
    var loadMoreAble = false
    /**
     * Next page to request: starts at 1, incremented after each successful non-empty-history
     * reply, and reset to 1 by refreshData.
     */
    var page = 1
    var isLoading = false
    /**
     * Index in itemList where the latest page was appended; initAdapter uses it as the start of
     * the inserted range.
     */
    var startInsert = 0
    var limit = 15
    var dialogLoading: Dialog? = null
    var onLifeCycleListener: OnLifeCycleListener? = null
    private var statusBarMargin: Boolean = false
    var isViewCreated: Boolean = false

    companion object {
        /**
         * Null arguments fall back to auto-refresh on and no status-bar margin. onCreate reads
         * STATUS_BAR_MARGIN and onViewCreated reads IS_AUTO_REFRESH_DATA.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, statusBarMargin: Boolean? = false): NotifyHistoryFragment {
            return NotifyHistoryFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
                    putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The external listener is notified before the framework's own onCreate runs; the other
        // lifecycle hooks mostly follow the same pattern.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPointHistoryChildTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.run {
                // A dim amount of 0 leaves the content behind the sheet undimmed.
                setDimAmount(0.0f)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // When shown, the sheet opens fully expanded and cannot be collapsed or dragged. If the
        // sheet view is not found, the defaults stay in place.
        dialog?.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        isViewCreated = true
        // Loading starts automatically when there are no arguments or the flag is true; a missing
        // key also counts as true. Otherwise the caller must call checkRefresh itself.
        if (arguments == null || arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) == true)
            checkRefresh()
    }

    /**
     * May be called before the view exists; it then retries every 1000 ms until onViewCreated has
     * set isViewCreated, and stops once the fragment is detached.
     */
    fun checkRefresh() {
        if (isDetached) return
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        init()
    }

    /**
     * Each call sets the listeners again and starts another getData, so repeated calls do not
     * stack listeners but do trigger a reload attempt.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        binding.run {
            textTitle.text = "Thông báo"
        }
    }

    private fun initControl() {
        binding.run {
            layoutRoot?.setOnClickListener {
                GeneralUtils.hideKeyboard(activity)
            }
            buttonBack.setOnClickListener {
                GeneralUtils.hideKeyboard(activity)
                dismiss()
            }
            textNotify.setOnClickListener {
                progressBar.visibility = View.VISIBLE
                refreshData()
            }
            layoutRefresh.setOnRefreshListener {
                if (isDetached) return@setOnRefreshListener
                refreshData()
            }
        }
    }

    private fun initData() {
        requireActivity().run {
            // The action-bar layout is passed only when the STATUS_BAR_MARGIN argument was true;
            // otherwise null is passed.
            GeneralUtils.setFullStatusTransparent(
                this,
                if (statusBarMargin) {
                    binding.layoutActionbar
                } else null
            )
        }
        getData()
    }

    fun getData() {
        // isLoading is set before the network check, so every early return below must clear it
        // again or no further page would ever load.
        if (isLoading || isDetached) return
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(vn.galnodex.istudio.R.string.msg_network_error)
            return
        }
        // One request object is reused; any request still pending is cancelled before a new one
        // starts.
        if (myHttpRequest == null)
            myHttpRequest = MyHttpRequest(activity)
        else myHttpRequest!!.cancel()

        val user = DBManager.getItemUser()

        val rp = RequestParams()
        binding.run {
            textNotify?.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
        rp.put("page", "" + page)
        rp.put("limit", "" + limit)
        // Throws if no user is stored in DBManager.
        rp.put("userId", "" + user!!.id)
        rp.put("channel", "" + ConstantTT.CHANEL_KEY)

        val api = ServiceUtilTT.validAPITT(context, "v2/account/history")

        // Without an API address, an activity or a request object, the request is dropped and the
        // loading state is undone.
        if (api.isNullOrEmpty() || isDetached || activity == null || myHttpRequest == null) {
            isLoading = false
            binding.progressBar.visibility = View.GONE
            return
        }
        myHttpRequest!!.request(false, api, rp, object : MyHttpRequest.ResponseListener {
            // isLoading is cleared at once, but view changes are posted to the UI thread because
            // the callback may run elsewhere.
            override fun onFailure(statusCode: Int) {
                isLoading = false
                activity?.run {
                    runOnUiThread {
                        try {
                            binding.progressBar.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                showToast(vn.galnodex.istudio.R.string.msg_network_error)
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
                isLoading = false
                activity?.run {
                    runOnUiThread {
                        try {
                            binding.progressBar.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Items are taken from "list". Only when that is empty is status checked: 200
                // falls back to "result", and any other status shows "msg" and stops. A non-empty
                // "list" is used whatever the status.
                val jsonRootObject = JsonParser.getJsonObject(responseString)
                if (jsonRootObject == null) {
                    showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
                    return
                }
                val status = JsonParser.getInt(jsonRootObject, "status")
                var result = JsonParser.getString(jsonRootObject, "msg")
                var responseDataAgain = JsonParser.getString(jsonRootObject, "list")
                if (responseDataAgain.isNullOrEmpty()) {
                    if (status == 200) {
                        responseDataAgain = JsonParser.getString(jsonRootObject, "result")
                    } else {
                        showToast(result)
                        return
                    }

                }
                val type: Type? = object : TypeToken<ArrayList<ItemNotifyHistory?>?>() {}.type
                val list: MutableList<ItemNotifyHistory> = ArrayList()
                // A body that fails to parse is logged and treated as an empty page.
                try {
                    list.addAll(GeneralUtils.getGson().fromJson<ArrayList<ItemNotifyHistory>>(responseDataAgain, type))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // An empty page with an empty list shows the no-data message. An empty page after
                // earlier pages goes to the else branch: loadMoreAble becomes false, nothing is
                // inserted, and page still advances.
                if (list.size == 0 && itemList.size == 0) {
                    loadMoreAble = false
                    activity?.run {
                        runOnUiThread { showToast(vn.galnodex.istudio.R.string.msg_not_data) }
                    }
                } else {
                    // With limit 15, a page of 15 items keeps paging on, while a page of 9 ends
                    // it.
                    loadMoreAble = list.size >= limit
                    // Example: with 15 items already shown and 15 new ones, startInsert is 15 and
                    // initAdapter reports 15 items inserted from position 15.
                    startInsert = itemList.size
                    itemList.addAll(list)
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

    fun initAdapter() {
        if (adapter != null) {
            activity?.run {
                runOnUiThread {
                    // startInsert of 0 means the first page after creation or refresh, so the
                    // layout animation is replayed for the whole list.
                    adapter?.notifyItemRangeInserted(startInsert, itemList.size - startInsert)
                    if (startInsert == 0)
                        binding.recyclerView.scheduleLayoutAnimation()
                }
            }
            return
        }

        // One vertical span, so the staggered grid behaves as a plain list, and each position
        // array below has a single entry.
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.setHasFixedSize(false)

        activity?.run {
            runOnUiThread {
                // The adapter gets itemList itself, so later appends and clears show up only
                // through the notify calls.
                adapter =
                    ItemNotifyHistoryAdapter(
                        requireActivity(),
                        itemList
                    )
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.adapter = adapter
                binding.recyclerView.scheduleLayoutAnimation()
                adapter!!.setOnItemClickListener(object :
                    ItemNotifyHistoryAdapter.OnItemClickListener {
                    // Taps on an item do nothing.
                    override fun onClick(itemObj: ItemNotifyHistory, position: Int) {

                    }
                })
                binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val firstVisibleItemFull =
                            layoutManager.findFirstCompletelyVisibleItemPositions(null)[0]
                        // Pull-to-refresh is enabled only while the first item is fully
                        // visible, including after the last page.
                        binding.layoutRefresh.isEnabled = firstVisibleItemFull == 0
                        if (!isLoading && loadMoreAble) {
                            val firstVisibleItem: Int =
                                layoutManager.findFirstVisibleItemPositions(null)[0]
                            // Load the next page when the end of the list is close
                            if (layoutManager.childCount + firstVisibleItem >= layoutManager.itemCount - (layoutManager.spanCount + 1)
                            ) {
                                this@NotifyHistoryFragment.getData()
                            }
                        }
                    }
                })
            }
        }

    }

    /**
     * isLoading is forced to false so a refresh can start even while a page is in flight; getData
     * then cancels that request. loadMoreAble is set true until the first reply sets it again, and
     * the swipe spinner is stopped because progressBar shows progress instead.
     */
    fun refreshData() {
        isLoading = false
        itemList.clear()
        adapter?.notifyDataSetChanged()
        page = 1
        loadMoreAble = true
        binding.run {
            textNotify?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            layoutRefresh?.isRefreshing = false
        }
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
            // Copies the activity's system UI visibility flags onto the dialog window so the
            // status bar looks the same inside the sheet; any exception is ignored.
            if (dialog?.window?.decorView != null)
                dialog?.window?.decorView!!.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility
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
        // The binding is released after the framework's onDestroyView; code that touches binding
        // afterwards will throw.
        _binding = null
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
     * A null message is ignored. Both overloads post the toast to the UI thread and resolve the
     * context only when it runs.
     */
    fun showToast(message: String?) {
        if (message == null) return
        activity?.run {
            runOnUiThread { Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show() }
        }
    }

    fun showToast(messageId: Int) {
        activity?.run {
            runOnUiThread { Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show() }
        }
    }

    fun showLoading() {
        // Only the most recent dialog is kept in dialogLoading, so hideLoading dismisses just that
        // one.
        Handler(Looper.getMainLooper()).post { dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null) }
    }

    fun hideLoading() {
        // Posted to the main looper like showLoading, so a hide issued right after a show runs
        // after it.
        Handler(Looper.getMainLooper()).post { if (dialogLoading != null) dialogLoading!!.dismiss() }
    }
}
