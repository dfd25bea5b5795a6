/*
 * Shows the signed-in user's point balance in a bottom sheet and opens the point history, chase
 * and intro screens in a frame of the host activity. newInstance stores two flags in the
 * arguments: one adds status-bar spacing to the action bar, the other decides whether setup runs
 * once the view exists. Setup goes through checkRefresh, which waits for the view and then fills
 * the balance, applies the status-bar styling and wires the click handlers, in that order. getData
 * posts the user id and channel to an account history endpoint through one reused MyHttpRequest,
 * and isLoading blocks overlapping calls. Each lifecycle callback is passed on to an optional
 * OnLifeCycleListener.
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

import androidx.core.view.isVisible

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentPointTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil

class PointFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentPointTtBinding? = null
    /**
     * Accessing this before onCreateView has assigned _binding throws a NullPointerException.
     */
    private val binding get() = _binding!!

    var onLifeCycleListener: OnLifeCycleListener? = null
    private var statusBarMargin = false
    /**
     * Set in onViewCreated; checkRefresh keeps polling until it is true.
     */
    var isViewCreated = false
    var dialogLoading: Dialog? = null
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Guards getData against re-entry; it is cleared on each early return and in both response
     * callbacks.
     */
    var isLoading: Boolean = false

    companion object {
        /**
         * A null argument falls back to the default: a null isCheckRefresh becomes true and a null
         * statusBarMargin becomes false.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            statusBarMargin: Boolean? = false
        ): PointFragment {
            return PointFragment().apply {
                val b = Bundle()
                b.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
                b.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
                arguments = b
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is notified before super.onCreate, so it runs ahead of the fragment's own
        // creation work.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key reads as false.
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPointTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the sheet undimmed.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        dialog?.setCanceledOnTouchOutside(true)
        // Show the sheet fully expanded and keep it from being dragged
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog: BottomSheetDialog =
                dialogInterface as BottomSheetDialog
            val parentLayout: View? =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            // If the sheet container is not found, the sheet keeps its default drag and peek
            // behaviour.
            if (parentLayout == null) return@setOnShowListener
            val behaviour = BottomSheetBehavior.from(parentLayout)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, hiding goes from expanded straight to hidden without
            // stopping at the peek height.
            behaviour.setSkipCollapsed(true)
            behaviour.setDraggable(false)
        }

        isViewCreated = true
        arguments?.let {
            // The key defaults to true when absent, and having no arguments at all also starts
            // setup, so only an explicit false skips it.
            if (it.getBoolean("IS_AUTO_REFRESH_DATA", true)) {
                checkRefresh()
            }
        } ?: run {
            checkRefresh()
        }
    }

    /**
     * Returns if the fragment is detached; before onViewCreated it re-posts itself on the main
     * looper every 1000 ms. Called at 0 ms before the view exists, it retries at 1000 ms, then
     * 2000 ms, until isViewCreated is true, and then it calls init.
     */
    fun checkRefresh() {
        if (isDetached) return
        // Retry until the view has been created
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        init()
    }

    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        // With no stored user the balance text keeps its layout value.
        DBManager.getItemUser()?.let {
            binding.textPoint.text = TextUtil.formatPoint(it.chip)
        }
    }

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {

        }
        binding.buttonBack.setOnClickListener {
            // When shown as a dialog the sheet dismisses itself; when embedded as a plain fragment
            // it passes the back press to the activity.
            if (showsDialog) dismiss() else activity?.onBackPressed()
        }
        binding.layoutPointHistory?.setOnClickListener {
            // Each sub-screen is built with newInstance(true, true) and placed into
            // frameLayoutDialog through the activity's fragment manager.
            val fragment = PointHistoryFragment.newInstance(true, true)
            GeneralUtils.showFragment(
                requireActivity().supportFragmentManager,
                fragment,
                vn.galnodex.istudio.R.id.frameLayoutDialog,
                false,
                true,
                false
            )
        }
        binding.layoutChasePoint?.setOnClickListener {
            val fragment = PointChaseFragment.newInstance(true, true)
            GeneralUtils.showFragment(
                requireActivity().supportFragmentManager,
                fragment,
                vn.galnodex.istudio.R.id.frameLayoutDialog,
                false,
                true,
                false
            )
        }
        binding.layoutPromotion?.setOnClickListener {

        }
        binding.layoutIntro?.setOnClickListener {
            val fragment = PointIntroFragment.newInstance(true, true)
            GeneralUtils.showFragment(
                requireActivity().supportFragmentManager,
                fragment,
                vn.galnodex.istudio.R.id.frameLayoutDialog,
                false,
                true,
                false
            )
        }
    }

    private fun initData() {
        // The action bar is passed only when statusBarMargin is set; otherwise null is passed.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) {
                binding.layoutActionbar
            } else null
        )
    }

    fun getData() {
        // A call made while one is in flight, or after detach, is dropped.
        if (isLoading || isDetached) return
        isLoading = true

        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(vn.galnodex.istudio.R.string.msg_network_error)
            return
        }

        // One request object is reused; any request still running is cancelled before the new one
        // starts.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest?.cancel()
        }

        val itemUser = DBManager.getItemUser()
        val params: RequestParams = RequestParams()

        binding.textNotify?.isVisible = false
        // Requires a stored user, because the !! throws when getItemUser returns null.
        params.put("userId", itemUser!!.id.toString())
        params.put(
            "channel", ConstantTT.CHANEL_KEY.toString(),
        )

        val api = ServiceUtilTT.validAPITT(
            context,
            "v2/account/history"
        )
        // An empty or null endpoint, or losing the activity before this point, ends the call
        // without a request and clears isLoading.
        if (api.isNullOrEmpty() || isDetached || activity == null) {
            isLoading = false
            return
        }

        myHttpRequest?.request(
            false,
            api,
            params,
            object : MyHttpRequest.ResponseListener {
                override fun onSuccess(statusCode: Int, responseString: String?) {
                    isLoading = false
                    activity?.runOnUiThread {
                    }
                    // A body that does not parse as a JSON object gives the empty-data toast.
                    val json = JsonParser.getJsonObject(responseString)
                    if (json == null) {
                        showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
                        return
                    }

                    val status = JsonParser.getInt(json, "status")
                    val message: String? = JsonParser.getString(json, "msg")

                    val jsonList = JsonParser.getString(json, "list")
                    // Only when "list" is absent or empty does the status code decide the outcome.
                    if (!jsonList.isNullOrEmpty()) {

                    } else {
                        when (status) {
                            200 -> {
                                val result: String? = JsonParser.getString(json, "result")
                            }

                            else -> {
                                // Any status other than 200 shows the server's msg text; showToast
                                // skips it when msg is null.
                                showToast(message)
                                return
                            }
                        }
                    }
                }

                override fun onFailure(statusCode: Int) {
                    isLoading = false
                    activity?.runOnUiThread {
                    }
                    // Every failure gives the same network-error toast, whatever the status code.
                    showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_network_error))
                }
            })
    }

    /**
     * Clearing isLoading first forces a new request even while one is running; getData then
     * cancels the earlier request.
     */
    fun refreshData() {
        isLoading = false
        binding.textNotify?.isVisible = false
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
            // Copies the activity's system UI flags onto the dialog window so the status bar looks
            // the same; any exception, such as having no activity, is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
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
        // The keyboard is hidden before the pause reaches the base class.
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
     * A null message is ignored; the toast is posted to the activity's UI thread, and nothing is
     * shown when there is no activity.
     */
    fun showToast(message: String?) {
        if (message == null) return
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows a string resource id with the same UI-thread posting.
     */
    fun showToast(messageId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Posted to the main looper, and the dialog is kept so hideLoading can dismiss it.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity as Activity?, false, null)
        }
    }

    fun hideLoading() {
        // Because it is posted to the same looper, a hide that follows a pending show runs after
        // that show.
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }
}
