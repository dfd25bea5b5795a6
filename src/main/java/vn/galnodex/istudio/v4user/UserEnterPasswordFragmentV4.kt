/*
 * Shows a bottom sheet where a user types a password, and optionally an email, to log in, to link
 * an older email account or to confirm deleting the account. newInstance packs the mode flags,
 * phone and name into arguments, onCreate reads them back, and onViewCreated runs initUI, initData
 * then initControl in that order, so initData's title and status-bar settings win over initUI's.
 * The next button or a keyboard action runs clickButtonNext, which checks the form with validForm
 * and then calls ServiceManager to delete the profile or to log in, depending on isDeleteAccount.
 * The forgot-password button either opens a support sheet or asks the server for a check that may
 * lead to an OTP screen. showLoading and hideLoading share dialogLoading and both post to the main
 * looper, so a hide queued after a show runs after it.
 */
package vn.galnodex.istudio.v4user

import android.annotation.SuppressLint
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

import vn.galnodex.istudio.databinding.FragmentUserPasswordV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.v4.SupportFragmentV4

class UserEnterPasswordFragmentV4 : BottomSheetDialogFragment() {

    companion object {

        /**
         * Builds the sheet with its mode and data in arguments so they survive fragment
         * recreation; a null statusBarMargin is stored as false, and the phone goes under the key
         * "data", which onCreate reads back.
         */
        fun newInstance(
            statusBarMargin: Boolean? = false,
            phone: String? = null,
            name: String? = null,
            isEmail: Boolean = false,
            isDeleteAccount: Boolean = false,
        ): UserEnterPasswordFragmentV4 {
            val fragment = UserEnterPasswordFragmentV4()
            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putString("data", phone)
            args.putString("NAME", name)
            args.putBoolean("is_email", isEmail)
            args.putBoolean("isDeleteAccount", isDeleteAccount)
            fragment.arguments = args
            return fragment
        }
    }

    //============================================================================================================================
    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * Holds the loading dialog made by showLoading; hideLoading dismisses whatever this holds when
     * its posted runnable runs.
     */
    var dialogLoading: Dialog? = null
    private var statusBarMargin: Boolean = false
    private var phone: String? = null
    private var name: String? = null
    private var isEmail = false
    private var isDeleteAccount = false
    //============================================================================================================================

    private var _binding: FragmentUserPasswordV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after onDestroyView has set
     * _binding to null throws, which is why the forgot-password timer goes through _binding
     * instead.
     */
    private val binding get() = _binding!!
    private var isLoading = false


