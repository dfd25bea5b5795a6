/*
 * A bottom sheet that asks for a new password twice. Depending on the type argument, it either
 * sends the password to the server (forgot/reset) or hands it to the registration screen
 * (register). onCreate reads statusBarMargin, phone and type from the arguments that newInstance
 * writes. onViewCreated then runs initUI, initData and initControl in that order. Watchers on both
 * fields re-run validForm silently to enable buttonNext, and clickButtonNext runs it again with
 * errors shown before acting. Each lifecycle callback is forwarded to onLifeCycleListener when one
 * is set.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.FragmentUserConfirmPasswordV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

class UserCornfirmPasswordFragmentV4 : BottomSheetDialogFragment() {
    /**
     * Non-null view only between onCreateView and onDestroyView, which clears _binding; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentUserConfirmPasswordV4Binding? = null

    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * "1" is the same value as TYPE_REGISTER; onCreate overwrites it from the arguments whenever
     * arguments exist.
     */
    var type: String = "1"
    private var phone: String? = null

    private var statusBarMargin = false
    private var isLoading = false

    /**
     * Assigned inside a main-thread post from showLoading, so it stays null until that post has
     * run.
     */
    var dialogLoading: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)

        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            phone = it.getString("data")
            // A missing type key falls back to the register flow.
            type = it.getString("type") ?: TYPE_REGISTER
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserConfirmPasswordV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A dim amount of 0 leaves the screen behind the sheet undarkened.
            window?.setDimAmount(0f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        dialog?.setCanceledOnTouchOutside(true)
        // This runs after setCanceledOnTouchOutside, so the dialog's cancelable flag ends up
        // false; the user leaves through buttonBack instead.
        dialog?.setCancelable(false)
        dialog?.setOnShowListener { dialogInterface ->
            var bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // Without the sheet container view the behavior cannot be looked up, so the default
            // sheet state is kept.
            if (bottomSheet == null) return@setOnShowListener
            var behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens fully expanded, skips the collapsed state and cannot be dragged, so the sheet
            // cannot be swiped partly or fully away.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // initData and initControl both read binding, so they must run after onCreateView has
        // inflated it.
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        GeneralUtils.loadImage(
            context, binding.imageBackground, ThemeListTT.imageBgLogin, R.drawable.bg_login_v4
        )

        // Color.parseColor throws IllegalArgumentException if the theme returns a malformed color
        // string.
        binding.textTitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.textSubtitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.editPassword.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.editConfirmPassword.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.editConfirmPassword.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.buttonBack.setColorFilter(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.buttonNext.setBackgroundResource(ThemeListTT.setCurrentRes(ThemeListTT.backgroundButtonConfirm))
        binding.buttonNext.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        GeneralUtils.setRound(context, binding.buttonNext)

        GeneralUtils.setTextSize(binding.editPassword, 1, 0.3f)
        GeneralUtils.setTextSize(binding.editConfirmPassword, 1, 0.3f)
        GeneralUtils.setTextSize(binding.textTitle)
        GeneralUtils.setTextSize(binding.textSubtitle, 2, 0.6f)
        GeneralUtils.setTextSize(binding.buttonNext, 1, 0.3f)

        // Tapping empty background dismisses the soft keyboard.
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }

        // hiện mật khẩu
        binding.buttonShow.setOnClickListener {
            // Selected means masked: a selected button switches the field to plain text and
            // unselects, otherwise it selects and masks.
            if (binding.buttonShow.isSelected) {
                binding.editPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding.buttonShow.isSelected = false
            } else {
                binding.buttonShow.isSelected = true
                binding.editPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            binding.editPassword.setSelection(binding.editPassword.text.length)
        }

        // hiện mật khẩu
        binding.buttonShow2.setOnClickListener {
            // Same selected-means-masked toggle as buttonShow, applied to the confirm field.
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


        binding.buttonBack?.setOnClickListener {
            activity?.onBackPressed()
        }

        GeneralUtils.setSelectedParentEditText(binding.editPassword, true)
        GeneralUtils.setSelectedParentEditText(binding.editConfirmPassword, true)

        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            // Each edit re-checks the form without toasts, so buttonNext is enabled exactly while
            // both fields pass validForm.
            override fun afterTextChanged(s: Editable?) {
                checkValidButtonConfirm()
            }
        })
        binding.editConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                checkValidButtonConfirm()
            }
        })
        // Done, Next, Send and unspecified actions submit the form. The event is null for
        // soft-keyboard actions, and a hardware Enter submits only on key down. Returning true
        // consumes the action, so the matching key-up does not submit a second time.
        binding.editConfirmPassword.setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEND -> {
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        clickButtonNext()
                    }
                    true
                }

                else -> {
                    false
                }
            }
        }
        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }
    }

    private fun clickButtonNext() {
        // Re-validates with errors shown, since the IME action can fire even while buttonNext is
        // disabled.
        if (!validForm(true)) return

        // TYPE_FORGOT and TYPE_RESET both go to the server; any other type value falls through to
        // the register hand-off below.
        if (type == TYPE_FORGOT || type == TYPE_RESET) {
            val password = binding.editPassword.text.toString().trim()

            val params = RequestParams()
            params.put("phone", phone)
            params.put("password", password)
            // validForm has already required the confirm field to equal the trimmed password, so
            // the same value is sent for both keys.
            params.put("confirmed", password)

            // Paired with hideLoading at the start of the response handler, so the loading dialog
            // covers the whole request.
            showLoading()
            ServiceManager.confirmForgotPassword(
                activity, params,
                object : ServiceManager.OnLoginRequestListener {
                    override fun onResponse(
                        isSuccess: Boolean,
                        message: String?,
                        itemUser: ItemUser?,
                        responseString: String?
                    ) {
                        // Posted to the main looper because the response touches dialogs and
                        // fragments.
                        Handler(Looper.getMainLooper()).post {
                            hideLoading()
                            // On failure the server message is shown in a dialog; on success
                            // UserLoginFragmentV4 opens with the same phone.
                            if (!isSuccess) {
                                GeneralUtils.showDialog(activity, message)
                            } else {
                                (activity as? UserLoginActivityV4)
                                    ?.showFragment(
                                        UserLoginFragmentV4.newInstance(true, phone),
                                        true,
                                        false
                                    )
                            }
                        }
                    }
                })
            // Stops here so the register hand-off below does not also run.
            return
        }

        // Registration makes no request here; the password and phone are passed to
        // UserRegisterFragmentV4, which continues the flow.
        val password = binding.editPassword.text.toString().trim()

        (activity as? UserLoginActivityV4)?.showFragment(
            UserRegisterFragmentV4.newInstance(true, phone, password), false, true
        )
    }

    private fun initUI() {
    }

    private fun initData() {
        // The action bar layout is passed for status bar spacing only when STATUS_BAR_MARGIN was
        // true.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)

        // Both TYPE_FORGOT and TYPE_RESET, and any unknown type, show the reset-password title.
        if (type != TYPE_REGISTER) {
            binding.textTitle.text = "Đặt lại mật khẩu"
        }
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()

        // Focuses the password field and opens the keyboard after a 500 ms delay.
        GeneralUtils.showKeyboardDelay(activity, binding.editPassword, 500)

        // Copies the activity's system UI flags onto the dialog window so both share the same
        // status bar appearance. Any exception, such as requireActivity failing once the fragment
        // is detached, is ignored.
        try {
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
        // Hides the keyboard before the sheet goes to the background.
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
        // Cleared after super so the fragment stops holding the destroyed views.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    // kiểm tra lỗi nhập
    private fun validForm(showError: Boolean = false): Boolean {
        //password
        val password = binding.editPassword.text.toString().trim { it <= ' ' }
        // After stripping leading and trailing characters at or below a space, the password must
        // be non-empty, have no inner spaces and have at least 6 characters. For example, " abc12
        // " trims to 5 characters and fails, and "abc 123" fails on its space.
        if (password.isEmpty() || password.contains(" ") || password.length < 6) {
            // With showError false, as from the watchers, this fails silently without moving focus
            // or showing a toast.
            if (showError) {
                binding.editPassword.requestFocus()
                showToast(R.string.msg_password_invalid)
            }
            return false
        }

        //confirm_password
        val confirmPassword = binding.editConfirmPassword.text.toString().trim { it <= ' ' }
        // The confirm field must match the trimmed password exactly. For example, "secret1"
        // against "Secret1" fails, while "secret1 " against "secret1" passes after trimming.
        if (confirmPassword.isEmpty() || confirmPassword != password) {
            if (showError) {
                binding.editConfirmPassword.requestFocus()
                showToast(R.string.msg_confirm_password_invalid)
            }
            return false
        }

        return true
    }


    // kiểm tra valid button confirm
    private fun checkValidButtonConfirm() {
        // The button state comes from the silent check, so typing never triggers toasts.
        binding.buttonNext.isEnabled = validForm(showError = false)
    }

    /**
     * Null or empty text shows nothing; requireContext throws if the fragment is detached.
     */
    fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Takes a string resource id; null shows nothing.
     */
    fun showToast(message: Int?) {
        if (message == null) return
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showLoading() {
        // Posting lets this be called from any thread. Because hideLoading posts to the same
        // looper, a hide requested after a show always runs after the dialog has been assigned.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    companion object {
        /**
         * Type codes are strings and are compared by value with ==.
         */
        val TYPE_REGISTER = "1"
        val TYPE_FORGOT = "2"
        val TYPE_RESET = "3"


        /**
         * A null statusBarMargin is stored as false. The phone goes under the "data" key, which
         * onCreate reads back.
         */
        fun newInstance(
            statusBarMargin: Boolean? = false,
            phone: String? = null,
            type: String = TYPE_REGISTER
        ): UserCornfirmPasswordFragmentV4 {
            return UserCornfirmPasswordFragmentV4().apply {
                arguments = Bundle().apply {
                    putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
                    putString("data", phone)
                    putString("type", type)
                }
            }
        }
    }
}
