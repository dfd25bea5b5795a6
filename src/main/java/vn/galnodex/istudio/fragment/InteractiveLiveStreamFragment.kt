/*
 * Hosts a livestream screen made of two child fragments, a player in a 16:9 frame and an
 * interactive panel, both fed from one interactive config. Nothing is built until checkRefresh
 * runs. Its first call waits for the view, then sizes the frame, gets the config, registers a
 * config receiver and shows the mission icon. setData then adds both children, and later calls
 * only resume play. Player errors start a 5-second retry timer while the screen is visible, and
 * config updates arriving by broadcast are pushed into both children through
 * updateConfigInteractive.
 */
package vn.galnodex.istudio.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.IconFragment
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.model.ItemPopUp
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.go.dradevia.util.ItemMenuInteractive
import vn.go.dradevia.util.ServiceGameManager
import vn.go.dradevia.service.SocketIOManager as SocketMangager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.app.MyApplication
import vn.galnodex.istudio.databinding.FragmentLivestreamInteractiveBinding
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnPlayerStateChangeListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.LoadingDialogUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4Interactive.InteractiveFragment
import vn.galnodex.istudio.v4Interactive.InteractivePlayerFragment
import vn.galnodex.istudio.v4user.UserLoginActivityV4

/**
 * Its lifecycle callbacks drive the player's playback. onResume replays the link and keeps the
 * screen on, onPause releases the player and stops retries, and onDestroy restores the orientation
 * saved by setOrientationVertical.
 */
class InteractiveLiveStreamFragment : Fragment() {

    /**
     * Taken from the config in setData only while still null or empty.
     */
    private var portSocket: String? = null
    /**
     * setAllowRunBackground only stores this value; initPlayer copies it to the player 200 ms
     * after adding it.
     */
    private var allowRunBackground: Boolean = false
    private var myHttpRequest: MyHttpRequest? = null
    var isLoading = false
    private var savedInstanceState: Bundle? = null
    private var rootView: View? = null
    /**
     * While equal to ConstantTT.CHANEL_KEY, the config comes from DBGameManager. Any other value
     * makes initData and the receiver fetch the config for this channel through
     * ServiceGameManager.
     */
    var channel: String? = ConstantTT.CHANEL_KEY
    var itemInteractiveConfig: ItemInteractiveConfig? = null
    private var playerFragment: InteractivePlayerFragment? = null
    private var interactiveFragment: InteractiveFragment? = null
    private val type: String = ""
    private var bottomSheetWebviewHeight = 0
    /**
     * Filled from the config's urlLivestream in setData; updatePlayer overwrites it on every
     * config change.
     */
    private var linkPlay: String? = ""
    private var topSpaceHeight = 0
    private var mFragmentManager: FragmentManager? = null
    /**
     * Counts retry attempts for the log. It is reset to zero on ready, on pull-to-refresh, in
     * onResume and when the link changes.
     */
    private var countRequestPlayError = 0
    private var urlShare: String? = null
    var onShowListener: OnShowListener? = null
    var viewDraggablePointHeight = 0
    private var dX = 0f
    private var dY = 0f
    private var lastAction = 0
    private var isAutoPlay = false
    var isTabSelected = false
    private var isShowTopSpace = false
    private var isFullLayoutInteractive = false
    /**
     * Set by initFrameLayoutHeight and passed to the player as FRAME_PLAYER_HEIGHT, so initUI has
     * to run before initPlayer, as checkRefresh orders them.
     */
    private var playerHeight = 0
    /**
     * True once the player reports ready and false after an error; tryResumePlay only acts while
     * it is false.
     */
    private var isRequestPlay = false
    /**
     * True between onResume and onPause. It gates the retries, updatePlayer's immediate play, and
     * the placeholder and slide updates.
     */
    private var isOnScreen = false
    /**
     * Non-null while a retry timer runs; startTryResumePlayError checks it so a second error does
     * not start a second timer.
     */
    var timerCheckPlay: Timer? = null
    /**
     * The activity's requested orientation, captured on the first setOrientationVertical call and
     * restored when that method is called with false.
     */
    var currtentOrientationInt: Int? = null
    private var broadCastRecv: BroadcastReceiver? = null
    var isClickClose: Boolean = false
    var iconFragment: IconFragment? = null
    private var playImagePlaceholder: String? = null
    private var _binding : FragmentLivestreamInteractiveBinding? = null
    /**
     * Non-null accessor; it throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentLivestreamInteractiveBinding.inflate(inflater,container, false)
        rootView = binding.root
        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // checkRefresh polls this flag before building anything.
        isViewCreated = true
        this.savedInstanceState = savedInstanceState
        onShowListener?.onViewCreated()
        // Requests portrait; the orientation held before is saved on this first call.
        setOrientationVertical(true)
    }

    private var hasInited = false
    private var isFragmentDestroyed = false
    /**
     * The first call after tab selection builds everything. If the view is not created yet, it
     * reschedules itself every 500 ms, and isTabSelected stays false, so each retry takes the same
     * branch. Once isTabSelected is true, calls only resume play. A detached or destroyed fragment
     * returns at once, which also ends the polling loop.
     */
    fun checkRefresh() {
        if (isDetached || isFragmentDestroyed) {
            return
        }
        if (!isTabSelected) {
            if (!isViewCreated) {
                Handler(Looper.getMainLooper())
                    .postDelayed({
                                     Loggers.e("checkRefresh", "not init. Trying...")
                                     checkRefresh()
                                 }, 500)
                return
            }
            Loggers.e("checkRefresh", "inited. Starting...")
            // Set before initData, so initPlayer passes isTabSelected as true to the player.
            isTabSelected = true
            initUI()
            initData()
            initBroadcastReceiver()
            showIcon()
        } else {
            resumePlay()
        }

    }
    var isPlaying = false

