/*
 * Hosts a bottom-tab screen whose five pages sit in a ViewPager2 that the user cannot swipe, so
 * pages change only when a tab button calls moveToTab. onCreate calls initUI, which reads the
 * saved logo location and the app config held in DBManager; init then starts auto-login, posts the
 * tab bar setup, and posts configInteractive plus initPager on the main looper. Every page change
 * goes through handleOnPageSelected, which highlights the matching button, toggles the status bar
 * and asks the selected fragment to refresh. The back key first tries web history on the voucher
 * page, then asks before exiting.
 */
package vn.galnodex.istudio.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.IconFragment
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.model.ItemPopUp
import vn.go.dradevia.util.ItemMenuInteractive
import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ViewStatePagerAdapterKtx
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.ActivityMainTtBinding
import vn.galnodex.istudio.digitalSignage.SocketDSManager
import vn.galnodex.istudio.digitalSignage.SupportDigitalSignageFragmentV4
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.service.fcm.MyFirebaseMessagingManager
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.v4.TabHomeFragmentV4
import vn.galnodex.istudio.v4.WebviewTuongTacFragmentV4
import vn.galnodex.istudio.v4news.NewsFragmentV4
import vn.galnodex.istudio.v4profile.TabProfileFragmentV4
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4

class MainActivity : BaseActivity() {
  companion object {
    /**
     * Shared by every MainActivity: set true in onCreate and cleared at the start of onDestroy, so
     * one instance's destroy clears it for all.
     */
    var instance = false
  }

  private lateinit var binding: ActivityMainTtBinding
  var topSpace = 0

  var drawerToggle: ActionBarDrawerToggle? = null

  val indexMove = 0
  /**
   * Read from the saved state or the intent extras under "LOCATION" and written back in
   * onSaveInstanceState.
   */
  var imageLogoActionbarCenterLocation: IntArray? = null

  var isStart = true

  var itemAppConfig: ItemAppConfig? = null

  var isFirstGetConfig = true

  var isShowInteractive = false
  /**
   * Set when the user closes a floating icon; once true, checkShowIcon no longer re-shows the icon
   * on restart, and nothing here resets it.
   */
  var isClickClose: Boolean = false

