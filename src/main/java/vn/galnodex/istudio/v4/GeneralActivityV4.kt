/*
 * Hosts a single fragment container and works as a router between screens. Each companion helper
 * either shows its fragment in place when handed a running GeneralActivityV4, or starts a new one
 * with a "type" string in the intent extras. On first creation, initData maps that string back to
 * the same helper with isAddBackStack set to false. currentFragment tracks the top of
 * R.id.frameLayout: showFragment, goBack and onBackPressed update it, and onKeyUp reads it so the
 * top screen can consume the back key. Companion state (instance, onTopStack and the tab index)
 * lets later calls reach the live activity and tells a new one which main tab to open.
 */
package vn.galnodex.istudio.v4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent

import androidx.fragment.app.Fragment

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemCategory
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4HunterChip.CampaignFragmentV4
import vn.galnodex.istudio.v4HunterChip.CheckInFragmentV4
import vn.galnodex.istudio.v4news.DetailNewsFragmentV4
import vn.galnodex.istudio.v4news.NewsFragmentV4
import vn.galnodex.istudio.v4profile.InviteFragmentV4
import vn.galnodex.istudio.v4profile.MyChannelFavouriteFragmentV4
import vn.galnodex.istudio.v4profile.MyReviewFragmentV4
import vn.galnodex.istudio.v4profile.NotificationFragmentV4
import vn.galnodex.istudio.v4profile.SetupProfileFragmentV4
import vn.galnodex.istudio.v4profile.StoreFavouriteFragmentV4
import vn.galnodex.istudio.v4profile.UpdateProfileFragmentV4
import vn.galnodex.istudio.v4profile.UserBankFragmentV4
import vn.galnodex.istudio.v4voucher.DetailVoucherFragmentV4
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4
import vn.galnodex.istudio.v4voucher.UpdloadInvoiceImageFragmentV4
import vn.galnodex.istudio.v4voucher.UseVoucherSuccessFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher

class GeneralActivityV4 : BaseActivity() {

    /**
     * The screen most recently shown in R.id.frameLayout, as far as this activity knows. Only
     * showFragment, the show* helpers, goBack, onBackPressed and onCreate's restore path set it;
     * removeFragment does not clear it.
     */
    private var currentFragment: Fragment? = null
    /**
     * Read by finish: when true, the caller receives RESULT_OK with an empty Intent.
     */
    var resultOk = false
    /**
     * True between onResume and onPause.
     */
    var isOnScreen = false

