/*
 * Shows a bottom sheet where the user enters a top-up amount, checks that it is at least 10,000,
 * and opens PayTopUpFragmentV4 as a child dialog with the parsed integer. onViewCreated configures
 * the sheet for when it shows, raises the isViewCreated flag, notifies
 * onShowDismissListener.onShow, then calls checkRefresh, which runs initUI, initData and
 * initControl in that order. Dismissal notifies onShowDismissListener.onDismiss. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package vn.galnodex.istudio.v4profile

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.databinding.FragmentInputTopUpV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils

class InputTopUpFragmentV4: BottomSheetDialogFragment() {
    private var _binding: FragmentInputTopUpV4Binding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Gate read by checkRefresh; it is set in onViewCreated before checkRefresh is first called.
     */
    private var isViewCreated = false
    var itemUserBankV4: ItemUserBankV4? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var onClickListener: ItemUserBankAdapterV4.OnItemClickListener? = null
    var onResultListener: OnResultListener? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var currentItemBank: ItemBankV4? = null
    var data: String? = null
    var isUpdate: Boolean = false
    var code: String? = null
    var savedInstanceState: Bundle? = null
    var heightViewGroup = 0
    var loading: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInputTopUpV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        this.dialog?.setCanceledOnTouchOutside(true)
        // The behavior is configured in the show listener, once the dialog is actually shown.
        this.dialog?.setOnShowListener {
            val d = it as BottomSheetDialog
            bottomSheetDialog = d
            // True = Full, False = Có điểm dừng
            bottomSheetDialog?.behavior?.skipCollapsed = true
            // True = Cho phép kéo lên xuống, False = Không cho phép
            bottomSheetDialog?.behavior?.isDraggable = true
            // Mở rộng hoàn toàn khi hiển thị
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // Material's bottom sheet container; if it is not found, the listener returns without
            // changing the background.
            val bottomSheet: View = bottomSheetDialog?.findViewById(R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        isViewCreated = true

        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // A dim of zero leaves the screen behind the sheet undimmed.
            setDimAmount(0.0f)
        }
        return dialog
    }
    override fun onResume() {
        super.onResume()
        try {
            // Copies the activity's system UI flags onto the dialog window; any exception, such as
            // requireActivity failing while detached, is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (e: Exception) {
        }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under "data", the same key newInstance uses for its arguments bundle.
        outState.putParcelable("data", currentItemBank)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs init at once when the view exists; otherwise it retries every 2000 ms until
     * isViewCreated is true.
     */
    fun checkRefresh() {
        if (isViewCreated) {
            init()
        } else {
            // Chờ view được tạo xong rồi thử lại
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 2000)
        }
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        binding.edtAmount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        AppUtils.addTextChangeFormatNumber(binding.edtAmount)
    }

    fun initData() {

    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            this.dismiss()
        }
        GeneralUtils.setSelectedParentEditText(binding.edtAmount)
        binding.buttonNext.setOnClickListener {
            if(!validForm(true)) {
                return@setOnClickListener
            }
            // Spaces are stripped before parsing, so "50 000" becomes 50000; anything toIntOrNull
            // cannot parse, such as a decimal point, falls back to 0.
            val price = binding.edtAmount.text.toString().trim().replace(" ", "").toIntOrNull() ?: 0
            PayTopUpFragmentV4.newInstance(price).show(childFragmentManager, "")
        }

        binding.edtAmount.setOnEditorActionListener { v, actionId, event ->
            var isProcess = false
            when (actionId) {
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE,
                -> {
                    // A null event means an IME action; a hardware key sends both down and up, and
                    // only ACTION_DOWN clicks, so Next fires once.
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        binding.buttonNext.performClick()
                    }
                    isProcess = true
                }
                else -> {
                }
            }
            // Returning true consumes the handled actions; other actions fall through to default
            // handling.
            isProcess
        }
    }

    private fun validForm(isShowToast: Boolean = false): Boolean {
        // Parsed the same way as in the Next click handler, so validation and payment see the same
        // value.
        val price = binding.edtAmount.text.toString().trim().replace(" ", "").toIntOrNull() ?: 0
        // For example, "9 999" parses to 9999 and fails, and empty text parses to 0 and fails.
        if(price < 10_000) {
            if (isShowToast) {
                GeneralUtils.showToast(activity, "Số tiền nạp không nhỏ hơn 10.000 VNĐ")
            }
            // Focus returns to the field even when no toast is shown.
            binding.edtAmount.requestFocus()
            return false
        }
        return true
    }


    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before the superclass finishes dismissing.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here so the destroyed view hierarchy is not kept alive.
        _binding = null
    }

    companion object {
        fun newInstance(height: Int? = null): InputTopUpFragmentV4 {
            val f = InputTopUpFragmentV4()
            val bundle = Bundle()
            // On a freshly built instance itemUserBankV4 is still null, so this stores null.
            bundle.putParcelable("data", f.itemUserBankV4)
            // A null height is stored as -1.
            bundle.putInt("height", height ?: -1)
            f.arguments = bundle
            return f
        }
    }

}
