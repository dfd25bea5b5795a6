/*
 * Presents a bottom-sheet form for changing the account password, with old, new and confirm fields
 * that can each be switched between masked and plain text. Every edit re-runs the same form check
 * that enables the submit button, and submitting runs that check again with focus and toast
 * feedback before sending the old and new passwords through ServiceManager. The isLoading flag and
 * a loading dialog bracket the request. When the reply arrives, the sheet closes through the
 * activity's back handling on success or shows the message in a dialog on failure.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentUserChangePasswordV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

class UserChangePasswordFragmentV4 : BottomSheetDialogFragment() {

    companion object {
        /**
         * A null argument is stored as false, while omitting it gives the default of true; for
         * example, newInstance(null) turns the action-bar margin off and newInstance() keeps it
         * on.
         */
        fun newInstance(statusBarMargin: Boolean? = true): UserChangePasswordFragmentV4 {
            val f = UserChangePasswordFragmentV4()
            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            f.arguments = args
            return f
        }
    }

    var type = "1"

    private var _binding: FragmentUserChangePasswordV4Binding? = null
    /**
     * Only valid between onCreateView and onDestroyView, since _binding is null outside that
     * window and the !! would throw.
     */
    private val binding: FragmentUserChangePasswordV4Binding get() = _binding!!
    private var phone: String? = null
    /**
     * Set before the request and cleared in its callback so that repeated taps or IME actions
     * cannot start a second request.
     */
    private var isLoading = false

    private var statusBarMargin = true
    var dialogLoading: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)

        // Bundle
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUserChangePasswordV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Removes the dim behind the sheet, leaving the content underneath fully visible.
        dialog.window?.setDimAmount(0.0f)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        // Dialog
        dialog?.setCanceledOnTouchOutside(true)
        // Runs once the sheet is shown so its internal view exists; it opens fully expanded, skips
        // the collapsed state and cannot be dragged down, leaving outside taps and the back button
        // as the ways to close it.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheetInternal = bottomSheetDialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isDraggable = false
        }

        initUI()
        initData()
        initControl()
    }

    private fun initUI() {

    }

    private fun initData() {
        // The action-bar layout is handed over only when the status-bar margin was requested;
        // otherwise null is passed.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) binding.layoutActionbar else null,
            false
        )
    }

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }

        binding.buttonShow.setOnClickListener {
            // A selected button means the field is masked: tapping a selected button reveals the
            // text and clears the selection, and tapping an unselected one masks it and selects
            // the button.
            if (binding.buttonShow.isSelected) {
                binding.editPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding.buttonShow.isSelected = false
            } else {
                binding.buttonShow.isSelected = true
                binding.editPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }

            // Puts the caret back at the end of the text after the display switch.
            binding.editPassword.setSelection(binding.editPassword.text.length)
        }

        binding.buttonShow1.setOnClickListener {
            if (binding.buttonShow1.isSelected) {
                binding.editOldPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding.buttonShow1.isSelected = false
            } else {
                binding.buttonShow1.isSelected = true
                binding.editOldPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }

            binding.editOldPassword.setSelection(binding.editOldPassword.text.length)
        }

        binding.buttonShow2.setOnClickListener {
            if (binding.buttonShow2.isSelected) {
                binding.editConfirmPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding.buttonShow2.isSelected = false
            } else {
                binding.buttonShow2.isSelected = true
                binding.editConfirmPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }

            binding.editConfirmPassword.setSelection(binding.editConfirmPassword.text.length)
        }

        binding.buttonShow.setOnClickListener {
            if (binding.buttonShow.isSelected) {
                binding.editPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding.buttonShow.isSelected = false
            } else {
                binding.buttonShow.isSelected = true
                binding.editPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }

            binding.editPassword.setSelection(binding.editPassword.text.length)
        }

        binding.buttonBack?.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.editOldPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each of the three watchers calls checkValidButtonConfirm on every edit, so the
                // button state always reflects all three fields, not only the one being typed in.
                GeneralUtils.setSelectedParentEditText(binding.editOldPassword)
                checkValidButtonConfirm()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                GeneralUtils.setSelectedParentEditText(binding.editPassword)
                checkValidButtonConfirm()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


        binding.editConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                GeneralUtils.setSelectedParentEditText(binding.editConfirmPassword)
                checkValidButtonConfirm()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editConfirmPassword.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // These actions submit the form and consume the event; any other action returns
                // false so the default handling still applies.
                EditorInfo.IME_ACTION_UNSPECIFIED,
                EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEND -> {
                    clickButtonNext()

                    return@setOnEditorActionListener true
                }
            }

            return@setOnEditorActionListener false
        }

        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }
    }

    private fun clickButtonNext() {
        // Ignores the call while a request is in flight.
        if (isLoading) {
            return
        }

        // Passing true makes a failed check focus the offending field and show a toast, unlike the
        // silent check used for the button state.
        if (!validForm(true)) {
            return
        }

        val oldPassword = binding.editOldPassword.text.toString().trim()
        val password = binding.editPassword.text.toString().trim()

        val params = RequestParams()
        params.put("old_password", oldPassword)
        params.put("new_password", password)

        isLoading = true
        showLoading()
        ServiceManager.confirmChangePassword(activity,
            params,
            object : ServiceManager.OnLoginRequestListener {
                override fun onResponse(
                    isSuccess: Boolean, message: String?, itemUser: ItemUser?, responseString: String?
                ) {
                    // Posting to the main looper keeps the UI work on the main thread whatever
                    // thread the listener is called on; isLoading is cleared before the result is
                    // handled, so a failed attempt can be retried.
                    Handler(Looper.getMainLooper()).post {
                        hideLoading()
                        isLoading = false
                        if (isSuccess) {
                            GeneralUtils.showToast(activity, message)

                            activity?.runOnUiThread {
                                activity?.onBackPressed()
                            }
                        } else {
                            GeneralUtils.showDialog(activity, message)
                        }
                    }
                }
            })
    }


    // -------------------------------------------------------------------------
    // LIFE CYCLE ACTIVITY
    // -------------------------------------------------------------------------
    var onLifeCycleListener: OnLifeCycleListener? = null

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()

        // Opens the keyboard on the old-password field after a 500 ms delay, and again on every
        // resume; onPause hides it.
        GeneralUtils.showKeyboardDelay(activity, binding.editOldPassword, 500)

        // match the dialog's system UI visibility to the activity's
        try {
            // Copies the activity's system UI flags onto the dialog window so the status bar looks
            // the same while the sheet is open; any exception, such as requireActivity throwing
            // once the fragment is detached, is swallowed.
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
        // Cleared after super so that the view can be released and the binding getter is not used
        // against a destroyed view.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    /**
     * Checks the fields in order (old, new, confirm) and stops at the first failure. The trim
     * drops leading and trailing spaces and control characters, and contains(" ") then rejects
     * inner spaces. For example, "  abc 12345 " trims to "abc 12345" and fails on the space, and
     * "abc12" fails because its length of 5 is under 6.
     */
    private fun validForm(isShowToast: Boolean): Boolean {
        val oldPasswordConfirm = binding.editOldPassword.text.toString().trim { it <= ' ' }
        if (oldPasswordConfirm.isEmpty()
            || oldPasswordConfirm.contains(" ")
            || oldPasswordConfirm.length < 6
        ) {
            if (isShowToast) {
                binding.editOldPassword.requestFocus()
                showToast(vn.galnodex.istudio.R.string.msg_password_invalid)
            }

            return false
        }

        val newPassword = binding.editPassword.text.toString().trim { it <= ' ' }
        if (newPassword.isEmpty()
            || newPassword.contains(" ")
            || newPassword.length < 6) {
            if (isShowToast) {
                binding.editPassword.requestFocus()
                showToast(vn.galnodex.istudio.R.string.msg_password_invalid)
            }

            return false
        }

        val confirmPassword = binding.editConfirmPassword.text.toString().trim { it <= ' ' }
        // Compares the confirmation with the trimmed new password, so "secret1 " confirms
        // "secret1"; an empty confirmation fails before the comparison.
        if (confirmPassword.isEmpty() || confirmPassword != newPassword) {
            if (isShowToast) {
                binding.editConfirmPassword.requestFocus()
                showToast(vn.galnodex.istudio.R.string.msg_confirm_password_invalid)
            }

            return false
        }

        return true
    }

    private fun checkValidButtonConfirm() {
        // Runs silently with no toast or focus change, so typing never triggers feedback messages.
        val isValid = validForm(false)
        binding.buttonNext.isEnabled = isValid
    }

    fun showToast(message: String?) {
        // Null or empty messages are skipped rather than showing a blank toast.
        if (message == null || message.isEmpty()) {
            return
        }

        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(messageId: Int?) {
        // A null resource id is ignored.
        if (messageId == null) {
            return
        }

        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    // Show dialog loading
    fun showLoading() {
        // The dialog is created in a posted task, so dialogLoading is set only after this call
        // returns.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    // Hide dialog loading
    fun hideLoading() {
        // Because both tasks go through the main looper in order, a hide requested after a show
        // always runs after the dialog has been created. In the request callback, the hide is
        // posted from within an already posted task, so it runs after the show's task.
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }
}
