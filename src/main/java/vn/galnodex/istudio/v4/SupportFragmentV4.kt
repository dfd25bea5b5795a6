/*
 * Shows a bottom sheet of support contacts: a hotline that opens the dialer, a Messenger link and
 * a Zalo link, all read from DBGameManager.itemInteractiveConfig. Callers build it with
 * newInstance, which stores an optional message and height in the arguments. Once the view exists,
 * checkRefresh runs init, which sizes the root and wires the click handlers. The close button and
 * each contact action dismiss the sheet. onDismiss then reports to onResultListener and
 * onShowDismissListener; the latter was also told onShow when the view was created.
 */
package vn.galnodex.istudio.v4

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.databinding.FragmentSupportV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4profile.ItemBankAdapterV4
import vn.galnodex.istudio.voucher.ItemVoucher

class SupportFragmentV4 : BottomSheetDialogFragment() {
    var itemVoucher: ItemVoucher? =null
    var bottomSheetDialog: BottomSheetDialog? = null
    private var _binding: FragmentSupportV4Binding? = null
    var onClickListener: ItemBankAdapterV4.OnItemClickListener? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var onResultListener: OnResultListener? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it after _binding is cleared
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    var savedInstanceState: Bundle? = null
    var isConfirm = false
    var data: String? = null
    var heightViewGroup: Int = 0
    /**
     * Set in onViewCreated. checkRefresh polls this flag so init never touches binding before the
     * view is inflated.
     */
    private var isViewCreated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSupportV4Binding.inflate(inflater, container, false)
        val root: RelativeLayout = binding.getRoot()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // Runs after the dialog appears, when its behavior exists. The sheet opens fully expanded,
        // and with skipCollapsed a downward drag goes straight to hidden instead of stopping at
        // collapsed.
        dialog?.setOnShowListener {
            bottomSheetDialog = it as BottomSheetDialog?
            val bottomSheetBehavior: BottomSheetBehavior<*> =
                bottomSheetDialog?.behavior!!
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isDraggable = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // mo rong man hinh
            val d = bottomSheetDialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            d.setBackgroundColor(0x00000000)

        }
        isViewCreated = true
        if (onShowDismissListener != null) {
            onShowDismissListener!!.onShow()
        }
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initUI() {
    }

    /**
     * Until the view is created, this posts a retry to the main looper every 2000 ms. After that
     * it calls init.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper())
                .postDelayed({ checkRefresh() }, 2000)
            return
        }
        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    fun initData() {
        // Values are read from the arguments. A height that was never passed arrives as -1, and a
        // missing key reads as 0, so only a positive value resizes the root.
        val bundle = arguments
        heightViewGroup = bundle?.getInt("height") ?: 0
        // For example, newInstance(height = 600) sets the root's width to match its parent and its
        // height to 600 pixels. Any failure during the resize is ignored.
        if (heightViewGroup > 0) {
            try {
                val layoutParams = binding.layoutRoot.getLayoutParams()
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = heightViewGroup
            } catch (e: Exception) {
            }
        }

        TextUtil.getStringHtmlStype(
            requireContext(),
            "Hoàn tiền sau",
            vn.galnodex.istudio.R.color.color_text_dark1_v4,
            false,
            false
        )
        bundle?.getString("data")

    }

    fun initControl() {
        binding.buttonClose.setOnClickListener {
          dismiss()
        }

        // Falls back to a fixed number when the config or its phone is null. The same value is
        // both shown and dialed.
        val phone = DBGameManager.itemInteractiveConfig?.phone ?: "0900000000"
                 binding.textPhone.setText("Hotline: $phone")

                 binding.layoutPhoneSupport.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in. If no app can handle
            // it, the error is ignored and the sheet still closes.
            val intent =  Intent(Intent.ACTION_DIAL)
                     intent.data = Uri.parse("tel:$phone")
                     try {
                         startActivity(intent)
                     } catch (e: ActivityNotFoundException) {
                     }
                     dismiss()
        }
        binding.layoutFacebookAccount.setOnClickListener {
                GeneralUtils.openMessenger(activity, DBGameManager.itemInteractiveConfig?.facebook)
                dismiss()
        }
        binding.layoutZaloSupport.setOnClickListener {
                        // Zalo falls back to a fixed link, like the phone. facebook has no
                        // fallback, so a null value is passed to openMessenger as is.
                        var zalo = DBGameManager.itemInteractiveConfig?.zalo ?: "http://zalo.me/0900000000"
                        GeneralUtils.openLink(activity, zalo)
                        dismiss()

        }
    }

    /**
     * onResultListener receives isConfirm with an empty message, and then onShowDismissListener is
     * told the sheet closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (onResultListener != null) {
            onResultListener!!.onResult(isConfirm, "")
        }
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

        /**
         * A null height is stored as -1, which initData treats as no height.
         */
        fun newInstance(message: String? = null, height: Int? = null): SupportFragmentV4 {
            val fragment = SupportFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", message)
            bundle.putInt("height", height ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }
}
