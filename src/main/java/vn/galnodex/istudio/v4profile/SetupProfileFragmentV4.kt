/*
 * Settings screen for the signed-in user: it inflates a view binding, waits until the view exists,
 * and then runs setup once per view. Setup sets action bar and status bar spacing from the
 * arguments, shows the app version, and wires the guide switch, logout, change password and delete
 * account actions. The arguments come from newInstance. On resume, an auto login runs only when a
 * global update-user flag is set. Held HTTP requests are cancelled in onDestroy, while the
 * receiver and the once-per-view guard are cleared in onDestroyView.
 */
package vn.galnodex.istudio.v4profile

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.FragmentProfileSetupV4Binding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4user.UserChangePasswordFragmentV4
import vn.galnodex.istudio.v4user.UserEnterPasswordFragmentV4

class SetupProfileFragmentV4 : Fragment() {

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, which sets it back to null.
     */
    private var _binding: FragmentProfileSetupV4Binding? = null
    /**
     * Throws if read outside that window, so click handlers and posted callbacks that touch
     * binding rely on the view still existing.
     */
    private val binding get() = _binding!!

    var isViewCreated = false
    var onShowListener: OnShowListener? = null
    var itemUser: ItemUser? = null
    var onCreateViewListener: OnCreateViewListener? = null
    var myHttpRequestUpdateProfile: MyHttpRequest? = null
    var myHttpRequestUploadImage: MyHttpRequest? = null
    /**
     * Once-per-view guard read by init; onDestroyView clears it so a recreated view runs setup
     * again.
     */
    var isTabSelected = false

