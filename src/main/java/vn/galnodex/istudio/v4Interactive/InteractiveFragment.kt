/*
 * Hosts an interactive game screen for one channel: it shows the signed-in user's header, embeds a
 * comment panel, and opens bottom sheets for game events, web games and account actions. On resume
 * it joins the channel, registers game socket callbacks through GameUtils and may re-run auto
 * login, and on pause it leaves the channel and removes those callbacks. Broadcasts about login,
 * user and config changes lead back to setData, updateConfig or reAutoLogin. isOnScreen is the
 * shared gate that every popup path checks, and popupFragment tracks the single replaceable sheet
 * that is dismissed when a new one replaces it or when the fragment stops.
 */
package vn.galnodex.istudio.v4Interactive

import android.app.Dialog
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
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Timer
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.util.GameUtils
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.go.dradevia.util.OnShowGameListener
import vn.go.dradevia.util.ServiceGameManager
import vn.go.dradevia.service.SocketIOManager as SocketMangager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentInteractiveBinding
import vn.galnodex.istudio.fragment.AccountFragment
import vn.galnodex.istudio.fragment.EffectFragment
import vn.galnodex.istudio.gameShow.comment.InteractiveCommentFragmentV4
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4.WebviewTuongTacDialogFragmentV4
import vn.galnodex.istudio.v4HunterChip.CampaignFragmentV4
import vn.galnodex.istudio.zinteractive.webGame.WebGameFragment
import vn.galnodex.istudio.zinteractive.webGame.WebGameResultFragment

/**
 * Events from the game socket and from broadcasts are turned into bottom sheets and dialogs here,
 * and results go to the host through onClickListenner.
 */
class InteractiveFragment : Fragment() {
    private var _binding: FragmentInteractiveBinding? = null

    var savedInstanceState: Bundle? = null


    var myHttpRequest: MyHttpRequest? = null
    var myHttpRequestUser: MyHttpRequest? = null
    private var urlShare: String = ""
    private val binding: FragmentInteractiveBinding get() = _binding!!
    /**
     * Counts wins since the voucher button was last pressed; showGitCount adds one per win and
     * resetAndHideGitCount sets it back to zero.
     */
    var countGit = 0
    var webGameFragment: WebGameFragment? = null
    var webGameResultFragment: WebGameResultFragment? = null
    var itemUser: ItemUser? = null
    var isGettingData = false
    var timer: Timer? = null
    var dataWebGame: String? = null
    var itemInteractiveConfig: ItemInteractiveConfig? = null
    var interactiveCommentFragmentV4: InteractiveCommentFragmentV4? = null
    var isAdmin = false
    var onClickListenner: OnClickListenner? = null
    /**
     * Long-press counter on the account area; it decides when the test-server toggle fires.
     */
    var count = 0
    var effectFragment: EffectFragment? = null

    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * This field is separate from the local isShow declared inside showWebGameResultFragment.
     */
    var isShow = false
    /**
     * The one sheet that a later showBottomFragment call with isShowReplace = true dismisses;
     * onStop dismisses it too.
     */
    private var popupFragment: DialogFragment? = null
    /**
     * back() reads this sheet to decide whether a back press is consumed.
     */
    var currentfragment: BottomSheetDialogFragment? = null
    /**
     * Channel passed to joinGame, outGame and the socket listener; the broadcast handler also
     * compares it with ConstantTT.CHANEL_KEY to choose which config to refresh.
     */
    var channel: String = ConstantTT.CHANEL_KEY
    /**
     * True only between onResume and onPause; popups, dialogs and broadcast-driven re-login are
     * skipped while it is false.
     */
    var isOnScreen = false
    var isAddInLive = true // Xem ở live or xem ở trang tương tác

    var isResult = true

    val TYPE_GET_PLAYERS = 2


    companion object {
        /**
         * Pending URL held in the companion so any code can set it before this screen resumes;
         * onResume opens it once and then clears it.
         */
        var urlWeb: String? = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInteractiveBinding.inflate(inflater, container, false)
        return binding.root

    }


