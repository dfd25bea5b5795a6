/*
 * Runs the main screen: a five-page ViewPager2 driven by a bottom navigation menu, a fading STV
 * menu that opens bottom-sheet fragments, a utility fragment overlay, and picture-in-picture for
 * the live TV page. onCreate runs initUI, initData and initControl in that order, and initData
 * posts initPager 200 ms later, so handleOnPageSelected ignores calls until fragmentList is
 * filled. selectedFragment is the shared state: the pause and resume helpers, the PiP code and
 * both broadcast receivers act on whichever TVFragmentKtx or TabTVFragment it holds. onResume
 * registers one receiver, which finish and onDestroy release. initData registers the TT receiver,
 * which onDestroy releases, and a static instance lets other code reach the running activity.
 */
package vn.galnodex.stv.activity

import android.Manifest
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.widget.ViewPager2

import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.IconFragment
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.model.ItemPopUp
import vn.go.dradevia.util.ItemMenuInteractive
import vn.go.fenvibex.app.MDTUtilityConfig
import vn.go.fenvibex.fragment.MenuUtilFragment
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.v4user.ItemProvinceV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import vn.galnodex.stv.R
import vn.galnodex.stv.adapter.ViewStatePagerAdapterKtx
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.app.DBManager
import vn.galnodex.stv.app.Loggers
import vn.galnodex.stv.app.MyApplication
import vn.galnodex.stv.databinding.ActivityMainBinding
import vn.galnodex.stv.fragment.CategoryFragment
import vn.galnodex.stv.fragment.LoginFragment
import vn.galnodex.stv.fragment.SearchFragment
import vn.galnodex.stv.fragment.SettingFragment
import vn.galnodex.stv.fragment.TVFragmentKtx
import vn.galnodex.stv.fragment.TabHomeFragment
import vn.galnodex.stv.fragment.TabTVFragment
import vn.galnodex.stv.fragment.TabVideoFragment
import vn.galnodex.stv.listener.OnDialogListener
import vn.galnodex.stv.model.ItemCategory
import vn.galnodex.stv.model.ItemChannel
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.service.MyFirebaseMessagingManager
import vn.galnodex.stv.service.ServiceManager
import vn.galnodex.stv.theme.ThemeList

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Assigned in onCreate and cleared in onDestroy, so getInstance returns null before
         * creation and after destruction unless setInstance overrides it.
         */
        private var instance: MainActivity? = null

        fun getInstance(): MainActivity? {
            return instance
        }

        fun setInstance(instanceActivity: MainActivity?) {
            instance = instanceActivity
        }
    }

    /**
     * Assigned only in handleOnPageSelected from fragmentList, so it stays null until the first
     * tab selection; pause, resume, PiP and receiver code branch on its runtime type.
     */
    var selectedFragment: Fragment? = null
        private set

    private lateinit var binding: ActivityMainBinding

    /**
     * Built as baseTabTag plus the page index; selecting page 2 gives "TabMainActivity_2".
     */
    var currentTabTag: String? = null

    private var mDrawerToggle: ActionBarDrawerToggle? = null

    private var utilityFragment: MenuUtilFragment? = null

    private var viewPagerAdapter: ViewStatePagerAdapterKtx? = null
    private val baseTabTag = "TabMainActivity_"

    /**
     * initPager fixes the page order as 0 home, 1 video, 2 live TV, 3 news, 4 audio;
     * checkSelectedMainTab's positions and the bottom menu indexes both rely on this order.
     */
    private var fragmentList = arrayListOf<Fragment>()
    /**
     * True between onResume and onPause; the delayed update_login_status popup checks it so
     * nothing is shown while the screen is covered.
     */
    private var isOnScreen = false
    private val isFirstVisible = true
    /**
     * False while the utility fragment reports entries on its own back stack; onKeyUp then passes
     * the back key straight to super instead of running its own back chain.
     */
    private var isCanBack = true
    /**
     * True from onStop until the next onResume; leaving PiP checks it to stop playback when the
     * window was closed rather than expanded.
     */
    private var onStop = false
    /**
     * getConfig queues the "start" popup only while this is true and clears it at once, so the
     * popup is queued at most once per activity instance.
     */
    var isStart = true

    /**
     * Its null state doubles as the registration flag used by registerBroadCast and
     * unRegisterBroadcast.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before initUI, initData and initControl, because all of
        // them read views through it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this
        DBManager.appIsRunning = true
        MDTUtilityConfig.config(this, "sonla")
        initUI()
        initData()
        initControl()
        val manager = MyFirebaseMessagingManager(this)
        // A failure in FCM registration is caught and printed, so onCreate still reaches autoLogin
        // and the permission request.
        try {
            manager.registerFCM(null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        ServiceManager.autoLogin(this, null)
        requestPermissionNotification()
    }

    /**
     * Asks only on API 33 and above, and only when POST_NOTIFICATIONS is not granted yet. The
     * result callback is empty, so a denial changes nothing here. The launcher is registered while
     * onCreate runs, which registerForActivityResult requires because it must be called before the
     * activity is started.
     */
    private fun requestPermissionNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (AppUtil.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)) return
        val requestPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { }
        requestPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.POST_NOTIFICATIONS
            )
        )
    }

    override fun onPause() {
        isOnScreen = false
        super.onPause()
    }

    private fun initUI() {
        setFullStatusTransparent()
        // Theme colours and images are read from ThemeList arrays indexed by CURRENT_POSITION, so
        // that index must be valid for every array used here and in setTabMainData.
        loadBackgroundImageTab(ThemeList.imageBgMain[ThemeList.CURRENT_POSITION])
        AppUtil.setRound(this, binding.layoutHomeActionbar.buttonSTV, R.dimen.dimen_2)
        AppUtil.setRound(this, binding.layoutHomeActionbar.buttonSearch, R.dimen.dimen_20)
        setTabMainBgColor()
        loadImageLogoActionbar()
        // Each drawer open or close invalidates the options menu so it is rebuilt for the new
        // drawer state.
        mDrawerToggle = object : ActionBarDrawerToggle(this, binding.drawerLayout, R.string.app_name, R.string.app_name) {
            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
                invalidateOptionsMenu()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                invalidateOptionsMenu()
            }

            override fun onDrawerStateChanged(newState: Int) {
                super.onDrawerStateChanged(newState)
            }
        }
        binding.drawerLayout.addDrawerListener(mDrawerToggle!!)
        mDrawerToggle?.syncState()
        setLayoutWidthLeftMenu()
    }

    private fun setTabMainBgColor() {
        // Color.parseColor throws IllegalArgumentException if the theme entry is not a colour
        // string it accepts.
        binding.tabMain?.setBackgroundColor(Color.parseColor(ThemeList.bgTabMain[ThemeList.CURRENT_POSITION]))
    }

    private fun initData() {
        val bundle = intent.extras
        // card_type is only logged; nothing else in this method depends on it.
        val type = bundle?.getString("card_type", "")
        Loggers.e("My_Check_Bundle_A", "type = $type")
        val itemNews = bundle?.getParcelable<ItemNewsKtx>("result")
        // When launched with a "result" ItemNewsKtx in the extras, the item is opened 1000 ms
        // later. That runs after the 200 ms pager setup posted below, and it checks first that the
        // activity is still alive.
        if (itemNews != null) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (!this@MainActivity.isFinishing && !this@MainActivity.isDestroyed) {
                    try {
                        AppUtil.handleOnItemClick(this, itemNews)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }, 1000)
        }

        // Runs before the pager exists; getConfig only needs frameLayoutDialog and
        // buttonInteractive from the inflated layout.
        getConfig(true)
        // The TT receiver is registered here, once per onCreate, rather than in onResume like the
        // other receiver.
        initBroadcastReceiverTT()

        Handler(Looper.getMainLooper()).postDelayed({
            if (!this@MainActivity.isFinishing && !this@MainActivity.isDestroyed) {
                initPager()
            }
        }, 200)
    }

    fun checkSelectedMainTab(itemObj: ItemCategory?) {
        // Returns when the pager or its adapter is missing, when itemObj is null, or when its type
        // is empty.
        if (binding.viewPager == null || binding.viewPager.adapter == null || itemObj == null) return
        if (MyApplication.getInstance().isEmpty(itemObj.type)) return
        var position = -1
        // Maps the category type to a page: "video" goes to 1, "news" to 3 and "audio" to 4. Any
        // other type leaves -1 and returns below. For example, type "news" with id "12" selects
        // page 3, a TabVideoFragment, and then calls checkSelectedTab("12").
        when (itemObj.type) {
            "video" -> {
                position = 1
            }
            "news" -> {
                position = 3
            }
            "audio" -> {
                position = 4
            }
        }

        // Also guards against an adapter holding fewer pages than the mapped position.
        if (position < 0 || position >= binding.viewPager.adapter!!.itemCount) return
        handleOnPageSelected(position)
        // handleOnPageSelected has just set selectedFragment to fragmentList[position].
        val fragment = selectedFragment ?: return
        if (fragment is TabVideoFragment) {
            fragment.checkSelectedTab(itemObj.id)
        }
    }

    fun openTabNews(type: String?, categoryId: String?) {
        // Ignored until initPager has filled fragmentList; despite its name it accepts any type
        // that checkSelectedMainTab maps, such as "video".
        if (type.isNullOrEmpty() || fragmentList.isEmpty()) return
        checkSelectedMainTab(ItemCategory(id = categoryId, type = type))
    }

    /**
     * Builds a fresh list of five pages and a new adapter on each call, then wires the pager and
     * the bottom menu to each other and starts on the live page.
     */
    private fun initPager() {
        setTabMainData()
        fragmentList = arrayListOf()
        //Tab home
        fragmentList.add(TabHomeFragment.newInstance())
        //Tab Video
        fragmentList.add(TabVideoFragment.newInstance("video"))
        //Tab Live
        fragmentList.add(TVFragmentKtx.newInstance())
        //Tab News
        fragmentList.add(TabVideoFragment.newInstance("news"))
        //Tab Audio
        fragmentList.add(TabVideoFragment.newInstance("audio"))

        binding.tabMain?.visibility = View.VISIBLE
        viewPagerAdapter = ViewStatePagerAdapterKtx(this, fragmentList)
        // With swiping off, pages change only through handleOnPageSelected, the bottom menu or the
        // back key.
        binding.viewPager?.isUserInputEnabled = false
        binding.viewPager?.adapter = viewPagerAdapter

        binding.viewPager?.let {
            with(AppUtil) { it.reduceDragSensitivity() }
        }

        // Marks the menu item at the pager index as checked, which assumes menu item i and page i
        // match.
        binding.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tabMain?.menu?.getItem(position)?.isChecked = true
            }
        })
        // Choosing tabTV does not switch pages directly. It shows the channel list and returns
        // false, so the item stays unchecked until a channel is picked and openTVFragment moves to
        // page 2. Any other item is looked up by its index in the menu and that page is selected,
        // and returning true checks the item.
        binding.tabMain?.setOnItemSelectedListener {
            if (it.itemId == R.id.tabTV) {
                showDialogListChannelMainBottom(true, false) { channel, _ ->
                    // Click item channel
                    openTVFragment(channel)
                }
                return@setOnItemSelectedListener false
            } else {
                for (i in 0 until binding.tabMain.menu.size()) {
                    if (binding.tabMain.menu.getItem(i).itemId == it.itemId) {
                        handleOnPageSelected(i)
                        break
                    }
                }
                return@setOnItemSelectedListener true
            }
        }
        // Starts on the live page (index 2) and opens the channel list at once.
        handleOnPageSelected(2)
        showDialogListChannelMainBottom(true, true) { channel, _ ->
            // Click item channel
            openTVFragment(channel)
        }
    }

    private fun setTabMainData() {
        Loggers.e("My_Check", "ThemeList.CURRENT_POSITION = ${ThemeList.CURRENT_POSITION}")
        // The first matching state wins, so the unchecked entry uses textTabMain and the checked
        // entry uses textTabMainSelected, both taken from the current theme.
        val textStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ), intArrayOf(
                Color.parseColor(ThemeList.textTabMain[ThemeList.CURRENT_POSITION]),
                Color.parseColor(ThemeList.textTabMainSelected[ThemeList.CURRENT_POSITION])
            )
        )
        binding.tabMain?.itemIconTintList = textStateList // set the tint list for icons
        binding.tabMain?.itemTextColor = textStateList // set the text color for labels
        //set tab live
        binding.textTitleTV.setTextColor(textStateList) // set text color for the view
        binding.imageIconTV.imageTintList = textStateList
    }

    // Tab
    fun handleOnPageSelected(position: Int) {
        // On a valid index this pauses playback on the page being left, jumps without animation,
        // and records the tag and selectedFragment. Reselecting the current player page also
        // pauses it, which openTVFragment follows with a refresh.
        if (position !in fragmentList.indices) return
        if (!isFirstVisible) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        isStopAutoRotate = true

        when (val previousFragment = selectedFragment) {
            is TVFragmentKtx -> {
                previousFragment.pausePlayer()
            }
            is TabTVFragment -> {
                previousFragment.pauseFragment()
            }
        }
        // Passing false makes the switch immediate, with no smooth scroll through the pages in
        // between.
        binding.viewPager.setCurrentItem(position, false)
        currentTabTag = baseTabTag + position
        // Positions outside fragmentList, such as before initPager has run, were ignored above.
        selectedFragment = fragmentList[position]
        showActionbar(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to all five pages, whichever one is visible.
        fragmentList.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }

        // For REQUEST_CODE_NOTIFICATION, playback on the live tab resumes only if the notification flag is
        // set. The flag is then cleared so the resume happens once.
        if (requestCode == Constant.REQUEST_CODE_NOTIFICATION) {
            if (selectedFragment != null && selectedFragment is TVFragmentKtx) {
                (selectedFragment as TVFragmentKtx).apply {
                    if (MyApplication.getInstance().dataManager.isClickNotification) {
                        this.resumePlay()
                        MyApplication.getInstance().dataManager.isClickNotification = false
                    }
                }
            }
        }
    }

    fun openTVFragment(itemObj: ItemChannel?) {
        // Switching to page 2 pauses the page being left; the live page is then refreshed with the
        // channel id, or with null when itemObj is null.
        handleOnPageSelected(2)
        if (selectedFragment is TVFragmentKtx) {
            (selectedFragment as TVFragmentKtx).refresh(itemObj?.id)
        }
    }

    private fun showUtilityFragment() {
        // The fragment is added over frameLayoutDialog without a back stack entry, so onKeyUp
        // removes it through its own utilityFragment check. Its listener keeps isCanBack in step
        // with the fragment's internal stack, and the drawer swipe stays locked until
        // removeUtilityFragment runs.
        utilityFragment = MenuUtilFragment.newInstance(null, "TIỆN ÍCH", true, true)
        utilityFragment?.setOnBackStackEntryListener(object : MenuUtilFragment.OnBackStackEntryListener {
            override fun onBackStack(backStackEntryCount: Int) {
                isCanBack = backStackEntryCount == 0
            }
        })
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up)
        ft.add(R.id.frameLayoutDialog, utilityFragment!!)
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved.
        ft.commitAllowingStateLoss()
        lockSwipeDrawerLayout()
    }

    /**
     * Reverses showUtilityFragment: slides the fragment out, unlocks the drawer, resets isCanBack
     * and resumes the player that the menu button paused.
     */
    private fun removeUtilityFragment() {
        if (utilityFragment == null) return
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_out_down, R.anim.slide_in_down)
        transaction.remove(utilityFragment!!)
        transaction.commit()
        utilityFragment = null
        unLockSwipeDrawerLayout()
        isCanBack = true
        checkResumeTV()
    }

    private fun initControl() {
        binding.buttonTabLive?.setOnClickListener {
            showDialogListChannelMainBottom(true, false) { channel, _ ->
                // Click item channel
                openTVFragment(channel)
            }
        }
        binding.layoutHomeActionbar.buttonSTV?.setOnClickListener {
            showMenuSTV()
        }
        // The button is disabled for 1000 ms to ignore repeated taps. Playback is paused while the
        // search sheet is open and resumed by its onDismiss.
        binding.layoutHomeActionbar.buttonSearch.setOnClickListener { view ->
            view.isEnabled = false
            checkPauseTV()
            val searchFragment = SearchFragment.newInstance()
            searchFragment.onDialogListener = object : OnDialogListener {
                override fun onShow() {}
                override fun onDismiss() {
                    checkResumeTV()
                }
            }
            AppUtil.showBottomSheetDialog(this, searchFragment)
            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 1000)
        }
    }

    private fun checkPauseTV() {
        // Acts only on the two player fragment types; any other page is left as it is.
        // checkResumeTV is the matching resume.
        when (val previousFragment = selectedFragment) {
            is TVFragmentKtx -> {
                previousFragment.pausePlayer()
            }
            is TabTVFragment -> {
                previousFragment.pauseFragment()
            }
        }
    }

    internal fun checkResumeTV() {
        // Does nothing once the activity is finishing or destroyed, so late dismiss callbacks do
        // not restart playback.
        if (isFinishing || isDestroyed) return
        when (val previousFragment = selectedFragment) {
            is TVFragmentKtx -> {
                previousFragment.resumePlay()
            }
            is TabTVFragment -> {
                previousFragment.resumeFragment()
            }
        }
    }

    private fun showMenuSTV() {
        // The login entry is shown only when DBManager.itemUser is null.
        binding.buttonMenuLogin.visibility = if (DBManager.itemUser != null) View.GONE else View.VISIBLE
        AppUtil.animationCrossFade(binding.layoutMenuSTV, true, null)

        // Listeners are attached again each time the menu opens. Each item follows one pattern:
        // disable for 1000 ms, fade the menu out, pause playback if it opens a sheet, and resume
        // from that sheet's onDismiss.
        binding.buttonCloseSTV.setOnClickListener { view ->
            view.isEnabled = false
            AppUtil.animationCrossFade(binding.layoutMenuSTV, false, null)
            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 1000)
        }

        binding.buttonMenuHome.setOnClickListener { view ->
            view.isEnabled = false
            AppUtil.animationCrossFade(binding.layoutMenuSTV, false, null)
            // Home needs no explicit pause because handleOnPageSelected already pauses the page
            // being left.
            handleOnPageSelected(0)
            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 1000)
        }

        binding.buttonMenuCategory.setOnClickListener { view ->
            view.isEnabled = false
            AppUtil.animationCrossFade(binding.layoutMenuSTV, false, null)
            checkPauseTV()
            val cateFragment = CategoryFragment.newInstance()
            cateFragment.onDialogListener = object : OnDialogListener {
                override fun onShow() {}
                override fun onDismiss() {
                    checkResumeTV()
                }
            }
            AppUtil.showBottomSheetDialog(this, cateFragment)
            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 1000)
        }

        binding.buttonMenuUtility.setOnClickListener { view->
            view.isEnabled = false
            AppUtil.animationCrossFade(binding.layoutMenuSTV, false, null)
            // Unlike the sheets, this path has no dismiss callback; playback resumes in
            // removeUtilityFragment.
            checkPauseTV()
            showUtilityFragment()
            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 1000)
        }

        binding.buttonMenuSetting.setOnClickListener { view ->
            view.isEnabled = false
            AppUtil.animationCrossFade(binding.layoutMenuSTV, false, null)
            checkPauseTV()
            val settingFragment = SettingFragment.newInstance()
            settingFragment.onDialogListener = object : OnDialogListener {
                override fun onShow() {}
                override fun onDismiss() {
                    checkResumeTV()
                }
            }
            AppUtil.showBottomSheetDialog(this, settingFragment)
            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 1000)
        }

        binding.buttonMenuLogin.setOnClickListener { view ->
            view.isEnabled = false
            AppUtil.animationCrossFade(binding.layoutMenuSTV, false, null)
            checkPauseTV()
            val loginFragment = LoginFragment.newInstance(LoginFragment.TYPE_LOGIN)
            loginFragment.onDialogListener = object : OnDialogListener {
                override fun onShow() {}
                override fun onDismiss() {
                    checkResumeTV()
                }
            }
            AppUtil.showBottomSheetDialog(this, loginFragment)
            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 1000)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The !! relies on initUI having created the toggle in onCreate.
        mDrawerToggle!!.onConfigurationChanged(newConfig)
        setLayoutWidthLeftMenu()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // While the utility fragment has its own back entries, the key goes to super so that
        // fragment can handle it.
        if (!isCanBack) return super.onKeyUp(keyCode, event)
        // Back is handled in a fixed order, and each step consumes the key: drawer, fragment back
        // stack, utility fragment, STV menu, return to page 0, exit dialog. For example, on page 3
        // with nothing open, the first back goes to page 0 and the second shows the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawers()
                return true
            }

            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
                return true
            }

            if (utilityFragment != null) {
                removeUtilityFragment()
                return true
            }

            val layoutMenuSTV = findViewById<RelativeLayout>(R.id.layoutMenuSTV)
            // Hides the STV menu at once, without the cross-fade that its close button uses.
            if (layoutMenuSTV.visibility == View.VISIBLE) {
                layoutMenuSTV.visibility = View.GONE
                return true
            }

            if (binding.viewPager.currentItem > 0) {
                handleOnPageSelected(0)
                return true
            }
            showExitCofirmDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onDestroy() {
        // Both the TT receiver and the receiver from registerBroadCast are released here; the
        // latter is also released in finish().
        instance = null
        // instance is already null here, so getInstance returns null for the rest of the teardown.
        MyApplication.getInstance().clearDataManager()
        unRegisterBroadcastTT()
        unRegisterBroadcast()
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncing again after onPostCreate makes the toggle indicator match a drawer state
        // restored from savedInstanceState.
        mDrawerToggle?.syncState()
    }

    private fun showActionbar(isShow: Boolean) {
        // Returns quietly when the layout has no layoutActionbar view.
        val actionbar = findViewById<View>(R.id.layoutActionbar) ?: return
        actionbar.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    // LeftMenu
    private fun setLayoutWidthLeftMenu() {

    }

    fun toggleLeftMenu() {

    }

    fun changeTheme() {
        // Called from the ACTION_CHANGE_THEME broadcast; it reloads the background and the tab
        // text and icon colours for the current theme index.
        loadBackgroundImageTab(ThemeList.imageBgMain[ThemeList.CURRENT_POSITION])
        setTabMainData()
    }

    //Nhan su kien mo thong bao
    private fun registerBroadCast() {
        // The null check means repeated onResume calls register only once. After
        // unRegisterBroadcast clears the field, the next onResume registers again.
        if (broadcastReceiver != null) {
            return
        }
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val bundle = intent.extras
                // Intents with a null or empty action are dropped.
                val action: String = intent.action ?: return
                if (action.isEmpty()) {
                    return
                }
                when (action) {
                    "ACTION_CHANGE_THEME" -> {
                        try {
                            changeTheme()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "ACTION_OPEN_NOTIFICATION" -> {
                        // A notification intent without extras, or without a "result" ItemNewsKtx,
                        // is ignored; failures while opening the item are caught.
                        if (bundle == null) {
                            return
                        }
                        try {
                            val itemNews =
                                bundle.getParcelable<ItemNewsKtx>("result")
                                    ?: return
                            AppUtil.handleOnItemClick(this@MainActivity, itemNews)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    "ACTION_VIDEO_PIP_ACTION_PAUSE" -> {
                        // Sent by the PendingIntent from getPipActions. It toggles the current
                        // player and rebuilds the PiP actions, so the icon shows the new play or
                        // pause state.
                        when (val previousFragment = selectedFragment) {
                            is TVFragmentKtx -> {
                                previousFragment.togglePlayPause()
                                updatePipParams()
                            }
                            is TabTVFragment -> {
                                previousFragment.togglePlayPause()
                                updatePipParams()
                            }
                        }
                    }
                }
            }
        }
        // Only these three actions reach the receiver.
        val filter = IntentFilter()
        filter.addAction("ACTION_OPEN_NOTIFICATION")
        filter.addAction("ACTION_CHANGE_THEME")
        filter.addAction("ACTION_VIDEO_PIP_ACTION_PAUSE")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(broadcastReceiver, filter)
        }
    }

    private fun unRegisterBroadcast() {
        // The null check stops unregisterReceiver from running twice when finish and then
        // onDestroy both call this. That matters because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver)
            broadcastReceiver = null
        }
    }

    override fun finish() {
        // Releasing here stops theme, notification and PiP broadcasts as soon as finishing starts,
        // before onDestroy.
        unRegisterBroadcast()
        super.finish()
    }

    //===================== Pip mode play video
    override fun onUserLeaveHint() {
        // onUserLeaveHint runs when the user leaves by choice, such as pressing Home, so PiP is
        // attempted only then.
        super.onUserLeaveHint()
        enterPipMode()
    }

    private fun enterPipMode() {
        // Needs AppUtil.enableVideoPiP and a player page. API 26 and above uses a 16:9 window with
        // the play/pause action, API 24 and 25 use the default parameters, and older versions do
        // nothing.
        if (AppUtil.enableVideoPiP(this)) {
            if (selectedFragment is TVFragmentKtx || selectedFragment is TabTVFragment) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val aspectRatio = Rational(16, 9)
                    val builder = PictureInPictureParams.Builder().setAspectRatio(aspectRatio)
                    builder.setActions(getPipActions())
                    enterPictureInPictureMode(builder.build())
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    enterPictureInPictureMode()
                }
            }
        }
    }

    private fun updatePipParams() {
        // Only the actions are set here; the platform merges these with the earlier parameters, so
        // the 16:9 ratio set on entry stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setPictureInPictureParams(PictureInPictureParams.Builder().setActions(getPipActions()).build())
        }
    }

    private fun getPipActions(): ArrayList<RemoteAction> {
        val actions: ArrayList<RemoteAction> = ArrayList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The icon shows pause while playing and play while paused; a page that is not a
            // player gets the pause icon.
            val playPause = if (selectedFragment is TVFragmentKtx) {
                if ((selectedFragment as TVFragmentKtx).isPlaying()) R.mipmap.ic_control_pause else R.mipmap.ic_control_play
            } else if (selectedFragment is TabTVFragment) {
                if ((selectedFragment as TabTVFragment).isPlaying()) R.mipmap.ic_control_pause else R.mipmap.ic_control_play
            } else R.mipmap.ic_control_pause
            val playPauseAction = RemoteAction(
                Icon.createWithResource(this, playPause),
                "Play/Pause",
                "Play/Pause video",
                PendingIntent.getBroadcast(
                    this, 102,
                    Intent("ACTION_VIDEO_PIP_ACTION_PAUSE"),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            actions.add(playPauseAction)
        }
        return actions
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // Entering PiP hides the tab bar, the action bar and the player controls. Leaving PiP
        // shows both bars again but not the controls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
            if (isInPictureInPictureMode) {
                binding.tabMain.visibility = View.GONE
                binding.layoutActionbar.visibility = View.GONE
                //-----------------------------------------
                if (selectedFragment is TVFragmentKtx) {
                    (selectedFragment as TVFragmentKtx).showController(false)
                } else if (selectedFragment is TabTVFragment) {
                    (selectedFragment as TabTVFragment).showController(false)
                }
            } else {
                binding.tabMain.visibility = View.VISIBLE
                binding.layoutActionbar.visibility = View.VISIBLE
                //-----------------------------------------
                // The PiP window was closed while the activity is stopped: stop playback
                if (onStop) {
                    if (selectedFragment is TVFragmentKtx) {
                        (selectedFragment as TVFragmentKtx).playWhenReady(false)
                    } else if (selectedFragment is TabTVFragment) {
                        (selectedFragment as TabTVFragment).setPlayWhenReady(false)
                    }
                }
            }
        }
    }

    //========================
    override fun onStop() {
        // Set before super so the flag is already true if the PiP window closes while the activity
        // is stopping.
        onStop = true
        super.onStop()
        Loggers.e("MainAct", "onStop")
    }

    override fun onResume() {
        // Clears the stop flag, marks the screen visible and registers the main receiver before
        // super.onResume, then logs a screen view under fa_home.
        onStop = false
        isOnScreen = true
        registerBroadCast()
        super.onResume()
        trackScreen(getString(R.string.fa_home))
        Loggers.e("MainAct", "onResume")
    }

    override fun onRestart() {
        // Runs only when returning from the stopped state, showing the interactive icon again
        // unless the user closed it.
        super.onRestart()
        checkShowIcon()
    }

    /**
     * Called with true from initData and with false from later update_interactive_config
     * broadcasts. It configures the shared module with the logo, the theme background and the icon
     * listener.
     */
    private fun getConfig(isGetConfig: Boolean) {
        val itemAppConfig = MyApplication.getInstance().dataManager.itemAppConfig
        val bgImage = "${ThemeList.imageBgMain[ThemeList.CURRENT_POSITION]}"
        // Falls back to a fixed logo when there is no app config or its logo is null.
        val logo = if (itemAppConfig == null || itemAppConfig.logo == null) "https://media.station.example/upload/files/logo/logo.png" else itemAppConfig.logo
        val notificationActivity = HandleNotificationActivity::class.java
        GeneralUtils.configAPP(
            activity = this,
            channel = "son_la",
            logo = logo,
            bgImage = bgImage,
            bgDefault = null,
            linkGooglePlay = "https://play.google.com/store/apps/details?id=YOUR_APP_ID&hl=vi",
            linkAppStore = "https://apps.apple.com/vn/app/your-app/idYOUR_APP_STORE_ID",
            isTransparent = false,
            frameLayoutInteractive = null,
            activityClass = notificationActivity,
            frameLayoutDialog = findViewById(R.id.frameLayoutDialog),
            isGetConfig = isGetConfig,
            isReloadFragment = false,
            isShowIconActionBar = true,
            buttonInteractiveColor = "",
            clickListener = getIconClickListener()
        )

        // The province is set on every call, not only the first.
        vn.galnodex.istudio.app.DBManager.setItemProvince(ItemProvinceV4(id = "9", name = "Sơn La", slug = "son-la", bin = null, region = null, status = 1))
        if (isStart) {
            isStart = false
            Handler(Looper.getMainLooper()).postDelayed({
                if (!this.isDestroyed && !this.isFinishing) {
                    GeneralUtils.showPopupType(this, "start", null)
                }
            }, 2000)
        }

        // When SharedPreferencesManager reports a device update, it flags the FCM token for update
        // and sends the current registration id.
        if (SharedPreferencesManager.isUpdateDevice(this)) {
            val serviceManager = vn.galnodex.istudio.util.ServiceManager
            serviceManager.setNeedUpdateFcmTokenForUser(this, true)
            serviceManager.sendRegistrationIdToBackend(
                this,
                MyFirebaseMessagingManager(this).getRegistrationId(this)
            )
        }
        // The click listener is attached again on every call, and the newest one replaces the
        // previous one.
        findViewById<View>(R.id.buttonInteractive).setOnClickListener {
            GeneralUtils.handleClick(this, "interactive", null)
        }
    }

    private fun checkShowIcon() {
        // Skipped after the user closed the icon, until an update_interactive_config broadcast
        // clears isClickClose.
        if (isClickClose) return
        Handler(Looper.getMainLooper()).postDelayed({
            IconFragment.show(this, findViewById(R.id.frameLayoutDialog), getIconClickListener())
        }, 200)
    }

    /**
     * Set by the icon's close button and cleared by each update_interactive_config broadcast.
     */
    private var isClickClose = false
    /**
     * The first update_interactive_config only refreshes the action bar icon; later ones also
     * rerun getConfig(false).
     */
    var isFirstGetConfig = true

    private fun getIconClickListener(): IconFragment.OnClickIconListener {
        // A new listener is created on each call; configAPP and IconFragment.show both receive
        // one.
        return object : IconFragment.OnClickIconListener {
            override fun onClick(
                itemSocket: ItemSocket?,
                iconFragment: IconFragment?,
                itemInteractiveIcon: ItemMenuInteractive?
            ) {
                clickIconInteractive(itemInteractiveIcon)
            }

            override fun onCloseButton() {
                isClickClose = true
            }
        }
    }

    private fun clickIconInteractive(itemInteractiveIcon: ItemMenuInteractive?) {
        // With an icon item, the popup is built from its contentType, data and title.
        if (itemInteractiveIcon != null) {
            GeneralUtils.clickPopup(
                this,
                ItemPopUp(
                    itemInteractiveIcon.contentType,
                    itemInteractiveIcon.data,
                    itemInteractiveIcon.title
                )
            )
        } else {
            // Without an icon item, a null iconType in the stored interactive config is first set
            // to "interactive", and the popup uses the config's iconType and iconId. If there is
            // no config at all, the popup gets a null type and id.
            val interactive = DBGameManager.getItemInteractiveConfig()
            val gameType = interactive?.iconType ?: "interactive"
            DBGameManager.getItemInteractiveConfig()?.iconType = gameType
            GeneralUtils.clickPopup(
                this,
                ItemPopUp(
                    DBGameManager.getItemInteractiveConfig()?.iconType,
                    DBGameManager.getItemInteractiveConfig()?.iconId,
                    null
                )
            )
        }
    }
    //========================================================

    var broadcastReceiverTT: BroadcastReceiver? = null
    private fun unRegisterBroadcastTT() {
        // Uses the same null guard as unRegisterBroadcast; only onDestroy calls it.
        if (broadcastReceiverTT != null) {
            unregisterReceiver(broadcastReceiverTT)
            broadcastReceiverTT = null
        }
    }

    /**
     * Every handleOnPageSelected sets this to true, and nothing in this class sets it back to
     * false.
     */
    var isStopAutoRotate = false
    /**
     * The receiver object is created only once, and initData calls this method once per onCreate.
     */
    private fun initBroadcastReceiverTT() {
        if (broadcastReceiverTT == null) {
            broadcastReceiverTT = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    if (action == null || action.isEmpty()) return
                    when (action) {
                        "update_interactive_config" -> {
                            // Clears the closed-icon flag so onRestart shows the interactive icon
                            // again.
                            isClickClose = false
                            // A receiver registered without a handler runs on the main thread, so
                            // this block runs right away, before the getConfig call below.
                            runOnUiThread {
                                val config = DBGameManager.getItemInteractiveConfig()
                                if (config != null) {
                                    val url = config.iconActionBar
                                    // The action bar icon is loaded only for URLs starting with
                                    // "http" in any letter case; otherwise the current image
                                    // stays.
                                    if (url != null && url.startsWith("http", true) == true) {
                                        GeneralUtils.loadImage(
                                            context,
                                            findViewById<ImageView>(R.id.buttonInteractive),
                                            DBGameManager.getItemInteractiveConfig()?.iconActionBar,
                                            R.mipmap.ic_actionbar_interactive_tt
                                        )
                                    }
                                }
                                // The interactive button is visible only when typeShowDetail
                                // equals "1" and hidden for any other value or a missing config.
                                if (DBGameManager.getItemInteractiveConfig() != null &&
                                    DBGameManager.getItemInteractiveConfig()?.typeShowDetail != null &&
                                    DBGameManager.getItemInteractiveConfig()?.typeShowDetail == "1"
                                ) {
                                    findViewById<View>(R.id.buttonInteractive)?.visibility = View.VISIBLE
                                } else {
                                    findViewById<View>(R.id.buttonInteractive)?.visibility = View.GONE
                                }
                            }

                            if (isFirstGetConfig) {
                                isFirstGetConfig = false
                                return
                            }
                            getConfig(false)
                            // On the live page, the socket game is added again after the config
                            // refresh.
                            when (val previousFragment = selectedFragment) {
                                is TVFragmentKtx -> {
                                    previousFragment.addSocketGame()
                                }
                            }
                        }
                        "update_login_status" -> {
                            // After 500 ms it shows the "register" or "login" popup, chosen by
                            // UserLoginActivityV4.isRegister, but only while the activity is on
                            // screen and not finishing or destroyed.
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (!this@MainActivity.isOnScreen || this@MainActivity.isFinishing || this@MainActivity.isDestroyed) return@postDelayed
                                val type = if (UserLoginActivityV4.isRegister()) "register" else "login"
                                GeneralUtils.showPopupType(this@MainActivity, type, null)
                            }, 500)
                        }
                    }
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("update_interactive_config")
        filter.addAction("update_login_status")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(broadcastReceiverTT, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(broadcastReceiverTT, filter)
        }
    }
}
