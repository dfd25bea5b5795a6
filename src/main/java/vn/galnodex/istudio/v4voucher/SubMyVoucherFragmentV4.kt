/*
 * Shows a pager of voucher sub-tabs built from the ItemBaseCategory in the arguments, with one
 * VoucherFragmentV4 per entry of its subTab list. onViewCreated registers a receiver for
 * login-status broadcasts and, when auto refresh is on, calls checkRefresh, which runs init once
 * per view. init sets up the action bar and status bar, makes sure a user is stored (auto-login if
 * not), then checkLogin reads the tabs and builds the pager. A login broadcast reloads the tabs at
 * once while the fragment is resumed, or sets isCheckLogin so onResume reloads them. onDestroyView
 * cancels the request, unregisters the receiver, drops the binding and resets the init guard.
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

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.VoucherActivity
import vn.galnodex.istudio.adapter.ViewStatePagerAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentSubMyVoucherV4Binding
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.voucher.ItemBaseCategory

class SubMyVoucherFragmentV4 : Fragment() {
    companion object {
        fun newInstance(
            itemBaseCategory: ItemBaseCategory,
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = false,
            isShowTopSpace: Boolean? = true
        ): SubMyVoucherFragmentV4 {
            val fragment = SubMyVoucherFragmentV4()
            val b = Bundle()
            // Null arguments fall back to false, true and true. All three keys are always written
            // here, so the different defaults used by the reads in onViewCreated and initData only
            // apply to bundles built elsewhere.
            b.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: false)
            b.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            b.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            // getTabData reads the category back from this "data" key.
            b.putParcelable("data", itemBaseCategory)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Null outside the view's lifetime; async callbacks check it before they touch views.
     */
    private var _binding: FragmentSubMyVoucherV4Binding? = null
    var itemBaseCategory: ItemBaseCategory? = null
    /**
     * Set by the receiver when a login broadcast arrives while the fragment is paused; onResume
     * clears it and reloads the tabs.
     */
    var isCheckLogin: Boolean = false
    var isLoading: Boolean = false
    var voucherType = 0
    var isViewCreated: Boolean = false
    /**
     * Guards init so it runs once per view; onDestroyView resets it.
     */
    var isTabSelected: Boolean = false
    /**
     * True only between onResume and onPause.
     */
    var isOnScreen = false
    var myHttpRequest: MyHttpRequest? = null
    var isShowActionBar = true
    /**
     * Kept index-aligned with tabTitleList, so page i has title i.
     */
    var fragmentList: java.util.ArrayList<Fragment> = ArrayList()
    /**
     * Assigned only in initPager; reading it earlier throws.
     */
    lateinit var itemList: java.util.ArrayList<ItemBaseCategory>
    var tabTitleList: java.util.ArrayList<String> = ArrayList()
    private var broadCastRecv: BroadcastReceiver? = null
    var savedInstanceState: Bundle? = null

    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the fragment is created. The callback reads resultCode and does nothing with it.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.resultCode
        }


    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSubMyVoucherV4Binding.inflate(inflater, container, false)
        return binding.root

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        isViewCreated = true
        // The receiver is registered before any data is loaded, so a login broadcast during
        // loading is not missed; a second call returns early.
        initBroadcastReceiver()

        val isCheckRefresh = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true
        if (isCheckRefresh) {
            checkRefresh()
        }
    }

    /**
     * Always reports the back press as not handled here.
     */
    fun back(): Boolean {
        return false
    }

    // Retries every second until the view has been created
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        init()
    }

    fun init() {
        // Makes init run at most once per view; later calls, including further
        // checkRefresh retries, return here.
        if (isTabSelected) return
        isTabSelected = true
        // initData needs the views, and initControl wires listeners after the data has started
        // loading.
        initUI()
        initData()
        initControl()
    }

    fun initUI() {

    }

    fun initData() {
        arguments?.let {
            isShowActionBar = it.getBoolean("IS_SHOW_ACTION_BAR", true)
        }

        // Visibility must be set first, because the status-bar call below chooses its view by this
        // visibility. For example, top space on with the action bar hidden passes
        // layoutActionbarParent.
        binding.layoutActionbar.visibility = if (isShowActionBar) View.VISIBLE else View.GONE

        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (isShowTopSpace)
                if (binding.layoutActionbar.visibility == View.VISIBLE) binding.layoutActionbar else binding.layoutActionbarParent
            else
                null, false
        )

        binding.layoutActionbarVoucherSearch.setVisibility(View.INVISIBLE)
        binding.textActionbarTitle.visibility = View.VISIBLE


        // With no stored user, tabs load only after the auto-login callback. It is moved to the UI
        // thread and skipped if the view was destroyed meanwhile. hasLogin is ignored, so tabs
        // load whether or not the login succeeded.
        if (DBManager.getItemUser() == null) {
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
    }

    fun checkLogin() {
        DBManager.getItemUser()
        getTabData()
    }

    /**
     * Missing data or a null subTab leaves the current pager as it is.
     */
    fun getTabData() {
        arguments?.let {
            val itemBaseCategory: ItemBaseCategory? =
                it.getParcelable<ItemBaseCategory>("data")
            if (itemBaseCategory != null) {
                this@SubMyVoucherFragmentV4.itemBaseCategory = itemBaseCategory
                val subTab = itemBaseCategory.subTab
                subTab?.let {
                    initPager(it)
                }
            }
        }
    }

    fun initPager(list: ArrayList<ItemBaseCategory>) {
        binding.layoutTab.setVisibility(View.VISIBLE);
        fragmentList.clear();
        tabTitleList.clear();
        itemList = list
        for (item in itemList) {
            // Each child item is changed in place to carry the parent's id, or 0 when there is no
            // parent category, before it is put into the child's bundle.
            item.parentId = itemBaseCategory?.id ?: 0
            val bundle = Bundle()
            bundle.putParcelable("data", item)
            // Every child gets voucher type 1.
            bundle.putInt(
                "VOUCHER_TYPE",
                1
            )
            val fragment = VoucherFragmentV4()
            fragment.arguments = bundle
            fragmentList.add(fragment)
            tabTitleList.add(item.name ?: "")
        }
        val adapter = ViewStatePagerAdapter(childFragmentManager, fragmentList, tabTitleList)
        binding.viewPager.adapter = adapter
        // The limit equals the page count, so every child stays alive. For example, 4 tabs give a
        // limit of 4.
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

            override fun onPageScrollStateChanged(state: Int) {}
        })


        // With one page or none, the tab strip is hidden and no tab margins are set.
        if (fragmentList.size <= 1) {
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.tabLayout.visibility = View.VISIBLE
            binding.tabLayout.setupWithViewPager(binding.viewPager)

            val tabCount: Int = binding.tabLayout.getTabCount()
            for (i in 0 until tabCount) {
                // The TabLayout's first child is the strip that holds the tab views, so child i of
                // it is tab i.
                val tabContainer: ViewGroup =
                    binding.tabLayout.getChildAt(0) as ViewGroup
                val tab: View = tabContainer.getChildAt(i)

                val tabLayoutParams =
                    tab.layoutParams as ViewGroup.MarginLayoutParams
                // The first tab gets a dimen_0 left margin and the others dimen_3. Every tab gets
                // a dimen_3 right margin.
                tabLayoutParams.setMargins(
                    if (i == 0) resources.getDimensionPixelSize(R.dimen.dimen_0) else resources.getDimensionPixelSize(
                        R.dimen.dimen_3
                    ),
                    0,
                    resources.getDimensionPixelSize(R.dimen.dimen_3),
                    0
                )
                tab.layoutParams = tabLayoutParams
                tab.requestLayout()
            }
        }

        // ViewPager does not fire onPageSelected for the first page when the adapter is set, so
        // page 0 is refreshed here.
        handleOnPageSelected(0)
    }

    fun handleOnPageSelected(position: Int) {
        // Avoids an index error when there are no tabs; positions come from the pager, so they
        // stay within fragmentList.
        if (fragmentList.size == 0) return;

        val fragment = fragmentList.get(position)
        if (fragment is VoucherFragmentV4)
            fragment.refreshData()
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            // Inside VoucherActivity, back goes through goBack(true); elsewhere the activity's
            // normal back handling runs.
            if (activity is VoucherActivity) {
                val activity = activity as VoucherActivity
                activity.goBack(true)
            } else {
                activity?.onBackPressed()
            }
        }


        // Does nothing outside VoucherActivity.
        binding.buttonVoucherStore.setOnClickListener {
            if (activity is VoucherActivity) {
                val activity = activity as VoucherActivity
                activity.showVoucherStoreFragment()
            }
        }

        // Tapping the notice text reads the tabs again from the arguments.
        binding.textNotify.setOnClickListener {
            getTabData()
        }
    }

    override fun onResume() {
        super.onResume()
        isOnScreen = true
        // Runs the reload that was held back while the fragment was paused.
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
        // The request and receiver are stopped before the binding is cleared, so their callbacks
        // can't run against a destroyed view. The guard is reset so a recreated view runs init
        // again.
        myHttpRequest?.cancel()
        unregisterBroadcastReceiver()
        super.onDestroyView()
        _binding = null
        isTabSelected = false
    }

    fun refreshData() {
        getTabData()
    }

    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) return
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts that arrive after the fragment is detached are ignored.
                if (isDetached) return
                if (isOnScreen) {
                    checkLogin()
                } else {
                    isCheckLogin = true
                }
            }
        }
        val iFilter = IntentFilter()
        iFilter.addAction("update_login_status")
        // Android 13 and later use the platform call with the not-exported flag. Older versions go
        // through ContextCompat with the same flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(
                broadCastRecv,
                iFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, iFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }
    }

    private fun unregisterBroadcastReceiver() {
        if (broadCastRecv != null) {
            try {
                // With no activity, nothing is unregistered but the field is still cleared. If
                // unregistering throws, the field stays set, so initBroadcastReceiver won't
                // register again.
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