    /**
     * initUI, initData and initControl run in that order after the binding exists, because setData
     * writes into the inflated views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        initUI()
        initData()
        initControl()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }


    private fun initData() {
        setData()
        initBroadcastReceiver()
    }

    /**
     * The config is loaded only when none is set yet, so a config delivered by a broadcast is
     * kept; the user is read again on every call. The comment panel is created and shown once, and
     * later calls only push the commentable flag to it.
     */
    fun setData() {
        itemInteractiveConfig = itemInteractiveConfig ?: DBGameManager.getItemInteractiveConfig()
        itemUser = DBManager.getItemUser()
        if (interactiveCommentFragmentV4 != null) {
            interactiveCommentFragmentV4?.updateUI(itemInteractiveConfig?.commentable)
        } else {
            interactiveCommentFragmentV4 = InteractiveCommentFragmentV4()
            interactiveCommentFragmentV4?.channel = channel
            interactiveCommentFragmentV4?.commentable =
                itemInteractiveConfig?.commentable
            GeneralUtils.showFragment(
                childFragmentManager,
                interactiveCommentFragmentV4,
                binding.frameLayout.id,
                false,
                false,
                false
            )
        }
        // With no stored user, a placeholder name and the default avatar are shown, the chip and
        // voucher controls are hidden, and nothing below runs.
        if (itemUser == null) {
            binding.textName?.text = "Người dùng ẩn danh"
            GeneralUtils.loadImageCircle(
                context,
                binding.imgAvatar,
                R.drawable.ic_avatar_no_user_v4,
                R.drawable.ic_avatar_no_user_v4
            )
            binding.layoutChip.visibility = View.GONE
            binding.buttonMyVoucher.visibility = View.GONE
            return
        }
        // In demo builds every user counts as admin; otherwise only a role equal to "admin" does.
        isAdmin = if (Constant.IS_DEMO) {
            true;
        } else {
            "admin" == itemUser?.role
        }
        // imageStatus can be null in some layout variants; in that case the avatar, name and chip
        // stay as they were.
        if (binding.imageStatus == null) {
            return
        }
        binding.imageStatus?.visibility = View.GONE
        GeneralUtils.loadImageCircle(
            context,
            binding.imgAvatar,
            itemUser?.avatar,
            R.drawable.ic_avatar_interactive
        )
        // Builds the label, e.g. fullname "A" with id 12 gives "A (ID: 12)", a null fullname with
        // id 12 gives "ID: 12", and a null id keeps the bare fullname.
        var name = itemUser?.fullname
        if (itemUser?.fullname != null && itemUser?.id != null) {
            name = itemUser?.fullname + " (ID: " + itemUser?.id.toString() + ")"

        } else if (itemUser != null && itemUser?.id != null) {
            name = "ID: " + itemUser?.id
        }
        binding.textName?.text = name
        binding.textName?.isSelected = true
        // Needs chip to be set for a signed-in user, because the !! throws when it is null.
        binding.textChip?.text = TextUtil.formatPoint(itemUser?.chip!!)
        binding.layoutChip.visibility = View.VISIBLE
        binding.buttonMyVoucher.visibility = View.VISIBLE

    }


    /**
     * Returns true when it dismissed a visible sheet, so the caller knows the back press was used.
     */
    fun back(): Boolean {
        if (currentfragment != null && currentfragment?.isVisible == true) {
            currentfragment?.dismiss()
            return true
        } else return false
    }


