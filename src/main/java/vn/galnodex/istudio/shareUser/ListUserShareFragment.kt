/*
 * Shows a bottom sheet that loads one page of users from the v2/user/introduce/list endpoint for
 * the current ItemUser and lists them in a RecyclerView. onViewCreated sets up the dialog and
 * calls checkRefresh, which runs initData and initControl. getData then sends the request, and
 * handleData parses the reply and fills itemList on the UI thread. The isLoading flag keeps a
 * second request from starting while one is pending. The notify text shows errors or an empty
 * list, and tapping it, or pulling to refresh, calls getData again.
 */
package vn.galnodex.istudio.shareUser

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MR
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentListUserShareBinding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT

class ListUserShareFragment : BottomSheetDialogFragment() {

    var myHttpRequest: MyHttpRequest? = null
    var adapter: ItemUserShareAdapter? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var savedInstanceState: Bundle? = null

    /**
     * Sent as request parameters. Only refreshData ever sets page, and it sets it back to 1, so
     * every request asks for the first 200 entries.
     */
    private var page = 1
    private var limit = 200

    private var _binding: FragmentListUserShareBinding? = null
    private val binding get() = _binding!!

    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Set in getData and cleared on each exit path and in both response callbacks, so overlapping
     * calls to getData are dropped.
     */
    var isLoading = false

    /**
     * Its contents are replaced wholesale on each successful response. The adapter is built from
     * this same list instance, so mutations are followed by notifyDataSetChanged.
     */
    var itemList: ArrayList<ItemUserBase> = ArrayList()
    var itemUser: ItemUser? = null
    /**
     * Set only once the view exists. checkRefresh polls this flag before touching the binding.
     */
    var isViewCreated = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentListUserShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        // Runs when the dialog appears. It forces the sheet fully expanded with no collapsed step
        // and no dragging, and clears the sheet container's background.
        dialog?.setOnShowListener { _dialog ->
            bottomSheetDialog = _dialog as com.google.android.material.bottomsheet.BottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = false
            bottomSheetDialog?.behavior?.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
            val bottomSheet = bottomSheetDialog?.findViewById<View>(MR.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }

        isViewCreated = true
        onShowDismissListener?.onShow()

        checkRefresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current user so that initData can restore it after recreation instead of
        // reading DBManager again.
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    /**
     * If the view is not ready, it re-posts itself to the main looper every 2 seconds until it is.
     * Otherwise it runs init immediately.
     */
    fun checkRefresh() {
        // Retry until the view has been created
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, (2 * 1000).toLong())
        } else {
            init()
        }
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    fun initUI() {

    }

    fun initData() {
        if (this.savedInstanceState != null) {
            itemUser = this.savedInstanceState!!.getParcelable("USERNAME_TT")
        } else {
            itemUser = DBManager.itemUser
        }
        getData()
    }

