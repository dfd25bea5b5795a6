/*
 * A bottom sheet form for creating a user's bank account entry or editing an existing one, then
 * sending it through ServiceManager. When newInstance receives an existing ItemUserBankV4,
 * initData fills the fields and the save request is sent as an update; otherwise it is sent as a
 * create. The chosen bank lives in currentItemBank, which is set by the bank picker or the
 * arguments and restored from saved state. Setup runs in a fixed order: onViewCreated marks the
 * view ready, then checkRefresh runs initUI, initData and initControl. On a successful save,
 * onResultListener is told before the sheet dismisses itself.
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
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentBankAccountCreateV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager

class AddAccountBankFragmentV4 : BottomSheetDialogFragment() {

    private var _binding: FragmentBankAccountCreateV4Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding, so async
     * callbacks should go through _binding instead.
     */
    private val binding get() = _binding!!
    var code: String? = null
    var data: String? = null

    var heightViewGroup = 0
    var savedInstanceState: Bundle? = null

    var bottomSheetDialog: BottomSheetDialog? = null
    private var isViewCreated =  false
    var onShowDismissListener: OnShowDismissListener? = null
    /**
     * The bank currently shown in the form; validForm rejects a null bank or one with an empty
     * code, and onSaveInstanceState persists it.
     */
    var currentItemBank: ItemBankV4? = null
    /**
     * True only when an existing account was passed in; it picks "TYPE_UPDATE" over "TYPE_CREATE"
     * when saving.
     */
    var isUpdate = false
    var onClickListener: ItemUserBankAdapterV4.OnItemClickListener? = null

    var onResultListener: OnResultListener? = null
    var itemUserBankV4: ItemUserBankV4? = null

    var loading: Dialog? = null

    companion object {
        /**
         * Both values go into the fragment arguments so they survive recreation; a null height is
         * stored as -1.
         */
        fun newInstance(itemUserBankV4: ItemUserBankV4? = null, height: Int? = null): AddAccountBankFragmentV4 {
            val fragment = AddAccountBankFragmentV4()
            val args = Bundle()
            args.putParcelable("data", itemUserBankV4)
            args.putInt("height", height ?: -1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding =
            FragmentBankAccountCreateV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // The show listener runs after the dialog is displayed, when the sheet behavior exists and
        // can be forced to expanded.
        dialog?.setCanceledOnTouchOutside(true)

        //Auto expand sheet
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

            // This is the Material sheet container, not this fragment's root; making it
            // transparent lets the layout's own background show through.
            val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener

            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }

        // This must be set before checkRefresh, so the call below runs init at once instead of
        // scheduling a retry.
        isViewCreated = true
        onShowDismissListener?.onShow()

        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 removes the dark scrim behind the sheet.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        try {
            // Copies the activity's system UI flags so the dialog window keeps the same bar
            // appearance; failures such as a detached activity are ignored.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        } catch (e: Exception) { }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This key matches the one initData reads from savedInstanceState, so a bank picked before
        // recreation wins over the bank from the arguments.
        outState.putParcelable("data", currentItemBank)
        super.onSaveInstanceState(outState)
    }

    fun checkRefresh() {
        if (!isViewCreated) {
            // Until the view exists, this retries every 2000 ms on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
        } else {
            init()
        }
    }

    /**
     * --------------------------------------------------------------------------------------------
     * MARK: Method
     * --------------------------------------------------------------------------------------------
     */
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {

    }

    fun initData() {
        // The "data" argument holds an ItemUserBankV4, unlike the saved-state "data" entry, which
        // holds an ItemBankV4.
        itemUserBankV4 = if (arguments!=null) arguments?.getParcelable("data") as ItemUserBankV4? else null
        if (itemUserBankV4!=null) {
            isUpdate = true
            binding.edtName.setText(itemUserBankV4?.account_name)
            binding.edtNumberAccount.setText(itemUserBankV4?.account_number)
            currentItemBank = itemUserBankV4?.bank

            binding.textBank.text = itemUserBankV4?.bank?.short_name
            GeneralUtils.loadImage(context, binding.icBank, itemUserBankV4?.bank?.logo, vn.galnodex.istudio.R.drawable.ic_bank_new_v4)
        }
        // This runs after the arguments block, so a restored bank replaces both currentItemBank
        // and its label and logo.
        val savedBank = savedInstanceState?.getParcelable("data") as ItemBankV4?
        if (savedBank != null) {
            currentItemBank = savedBank
            binding.textBank.text = savedBank.short_name
            GeneralUtils.loadImage(context, binding.icBank, savedBank.logo, vn.galnodex.istudio.R.drawable.ic_bank_new_v4)
        }
    }
    fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }

        GeneralUtils.setSelectedParentEditText(binding.edtNumberAccount)
        GeneralUtils.setSelectedParentEditText(binding.edtName)
        GeneralUtils.setSelectedParentEditText(binding.textBank)
        binding.layoutBank.setOnClickListener {
            selectBank()
        }
        binding.textBank.setOnClickListener {
            selectBank()
        }

        binding.buttonNext.setOnClickListener {
            // Passing true makes each failed check show a toast as well as returning false.
            if (!validForm(true)) return@setOnClickListener

            val isDefault = if(binding.checkboxDefault.isChecked) 1 else 0
            // A new entry gets an empty id; an edit reuses the existing id so the request targets
            // the same record.
            val itemUserBank = ItemUserBankV4(
                    itemUserBankV4?.id ?: "",
                    isDefault,
                    binding.edtNumberAccount.text.toString(),
                    binding.edtName.text.toString(),
                    currentItemBank
                )

            loading = GeneralUtils.showLoadingDialog(activity, false, null)
            ServiceManager.addEditUserBank(activity, if (isUpdate) "TYPE_UPDATE" else "TYPE_CREATE", itemUserBank, object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                    // The listener may be called off the UI thread, so the dialog is dismissed
                    // through runOnUiThread.
                    activity?.runOnUiThread {
                        loading?.dismiss()
                    }
                    if (message != null) {
                        GeneralUtils.showToast(activity, message)
                    }

                    // On failure the sheet stays open with the user's input, so they can retry.
                    if (!isSuccess) return

                    // Posting through the button runs on the UI thread; if the view is already
                    // destroyed, _binding is null, nothing is posted, and no result is delivered.
                    _binding?.buttonNext?.post {
                        onResultListener?.onResult(true, message)
                        dismiss()
                    }
                }
            })
        }
    }

    private fun selectBank() {
        // The height works out to the full screen height, for example 2000 * 4 / 4 = 2000. The
        // current bank's code is passed so the picker can mark it.
        val dialog = BankFragmentV4.newInstance(currentItemBank?.code, (ScreenSize(requireContext()).height * 4) / 4)
        dialog.show(childFragmentManager, "")

        dialog.onClickListener = object: ItemBankAdapterV4.OnItemClickListener {
            override fun onClick(itemObject: ItemBankV4, position: Int) {
                dialog.dismiss()

                GeneralUtils.setSelectedParentEditText(binding.textBank)

                // Only the in-memory choice changes here; nothing is sent until buttonNext passes
                // validation.
                currentItemBank = itemObject

                binding.textBank.text = currentItemBank?.short_name
                GeneralUtils.loadImage(context, binding.icBank, currentItemBank?.logo, vn.galnodex.istudio.R.drawable.ic_bank_new_v4)
            }

        }

    }

    /**
     * Checks run in order: name, then account number, then bank. The first failure stops the
     * check, and a failing text field gets focus; the bank check moves no focus.
     */
    private fun validForm(isShowToast: Boolean = false): Boolean {
        if (binding.edtName.text.toString().trim().isEmpty()) {
            if (isShowToast) {
                GeneralUtils.showToast(activity, "Vui lòng nhập tên tài khoản")
            }
            binding.edtName.requestFocus()
            return false
        }
        if (binding.edtNumberAccount.text.toString().trim().isEmpty()) {
            if (isShowToast) {
                GeneralUtils.showToast(activity, "Vui lòng nhập số tài khoản")
            }
            binding.edtNumberAccount.requestFocus()
            return false
        }

        if (currentItemBank == null || currentItemBank?.code.isNullOrEmpty()) {
            if (isShowToast) {
                GeneralUtils.showToast(activity, "Vui lòng chọn ngân hàng")
            }
            return false
        }


        return true
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before the base class finishes dismissing, which pairs with
        // onShow in onViewCreated.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view; later code must treat the binding as
        // gone.
        _binding =  null
    }


}