    private fun initControl() {
        binding.layoutChip.setOnClickListener {
            GeneralUtils.showHistory(
                activity
            )
        }

        // A signed-in user without the game admin flag gets no response here; a signed-out user is
        // sent to login.
        binding.layoutAccount.setOnClickListener {
            if (itemUser != null) {
                if (DBGameManager.getItemUserGame()?.isAdmin == true) {
                    showAccountFragment()
                }
            } else {
                GeneralUtils.showLogin(activity)
            }
        }
        // Toggles the test server mode after repeated long presses by an admin
        binding.layoutAccount.setOnLongClickListener {
            if (itemUser != null) {
                // Presses one to five only raise count; the sixth sets it back to 0 and goes on to
                // the toggle, so the mode flips once every six long presses if the game user is an
                // admin.
                if (count < 5) {
                    count++;
                    return@setOnLongClickListener true
                } else {
                    count=0
                }
                if (DBGameManager.getItemUserGame()?.isAdmin == true) {
                    ConstantTT.IS_TEST_LOAD_SERVER = !ConstantTT.IS_TEST_LOAD_SERVER
                    Toast.makeText(
                        requireContext(),
                        if (ConstantTT.IS_TEST_LOAD_SERVER) "Bạn đã bật chế độ test ảo" else "Bạn đã tắt chế độ ảo",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            return@setOnLongClickListener true
        }
        // Opening vouchers counts as seeing the pending win count, so countGit goes back to zero.
        binding.buttonMyVoucher.setOnClickListener {
            resetAndHideGitCount()
            GeneralUtils.showMyVoucher(
                activity,
                false
            )
        }
        binding.buttonMission.setOnClickListener {
            val campaignFragment = CampaignFragmentV4.newInstance(null, true)
            campaignFragment.show(childFragmentManager, campaignFragment.tag)
        }

        binding.layoutPlayers.setOnClickListener {
        }
    }


    /**
     * The account sheet gets the name, admin flag and user status as arguments; sign-out and setup
     * go to the host listener, and the dimmer follows the sheet's show and dismiss.
     */
    private fun showAccountFragment() {
        val bottomsheetfragment = AccountFragment()
        val bundle = Bundle()
        bundle.putString("data", itemUser?.fullname)
        bundle.putBoolean("ROLE", isAdmin)
        bundle.putString("USER_STATUS", itemUser?.userStatus)
        bottomsheetfragment.arguments = bundle
        bottomsheetfragment.onButtonClickListenner = object :
            AccountFragment.OnButtonClickListenner {
            override fun onClickSignOut() {
                onClickListenner?.onClickSignOut()
            }

            override fun onClickSupport() {

            }

            override fun onClickSetUp() {
                onClickListenner?.onClickSetUp()
            }

        }
        bottomsheetfragment.onShowDismissListener = object : OnShowDismissListener {
            override fun onShow() {
                showDimer()
            }

            override fun onDismiss() {
                hideDimer()
            }
        }
        showBottomFragment(bottomsheetfragment, "Account")
    }

    /**
     * Parses the trimmed response as an integer and sends it to the host on the UI thread, e.g. "
     * 42 " gives "42" and "abc" gives "0"; a null or empty response sends nothing.
     */
    private fun handleData(type: Int, responseString: String?) {


        if (responseString.isNullOrEmpty()) return
        var num = 0
        try {
            num = responseString.trim().toInt()
        } catch (e: Exception) {
        }

        activity?.runOnUiThread {
            onClickListenner?.onUpdateViews(num.toString())
        }
    }


    /**
     * Cancels and purges the timer, then clears the field, so calling this again does nothing.
     */
    private fun stopTrackPlayerJoin() {
        if (timer != null) {
            try {
                timer?.cancel()
                timer?.purge()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            timer = null
        }
    }

    /**
     * Only one auto-closing bubble is kept: any earlier dialog is dismissed before the new one is
     * stored in dialog, and nothing is shown while off screen or for an empty message.
     */
    fun showDialogAutoClose(msg: String?, timeMs: Long) {
        if (!msg.isNullOrEmpty() && isOnScreen) {
            dialog?.dismiss()
            dialog = GeneralUtils.showTextBubleDialog(
                activity,
                msg,
                timeMs,
                isShow = false,
                canClick = false,
                timeRemove = 0
            )

        }
    }

    fun showDialogAutoClose(msg: String?) {
        showDialogAutoClose(msg, 3000)

    }

    /**
     * Returns null instead of showing when the message is empty or the fragment is off screen; the
     * message is shown as HTML text.
     */
    fun showDialog(msg: String?): Dialog? {
        if (!msg.isNullOrEmpty() && isOnScreen) {
            return GeneralUtils.showDialog(activity, true, GeneralUtils.getTextHtml(msg))
        }
        return null
    }

    var dialog: Dialog? = null


    private fun stopService() {
        myHttpRequest?.cancel()
        myHttpRequestUser?.cancel()
    }

    /**
     * Both helpers post to the main looper, so the runnable runs on the UI thread whichever thread
     * calls them.
     */
    private fun runDelay(runable: Runnable, timeDelayMs: Long) {
        Handler(Looper.getMainLooper()).postDelayed(runable, timeDelayMs)
    }

    private fun runHandler(runable: Runnable) {
        Handler(Looper.getMainLooper()).post(runable)
    }



    /**
     * Replaces any earlier effect sheet with a new one that carries the message, the effect type
     * and the computed height. Only wins pass isUpdateGitCount = true, so only they raise
     * countGit.
     */
    private fun showFirework(
        msg: String?, type: Int,
        isUpdateGitCount: Boolean, isShowReplace: Boolean = true
    ) {
        if (!isOnScreen || msg.isNullOrEmpty()) return
        if (isUpdateGitCount) {
            try {
                showGitCount()

            } catch (e: Exception) {
            }
        }
        var message = msg
        if (message.isNullOrEmpty()) {
            message = ""
        }

        try {
            effectFragment?.dismiss()
        } catch (_: Exception) {
        }

        effectFragment = EffectFragment()
        val bundle = Bundle()
        setHeightFragment(bundle)
        bundle.putString("message", message)
        bundle.putInt("type", type)
        effectFragment!!.arguments = bundle
        showBottomFragment(effectFragment, "Effect", isShowReplace)
    }


    private fun showGitCount() {
        countGit++
    }

    private fun resetAndHideGitCount() {
        countGit = 0
    }


    /**
     * Any exception while reaching the binding is ignored, so a late show or dismiss callback
     * cannot crash the screen.
     */
    private fun showDimer() {
        try {
            if (binding?.viewDimmer != null) binding?.viewDimmer?.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    private fun hideDimer() {
        try {
            if (binding?.viewDimmer != null) binding?.viewDimmer?.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    var isFirtResume = true
    /**
     * Order matters: isOnScreen is set first so popups raised by the login or socket callbacks are
     * allowed, then the channel is joined and updateConfig re-adds the socket listener and
     * refreshes the header.
     */
    override fun onResume() {
        super.onResume()
        isOnScreen = true
        reAutoLogin()
        GameUtils.joinGame(channel)
        updateConfig()
        isFirtResume = false

        if (!urlWeb.isNullOrEmpty()) {
            // The 1000 ms delay gives the screen time to settle; the checks run again when it
            // fires, and clearing urlWeb means the page opens once, not on every resume.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isOnScreen && isAdded && !isStateSaved && !urlWeb.isNullOrEmpty()) {
                    val webviewFragment = WebviewTuongTacDialogFragmentV4.newInstance(
                        urlWeb,
                        true,
                        true,
                        false,
                        GameUtils.HEIGHT_GAME_SHOW
                    )
                    webviewFragment.show(childFragmentManager, webviewFragment.tag)
                    urlWeb = null
                }
            }, 1000)


        }
    }

    /**
     * Does nothing unless forced or GeneralUtils.isUpdateUser is set. The flag is cleared before
     * the request, so another resume does not start a second login. On success the header is
     * refreshed on the UI thread, and the socket listener is re-added only when isReListenSocket
     * is true.
     */
    private fun reAutoLogin(isReListenSocket: Boolean = true, isForceAutoLogin: Boolean = false) {
        if (!isForceAutoLogin && !GeneralUtils.isUpdateUser) {
            return
        }
        GeneralUtils.isUpdateUser = false
        context?.let {
            ServiceUtilTT.autoLogin(it, object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {
                    if (hasLogin) {
                        activity?.runOnUiThread {
                            setData()
                            if (isReListenSocket) {
                                addGameSocketIO()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Dismissing here keeps the tracked sheet and the text dialog from staying attached while the
     * fragment is stopped.
     */
    override fun onStop() {
        try {
            popupFragment?.dismiss()
            dialog?.dismiss()
        } catch (e: Exception) {
        }
        super.onStop()
    }

    /**
     * Clearing broadCastRecv after unregistering lets initBroadcastReceiver register a fresh
     * receiver when the view is created again, because it returns early while the field is set.
     */
    override fun onDestroyView() {
        stopService()
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: Exception) {
            }
        }
        super.onDestroyView()
    }

    /**
     * Shows only while on screen and attached, and always closes the text dialog first. With
     * isShowReplace the old tracked sheet is dismissed and this one becomes popupFragment; without
     * it the sheet opens beside the current one and is not tracked, so onStop does not dismiss it.
     */
    private fun showBottomFragment(
        fragment: BottomSheetDialogFragment?,
        tag: String,
        isShowReplace: Boolean = true
    ) {
        if (fragment != null && isOnScreen && !isDetached) {

            dialog?.dismiss()
            if (isShowReplace) {
                try {
                    popupFragment?.dismiss()
                } catch (e: Exception) {
                }
                popupFragment = fragment
            }
            if (!isOnScreen) return;

            try {
                fragment?.show(childFragmentManager, fragment.tag)
            } catch (e: Exception) {
            }
        }

    }


    /**
     * isOnScreen is cleared first so socket or broadcast callbacks that arrive during teardown
     * skip their UI work; then the channel is left, the game listener removed and the timer
     * stopped.
     */
    override fun onPause() {
        isOnScreen = false
        super.onPause()
        GameUtils.outGame(channel)
        removeEventLisTenner()
        stopTrackPlayerJoin()
        Loggers.e("Lifecycle_Fragment", "onPause")
    }


    /**
     * A positive explicit height is used as given; otherwise the root height plus the bottom tab
     * bar height in pixels is used, e.g. a 1500 px root and a tab bar of 168 px give 1668. Errors
     * leave the bundle without a height.
     */
    private fun setHeightFragment(bundle: Bundle, height: Int? = null) {
        try {
            if (height != null && height > 0) {
                bundle.putInt("height", height)
            } else {
                val heightGame = binding.layoutRoot.height +
                        GeneralUtils.convertDpToPixel(
                            Constant.HEIGHT_TAB_BAR_BOTTOM_DP,
                            requireContext()
                        ).toInt()
                bundle.putInt("height", heightGame)
            }
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * The computed case is posted to the root view so it runs after layout, when heights are
     * measured; it subtracts the header, e.g. 1500 + 168 - 200 = 1468. The result is stored in
     * GameUtils.HEIGHT_GAME_SHOW, which onResume passes to the web view dialog.
     */
    private fun setHeightGame(height: Int? = null) {
        if (height != null && height > 0) {
            GameUtils.HEIGHT_GAME_SHOW = height
        } else {
            binding.layoutRoot.post {
                try {
                    val heightC = binding.layoutRoot.height +
                            GeneralUtils.convertDpToPixel(
                                Constant.HEIGHT_TAB_BAR_BOTTOM_DP,
                                requireContext()
                            ).toInt() - binding.layoutHeader.height

                    GameUtils.HEIGHT_GAME_SHOW = heightC
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }


    private fun clickQRCode() {
    }

    private fun sendSocket(msg: String?) {
    }


    /**
     * Reads the StopGame time, url and Name from the JSON payload, opens the web game and logs the
     * payload to the server.
     */
    private fun startWebgameFragment(data: String?) {
        if (!data.isNullOrEmpty()) {
            val jsonObject = JsonParser.getJsonObject(data)
            val timeStopGame = GeneralUtils.getTimeInMilliSeconds(
                JsonParser.getString(
                    jsonObject,
                    "StopGame"
                )
            )
            showWebGame(
                JsonParser.getString(jsonObject, "url"),
                JsonParser.getString(jsonObject, "Name")
            )
            ServiceManager.addLogServer(
                activity,
                itemUser?.id.toString(),
                "web_game",
                "WEBGAME",
                data
            )
            // Whole seconds left, truncated, e.g. a stop time 90,500 ms ahead gives 90; a past
            // stop time gives a negative value. If the url was rejected by showWebGame, the
            // countdown goes to whatever webGameFragment already held.
            val timecountdown = (timeStopGame - System.currentTimeMillis()) / 1000
            webGameFragment?.startCountDown(timecountdown)
        }
    }


    /**
     * Only URLs starting with "http" in any letter case open a game, which covers https; any other
     * value leaves webGameFragment unchanged.
     */
    fun showWebGame(urlGame: String? = null, game_name: String? = null) {
        if (urlGame?.startsWith("http", true) == true) {
            webGameFragment = WebGameFragment()
            val bundle = Bundle()
            setHeightFragment(bundle)
            bundle.putString("data", urlGame)
            bundle.putString("name", game_name)
            webGameFragment?.arguments = bundle
            webGameFragment?.onShowDismissListener = object : OnShowDismissListener {
                override fun onDismiss() {

                }
            }

            showBottomFragment(webGameFragment, "WebGame")
        }
    }

    /**
     * The result sheet replaces the tracked popup only while the game sheet is visible; otherwise
     * it opens without replacing or being tracked.
     */
    fun showWebGameResultFragment(data: String? = null) {
        webGameResultFragment = WebGameResultFragment()
        val bundle = Bundle()
        setHeightFragment(bundle)
        bundle.putString("data", data)
        webGameResultFragment?.arguments = bundle
        var isShow = !(webGameFragment == null || (!webGameFragment!!.isVisible))
        showBottomFragment(webGameResultFragment, "WebGame", isShow)
    }

    private fun initUI() {

    }



    //set data nếu có update user
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) {
            return
        }
        // "update_login_status" only refreshes the header. The two config actions are ignored
        // while the screen is shown inside a live view: the main config applies only to the
        // default channel, and the sub config is fetched only for other channels. Any other
        // registered action ends in reAutoLogin.
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val intentAction = intent.action
                when (intentAction) {
                    "update_login_status" -> {
                        setData()
                        return
                    }
                    "update_interactive_config" -> {
                        if (isAddInLive) {
                            return
                        }
                        if (channel == ConstantTT.CHANEL_KEY) {
                            itemInteractiveConfig =
                                DBGameManager.getItemInteractiveConfig()
                            updateConfig()
                        }
                        return
                    }

                    "update_interactive_config_sub" -> {
                        if (isAddInLive) {
                            return
                        }
                        if (channel == ConstantTT.CHANEL_KEY) {
                            return
                        }
                        ServiceGameManager.getConfigInteractive(
                            context,
                            channel,
                            object : ServiceGameManager.OnGetConfigInteractiveListener {
                                override fun onResponse(
                                    isSuccess: Boolean,
                                    message: String?,
                                    item: ItemInteractiveConfig?
                                ) {
                                    // The callback can arrive after the fragment is removed, so it
                                    // stops when the fragment is not added.
                                    if (!isAdded) return
                                    if (item != null) {
                                        itemInteractiveConfig = item;
                                        updateConfig()
                                    }
                                }
                            },
                            false
                        )
                        return
                    }
                }

                // Not forced, so this still needs GeneralUtils.isUpdateUser to be set; only
                // "update_user" asks for the socket listener to be re-added.
                if (!isDetached && isOnScreen) {
                    reAutoLogin(intentAction.equals("update_user"))
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("update_user")
        intentFilter.addAction("update_data_user")
        intentFilter.addAction("update_login_status")
        intentFilter.addAction("update_interactive_config")
        intentFilter.addAction("update_interactive_config_sub")

        // From API 33 this flags overload exists. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps away from this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            activity?.registerReceiver(broadCastRecv, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }
    }


    fun closeSocket(closeListener: SocketMangager.CloseSocketListenner? = null) {
    }

    /**
     * Posting to the main looper lets broadcast and network callbacks call this; the socket
     * listener is re-added before the header is refreshed.
     */
    fun updateConfig() {
        Handler(Looper.getMainLooper()).post {
            addGameSocketIO()
            setData()
        }
    }

    /**
     * The game height is computed first, and setHeightGame posts that work to run after layout, so
     * game sheets opened later get the current space below the header.
     */
    private fun addGameSocketIO() {
        setHeightGame()
        GameUtils.addGameSocketIO(
            childFragmentManager,
            object : OnShowGameListener {
                override fun onShow() {
                    // The tracked popup is dismissed when a game sheet opens, so the two never
                    // stack; the dimmer is shown at once.
                    Handler(Looper.getMainLooper()).post {
                        popupFragment?.dismiss()
                    }
                    showDimer()
                }

                override fun onDismiss() {
                    hideDimer()
                }

                override fun onUpdateViews(message: String?) {
                    super.onUpdateViews(message)
                    // A missing or non-numeric message counts as 0, and a null result from
                    // formatIndex sends no update to the host.
                    val index = message?.toIntOrNull() ?: 0
                    val formattedNumber = TextUtil.formatIndex(index) ?: return
                    onClickListenner?.onUpdateViews(formattedNumber)
                }

                override fun onStop(message: String?) {
                    showFirework(message, EffectFragment.TYPE_NOTIFY, false)
                }

                override fun onNotify(message: String?, itemSocket: ItemSocket?) {
                    showFirework(message, EffectFragment.TYPE_NOTIFY, false)
                }

                // Only wins use the win effect and raise countGit.
                override fun onWin(message: String?, itemSocket: ItemSocket?) {
                    showFirework(message, EffectFragment.TYPE_EFFECT_WIN, true)
                }

                override fun onLose(message: String?, itemSocket: ItemSocket?) {
                    showFirework(message, EffectFragment.TYPE_NOTIFY, false)
                }

                override fun onShowIcon(icon: String?, itemSocket: ItemSocket?) {
                }
            }, channel
        )
    }

    private fun removeEventLisTenner() {
        GameUtils.removeGameEventListener()
    }

    /**
     * Callbacks the host gives this fragment: view count updates, sign-out and setup from the
     * account sheet, and my-voucher.
     */
    interface OnClickListenner {
        fun onUpdateViews(views: String)
        fun onClickSignOut()
        fun onClickSetUp()
        fun onClickMyVoucher()

    }

}
