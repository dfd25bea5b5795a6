/*
 * Shows a bottom-sheet dialog for four account flows: login, registration, forgotten password and
 * password change. It also offers Facebook and Google sign-in, and it switches one layout between
 * modes held in submitType. The mode comes from the fragment arguments in onCreate and is applied
 * in initUI; the showLayout methods change it later, and each text change re-runs
 * validButtonSubmit to enable or disable the submit button for the current mode. Submitting routes
 * by mode to forgotPassword, changePassword, or validForm followed by submit; each checks the
 * network, shows a loading dialog and sends a RequestParams request whose handle is kept so
 * onDetach can cancel it. Social sign-in first exchanges the provider token for a Firebase
 * credential, then posts the account details through requestLoginSocial. Both login paths end in
 * handleData, which dismisses the sheet only when a user with an access token comes back.
 */
package vn.galnodex.stv.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import vn.galnodex.stv.R
import vn.galnodex.stv.animtextview.HTextView
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.AppUtil.AnimationListener
import vn.galnodex.stv.app.DBManager
import vn.galnodex.stv.app.Loggers
import vn.galnodex.stv.databinding.FragmentLoginBinding
import vn.galnodex.stv.listener.OnDialogButtonListener
import vn.galnodex.stv.listener.OnDialogListener
import vn.galnodex.stv.model.ItemUser
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.galnodex.stv.service.ServiceManager
import vn.galnodex.stv.util.ServiceUtil

