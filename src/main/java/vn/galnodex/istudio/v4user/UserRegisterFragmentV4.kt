/*
 * Shows a bottom-sheet registration step and registers the user from it. The step collects name,
 * province and password, or only the password when the interactive config hides the name. Phone
 * and an optional password arrive through arguments written by newInstance. onViewCreated expands
 * the sheet and then runs initUI, initData and initControl in that order. Submitting flows through
 * clickButtonNext, then validForm, then optionally an invite-code fragment, and finally
 * requestRegister. requestRegister merges the form values with email, channel id and avatar taken
 * from the hosting UserLoginActivityV4, and brackets the network call with a loading dialog posted
 * to the main looper.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
import android.content.DialogInterface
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

import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentUserRegisterV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager

class UserRegisterFragmentV4 : BottomSheetDialogFragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView. The non-null getter
     * below throws outside that window, so delayed callbacks use this field directly.
     */
    private var _binding: FragmentUserRegisterV4Binding? = null
    /**
     * Filled by validForm: the trimmed name field, or the phone when the name layout is hidden.
     */
    private var name: String? = null
    private var phone: String? = null
    /**
     * Starts from the arguments, but validForm overwrites it with the trimmed password field
     * before every request.
     */
    private var password: String? = null

    /**
     * Comes from DBManager at startup or from the province picker. Only its id is sent, and it
     * stays null if nothing usable was chosen.
     */
    private var itemProvince: ItemProvinceV4? = null
    private val binding get() = _binding!!

    private var statusBarMargin = false
    private var isLoading = false

    /**
     * Optional observer. Every lifecycle override here forwards to it, mostly before calling
     * super.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * Created by showLoading and dismissed by hideLoading. Each showLoading call replaces the
     * previous reference.
     */
    var dialogLoading: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // Reads the same keys newInstance writes. Without arguments the fields keep their defaults
        // (false and null).
        val bundle = arguments
        if (bundle != null) {
            statusBarMargin = bundle.getBoolean("STATUS_BAR_MARGIN")
            phone = bundle.getString("phone")
            password = bundle.getString("PASSWORD_TT")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserRegisterV4Binding.inflate(inflater, container, false)
        val view: View = binding.root
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of zero leaves the content behind the sheet undarkened.
        dialog.window?.setDimAmount(0.0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(false)

        // The internal sheet view only exists once the dialog is shown. If it is missing, the
        // listener returns and the sheet keeps its default behaviour.
        dialog?.setOnShowListener { dialogInterface: DialogInterface ->
            val d: BottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheetInternal = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            // The sheet opens fully expanded, skips the collapsed state and cannot be dragged, so
            // it cannot be swiped away.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        // initUI must run first because it sets the layout visibility that validForm and onResume
        // later read.
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        itemProvince = DBManager.itemProvince
        // A province with a null or empty name is discarded, so it is neither shown nor submitted.
        if (itemProvince?.name != null && (itemProvince?.name?.length ?: 0) > 0) {
            binding.editPlace.setText(itemProvince?.name ?: "")
        } else {
            itemProvince = null
        }

        // Pre-fills the name from the host login activity, but only when that activity holds a
        // non-empty name.
        if (activity is UserLoginActivityV4) {
            val loginActivity = activity as UserLoginActivityV4
            if (loginActivity.name.isNotEmpty()) {
                binding.editName.setText(loginActivity.name)
            }
        }
        val itemInteractiveConfig = DBGameManager.itemInteractiveConfig
        // When hideName is true, both the name and place layouts are hidden. validForm then skips
        // both checks and uses the phone as the name, and onResume focuses the password instead.
        if (itemInteractiveConfig?.hideName == true) {
            binding.layoutName.visibility = View.GONE
            binding.layoutPlace.visibility = View.GONE
            binding.textTitle.text = "Tạo mật khẩu"
            binding.textSubtitle.text = "Mật khẩu phải có độ dài từ 6 kí tự trở lên"
        } else {
            binding.layoutName.visibility = View.VISIBLE
            binding.layoutPlace.visibility = View.VISIBLE
            binding.textTitle.text = "Đăng ký"
            binding.textSubtitle.text = "Hãy cho chúng tôi biết thêm về bạn."
        }

        // Applies the transparent status bar with no margin view. initData repeats the call with
        // layoutActionbar when statusBarMargin is set.
        GeneralUtils.setFullStatusTransparent(requireActivity(), null, false)

        GeneralUtils.setSelectedParentEditText(binding.editName, true)
        GeneralUtils.setSelectedParentEditText(binding.editPlace, true)
        GeneralUtils.setSelectedParentEditText(binding.editPassword, true)

        GeneralUtils.setTextSize(binding.editName, 1, 0.3f)
        GeneralUtils.setTextSize(binding.editPlace, 1, 0.3f)
        GeneralUtils.setTextSize(binding.editPassword, 1, 0.3f)

        GeneralUtils.setTextSize(binding.textTitle)
        GeneralUtils.setTextSize(binding.textSubtitle)

        GeneralUtils.setTextSize(binding.textPolicy, 2)
        GeneralUtils.setTextSize(binding.buttonNext, 1, 0.3f)

        GeneralUtils.loadImage(context, binding.imageBackground, ThemeListTT.imageBgLogin, R.drawable.bg_login_v4)

        // Color.parseColor throws IllegalArgumentException if the theme returns a string it cannot
        // parse.
        binding.textTitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.textSubtitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text3)))
        binding.textPolicy.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text3)))

        binding.editPassword.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.editName.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.editPlace.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))

        binding.buttonNext.setBackgroundResource(ThemeListTT.setCurrentRes(ThemeListTT.backgroundButtonConfirm))
        binding.buttonNext.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        GeneralUtils.setRound(context, binding.buttonNext)
        // A value of "-1" skips the logo. Values starting with "http" load as a URL, and anything
        // else is passed as an Int, or null when it is not numeric. The work is posted so it runs
        // after buttonBack has been laid out.
        if (Constant.LOGO_APP != "-1") {
            binding.buttonBack.post {
                if (Constant.LOGO_APP.startsWith("http")) {
                    AppUtils.loadImagefitImageviewFixHeight(activity, Constant.LOGO_APP, binding.buttonBack)
                } else {
                    AppUtils.loadImagefitImageviewFixHeight(activity, Constant.LOGO_APP.toIntOrNull(), binding.buttonBack)
                }
            }
        }
    }

    private fun initControl() {
        binding.layoutRoot.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        // The root view is made visible 200 ms after setup.
        binding.layoutRoot.postDelayed({
            binding.layoutRoot.visibility = View.VISIBLE
        }, 200)

        binding.layoutPlace.setOnClickListener {
            selectPlace()
        }
        binding.editPlace.setOnClickListener {
            selectPlace()
        }

        binding.editPassword.setOnEditorActionListener { textView, i, keyEvent ->
            when (i) {
                // IME actions arrive with a null event, while a hardware Enter sends both down and
                // up events. Submitting only on null or ACTION_DOWN prevents a double submit, and
                // the action is consumed in either case.
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                    if (keyEvent == null || keyEvent.action == KeyEvent.ACTION_DOWN) {
                        clickButtonNext()
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }

        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Every edit of the name calls checkValidButtonConfirm with its default
                // isShowToast = false.
                checkValidButtonConfirm()
            }
        })

        binding.buttonShow.setOnClickListener {
            // Selected means masked. Tapping while selected reveals the plain text and deselects;
            // tapping while unselected masks it and selects.
            if (binding.buttonShow.isSelected) {
                binding.editPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.buttonShow.isSelected = false
            } else {
                binding.buttonShow.isSelected = true
                binding.editPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Switching the transformation method moves the cursor, so it is put back at the end
            // of the text.
            binding.editPassword.setSelection(binding.editPassword.text.length)
        }

        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }
    }

    /**
     * Returns true when validation fails or the register request is sent directly, and false when
     * the invite-code screen is opened instead.
     */
    private fun clickButtonNext(): Boolean {
        if (!validForm()) {
            return true
        }
        val itemInteractiveConfig = DBGameManager.itemInteractiveConfig
        if (itemInteractiveConfig?.refer == true) {
            // Disabling the button for 2 s stops repeated taps from opening several invite
            // fragments. The re-enable uses _binding because the view may already be destroyed by
            // then.
            binding.buttonNext.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    _binding?.buttonNext?.isEnabled = true
                }
            }, 2000)
            val enterInviteCodeFragment = EnterInviteCodeFragment.newInstance(true, true)
            enterInviteCodeFragment.onResultListener = object : OnResultListener {
                // The second value from the invite fragment is forwarded as the referral code
                // regardless of isSuccess.
                override fun onResult(isSuccess: Boolean, phone: String?) {
                    requestRegister(phone)
                }
            }
            (activity as? UserLoginActivityV4)?.showFragment(enterInviteCodeFragment)
            return false
        }
        requestRegister(null)
        return true
    }

    /**
     * This phone parameter is the referral code and is distinct from this.phone. A null or empty
     * value omits refer_code.
     */
    private fun requestRegister(phone: String? = null) {
        val requestParams = RequestParams()
        if(phone != null && !phone.isEmpty()) {
            requestParams.put("refer_code", phone)
        }
        requestParams.put("phone", this.phone)
        requestParams.put("password", password)
        // The same password is sent as both password and confirmation, since the form has no
        // second field.
        requestParams.put("confirmed", password)
        // Sent as null when no province was chosen, as happens on the hidden-name path.
        requestParams.put("province", itemProvince?.id)
        requestParams.put("name", name)
        val loginActivity: UserLoginActivityV4? = (activity as? UserLoginActivityV4)
        if (loginActivity != null) {
            // email, user_channel_id and avatar are each added only when the host activity holds a
            // non-empty value.
            if (loginActivity.email != null && loginActivity.email?.length ?: 0 > 0) {
                requestParams.put("email", loginActivity.email)
            }
        }
        if (loginActivity != null) {
            if (loginActivity.userChannelId?.isNotEmpty() == true) {
                requestParams.put("user_channel_id", loginActivity.userChannelId)
            }
        }
        if (loginActivity != null) {
            if (loginActivity.avatar != null && loginActivity.avatar?.length ?: 0 > 0) {
                requestParams.put("avatar", loginActivity.avatar)
            }
        }
        showLoading()

        ServiceManager.register(activity, requestParams, object : ServiceManager.OnLoginRequestListener {
            override fun onResponse(success: Boolean, message: String?, itemUser: ItemUser?, responseString: String?) {
                // The loading dialog is hidden first. On success the register flag is set and the
                // result goes to resolveLoginFinishV4 together with this fragment; on failure the
                // server message is shown in a dialog on the main thread.
                hideLoading()
                if (success) {
                    UserLoginActivityV4.setRegister(true)
                    ServiceManager.resolveLoginFinishV4(activity, this@UserRegisterFragmentV4, itemUser, message)
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        GeneralUtils.showDialog(activity, message)
                    }
                }
            }
        })
    }

    private fun selectPlace() {

        // Sets the picker height to three quarters of the screen height using integer math, so
        // 1920 gives 1440.
        val dimension = ScreenSize(requireContext()).height * 3 / 4


        // The trimmed current place text is passed to the picker together with the height.
        val provinceFragment = ProvinceFragmentV4.newInstance(binding.editPlace.text.toString().trim { it <= ' ' }, dimension)
        provinceFragment.onClickListener = object : ItemProvinceAdapterV4.OnItemClickListener {
            override fun onClick(itemObject: ItemProvinceV4, position: Int) {
                // A pick updates the field, marks the layout as selected, stores the item for the
                // request and dismisses the picker.
                binding.editPlace.setText(itemObject.name)
                binding.layoutPlace.isSelected = true
                itemProvince = itemObject
                provinceFragment.dismiss()
                checkValidButtonConfirm(false)
            }
        }
        provinceFragment.show(childFragmentManager, provinceFragment.tag)
    }

    private fun initData() {
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
    }

    /**
     * Also sets name and password as side effects. With isShowToast false it only returns the
     * result, without toasts or focus changes.
     */
    private fun validForm(isShowToast: Boolean = true): Boolean {
        if (binding.layoutName != null && binding.layoutName.getVisibility() == View.VISIBLE) {
            val checkedName = binding.editName.text.toString().trim { it <= ' ' }
            // The trimmed name must be 4 to 20 characters inclusive. For example, "  Ann  " trims
            // to "Ann" (3 characters) and is rejected.
            if (checkedName.isEmpty() || checkedName.length > 20 || checkedName.length < 4) {
                if (isShowToast) {
                    binding.editName.requestFocus()
                    showToast(R.string.msg_name_invalid)
                }
                return false
            }
            name = checkedName
        } else {
            name = phone
        }
        if (binding.layoutName != null && binding.layoutName.getVisibility() == View.VISIBLE) {
            // This checks only the visible text, not whether itemProvince is set.
            val place = binding.editPlace.text.toString().trim { it <= ' ' }
            if (place.isEmpty()) {
                if (isShowToast) {
                    binding.editPlace.requestFocus()
                    showToast("Địa chỉ không đúng định dạng")
                }
                return false
            }
        }
        // Trimming happens before the checks. " abcdef " becomes "abcdef" and passes, while "abc
        // de1" keeps its inner space and fails; at least 6 characters are required.
        password = binding.editPassword.text.toString().trim { it <= ' ' }
        if (password == null || password!!.isEmpty() || password!!.contains(" ") || password!!.length < 6) {
            if (isShowToast) {
                binding.editPassword.requestFocus()
                showToast(R.string.msg_password_invalid)
            }
            return false
        }
        return true
    }

    private fun checkValidButtonConfirm(isShowToast: Boolean = false) {
    }

    fun showToast(message: String?) {
        // A null message throws here because of the non-null assertion.
        Toast.makeText(requireContext(), message!!, Toast.LENGTH_SHORT).show()
    }

    fun showToast(messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()


        super.onResume()
        // After 500 ms the keyboard opens on the name field if it is visible, and on the password
        // field otherwise.
        if (binding.layoutName.visibility == View.VISIBLE) {
            GeneralUtils.showKeyboardDelay(activity, binding.editName, 500)
        } else {
            GeneralUtils.showKeyboardDelay(activity, binding.editPassword, 500)
        }
        // Copies the activity's system UI flags onto the dialog window so the status bar matches.
        // Any exception, such as a null window, is ignored.
        try {
            if (dialog != null) {
                dialog!!.window!!.decorView.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility
            }
        } catch (ex: Exception) {
        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()

        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()

        // Hides the keyboard whenever the sheet pauses, so it does not linger over the activity.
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
        // Cleared after super, so any later use of binding throws.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    fun showLoading() {
        // Posting lets this be called from any thread. Because hideLoading posts to the same
        // looper, the two run in call order.
        val handler = Handler(Looper.getMainLooper())
        handler.post({
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        })
    }

    fun hideLoading() {
        val handler = Handler(Looper.getMainLooper())
        handler.post({
            if (dialogLoading != null) {
                dialogLoading?.dismiss()
            }
        })
    }

    companion object {
        /**
         * A null statusBarMargin is stored as false.
         */
        fun newInstance(statusBarMargin: Boolean? = false, phone: String? = null, password: String? = null): UserRegisterFragmentV4 {
            val userRegisterFragmentV4 = UserRegisterFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putString("phone", phone)
            bundle.putString("PASSWORD_TT", password)

            userRegisterFragmentV4.arguments = bundle
            return userRegisterFragmentV4
        }
    }
}