    companion object {
        var onTopStack = false
        /**
         * Set in onCreate and cleared in onDestroy only by the same instance, so a newer
         * activity's value is never wiped by an older one being destroyed.
         */
        var instance: GeneralActivityV4? = null

        /**
         * Builds the extras for a new GeneralActivityV4: the optional item goes under "data" and
         * the type under "type". initData reads the same keys, so the strings here and in its when
         * block must match.
         */
        fun startActivity(
            activity: Context?,
            type: String?,
            item: Parcelable? = null,
            bundle: Bundle? = null
        ) {
            activity ?: return
            // A non-null caller bundle is filled in place rather than copied. If both item and a
            // bundle "data" string are given, the parcelable replaces the string under the same
            // key.
            var mBundle = bundle
            if (mBundle == null) mBundle = Bundle()
            if (item != null) mBundle.putParcelable("data", item)
            type?.let { mBundle.putString("type", it) }
            GeneralUtils.gotoActivity(activity, GeneralActivityV4::class.java, mBundle)
        }

        /**
         * Puts the URL under "data" with no item, so the string survives and initData's "webView"
         * branch reads it with getString. An empty or null URL is not filtered out here, unlike
         * showWebView.
         */
        fun startWebviewActivity(activity: Activity?, url: String?) {
            val bundle = Bundle()
            bundle.putString("data", url)
            startActivity(activity, "webView", bundle = bundle)
        }

        fun showChipCampaign(activity: Context?, isAddBackStack: Boolean = true) {
            activity ?: return
            if (activity is GeneralActivityV4) {
                // Skips only when the tracked top screen is already a campaign, so repeated taps
                // do not stack duplicates.
                if (activity.getCurrentFragment() is CampaignFragmentV4) return
                activity.showFragment(
                    fragment = CampaignFragmentV4.newInstance(),
                    isAddBackStack = isAddBackStack
                )
                return
            }

            // The "mission" type is one of the two strings initData maps back to showChipCampaign.
            startActivity(activity = activity, type = "mission")
        }

        fun showCheckIn(activity: Context?, isAddBackStack: Boolean = true) {
            activity ?: return
            if (activity is GeneralActivityV4) {
                if (activity.getCurrentFragment() is CheckInFragmentV4) return
                activity.showFragment(
                    fragment = CheckInFragmentV4.newInstance(),
                    isAddBackStack = isAddBackStack
                )
                return
            }

            startActivity(activity = activity, type = "check_in")
        }

        /**
         * Unlike the campaign, check-in and invite helpers, this one has no duplicate check, so
         * calling it twice on this activity pushes two voucher lists.
         */
        fun showMyVoucherFragmentV4(activity: Activity?, isAddBackStack: Boolean = true) {
            activity ?: return
            if (activity is GeneralActivityV4) {
                val fragment = MyVoucherFragmentV4.newInstance(true, true, true)
                activity.showFragment(fragment, isAddBackStack = isAddBackStack)
                return
            }
            startActivity(activity = activity, type = "my_voucher")
        }

        fun showWebView(
            activity: Context?,
            url: String?,
            isAddBackStack: Boolean = true
        ) {

            activity ?: return
            // Returns for both null and "", so no fragment or activity is created for an empty
            // address.
            if (url.isNullOrEmpty()) return

            if (activity is GeneralActivityV4) {

                val fragment = WebviewTuongTacFragmentV4.newInstance(url = url)
                // Applied before showFragment, which matches the instance method showWebview used
                // when initData handles "webView".
                fragment.setLightStatusText(false)
                activity.showFragment(fragment, isAddBackStack = isAddBackStack)
                return
            }

            val bundle = Bundle()
            bundle.putString("data", url)
            startActivity(activity = activity, type = "webView", bundle = bundle)
        }

        var typeOpen: String? = null
        /**
         * Does nothing without a voucher; otherwise it shows the upload screen in place or passes
         * the voucher as the "data" parcelable for initData's "request_cash_back_voucher" branch.
         */
        fun showRequestCashbackVoucherV4(
            activity: Activity?,
            itemVoucher: ItemVoucher?,
            isAddBackStack: Boolean = true
        ) {
            activity ?: return
            itemVoucher ?: return

            if (activity is GeneralActivityV4) {
                val fragment = UpdloadInvoiceImageFragmentV4.newInstance(true, itemVoucher)
                activity.showFragment(fragment = fragment, isAddBackStack = isAddBackStack)
                return
            }

            startActivity(activity = activity, type = "request_cash_back_voucher", item = itemVoucher)
        }

        fun showInvite(activity: Context?, isAddBackStack: Boolean = true) {
            activity ?: return
            if (activity is GeneralActivityV4) {
                if (activity.getCurrentFragment() is InviteFragmentV4) return
                activity.showFragment(
                    fragment = InviteFragmentV4.newInstance(),
                    isAddBackStack = isAddBackStack
                )
                return
            }

            startActivity(activity = activity, type = "refer")
        }

        /**
         * Both arguments are required; a null voucher here means no screen at all, and in initData
         * it means the activity opens with an empty container.
         */
        fun showDetailVoucher(
            activity: Activity?,
            itemVoucher: ItemVoucher?,
            isAddBackStack: Boolean = true
        ) {

            if (activity == null || itemVoucher == null) {
                return
            }
            if (activity is GeneralActivityV4) {
                val fragment = DetailVoucherFragmentV4.newInstance(itemVoucher = itemVoucher)
                activity.showFragment(fragment, isAddBackStack = isAddBackStack)
                return
            }
            startActivity(activity = activity, type = "detail_voucher", item = itemVoucher)
        }

        /**
         * The main tab to open, shared by every showMain call. The showMain* wrappers set it
         * before delegating, and a plain showMain call reuses whatever value was last set. It is
         * not put in the intent, so a new activity started for "TYPE_MAIN" reads it from here in
         * initData. Example: showMainVoucherStore sets 1, and the fresh activity builds
         * TabMainFragmentV4 with index 1.
         */
        var index = 0

        /**
         * Resolution order: MainActivity switches its tab; the "galnodex" channel goes to the
         * main activity; this activity reuses or adds TabMainFragmentV4; a live instance is
         * reused; only then is a new activity started.
         */
        fun showMain(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null,
            channel: String? = ConstantTT.CHANEL_KEY
        ) {
            activity ?: return
            // A MainActivity only switches tabs; the flags and channel are ignored on this path.
            if (activity is MainActivity) {
                activity.moveToTab(index)
                return
            }
            // This check comes before the GeneralActivityV4 branch, and GeneralActivityV4 is
            // itself a BaseActivity, so for the "galnodex" channel even this screen hands off to
            // the main activity.
            if (ConstantTT.CHANEL_KEY == "galnodex" && activity is BaseActivity) {
                activity.navigationToMainActivity()
                return
            }
            if (activity is GeneralActivityV4) {
                // An existing tab host is updated in place (new channel, then tab switch) instead
                // of stacking another one, and nothing is pushed.
                if (activity.getCurrentFragment() is TabMainFragmentV4) {
                    (activity.getCurrentFragment() as TabMainFragmentV4).channel = channel ?: ConstantTT.CHANEL_KEY
                    (activity.getCurrentFragment() as TabMainFragmentV4).moveToTab(index)
                    return
                }
                // Null flags fall back to the ThemeListTT defaults, so callers that pass nothing
                // get the theme's main-screen look.
                val fragment = TabMainFragmentV4.newInstance(
                    index = index,
                    isShowActionBar = isShowActionBar
                        ?: ThemeListTT.IS_SHOW_ACTION_BAR_TAB_MAIN,
                    isLightTextStatus = isLightTextStatus
                        ?: ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN
                )
                fragment.channel = channel ?: ConstantTT.CHANEL_KEY
                activity.showFragment(fragment, isAddBackStack = isAddBackStack)
                return
            }

            // Reuse the running instance instead of starting a new activity
            if (instance != null) {
                // The recursive call passes no channel, so the callee uses its default
                // ConstantTT.CHANEL_KEY. Any exception from the live instance is dropped, and the
                // method returns either way, so no new activity is started once an instance
                // exists.
                try {
                    showMain(
                        instance, isAddBackStack = isAddBackStack,
                        isShowActionBar = isShowActionBar,
                        isLightTextStatus = isLightTextStatus
                    )
                } catch (e: Exception) {
                }
                return
            }

            // Both flags are always written here, so initData's containsKey check finds
            // IS_LIGHT_TEXT_STATUS, and IS_SHOW_ACTION_BAR carries the resolved value rather than
            // getBoolean's false default.
            val bundle = Bundle()
            bundle.putBoolean(
                "IS_SHOW_ACTION_BAR",
                isShowActionBar ?: ThemeListTT.IS_SHOW_ACTION_BAR_TAB_MAIN
            )
            bundle.putBoolean(
                "IS_LIGHT_TEXT_STATUS",
                isLightTextStatus ?: ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN
            )
            bundle.putString("channel", channel ?: ConstantTT.CHANEL_KEY)
            startActivity(activity, "TYPE_MAIN", bundle = bundle)
        }

        fun showMainInteractive(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null,
            channel: String? = null
        ) {
            // The index must be set before showMain, because showMain reads it at every step,
            // including in a newly created activity.
            index = 2
            showMain(activity, isAddBackStack, isShowActionBar, isLightTextStatus, channel)
        }

        fun showMainVoucherStore(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null
        ) {
            index = 1
            showMain(activity, isAddBackStack, isShowActionBar, isLightTextStatus)
        }

        fun showMainMyVoucher(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null
        ) {
            index = 3
            showMain(activity, isAddBackStack, isShowActionBar, isLightTextStatus)
        }

        fun showMainDiscovery(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null
        ) {
            index = 0
            showMain(activity, isAddBackStack, isShowActionBar, isLightTextStatus)
        }

        fun showMainProfile(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null
        ) {
            index = 4
            showMain(activity, isAddBackStack, isShowActionBar, isLightTextStatus)
        }
    }