class LoginFragment : BottomSheetDialogFragment() {
    /**
     * Set in initData, which onViewCreated runs before initControl wires the buttons, so the
     * social sign-in handlers never reach these lateinit fields before they are assigned.
     */
    private lateinit var auth: FirebaseAuth
    private lateinit var callbackManager: CallbackManager
    private lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter below
     * throws outside that window, so callbacks that can arrive late check isDetached first.
     */
    private var _binding: FragmentLoginBinding? = null
    private val binding get() = _binding!!
    /**
     * Handle of the most recent request, captured in each listener's onPreRequest; a newer request
     * replaces it, and onDetach cancels whatever it points to.
     */
    private var myHttpRequest: MyHttpRequest? = null
    /**
     * Current mode, one of the TYPE_ constants. It decides which fields validButtonSubmit checks,
     * where the submit click goes, which API submit calls and whether back returns to login.
     */
    private var submitType = TYPE_LOGIN
    /**
     * Optional observer told when the sheet is shown (from the show listener) and when it is
     * dismissed.
     */
    var onDialogListener: OnDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key makes getInt return 0, which matches none of the TYPE_ constants; initUI
        // then applies no mode-specific layout and the inflated layout stays as it is.
        arguments?.let {
            submitType = it.getInt(ARG_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Forwards every dismissal to the listener, whether it comes from dismiss() after a successful
     * request, the back button or the system.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the dialog shows: it forces the sheet fully open and sets skipCollapsed
        // and isDraggable to false, so it cannot rest half-open or be swiped away. The listener is
        // told only after that; if the sheet view is missing, the listener is not told at all.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val view: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            if (view == null) return@setOnShowListener
            val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(view)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isDraggable = false
            onDialogListener?.onShow()
        }
        // Returning true consumes the key. A back release in register or forgot-password mode
        // switches to the login layout and keeps the dialog open; in any other mode, and for any
        // other key, false lets the dialog handle the key as usual.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (!onBack()) return@setOnKeyListener true
            }
            false
        }
        // initUI may call a showLayout method, which runs validButtonSubmit; initControl attaches
        // the text watchers afterwards, so that first check is not repeated by watcher events.
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        val context = requireContext()
        AppUtil.setRound(context, binding.buttonSubmit, R.dimen.dimen_5)
        // TYPE_LOGIN has no branch because the inflated layout is used for login as it is; only
        // the other modes need fields shown, hidden or relabelled.
        if (submitType == TYPE_REGISTER) {
            showLayoutRegister()
        } else if (submitType == TYPE_FORGOT_PASSWORD) {
            showLayoutForgotPassword()
        } else if (submitType == TYPE_CHANGE_PASSWORD) {
            showLayoutChangePassword()
        }
    }

    private fun initData() {
        auth = Firebase.auth
        callbackManager = CallbackManager.Factory.create()
        // The ID token requested here is what firebaseAuthWithGoogle later turns into a Firebase
        // credential; without requestIdToken, account.idToken would be null.
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

// Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
    }

    /**
     * Used only for login and register, from the submit click. Checks run in order: username at
     * least 5 characters, then email at least 6 (register only), then password at least 6, then
     * the confirmation matching (register only). The first failure shows a toast, focuses that
     * field and stops; submit runs only when every check passes. Example: username "bob" fails at
     * once, even if the password is fine.
     */
    private fun validForm() {
        val usernameTxt = binding.editUserName.text.toString().trim()
        val passwordTxt = binding.editPassword.text.toString().trim()
        val passwordConfirmTxt = binding.editPasswordConfirm.text.toString().trim()
        val emailTxt = binding.editEmail.text.toString().trim()
        if (usernameTxt.length < 5) {
            AppUtil.showToast(requireContext(), R.string.msg_username_invalid)
            binding.editUserName.requestFocus()
            return
        }
        if (submitType == TYPE_REGISTER && emailTxt.length < 6) {
            AppUtil.showToast(requireContext(), R.string.msg_email_invalid)
            binding.editEmail.requestFocus()
            return
        }
        if (passwordTxt.length < 6) {
            AppUtil.showToast(requireContext(), R.string.msg_password_invalid)
            binding.editPassword.requestFocus()
            return
        }
        if (submitType == TYPE_REGISTER && passwordConfirmTxt != passwordTxt) {
            AppUtil.showToast(requireContext(), R.string.msg_confirm_password_invalid)
            binding.editPasswordConfirm.requestFocus()
            return
        }
        submit()
    }

    /**
     * Decides whether submit is enabled for the current mode using trimmed text, and returns at
     * the first failed rule. In change-password mode, all three password fields need at least 6
     * characters and the new pair must match. Forgot-password needs an email of at least 5
     * characters. Login needs a username of at least 5 characters and a password of at least 6;
     * register adds an email of at least 5, a confirmation of at least 6 and a match. Example:
     * login with "alice" and "secret" enables the button.
     */
    private fun validButtonSubmit() {
        val emailTxt = binding.editEmail.text.toString().trim()
        val usernameTxt = binding.editUserName.text.toString().trim()
        val passwordTxt = binding.editPassword.text.toString().trim()
        val passwordConfirmTxt = binding.editPasswordConfirm.text.toString().trim()
        if (submitType == TYPE_CHANGE_PASSWORD) {
            val passwordCurrentTxt = binding.editPasswordCurrent.text.toString().trim()
            if (passwordCurrentTxt.length < 6) {
                binding.buttonSubmit.isEnabled = false
                return
            }
            if (passwordTxt.length < 6) {
                binding.buttonSubmit.isEnabled = false
                return
            }
            if (passwordConfirmTxt.length < 6) {
                binding.buttonSubmit.isEnabled = false
                return
            }
            if (passwordTxt != passwordConfirmTxt) {
                binding.buttonSubmit.isEnabled = false
                return
            }
        } else if (submitType == TYPE_FORGOT_PASSWORD) {
            if (emailTxt.length < 5) {
                binding.buttonSubmit.isEnabled = false
                return
            }
        } else {
            if (usernameTxt.length < 5) {
                binding.buttonSubmit.isEnabled = false
                return
            }
            if (passwordTxt.length < 6) {
                binding.buttonSubmit.isEnabled = false
                return
            }
            if (submitType == TYPE_REGISTER) {
                if (emailTxt.length < 5) {
                    binding.buttonSubmit.isEnabled = false
                    return
                }
                if (passwordConfirmTxt.length < 6) {
                    binding.buttonSubmit.isEnabled = false
                    return
                }
                if (passwordTxt != passwordConfirmTxt) {
                    binding.buttonSubmit.isEnabled = false
                    return
                }
            }
        }
        // Reached only when no rule above returned early; this is the only line that enables the
        // button.
        binding.buttonSubmit.isEnabled = true
    }

    /**
     * Runs straight from the submit click without validForm, so it relies on validButtonSubmit
     * having enabled the button only for valid fields.
     */
    private fun changePassword() {
        if (isDetached) return
        val itemUser = DBManager.itemUser
        // With no stored user there is no session to change the password for, so a fixed message
        // is shown and the sheet closes before any request is built.
        if (itemUser == null) {
            AppUtil.showToast(requireContext(), "Phiên đăng nhập đã hết hạn. Vui lòng đăng nhập lại")
            dismiss()
            return
        }
        val passwordCurrentTxt = binding.editPasswordCurrent.text.toString().trim()
        val passwordTxt = binding.editPassword.text.toString().trim()
        val passwordConfirmTxt = binding.editPasswordConfirm.text.toString().trim()
        // Disabled for the whole request so repeated taps cannot send duplicates; it is enabled
        // again on the offline path below, or by validButtonSubmit once the response arrives.
        binding.buttonSubmit.isEnabled = false
        val context = requireContext()
        if (!AppUtil.isNetworkConnect(context)) {
            showMessage(getString(R.string.msg_network_error))
            binding.buttonSubmit.isEnabled = true
            return
        }
        AppUtil.hideKeyboard(context, binding.editPassword)
        AppUtil.showLoadingDialog(context, false)
        val params = RequestParams()
        params.put("old_password", passwordCurrentTxt)
        params.put("password", passwordTxt)
        params.put("confirm_password", passwordConfirmTxt)
        val api = ServiceUtil.validAPI("v1/user/changepwd")
        ServiceManager.requestAPI(
            context,
            true,
            params,
            api,
            object : ServiceManager.OnRequestListener {
                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    this@LoginFragment.myHttpRequest = myHttpRequest
                }

                // May be called off the UI thread, so all view work is posted with runOnUiThread.
                // If the activity is gone, nothing is shown and the loading dialog is not hidden
                // here.
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    errorCode: Int?,
                    statusCode: Int?,
                    response: String?
                ) {
                    if (isDetached) return
                    activity?.runOnUiThread {
                        AppUtil.hideLoadingDialog()
                        // The server message is shown whether the change worked or not; toString
                        // turns a null message into the text "null".
                        AppUtil.showToast(requireContext(), message.toString())
                        if (isSuccess) {
                            dismiss()
                            return@runOnUiThread
                        }
                        // Runs only on failure: it re-evaluates the fields, so the button comes
                        // back only if they still pass.
                        validButtonSubmit()
                    }
                }
            })
    }

    /**
     * Like changePassword, it sends only the trimmed email and relies on the enabled state of the
     * button for validation.
     */
    private fun forgotPassword() {
        if (isDetached) return
        val emailTxt = binding.editEmail.text.toString().trim()
        binding.buttonSubmit.isEnabled = false
        val context = requireContext()
        if (!AppUtil.isNetworkConnect(context)) {
            showMessage(getString(R.string.msg_network_error))
            binding.buttonSubmit.isEnabled = true
            return
        }
        AppUtil.hideKeyboard(context, binding.editPassword)
        AppUtil.showLoadingDialog(context, false)
        val params = RequestParams()
        params.put("email", emailTxt)
        val api = ServiceUtil.validAPI("v1/user/forgot")
        ServiceManager.requestAPI(
            context,
            true,
            params,
            api,
            object : ServiceManager.OnRequestListener {
                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    this@LoginFragment.myHttpRequest = myHttpRequest
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    errorCode: Int?,
                    statusCode: Int?,
                    response: String?
                ) {
                    if (isDetached) return
                    activity?.runOnUiThread {
                        AppUtil.hideLoadingDialog()
                        // The server message is shown in a dialog, not a toast, for both outcomes.
                        AppUtil.showDialog(requireContext(), message)
                        if (isSuccess) {
                            // On success the sheet returns to login mode, so the validButtonSubmit
                            // call below then judges the username and password fields rather than
                            // the email.
                            showLayoutLogin()
                        }
                        validButtonSubmit()
                    }
                }
            })
    }

    /**
     * Sends either login or register, depending on submitType, through ServiceManager.login. Any
     * mode other than TYPE_LOGIN takes the register branch and adds the confirmation and email
     * fields to the username and password.
     */
    private fun submit() {
        if (isDetached) return
        val usernameTxt = binding.editUserName.text.toString().trim()
        val passwordTxt = binding.editPassword.text.toString().trim()
        val passwordConfirmTxt = binding.editPasswordConfirm.text.toString().trim()
        val emailTxt = binding.editEmail.text.toString().trim()
        binding.buttonSubmit.isEnabled = false
        val context = requireContext()
        if (!AppUtil.isNetworkConnect(context)) {
            showMessage(getString(R.string.msg_network_error))
            binding.buttonSubmit.isEnabled = true
            return
        }
        AppUtil.hideKeyboard(context, binding.editPassword)
        AppUtil.showLoadingDialog(context, false)
        var api: String
        val params = RequestParams()
        params.put("username", usernameTxt)
        params.put("password", passwordTxt)
        if (submitType == TYPE_LOGIN) {
            api = "v1/user/login"
        } else {
            api = "v1/user/register"
            params.put("confirm_password", passwordConfirmTxt)
            params.put("email", emailTxt)
        }
        // The relative path is turned into the final endpoint by ServiceUtil.validAPI, as for
        // every other request in this class.
        api = ServiceUtil.validAPI(api)
        ServiceManager.login(
            context,
            true,
            api,
            params,
            object : ServiceManager.OnLoginRequestListener {
                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    this@LoginFragment.myHttpRequest = myHttpRequest
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    errorCode: Int?,
                    statusCode: Int?,
                    itemObj: ItemUser?
                ) {
                    // Exceptions thrown while handling the response are caught and printed so they
                    // do not escape into the request callback.
                    try {
                        if (isDetached) return
                        // Loading is hidden and the button re-checked on the UI thread; handleData
                        // is called directly on the callback's thread and posts its own messages
                        // through showMessage.
                        activity?.runOnUiThread {
                            AppUtil.hideLoadingDialog()
                            validButtonSubmit()
                        }
                        handleData(isSuccess, message, errorCode, itemObj)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Final step of both the form login and the social login. It dismisses the sheet only when the
     * request succeeded, a user object came back and that user has a non-empty access token. Each
     * failing case stops at the first check: a server failure shows the server message, a null
     * user shows the empty-data message and a missing token shows a fixed message.
     */
    private fun handleData(
        isSuccess: Boolean,
        message: String?,
        errorCode: Int?,
        itemObj: ItemUser?
    ) {
        if (isDetached) return
        if (!isSuccess) {
            showMessage(message)
            return
        }
        if (itemObj == null) {
            showMessage(getString(R.string.msg_empty_data))
            return
        }
        if (itemObj.accessToken.isNullOrEmpty()) {
            showMessage("Không tìm thấy token")
            return
        }
        dismiss()
    }

    /**
     * Posts to the UI thread so the network callbacks can call it directly; if the fragment has no
     * activity, no dialog appears. The button listener leaves every callback empty, so the dialog
     * only informs and triggers nothing.
     */
    private fun showMessage(message: String?) {
        activity?.runOnUiThread {
            AppUtil.showDialog(
                requireContext(),
                false,
                "Thông Báo",
                message,
                "Đóng",
                null,
                object : OnDialogButtonListener {
                    override fun onDismiss() {
                        super.onDismiss()
                    }

                    override fun onLeftButtonClick() {
                    }

                    override fun onRightButtonClick() {
                    }
                }
            )
        }
    }

    /**
     * The animation is queued with post, so it runs later on the UI thread instead of during the
     * current layout change.
     */
    private fun animateHTextView(hTextView: HTextView, text: String) {
        hTextView.post {
            hTextView.animateText(text)
        }
    }

    /**
     * Reuses the login layout for password change: it hides the username, relabels the password
     * pair as the new password, shows the current-password and confirmation rows, and blanks the
     * forgot-password link. The register suggestion is made invisible but keeps its space.
     */
    private fun showLayoutChangePassword() {
        submitType = TYPE_CHANGE_PASSWORD
        animateHTextView(binding.textActionBarTitle, "ĐỔI MẬT KHẨU")
        animateHTextView(binding.buttonSubmit, "Xác nhận")
        binding.editUserName.visibility = View.GONE
        binding.editPassword.hint = "Nhập mật khẩu mới"
        binding.editPasswordConfirm.hint = "Nhập lại mật khẩu mới"
        binding.layoutPasswordCurrent.visibility = View.VISIBLE
        binding.layoutPasswordConfirm.visibility = View.VISIBLE
        animateHTextView(binding.buttonForgotPassword, "")
        binding.layoutRegisterSuggest?.visibility = View.INVISIBLE
        validButtonSubmit()
    }

    /**
     * Reveals the email field first; only when that animation ends are the username and password
     * hidden and the register suggestion faded out. validButtonSubmit runs at once, so the button
     * state reflects forgot-password mode before the animation ends.
     */
    private fun showLayoutForgotPassword() {
        submitType = TYPE_FORGOT_PASSWORD
        animateHTextView(binding.textActionBarTitle, "QUÊN MẬT KHẨU")
        animateHTextView(binding.buttonSubmit, "Xác nhận")
        AppUtil.toggleShowView(binding.editEmail, true, 100, object : AnimationListener {
            override fun onAnimationEnd() {
                AppUtil.toggleShowView(binding.editUserName, false)
                AppUtil.toggleShowView(binding.layoutPassword, false)
                animateHTextView(binding.buttonForgotPassword, "")
                AppUtil.animationCrossFade(
                    binding.layoutRegisterSuggest,
                    false,
                    100,
                    object : AnimationListener {
                        override fun onAnimationEnd() {
                            // Set explicitly after the fade so the suggestion stays invisible but
                            // still takes up space, keeping the layout from shifting.
                            binding.layoutRegisterSuggest?.visibility = View.INVISIBLE
                        }
                    })
            }
        })
        validButtonSubmit()
    }

    /**
     * Keeps username and password, then adds email and, after the email animation ends, the
     * password confirmation. The chain order makes the fields appear one after another.
     */
    private fun showLayoutRegister() {
        submitType = TYPE_REGISTER
        animateHTextView(binding.textActionBarTitle, "ĐĂNG KÝ")
        animateHTextView(binding.buttonSubmit, "Đăng ký")
        AppUtil.toggleShowView(binding.editEmail, true, 100, object : AnimationListener {
            override fun onAnimationEnd() {
                AppUtil.toggleShowView(binding.layoutPasswordConfirm, true)
                animateHTextView(binding.buttonForgotPassword, "")
                AppUtil.animationCrossFade(
                    binding.layoutRegisterSuggest,
                    false,
                    100,
                    object : AnimationListener {
                        override fun onAnimationEnd() {
                            binding.layoutRegisterSuggest?.visibility = View.INVISIBLE
                        }
                    })
            }
        })
        validButtonSubmit()
    }

    /**
     * Undoes the other modes in a chain: the confirmation hides first, then the email, and only
     * after both animations end do the username and password rows reappear. forgotPassword and the
     * back handling both land here.
     */
    private fun showLayoutLogin() {
        submitType = TYPE_LOGIN
        animateHTextView(binding.textActionBarTitle, "ĐĂNG NHẬP")
        animateHTextView(binding.buttonSubmit, "Đăng nhập")
        animateHTextView(binding.buttonForgotPassword, "Quên mật khẩu")
        AppUtil.animationCrossFade(binding.layoutRegisterSuggest, true)
        AppUtil.toggleShowView(binding.layoutPasswordConfirm, false, 100, object :
            AnimationListener {
            override fun onAnimationEnd() {
                AppUtil.toggleShowView(binding.editEmail, false, 100, object :
                    AnimationListener {
                    override fun onAnimationEnd() {
                        AppUtil.toggleShowView(binding.editUserName, true, 100)
                        AppUtil.toggleShowView(binding.layoutPassword, true, 100)
                    }
                })
            }
        })
        validButtonSubmit()
    }

    /**
     * Registers the result callback on the shared callbackManager before starting the login.
     * Results come back through onActivityResult, which hands them to callbackManager. A cancelled
     * login does nothing, and an error is only printed.
     */
    private fun loginFacebook() {
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    handleFacebookAccessToken(loginResult.accessToken)
                }

                override fun onCancel() {
                }

                override fun onError(error: FacebookException) {
                    error.printStackTrace()
                }
            })
        LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, listOf("email", "public_profile"))
    }

    /**
     * Exchanges the Facebook token for a Firebase credential. The server request is sent only
     * after Firebase sign-in succeeds; a failure shows a fixed dialog instead.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential).addOnCompleteListener(requireActivity()) { task ->
            if (task.isSuccessful) {
                // Sign in succeeded, log the account in on the server
                Loggers.e("Login_Facebook", "signInWithCredential:success")
                val user = auth.currentUser
                val name = user?.displayName
                val email = user?.email
                val photoUrl = user?.photoUrl
                val uid = user?.uid
                val provider = user?.providerId
                Loggers.e(
                    "Login_Facebook",
                    "success: $name, $email, $photoUrl, $uid, $provider"
                )
                val requestParams = RequestParams()
                // social_id is the Facebook user id from the token, not the Firebase uid. If the
                // user or a field is null, toString() sends the text "null" for full_name or
                // email.
                requestParams.put("social_id", token.userId)
                requestParams.put("full_name", user?.displayName.toString())
                requestParams.put("type", "facebook")
                requestParams.put("email", user?.email.toString())
                requestLoginSocial(requestParams)
            } else {
                // If sign in fails, display a message to the user.
                Loggers.e("Login_Facebook", "signInWithCredential:failure :" + task.exception)
                activity?.runOnUiThread {
                    AppUtil.showDialog(requireContext(), "Không thể đăng nhập. Vui lòng thử lại")
                }
            }
        }
    }

    /**
     * The Google account comes back in onActivityResult under RC_SIGN_IN, which then calls
     * firebaseAuthWithGoogle.
     */
    private fun loginGoogle() {
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount) {
        // Uses the ID token requested in initData; the second argument is the access token, which
        // is not used here.
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        auth.signInWithCredential(credential).addOnCompleteListener(requireActivity()) { task ->
            if (task.isSuccessful) {
                // Sign in succeeded, log the account in on the server
                Loggers.e("Login_Google", "signInWithCredential:success")
                val user = auth.currentUser
                val name = user?.displayName
                val email = user?.email
                val photoUrl = user?.photoUrl
                val uid = user?.uid
                val provider = user?.providerId
                Loggers.e(
                    "Login_Google",
                    "success: $name, $email, $photoUrl, $uid, $provider"
                )
                val requestParams = RequestParams()
                // social_id here is the Google account id. As in the Facebook path, a null name or
                // email is sent as the text "null".
                requestParams.put("social_id", account.id)
                requestParams.put("full_name", user?.displayName.toString())
                requestParams.put("type", "google")
                requestParams.put("email", user?.email.toString())
                requestLoginSocial(requestParams)
            } else {
                // If sign in fails, display a message to the user.
                Loggers.e("Login_Google", "signInWithCredential:failure: " + task.exception)
                activity?.runOnUiThread {
                    AppUtil.showDialog(requireContext(), "Không thể đăng nhập. Vui lòng thử lại")
                }
            }
        }
    }

    /**
     * Shared final step for both social providers: it posts the collected account fields to the
     * social endpoint and passes the result to handleData. Unlike submit, it does not disable the
     * submit button before the request.
     */
    private fun requestLoginSocial(requestParams: RequestParams) {
        val context = requireContext()
        if (!AppUtil.isNetworkConnect(context)) {
            showMessage(getString(R.string.msg_network_error))
            binding.buttonSubmit.isEnabled = true
            return
        }
        AppUtil.hideKeyboard(context, binding.editPassword)
        AppUtil.showLoadingDialog(context, false)
        val api = ServiceUtil.validAPI("v1/user/social")
        ServiceManager.login(
            context,
            true,
            api,
            requestParams,
            object : ServiceManager.OnLoginRequestListener {
                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    this@LoginFragment.myHttpRequest = myHttpRequest
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    errorCode: Int?,
                    statusCode: Int?,
                    itemObj: ItemUser?
                ) {
                    try {
                        // As in submit, the loading dialog is hidden on the UI thread, and the
                        // outcome goes to handleData, which either dismisses the sheet or shows
                        // why it did not.
                        if (isDetached) return
                        activity?.runOnUiThread {
                            AppUtil.hideLoadingDialog()
                        }
                        handleData(isSuccess, message, errorCode, itemObj)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Returns true when the caller may close the sheet. Register and forgot-password modes return
     * to the login layout and report false, so the first back press only leaves those modes; login
     * and change-password close directly.
     */
    private fun onBack(): Boolean {
        if (submitType == TYPE_REGISTER || submitType == TYPE_FORGOT_PASSWORD) {
            showLayoutLogin()
            return false
        }
        return true
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            if (!onBack()) return@setOnClickListener
            dismiss()
        }
        // Tapping outside the fields hides the keyboard; editPassword is used only as the view
        // that hideKeyboard needs.
        binding.layoutRoot.setOnClickListener {
            AppUtil.hideKeyboard(requireContext(), binding.editPassword)
        }
        // Every editable field gets the same watcher, so each keystroke in any field re-runs
        // validButtonSubmit for the current mode.
        binding.editUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validButtonSubmit()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validButtonSubmit()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.editPasswordCurrent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validButtonSubmit()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validButtonSubmit()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.editPasswordConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validButtonSubmit()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.buttonPasswordVisibility.setOnClickListener {
            // The caret position is read before and restored after the input type change, keeping
            // it where the user left it. Example: a button that was not selected becomes selected
            // and the field shows plain text; the next tap puts the password mask back.
            val cursor = binding.editPassword.selectionEnd
            val selected = binding.buttonPasswordVisibility.isSelected
            binding.buttonPasswordVisibility.isSelected = !selected
            binding.editPassword.inputType = if (!selected) InputType.TYPE_CLASS_TEXT
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.editPassword.setSelection(cursor)
        }
        binding.buttonPasswordConfirmVisibility.setOnClickListener {
            val cursor = binding.editPasswordConfirm.selectionEnd
            val selected = binding.buttonPasswordConfirmVisibility.isSelected
            binding.buttonPasswordConfirmVisibility.isSelected = !selected
            binding.editPasswordConfirm.inputType = if (!selected) InputType.TYPE_CLASS_TEXT
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.editPasswordConfirm.setSelection(cursor)
        }
        binding.buttonPasswordCurrentVisibility.setOnClickListener {
            val cursor = binding.editPasswordCurrent.selectionEnd
            val selected = binding.buttonPasswordCurrentVisibility.isSelected
            binding.buttonPasswordCurrentVisibility.isSelected = !selected
            binding.editPasswordCurrent.inputType = if (!selected) InputType.TYPE_CLASS_TEXT
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.editPasswordCurrent.setSelection(cursor)
        }
        // Routes by mode: forgot-password and change-password send their requests directly, while
        // login and register go through validForm first.
        binding.buttonSubmit.setOnClickListener {
            if (submitType == TYPE_FORGOT_PASSWORD) {
                forgotPassword()
                return@setOnClickListener
            }
            if (submitType == TYPE_CHANGE_PASSWORD) {
                changePassword()
                return@setOnClickListener
            }
            validForm()
        }
        binding.buttonForgotPassword.setOnClickListener {
            showLayoutForgotPassword()
        }
        binding.buttonRegister.setOnClickListener {
            showLayoutRegister()
        }
        binding.buttonLoginFacebook.setOnClickListener {
            loginFacebook()
        }
        binding.buttonLoginGoogle.setOnClickListener {
            loginGoogle()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passed to callbackManager first, so Facebook login results reach the callback registered
        // in loginFacebook; Google results are then picked out by RC_SIGN_IN.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                Loggers.e("Login_Google_onActivityResult", "firebaseAuthWithGoogle:" + account.id)
                firebaseAuthWithGoogle(account)
            } catch (e: ApiException) {
                // Google Sign In failed
                Loggers.e("Login_Google_onActivityResult", "Google sign in failed")
                e.printStackTrace()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels the last request so its response does not try to use this detached fragment.
        myHttpRequest?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is destroyed; any later access through binding throws.
        _binding = null
    }

    companion object {
        const val TYPE_LOGIN: Int = 1
        const val TYPE_REGISTER: Int = 2
        const val TYPE_FORGOT_PASSWORD: Int = 3
        const val TYPE_CHANGE_PASSWORD: Int = 4
        private const val ARG_TYPE = "type"
        /**
         * Request code for the Google sign-in intent, matched in onActivityResult.
         */
        const val RC_SIGN_IN = 90014

        /**
         * Puts the chosen mode into the arguments for onCreate to read. With a null type no key is
         * stored, and onCreate then reads 0.
         */
        fun newInstance(type: Int? = TYPE_LOGIN) =
            LoginFragment().apply {
                arguments = Bundle().apply {
                    if (type != null) putInt(ARG_TYPE, type)
                }
            }
    }
}