    /**
     * With the default channel, setData runs at once on the config already held or
     * DBGameManager's. Otherwise the config is fetched first. The callback drops it once the
     * fragment is no longer added, ignores a null item, and posts setData to the main looper so
     * the views are changed on the UI thread.
     */
    fun initData() {
        if (channel == ConstantTT.CHANEL_KEY) {
            setData()
        } else {
            ServiceGameManager.getConfigInteractive(
                context,
                channel,
                object : ServiceGameManager.OnGetConfigInteractiveListener {
                    override fun onResponse(isSuccess: Boolean, message: String?, item: ItemInteractiveConfig?) {
                        if (!isAdded) {
                            return
                        }
                        if (item != null) {
                            this@InteractiveLiveStreamFragment.itemInteractiveConfig = item
                            Handler(Looper.getMainLooper()).post {
                                setData()
                            }
                        }
                    }
                }, false)
        }
    }

    /**
     * Sizes the player frame first, then gives the register button its HTML-styled label.
     */
    private fun initUI() {
        initFrameLayoutHeight()
        TextUtil.setHtmlTextView(
            TextUtil.getStringHtmlStype("\u0110\u0103ng k\u00fd", null, false, true),
            binding.buttonRegister
        )
    }


    private fun setData() {
        if (MyApplication.context == null) {
            MyApplication.setsContext(requireActivity().getApplicationContext())
        }
        // Flags come from the arguments if there are any, otherwise from the saved state. With
        // neither, nothing is built.
        val savedInstanceState = arguments ?: this.savedInstanceState
        if (savedInstanceState == null) {
            return
        }

        // A missing IS_RUN_PLAY reads as false; the value becomes the player's IS_RUN_PLAY
        // argument.
        isAutoPlay = savedInstanceState.getBoolean("IS_RUN_PLAY")
        isShowTopSpace = savedInstanceState.getBoolean("IS_SHOW_TOP_SPACE", false)
        // A config already fetched for a channel takes precedence over DBGameManager's shared one.
        val itemInteractiveConfig = this.itemInteractiveConfig ?: DBGameManager.itemInteractiveConfig
        this.itemInteractiveConfig = itemInteractiveConfig
        itemInteractiveConfig?.let {
            // Each value is filled only while empty, so a second setData call keeps the first
            // link, port and placeholder.
            if (linkPlay.isNullOrEmpty()) {
                linkPlay = it.urlLivestream
            }
            if (portSocket.isNullOrEmpty()) {
                portSocket = it.portSocket
            }
            if (playImagePlaceholder.isNullOrEmpty()) {
                playImagePlaceholder = it.imagePlaceholderUrl
            }
        }

        Loggers.e("LiveStr", "isShowTopSpace = $isShowTopSpace")
        // initComponent queues the interactive fragment and adds the player; initControl then
        // wires the buttons and pull-to-refresh.
        initComponent()
        initControl()
    }

