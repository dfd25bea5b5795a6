/*
 * Shows a bottom-sheet dialog with a fixed HTML intro message and a back button, opening fully
 * expanded, without dimming and without dragging. Arguments built by newInstance decide whether
 * the content is set up as soon as the view exists and whether the action bar is passed on for
 * status-bar handling. Setup goes through checkRefresh, which waits for the view and then runs
 * init, that is initUI, initData and initControl in that order. Each lifecycle callback is
 * forwarded to the optional onLifeCycleListener. Toast and loading helpers post their work to the
 * main thread.
 */
package vn.galnodex.istudio.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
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
import vn.galnodex.istudio.databinding.FragmentPointIntroTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

class PointIntroFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * A null for either argument falls back to the default, so null isCheckRefresh means auto
         * refresh and null statusBarMargin means no margin.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, statusBarMargin: Boolean? = false): PointIntroFragment {
            val fragment = PointIntroFragment()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentPointIntroTtBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    var isViewCreated = false
    var dialogLoading: Dialog? = null
    var onLifeCycleListener: OnLifeCycleListener? = null
    private var statusBarMargin = false

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key reads as false, matching the newInstance default.
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPointIntroTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the content behind the sheet undimmed.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        // Tapping outside the sheet cancels the dialog even though dragging it is disabled.
        dialog?.setCanceledOnTouchOutside(true)

        dialog?.setOnShowListener { dialog: DialogInterface ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // Open the sheet fully expanded and keep it from being dragged down
            val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, a hide goes straight to hidden and does not stop at the
            // collapsed height.
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // Set before checkRefresh so that the call below runs init at once rather than scheduling
        // a retry.
        isViewCreated = true
        // Without arguments, or without the key, auto refresh defaults to on. When it is off, a
        // caller must invoke checkRefresh or init itself.
        if (arguments == null || requireArguments().getBoolean("IS_AUTO_REFRESH_DATA", true)) {
            checkRefresh()
        }
    }

    fun checkRefresh() {
        if (isDetached) {
            return
        }
        if (!isViewCreated) {
            // If the view is not yet created, this retries every 1000 ms until it is, unless the
            // fragment is detached.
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
        TextUtil.setHtmlTextView("Cơ hội mới để tích điểm <br/> và săn hàng ngàn ưu đãi!", binding.textNotify)
    }

    private fun initControl() {
        // An empty listener makes the root clickable, so taps on the sheet's content are consumed
        // there.
        binding.layoutRoot?.setOnClickListener { }
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun initData() {
        val activity = requireActivity()
        // The action bar layout is passed only when a status bar margin was requested; otherwise
        // null is passed.
        GeneralUtils.setFullStatusTransparent(activity, if (statusBarMargin) binding.layoutActionbar else null)
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()

        try {
            dialog?.window?.decorView?.let {
                // Copies the activity's system UI flags onto the dialog window so both share the
                // same status bar look. Any exception, for example from requireActivity when
                // detached, is swallowed.
                it.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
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
        GeneralUtils.hideKeyboard(activity  as? Context)
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Cleared after super so the binding is not kept past the view's life.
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
        // A null message shows nothing.
        message ?: return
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
        Handler(Looper.getMainLooper()).post {
            // Each call overwrites dialogLoading, so hideLoading dismisses only the most recently
            // shown dialog.
            dialogLoading = GeneralUtils.showLoadingDialog(activity as? Activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

}