    companion object {
        /**
         * Each null argument falls back to true, so newInstance(null, null, null) stores the same
         * values as newInstance().
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = true,
            isShowTopSpace: Boolean? = true
        ): SetupProfileFragmentV4 {
            val args = Bundle()
            val fragment = SetupProfileFragmentV4()
            args.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            args.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            args.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileSetupV4Binding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        if (onShowListener != null) {
            onShowListener!!.onViewCreated()
        }
        if (onCreateViewListener != null) {
            onCreateViewListener!!.onCreated()
        }

        // A missing bundle or key also counts as true, so a fragment built without newInstance
        // still refreshes.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true) {
            checkRefresh()
        }

    }

    /**
     * If called before onViewCreated, it re-posts itself on the main looper every 1000 ms until
     * isViewCreated is true, then runs init. After onViewCreated it goes straight to init.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    checkRefresh()
                }, 1000
            )
        } else {
            init()

        }
    }

    fun init() {
        // Guard so that initUI, initData and initControl run only once per view, even if
        // checkRefresh is reached more than once.
        if (isTabSelected) return

        isTabSelected = true
        initUI()
        initData()
        initControl()

    }

    /**
     * Cancels in-flight requests only when the fragment itself is destroyed, not when just its
     * view is torn down.
     */
    override fun onDestroy() {
        if (myHttpRequestUploadImage != null) {
            myHttpRequestUploadImage!!.cancel()
        }
        if (myHttpRequestUpdateProfile != null) {
            myHttpRequestUpdateProfile!!.cancel()
        }
        super.onDestroy()
    }

    /**
     * Does nothing when no receiver is held; the field is cleared only if unregistering did not
     * throw.
     */
    private fun unregisterBroaddcastRecv() {
        if (broadCastRecv != null) {
            try {
                if (activity != null) {
                    activity?.unregisterReceiver(broadCastRecv)
                }
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resetting isTabSelected before the view goes lets the next view run initUI, initData and
     * initControl again.
     */
    override fun onDestroyView() {
        unregisterBroaddcastRecv()
        isTabSelected = false
        super.onDestroyView()
        _binding = null
    }

    /**
     * autoLogin checks and clears a global flag, so repeated resumes do nothing unless the flag
     * was set again.
     */
    override fun onResume() {
        super.onResume()
        autoLogin()
    }

    fun initUI() {
        // Here a missing key defaults to false, unlike the true defaults in newInstance and
        // onViewCreated; without arguments the action bar and top space are hidden.
        val isShowActionBar = arguments?.getBoolean("IS_SHOW_ACTION_BAR", false) ?: false
        val isShowTopSapce = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false
        if (isShowActionBar) {
            binding.layoutActionbar.visibility = View.VISIBLE
        } else {
            binding.layoutActionbar.visibility = View.GONE
        }

        // Picks the view that receives the top spacing: the action bar when the back button is
        // visible, otherwise the scroll view. With IS_SHOW_TOP_SPACE false, null is passed
        // instead.
        val view = if (binding.buttonBack.visibility == View.VISIBLE)
            binding.layoutActionbar
        else binding.scrollView

        GeneralUtils.setFullStatusTransparent(
            requireActivity(), if (isShowTopSapce) view else null, false
        )

        // The switch is set from the stored preference before initControl attaches its listener,
        // so this assignment does not trigger a save.
        binding.switchGuide.isChecked = SharedPreferencesManager.isShowGuide(context)
    }

    fun initData() {
        try {
            // Reads this app's own package info; a null versionName leaves only the label text.
            val pInfo = requireActivity().packageManager.getPackageInfo(
                requireActivity().packageName, 0
            )
            val version = pInfo.versionName
            binding.textVersion.text = "Phiên bản ${version ?: ""}"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    fun initControl() {
        binding.buttonBack.setOnClickListener { activity?.onBackPressed() }
        // Each toggle writes the new checked state straight to shared preferences.
        binding.switchGuide.setOnCheckedChangeListener { p0, p1 ->
            SharedPreferencesManager.saveShowGuide(context, p1)
        }

        // Logs out, sends update_login_status limited to this app's package so only its own
        // receivers see it, then leaves the screen.
        binding.layoutLogout.setOnClickListener {
            GeneralUtils.logout(context)
            context?.sendBroadcast(Intent("update_login_status").setPackage(context?.packageName))
            activity?.onBackPressed()
        }

        // The safe cast means the click does nothing when the host activity is not a
        // GeneralActivityV4.
        binding.layoutChangePassword.setOnClickListener {
            (activity as? GeneralActivityV4)?.showFragment(
                UserChangePasswordFragmentV4.newInstance(true), false, true
            )

        }
        // Confirming does not delete anything here; it opens the password entry dialog as a child
        // fragment, which carries the next step.
        binding.layoutDeleteAccount.setOnClickListener {
            GeneralUtils.showDialogV4(activity,
                "Xác nhận xóa tài khoản vĩnh viễn",
                "Bạn sắp xóa vĩnh viễn tài khoản của mình. Nếu bạn chắc chắn xóa, hãy nhấp vào Xóa tài khoản. Sau khi xác nhận, tài khoản của bạn sẽ bị xóa vĩnh viễn. Bạn không thể truy xuất bất kì nội dung hay thông tin nào về tài khoản này.",
                "Xóa tài khoản",
                "Hủy",
                R.drawable.ic_dialog_fail_v4,
                object : OnDialogListener {
                    override fun onConfirmButtonClick() {
                        val loginFragment = UserEnterPasswordFragmentV4.newInstance(
                            false, null, null, false, true
                        )
                        loginFragment.show(childFragmentManager, loginFragment.tag)
                    }

                    override fun onCancelButtonClick() {}
                })
        }
    }

    private var broadCastRecv: BroadcastReceiver? = null

    /**
     * The flag is cleared before the asynchronous call, so a resume or broadcast arriving during
     * the request does not start a second login. On success it hops to the UI thread for
     * initLogin(true) if still attached; a failed login does nothing.
     */
    private fun autoLogin() {
        if (!GeneralUtils.isUpdateUser()) {
            return
        }
        GeneralUtils.setUpdateUser(false)
        ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
            override fun onLogin(hasLogin: Boolean) {
                if (hasLogin) {
                    if (activity != null) {
                        activity!!.runOnUiThread { initLogin(true) }
                    }
                }
            }
        })
    }

    /**
     * Keeps at most one receiver. update_user and update_data_user trigger autoLogin only while
     * the fragment is attached and visible; update_login_status calls initLogin(false).
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) return

        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action.equals("update_user") || intent.action.equals("update_data_user")) {
                    if (isDetached || !isVisible) {
                        return
                    }
                    autoLogin()

                } else if (intent.action.equals("update_login_status")) {
                    initLogin(false)
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("update_user")
        filter.addAction("update_data_user")
        filter.addAction("update_login_status")

        // From API 33, the three-argument registerReceiver with Context.RECEIVER_EXPORTED is used.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            activity?.registerReceiver(
                broadCastRecv, filter, Context.RECEIVER_EXPORTED
            )
        } else {
            activity?.registerReceiver(broadCastRecv, filter)
        }
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires. On RESULT_OK, initLogin(false) is posted to layoutRoot so it runs on
     * the UI thread, which assumes the binding still exists.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            binding.layoutRoot.post { initLogin(false) }
        }
    }

    fun initLogin(isUpdateMainActivity: Boolean = false) {

    }
}
