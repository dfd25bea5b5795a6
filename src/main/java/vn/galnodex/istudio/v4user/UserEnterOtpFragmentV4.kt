/*
 * Shows a full-height bottom sheet where the user types a four-digit OTP sent to `phone`, with a
 * countdown of the code's validity and a resend button locked for the first 60 seconds of each
 * countdown. Arguments from newInstance are read in onCreate, and onViewCreated then styles the
 * views, starts the timer and wires the inputs, in that order. Four single-character boxes move
 * focus on their own, and filling the last one submits the code through ServiceManager.confirmOtp.
 * Once the code is confirmed, isPass makes later submits skip the server and go straight to the
 * next screen: registration for a new phone, or a password reset when isForget is set. UI work
 * from network callbacks is posted to the main looper.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.telephony.SmsMessage
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.UUID

import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentUserOtpV4Binding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

class UserEnterOtpFragmentV4 : BottomSheetDialogFragment() {

    /**
     * Host callback notified from the lifecycle overrides below; when null, nothing is notified.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null
    var onResultListener: OnResultListener? = null
    /**
     * Receives onClickResend when the retry button is pressed; sending a new code is up to the
     * holder, and the fragment itself only resets isPass and restarts the countdown.
     */
    var onclickListener: OnClickListener? = null
    private var _binding: FragmentUserOtpV4Binding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    private var statusBarMargin = false
    /**
     * Turns true once a countdown has run for 60 seconds, the point at which the retry button is
     * unlocked.
     */
    var isCanback: Boolean = false
    var phone: String? = null
    var isForget: Boolean = false
    /**
     * Validity of the code in seconds, 300 by default; the 60-second resend lock is also measured
     * from this starting value.
     */
    var time:Int = 5*60
    var timer:CountDownTimer?= null

    //SMS
    private var broadCastRecv: BroadcastReceiver? = null
    private var isLoading: Boolean = false
    /**
     * Last code sent for confirmation, built by joining edt1 to edt4 in order.
     */
    var otp: String = ""

    companion object {
        /**
         * Packs the options into arguments under fixed keys so they survive re-creation; the phone
         * goes under "data" and isForget under "type", and onCreate must read them back with the
         * same keys. A null statusBarMargin is stored as false.
         */
        fun newInstance(
            statusBarMargin: Boolean? = false, phone: String? = null, isForget: Boolean = false,
            time:Int = 5*60
        ): UserEnterOtpFragmentV4 {
            val fragment = UserEnterOtpFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putString("data", phone)
            bundle.putBoolean("type", isForget)
            bundle.putInt("TIME_SKIP", time)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // With no arguments the field defaults stay, including the 300-second time.
        val bundle = arguments
        if (bundle != null) {
            statusBarMargin = bundle.getBoolean("STATUS_BAR_MARGIN")
            phone = bundle.getString("data")
            isForget = bundle.getBoolean("type")
            time = bundle.getInt("TIME_SKIP")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserOtpV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            super.onCreateDialog(savedInstanceState)
        // A zero dim amount leaves the screen behind the sheet undarkened.
        bottomSheetDialog.window?.setDimAmount(0.0f)
        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        dialog?.setCanceledOnTouchOutside(true)
        // Runs once the dialog is shown, when the Material sheet view exists; if that view cannot
        // be found, the sheet keeps its default behaviour. Expanding, skipping the collapsed state
        // and disabling drag keep the sheet fully open, so it closes only by an outside touch or
        // by back.
        dialog?.setOnShowListener { dialog: DialogInterface ->
            val d = dialog as BottomSheetDialog
            val bottomSheetInternal =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // initData starts the timer and focuses edt1 before initControl adds the text watchers, so
        // text typed before the last call is not watched.
        initUI()
        initData()
        initControl()
    }

    /**
     * Restarts the countdown from the full `time` after cancelling any running one; with a time of
     * zero or less it does nothing, and the text and retry button keep their current state.
     */
    fun startTimer(){
        if(time<=0){
            return
        }
        timer?.cancel()
        timer = object : CountDownTimer(time * 1000L, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Kiểm tra context để tránh crash
                if (!isAdded || isDetached) {
                    this.cancel()
                    return
                }

                // Cập nhật UI an toàn với null check
                binding.textTimeCountDown?.post {
                    binding.textTimeCountDown?.text = "Hiệu lực " + GeneralUtils.convertSecondsToMmSs(millisUntilFinished / 1000)
                }

                // Logic kiểm tra thời gian
                val timeTry = time - (millisUntilFinished/1000)
                val time2 = 60 - timeTry
                if(time2 > 0) {
                    binding.buttonTry?.post {
                        binding.buttonTry?.isEnabled = false
                        binding.buttonTry?.text = "Thử lại sau $time2 giây"
                    }
                } else {
                    // Unlike the locked branch, these writes run directly in the tick callback
                    // rather than through post.
                    isCanback = true
                    binding.buttonTry?.text = "Gửi lại mã OTP"
                    binding.buttonTry?.isEnabled = true
                }
            }

            // Only the countdown text changes at the end; the retry button keeps the state set by
            // the last tick.
            override fun onFinish() {
                // Kiểm tra context trước khi cập nhật UI
                if (!isAdded || isDetached) {
                    this.cancel()
                    return
                }

                binding.textTimeCountDown?.post {
                    binding.textTimeCountDown?.text = "Hết thời gian"
                }
            }
        }
        timer?.start()
    }
    /**
     * Called from onDestroy; the timer stays assigned, so a later startTimer cancels it again and
     * replaces it.
     */
    fun cancelTimer(){
        timer?.cancel()
    }

    /**
     * Applies theme colours, text sizes and rounded shapes through ThemeListTT and GeneralUtils;
     * the four code boxes get identical colour, size and selection arguments so they look alike.
     */
    private fun initUI() {
        GeneralUtils.setFullStatusTransparent(requireActivity(), null, false)
        GeneralUtils.loadImage(
            context,
            binding.imageBackground,
            ThemeListTT.imageBgLogin,
            R.drawable.bg_login_v4
        )
        binding.textTitle.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )
        binding.textSubtitle.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text3))
        )
        binding.edt1.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )
        binding.edt2.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )
        binding.edt3.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )
        binding.edt4.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )
        binding.buttonTry.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text1))
        )
        binding.textNotReceive.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text3))
        )
        binding.textTimeCountDown.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text3))
        )

        binding.buttonBack.setColorFilter(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )
        binding.buttonNext.setBackgroundResource(
            ThemeListTT.setCurrentRes(ThemeListTT.backgroundButtonConfirm)
        )
        binding.buttonNext.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )

        GeneralUtils.setRound(context, binding.buttonNext)
        GeneralUtils.setTextSize(binding.edt1, 1, 0.35f)
        GeneralUtils.setTextSize(binding.edt2, 1, 0.35f)
        GeneralUtils.setTextSize(binding.edt3, 1, 0.35f)
        GeneralUtils.setTextSize(binding.edt4, 1, 0.35f)
        GeneralUtils.setTextSize(binding.textTimeCountDown)
        GeneralUtils.setTextSize(binding.textNotReceive)
        GeneralUtils.setTextSize(binding.buttonTry)

        GeneralUtils.setRound(context, binding.buttonTry, 4f)
        GeneralUtils.setTextSize(binding.textTitle)
        GeneralUtils.setTextSize(binding.textSubtitle, 2)
        GeneralUtils.setTextSize(binding.buttonNext, 1, 0.3f)
        GeneralUtils.setSelectedEditText(binding.edt1, true)
        GeneralUtils.setSelectedEditText(binding.edt2, true)
        GeneralUtils.setSelectedEditText(binding.edt3, true)
        GeneralUtils.setSelectedEditText(binding.edt4, true)
    }

    private fun initControl() {
        // Tapping the background hides the keyboard, and back is passed on to the activity, with
        // any exception it throws swallowed.
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        binding.buttonBack?.setOnClickListener {

            try {
                val activity = activity
                activity?.onBackPressed()
            } catch (ignore: Exception) {

            }
        }
        addTextWatcher(binding.edt1)
        addTextWatcher(binding.edt2)
        addTextWatcher(binding.edt3)
        addTextWatcher(binding.edt4)
        binding.buttonNext.setOnClickListener {
            buttonNextClick()
        }
        // Restarting the timer re-measures the 60-second lock from zero, so the next tick disables
        // the button again.
        binding.buttonTry.setOnClickListener {
            isPass = false // the new code is confirmed in its turn
            onclickListener?.onClickResend()
            startTimer()
        }
    }


    var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    /**
     * Set after the server confirms a code; while it is true, submits skip confirmOtp and only
     * navigate, until a resend clears it.
     */
    var isPass = false
    /**
     * Submits the code only when all four boxes hold text; otherwise validForm focuses the first
     * empty box and shows a toast. It is reached both from buttonNext and from any non-empty
     * change in edt4.
     */
    internal fun buttonNextClick(){
        if (!validForm(true)) return

        if (isPass){
            //quen mat khau
            navigationSuccess()
            return
        }

        otp = binding.edt1.text.toString().trim() + binding.edt2.text.toString().trim() + binding.edt3.text.toString().trim() + binding.edt4.text.toString().trim()

        val params = RequestParams()
        params.put("phone", phone)
        params.put("code_otp_client", otp)
        showLoading()
        // The callback body is posted to the main looper before it touches views or dialogs.
        ServiceManager.confirmOtp(activity, params, object: ServiceManager.OnLoginRequestListener{
            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                itemUser: ItemUser?,
                res: String?
            ) {
                Handler(Looper.getMainLooper()).post {
                    hideLoading()
                    if (!isSuccess) {
                        GeneralUtils.showDialog(activity, message)
                        return@post
                    }
                    // Set before any navigation, so a further submit from this screen skips the
                    // server instead of sending the same code again.
                    isPass = true
                    // In the new-phone flow with email sync enabled in the app config, the user
                    // chooses: "Không" opens the registration form, and "Đồng bộ" opens the
                    // password screen to link an existing account. Otherwise navigationSuccess
                    // decides. A null config counts as disabled.
                    if (!isForget && DBManager.getItemAppConfig()?.is_sync_login_email == true) {
                        GeneralUtils.showDialog(
                            activity,
                            false,
                            null,
                            "Bạn có muốn đồng bộ với tài khoản đã có theo email không?", "Không", "Đồng bộ", object : OnDialogButtonListener {
                                override fun onLeftButtonClick() {
                                    if (!isForget) {
                                        val fragment =
                                            UserRegisterFragmentV4.newInstance(
                                                true, phone, ""
                                            )
                                        (activity as? UserLoginActivityV4)?.showFragment(
                                            fragment, isAddBackstack = false, isAnimation = true
                                        )
                                    }
                                }

                                override fun onRightButtonClick() {
                                    val fragment = UserEnterPasswordFragmentV4.newInstance(
                                        true, phone, null, true
                                    )
                                    (activity as? UserLoginActivityV4)?.showFragment(
                                        fragment, isAddBackstack = false, isAnimation = false
                                    )
                                }

                            })
                        return@post
                    }
                    navigationSuccess()
                }
            }
        })
    }
    /**
     * Picks the screen after a confirmed code. Outside the forgot flow, a registerInfo of exactly
     * false in the interactive config creates the account at once through requestRegister, while
     * true or null opens the registration form. The forgot flow opens the new-password screen.
     * Returns true on the new-phone branches and false on the forgot branch; the callers in this
     * class ignore the result.
     */
    private fun navigationSuccess():Boolean{
        if (!isForget) {
            if (DBGameManager.getItemInteractiveConfig()?.registerInfo == false) {
                requestRegister()
                return true
            }
            val fragment =
                UserRegisterFragmentV4.newInstance(
                    true, phone, ""
                )
            (activity as? UserLoginActivityV4)?.showFragment(
                fragment, isAddBackstack = false, isAnimation = true
            )
            return true
        } else {
            //nhap lai password
            val fragment = UserCornfirmPasswordFragmentV4.newInstance(
                true, phone,
                UserCornfirmPasswordFragmentV4.TYPE_FORGOT
            )

            (activity as? UserLoginActivityV4)?.showFragment(
                fragment, isAddBackstack = false, isAnimation = true
            )
        }
        return false
    }
    /**
     * Registers the phone with no form, adding the province from DBManager and, when the host
     * activity holds them non-empty, its email, user channel id and avatar.
     */
    private fun requestRegister(){
        val params = RequestParams()
        params.put("phone", phone)
        // No form asks for a password here, so the account gets a random one that nobody can
        // guess from the phone; the user sets their own through forgot password.
        val password = UUID.randomUUID().toString()
        params.put("password", password)
        params.put("confirmed", password)
        params.put("province", DBManager.getItemProvince()?.id)
        // The display name masks the fourth to sixth characters: "0912345678" becomes
        // "091***5678". A phone shorter than 6 characters is sent as it is.
        params.put("name", phone?.let {
            if (it.length >= 6) it.replaceRange(3, 6, "***") else it
        })
        val activityTemp: UserLoginActivityV4? =  activity as? UserLoginActivityV4
        if(activityTemp?.email?.isNotEmpty() == true) {
            params.put("email", activityTemp.email)
        }
        if(activityTemp?.userChannelId?.isNotEmpty() == true) {
            params.put("user_channel_id", activityTemp.userChannelId)
        }
        if(activityTemp?.avatar?.isNotEmpty() == true) {
            params.put("avatar", activityTemp.avatar)
        }
        showLoading()
        ServiceManager.register(
            activity,
            params,
            object : ServiceManager.OnLoginRequestListener {
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    itemUser: ItemUser?,
                    res: String?
                ) {
                    // hideLoading posts its own work to the main looper, so only the failure
                    // dialog needs an explicit post. On success the register flag is set before
                    // resolveLoginFinishV4 receives the user and the message.
                    hideLoading()
                    if (isSuccess) {
                        UserLoginActivityV4.setRegister(true)
                        ServiceManager.resolveLoginFinishV4(activity, this@UserEnterOtpFragmentV4, itemUser, message)
                        return
                    }
                    Handler(Looper.getMainLooper()).post {
                        GeneralUtils.showDialog(activity, message)
                    }
                }
            })
    }

    /**
     * Passes layoutActionbar to setFullStatusTransparent only when statusBarMargin is set, then
     * puts focus and the keyboard on edt1, shows the phone in the subtitle and starts the
     * countdown.
     */
    private fun initData() {

        GeneralUtils.setFullStatusTransparent(
            requireActivity(), if (statusBarMargin) binding.layoutActionbar else null
        )
        GeneralUtils.showKeyboardFocus(requireActivity(), binding.edt1)
        binding.textSubtitle.setText(
            "Nhập mã OTP 4 số được gọi hoặc gửi SMS tới số điện thoại $phone của bạn"
        )
        startTimer()
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        // Shows the keyboard again after a 500 ms delay on each resume, so edt1 takes input again
        // when the user returns.
        GeneralUtils.showKeyboardDelay(activity, binding.edt1,500 )
        // Dialog dùng cùng chế độ hiển thị hệ thống với activity
        try {
            // Any exception while copying the activity's flags, for example from requireActivity
            // when detached, is swallowed.
            val decorView = dialog?.window?.decorView
            if (decorView != null) {
                val option =
                    requireActivity().window.decorView.systemUiVisibility // Activity Parent
                decorView.systemUiVisibility = option
            }
        } catch (ignore: Exception) {
        }

    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    /**
     * Hides the keyboard and unregisters the SMS receiver if one is held.
     */
    override fun onPause() {
        onLifeCycleListener?.onPause()
        unRegisterBroadcastReciever()
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }


    /**
     * Stops the countdown so that no more ticks are scheduled for this instance.
     */
    override fun onDestroy() {
        cancelTimer()
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Cleared after super; any binding access after this point throws.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    /**
     * Checks edt1 to edt4 in order and stops at the first box that is empty after trimming spaces
     * and control characters; with isShowToast, that box takes focus and the invalid-format toast
     * appears. Only emptiness is checked, not whether the character is a digit.
     */
    private fun validForm(isShowToast: Boolean = false): Boolean {
        if (binding.edt1.text.toString().trim { it <= ' ' }.isEmpty()) {
            if (isShowToast) {
                binding.edt1.requestFocus()
                showToast(R.string.otp_invalid_format)
            }
            return false
        }
        if (binding.edt2.text.toString().trim { it <= ' ' }.isEmpty()) {
            if (isShowToast) {
                binding.edt2.requestFocus()
                showToast(R.string.otp_invalid_format)
            }
            return false
        }
        if (binding.edt3.text.toString().trim { it <= ' ' }.isEmpty()) {
            if (isShowToast) {
                binding.edt3.requestFocus()
                showToast(R.string.otp_invalid_format)
            }
            return false
        }
        if (binding.edt4.text.toString().trim { it <= ' ' }.isEmpty()) {
            if (isShowToast) {
                binding.edt4.requestFocus()
                showToast(R.string.otp_invalid_format)
            }
            return false
        }
        return true
    }

    /**
     * Runs after every text change, so buttonNext is enabled only while all four boxes hold text.
     */
    internal fun checkValidButtonConfirm() {
        binding.buttonNext.isEnabled = validForm(isShowToast = false)
    }

    /**
     * A null or empty message shows nothing.
     */
    fun showToast(message: String?) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null id shows nothing; otherwise the string resource with that id is shown.
     */
    fun showToast(messageId: Int?) {
        messageId ?: return
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Holds the latest loading dialog; a second showLoading before hideLoading replaces the
     * reference, and hideLoading then dismisses only that latest dialog.
     */
    var dialogLoading: Dialog? = null
    /**
     * Both loading methods post to the main looper, so callbacks on any thread can call them, and
     * a show followed by a hide runs in that order.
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
     * Moves focus as the user types: one character in a box jumps to the next box, and clearing a
     * box returns to the previous one. Example: typing 1, 2, 3 leaves focus on edt4, and typing 4
     * there hides the keyboard and submits. Each change then re-evaluates buttonNext.
     */
    fun addTextWatcher(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                when (editText.id) {
                    R.id.edt1 -> {
                        if (value.length == 1) binding.edt2.requestFocus()
                    }
                    R.id.edt2 -> {
                        if (value.length == 1) binding.edt3.requestFocus()
                        else if (value.isEmpty()) binding.edt1.requestFocus()
                    }
                    R.id.edt3 -> {
                        if (value.length == 1) binding.edt4.requestFocus()
                        else if (value.isEmpty()) binding.edt2.requestFocus()
                    }
                    // edt4 has no next box; any non-empty text submits, and this happens before
                    // checkValidButtonConfirm runs.
                    R.id.edt4 -> {
                        if (value.isEmpty()) binding.edt3.requestFocus()
                        else{
                            GeneralUtils.hideKeyboard(requireActivity())
                            buttonNextClick()
                        }
                    }
                }
                checkValidButtonConfirm()

            }

        })
    }

    /**
     * Acts only when a receiver is held; the reference is cleared only if unregistering did not
     * throw, and any exception is just printed.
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
        if (broadCastRecv != null) return

        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val bundle = intent.extras
                val pdusObj = bundle!!["pdus"] as Array<Any>
                for (aPdusObj in pdusObj) {
                    val currentMessage = SmsMessage.createFromPdu(aPdusObj as ByteArray)
                    val phoneNumber = currentMessage.displayOriginatingAddress
                    val senderNum = "Sender : $phoneNumber"
                    val message = "Message: " + currentMessage.messageBody
                    Loggers.e("SMS", "$senderNum$message")
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("android.provider.Telephony.SMS_RECEIVED")
        if (Build.VERSION.SDK_INT >= 33) {
            activity?.registerReceiver(
                broadCastRecv, filter, Context.RECEIVER_EXPORTED
            )
        } else {
            activity?.registerReceiver(broadCastRecv, filter)
        }
    }

    /**
     * Implemented by the holder to send a new code; it is called before the countdown restarts.
     */
    interface OnClickListener{
        fun onClickResend()
    }
}
