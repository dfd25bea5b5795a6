/*
 * Shows a bottom sheet that explains either the cash-back voucher or the instant-discount voucher,
 * with the title and message rendered as HTML. A factory puts the text, the type flag and the
 * height into the arguments. onViewCreated registers a show listener that expands the sheet, marks
 * the view ready and runs init, which sizes the root, picks the supplied or default texts and
 * wires the close button. On dismissal, isConfirm and an empty string go to the result listener,
 * and then the show/dismiss listener is notified.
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
import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.FragmentExplainCashBackV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4profile.ItemBankAdapterV4
import vn.galnodex.istudio.voucher.ItemVoucher

class ExplainFragmentV4 : BottomSheetDialogFragment() {
    var savedInstanceState: Bundle? = null
    var isCashBack = true
    private var _binding: FragmentExplainCashBackV4Binding? = null

    var itemVoucher: ItemVoucher? = null

    var bottomSheetDialog: BottomSheetDialog? = null

    var onResultListener: OnResultListener? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var data: String? = null
    var onClickListener: ItemBankAdapterV4.OnItemClickListener? = null
    var isConfirm: Boolean = false
    var heightViewGroup: Int = 0

    /**
     * Throws if read before onCreateView or after onDestroyView, so every init step must run while
     * the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentExplainCashBackV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        // The dialog is shown after onViewCreated, so sheet behavior is set in this listener: the
        // sheet opens fully expanded and skips the collapsed state when dragged down.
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
        // Set before checkRefresh, so the call below runs init at once instead of polling.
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
        // Keys are read from the arguments, which are kept across a restore.
        val bundle = arguments
        // The factories store -1 when no height is given, and getInt returns 0 for a missing key,
        // so in both cases the layout size is left as inflated.
        heightViewGroup = bundle?.getInt("height") ?: 0
        // getBoolean returns false for a missing key, so arguments from the title overload select
        // the instant-discount texts.
        isCashBack = bundle?.getBoolean("is_cash_back") ?: true

        try {
            // For example, a height of 900 makes the root match the parent width and 900 pixels
            // tall; any failure is swallowed and leaves the default size.
            if (heightViewGroup > 0) {
                val layoutParams = binding.layoutRoot.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = heightViewGroup
            }
        } catch (ex: Exception) {
        }
        var message: String
        // The default message is the bold, coloured type name from TextUtil followed by the
        // explanation, and it is used only when the arguments carry no data string.
        message = if (isCashBack) {
            TextUtil.getStringHtmlStype(
                requireContext(),
                "Voucher Hoàn tiền",
                R.color.color_text_dark1_v4,
                true,
                false
            ) + " là bạn cung cấp hóa đơn giao dịch cho Shop.example, sau đó chúng tôi sẽ hoàn lại số tiền giảm giá theo voucher bạn sử dụng."
        } else {
            TextUtil.getStringHtmlStype(
                requireContext(),
                "Voucher Giảm ngay",
                R.color.color_text_dark1_v4,
                true,
                false
            ) + " là bạn sử dụng khuyến mãi tại cửa hàng. Cửa hàng sẽ áp dụng ưu đãi theo voucher cho hóa đơn của bạn. <br/>Lưu ý: xác nhận với nhân viên trước khi sử dụng."
        }

        // The key is spelled as the title factory writes it; a null or absent title falls back to
        // the question matching isCashBack.
        var title = bundle?.getString("TITLTE")
            ?: if (isCashBack) "Voucher Hoàn tiền là gì? " else "Voucher Giảm ngay là gì?"

        // A supplied message replaces the whole default, including the styled type name.
        message = bundle?.getString("data") ?: message


        //show HTML text
        TextUtil.setHtmlTextView(message, binding.textMessage)
        TextUtil.setHtmlTextView(title, binding.textActionbarTitle)
    }

    /**
     * Public, so it may be called before the view exists; it then retries every 2000 ms on the
     * main looper until onViewCreated sets isViewCreated.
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
    }

    /**
     * Runs for the close button, an outside touch and back alike; isConfirm is passed unchanged,
     * so it is false unless a caller set it.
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
        // Later binding reads throw after this point.
        _binding = null
    }

    companion object {
        /**
         * Writes no title key, so initData always uses the default question for the chosen type.
         */
        fun newInstance(message: String? = null, isCashBack: Boolean? = true, height: Int? = null): ExplainFragmentV4 {
            val fragment = ExplainFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", message)
            bundle.putBoolean("is_cash_back", isCashBack ?: true)
            bundle.putInt("height", height ?: -1)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(title: String? = null, message: String? = null, height: Int? = null): ExplainFragmentV4 {
            val fragment = ExplainFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", message)
            bundle.putString("TITLTE", title)
            bundle.putInt("height", height ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }
}