    private fun initControl() {
        // The login and register buttons both pause the player and open the same login activity
        // through resultLauncherLogin.
        binding.buttonLogin?.setOnClickListener {
            playerFragment?.pause()
            val myIntent = Intent(activity as Context, UserLoginActivityV4::class.java)
            resultLauncherLogin.launch(myIntent)
        }
        binding.buttonRegister?.setOnClickListener {
            playerFragment?.pause()
            val myIntent = Intent(activity as Context, UserLoginActivityV4::class.java)
            resultLauncherLogin.launch(myIntent)
        }
        // When swipe
        binding.layoutRefresh?.setOnRefreshListener {
            // The spinner is cleared at once; the refresh retries auto-login and replays the
            // current link with the error count reset.
            binding.layoutRefresh.isRefreshing = false
            countRequestPlayError = 0
            autoLogin()
            resumePlay()
        }

    }

    /**
     * Registered while the fragment is constructed, since the Activity Result API requires
     * registration before the fragment is created. Only RESULT_OK hides the login prompt and
     * ensures the interactive fragment exists; any other result leaves the screen as it is.
     */
    var resultLauncherLogin: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Handle the Intent
                if (binding.layoutRequireLogin == null) {
                    return@registerForActivityResult
                }
                if (binding.layoutRequireLogin != null) {
                    binding.layoutRequireLogin?.visibility = View.GONE
                    checkShowInterActive()
                }
            }
        }
    private fun initComponent() {
        checkShowInterActive()
        initPlayer()
    }

    /**
     * Without an interactive fragment, this posts its creation and hides the login prompt
     * afterwards; otherwise it only hides the prompt. Repeated calls before the post runs each
     * queue initInteractive.
     */
    fun checkShowInterActive() {
        if (interactiveFragment == null) {
            Handler(Looper.getMainLooper())
                .post {
                    initInteractive()
                    binding.layoutRequireLogin?.visibility = View.GONE
                }
            return
        }
        binding.layoutRequireLogin?.visibility = View.GONE
    }

    private fun initInteractive() {
        // Several queued calls from checkShowInterActive can reach this point; only the first one
        // creates the fragment.
        if (interactiveFragment != null) {
            return
        }
        showInteractiveFragment()
    }

    /**
     * Builds the interactive fragment with this channel and config. Its listener sends set-up
     * results to updatePlayer, view counts to the player and sign-out to logoutInteractive.
     */
    private fun showInteractiveFragment() {
        if (isDetached) {
            return
        }
        binding.progressBar?.visibility = View.GONE

        mFragmentManager = childFragmentManager
        //START ADD MAIN INTERACTIVE FRAGMENT
        val ft = childFragmentManager.beginTransaction()
        interactiveFragment = InteractiveFragment()
        // Falls back to the default key when channel is null.
        interactiveFragment?.channel = channel ?: ConstantTT.CHANEL_KEY

        interactiveFragment?.itemInteractiveConfig = this.itemInteractiveConfig
        interactiveFragment?.onClickListenner =(object : InteractiveFragment.OnClickListenner{
            override fun onClickSetUp() {
                val setUpFragment = SetUpDialogFragment()
                setUpFragment.onResultListener = object : OnResultListener{
                    override fun onResult(isSuccess: Boolean, msg: String?) {
                        if (isSuccess) {
                            // Only a successful set-up re-reads the stream URL, and updatePlayer
                            // returns early when that URL is unchanged.
                            updatePlayer()
                        }
                    }
                }
                setUpFragment.show(childFragmentManager, "SET UP")
            }

            override fun onUpdateViews(views: String) {
                // Posted to the main looper before the player's views are changed.
                Handler(Looper.getMainLooper()).post {
                    playerFragment?.setViews(views)
                }
            }

            override fun onClickSignOut() {
                logoutInteractive()
            }

            override fun onClickMyVoucher() {

            }

         })
        try {
            // commitAllowingStateLoss lets the add go ahead even after the state is saved; an
            // exception is only logged.
            ft.add(binding.frameLayoutInteractive.id, interactiveFragment!!).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Logs out and closes the interactive socket on the UI thread. checkShowInterActive then finds
     * the fragment still present and only hides the login prompt.
     */
    fun logoutInteractive() {
        activity?.runOnUiThread {
            try {
                GeneralUtils.logout(context)
                interactiveFragment?.closeSocket()
                checkShowInterActive()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setAllowRunBackground(allowRunBackground: Boolean) {
        this.allowRunBackground = allowRunBackground
    }

    private fun initFrameLayoutHeight() {
        // Returns when detached so requireActivity below cannot throw.
        activity ?: return
        @Suppress("NAME_SHADOWING")
        val activity  = requireActivity()
        // Integer math for a 16:9 frame: a width of 1080 gives 1080*9 = 9720, and 9720/16 = 607.5,
        // truncated to 607.
        var height = ScreenSize(activity).width * 9 / 16
        Loggers.e("LiveStreamFragment_initPlayer", " height = $height _linkPlay = $linkPlay")
        val params = binding.frameLayout.layoutParams as RelativeLayout.LayoutParams
        params.height = height
        binding.frameLayout?.layoutParams = params
        binding.frameLayout?.visibility = View.VISIBLE
        playerHeight = height

    }

    /**
     * Creates the player with the config's slides and an argument bundle. In test mode, a
     * non-empty stream URL from preferences replaces linkPlay as the data link.
     */
    private fun initPlayer() {
        val ft = childFragmentManager.beginTransaction()
        playerFragment = InteractivePlayerFragment()
        playerFragment?.slide = itemInteractiveConfig?.slide
        val bundle = Bundle()
        if (SharedPreferencesManager.isTest(context) && !SharedPreferencesManager.getUrlStream(context).isNullOrEmpty()) {
            bundle.putString("data", SharedPreferencesManager.getUrlStream(context))
        } else {
            bundle.putString("data", linkPlay)
        }
        bundle.putString("type", type)
        bundle.putBoolean("isTabSelected", isTabSelected)
        bundle.putBoolean("isLiveStream", true)
        bundle.putInt("FRAME_PLAYER_HEIGHT", playerHeight)
        bundle.putBoolean("IS_RUN_PLAY", isAutoPlay)
        // The placeholder image and its flag are passed only when a placeholder URL exists.
        if (!playImagePlaceholder.isNullOrEmpty()) {
            bundle.putBoolean("IS_SHOW_IMG_ART", true)
            bundle.putString("IMAGE", playImagePlaceholder)

        }
        playerFragment?.arguments = bundle
        // Ready resets the error count, marks the request as served and stops the retry timer. An
        // error clears isRequestPlay and starts the timer on the UI thread. End and buffering only
        // clear isPlaying.
        playerFragment?.onPlayerStateChangeListener = object : OnPlayerStateChangeListener {
            override fun onStateEnd() {
                isPlaying = false
            }

            override fun onStateReady() {
                Loggers.e("playState", "start/" + isPlaying)
                countRequestPlayError = 0
                isRequestPlay = true
                isPlaying = true
                stopTryResumePlayError()

            }

            override fun onBuffering() {
                isPlaying = false
                Loggers.e("playState", "onBuffering/" + isPlaying)
            }

            override fun onPlayerError() {
                Loggers.e("playState", "onPlayerError/" + isPlaying)
                isRequestPlay = false
                if (activity != null) {
                    activity?.runOnUiThread {
                        startTryResumePlayError()
                    }
                }
            }

        }
        ft.add(binding.frameLayout.id, playerFragment!!)
        ft.commitAllowingStateLoss()
        // commitAllowingStateLoss() only schedules the add. The background flag is handed over 200 ms later on the
        // main looper.
        Handler(Looper.getMainLooper())
            .postDelayed({ playerFragment?.allowRunBackground = allowRunBackground }, 200)
    }

    /**
     * Runs on the timer thread. It replays only while on screen and while no ready state has come
     * since the last error, handing the replay to the UI thread and counting the attempt.
     */
    private fun tryResumePlay() {
        if (isOnScreen && !isRequestPlay) {
            activity?.runOnUiThread {
                resumePlay()
            }
            Loggers.e("RESUMEPLAY", (++countRequestPlayError).toString() + isRequestPlay)
        }
    }

    /**
     * Fires at once and then every 5000 ms until stopped. For example, if the stream recovers
     * after 12 s, attempts run at 0, 5 and 10 s, and the ready state then cancels the timer.
     */
    private fun startTryResumePlayError() {
        if (timerCheckPlay != null) {
            return
        }
        stopTryResumePlayError()
        timerCheckPlay = Timer()
        timerCheckPlay?.schedule(object : TimerTask() {
            override fun run() {
                tryResumePlay()
            }
        }, 0, 5000)
    }

    /**
     * cancel stops future runs, purge drops cancelled tasks, and clearing the field lets a later
     * error start a new timer.
     */
    private fun stopTryResumePlayError() {
        timerCheckPlay?.cancel()
        timerCheckPlay?.purge()
        timerCheckPlay = null
    }

    /**
     * Does nothing until the player exists, or while its link is null or empty; otherwise it
     * passes the tab state and replays the link.
     */
    fun resumePlay() {
        if (playerFragment == null) {
            return
        }
        if (!playerFragment?.linkPlay.isNullOrEmpty()) {
            playerFragment?.playWhenReady
            playerFragment?.setTabSelected(isTabSelected)
            playerFragment?.playLink()
        }
    }

    fun pauseFragment() {
        playerFragment?.pause()
    }

    override fun onDestroy() {
        // Marks the fragment destroyed so pending checkRefresh polls stop. It then cancels any
        // request, pauses playback and restores the saved orientation.
        isFragmentDestroyed = true
        myHttpRequest?.cancel()
        pauseFragment()
        setOrientationVertical(false)
        super.onDestroy()
    }

    private fun autoLogin() {
        // The login result is not used; the listener body is empty.
        ServiceUtilTT.autoLogin(
            requireContext(),
            object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {}
            })
    }

    /**
     * Leaving the screen stops retries, releases the player and drops keep-screen-on, so onResume
     * has to start playback again.
     */
    override fun onPause() {
        super.onPause()
        isOnScreen = false
        stopTryResumePlayError()
        onShowListener?.onPause()
        playerFragment?.releasePlayer()
        try {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var isFirstResume = true
    /**
     * Whenever the player exists, this replays its link with the error count reset. Only from the
     * second resume on does it also rerun checkShowInterActive.
     */
    override fun onResume() {
        super.onResume()
        LoadingDialogUtils.hideLoadingDialog()
        isOnScreen = true
        onShowListener?.onResume()
        if (playerFragment != null) {
            countRequestPlayError = 0
            playerFragment?.playLink()
        }
        if (!isFirstResume) {
            checkShowInterActive()
        }
        isFirstResume = false
        try {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * linkPlay always follows the config. The player's link changes only when the chosen URL is
     * non-empty and differs from the current one. It plays at once only while on screen; otherwise
     * onResume plays it later.
     */
    fun updatePlayer() {
        linkPlay = itemInteractiveConfig?.urlLivestream
        var urlPlayer: CharSequence? = itemInteractiveConfig?.urlLivestream
        if (SharedPreferencesManager.isTest(context) && !SharedPreferencesManager.getUrlStream(context).isNullOrEmpty()) {
            urlPlayer = SharedPreferencesManager.getUrlStream(context)
        }
        
        if (urlPlayer.isNullOrEmpty()) {
            return
        }
        if (playerFragment == null) {
            return
        }
        if (urlPlayer == playerFragment?.linkPlay) {
            return
        }
        countRequestPlayError = 0
        playerFragment?.linkPlay = urlPlayer?.toString()
        if (isOnScreen) {
            playerFragment?.playLink()
        }

    }

    /**
     * Null items are ignored. The rest runs on the main looper in order: store the config, push it
     * into the interactive fragment, then refresh the link, placeholder, slides and mission icon
     * from it.
     */
    fun updateConfigInteractive(item: ItemInteractiveConfig?) {
        if (item == null)
            return
        Handler(Looper.getMainLooper()).post {
            itemInteractiveConfig = item
            interactiveFragment?.itemInteractiveConfig = itemInteractiveConfig
            interactiveFragment?.updateConfig()
            updatePlayer()
            updateImagePlacholder(item.imagePlaceholderUrl)
            updateSliderPlayer()
            showIcon()
        }
    }
    fun updateImagePlacholder(urlImagePlaceholder: String?) {
        // Skips when off screen, when detached, without a player, with a null URL, or when the
        // player already shows this URL.
        if (!isOnScreen || isDetached || playerFragment == null ||  urlImagePlaceholder == null) {
            return
        }
        if (urlImagePlaceholder == playerFragment?.imageThumbnailAudioUrl) {
            return
        }
        playerFragment?.loadImagePlaceholder(urlImagePlaceholder)
    }
    fun updateSliderPlayer() {
        if (!isOnScreen || isDetached || playerFragment == null) {
            return
        }
        val gson = Gson()
        // Slides are compared as Gson JSON text against the player's sliderString, so an identical
        // list causes no reload.
        if (gson.toJson(itemInteractiveConfig?.slide) == playerFragment?.sliderString){
            return
        }
        playerFragment?.initSlide(itemInteractiveConfig?.slide)
    }

    /**
     * A null listener is passed through as it is.
     */
    fun closeSocket(closeListener: SocketMangager.CloseSocketListenner? = null) {
        interactiveFragment?.closeSocket(closeListener)
    }
    fun refreshSocket() {
        interactiveFragment?.closeSocket()
    }
    /**
     * Adds the fragment over frameLayoutFullscreen with slide animations and an unnamed back-stack
     * entry, so Back pops it. A null fragment throws, and commit, unlike commitAllowingStateLoss,
     * throws once the state is saved.
     */
    fun showFragment(fragment: Fragment?) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.fragment_right_to_left,
            R.anim.fragment_right_to_left_exit,
            R.anim.fragment_left_to_right,
            R.anim.fragment_left_to_right
        )
        transaction.addToBackStack("")
        transaction.add(R.id.frameLayoutFullscreen, fragment!!)
        transaction.commit()
    }

    fun setOnScreenInteractive(isShow: Boolean) {
        interactiveFragment?.isOnScreen = isShow
    }

    /**
     * The first call stores the activity's requested orientation. true then forces portrait, and
     * false restores the stored value. A finishing or destroyed activity is left alone.
     */
    fun setOrientationVertical(isVertical: Boolean = true) {
        activity?.let {
            if (it.isFinishing || it.isDestroyed) {
                return
            }
            if (currtentOrientationInt == null) {
                currtentOrientationInt = it.requestedOrientation
            }
            if (currtentOrientationInt == null) {
                currtentOrientationInt = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            val requestedOrientation =
                if (isVertical) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else currtentOrientationInt!!
            it.requestedOrientation = requestedOrientation
        }
    }

    /**
     * Returns true only when the interactive fragment handled Back.
     */
    fun back(): Boolean {
        if (interactiveFragment?.back() == true) {
            return true
        }
        return false
    }

    override fun onDestroyView() {
        // Cancels any request and unregisters the config receiver together with the view.
        myHttpRequest?.cancel()
        unRegisterBroadastReceiver()

        super.onDestroyView()
    }

    /**
     * The field is cleared only after a successful unregister; on an exception it is logged and
     * the field kept.
     */
    private fun unRegisterBroadastReceiver() {
        broadCastRecv?.let {
            try {
                activity?.unregisterReceiver(it)
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
    /**
     * Registers at most one receiver. update_interactive_config copies DBGameManager's config for
     * the default channel. Any other action refetches the config for a non-default channel,
     * dropping a null item or one that arrives after the fragment is removed.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) {
            return
        }
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "update_interactive_config") {
                    if (channel == ConstantTT.CHANEL_KEY) {
                        itemInteractiveConfig = DBGameManager.itemInteractiveConfig
                        updateConfigInteractive(itemInteractiveConfig)
                    }
                } else {
                    if (channel == ConstantTT.CHANEL_KEY) {
                        return
                    }
                    ServiceGameManager.getConfigInteractive(
                        context,
                        channel,
                        object : ServiceGameManager.OnGetConfigInteractiveListener {
                            override fun onResponse(isSuccess: Boolean, message: String?, item: ItemInteractiveConfig?) {
                                if (!isAdded) {
                                    return
                                }
                                if (item != null) {
                                    this@InteractiveLiveStreamFragment.itemInteractiveConfig = item
                                    updateConfigInteractive(this@InteractiveLiveStreamFragment.itemInteractiveConfig)
                                }
                            }

                        }, false)
                }
            }

        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("update_interactive_config")
        intentFilter.addAction("update_interactive_config_sub")
        // The flag overload exists from API 33. RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps away from this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(broadCastRecv, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }
    }
    private var isViewCreated = false
    /**
     * Runs only under MainActivity and only until the user closes the icon. It replaces the icon
     * only when the config's mission icon differs from the one shown.
     */
    private fun showIcon() {
        if (activity !is MainActivity) {
            return
        }
        if (isClickClose) {
            return
        }
        if (iconFragment?.icon == DBGameManager.itemInteractiveConfig?.iconMission) {
            return
        }
        iconFragment?.dismiss()
        iconFragment = IconFragment.showIconMission(activity, binding.frameLayoutDialogInteractive, object : IconFragment.OnClickIconListener{
            override fun onCloseButton() {
                super.onCloseButton()
            }
            override fun onClick(itemSocket: ItemSocket?, iconFragment: IconFragment?, itemMenuInteractive: ItemMenuInteractive?) {
                // Falls back to the type mission when the config has none, before any popup is
                // built.
                DBGameManager.itemInteractiveConfig?.iconMissionType = DBGameManager.itemInteractiveConfig?.iconMissionType ?: "mission"
                // A menu item from the icon opens its own content; otherwise the config's mission
                // type and id build the popup.
                if (itemMenuInteractive != null) {
                    GeneralUtils.clickPopup(context, ItemPopUp(null, null, null, itemMenuInteractive.contentType, itemMenuInteractive.data, itemMenuInteractive.title))
                } else {
                    GeneralUtils.clickPopup(context, ItemPopUp(null, null, null, DBGameManager.itemInteractiveConfig?.iconMissionType, DBGameManager.itemInteractiveConfig?.iconMissionId, null))
                }
            }
        })
    }
}