    /**
     * The fragment manager restores the back stack after a configuration change or process
     * restore, so initData runs only on a fresh start; otherwise the same type would be shown
     * twice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any routing, so showMain calls made during initData and from elsewhere can
        // find this activity.
        instance = this
        setContentView(R.layout.activity_general_v4)
        initUI()
        // Only consulted when a saved state exists; on a fresh launch the container is empty
        // anyway.
        val restored = if (savedInstanceState != null) supportFragmentManager.findFragmentById(R.id.frameLayout) else null
        if (restored != null) {
            // The fragment manager has already restored the screens; keep them as they are.
            currentFragment = restored
            return
        }
        initData()
    }

    private fun initUI() {

    }

    /**
     * A missing extras bundle or type ends the activity at once. A type that matches no branch
     * leaves the activity open with an empty container.
     */
    private fun initData() {
        val intentExtra = intent.extras

        val type: String? = if (intentExtra != null) intentExtra.getString("type") else null
        if (type == null) {
            finish()
            return
        }

        // getBoolean returns false for a missing key, so types started without this extra get no
        // action bar rather than the theme default. The light-text flag uses containsKey so that
        // it stays null and showMain falls back to ThemeListTT.
        val isShowActionBar = intentExtra?.getBoolean("IS_SHOW_ACTION_BAR") ?: false
        val isLightTextStatus = if (intentExtra != null && intentExtra.containsKey("IS_LIGHT_TEXT_STATUS")) {
            intentExtra.getBoolean("IS_LIGHT_TEXT_STATUS")
        } else {
            null
        }

        // Each branch passes isAddBackStack = false so the first screen is the root, and goBack or
        // the back key on it finishes the activity instead of leaving a blank container. The
        // companion helpers called here see this as a GeneralActivityV4 and so show the fragment
        // in place rather than starting another activity.
        when (type) {
            "TYPE_MAIN" -> {
                // Both defaults give ConstantTT.CHANEL_KEY when the key is absent or the extras
                // are null.
                val channel = intentExtra?.getString("channel", ConstantTT.CHANEL_KEY) ?: ConstantTT.CHANEL_KEY
                showMain(
                    this,
                    isAddBackStack = false,
                    isShowActionBar = isShowActionBar,
                    isLightTextStatus = isLightTextStatus,
                    channel = channel
                )
            }
            "interactive" -> {
                val channel = intentExtra?.getString("channel", ConstantTT.CHANEL_KEY) ?: ConstantTT.CHANEL_KEY
                showMainInteractive(
                    this,
                    isAddBackStack = false,
                    isShowActionBar = isShowActionBar,
                    isLightTextStatus = isLightTextStatus,
                    channel = channel
                )
            }
            "video" -> {
                val data: ItemCategory? =
                    if (intentExtra != null) intentExtra.getParcelable("data") else null
                // Passes the integer type code 2 here and 3 in the "news" branch to NewsFragmentV4
                // as given; the category may be null.
                showNewsFragment(2, if (data is ItemCategory) data else null, isAddBackStack = false)
            }
            "history" -> {
                // With no "history" extra the screen opens with the "chip" type, matching the
                // method's own default.
                val historyType = intentExtra?.getString("history") ?: "chip"
                showActionHistoryFragment(isAddBackStack = false, type = historyType)
            }
            "news" -> {
                val data: ItemCategory? =
                    if (intentExtra != null) intentExtra.getParcelable("data") else null
                showNewsFragment(3, if (data is ItemCategory) data else null, isAddBackStack = false)
            }
            "detail_voucher" -> {
                val data: ItemVoucher? =
                    if (intentExtra != null) intentExtra.getParcelable("data") else null
                showDetailVoucher(
                    this, if (data is ItemVoucher) data else null,
                    isAddBackStack = false
                )
            }
            "news_detail" -> {
                val data: ItemNews? =
                    if (intentExtra != null) intentExtra.getParcelable("data") else null
                // A missing news item ends initData without showing anything and without finishing
                // the activity.
                val news = (if (data is ItemNews) data else null) ?: return
                showNewsDetail(
                    news,
                    isAddBackStack = false
                )
            }
            "TYPE_NOTIFICATION_PROFILE" -> showMyNotification(isAddBackStack = false)
            "TYPE_CHANNEL_FOLLOW" -> showChannelFollow(isAddBackStack = false)
            "my_voucher" -> showMyVoucherFragmentV4(this, isAddBackStack = false)
            "TYPE_STORE_FAVOURITE" -> showStoreFavourite(isAddBackStack = false)
            "check_in" -> showCheckIn(this, isAddBackStack = false)
            "mission", "chip_campaign" -> showChipCampaign(this, isAddBackStack = false)
            "refer" -> showInvite(isAddBackStack = false)
            "update_profile" -> showUpdateProfileFragment(isAddBackStack = false)
            "setup_profile" -> showSetupProfileFragment(isAddBackStack = false)
            "webView" -> {
                // A null URL shows nothing; an empty string still reaches showWebview, which has
                // no emptiness check.
                intentExtra?.getString("data")?.let {
                    showWebview(
                        url = it,
                        isAddBackStack = false
                    )
                }
            }
            "request_cash_back_voucher" -> {
                val data: ItemVoucher? =
                    if (intentExtra != null) intentExtra.getParcelable("data") else null
                showRequestCashbackVoucherV4(
                    this, if (data is ItemVoucher) data else null,
                    isAddBackStack = false
                )
            }
            "user_bank" -> showUserBank(isAddBackStack = false)
            "take_photo" -> {
                val data: String? = if (intentExtra != null) intentExtra.getString("data") else null
                showTakePhotoFragment(data, isAddBackStack = false)
            }
            "my_review" -> showMyReview(isAddBackStack = false)
        }
    }

