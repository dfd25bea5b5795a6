/*
 * Shows a bottom sheet with bank-transfer details for a top-up: the amount, bank, account name and
 * number, a transfer message, and a QR image. The QR image address carries both the amount and the
 * message. The amount comes from the "data" argument that newInstance writes. onViewCreated makes
 * the sheet open expanded with a transparent container, notifies onShowDismissListener, then fills
 * the views and wires the buttons through checkRefresh. onDismiss notifies the same listener
 * again. The binding is usable only between onCreateView and onDestroyView.
 */
package vn.galnodex.istudio.v4profile

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentTopUpV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

class PayTopUpFragmentV4 : BottomSheetDialogFragment() {

    private var _binding: FragmentTopUpV4Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!
    var data: String? = null
    var money: Int = 0
    var isUpdate = false

    var onResultListener: OnResultListener? = null
    var onClickListener: ItemUserBankAdapterV4.OnItemClickListener? = null

    var onShowDismissListener: OnShowDismissListener? = null

    var currentItemBank: ItemBankV4? = null
    var itemUserBankV4: ItemUserBankV4? = null

    var bottomSheetDialog: BottomSheetDialog? = null
    var heightViewGroup = 0
    var code: String? = null

    private var isViewCreated = false
    var savedInstanceState: Bundle? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTopUpV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // Setting skipCollapsed and STATE_EXPANDED opens the sheet fully instead of at peek
        // height. Clearing the container background lets the layout's own background show.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog!!.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = true
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheet =
                bottomSheetDialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }

        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the sheet unshaded.
        dialog.window?.setDimAmount(0.0f)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        try {
            // Copying the activity's system UI flags keeps the dialog window's bar state matching
            // the screen. Any exception, such as having no attached activity, is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (e: Exception) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("data", currentItemBank)
        super.onSaveInstanceState(outState)
    }

    // Polls until the view has been created, then initializes it
    fun checkRefresh() {
        // When called from onViewCreated the flag is already true, so init runs at once. The
        // 2-second retry only happens for a call made before the view exists.
        if (!isViewCreated) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ checkRefresh() }, 2000)
            return
        }
        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {

    }

    fun initData() {
        // With no arguments the amount is 0, and newInstance also stores 0 for a null amount.
        money = arguments?.getInt("data") ?: 0
        val itemInteractiveConfig = DBGameManager.itemInteractiveConfig
        binding.textAmount.text = TextUtil.formatPoint(money)
        binding.textBank.text = itemInteractiveConfig?.bank_name ?: "MBbank"
        binding.textAccountName.text =
            itemInteractiveConfig?.account_name ?: "Trần Văn An"
        binding.textAccountNumber.text =
            itemInteractiveConfig?.account_number ?: "0900000000"
        val code = itemInteractiveConfig?.code_bank ?: "UIDTT"
        // The message is the config code followed by the user id. For example, code "ABC" and id
        // 42 give "ABC42". A null user makes the id part the text "null".
        val message = code + DBManager.itemUser?.id
        binding.textMessage.text = message
        val qr = itemInteractiveConfig?.qr_link ?: "https://img.vietqr.io/image/970422-0900000000-qr_only.jpg"
        // For example, money 50000 and message "ABC42" append "?amount=50000&addInfo=ABC42" to the
        // QR address.
        val qrLink = qr + "?amount=$money&addInfo=" + message
        GeneralUtils.loadImage(context, binding.imgQR, qrLink, -1)
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }
        // Each copy icon copies the text currently shown, so the amount is copied in its
        // formatPoint form rather than as the raw number.
        binding.icCopyBank.setOnClickListener {
            GeneralUtils.coppyToClipboard(activity, binding.textBank.text.toString())
        }
        binding.icCopyAmount.setOnClickListener {
            GeneralUtils.coppyToClipboard(activity, binding.textAmount.text.toString())
        }
        binding.icCopyAccountNumber.setOnClickListener {
            GeneralUtils.coppyToClipboard(activity, binding.textAccountNumber.text.toString())
        }
        binding.icCopyAccountName.setOnClickListener {
            GeneralUtils.coppyToClipboard(activity, binding.textAccountName.text.toString())
        }
        binding.icCopyMessage.setOnClickListener {
            GeneralUtils.coppyToClipboard(activity, binding.textMessage.text.toString())
        }
        binding.buttonDownload.setOnClickListener {
            // Saves the QR image currently displayed in imgQR, converted to a bitmap.
            GeneralUtils.saveImage(context, binding.imgQR.drawable.toBitmap(), true)
        }
    }

    companion object {

        fun newInstance(mMoney: Int? = null, height: Int? = null): PayTopUpFragmentV4 {
            val fragment = PayTopUpFragmentV4()
            val args = Bundle()
            args.putInt("data", mMoney ?: 0)
            // A missing height is stored as -1.
            args.putInt("height", height ?: -1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener hears of the dismissal before the base class finishes it.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to views that no longer exist.
        _binding = null
    }
}