  var isStopAutoRotate = false
  /**
   * The config is saved under "APP_CONFIG", but initUI reads back only "LOCATION" and always takes
   * the config from DBManager.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putParcelable("APP_CONFIG", itemAppConfig)
    outState.putIntArray("LOCATION", imageLogoActionbarCenterLocation)
    super.onSaveInstanceState(outState)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityMainTtBinding.inflate(layoutInflater)
    setContentView(binding.root)
    instance = true
    initUI(savedInstanceState)
  }

  fun initUI(savedInstanceState: Bundle?) {
    //set full màn hình
    GeneralUtils.setFullStatusTransparent(this, null, false)

    //Lấy ra dữ liệu cấu hình
    val bundle = savedInstanceState ?: intent.extras
    // A non-null savedInstanceState wins, so on recreation the intent extras are not consulted at
    // all.
    imageLogoActionbarCenterLocation = bundle?.getIntArray("LOCATION")
    itemAppConfig = DBManager.itemAppConfig
    // Without a config in DBManager nothing else starts: no login, tabs, pages or FCM
    // registration.
    if (itemAppConfig == null) {
      return
    }
    init()
  }

  fun init() {
    if (isFinishing || isDestroyed) return
    autoLogin()
    // Posted so tabMain has been laid out; initTabMain reads its measured height, which would be 0
    // before layout.
    binding.tabMain.post { initTabMain() }

    //load dữ liệu ngay
    Handler(Looper.getMainLooper()).postDelayed({
      // Zero delay still defers this block to a later main-loop pass, after onCreate has returned.
      initData()
      initControl()
    }, 0)
    MyFirebaseMessagingManager(this).registerFCM(null)
  }

  fun autoLogin() {
    ServiceUtilTT
      .autoLogin(this, object : OnLoginFormListener {
        override fun onLogin(hasLogin: Boolean) {
          // The login result can arrive after the activity is finishing, hence the guard, and UI
          // work is moved to the main thread while the bank list request is not.
          if (hasLogin && !isDestroyed && !isFinishing) {
            runOnUiThread {
              // A pending "voucher" notification opens My Voucher once and is cleared so a later
              // login does not open it again.
              if ("voucher" == GeneralUtils.typeShowNotify) {
                GeneralUtils.showMyVoucher(this@MainActivity)
                GeneralUtils.typeShowNotify = null
              }
              checkShowIconSupport()
            }
            ServiceManager.getListUserBank(this@MainActivity)
          }
        }
      })
  }

  private fun checkShowIconSupport() {
    // A null user, null store or empty store id removes the support icon and closes the socket;
    // otherwise the socket is opened and the icon is replaced, with dismiss first so icons do not
    // stack.
    if (DBManager.itemUser?.store?.id.isNullOrEmpty()) {
      currentIconFragment?.dismiss()
      SocketDSManager.closeSocket()
      return
    }
    SocketDSManager.initSocket(applicationContext)
    currentIconFragment?.dismiss()
    currentIconFragment = IconFragment.show(this,
      "https://cdn.example/upload/image/icon_support.png",
      binding.frameLayoutDialogMain,
      object : IconFragment.OnClickIconListener {
        override fun onCloseButton() {
          super.onCloseButton()
        }

        override fun onClick(itemSocket: ItemSocket?, mIconFragment: IconFragment?, itemMenuInteractive: ItemMenuInteractive?) {
          val supportDigitalSignageFragmentV4 = SupportDigitalSignageFragmentV4()
          supportDigitalSignageFragmentV4.show(supportFragmentManager, supportDigitalSignageFragmentV4.tag)
        }
      })
  }

  fun initTabMain() {
    // The bar height scales with screen width at 250/1712, and the dp value is stored globally
    // truncated to Int.
    val heightTabBar = ScreenSize(this).width * 250f / 1712
    Constant.HEIGHT_TAB_BAR_BOTTOM_DP = GeneralUtils.convertPxToDp(heightTabBar, this).toInt()
    // The pager's bottom margin is set to minus the part of tabMain taller than the drawn bar, so
    // pages extend under that extra area. Example: a 1080 px wide screen gives a bar of 1080 * 250
    // / 1712 ≈ 157.7 px; if tabMain is 220 px tall, extraTabHeight is 62 and the bottom margin
    // becomes -62.
    val extraTabHeight = (binding.tabMain.height - heightTabBar).toInt()

    val lp = binding.viewPager.layoutParams as RelativeLayout.LayoutParams
    lp.bottomMargin = -extraTabHeight
    // Button-to-index mapping must match fragmentList order: home 0, voucher 1, interactive 2, my
    // voucher 3, person 4.
    binding.buttonTabInteractive.setOnClickListener { moveToTab(2) }
    binding.btnTabHome.setOnClickListener { moveToTab(0) }
    binding.btnTabPerson.setOnClickListener { moveToTab(4) }
    binding.btnTabMyVoucher.setOnClickListener { moveToTab(3) }
    binding.btnTabVoucher.setOnClickListener { moveToTab(1) }
    binding.tabMain.visibility = View.VISIBLE
  }

  /**
   * Selects the given view and clears the other four buttons, working by view rather than by index
   * as setSelected does.
   */
  fun setSelectect(view: View) {
    val arrTab = arrayOf(binding.buttonTabInteractive, binding.btnTabHome, binding.btnTabPerson, binding.btnTabMyVoucher, binding.btnTabVoucher)
    for (t in arrTab) {
      t.isSelected = false
    }
    view.isSelected = true
  }

  fun initData() {
    //cấu hình trước khi muốn chạy trong main
    configInteractive()
    //mở trangk chính
    try {
      // configInteractive runs first, so its popup timer starts before the pages exist; any
      // exception from initPager is swallowed.
      initPager()
    } catch (err: Exception) {
    }
  }