    fun showErrorNetwork(message: String?) {
        // A null message means activity was already gone when the string was looked up, so nothing
        // is shown.
        val msg = message ?: return
        activity?.runOnUiThread {
            try {
                // The error text is only shown when no rows are displayed. This keeps an earlier
                // successful list visible after a failed reload.
                if (itemList.size == 0) {
                    binding.textNotify.visibility = View.VISIBLE
                    binding.textNotify.text = msg
                }

                binding.progressBar.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getData() {
        // Skips the call while a request is in flight or the fragment is detached. Otherwise it
        // marks the request as started.
        if (isLoading || isDetached) return
        isLoading = true

        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            val msg = activity?.getString(R.string.msg_network_error)
            showErrorNetwork(msg)
            return
        }

        binding.progressBar?.visibility = View.VISIBLE
        binding.textNotify?.visibility = View.GONE

        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        }

        val params = RequestParams()
        params.put("page", page.toString())
        params.put("limit", limit.toString())
        // Throws if itemUser is null. initData must therefore have set it from saved state or
        // DBManager first.
        params.put("presenter_id", itemUser!!.id.toString())

        val strUrl = ServiceUtilTT.validAPITT(context, "v2/user/introduce/list?")


        myHttpRequest!!.request(false, strUrl, params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                // The callback may arrive after the fragment has left its activity. In that case
                // the reply is ignored, and isLoading is left set.
                if (isDetached)
                    return
                isLoading = false
                val msg = activity?.getString(R.string.msg_network_error)
                showErrorNetwork(msg)
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
                if (isDetached)
                    return

                // The progress bar is hidden afterwards on the UI thread. The try/catch absorbs
                // the exception binding throws if the view was already destroyed.
                handleData(responseString)
                activity?.runOnUiThread {
                    try {
                        binding.progressBar.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                isLoading = false
            }
        })
    }

    fun handleData(responseStr: String?) {
        if (responseStr == null || responseStr.isEmpty()) {
            val msg = activity?.getString(R.string.msg_empty_data)
            showErrorNetwork(msg)
            return
        }
        val response = responseStr.trim()
        val jsonObject = JsonParser.getJsonObject(response)
        if (jsonObject == null) {
            val msg = activity?.getString(R.string.msg_empty_data)
            showErrorNetwork(msg)
            return
        }

        // Any status other than 200 is reported with the generic empty-data message. The server's
        // message field is read but not displayed.
        val status = JsonParser.getInt(jsonObject, "status")
        if (status != 200) {
            JsonParser.getString(jsonObject, "message")
            activity?.runOnUiThread {
                val msg = activity?.getString(R.string.msg_empty_data)
                showErrorNetwork(msg)
            }
            return
        }

        val msgData = JsonParser.getString(jsonObject, "result")


        val gson = GeneralUtils.gson
        // TypeToken keeps the generic element type, so Gson builds ItemUserBase objects rather
        // than untyped maps.
        val listType: Type = object : TypeToken<ArrayList<ItemUserBase>>() {}.type

        val list: ArrayList<ItemUserBase> = ArrayList()
        // A malformed or null result leaves list empty. The UI then shows an empty list with the
        // notify text.
        try {
            list.addAll(gson.fromJson(msgData, listType))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity?.runOnUiThread {
            try {
                // Runs on the UI thread. The first successful load creates the adapter, and later
                // loads refill itemList and notify the existing adapter.
                itemList.clear()
                if (adapter != null) {
                    itemList.addAll(list)
                    adapter?.notifyDataSetChanged()
                } else {
                    itemList.addAll(list)
                    initAdapter()
                }
                setData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setData() {
        // Used after each load: the notify text is shown only when the list is empty.
        if (itemList.size == 0) {
            binding.textNotify.visibility = View.VISIBLE
        } else {
            binding.textNotify.visibility = View.GONE
        }
    }

    private fun initAdapter() {
        adapter = ItemUserShareAdapter(requireContext(), itemList)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Queues the RecyclerView's layout animation so it plays on the next layout after the
        // adapter is attached.
        binding.recyclerView.scheduleLayoutAnimation()
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    fun scrollToBottom() {
    }


    fun initControl() {
        // Tapping the error or empty text retries the request.
        binding.textNotify.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            getData()
        }

        binding.buttonBack.setOnClickListener { v: View? ->
            dismiss()
        }

        binding.layoutRefresh.setOnRefreshListener {
            refreshData()
        }
    }

    private fun refreshData() {
        // Clears the visible rows first, so handleData's empty check shows the notify text if the
        // reload fails. The swipe spinner is stopped at once, and the progress bar shows progress
        // instead.
        page = 1
        itemList.clear()
        adapter?.notifyDataSetChanged()
        binding.progressBar.visibility = View.VISIBLE
        binding.layoutRefresh.isRefreshing = false
        getData()
    }

    override fun onDestroyView() {
        // Cancels any pending request before the view goes away. _binding is nulled last, after
        // super, so later binding access throws and is caught by the callbacks' try blocks.
        if (myHttpRequest != null)
            myHttpRequest!!.cancel()
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
    }
}
