/*
 * Shows a profile tab with a header, a list of policy links and rows that open other screens. The
 * header switches between a logged-out prompt and the signed-in user's avatar, name, phone, money
 * and chip values. Setup starts in onViewCreated and goes through checkRefresh and init, which
 * calls initUI, then initData (receiver, header, policy rows), then initControl. A broadcast
 * receiver set up in initData redraws the header when the login state changes, and on user-update
 * actions while resumed it runs an auto-login first. onDestroyView unregisters the receiver and
 * resets the view flags, so the next view runs setup again.
 */
package vn.galnodex.istudio.v4profile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.common.reflect.TypeToken
import java.lang.reflect.Type
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentProfileV4Binding
import vn.galnodex.istudio.databinding.LayoutPolicyTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4

class TabProfileFragmentV4 : Fragment() {

    companion object {
        /**
         * A null argument falls back to its default: auto refresh true, action bar false, top
         * space true. Calling newInstance() therefore stores true for IS_SHOW_TOP_SPACE, even
         * though initUI reads that key with a default of false.
         */
        fun newInstance(isCheckRefresh : Boolean? = true, isShowActionBar : Boolean? = false, isShowTopSpace : Boolean? = false) : TabProfileFragmentV4 {
            val tab = TabProfileFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            tab.arguments = bundle
            return tab
        }
    }

    var myHttpRequestUploadImage: MyHttpRequest? = null
    private var broadCastRecv: BroadcastReceiver? = null
    var myHttpRequestUpdateProfile: MyHttpRequest? = null
    /**
     * Holds the user read in the last initLogin call, or null when logged out. The layoutLogin and
     * layoutInvite click handlers use this cached value rather than reading DBManager again.
     */
    var itemUser: ItemUser? = null

    /**
     * Guards init so setup runs only once per view; onDestroyView sets it back to false.
     */
    var isTabSelected = false
    /**
     * Set in onViewCreated and cleared in onDestroyView. checkRefresh and initLogin check it
     * before touching binding.
     */
    var isViewCreated = false
    var onShowListener: OnShowListener? = null
    var onCreateViewListener: OnCreateViewListener? = null

    /**
     * True only between onResume and onPause. The receiver uses it so that auto-login runs only
     * while the tab is in the foreground.
     */
    var isOnScreen: Boolean = false

