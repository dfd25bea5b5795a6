/*
 * Shows a bottom sheet guide for using vouchers, with a confirm button and a don't-show-again
 * checkbox stored through SharedPreferencesManager. onViewCreated registers a show listener that
 * expands the sheet and then runs init. init sizes the root, applies showButton and loads the
 * checkbox state, then attaches the handlers. Confirm sets isConfirm before dismissing, and
 * onDismiss hands that flag to the result listener.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentGuideUseVoucherV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.v4profile.ItemBankAdapterV4

class GuideUseVoucherFragmentV4 : BottomSheetDialogFragment() {
    var savedInstanceState: Bundle? = null
    private var _binding: FragmentGuideUseVoucherV4Binding? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var onResultListener: OnResultListener? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var data: String? = null
    var onClickListener: ItemBankAdapterV4.OnItemClickListener? = null
    var isConfirm: Boolean = false
    var heightViewGroup: Int = 0
    /**
     * Read once during init, so it must be set before the view is created to hide or show the
     * button row and its divider.
     */
    var showButton: Boolean = true

    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGuideUseVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener { dialog_ ->
            bottomSheetDialog = dialog_ as BottomSheetDialog

            bottomSheetDialog!!.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = true
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Make the sheet container transparent so the layout's own background shows
            val bottomSheetInternal =
                bottomSheetDialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetInternal?.setBackgroundColor(Color.TRANSPARENT)
        }
        isViewCreated = true
        onShowDismissListener?.onShow()


        checkRefresh()
    }

    private var isViewCreated = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onResume() {
        super.onResume()
    }


    fun initData() {
        // Prefers the saved state when it holds a height, otherwise the arguments; newInstance
        // writes -1 when no height is given, and the positive check below ignores that value.
        val bundle = if (savedInstanceState?.containsKey("height") == true) savedInstanceState else arguments
        heightViewGroup = bundle?.getInt("height") ?: 0
        // For example, a height of 700 gives a root that fills the parent width and is 700 pixels
        // tall; any failure leaves the layout as inflated.
        if (heightViewGroup > 0) {
            try {
                val layoutParams = binding.layoutRoot.layoutParams
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                if (layoutParams != null) {
                    layoutParams.height = heightViewGroup
                }
            } catch (ex: Exception) {
            }
        }

        if (showButton) {
            binding.layoutButton.visibility = View.VISIBLE
            binding.viewLine2.visibility = View.VISIBLE
        } else {
            binding.layoutButton.visibility = View.GONE
            binding.viewLine2.visibility = View.GONE
        }

        // The preference records whether to show the guide, so the box holds the inverse: checked
        // means do not show again.
        binding.checkboxShowLater.isChecked = !SharedPreferencesManager.isShowGuide(context)
    }

    /**
     * Polls every 2000 ms on the main looper while the view is not yet created, then runs init
     * once.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ this.checkRefresh() }, 2000)
        } else {
            init()
        }
    }

    private fun init() {
        initUI()
        // initData sets the checkbox before initControl attaches its change listener, so loading
        // the stored value does not write it back.
        initData()
        initControl()
    }

    /**
     * Khởi tạo giao diện
     */
    private fun initUI() {
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener { dismiss() }

        binding.textMessageShowGuide.setOnClickListener {
            // Toggling here fires the change listener below, so tapping the text also saves the
            // preference.
            binding.checkboxShowLater.isChecked = !binding.checkboxShowLater.isChecked
        }

        // Within this class only this path sets isConfirm to true; close, an outside touch and
        // back report false unless a caller set it.
        binding.buttonConfirm.setOnClickListener {
            isConfirm = true
            dismiss()
        }

        // Saves the inverse of the box on every change, at once, without waiting for confirm.
        binding.checkboxShowLater.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferencesManager.saveShowGuide(context, !isChecked)
        }
    }

    /**
     * Calls the result listener before the show/dismiss listener, with an empty string as the
     * second value.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (onResultListener != null) onResultListener!!.onResult(isConfirm, "")
        if (onShowDismissListener != null) {
            onShowDismissListener!!.onDismiss()
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(height: Int? = null): GuideUseVoucherFragmentV4 {
            val fragment = GuideUseVoucherFragmentV4()
            val bundle = Bundle()
            bundle.putInt("height", height ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }
}
