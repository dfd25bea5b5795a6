/*
 * Shows a bottom sheet listing web game users' results, taken either from the fragment arguments
 * (a parcelable list or a JSON string under "data") or from an HTTP request in getData.
 * onViewCreated marks the view as created and calls checkRefresh, which runs initUI, initData and
 * initControl in that order. Parsed data flows through handleData and handleDataGroup into
 * showRcv, which refills the shared itemList on the UI thread and creates or refreshes the
 * adapter. A one-second countdown timer updates the time text and dismisses the sheet when it runs
 * out, and it is cancelled in onStop and onDismiss.
 */
package vn.galnodex.istudio.zinteractive.webGame

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import java.util.Timer
import java.util.TimerTask
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebgameResultBinding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils

/**
 * The dialog window is not dimmed, and when shown the sheet opens fully expanded with a
 * transparent container, so only the inflated layout's own background is visible.
 */
class WebGameResultFragment : BottomSheetDialogFragment() {
    /**
     * The binding getter throws if it is read before onCreateView has set this field.
     */
    private var _binding: FragmentWebgameResultBinding? = null
    var adapter: ItemUserWebGameAdapter? = null
    var myHttpRequest: MyHttpRequest? = null
    var timer: Timer? = null
    var timerGetData: Timer? = null
    private var trackTimer: Timer? = null
    /**
     * Set at the start of getData and cleared on every outcome; a call made while it is true
     * returns at once, so only one request runs at a time.
     */
    var isLoading = false
    private val API: String = "http://api.webgame.example/api/minigame/top5"
    val binding get() = _binding!!
    var bottomSheetDialog: BottomSheetDialog? = null
    var isViewCreated = false
    var savedInstanceState: Bundle? = null
    var onShowDismissListener: OnShowDismissListener? = null
    /**
     * The adapter is built on this same list, so showRcv clears and refills it in place instead of
     * replacing it.
     */
    var itemList = ArrayList<ItemUserWebgame>()
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebgameResultBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // The sheet's behavior and container are configured when the dialog is shown;
        // skipCollapsed with STATE_EXPANDED opens it at full height, and dragging down hides it
        // without stopping at a peek height.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            this.bottomSheetDialog = bottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // If the container view cannot be found, the background is left as it is.
            val view = bottomSheetDialog?.findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
            )
                    ?: return@setOnShowListener
            view.setBackgroundColor(Color.TRANSPARENT)
        }
        // The flag is set before checkRefresh, so the call below runs init immediately instead of
        // retrying.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setDimAmount(0f)
        return dialog
    }
    fun checkRefresh() {
        // Retry later until the view has been created
        if (!isViewCreated) {
            // Polls every 2 seconds on the main thread until isViewCreated is true, then runs init
            // exactly once for that call.
            Handler(Looper.getMainLooper()).postDelayed({ this.checkRefresh() }, 2000)
            return
        }
        init()
    }
    private fun init() {
        initUI()
        initData()
        initControl()
    }
    fun initUI() {
    }
    fun initData() {
        // With no arguments the sheet is dismissed and nothing is loaded.
        val arguments = arguments ?: return dismiss()
        val time = arguments.getLong("TIME", 0)
        val totalSeconds = (time - System.currentTimeMillis()) / 1000
        // A missing "height" reads as 0 and leaves the XML size; a positive value sets that height
        // in pixels and a match-parent width on the existing params object.
        val height = arguments.getInt("height")
        if (height > 0) {
            try {
                val params = binding.layoutRoot.layoutParams
                params?.width = RelativeLayout.LayoutParams.MATCH_PARENT
                params?.height = height
            } catch (e: Exception) {
            }
        }
        // A value of another type under "data" reads as null here. An empty or missing list falls
        // back to the JSON string stored under the same key.
        val items = arguments.getParcelableArrayList<ItemUserWebgame>("data")
        if (items != null && items.size > 0) {
            showRcv(items)
            return
        }
        val json = arguments.getString("data", null)
        if (!json.isNullOrEmpty()) handleDataGroup(json)
    }
    fun showErrorNetwork(message: String?) {
        // A null message does nothing. The text appears only while the list is empty, so results
        // already shown stay visible after a failed refresh, but the progress bar is hidden either
        // way.
        if (message == null) return
        val mainActivity = activity ?: return
        mainActivity.runOnUiThread {
            try {
                if (itemList.size == 0) {
                    binding.textNotify.visibility = View.VISIBLE
                    binding.textNotify.text = message
                }
                binding.progressBar.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun getData() {
        if (isLoading) return
        if (isDetached) return
        isLoading = true
        binding.progressBar.visibility = View.VISIBLE
        // Without a connection, isLoading is reset first so that a later call can try again.
        if (!GeneralUtils.isNetworkConnect(context)) {
            isLoading = false
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }
        binding.textNotify.visibility = View.GONE
        if (myHttpRequest == null) myHttpRequest = MyHttpRequest(activity)
        val params = RequestParams()
        val api = API
        // startTrack is called on both failure and success. UI changes inside these callbacks go
        // through runOnUiThread.
        myHttpRequest?.request(false, api, params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                if (isDetached) return
                isLoading = false
                startTrack()
                showErrorNetwork(activity?.getString(R.string.msg_network_error))
            }
            override fun onSuccess(statusCode: Int, responseString: String?) {
                startTrack()
                Loggers.e("MyHttpRequest_url", api)
                Loggers.e("MyHttpRequest_result", responseString)
                if (isDetached) return
                handleData(responseString)
                activity?.runOnUiThread {
                    try {
                        binding.progressBar.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Cleared only after handleData has queued its UI update, so a new request cannot
                // start while this response is still being handled.
                isLoading = false
            }
        })
    }
    fun handleData(responseStr: String?) {
        // A null or empty body shows the no-data message rather than an empty list.
        if (responseStr.isNullOrEmpty()) {
            showErrorNetwork(activity?.getString(R.string.msg_not_data))
            return
        }
        val json = responseStr.trim()
        handleDataGroup(json)
    }
    private fun handleDataGroup(data: String?) {
        val gson = GeneralUtils.getGson()
        val type = object : TypeToken<ArrayList<ItemUserWebgame>>() {}.type
        // A malformed string yields an empty list instead of an exception, so "[]" and bad JSON
        // both end with the notify text shown.
        val response: ArrayList<ItemUserWebgame>? = try {
            gson.fromJson(data, type)
        } catch (e: Exception) {
            ArrayList()
        }
        showRcv(response)
    }
    private fun showRcv(response: ArrayList<ItemUserWebgame>?) {
        val mainActivity = activity ?: return
        mainActivity.runOnUiThread {
            try {
                if (adapter != null) {
                    // Stops any running fling before the contents change under it.
                    binding.recyclerView.stopScroll()
                    itemList.clear()
                    itemList.addAll(response!!)
                    adapter?.notifyDataSetChanged()
                } else {
                    itemList.clear()
                    itemList.addAll(response!!)
                    initAdapter()
                }
                setData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Only ever shows the notify text for an empty list; hiding it is left to getData.
     */
    fun setData() {
        if (itemList.size == 0) binding.textNotify.visibility = View.VISIBLE
    }
    fun scrollToBottom() {
    }
    private fun initAdapter() {
        // The adapter receives itemList itself, which is why later updates only need
        // notifyDataSetChanged.
        adapter = ItemUserWebGameAdapter(requireContext(), itemList)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }
    fun initControl() {
        binding.textNotify.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
        }
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }
    override fun onDestroyView() {
        // Stops the pending request and the tracking timer together with the view.
        myHttpRequest?.cancel()
        trackTimer?.cancel()
        super.onDestroyView()
    }
    private fun startTrack() {
        // Any previous tracking timer is cancelled, so at most one runs; it fires immediately and
        // then every 10 seconds on the Timer thread.
        trackTimer?.cancel()
        val timer = Timer()
        trackTimer = timer
        timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        val mainActivity = activity ?: return
                        mainActivity.runOnUiThread {
                        }
                    }
                },
                0,
                10000
        )
    }
    override fun onPause() {
        super.onPause()
        // timerGetData is also cancelled in onDismiss.
        timerGetData?.cancel()
    }
    override fun onResume() {
        super.onResume()
        try {
            // Copies the host activity's system UI flags onto the dialog window so both use the
            // same system bar mode; any failure, such as having no activity, is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility
        } catch (e: Exception) {
        }
    }
    override fun onStop() {
        super.onStop()
        timer?.cancel()
    }
    fun startCountDown(timeSeconds: Long) {
        // Negative input is ignored. For 3, ticks at 0, 1, 2 and 3 seconds show 3, 2, 1 and 0, and
        // at 4 seconds the count is -1, so the timer stops and the sheet is dismissed.
        if (timeSeconds < 0) return
        // Cancelling the earlier countdown keeps two timers from both counting down and
        // dismissing.
        timer?.cancel()
        var timeCount = timeSeconds
        timer = Timer()
        timer?.schedule(
                object : TimerTask() {
                    override fun run() {
                        if (timeCount >= 0) {
                            // Copied before the decrement because the UI block below runs later on
                            // the main thread.
                            val shownCount = timeCount
                            timeCount--
                            val textTime =
                                    GeneralUtils.convertSecondsToMmSs(shownCount)
                            activity?.runOnUiThread {
                                binding.textTimeCountDown?.text = textTime
                                // Highlight the last ten seconds
                                if (shownCount <= 10) {
                                    // Values 10 through 0 are yellow, which is eleven ticks, and
                                    // earlier values are white.
                                    binding.textTimeCountDown?.setTextColor(Color.YELLOW)
                                } else {
                                    binding.textTimeCountDown?.setTextColor(Color.WHITE)
                                }
                                // The count is captured before it drops, so each shown
                                // value matches the color chosen for it.
                            }
                        } else {
                            // Cancelling from inside the task stops further runs, and dismiss is
                            // posted to the UI thread.
                            timer?.cancel()
                            activity?.runOnUiThread {
                                dismiss()
                            }
                        }
                    }
                },
                0,
                1000
        )
    }
    override fun onDismiss(dialog: DialogInterface) {
        // Both timers stop and the listener is told before the base class finishes the dismissal.
        timer?.cancel()
        timerGetData?.cancel()
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }
}
