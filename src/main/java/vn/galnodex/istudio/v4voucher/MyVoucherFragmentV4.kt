/*
 * Shows the signed-in user's voucher tabs, or a prompt to log in when no user is stored. The first
 * load runs once the view exists and goes through init, which reads the display flags from the
 * arguments, sets up the bars, and calls checkLogin. checkLogin either shows the login prompt or
 * calls getTabData, which fetches the categories and builds one SubMyVoucherFragmentV4 page per
 * category. An activity-level broadcast receiver and the onResume/onPause visibility flag decide
 * whether a login change is handled at once or on the next resume. onDestroyView cancels the
 * request, unregisters the receiver and resets the flags so a new view can load again.
 */
package vn.galnodex.istudio.v4voucher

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

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.VoucherActivity
import vn.galnodex.istudio.adapter.ViewStatePagerAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentMyVoucherV4Binding
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import vn.galnodex.istudio.voucher.ItemBaseCategory

class MyVoucherFragmentV4 : Fragment() {

    companion object {
        /**
         * A null argument falls back to the same default as an omitted one. The back-button flag
         * is stored under the key "back", which initData reads back.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = false,
            isShowTopSpace: Boolean? = true,
            isShowBackButton: Boolean? = true
        ): MyVoucherFragmentV4 {
            val bundle = Bundle()
            val fragment = MyVoucherFragmentV4()
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            bundle.putBoolean("back", isShowBackButton ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentMyVoucherV4Binding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so async callbacks that may outlive the view
     * either check _binding or check isDetached/isAdded before using it.
     */
    private val binding get() = _binding!!

    var isShowActionBar = true
    var isShowBackButton = true
    lateinit var itemList: ArrayList<ItemBaseCategory>
    var fragmentList = ArrayList<Fragment>()
    var tabTitleList = ArrayList<String>()

    var savedInstanceState: Bundle? = null

    var isCheckLogin: Boolean = false
    var isTabSelected: Boolean = false
    var isViewCreated: Boolean = false
    var myHttpRequest: MyHttpRequest? = null
    var isLoading: Boolean = false

    var voucherType = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyVoucherV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        // The comparison with false means absent arguments also trigger a refresh: with no bundle
        // the left side is null, and null != false is true.
        if (this.arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) != false) {
            checkRefresh()
        }
    }

    /**
     * Can be called from outside before the view exists; it then re-posts itself on the main
     * looper every 1000 ms until onViewCreated has set isViewCreated.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                checkRefresh()
            }, 1000)
            return
        }

        init()
    }

    fun init() {
        // Runs at most once per view, because the flag is cleared in onDestroyView.
        if (isTabSelected) {
            return
        }

        isTabSelected = true

        // initData may already start the tab request through checkLogin; the click listeners are
        // attached afterwards in initControl.
        initUI()
        initData()
        initControl()
    }

    var isOnScreen = false

    fun initUI() {

    }

    fun initData() {
        // When no bundle is present, the action bar stays at its field default of true, while
        // newInstance stores false unless asked otherwise.
        arguments?.let { isShowActionBar = it.getBoolean("IS_SHOW_ACTION_BAR", true) }
        isShowBackButton = arguments?.getBoolean("back") ?: true

        binding.layoutActionbar.visibility = if (isShowActionBar) View.VISIBLE else View.GONE

        if (isShowBackButton) {
            binding.buttonBack.visibility = View.VISIBLE
            binding.textActionbarTitle.visibility = View.VISIBLE
            binding.textTitle.visibility = View.GONE
        } else {
            binding.buttonBack.visibility = View.GONE
            binding.textActionbarTitle.visibility = View.GONE
            binding.textTitle.visibility = View.VISIBLE
        }

        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false

        // The status-bar spacing goes to whichever bar is visible: the action bar when shown,
        // otherwise the tab layout. If the top-space flag is false, null is passed instead.
        val layout: ViewGroup =
            if (binding.layoutActionbar.visibility == View.VISIBLE) binding.layoutActionbar else binding.layoutTab

        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (isShowTopSpace) layout else null,
            null
        )
        if (DBManager.getItemUser() == null) {
            // The hasLogin result is ignored here; checkLogin reads DBManager again and picks the
            // prompt or the tabs from whatever is stored after the attempt.
            ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {
                    activity?.runOnUiThread {
                        if (_binding != null) checkLogin()
                    }
                }
            })
        } else {
            checkLogin()
        }

        initBroadcastReceiver()
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            val activity = activity
            if (activity is VoucherActivity) ((activity as VoucherActivity?)!!).goBack(true)
            else activity?.onBackPressed()
        }

        // Tapping the error text retries the tab request.
        binding.textNotify.setOnClickListener { getTabData() }

        binding.layoutChip.setOnClickListener { GeneralUtils.showHistory(activity) }

        binding.buttonLogin.setOnClickListener {
            val intent = Intent(activity as Context, UserLoginActivityV4::class.java)
            // The launcher result is not used; a login made there reaches this screen through the
            // broadcast receiver, which sets isCheckLogin while this fragment is paused, so
            // onResume then calls checkLogin.
            resultLauncher.launch(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        isOnScreen = true
        // Replays a login check that was deferred while the fragment was off screen.
        if (isCheckLogin) {
            isCheckLogin = false
            checkLogin()
        }
    }

    override fun onPause() {
        super.onPause()

        isOnScreen = false
    }

    override fun onDestroyView() {
        // Cancelling the stored request and clearing isLoading lets the next view start a fresh
        // load. Without this reset, getTabData would return early forever.
        myHttpRequest?.cancel()
        isLoading = false
        unregisterBroadcastReceiver()
        super.onDestroyView()
        _binding = null
        isTabSelected = false
    }

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.resultCode
    }

    fun back(): Boolean {
        return false
    }

    fun checkLogin() {
        val itemUser = DBManager.getItemUser()
        if (itemUser == null) {
            // No stored user: the notify area shows the login button, and the tabs, chip badge and
            // spinner are hidden.
            binding.layoutNotify.visibility = View.VISIBLE

            // show chung
            binding.buttonLogin.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.GONE
            binding.layoutChip.visibility = View.GONE
            binding.loadingTab.visibility = View.GONE

            // icon
            binding.iconNotify.setImageResource(R.drawable.ic_not_login_voucher_v4)
        } else {
            // The chip balance badge appears only in the variant without a back button.
            if (!isShowBackButton) binding.layoutChip.visibility = View.VISIBLE

            // The user's chip count is formatted by TextUtil.formatPoint and followed by the word
            // " Chip".
            val chip = TextUtil.formatPoint(itemUser.chip) + " Chip"
            binding.textChip.text = chip

            binding.layoutNotify.visibility = View.GONE

            getTabData()
        }
    }

    fun getTabData() {
        // The spinner is shown before the isLoading check, so a repeated call during a load still
        // shows it and then returns without a second request.
        activity?.runOnUiThread {
            binding.textNotify.visibility = View.GONE
            binding.loadingTab.visibility = View.VISIBLE
        }

        if (isLoading) {
            return
        }

        isLoading = true
        // The request URL is built by ServiceUtilTT from the relative path
        // "v4/my-voucher/tab-voucher".
        var validApi: String = ServiceUtilTT.validAPITT(context, "v4/my-voucher/tab-voucher")

        ServiceManager.getBaseCategoryVoucher(
            requireActivity(),
            validApi,
            object : ServiceManager.OnBaseCategoryRequestListener {
                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    // Kept so onDestroyView can cancel this request.
                    this@MyVoucherFragmentV4.myHttpRequest = myHttpRequest
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    itemList: ArrayList<ItemBaseCategory>?
                ) {
                    // Cleared before the detach check, so a response that arrives after the
                    // fragment has left still unblocks later loads.
                    isLoading = false

                    if (isDetached || !isAdded) return
                    activity?.runOnUiThread {
                        binding.loadingTab?.visibility = View.GONE
                        binding.layoutNotify?.visibility = View.GONE
                    }
                    // Pages are built only for a successful, non-empty list. A failure or an empty
                    // list shows the server message with the not-found icon and hides the login
                    // button.
                    if (isSuccess && itemList != null && itemList.size != 0) {
                        activity?.runOnUiThread {
                            binding.tabLayout?.visibility = View.VISIBLE

                            initPager(itemList)

                            binding.layoutTab?.visibility = View.VISIBLE
                        }
                    } else {
                        activity?.runOnUiThread {
                            binding.layoutNotify?.visibility = View.VISIBLE
                            binding.textNotify?.visibility = View.VISIBLE
                            binding.textNotify?.text = message
                            binding.buttonLogin?.visibility = View.GONE

                            binding.iconNotify?.setImageResource(R.drawable.ic_not_found_v4)
                        }
                    }
                }
            })
    }

    /**
     * Requires a non-empty list, because it selects position 0 at the end. Each call replaces the
     * pages and titles and sets a new adapter.
     */
    fun initPager(list: ArrayList<ItemBaseCategory>) {
        binding.layoutTab.visibility = View.VISIBLE

        fragmentList.clear()
        tabTitleList.clear()

        itemList = list

        for (itemCategory in itemList) {
            val subMyVoucher = SubMyVoucherFragmentV4.newInstance(itemCategory, false, false, false)
            fragmentList.add(subMyVoucher)

            tabTitleList.add(itemCategory.name ?: "")
        }

        val viewStatePagerAdapter = ViewStatePagerAdapter(
            childFragmentManager, fragmentList, tabTitleList
        )
        binding.viewPager.adapter = viewStatePagerAdapter
        // Setting the limit to the page count keeps every category page alive instead of
        // recreating pages while swiping.
        binding.viewPager.offscreenPageLimit = fragmentList.size

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                handleOnPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // ViewPager does not report onPageSelected for the page shown first, so the first tab is
        // refreshed by hand.
        handleOnPageSelected(0)
    }

    /**
     * Lets the selected page load its data: VoucherFragmentV4 pages get refreshData and
     * SubMyVoucherFragmentV4 pages get checkRefresh.
     */
    fun handleOnPageSelected(position: Int) {
        val fragment = fragmentList[position]
        if (fragment is VoucherFragmentV4) {
            fragment.refreshData()
        }

        if (fragment is SubMyVoucherFragmentV4) {
            fragment.checkRefresh()
        }
    }

    /**
     * Public entry point for reloading the tabs; it goes through the same isLoading guard as the
     * first load.
     */
    fun refreshData() {
        getTabData()
    }

    private var broadCastRecv: BroadcastReceiver? = null
    private fun initBroadcastReceiver() {
        // Prevents a second registration while one is active; unregisterBroadcastReceiver clears
        // the field so a later view registers again.
        if (broadCastRecv != null) {
            return
        }

        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action.equals("update_user", false) || intent.action.equals(
                        "update_data_user",
                        false
                    )
                ) {
                    // User data changed: log in again only while visible
                    if (!isDetached && isOnScreen) {
                        autoLogin()
                    }
                } else {
                    // Otherwise recheck the login now, or on the next resume
                    if (isDetached || !isOnScreen) {
                        // Actions other than the two user updates (login status and voucher
                        // reloads) land here.
                        isCheckLogin = true
                    } else {
                        val mHandler = Handler(Looper.getMainLooper())
                        // Posted to the main looper because checkLogin touches the views.
                        mHandler.post { checkLogin() }
                    }
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("update_login_status")
        filter.addAction("reload_voucher")
        filter.addAction("reload_voucher_list")
        filter.addAction("update_data_user")
        filter.addAction("update_user")

        // Android 13 and later take an explicit export flag; this receiver is registered as
        // not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) activity?.apply {
            registerReceiver(broadCastRecv, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.registerReceiver(broadCastRecv, filter)
        }
    }

    private fun unregisterBroadcastReceiver() {
        if (broadCastRecv != null) {
            try {
                // The receiver was registered on the activity, so it is unregistered there. The
                // field is cleared only after that call succeeds.
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (illegalArgumentException: IllegalArgumentException) {
                illegalArgumentException.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun autoLogin() {
        // Acts only when GeneralUtils reports a pending user update. The flag is cleared before
        // the request, so repeated broadcasts do not start more logins.
        if (GeneralUtils.isUpdateUser()) {
            GeneralUtils.setUpdateUser(false)
            ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {
                    // A failed login leaves the screen as it is, and the view is refreshed only if
                    // it still exists.
                    if (hasLogin && !isDetached) {
                        activity?.runOnUiThread {
                            if (_binding != null) checkLogin()
                        }
                    }
                }
            })
        }
    }
}
