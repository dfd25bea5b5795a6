/*
 * Shows a bottom-sheet login step that collects a phone number, checks its length, and asks the
 * server through ServiceManager.requestCheckLogin which screen comes next. newInstance stores the
 * phone and a status-bar flag in the arguments, and onCreate reads them back. onViewCreated then
 * runs initUI, initData and initControl in that order; initUI uses the stored default username
 * when no phone was passed. Every edit re-runs validForm, which keeps the counter label and the
 * Next button in sync. Most lifecycle callbacks notify onLifeCycleListener before calling the
 * superclass.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.SmsMessage
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentUserLoginV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.SharedPreferencesManager

class UserLoginFragmentV4: BottomSheetDialogFragment() {
    /**
     * Null means no receiver is registered. initBroadcastReceiver and unRegisterBroadcastReciever
     * both check it, so the receiver is never registered twice or unregistered when absent.
     */
    private var broadCastRecv: BroadcastReceiver? = null
    private var isLoading = false
    /**
     * Comes from the arguments, or from the stored default username in initUI; clickButtonNext
     * uses its own local copy read from the field instead.
     */
    private var phone : String? = null
    private var statusBarMargin = false
    /**
     * showLoading assigns this inside a posted task, so hideLoading dismisses whichever dialog is
     * stored when its own posted task runs.
     */
    var dialogLoading: Dialog? = null
    private var _binding: FragmentUserLoginV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Callbacks that can fire after the view is
     * gone, such as the delayed re-enable and the server response, go through _binding instead.
     */
    private val binding get() = _binding!!
    var onLifeCycleListener: OnLifeCycleListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // These are the keys written by newInstance; a missing "STATUS_BAR_MARGIN" reads as false.
        arguments?.also { args ->
            statusBarMargin = args.getBoolean("STATUS_BAR_MARGIN")
            phone = args.getString("data")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserLoginV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // auto dim is disabled
            setDimAmount(0f)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // Runs when the dialog is shown, because the sheet view exists only then. If the sheet
        // view is not found, the lambda returns and the behavior keeps its defaults.
        dialog?.setOnShowListener {
            val behavior = BottomSheetBehavior.from((it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener)
            // Opens the sheet fully, skips the collapsed state when hiding, and turns off
            // dragging, so the user cannot pull the sheet down.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        // initUI sets the initial text before initControl adds the TextWatcher, so setting that
        // text does not fire the watcher; initUI updates the counter and the button itself.
        initUI()
        initData()
        initControl()
    }
    private fun initUI() {
        // initData calls this helper again with the action bar view when statusBarMargin is set;
        // this first call passes null.
        GeneralUtils.setFullStatusTransparent(requireActivity(),null, false)
        if (phone.isNullOrEmpty()) {
            phone = SharedPreferencesManager.getUserNameDefault(context)
        }
        if (phone.isNullOrEmpty().not()) {
            binding.edtPhone.setText(phone)
            // The cursor is moved to the end only for values of 10 characters or fewer. Any
            // exception from setSelection is ignored, so the field still shows the text.
            try {
                if (phone!!.length <= 10) {
                    binding.edtPhone.setSelection(phone!!.length)
                }
            } catch (e: Exception) {
            }
            val size = binding.edtPhone.text.toString().trim().length
            // The counter shows the trimmed length over 10, even though validForm also accepts 11
            // characters.
            binding.textCount.text =  "$size/10"
            checkValidButtonConfirm()
        }

        GeneralUtils.setSelectedParentEditText(binding.edtPhone, true)
        GeneralUtils.setTextSize(binding.edtPhone, 1, 0.3f)
        GeneralUtils.setTextSize(binding.textCount, 1, 0.3f)
        GeneralUtils.setTextSize(binding.textTitle)
        GeneralUtils.setTextSize(binding.textSubtitle, 2, 0.6f)
        GeneralUtils.setTextSize(binding.buttonNext, 1, 0.3f)

        GeneralUtils.loadImage(context, binding.imageBackground, ThemeListTT.imageBgLogin, R.drawable.bg_login_v4)
        binding.textTitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.textSubtitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.edtPhone.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.buttonBack.setColorFilter(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.buttonNext.setBackgroundResource(ThemeListTT.setCurrentRes(ThemeListTT.backgroundButtonConfirm))
        binding.buttonNext.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))

        GeneralUtils.setRound(context, binding.buttonNext)

        GeneralUtils.showKeyboardDelay(requireActivity(), binding.edtPhone, 500)

        // A value of "-1" means no logo is loaded. A value starting with "http" is loaded as a
        // URL; any other value goes through toIntOrNull, which gives null for non-numeric text.
        if (Constant.LOGO_APP != "-1") {
            if (Constant.LOGO_APP.startsWith("http")) {
                AppUtils.loadImagefitImageviewFixHeight(activity, Constant.LOGO_APP, binding.imageLogo)
            } else {
                AppUtils.loadImagefitImageviewFixHeight(activity, Constant.LOGO_APP.toIntOrNull(), binding.imageLogo)
            }
        }
    }

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        binding.edtPhone.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                checkValidButtonConfirm()
                val size = binding.edtPhone.text.toString().trim().length
                binding.textCount.text =  "$size/10"
            }
        })
        binding.edtPhone.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var result = false
                // When a key event is present, only ACTION_DOWN triggers clickButtonNext, so a
                // down/up pair sends one request. The listed actions are consumed even on key up;
                // other actions return false and fall through to the system.
                when (actionId) {
                    EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                        if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                            clickButtonNext()
                        }
                        result = true
                    }
                }
                return result
            }
        })
        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }
        binding.buttonBack.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
            activity?.onBackPressed()
        }
    }

    /**
     * Returns true when it stops before sending a request, and false once the request is sent.
     * isResend is true only when the call comes from the OTP fragment's resend callback.
     */
    internal fun clickButtonNext(isResend: Boolean = false): Boolean {
        if (validForm(true).not()) {
            return true
        }
        val phone = binding.edtPhone.text.toString()
        GeneralUtils.hideKeyboard(activity)
        // Both preference checks are keyed by the phone number; if either fails, a dialog is shown
        // and no request is sent.
        if (SharedPreferencesManager.checkTimeLoginOk(context, phone).not()) {
            GeneralUtils.showDialog(activity, "Chưa đủ thời gian để đăng nhập tài khoản khác. Vui lòng thử lại sau")
            return true
        }
        if(SharedPreferencesManager.checkEnableLogin(activity, phone).not()) {
            GeneralUtils.showDialog(activity, "Đã vượt quá số tài khoản đăng nhập trên 1 thiết bị. Vui lòng đăng nhập tài khoản cũ của bạn")
            return true
        }
        // The button stays disabled for 2000 ms to absorb repeated taps. The re-enable goes
        // through _binding, so it does nothing if the view was destroyed in the meantime.
        binding.buttonNext?.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({
            _binding?.buttonNext?.isEnabled = true
        }, 2000)
        val params = RequestParams()
        params.put("phone", phone)
        showLoading()
        ServiceManager.requestCheckLogin(activity, params, object : ServiceManager.OnCheckLoginRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, checkType: String?, responseString: String?) {
                // The response is moved onto the main thread before any view is touched.
                Handler(Looper.getMainLooper()).post {
                    hideLoading()
                    if (isSuccess) {
                        // checkType "1" goes to the password fragment, "2" to the OTP fragment,
                        // and "3" shows the server message; any other value does nothing beyond
                        // hiding the loading dialog.
                        when (checkType) {
                            "1" -> {
                                val mFragment = UserEnterPasswordFragmentV4.newInstance(true, phone, message)
                                (activity as? UserLoginActivityV4)?.showFragment(mFragment,
                                    isAddBackstack = false, clearbackstack = true)
                            }
                            "2" -> {
                                // On a resend the OTP fragment is already showing, so only the
                                // server call is repeated; this return leaves the posted lambda,
                                // not clickButtonNext.
                                if (isResend) {
                                    return@post
                                }
                                // expire_time is read from the "result" object of the raw response
                                // JSON and passed to the OTP fragment.
                                val expire_time = JsonParser.getJsonObject(responseString, "result").let {
                                    JsonParser.getInt(it, "expire_time")
                                }
                                val mFragment = UserEnterOtpFragmentV4.newInstance(true, phone, false, expire_time)
                                (activity as? UserLoginActivityV4)?.showFragment(mFragment,
                                    isAddBackstack = false, clearbackstack = true)
                                // The OTP fragment's resend action calls back into clickButtonNext
                                // with isResend true.
                                mFragment.onclickListener = object : UserEnterOtpFragmentV4.OnClickListener{
                                    override fun onClickResend() {
                                        clickButtonNext(true)
                                    }
                                }
                            }
                            "3" -> {
                                GeneralUtils.showToast(activity, message)
                                _binding?.edtPhone?.requestFocus()
                            }
                        }
                    } else {
                        GeneralUtils.showToast(activity, message)
                        _binding?.edtPhone?.requestFocus()
                    }
                }
            }
        })
        return false
    }

    private fun initData() {
        // When statusBarMargin is true, layoutActionbar is passed so the helper can offset it for
        // the status bar; otherwise null is passed.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null, false)
    }
    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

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
        // Trimming with it <= ' ' removes spaces and control characters from both ends.
        val str = binding.edtPhone.text.toString().trim { it <= ' ' }
        when {
            // Only lengths 10 and 11 pass; an empty string also falls under length < 10. For
            // example "0912345678" returns true, while "091234567" returns false and, when
            // isShowToast is set, focuses the field and shows the format toast.
            str.isEmpty() || str.length < 10 || str.length > 11 -> {
                if (isShowToast) {
                    binding.edtPhone.requestFocus()
                    showToast(R.string.msg_phone_invalid_format)
                }
            }
            else -> {
                return true
            }
        }
        return false
    }
    /**
     * Called from initUI and the TextWatcher; it passes false, so typing never shows a toast.
     */
    private fun checkValidButtonConfirm() {
        val enable = validForm(false)
        binding.buttonNext?.isEnabled = enable
    }

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
    fun showToast(messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }
    /**
     * showLoading and hideLoading both post to the main looper, so a hide called after a show on
     * the main thread runs after the dialog is created and dismisses it.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }
    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    /**
     * The field is cleared only when unregistering succeeds; if an exception is thrown, its stack
     * trace is printed and the reference is kept.
     */
    private fun unRegisterBroadcastReciever() {
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) {
            return
        }
        // For each PDU in the "pdus" extra, builds an SmsMessage and logs the sender and body.
        // bundle!! throws if the intent has no extras.
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val bundle = intent.extras
                val pdus: Array<Any> = bundle!!["pdus"] as Array<Any>
                for (i in pdus.indices) {
                    val smsMessage: SmsMessage = SmsMessage.createFromPdu(pdus[i] as ByteArray)
                    val senderPhoneNumber: String = smsMessage.getDisplayOriginatingAddress()
                    val message: String = smsMessage.getMessageBody()
                    Loggers.e("SMS", "Sender : $senderPhoneNumber" + "Message: " + message)
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED")

        // From API 33 on, registerReceiver requires an export flag. RECEIVER_EXPORTED lets the
        // system's SMS_RECEIVED broadcast reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(broadCastRecv,intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(broadCastRecv,intentFilter)
        }
    }
    companion object {
        /**
         * A null statusBarMargin is stored as false. phone is stored under "data" and may be null,
         * in which case initUI falls back to the stored username.
         */
        fun newInstance(statusBarMargin: Boolean? = false, phone: String? = null): UserLoginFragmentV4 {
            return UserLoginFragmentV4().apply {
                arguments = Bundle().apply {
                    putBoolean("STATUS_BAR_MARGIN", statusBarMargin?: false)
                    putString("data", phone)
                }
            }
        }
    }
}