  /**
   * Filled by initPager in tab order; handleOnPageSelected and moveToTab index directly into it.
   */
  var fragmentList: ArrayList<Fragment> = ArrayList()
  var currentTabTag: String = ""
  fun initPager() {
    val fragmentHome = TabHomeFragmentV4()
    val fragmentTitle = ArrayList<String>()
    fragmentList.add(fragmentHome)
    fragmentTitle.add(getString(R.string.home))

    val fragmentVoucherStore = WebviewTuongTacFragmentV4.newInstance(null, true, false, true)
    fragmentVoucherStore.setRequireLocation(true)
    fragmentList.add(fragmentVoucherStore)
    fragmentTitle.add("Voucher")

    val interactiveLiveStreamFragment = InteractiveLiveStreamFragment()
    val bundle1 = Bundle()
    bundle1.putBoolean("IS_RUN_PLAY", true)
    interactiveLiveStreamFragment.arguments = bundle1
    fragmentList.add(interactiveLiveStreamFragment)
    fragmentTitle.add(getString(R.string.live_en))

    val fragmentMyVoucher = MyVoucherFragmentV4.newInstance(false, true, true, false)
    fragmentList.add(fragmentMyVoucher)
    fragmentTitle.add(getString(R.string.news))

    val fragmentPerson = TabProfileFragmentV4.newInstance(false, false, true)
    fragmentList.add(fragmentPerson)
    fragmentTitle.add(getString(R.string.person))

    val adapter = ViewStatePagerAdapterKtx(this, fragmentList)


    // With swiping off, only moveToTab changes pages, and an offscreen limit equal to the page
    // count keeps all five fragments alive.
    binding.viewPager.isUserInputEnabled = false
    binding.viewPager.adapter = adapter
    binding.viewPager.offscreenPageLimit = fragmentList.size

    binding.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        handleOnPageSelected(position)
      }
    })
    binding.tabMain.visibility = View.VISIBLE
    // Applies page 0's tab state and refresh explicitly on a later pass rather than relying on the
    // callback for the first page.
    Handler(Looper.getMainLooper()).postDelayed({
      handleOnPageSelected(0)
    }, 0)
  }

  var selectedFragment: Fragment? = null
  /**
   * Example: position 2 highlights the interactive button, hides the status bar, and refreshes
   * InteractiveLiveStreamFragment; a position at or past fragmentList.size throws.
   */
  fun handleOnPageSelected(position: Int) {
    setSelected(position)
    GeneralUtils.setVisibleStatusBar(this, position != 2)
    selectedFragment = fragmentList[position]
    when (selectedFragment) {
      is TabHomeFragmentV4 -> {
        (selectedFragment as TabHomeFragmentV4).checkRefresh()
      }

      is TabProfileFragmentV4 -> {
        (selectedFragment as TabProfileFragmentV4).checkRefresh()
      }

      is WebviewTuongTacFragmentV4 -> {
        (selectedFragment as WebviewTuongTacFragmentV4).checkRefresh()
      }

      is NewsFragmentV4 -> {
        (selectedFragment as NewsFragmentV4).checkRefresh()
      }

      is MyVoucherFragmentV4 -> {
        (selectedFragment as MyVoucherFragmentV4).checkRefresh()
      }

      is InteractiveLiveStreamFragment -> {
        // the floating icon frame is shown only for non-interactive icon types
        if (DBGameManager.itemInteractiveConfig?.iconType.isNullOrEmpty() || DBGameManager.itemInteractiveConfig?.iconType == "interactive") {
          // INVISIBLE keeps the frame's layout space; no other branch touches the frame, so its
          // visibility carries over when leaving this tab.
          binding.frameLayoutDialogMain.visibility = View.INVISIBLE
        } else {
          binding.frameLayoutDialogMain.visibility = View.VISIBLE
        }

        (selectedFragment as InteractiveLiveStreamFragment).checkRefresh()
      }
    }
  }


  fun moveToTab(position: Int) {
    val timeDelay = if (position > fragmentList.size) 500 else 0
    Handler(Looper.getMainLooper()).postDelayed({
      // Only in-range positions are applied, with no smooth scroll, and any exception from the
      // pager is swallowed.
      if (position < fragmentList.size) {
        try {
          binding.viewPager?.setCurrentItem(position, false)
        } catch (err: Exception) {
        }
      }
    }

    , timeDelay.toLong())
  }

  fun setSelected(index: Int) {
    val tabView = arrayOf(binding.btnTabHome, binding.btnTabVoucher, binding.buttonTabInteractive, binding.btnTabMyVoucher, binding.btnTabPerson)
    for (i in tabView.indices) {
      tabView[i]?.isSelected = false
    }
    // Indexes above 4 fall back to the last button, so setSelected(7) highlights the person tab; a
    // negative index throws.
    tabView[if (index <= 4) index else 4].isSelected = true
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    drawerToggle?.onConfigurationChanged(newConfig)
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)

    // Sync the toggle state after onRestoreInstanceState has occurred.
    drawerToggle?.syncState()

  }

  /**
   * When false, onKeyUp passes straight to super, skipping web back navigation and the exit
   * dialog.
   */
  private var isCanBack = true
  fun setCanBack(canBack: Boolean) {
    this.isCanBack = canBack
  }

  override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
    if (!isCanBack) {
      return super.onKeyUp(keyCode, event)
    }
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (selectedFragment is WebviewTuongTacFragmentV4) {
        // Returning true consumes the key when the web page could go back; otherwise the exit
        // dialog appears, whose left button finishes and right button only closes.
        if ((selectedFragment as WebviewTuongTacFragmentV4).backUrl()) {
          return true
        }
      }
      var msg = getString(R.string.exit_msg)


      showDialog(true, true, getString(R.string.notification), msg, getString(R.string.exit), getString(R.string.close), object : OnDialogButtonListener {
        override fun onLeftButtonClick() {
          finish()
          return
        }

        override fun onRightButtonClick() {
        }
      })
      return true
    }
    return super.onKeyUp(keyCode, event)
  }


  override fun onDestroy() {
    instance = false
    super.onDestroy()
    DBManager.reset()
    GeneralUtils.closeSocketNotify()
  }

  fun configInteractive(isGetConfig: Boolean = true) {

    // Icon clicks route to clickIconInteractive and closing sets isClickClose, sharing that flag
    // with checkShowIcon.
    GeneralUtils.configAPP(this, "YOUR_APP_UUID", null, null, null, null, null, false, null, null, binding.frameLayoutDialogMain, isGetConfig, false, false, null, object : IconFragment.OnClickIconListener {
      override fun onClick(itemSocket: ItemSocket?, mIconFragment: IconFragment?, itemMenuInteractive: ItemMenuInteractive?) {
        clickIconInteractive(itemMenuInteractive)
      }

      override fun onCloseButton() {
        isClickClose = true
      }
    })

    //show popup
    if (isStart) {
      // Clearing isStart limits these popups to one schedule per activity instance; after 4000 ms
      // "start" always shows and "login" shows only if a user exists then.
      isStart = false
      Handler(Looper.getMainLooper()).postDelayed({
        if (!isDestroyed && !isFinishing) {
          GeneralUtils.showPopupType(this, "start")
          if (DBManager.itemUser != null) {
            GeneralUtils.showPopupType(this, "login")
          }
        }
      }, 4000)
    }
  }

  override fun onResume() {
    super.onResume()
    // Any loading dialog is hidden each time the screen returns to the foreground.
    hideLoadingDialog()
  }

  override fun onRestart() {
    super.onRestart()
    // Returning from the stopped state re-shows the floating icon after 200 ms, but only on the
    // home page and only if the user never closed it.
    checkShowIcon()
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onStop() {
    super.onStop()
  }

  fun showInteractive() {
    // Runs on the main thread so callers on other threads can use it; performClick goes through
    // the listener to moveToTab(2).
    runOnUiThread {
      isShowInteractive = true
      binding.buttonTabInteractive?.performClick()
    }
  }

  private fun checkShowIcon() {
    if (isClickClose) return
    Handler(Looper.getMainLooper()).postDelayed({
      if (binding.viewPager?.currentItem == 0) {
        IconFragment.show(this, binding.frameLayoutDialogMain, object : IconFragment.OnClickIconListener {
          override fun onClick(itemSocket: ItemSocket?, mIconFragment: IconFragment?, itemMenuInteractive: ItemMenuInteractive?) {
            clickIconInteractive(itemMenuInteractive)
          }

          override fun onCloseButton() {
            isClickClose = true
          }
        })
      }
    }, 200)
  }

  /**
   * Holds only the support icon from checkShowIconSupport so a later login result can dismiss it;
   * icons from checkShowIcon are not kept.
   */
  var currentIconFragment: IconFragment? = null
  /**
   * Chạy click vào krn tương tác chung
   */
  fun clickIconInteractive(itemMenuInteractive: ItemMenuInteractive?) {
    // A menu item opens a popup from its own content type, data and title and stops here.
    itemMenuInteractive?.let {
      GeneralUtils.clickPopup(this, ItemPopUp(null, null, null, it.contentType, it.data, it.title))
      return
    }
    DBGameManager.itemInteractiveConfig?.let {
      // A null iconType becomes "interactive" while any other value, empty included, is kept; with
      // no config, the popup gets null type and id.
      it.iconType = DBGameManager.itemInteractiveConfig?.iconType ?: "interactive"
    }
    var itemPopUp = ItemPopUp(null, null, null, DBGameManager.itemInteractiveConfig?.iconType, DBGameManager.itemInteractiveConfig?.iconId, null)
    GeneralUtils.clickPopup(this, itemPopUp)
  }

  fun initControl() {
  }
}