    private var _binding: FragmentProfileV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the !! throws once _binding is
     * null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        _binding = FragmentProfileV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is set before the listeners and checkRefresh run, so a checkRefresh called from
        // here goes straight to init without the delayed retry.
        isViewCreated = true
        onShowListener?.onViewCreated()
        onCreateViewListener?.onCreated()
        val isCheckRefresh: Boolean = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true
        if (isCheckRefresh) {
            checkRefresh()
        }
    }

    /**
     * When a caller reaches this before the view exists, it re-posts itself on the main looper
     * every 1000 ms until onViewCreated has set isViewCreated.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    /**
     * isTabSelected makes setup run once per view. This keeps policy rows from being added
     * twice and the receiver from being registered twice.
     */
    fun init() {
        if (isTabSelected) {
            return
        }
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        val isShowActionBar = arguments?.getBoolean("IS_SHOW_ACTION_BAR", false) ?: false
        // The false default applies only when the key is missing; newInstance always writes the
        // key.
        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false
        if (isShowActionBar) {
            binding.layoutActionbar.visibility = View.VISIBLE
        } else {
            binding.layoutActionbar.visibility = View.GONE
        }

        binding.layoutPerson.let {
            // layoutPerson is passed only when the top-space flag is set; otherwise null goes in
            // its place.
            GeneralUtils.setFullStatusTransparent(
                    requireActivity(),
                    if (isShowTopSpace) it else null,
                    null
            )
        }
    }

    fun initData() {
        // The receiver is registered before the first header draw, so a login-status broadcast
        // sent after this point also redraws the header.
        initBroadcastReceiver()

        initLogin()
        initLayoutPolicy()
    }

    fun initLayoutPolicy() {
        // The policy config is a JSON array of ItemNews. Each entry becomes one row added to
        // layoutPolicy, and an empty or missing string adds nothing.
        val policyListString = DBGameManager.getItemInteractiveConfig()?.policy
        if (!policyListString.isNullOrEmpty()) {
            val mGson = GeneralUtils.gson
            val type: Type = object : TypeToken<ArrayList<ItemNews?>>() {}.type
            var policyList: ArrayList<ItemNews>? = null
            try {
                // A parse failure is only logged and leaves policyList null, so no rows are added.
                policyList = mGson.fromJson(policyListString, type) as ArrayList<ItemNews>
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            if (!policyList.isNullOrEmpty()) {
                for (item in policyList) {
                    val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val bindingItem = LayoutPolicyTtBinding.inflate(inflater, binding.layoutPolicy, false)
                    val layoutItem: View = bindingItem.root
                    // Each row opens its own item's url, passed through ConstantTT.validApiGameTT,
                    // in the web view activity.
                    bindingItem.layoutItemPolicy.setOnClickListener { GeneralActivityV4.startWebviewActivity(activity, ConstantTT.validApiGameTT(item.url)) }
                    bindingItem.text.text = item.name
                    // An image is loaded only when the item has one; otherwise the icon keeps
                    // whatever the row layout defines.
                    if (!item.image.isNullOrEmpty()) {
                        GeneralUtils.loadImage(context, bindingItem.ic, item.image)
                    }

                    binding.layoutPolicy.addView(layoutItem)
                }
            }
        }

    }

    fun initLogin() {
        // The receiver can call this, so it returns early when no view exists instead of
        // dereferencing a null binding.
        if (!isViewCreated) {
            return
        }

        binding.textMsgIntro.text = "Nhận thêm nhiều ưu đãi khi mời bạn bè sử dụng ${context?.resources?.getString(R.string.app_name)} thành công!!!"

        // The user is read again from DBManager on every call, so each redraw reflects the latest
        // stored user.
        this.itemUser = DBManager.getItemUser()
        // Logged out: shows the default avatar and a login prompt, and hides the info, layoutGit
        // and setup rows.
        if (itemUser == null) {
            binding.imageAvatar.setImageResource(R.drawable.ic_avatar_no_user_v4)
            binding.textName.text = "Người dùng ẩn danh"
            binding.textPhone.text = "Đăng nhập"
            binding.layoutInfo.visibility = View.GONE
            binding.layoutLogin.visibility = View.VISIBLE
            binding.layoutGit.visibility = View.GONE
            binding.layoutSetup.visibility = View.GONE
        } else {
            GeneralUtils.loadImage(context, binding.imageAvatar, itemUser!!.avatar, true, 4, R.drawable.ic_avatar_no_user_v4)
            binding.textName.text = itemUser!!.fullname
            // Falls back to placeholder text only when phone is null. An empty phone string is
            // shown as it is.
            binding.textPhone.text = itemUser?.phone ?: "Chưa có thông tin"

            binding.textMoney.text = TextUtil.formatPoint(itemUser!!.amount)
            binding.textChip.text = TextUtil.formatPoint(itemUser!!.chip)

            binding.layoutInfo.visibility = View.VISIBLE
            binding.layoutLogin.visibility = View.GONE
            binding.layoutGit.visibility = View.VISIBLE
            binding.layoutSetup.visibility = View.VISIBLE


        }
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener { activity?.onBackPressed() }
        binding.layoutInfoPerson.setOnClickListener {
            // Reads DBManager on each click rather than the cached itemUser, so it sees a login
            // that has happened since the last redraw.
            if (DBManager.getItemUser() == null) {
                UserLoginActivityV4.startActivity(activity)
            } else {
                GeneralActivityV4.startActivity(activity, "update_profile", null)
            }
        }
        binding.layoutLogin.setOnClickListener {
            // Uses the cached itemUser; the login row is hidden whenever initLogin found a user.
            if (itemUser == null) {
                GeneralUtils.showLogin(activity)
            }
        }
        binding.layoutChip.setOnClickListener { GeneralUtils.showHistory(activity, false) }
        binding.layoutMoney.setOnClickListener { GeneralUtils.showHistory(activity, false, "money") }
        binding.layoutTopUp.setOnClickListener {
            // The dialog goes on childFragmentManager, so it is tied to this fragment's lifetime.
            InputTopUpFragmentV4.newInstance().show(childFragmentManager, "")
        }
        binding.layoutAccount.setOnClickListener { GeneralActivityV4.startActivity(activity, "user_bank") }
        binding.layoutAbout.setOnClickListener { GeneralActivityV4.startWebviewActivity(activity, ConstantTT.validApiGameTT("mobile/support/about-us")) }
        binding.layoutSetup.setOnClickListener { GeneralActivityV4.startActivity(activity, "setup_profile") }
        binding.layoutSupport.setOnClickListener { GeneralActivityV4.startWebviewActivity(activity, ConstantTT.validApiGameTT("mobile/support/")) }
        binding.layoutMyReview.setOnClickListener { GeneralActivityV4.startActivity(activity, "my_review") }
        binding.layoutFavourite.setOnClickListener { GeneralActivityV4.startActivity(activity, "TYPE_STORE_FAVOURITE") }
        binding.layoutFollow.setOnClickListener { GeneralActivityV4.startActivity(activity, "TYPE_CHANNEL_FOLLOW") }
        binding.layoutNotify.setOnClickListener { GeneralActivityV4.startActivity(activity, "TYPE_NOTIFICATION_PROFILE") }
        binding.layoutCheckIn.setOnClickListener { GeneralActivityV4.showCheckIn(activity, true) }
        binding.layoutHistory.setOnClickListener { GeneralUtils.showHistory(activity) }

        binding.layoutInvite.setOnClickListener {
            // The refer screen opens only when the user is logged in and the config enables refer.
            // In every other case, including a missing config, the app share message is sent
            // instead.
            val isEnableRefer = DBGameManager.getItemInteractiveConfig()?.refer ?: false
            if (itemUser != null && isEnableRefer) {
                GeneralActivityV4.startActivity(activity, "refer")
            } else {
                // When the Android and iOS link constants are equal, the message shows a single
                // link; otherwise it lists both with platform labels.
                val strMsg = "Vui lòng tải app ${getString(R.string.app_name)} để nhận được nhiều ưu đãi nhé! Link tải app  ${if (Constant.LINK_APP_ANDROID == Constant.LINK_APP_IOS) Constant.LINK_APP_ANDROID else "Android:${Constant.LINK_APP_ANDROID}, app IOS ${Constant.LINK_APP_IOS}"}"
                GeneralUtils.shareApp(activity, strMsg)
            }

        }
        binding.layoutReviewApp.setOnClickListener {
            val manager = ReviewManagerFactory.create(requireContext())
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We can get the ReviewInfo object
                    val reviewInfo = task.result
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels any request still held in these fields, so its callback does not outlive the
        // fragment.
        myHttpRequestUploadImage?.cancel()
        myHttpRequestUpdateProfile?.cancel()

        super.onDestroy()
    }

    override fun onDestroyView() {
        // The receiver is removed before binding is cleared, so no broadcast can reach initLogin
        // after the view is gone.
        unregisterBroaddcastRecv()
        super.onDestroyView()
        isViewCreated = false
        // Resetting both flags lets the next view run init again and rebuild its policy rows and
        // receiver.
        isTabSelected = false
        _binding = null
    }

    /**
     * broadCastRecv is cleared only after a successful unregister, and both exception types are
     * just logged.
     */
    private fun unregisterBroaddcastRecv() {
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isOnScreen = true
    }

    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

    /**
     * Registers at most once per view. Because unregisterBroaddcastRecv clears the field only
     * after a successful unregister, a failed unregister also blocks re-registration here.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) {
            return
        }

        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The two user-update actions trigger auto-login only when the fragment is
                // attached and resumed. The login-status action redraws the header every time, and
                // initLogin then checks whether a view exists.
                if (intent.action.equals("update_user") || intent.action.equals("update_data_user")) {
                    // update user
                    if (!this@TabProfileFragmentV4.isDetached && isOnScreen) {
                        autoLogin()
                    }
                } else if (intent.action.equals("update_login_status")) {
                    // update login status
                    initLogin()
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("update_user")
        intentFilter.addAction("update_data_user")
        intentFilter.addAction("update_login_status")
        // The flag overload exists from API 33. RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps away from these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            broadCastRecv?.let { activity?.registerReceiver(it, intentFilter,
                    Context.RECEIVER_NOT_EXPORTED
            ) }
        } else {
            // Below API 33 this goes through ContextCompat with the same not-exported flag; it
            // does nothing when the fragment has no activity.
            activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }
    }

    private fun autoLogin() {
        // The shared flag is reset before the request starts, so one set flag triggers one
        // auto-login even if several broadcasts arrive.
        if (GeneralUtils.isUpdateUser) {
            GeneralUtils.isUpdateUser = false
            ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
                override fun onLogin(isSuccess: Boolean) {
                    if (isSuccess) {
                        // A successful login redraws the header on the UI thread, because
                        // initLogin writes to views. A failed login leaves the header as it is.
                        activity?.runOnUiThread {
                            initLogin()
                        }
                    }
                }
            })
        }

    }
}
