/*
 * Builds a bottom-sheet settings screen where the user toggles notification and picture-in-picture
 * preferences, picks a theme color, signs in or out, and opens the comment, saved-news and
 * viewed-news sheets. onViewCreated runs initUI, initData and initControl in that order, so saved
 * values are loaded into the views before any change listener is attached. Each change goes
 * straight to SharedPreferencesManager, while the signed-in user is read from DBManager.itemUser.
 * The host can follow the sheet's show and dismiss events through onDialogListener.
 */
package vn.galnodex.stv.fragment

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import vn.galnodex.stv.R
import vn.galnodex.stv.activity.BaseActivity
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.app.DBManager
import vn.galnodex.stv.databinding.FragmentSettingBinding
import vn.galnodex.stv.listener.OnDialogButtonListener
import vn.galnodex.stv.listener.OnDialogListener
import vn.galnodex.stv.theme.ThemeList
import vn.galnodex.stv.util.SharedPreferencesManager

class SettingFragment : BottomSheetDialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the non-null getter
     * below throws if it is used outside that window.
     */
    private var _binding: FragmentSettingBinding? = null
    private val binding: FragmentSettingBinding
        get() = _binding!!

    /**
     * Optional host callback, told when the sheet is shown and when it is dismissed.
     */
    var onDialogListener: OnDialogListener? = null
    /**
     * Launches the system picture-in-picture settings screen from the PiP permission dialog; the
     * returned result is not read.
     */
    var resultSettingP2PSetting =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        }

    companion object {

        fun newInstance() = SettingFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet view only exists once the dialog is shown, so the behavior is configured here;
        // if the view is not found, the listener returns early and onShow is never sent.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens fully expanded, skips the collapsed state, and blocks dragging, so the sheet
            // closes only through dismiss calls such as the back button.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            onDialogListener?.onShow()
        }
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        binding.switchReceiveNotification.isChecked =
            SharedPreferencesManager.isReceiveNotification(requireContext())
        // On devices where PiP is not supported, the row and its separator view are hidden, and
        // the switch keeps its default state.
        if (!AppUtil.supportVideoPiP(requireActivity())) {
            binding.layoutVideoPiP.visibility = View.GONE
            binding.viewVideoPiP.visibility = View.GONE
        } else {
            binding.switchVideoPiP.isChecked =
                SharedPreferencesManager.isEnableVideoPiP(requireContext())
        }
        initTheme()
    }

    private fun initData() {
        // Shows the app's own versionName; this step is skipped when the fragment has no activity.
        activity?.let {
            val info = it.packageManager.getPackageInfo(it.packageName, 0)
            binding.textVersionValue.text = info.versionName
        }
        initUserInfo()
        initPickTheme()
    }

    private fun initUserInfo() {
        // With no stored user, only the login row is shown. Otherwise the name falls back in
        // order: fullName if non-empty, then userName, then an empty string. For example, fullName
        // "" and userName "abc" show "abc".
        val user = DBManager.itemUser ?: run {
            binding.layoutUserInfo.visibility = View.GONE
            binding.layoutLogin.visibility = View.VISIBLE
            return
        }
        binding.layoutUserInfo.visibility = View.VISIBLE
        binding.layoutLogin.visibility = View.GONE
        binding.textUser.text = if (user.fullName.isNullOrEmpty()) {
            user.userName ?: ""
        } else {
            user.fullName
        }
    }

    /**
     * Adds one radio button per entry in ThemeList.bgRadioPickTheme and uses the list index as the
     * view id, so a button's id equals its theme position.
     */
    private fun initPickTheme() {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),  // unchecked
            intArrayOf(android.R.attr.state_checked)    // checked
        )
        for (i in ThemeList.bgRadioPickTheme.indices) {
            // The checked and unchecked states get the same color, so each button always shows its
            // own theme color.
            val colorStateList = ColorStateList(
                states, intArrayOf(
                    Color.parseColor(ThemeList.bgRadioPickTheme[i]),
                    Color.parseColor(ThemeList.bgRadioPickTheme[i])
                )
            )
            val radioButton = RadioButton(activity)
            radioButton.buttonTintList = colorStateList
            radioButton.id = i
            // The checked state is set before the listener is attached, so restoring the current
            // theme does not call changeTheme.
            radioButton.isChecked = i == ThemeList.CURRENT_POSITION
            // The listener fires for both the newly checked and the newly unchecked button;
            // changeTheme acts only on the checked one.
            radioButton.setOnCheckedChangeListener { _, isChecked ->
                changeTheme(i, isChecked)
            }
            binding.radioGroupPickTheme.addView(radioButton)
        }
    }

    /**
     * Stores the new position, saves it, sets dark mode only when the position equals
     * DARK_POSITION, then recolors and broadcasts the change. The host must be a BaseActivity or
     * the cast fails.
     */
    private fun changeTheme(position: Int, isChecked: Boolean) {
        if (isChecked) {
            // This must be set before updateChangeCurrentTheme, because initTheme reads
            // CURRENT_POSITION to pick the switch thumb color.
            ThemeList.CURRENT_POSITION = position
            val baseActivity = (activity as BaseActivity?)!!
            baseActivity.showLoadingDialog(false, null)
            SharedPreferencesManager.saveTheme(requireContext(), position)
            SharedPreferencesManager.setDarkMode(
                requireContext(),
                ThemeList.CURRENT_POSITION == ThemeList.DARK_POSITION
            )
            updateChangeCurrentTheme()
            // The two nested 600 ms delays hide the loading dialog about 1200 ms after the change,
            // and only if the activity has not been destroyed by then.
            Handler(Looper.getMainLooper()).postDelayed({
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!baseActivity.isDestroyed) baseActivity.hideLoadingDialog()
                }, 600)
            }, 600)
        }
    }

    /**
     * Switch thumbs use a fixed gray when off and the current theme's color when on, so this is
     * called again after every theme change.
     */
    private fun initTheme() {
        AppUtil.setDefaultImageBackground(requireContext(), binding.imageBg)
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),  // unchecked
            intArrayOf(android.R.attr.state_checked)    // checked
        )
        val colorStateList = ColorStateList(
            states, intArrayOf(
                Color.parseColor("#d9d9d9"),
                Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION])
            )
        )
        binding.switchReceiveNotification.thumbTintList = colorStateList
        binding.switchVideoPiP.thumbTintList = colorStateList
    }

    private fun updateChangeCurrentTheme() {
        initTheme()
        // The broadcast is limited to this app's own package, so only receivers inside the app get
        // the theme-change action.
        val intent = Intent("ACTION_CHANGE_THEME")
            .setPackage(requireContext().packageName)
        activity?.sendBroadcast(intent)
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }
        binding.textChangePassword.setOnClickListener {
            val fragment =
                LoginFragment.newInstance(LoginFragment.TYPE_CHANGE_PASSWORD)
            AppUtil.showBottomSheetDialog(this@SettingFragment, fragment)
        }
        binding.textLogin.setOnClickListener {
            val fragment = LoginFragment.newInstance()
            // When the login sheet closes, the user rows are refreshed, unless this fragment has
            // been detached in the meantime.
            fragment.onDialogListener = object : OnDialogListener{
                override fun onDismiss() {
                    super.onDismiss()
                    if (isDetached) return
                    initUserInfo()
                }
            }
            AppUtil.showBottomSheetDialog(this@SettingFragment, fragment)
        }
        binding.textLogout.setOnClickListener {
            AppUtil.showDialog(requireContext(), true, "Đăng xuất",
                "Bạn có chắc chắn muốn đăng xuất tài khoản không ?", "Đóng", "Thoát",
                object : OnDialogButtonListener {
                    override fun onLeftButtonClick() {

                    }

                    // Clears the stored user and token and refreshes the rows first, then signs
                    // out of Firebase, the Google sign-in client, and Facebook. Facebook logout
                    // runs only when a current access token exists.
                    override fun onRightButtonClick() {
                        DBManager.itemUser = null
                        DBManager.saveAccessToken(requireContext(), "")
                        initUserInfo()

                        Firebase.auth.signOut()
                        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getString(R.string.default_web_client_id))
                            .requestEmail()
                            .build()
                        val mGoogleSignInClient =
                            GoogleSignIn.getClient(requireActivity(), gso)
                        mGoogleSignInClient.signOut()

                        val currentAccessToken = AccessToken.getCurrentAccessToken()
                        if(currentAccessToken != null){
                            LoginManager.getInstance().logOut()
                        }
                    }
                })
        }
        binding.textComment.setOnClickListener {
            val user = DBManager.itemUser
            // Opening the comment list requires a stored user with a non-empty accessToken;
            // otherwise a dialog offers to open the login sheet.
            if (user == null || user.accessToken.isNullOrEmpty()) {
                AppUtil.showDialog(
                    requireContext(), true, null,
                    getString(R.string.msg_require_login),
                    "Đóng", "Đăng nhập", object : OnDialogButtonListener {
                        override fun onLeftButtonClick() {

                        }

                        override fun onRightButtonClick() {
                            val fragment = LoginFragment.newInstance(LoginFragment.TYPE_LOGIN)
                            AppUtil.showBottomSheetDialog(this@SettingFragment, fragment)
                        }
                    })
            } else {
                val fragment = MyCommentListFragment.newInstance()
                AppUtil.showBottomSheetDialog(this@SettingFragment, fragment)
            }
        }
        binding.textSavedNews.setOnClickListener {
            val fragment = SavedNewsFragment.newInstance(Constant.SCREEN_TYPE_SAVED_NEWS_LIST)
            AppUtil.showBottomSheetDialog(this@SettingFragment, fragment)
        }
        binding.textViewedNews.setOnClickListener {
            val fragment = SavedNewsFragment.newInstance(Constant.SCREEN_TYPE_VIEWED_NEWS_LIST)
            AppUtil.showBottomSheetDialog(this@SettingFragment, fragment)
        }
        // Tapping the whole row flips the switch, and the switch's own listener below then saves
        // the new value.
        binding.layoutReceiveNotification.setOnClickListener {
            binding.switchReceiveNotification.isChecked = !binding.switchReceiveNotification.isChecked
        }
        binding.layoutVideoPiP.setOnClickListener {
            binding.switchVideoPiP.isChecked = !binding.switchVideoPiP.isChecked
        }
        binding.buttonShareApp.setOnClickListener {
            // Sharing runs only when the host activity is a BaseActivity; otherwise the tap does
            // nothing.
            if (requireActivity() is BaseActivity) {
                (requireActivity() as BaseActivity).shareLinkApp()
            }
        }
        // These listeners are attached after initUI has set the saved values, so loading the
        // screen does not write the preferences back.
        binding.switchReceiveNotification.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferencesManager.setReceiveNotification(requireContext(), isChecked)
        }
        binding.switchVideoPiP.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferencesManager.setEnableVideoPiP(requireContext(), isChecked)

            // The preference is saved before the permission is checked. Choosing the left button
            // unchecks the switch, which fires this listener again with false, saves false, and
            // shows no dialog.
            if (isChecked && !AppUtil.hasPermissionPiP(requireActivity())) {
                AppUtil.showDialog(
                    requireContext(), true, null,
                    "Vui lòng cấp quyền để sử dụng tính năng này",
                    R.string.close, R.string.yes, object : OnDialogButtonListener {
                        override fun onLeftButtonClick() {
                            binding.switchVideoPiP.isChecked = false
                        }

                        override fun onRightButtonClick() {
                            // Opens the system PiP settings screen scoped to this app through a
                            // package URI.
                            resultSettingP2PSetting.launch(
                                Intent(
                                    "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                                    Uri.parse("package:${activity?.packageName}")
                                )
                            )
                        }
                    })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps this fragment from holding on to views that have been
        // destroyed.
        _binding = null
    }

}
