/*
 * Runs the app's main bottom-tab screen inside a bottom sheet dialog fragment. It shows five pages
 * in a ViewPager2 that the user cannot swipe, so pages change only through the five tab buttons or
 * moveToTab. After the view is created, initUI reads the arguments and styles the action bar. init
 * then starts auto login, sets up the tab bar once layout is done, registers a receiver that
 * redraws the floating mission icon, and posts the pager setup. Every tab change, whether from a
 * button, a pending notification type in GeneralUtils.typeShowNotify or the TAB_POSITION argument,
 * passes through moveToTab and ends in handleOnPageSelected. That method records currentPosition
 * and selectedFragment, which the back button and the icon click later read.
 */
package vn.galnodex.istudio.v4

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
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.IconFragment
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.model.ItemPopUp
import vn.go.dradevia.util.ItemMenuInteractive
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ViewStatePagerAdapterKtx
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.TabMainTtV4Binding
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.service.fcm.MyFirebaseMessagingManager
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.v4news.NewsFragmentV4
import vn.galnodex.istudio.v4profile.TabProfileFragmentV4
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4
import vn.galnodex.istudio.zinteractive.webGame.WebGameFragment
import kotlin.math.min

class TabMainFragmentV4 : BottomSheetDialogFragment() {

    private var _binding: TabMainTtV4Binding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, where _binding is set and then
     * cleared; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    var fragmentList = arrayListOf<Fragment>()
    var selectedFragment: Fragment? = null
    var currentTabTag = ""
    var isShowActionBar = false
    var isLightTextStatus : Boolean? = null
    var itemAppConfig: ItemAppConfig? = null
    var isStopAutoRotate = false
    var topSpace: Int = 0
    var drawerToggle: ActionBarDrawerToggle? = null
    var indexMove = 0
        private set
    var isShowInteractive = false
    var isLoginShowCHatSupport = false
    private var isCanBack = true
    /**
     * The initializer sets the backing field directly, so DBGameManager.setSubChannel is called
     * only on later assignments, never for the default value.
     */
    var channel : String = ConstantTT.CHANEL_KEY
    set(value) {
        DBGameManager.setSubChannel(value)
        field = value
    }
    /**
     * Starts at -1 so the first moveToTab call never matches it and always goes through the pager;
     * handleOnPageSelected then keeps it equal to the shown page.
     */
    var currentPosition = -1
    var iconFragment: IconFragment? = null
    /**
     * Held so the same instance can be unregistered in onDestroyView; a non-null value also stops
     * initBroadcastReceiver from registering a second one.
     */
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * The config is saved under "APP_CONFIG" together with the default fragment state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("APP_CONFIG", itemAppConfig)
        super.onSaveInstanceState(outState)
    }

    companion object {
        var instance = false
        /**
         * Builds the fragment with arguments that initUI and initPager read later; index becomes
         * the first page shown, using the pager order 0 home, 1 voucher web view, 2 live, 3 my
         * voucher, 4 profile.
         */
        fun newInstance(
            index: Int = 0,
            isShowActionBar: Boolean = false,
            isLightTextStatus: Boolean? = null
        ): TabMainFragmentV4 {
            val fragment = TabMainFragmentV4()
            val bundle = Bundle()
            bundle.putInt("TAB_POSITION", index)
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar)
            // The key is written only for a non-null value, so initUI can tell "not given"
            // (isLightTextStatus stays null and the status bar is left alone) apart from an
            // explicit false.
            isLightTextStatus?.let {
                bundle.putBoolean("IS_LIGHT_TEXT_STATUS", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = TabMainTtV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(savedInstanceState)
    }

    /**
     * Reads the arguments, styles the action bar when it is shown, makes the status bar
     * transparent, and then hands over to init.
     */
    fun initUI(savedInstanceState: Bundle?) {
        isShowActionBar = arguments?.getBoolean("IS_SHOW_ACTION_BAR") ?: false
        if (arguments?.containsKey("IS_LIGHT_TEXT_STATUS") == true) {
            isLightTextStatus = arguments?.getBoolean("IS_LIGHT_TEXT_STATUS")
        }
        binding.layoutActionbar.visibility = if (isShowActionBar) View.VISIBLE else View.GONE

        if (isShowActionBar) {
            // A logo value starting with "http" is loaded as a URL; any other value is parsed as a
            // resource number, and a non-numeric value becomes null.
            if (Constant.LOGO_APP.startsWith("http")) {
                GeneralUtils.loadImage(
                    context,
                    binding.imageLogo,
                    Constant.LOGO_APP,
                    null
                )
            } else {
                GeneralUtils.loadImage(
                    context,
                    binding.imageLogo,
                    Constant.LOGO_APP.toIntOrNull(),
                    null
                )
            }
            binding.imageBgMain.visibility = View.VISIBLE
            GeneralUtils.loadImage(
                context,
                binding.imageBgMain,
                Constant.IMAGE_HEADER_APP,
                null
            )
        }
        // The back button is passed only when the action bar is visible, so the status bar layout
        // is adjusted only around a button that is actually shown.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (isShowActionBar) binding.buttonBack else null,
            isLightTextStatus
        )

        when {
            arguments != null ->{
            }
            savedInstanceState != null -> {
            }
        }

        init()
    }

    /**
     * Order matters here: the tab bar and icon wait for layout through tabMain.post, and initData
     * and initControl are posted so they run after the current message, once the view setup has
     * finished.
     */
    fun init() {
        autoLogin()
        binding.tabMain?.post {
            initTabMain()
            showIcon()
        }
        initBroadcastReceiver()
        Handler(Looper.getMainLooper()).postDelayed({
            initData()
            initControl()
        },0)
        // Registers for push messages each time the screen is initialised.
        MyFirebaseMessagingManager(requireContext()).registerFCM(null)
    }

    /**
     * Does nothing if a user is already stored; otherwise it waits for the login result before
     * doing the work that needs a user.
     */
    fun autoLogin() {
        if (DBManager.itemUser != null) return
        ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
            override fun onLogin(hasLogin: Boolean) {
                if (hasLogin) {
                    // Skips the UI work once the fragment is detached from its activity, since the
                    // callback can arrive late.
                    if (isDetached) return
                    activity?.runOnUiThread {
                        // The "voucher" notification type is handled only here, after a successful
                        // login, and is cleared once it has been used.
                        if ("voucher" == GeneralUtils.typeShowNotify) {
                            GeneralUtils.showMyVoucher(activity)
                            GeneralUtils.typeShowNotify = null
                        }
                    }
                    ServiceManager.getListUserBank(activity)
                }
            }

        })
    }

    /**
     * Sets up the tab bar. When the interactive config gives an http(s) tab icon (any letter
     * case), a server-loaded button takes over the centre tab and the built-in button is hidden.
     */
    fun initTabMain() {
        val iconTab = DBGameManager.getItemInteractiveConfig()?.iconTab
        if (iconTab?.startsWith("http", true) == true) {
            GeneralUtils.loadImageNoPlaceHolder(
                context,
                binding.buttonTabInteractiveServer,
                iconTab
            )
            binding.buttonTabInteractiveServer.visibility = View.VISIBLE
            binding.buttonTabInteractiveServer.setOnClickListener {
                moveToTab(2)
            }
            // Posted so the width is measured before rounding; a 64 px wide button gets a radius
            // of 32, which makes it a circle.
            binding.buttonTabInteractiveServer.post {
                GeneralUtils.setRound(
                    context,
                    binding.buttonTabInteractiveServer,
                    binding.buttonTabInteractiveServer.width / 2
                )
            }
            // INVISIBLE rather than GONE keeps the button's space in the row. The server button
            // only calls moveToTab(2), and handleOnPageSelected then marks this hidden button as
            // selected.
            binding.buttonTabInteractive.visibility = View.INVISIBLE
        } else {
            binding.buttonTabInteractiveServer.visibility = View.GONE
            binding.buttonTabInteractive.visibility = View.VISIBLE
        }

        binding.buttonTabInteractive.setOnClickListener {
            setSelected(it)
            moveToTab(2)
        }

        binding.btnTabHome.setOnClickListener {
            setSelected(it)
            moveToTab(0)
        }
        binding.btnTabPerson.setOnClickListener {
            setSelected(it)
            moveToTab(4)
        }
        binding.btnTabMyVoucher.setOnClickListener {
            setSelected(it)
            moveToTab(3)
        }
        binding.btnTabVoucher.setOnClickListener {
            setSelected(it)
            moveToTab(1)
        }
        binding.tabMain.visibility = View.VISIBLE
        // The bar height is read only after layout and stored in dp for other screens to use.
        binding.tabMain?.post {
            Constant.HEIGHT_TAB_BAR_BOTTOM_DP =
                GeneralUtils.convertPxToDp(binding.tabMain.height.toFloat(), requireActivity())
                    .toInt()
        }
    }
    /**
     * Clears the selected state on all five tab buttons and then selects the tapped one, so
     * exactly one tab appears active.
     */
    fun setSelected(view: View) {
        arrayOf(
            binding.btnTabHome,
            binding.btnTabVoucher,
            binding.buttonTabInteractive,
            binding.btnTabMyVoucher,
            binding.btnTabPerson
        ).forEach {
            it.isSelected = false
        }
        view.isSelected = true

    }

    /**
     * The array order matches the pager order, so the position maps straight to a button: position
     * 3 selects btnTabMyVoucher. Values above 4 are clamped to the profile button.
     */
    fun setSelected(position: Int) {
        arrayOf(
            binding.btnTabHome,
            binding.btnTabVoucher,
            binding.buttonTabInteractive,
            binding.btnTabMyVoucher,
            binding.btnTabPerson
        ).forEach {
            it.isSelected = false
        }
        arrayOf(
            binding.btnTabHome,
            binding.btnTabVoucher,
            binding.buttonTabInteractive,
            binding.btnTabMyVoucher,
            binding.btnTabPerson
        )[min(position,4)].isSelected = true
    }

    fun setCanBack(canBack: Boolean) {
        isCanBack = canBack
    }

    /**
     * Exceptions from building the pager are caught so that showNotify still runs.
     */
    fun initData() {
        startGetConfigInteractive()
        try {
            initPager()
        } catch (e: Exception) {
        }
        showNotify()
    }

    /**
     * Builds the five pages in a fixed order that must match the indexes used by the tab buttons,
     * setSelected and showNotify.
     */
    fun initPager() {
        val fragment1 = DiscoveryFragmentV4()
        val listTitle = arrayListOf<String>()
        fragmentList.add(fragment1)
        listTitle.add(getString(R.string.home))
        // Lets the home page switch tabs by simulating a tap on the matching tab button, so the
        // highlight and the page change stay consistent.
        fragment1.onClickListener = object : DiscoveryFragmentV4.OnClickListener {
            override fun onClick(type: String) {
                when (type) {
                    "my_voucher" -> binding.btnTabMyVoucher.performClick()
                    "webView" -> binding.btnTabVoucher.performClick()
                    "interactive" -> binding.buttonTabInteractive.performClick()
                }
            }
        }

        // Each page is told to draw its own header only when this screen hides its action bar.
        val fragment2 = WebviewTuongTacFragmentV4.newInstance(null, false, false, !isShowActionBar)
        fragmentList.add(fragment2)

        listTitle.add("Voucher")

        val fragment3 = InteractiveLiveStreamFragment().apply {
            val b = Bundle()
            b.putBoolean("IS_RUN_PLAY", true)
            arguments = b
        }
        fragment3.channel = channel
        fragmentList.add(fragment3)
        listTitle.add(getString(R.string.live_en))

         val fragment4 = MyVoucherFragmentV4.newInstance(false, true, !isShowActionBar, false)
        fragmentList.add(fragment4)
        listTitle.add(getString(R.string.news))
        
        
         val fragment5 = TabProfileFragmentV4.newInstance(false, false, !isShowActionBar)
        fragmentList.add(fragment5)
        listTitle.add(getString(R.string.person))

        val listFragmentAdapter = ViewStatePagerAdapterKtx(requireActivity(), fragmentList)
        // Swiping is turned off, so the page changes only through setCurrentItem in moveToTab.
        binding.viewPager?.isUserInputEnabled = false
        binding.viewPager.adapter = listFragmentAdapter
        // A limit equal to the page count keeps all five pages alive, so switching tabs does not
        // rebuild them.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        // Posted so the adapter is attached before the first page is chosen. handleOnPageSelected
        // is called directly because the callback is registered only afterwards. With TAB_POSITION
        // 3, btnTabMyVoucher is highlighted at once, and the queued setCurrentItem(3) then shows
        // the page.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                val position = arguments?.getInt("TAB_POSITION") ?: 0
                moveToTab(position)
                handleOnPageSelected(position)
                binding.viewPager?.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        handleOnPageSelected(position)
                    }
                })

            }, 0
        )
        binding.tabMain.visibility = View.VISIBLE

    }
    /**
     * Central point for every tab change: it stores the position and fragment, syncs the button
     * highlight, and calls checkRefresh on the page that is now shown.
     */
    fun handleOnPageSelected(position: Int) {
        currentPosition = position
        setSelected(position)
        val fragment = fragmentList[position]
        selectedFragment = fragment
        if (fragment is DiscoveryFragmentV4) {
            fragment.checkRefresh()
        }
        if (fragment is TabHomeFragmentV4) {
            fragment.checkRefresh()
        } else if (fragment is TabProfileFragmentV4) {
            fragment.checkRefresh()
        } else if (fragment is WebviewTuongTacFragmentV4) {
            fragment.checkRefresh()
        } else if (fragment is NewsFragmentV4) {
            fragment.checkRefresh()
        } else if (fragment is MyVoucherFragmentV4) {
            fragment.checkRefresh()
        } else if (fragment is InteractiveLiveStreamFragment) {
            fragment.checkRefresh()
            // The live page reloads only when it is the selected tab and its channel differs from
            // this screen's channel, which is copied to it first.
            if(fragment.isTabSelected && fragment.channel != channel){
                fragment.channel = channel
                fragment.initData()
            }
        }

        // Applied again on every page change so that a page cannot leave a different status bar
        // text colour behind.
        if (isLightTextStatus != null) {
            GeneralUtils.setTextStatusBars(requireActivity(),isLightTextStatus!!)
        }


    }
    /**
     * Selecting the tab that is already shown would not trigger a page change from the pager, so
     * handleOnPageSelected is posted directly. Any other valid index goes through setCurrentItem
     * and reaches handleOnPageSelected through the page-change callback.
     */
    fun moveToTab(position: Int) {
        if(currentPosition == position){
            Handler(Looper.getMainLooper()).post {
                handleOnPageSelected(position)
            }
        }else if (position < fragmentList.size) {
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    binding.viewPager?.setCurrentItem(position, false)
                } catch (e: Exception) {
                }
            },0)
        }
    }
    /**
     * Opens the web game sheet as a child fragment and passes the game URL under "data", and under
     * "height" the screen height minus the top bar height in pixels. If the bar converts to 168 px
     * on a 2000 px screen, the height passed is 1832.
     */
    fun showWebGame(urlGame: String? = null) {
        val bundle = Bundle()
        val fragmentSheetGame = WebGameFragment()
        bundle.putInt("height", ScreenSize(requireActivity()).height - GeneralUtils.convertDpToPixel(Constant.HEIGHT_TAB_BAR_TOP_DP.toFloat(),requireContext()).toInt() )
        bundle.putString("data", urlGame)
        fragmentSheetGame.arguments = bundle
        fragmentSheetGame.show(childFragmentManager, "Web")
    }

    fun initControl() {
        // On the voucher web page, back first tries to step back in the page's history; only if
        // that returns false does the activity handle back.
        binding.buttonBack.setOnClickListener{
            if(selectedFragment is WebviewTuongTacFragmentV4){
                if(back()){
                    return@setOnClickListener
                }
            }
            activity?.onBackPressed()
        }
    }

    /**
     * Returns true only when the selected page is the voucher web view and its backUrl call
     * reports true; for every other page it returns false.
     */
    fun back(): Boolean {
        val fragment = selectedFragment
        if(fragment is WebviewTuongTacFragmentV4){
            return fragment.backUrl()
        }
        return false
    }


    override fun onDestroy() {
        instance = false
        super.onDestroy()
    }

    /**
     * Runs again each time the screen comes back, so the status bar colour is restored and any
     * notification type set in the meantime is acted on.
     */
    override fun onResume() {
        super.onResume()
        if (isLightTextStatus != null) {
            GeneralUtils.setTextStatusBars(requireActivity(),isLightTextStatus!!)
        }
        showNotify()
    }
    override fun onPause() {
        super.onPause()
    }


    fun startGetConfigInteractive() {
    }

    /**
     * Consumes the pending notification type once. The tabs have no video or news page, so those
     * types open their lists. A null or unknown type only clears the value.
     */
    fun showNotify() {
        if ("interactive" == GeneralUtils.typeShowNotify) {
            showInteractive()
        } else if ("forum" == GeneralUtils.typeShowNotify) {
            showForum()
        } else if ("video" == GeneralUtils.typeShowNotify) {
            // With IS_SHOW_FORUM on, a video notification opens tab 3 inside this screen;
            // otherwise it opens a separate activity for videos.
            activity?.runOnUiThread {
                if (Constant.IS_SHOW_FORUM ) {
                    moveToTab(3)
                } else {
                    GeneralActivityV4.startActivity(activity, "video")
                }
            }
        } else if ("news" == GeneralUtils.typeShowNotify) {
            activity?.runOnUiThread {
                if (Constant.IS_SHOW_FORUM  ) {
                    moveToTab(4)
                } else {
                    GeneralActivityV4.startActivity(activity, "news")
                }
            }
        } else if ("home" == GeneralUtils.typeShowNotify) {
            activity?.runOnUiThread {
                moveToTab( 0)
            }
        } else if ("personal" == GeneralUtils.typeShowNotify) {
            activity?.runOnUiThread {
                // The profile tab is opened after a 100 ms delay instead of at once.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        moveToTab(4)
                    }, 100
                )
            }
        }
        // The value is cleared straight away, before the runOnUiThread blocks run; none of those
        // blocks read it again, so clearing it here does not affect them.
        GeneralUtils.typeShowNotify = null
    }

    fun showInteractive() {
        activity?.runOnUiThread {
            // performClick runs the button's own listener, so the highlight and moveToTab(2)
            // follow the same path as a real tap.
            binding.buttonTabInteractive?.performClick()
        }
    }

    fun showForum() {
        activity?.runOnUiThread {
            moveToTab(1)
        }
    }


    override fun onDestroyView() {
        // Unregistered before the binding is cleared, because the receiver's showIcon reads the
        // binding.
        unRegisterBroadCastReceiver()
        super.onDestroyView()
        _binding = null
    }
    private fun unRegisterBroadCastReceiver() {
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                // The field is cleared only when unregistering succeeds; if it fails, the
                // exception is logged and the old reference is kept.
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
                // The receiver's work is posted to the main thread because showIcon changes views.
                Handler(Looper.getMainLooper()).post {
                    showIcon()
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("update_interactive_config")
        // From API 33 the export flag can be given. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // outside the app with this action away from the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(broadCastRecv, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, filter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }
    }

    /**
     * Shows or replaces the floating mission icon in frameLayoutDialog1, and is called on first
     * layout and on each config update broadcast.
     */
    private fun showIcon() {
        // Nothing changes when the shown icon already matches the configured one; this is also the
        // case when there is no icon and no config, since null equals null.
        if (iconFragment?.icon == DBGameManager.getItemInteractiveConfig()?.iconMission){
            return
        }
        // The old icon is dismissed before the new one is shown, so only one mission icon is on
        // screen.
        iconFragment?.dismiss()
        iconFragment = IconFragment.showIconMission(
            activity,
            binding.frameLayoutDialog1,
            object : IconFragment.OnClickIconListener {
                override fun onCloseButton() {
                    super.onCloseButton()
                }
                override fun onClick(
                    itemSocket: ItemSocket?,
                    iconFragment: IconFragment?,
                    itemMenuInteractive: ItemMenuInteractive?
                ){
                    // Pauses the live stream page when it is the one shown, before a popup opens
                    // over it.
                    val fragment = selectedFragment
                    if (fragment is InteractiveLiveStreamFragment) {
                        fragment.pauseFragment()
                    }
                    // A missing mission type defaults to "mission" in the shared config, so the
                    // fallback popup below always gets a type whenever a config exists.
                    DBGameManager.getItemInteractiveConfig()?.iconMissionType = DBGameManager.getItemInteractiveConfig()?.iconMissionType ?: "mission"
                    // A tapped menu item supplies its own content type, data and title; without
                    // one, the popup is built from the config's mission type and id.
                    if(itemMenuInteractive != null){
                        GeneralUtils.clickPopup(context,
                            ItemPopUp(
                                null,
                                null,
                                null,
                                itemMenuInteractive.contentType,
                                itemMenuInteractive.data,
                                itemMenuInteractive.title
                            )
                        )
                    }else{
                        GeneralUtils.clickPopup(context,
                            ItemPopUp(
                                null,
                                null,
                                null,
                                DBGameManager.getItemInteractiveConfig()?.iconMissionType,
                                DBGameManager.getItemInteractiveConfig()?.iconMissionId,
                                null
                            )
                        )
                    }
                }
            })

    }


}