    /**
     * The companion helpers use this to avoid pushing a screen that is already on top.
     */
    fun getCurrentFragment(): Fragment? {
        return currentFragment
    }

    fun setCurrentFragment(currentFragment: Fragment?) {
        this.currentFragment = currentFragment
    }

    fun showTakePhotoFragment(index: String?, isAddBackStack: Boolean = true, onResultListener: OnResultListener? = null) {
    }

    /**
     * Every fragment helper below forwards isReplace = false, so no call in this file ever asks
     * GeneralUtils.showFragment to replace.
     */
    fun showActionHistoryFragment(isAddBackStack: Boolean = true, type: String = "chip") {
        showFragment(
            fragment = ActionHistoryFragmentV4.newInstance(true, true, true, true, type),
            isAddBackStack = isAddBackStack, isReplace = false
        )
    }

    fun showSetupProfileFragment(isAddBackStack: Boolean = true) {
        showFragment(
            fragment = SetupProfileFragmentV4.newInstance(
                isShowActionBar = true
            ),
            isAddBackStack = isAddBackStack, isReplace = false
        )
    }

    fun showUpdateProfileFragment(isAddBackStack: Boolean = true) {
        showFragment(
            fragment = UpdateProfileFragmentV4.newInstance(),
            isAddBackStack = isAddBackStack, isReplace = false
        )
    }

