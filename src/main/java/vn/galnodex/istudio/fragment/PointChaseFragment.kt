/*
 * Shows a full-height bottom sheet with no background dim and reports each lifecycle callback to
 * an optional OnLifeCycleListener. Its two boolean options come in through arguments built by
 * newInstance. Setup goes through checkRefresh, which waits for onViewCreated and then runs
 * initUI, initData and initControl in that order. Callers that turn off auto refresh must call
 * checkRefresh or init themselves. The toast and loading helpers hand their work to the main
 * thread.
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

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.galnodex.istudio.databinding.FragmentPointChaseTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.util.GeneralUtils

class PointChaseFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * A null for either parameter falls back to its default, so newInstance(null, null) stores
         * auto refresh true and status bar margin false.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, statusBarMargin: Boolean? = false): PointChaseFragment {
            val fragment = PointChaseFragment()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentPointChaseTtBinding? = null
    private val binding get() = _binding!!
    var dialogLoading: Dialog? = null
    private var statusBarMargin = false
    /**
     * Set in onViewCreated; checkRefresh polls it to know when binding can be used.
     */
    var isViewCreated = false

    var onLifeCycleListener: OnLifeCycleListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // A missing key reads as false.
        arguments?.getBoolean("STATUS_BAR_MARGIN")?.run {
            statusBarMargin = this
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPointChaseTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of zero removes the darkening behind the sheet.
        dialog.window?.setDimAmount(0.0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.run {
            setCanceledOnTouchOutside(true)
            // The sheet view is looked up only once the dialog is shown. It is fully expanded,
            // skips the collapsed state and cannot be dragged, so the sheet closes by tapping
            // outside it or by the back button.
            setOnShowListener {
                val d = it as BottomSheetDialog
                d.findViewById<View>(R.id.design_bottom_sheet)?.run {
                    val bottomSheetBehavior = BottomSheetBehavior.from(this)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.skipCollapsed = true
                    bottomSheetBehavior.isDraggable = false
                }
            }
        }
        isViewCreated = true
        // Only an explicit false turns this off; a missing argument still refreshes.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) != false) {
            checkRefresh()
        }
    }

    fun checkRefresh() {
        if (isDetached) return
        // Example: if called before onViewCreated, it retries after 1000 ms, and keeps retrying
        // each second until the view exists or the fragment is detached.
        if (!isViewCreated) {
            // Retry until the view has been created
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        // An empty listener still makes the root clickable, so the root consumes taps on it.
        binding.layoutRoot.setOnClickListener {
        }
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun initUI() {

    }

    private fun initData() {
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            binding.layoutActionbar.takeIf { statusBarMargin }
        )
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        try {
            val window = dialog?.window?.decorView
            // Copies the activity's system UI flags onto the dialog window so the two match; any
            // exception, such as having no attached activity, is ignored.
            window?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        } catch (_: Exception) {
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

    fun showToast(message: String?) {
        // A null message shows nothing, and without an activity neither overload shows anything.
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
        // Posting keeps show and hide in call order on the main queue. Each call replaces the
        // stored dialog reference, so hideLoading dismisses only the latest dialog.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity as Activity?, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

}