    /**
     * The listener is told before super.onCreate runs. When arguments are null every field keeps
     * its default: false flags and a null phone and name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            statusBarMargin = arguments!!.getBoolean("STATUS_BAR_MARGIN")
            phone = arguments!!.getString("data")
            name = arguments!!.getString("NAME")
            isEmail = arguments!!.getBoolean("is_email", false)
            isDeleteAccount = arguments!!.getBoolean("isDeleteAccount", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserPasswordV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A dim amount of 0 leaves the screen behind the sheet undimmed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // The sheet view can be looked up only once the dialog is shown; it is forced fully open,
        // skips the collapsed state and cannot be dragged, so it closes through an outside tap or
        // back rather than a swipe.
        dialog?.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val bottomSheetInternal =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // Order matters: initData runs after initUI and can overwrite the title and the status-bar
        // setting that initUI made.
        initUI()
        initData()
        initControl()
    }

    /**
     * The email layout is shown only in email mode. In delete mode the title and subtitle are
     * replaced and the text sizes, background image and theme colours below are not applied; in
     * every other mode they are.
     */
    private fun initUI() {
        GeneralUtils.setFullStatusTransparent(requireActivity(), null, false)
        if (isEmail) {
            binding.layoutEmail.visibility = View.VISIBLE
            binding.textTitle.text = "Đồng bộ với tài khoản email cũ"
            binding.textSubtitle.text =
                "Nhập email và mật khẩu tài khoản cũ của bạn"
        } else {
            binding.layoutEmail.visibility = View.GONE
        }

        // Runs after the email branch, so delete mode's texts win when both flags are set.
        if (isDeleteAccount) {
            binding.textTitle.text =
                "Xác nhận xóa tài khoản"
            binding.textSubtitle.text =
                "Nhập mật khẩu để hoàn thành thao tác"
        } else {
            GeneralUtils.setTextSize(binding.editPassword, 1, 0.3f)
            GeneralUtils.setTextSize(binding.editEmail, 1, 0.3f)
            GeneralUtils.setTextSize(binding.textTitle, 1, 0.65f, null, true)
            GeneralUtils.setTextSize(binding.buttonForgotPassword, 1, 0.5f)
            GeneralUtils.setTextSize(binding.textSubtitle, 2)
            GeneralUtils.setTextSize(binding.buttonNext, 1, 0.3f)

            GeneralUtils.loadImage(
                context,
                binding.imageBackground,
                ThemeListTT.imageBgLogin,
                vn.galnodex.istudio.R.drawable.bg_login_v4
            )
            GeneralUtils.setRound(context, binding.buttonForgotPassword, 4f)

            // Colours come from ThemeListTT as strings and go through Color.parseColor, which
            // throws on a string it cannot parse.
            binding.textTitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
            binding.textSubtitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text3)))
            binding.editPassword.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
            binding.buttonBack.setColorFilter(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
            binding.buttonNext.setBackgroundResource(ThemeListTT.setCurrentRes(ThemeListTT.backgroundButtonConfirm))
            binding.buttonNext.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
            GeneralUtils.setRound(context, binding.buttonNext)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        // The selected state drives the mask: a tap on a selected button shows the password as
        // plain text and clears the selection, while a tap on an unselected one selects it and
        // masks the text again.
        binding.buttonShow.setOnClickListener {
            if (binding.buttonShow.isSelected) {
                binding.editPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.buttonShow.isSelected = false
            } else {
                binding.buttonShow.isSelected = true
                binding.editPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            binding.editPassword.setSelection(binding.editPassword.text.length)
        }
        binding.buttonBack?.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkValidButtonConfirm()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        binding.buttonForgotPassword?.setOnClickListener {
            if (isEmail) {
                SupportFragmentV4.newInstance()?.show(childFragmentManager, "")
            } else {
                clickButtonForget()
            }
        }

        // Soft keyboards pass a null event, while hardware keys send both down and up, so only the
        // down event submits. Returning true for these four actions consumes the up event too, so
        // one press runs clickButtonNext once.
        binding.editPassword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_DONE
            ) {
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    clickButtonNext()
                }
                true
            } else
                false
        }
        GeneralUtils.setSelectedParentEditText(binding.editPassword,true)
        GeneralUtils.setSelectedParentEditText(binding.editEmail,true)

        binding.buttonNext.setOnClickListener { clickButtonNext() }
    }

    /**
     * Nothing is sent when validForm fails; by then it has already focused the bad field and shown
     * a toast.
     */
    private fun clickButtonNext() {
        if (!validForm(true))
            return
        val params = RequestParams()
        if (isDeleteAccount) {
            // The password is trimmed before sending, so " secret1 " goes out as "secret1".
            params.put("password", binding.editPassword.text.toString().trim())
            showLoading()
            ServiceManager.deleteProfile(
                activity,
                params,
                object : ServiceManager.OnBaseRequestListener {
                    override fun onResponse(isSuccess: Boolean, message: String?, data: String?) {
                        // All UI work in the reply is posted to the main looper. On success the
                        // server message is toasted, the session is logged out and the screen goes
                        // back.
                        Handler(Looper.getMainLooper()).post {
                            hideLoading()
                            if (!isSuccess) {
                                GeneralUtils.showDialog(activity, message)
                                return@post
                            }
                            showToast(message)
                            GeneralUtils.logout(context)
                            activity?.onBackPressed()
                        }
                    }
                })
            // Returns so that the login request below is not also sent.
            return
        } else {
            if (isEmail) {
                params.put("email", binding.editEmail.text.toString().trim())
                // Email mode adds the email and the is_have_account flag; phone and password are
                // sent in both modes, and phone is null when none was passed to newInstance.
                params.put("is_have_account", "1")
            }
            params.put("phone", phone)
            params.put("password", binding.editPassword.text.toString().trim())
        }
        showLoading()
        ServiceManager.loginV4(
            activity,
            params,
            object : ServiceManager.OnLoginRequestListener {
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    data: ItemUser?,
                    response: String?
                ) {
                    Handler(Looper.getMainLooper()).post {
                        hideLoading()
                        if (!isSuccess) {
                            GeneralUtils.showDialog(activity, message)
                            return@post
                        }
                        // Register mode is cleared before resolveLoginFinishV4 receives this
                        // fragment, the user data and the message.
                        UserLoginActivityV4.setRegister(false)
                        ServiceManager.resolveLoginFinishV4(activity, this@UserEnterPasswordFragmentV4, data, message)
                    }
                }
            })
    }

    /**
     * isResend is true only when this is called back from the OTP screen's resend action: the
     * check request is repeated, but no second OTP screen is opened.
     */
    private fun clickButtonForget(isResend: Boolean = false) {
        val params = RequestParams()
        params.put("phone", phone)
        params.put("is_forget", "true")
        // Blocks repeated taps for 2000 ms; the timer re-enables the button whatever the response,
        // unless the screen was left by then (a refused check replaces it at once).
        binding.buttonForgotPassword?.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({
            _binding?.buttonForgotPassword?.isEnabled = true
        }, 2000)
        showLoading()
        ServiceManager.requestCheckLogin(activity, params, object : ServiceManager.OnCheckLoginRequestListener {
            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                checkType: String?,
                response: String?
            ) {
                // Unlike the login callbacks, this reply is not posted to the main looper here;
                // hideLoading posts its own work, but the toasts and fragment changes below run
                // directly inside the callback.
                hideLoading()
                if (isSuccess) {
                    // Check types "2" and "4" lead to the OTP screen; any other type, and any
                    // failure, toasts the message and opens the login fragment for the same phone.
                    if (checkType == "2" || checkType == "4") {
                        if (isResend) {
                            // ignored
                        } else {
                            val resultObj = JsonParser.getJsonObject(response, "result")
                            // The OTP lifetime is read from result.expire_time in the raw response
                            // and passed on to the OTP screen.
                            val expireTime = JsonParser.getInt(resultObj, "expire_time")
                            val fragment = UserEnterOtpFragmentV4.newInstance(true, phone, true, expireTime)
                            (activity as? UserLoginActivityV4)?.showFragment(fragment,false,true)
                            // The listener is attached after showFragment, so it must be set
                            // before the user can tap resend on that screen.
                            fragment.onclickListener = object : UserEnterOtpFragmentV4.OnClickListener{
                                override fun onClickResend() {
                                    clickButtonForget(true)
                                }
                            }
                        }
                    } else {
                        GeneralUtils.showToast(activity, message)
                        val fragment = UserLoginFragmentV4.newInstance(true,phone)
                        (activity as? UserLoginActivityV4)?.showFragment(fragment,true,false)
                    }
                } else {
                    GeneralUtils.showToast(activity, message)
                    val fragment = UserLoginFragmentV4.newInstance(true,phone)
                    (activity as? UserLoginActivityV4)?.showFragment(fragment,true,false)
                }
            }
        })
    }

    private fun checkValidButtonConfirm() {
    }

    /**
     * When statusBarMargin is true the action bar is passed so the status-bar spacing applies to
     * it; otherwise null is passed. A non-null name replaces whatever title initUI set, including
     * the delete and email titles.
     */
    private fun initData() {
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) binding.layoutActionbar else null
        )
        if (name != null) {
            binding.textTitle.text = "Xin chào, $name"
        }
        if (isEmail)
            binding.layoutEmail.visibility = View.VISIBLE
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    /**
     * Focus goes to the email field when its layout is visible and to the password otherwise,
     * after a 500 ms delay. The dialog window then copies the activity's system UI flags so its
     * status bar matches; any exception, such as requireActivity failing when detached, is
     * ignored.
     */
    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        GeneralUtils.showKeyboardDelay(activity,
            if (binding.layoutEmail.visibility == View.VISIBLE) binding.editEmail
            else binding.editPassword
            ,500)
        try {
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        } catch (e : Exception){
        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    /**
     * The keyboard is hidden before super.onPause runs.
     */
    override fun onPause() {
        onLifeCycleListener?.onPause()
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    /**
     * _binding is cleared after super so that views are not held once destroyed; any later use of
     * binding throws.
     */
    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }


    private fun validForm(isShowToast: Boolean = false): Boolean {
        if (isEmail) {
            val email = binding.editEmail.text.toString().trim()
            if (email.isEmpty() || !email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+".toRegex())) {
                if (isShowToast) {
                    binding.editEmail.requestFocus()
                    showToast(vn.galnodex.istudio.R.string.msg_email_invalid_format)
                }
                return false
            }
        }
        // After trimming, the password must have no inner space and at least 6 characters: "12345"
        // fails, "12 3456" fails and "123456" passes.
        val password = binding.editPassword.text.toString().trim()
        if (password.isEmpty() || password.contains(" ") || password.length < 6) {
            if (isShowToast) {
                binding.editPassword.requestFocus()
                showToast(vn.galnodex.istudio.R.string.msg_password_invalid)
            }
            return false
        }
        return true
    }

    //================================================================================================
    fun showToast(message: String?) {
        // Null or empty messages show nothing, so a server reply without a message leaves no
        // toast; requireContext throws if the fragment is not attached.
        if (message.isNullOrEmpty())
            return
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(messageId: Int?) {
        if (messageId == null)
            return
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * The dialog is created in a posted runnable, so dialogLoading still holds its old value right
     * after this returns; a hideLoading runnable posted later sees the new one.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post(Runnable {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        })
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post(Runnable {
            dialogLoading?.dismiss()
        })
    }
}