    fun showUserBank(isAddBackStack: Boolean = true) {
        showFragment(
            fragment = UserBankFragmentV4.newInstance(
                isShowActionBar = null,
                isLightTextStatus = null,
                isBackWhenSelect = false
            ),
            isAddBackStack = isAddBackStack, isReplace = false
        )
    }

    /**
     * Instance counterpart of the companion showWebView. It assumes a non-empty URL, and the light
     * status text is set before showing, as in the companion version.
     */
    fun showWebview(url: String, isAddBackStack: Boolean = true) {
        val fragment = WebviewTuongTacFragmentV4.newInstance(url = url)
        fragment.setLightStatusText(false)
        showFragment(
            fragment = fragment, isAddBackStack = isAddBackStack,
            isReplace = false
        )
    }

    fun showNewsDetail(item: ItemNews, isAddBackStack: Boolean = true) {
        showFragment(
            fragment = DetailNewsFragmentV4.newInstance(item),
            isAddBackStack = isAddBackStack,
            isReplace = false
        )
    }

    /**
     * Assigning currentFragment first is harmless because showFragment assigns the same object
     * again.
     */
    fun showMyReview(isAddBackStack: Boolean = true) {
        currentFragment = MyReviewFragmentV4.newInstance()
        showFragment(
            fragment = currentFragment,
            isAddBackStack = isAddBackStack,
            isReplace = false
        )
    }

    fun showMyNotification(isAddBackStack: Boolean = true) {
        currentFragment = NotificationFragmentV4.newInstance()
        showFragment(
            fragment = currentFragment,
            isAddBackStack = isAddBackStack,
            isReplace = false
        )
    }

    fun showStoreFavourite(isAddBackStack: Boolean = true) {
        currentFragment = StoreFavouriteFragmentV4.newInstance()
        showFragment(
            fragment = currentFragment,
            isAddBackStack = isAddBackStack,
            isReplace = false
        )
    }

    fun showChannelFollow(isAddBackStack: Boolean = true) {
        currentFragment = MyChannelFavouriteFragmentV4.newInstance()
        showFragment(
            fragment = currentFragment,
            isAddBackStack = isAddBackStack,
            isReplace = false
        )
    }

    fun showInvite(isAddBackStack: Boolean = true) {
        currentFragment = InviteFragmentV4.newInstance()
        showFragment(
            fragment = currentFragment,
            isAddBackStack = isAddBackStack,
            isReplace = false
        )
    }

    fun showNewsFragment(type: Int, item: ItemCategory?, isAddBackStack: Boolean = true) {
        showFragment(
            fragment = NewsFragmentV4.newInstance(
                type = type,
                itemCategory = item,
                isShowActionBar = true
            ),
            isAddBackStack = isAddBackStack, isReplace = false
        )
    }

    /**
     * Each screen change in this class goes through here, so currentFragment stays in step with
     * what was last sent to R.id.frameLayout. A null fragment is ignored and leaves the tracked
     * screen unchanged.
     */
    fun showFragment(
        fragment: Fragment?,
        isReplace: Boolean = false,
        isAddBackStack: Boolean = true,
    ) {
        if (fragment == null) return
        // Updated before the transaction, so a check of getCurrentFragment right after this call
        // already sees the new screen even if GeneralUtils commits later.
        currentFragment = fragment
        GeneralUtils.showFragment(
            supportFragmentManager,
            fragment,
            R.id.frameLayout,
            isReplace,
            isAddBackStack
        )
    }

    /**
     * Uses its own transaction without touching the back stack or currentFragment, so after
     * removing the top screen, onKeyUp may still test the removed fragment until the next back or
     * show.
     */
    fun removeFragment(fragment: Fragment?) {
        if (fragment == null) return
        val transaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss does not throw after state is saved, but a removal made then can
        // be lost when the activity is restored.
        transaction.remove(fragment).commitAllowingStateLoss()
    }

    /**
     * The flag is set on the calling thread and finish is posted to the UI thread, so this can be
     * called from background work; the overridden finish then reads the flag.
     */
    fun finishResult(isResultOK: Boolean) {
        this.resultOk = isResultOK
        runOnUiThread { finish() }
    }

    /**
     * The result is only set when resultOk is true; otherwise the caller receives whatever result
     * was set before, by default RESULT_CANCELED.
     */
    override fun finish() {
        if (resultOk) {
            setResult(Activity.RESULT_OK, Intent())
        }
        super.finish()
    }

    /**
     * Finishes when asked to or when nothing is on the back stack, so the root screen added with
     * isAddBackStack false never gets popped out of an empty container.
     */
    fun goBack(isFinish: Boolean) {
        if (isFinish || supportFragmentManager.backStackEntryCount == 0) {
            finish()
            return
        }
        // The immediate pop runs synchronously, so the next line reads the container after the
        // pop. The asynchronous popBackStack would still return the old fragment.
        supportFragmentManager.popBackStackImmediate()
        currentFragment = supportFragmentManager.findFragmentById(R.id.frameLayout)
    }

    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

    override fun onDestroy() {
        // Both statics are reset here, when this is the current instance, so showMain stops
        // routing to a destroyed activity.
        if (instance === this) {
            onTopStack = false
            instance = null
        }
        super.onDestroy()
    }

    /**
     * onTopStack becomes true on every resume and is only cleared in onDestroy of the current
     * instance, not on pause.
     */
    override fun onResume() {
        super.onResume()
        isOnScreen = true
        onTopStack = true
    }

    /**
     * The back key is checked in order: the voucher success screen always swallows it; the web
     * view and tab host swallow it only when their own back handling reports true (going back in
     * the page or switching tabs). In every other case the key goes to super.onKeyUp.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the success screen cannot be left with the back
            // key.
            if (currentFragment is UseVoucherSuccessFragmentV4) return true
            if (currentFragment is WebviewTuongTacFragmentV4) if ((currentFragment as WebviewTuongTacFragmentV4).backUrl()) {
                return true
            }
            if (currentFragment is TabMainFragmentV4) if ((currentFragment as TabMainFragmentV4).back()) {
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * After the default back handling pops a screen, the tracked fragment is read again from the
     * container so the next onKeyUp checks the screen now on top.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        currentFragment = supportFragmentManager.findFragmentById(R.id.frameLayout)
    }
}
