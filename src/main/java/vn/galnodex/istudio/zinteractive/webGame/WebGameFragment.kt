/*
 * Shows an HTML game in a WebView inside a full-height bottom sheet, receives the game's score
 * events through a JavaScript bridge, records recent frames of the game, and sends the result with
 * a screenshot or short MP4 to the game endpoints. Setup runs in a fixed chain: onViewCreated
 * calls checkRefresh, then init, initData, initWebView, checkUrlGame and loadUrl. The page's score
 * calls start a Timer that fills bitmapArr with snapshots, and its died call stops capture, saves
 * a screenshot, posts the score and, 200 ms later, runs uploadScreenUser. uploadScreenUser sends
 * either the image or, through stopExport and Muxer, a video. mScore, bitmapArr, isEnableRecode,
 * imageFilePath and videoFilePath are shared across the bridge threads, the timers and the main
 * thread. The same class also serves the page's file chooser and permission requests, and runs a
 * countdown that dismisses the sheet; onDismiss reports the score.
 */
package vn.galnodex.istudio.zinteractive.webGame

import android.Manifest
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.timerTask
import kotlin.jvm.internal.Ref
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebgameTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.model.ItemWebGame
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.zinteractive.bitmap2video.Muxer
import vn.galnodex.istudio.zinteractive.bitmap2video.MuxerConfig
import vn.galnodex.istudio.zinteractive.bitmap2video.MuxingCompletionListener

class WebGameFragment : BottomSheetDialogFragment() {
    // VIEW
    private var _binding: FragmentWebgameTtBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that span; timer and bridge callbacks that reach binding depend on
     * the view still being alive.
     */
    private val binding: FragmentWebgameTtBinding get() = _binding!!
    /**
     * Filled only inside the show listener set up in onViewCreated, so it stays null until the
     * dialog has been shown.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Latest parsed score from the page; handleDied resets it to 0, so sendDataWhenDismiss, which
     * skips non-positive scores, reports only a score set after the last death.
     */
    var mScore = 0
    /**
     * Counts score calls since the last death; handleDied resets it to 0.
     */
    var scoreCount = 0
    /**
     * Polled by checkRefresh, which keeps retrying until this turns true.
     */
    var isViewCreated = false
    var onShowDismissListener: OnShowDismissListener? = null
    var onShowListener: OnShowListener? = null
    var onCreateViewListener: OnCreateViewListener? = null

    var isOnscreen = false
    var isLogin = false

    //PARAMS
    var url: String? = null
    /**
     * Used by initData when neither the saved state nor the arguments supply a non-empty "data"
     * value; it already ends with "?", so checkUrlGame appends its query straight after it.
     */
    var URL_DEFAUL = "https://api.webgame.example/html/flappy%20bird/index.html?"
    val GAME_NAME_DEFAUL = "FLAPPY BIRD"
    var game_name: String? = GAME_NAME_DEFAUL
    /**
     * Filled from the "height" key (0 when absent); only a positive value resizes the root, and
     * initWebView divides it to get an initial scale.
     */
    var height: Int? = 0
    var itemUser: ItemUser? = null

    //commons
    var imageFilePath: String? = null

    private val REQUEST_SELECT_FILE = 3001
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002
    /**
     * Pending file-chooser callback from the page; it must be answered once, either with URIs or
     * with null, so onShowFileChooser cancels an older one before storing a new one and
     * onActivityResult clears it after answering.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    private val TYPE_IMAGE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_AUDIO = 3
    /**
     * Not read or written by any method in this class.
     */
    var myFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Server-side game type for sendDiedScoreToServer, derived from game_name on first use and
     * reused after that.
     */
    var typeGame: String? = null

    /**
     * Set only at the end of initWebView, so checkUrlGame does nothing until the clients and the
     * bridge are installed.
     */
    var isInit = false
    var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any WebView is created, which is why it sits in onCreate ahead of
        // onCreateView; it lets drawing render the whole page, not only the visible part, so frame
        // capture can draw it.
        WebView.enableSlowWholeDocumentDraw()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the returned root becomes the dialog's
        // content.
        _binding = FragmentWebgameTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    var savedInstanceState: Bundle? = null
    /**
     * Keeps the bundle for initData, configures the sheet for when the dialog appears, then starts
     * the init chain.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(true)
            // Runs later, when the dialog is actually shown; it expands the sheet and disables
            // dragging so swipes in the game don't collapse or close it, and clears the sheet
            // background so only this layout is drawn.
            dialog!!.setOnShowListener { dialog: DialogInterface ->
                bottomSheetDialog = dialog as BottomSheetDialog
                bottomSheetDialog!!.behavior.skipCollapsed = false
                bottomSheetDialog!!.behavior.isDraggable = false
                bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val bottomSheet = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                try {
                    // The safe cast yields null for other layout params, and the try absorbs
                    // requireView throwing, so centering is simply skipped in those cases.
                    val params = requireView().layoutParams as? CoordinatorLayout.LayoutParams
                    if (params != null) {
                        params.gravity = Gravity.CENTER_HORIZONTAL
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // Must be set before checkRefresh below, or init would wait a full second for the next
        // poll.
        isViewCreated = true

        // The listener's onShow fires when the view is created, which is before the dialog's own
        // show callback above.
        if (onShowDismissListener != null) onShowDismissListener!!.onShow()
        checkRefresh()
    }

    /**
     * A dim amount of 0 leaves the screen behind the sheet undimmed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val win = dialog.window
        win?.setDimAmount(0f)
        return dialog
    }

    /**
     * Forwards to the optional listener and marks the screen as visible; onPause reverses the
     * flag.
     */
    override fun onResume() {
        super.onResume()
        if (onShowListener != null) {
            onShowListener!!.onResume()
         }
        isOnscreen = true
    }

    /**
     * Reposts itself on the main looper every 1000 ms until the view exists, then calls init;
     * init's one-shot guard makes extra calls harmless.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            val mHandler = Handler(Looper.getMainLooper())
            mHandler.postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        init()
    }

    /**
     * Stores the user, copies every argument ("data", "name" and any others) and the height, so
     * initData can rebuild the page from this bundle after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("USERNAME_TT", itemUser)
        arguments?.let { outState.putAll(it) }
        outState.putInt("height", height ?: 0)
        super.onSaveInstanceState(outState)
    }

    var isTabSelected = false

    /**
     * isTabSelected makes this run once per instance; initData is the step that builds the WebView
     * and starts the first load.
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

    fun initData() {
        // The saved state takes priority over the arguments; because onSaveInstanceState copies
        // the arguments into it, both carry the same "data", "name" and "height" keys.
        var bundle: Bundle? = savedInstanceState
        if (bundle == null) {
            bundle = arguments
        }
        if (bundle != null) {
            // getInt returns 0 for a missing key, which leaves height non-positive so the layout
            // keeps its own size.
            height = bundle.getInt("height")
        }
        try {
            // Only a positive height is applied, as a fixed pixel height with full width; the
            // catch covers the binding or params not being ready.
            if (height!! > 0) {
                val params = binding.layoutFragmentRoot.layoutParams
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                if (params != null) {
                    params.height = height ?: 0
                }
            }
        } catch (ignored: Exception) {
        }
        if (bundle != null) {
            try {
                url = bundle.getString("data")
                // The default is used only when the key is missing, not when it holds an empty
                // string.
                game_name = bundle.getString("name", GAME_NAME_DEFAUL)
            } catch (e: Exception) { }
        }
        // Both a null and an empty link fall back to the default page.
        if (url == null || url!!.isEmpty()) {
            url = URL_DEFAUL
        }
        initWebView()

    }

    /**
     * Ignores an empty link; after starting the load with an empty header map, it moves focus to
     * the WebView so the game receives input.
     */
    private fun loadUrl(link: String) {
        if (link.isEmpty()) {
            return
        }
        val channelToken = SharedPreferencesManager.getAccessToken(context)
        val extraHeaders = HashMap<String, String>()
        Loggers.e("WEBVIEW_URL", link)
        binding.webView.loadUrl(link, extraHeaders)
        binding.webView.requestFocus(View.FOCUS_UP)
    }

    private fun loadUrl() {

    }

    /**
     * Tunes each known game by name: timePeriod (ms between captured frames, also used by
     * stopExport), the initial zoom and the layer type; an unknown name keeps timePeriod at 200,
     * no initial scale, and hardware layers.
     */
    private fun initWebView() {
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        game_name?.let { gameName ->
            when(gameName) {
                "FLAPPY BIRD" -> {
                    timePeriod = 250
                    // Integer scale percent from the sheet height: a height of 1136 gives
                    // 1136*100/568 = 200, so the page is drawn at 200%; a height of 0 gives 0,
                    // which WebView treats as its default scale.
                    binding.webView?.setInitialScale(height!! * 100 / 568)
                }
                "FRUIT NINJA" -> {
                    timePeriod = 450
                    // Despite its name this holds the screen width from ScreenSize: 1080 * 90 /
                    // 640 = 151 (integer division), so the page opens at 151%.
                    val density = ScreenSize(requireContext()).width
                    binding.webView?.setInitialScale(density * 90 / 640)
                }
                "TOWER BUILDING" -> {
                    timePeriod = 350
                    // This game and the next one also capture binding.layoutFragmentRoot instead
                    // of the WebView in startExportBitmap.
                    binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
                "KNIFE HIT" -> {
                    timePeriod = 300
                    val density = ScreenSize(requireContext()).width
                    binding.webView?.setInitialScale(density * 90 / 680)
                    binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
            }
        }

        // The cache and history are cleared so each opening starts from a fresh load with no back
        // stack.
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        val webViewSetting = binding.webView.settings
        webViewSetting.setSupportZoom(false)
        webViewSetting.builtInZoomControls = false
        webViewSetting.javaScriptEnabled = true //Nếu khong có, load sẽ ko renderded
        webViewSetting.domStorageEnabled = true
        // DOM storage and automatic windows let the page keep state and open windows without a
        // user gesture.
        webViewSetting.javaScriptCanOpenWindowsAutomatically = true
        webViewSetting.allowFileAccess = true
        webViewSetting.loadsImagesAutomatically = true
        // Lets the game start audio or video without a tap first.
        webViewSetting.mediaPlaybackRequiresUserGesture = false
        webViewSetting.setRenderPriority(WebSettings.RenderPriority.HIGH)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        // Shows the progress bar while a page loads; shouldOverrideUrlLoading stores each
        // navigated URL in the fragment's url field (its own parameter is named request), so
        // loadReset reloads the latest page, and returning the super result lets the WebView
        // navigate itself.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                request?.let {
                    Loggers.e("WEBVIEW_URL_OverrideUrlLoading", request.url.toString())
                    url = request.url.toString()
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
            override fun onPageFinished(view: WebView, url: String?) {
                binding.progressBar.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }
        // Handles the page's device-permission and file-chooser requests; see MyWebChromeClient.
        binding.webView.webChromeClient = MyWebChromeClient()

        binding.webView.overScrollMode = View.OVER_SCROLL_NEVER

        // The page calls Mobile.start(), Mobile.score(s) and Mobile.died(s). These methods run on
        // the WebView's bridge thread, not the UI thread. score hands its work to a new thread and
        // died posts its work to the main thread, so that each call returns at once.
        binding.webView.addJavascriptInterface(object {

            // Only logs; starting a round changes no state here.
            @JavascriptInterface
            fun start() {
                Loggers.e("SCORE_START", "START")
            }

            @JavascriptInterface
            fun score(score: String?) {
                Loggers.e("WEB_SCORE", "" + score)
                // isDetached becomes true once the fragment leaves its activity; calls that arrive
                // after that are dropped before they reach binding or the context.
                if (isDetached) return
                Thread {  handleScore(score) }.start()
            }

            @JavascriptInterface
            fun died(score: String?) {
                Loggers.e("WEB_DIED", "/$score")
                if (isDetached) return
                Handler(Looper.getMainLooper()).post { handleDied(score) }
            }
        }, "Mobile")
        // Set only after the clients and the bridge are installed, so checkUrlGame cannot load the
        // page any earlier.
        isInit = true
        checkUrlGame()
    }

    /**
     * Runs on its own worker thread for each score call; every call asks startExportBitmap to
     * record, but only the first after a stop starts a timer, because that call clears
     * isEnableRecode.
     */
    private fun handleScore(score: String?) {
        scoreCount++
        startExportBitmap()
        // Whitespace and control characters are trimmed, so " 12 " becomes 12; null or non-numeric
        // text sets the score to 0.
        mScore = try {
            score!!.trim { it <= ' ' }.toInt()
        } catch (e: Exception) {
            0
        }
    }
    /**
     * Runs on the main thread once per death: it stops capture, takes a final screenshot, reports
     * the score, schedules the upload decision and resets the counters.
     */
    private fun handleDied(score: String?) {
        "FLAPPY BIRD".equals(game_name)
        // stopExport(false) only stops the capture timer and re-enables recording; it keeps
        // bitmapArr intact so uploadScreenUser can still choose to build a video from it.
        object : Thread() {
            override fun run() {
                sleep(0)
                stopExport(false)
                super.run()
            }
        }.start()

        Loggers.e("WEB_DIED", "handleDied")
        val finalDiedScore = try {
            score!!.trim { it <= ' ' }.toInt()
        } catch (e: Exception) {
            0
        }
        mScore = finalDiedScore
        var userName = "user"
        itemUser?.let {
            it.fullname?.let { fullname ->
                if (fullname.isNotEmpty()) {
                    // Spaces become underscores, so a full name "first last" gives the file name
                    // part "first_last"; without a name the fallback is "user".
                    userName = fullname.replace(" ", "_")
                }
            }
        }
        // Returns null when the WebView has no size or drawing fails; the screenshot file then
        // depends on how GeneralUtils.getImageFileView handles null.
        val bitmap = getBitmap(binding.webView)
        // The final frame joins the recording only when frames were already captured, so a
        // capture-only session doesn't start a list here.
        if (bitmapArr.size > 0 && bitmap != null) {
            bitmapArr.add(bitmap)
        }
        // imageFilePath is what uploadImage and uploadScreenUser later check and send.
        imageFilePath = GeneralUtils.getImageFileView(
            context,
            "Img_" + userName,
            bitmap
        )
        // The upload decision waits 200 ms on the main thread, after the score request below has
        // been issued.
        val mHandler = Handler(Looper.getMainLooper())
        mHandler.postDelayed({
            uploadScreenUser(finalDiedScore)
        }, 200)
        // Posts the death score at once; it returns early for scores of 0 or below and when no
        // user is stored.
        sendDiedScoreToServer(finalDiedScore)
        scoreCount = 0
        // Reset last, after finalDiedScore has been captured for the delayed upload.
        mScore = 0
    }

    /**
     * Returns true when it consumed a back press by navigating the page back, and false when there
     * is no page history so the caller can handle the press.
     */
    fun backUrl(): Boolean {
        return if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else false
    }

    private val customHeaders: Map<String, String>
        private get() {
            val map: MutableMap<String, String> = HashMap()
            map["YOURHEADER"] = "VALUE"
            return map
        }

    /**
     * Forwards to the optional listener and marks the screen as not visible.
     */
    override fun onPause() {
        super.onPause()
        if (onShowListener != null) onShowListener!!.onPause()
        isOnscreen = false
    }

    /**
     * Both timers stop here; a cancelled Timer can't be reused, so startCountDown and
     * startExportBitmap each create a new Timer next time.
     */
    override fun onStop() {
        super.onStop()
        if (onShowListener != null) onShowListener!!.onStop()
        // Stops the countdown; the frame capture timer is stopped on the next line.
        timer?.cancel()
        stopTimerGetBitmap()
    }

    /**
     * The WebView is destroyed while binding is still set, because after _binding is cleared any
     * binding access throws.
     */
    override fun onDestroyView() {
        binding.webView.destroy()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Does nothing before initWebView; otherwise it clears all cookies and the cache, reloads the
     * stored user, and passes that user to the page as a query string.
     */
    fun checkUrlGame() {
        if (!isInit) return
        clearCookies(requireContext())
        binding.webView.clearCache(true)
        itemUser = DBManager.getItemUser()
        // With no stored user, or no url, the page loads without the user query (the else path
        // below).
        if (itemUser != null && (url != null && !url!!.isEmpty())) {
            // Guarantees the query starts right after a "?": an url ending in "index.html" becomes
            // "index.html?".
            if (!url!!.endsWith("?")) url = "$url?"
            // The name and avatar are URI-encoded and the id is appended as is, giving for example
            // "...?name=A%20B&id=7&avt=..." for a user named "A B" with id 7.
            loadUrl(url + "name=" + Uri.encode(itemUser!!.fullname)
                    + "&id=" + itemUser!!.id
                    + "&avt=" + Uri.encode(itemUser!!.avatar))
            return
        }
        // Loads the url as it stands, without user parameters.
        loadUrl(url.toString())
    }

    /**
     * Reloads the latest url, which shouldOverrideUrlLoading may have changed, after clearing
     * cache, history and cookies; it throws if url is null.
     */
    private fun loadReset() {
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        clearCookies(context)
        loadUrl(url!!)
    }

    /**
     * Builds a chooser for one accept type from the page, or returns null when a needed permission
     * is missing; in that case it has already requested the permission, and onShowFileChooser
     * tries the next type.
     */
    fun checkIntentView(acceptType: String): Intent? {
        var i: Intent? = null
        val typeCheck = if (acceptType.contains("image")) {
            TYPE_IMAGE
        } else if (acceptType.contains("video")) {
            TYPE_VIDEO
        } else if (acceptType.contains("audio")) {
            TYPE_AUDIO
        } else {
            0
        }
        // A false result means a permission request is now pending; the user has to open the
        // chooser again once the permission is granted.
        if (!checkPermission(typeCheck)) return null
        if (acceptType.contains("image")) {
            val chooserIntent = Intent(Intent.ACTION_GET_CONTENT)
            chooserIntent.addCategory(Intent.CATEGORY_OPENABLE)
            chooserIntent.type = "image/*"
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Each chooser gets a new output URI, and onActivityResult falls back to it when the
            // capture app returns no data.
            takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            val intentArray: Array<Intent?> = arrayOf(
                captureIntent,
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            )
            // The chooser offers GET_CONTENT as its main entry plus capture and gallery pick as
            // extra entries.
            i = Intent(Intent.ACTION_CHOOSER)
            i.putExtra(Intent.EXTRA_INTENT, chooserIntent)
            i.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            i.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        } else if (acceptType.contains("video")) {
            val chooserIntent = Intent(Intent.ACTION_GET_CONTENT)
            chooserIntent.addCategory(Intent.CATEGORY_OPENABLE)
            chooserIntent.type = "video/*"
            val captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            val intentArray: Array<Intent?> = arrayOf(
                captureIntent,
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            )
            i = Intent(Intent.ACTION_CHOOSER)
            i.putExtra(Intent.EXTRA_INTENT, chooserIntent)
            i.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            i.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        } else if (acceptType.contains("audio")) {
            val chooserIntent = Intent(Intent.ACTION_GET_CONTENT)
            chooserIntent.addCategory(Intent.CATEGORY_OPENABLE)
            chooserIntent.type = "audio/*"
            val captureIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
            takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            val galery = Intent()
            galery.type = "audio/*"
            galery.action = Intent.ACTION_GET_CONTENT
            val intentArray: Array<Intent?> = arrayOf(
                captureIntent,
                galery)
            i = Intent(Intent.ACTION_CHOOSER)
            i.putExtra(Intent.EXTRA_INTENT, chooserIntent)
            i.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            i.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        } else {
            // Types other than image, video and audio get a plain any-type picker with no capture
            // option, and takeMediaCameraUri is left as it was.
            val chooserIntent = Intent(Intent.ACTION_GET_CONTENT)
            chooserIntent.addCategory(Intent.CATEGORY_OPENABLE)
            chooserIntent.type = "*/*"
            i = Intent(Intent.ACTION_CHOOSER)
            i.putExtra(Intent.EXTRA_INTENT, chooserIntent)
            i.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
        }
        return i
    }
    /**
     * Set by checkIntentView for media types, read by onActivityResult when the result has no data
     * URI, and cleared after each delivery.
     */
    private var takeMediaCameraUri: Uri? = null

    /**
     * Create Media Camera Path
     * mediaType = 1 -> image, = 2 -> video, = 3 -> audio
     *
     */
    private fun createMediaCameraUri(mediaType: Int): Uri {
        val fileDateCreated =
            SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        var fileName = ""
        if (mediaType == TYPE_IMAGE) {
            fileName = "Img_$fileDateCreated.jpg"
        } else if (mediaType == TYPE_VIDEO) {
            fileName = "Video_$fileDateCreated.mp4"
        } else if (mediaType == TYPE_AUDIO) {
            fileName = "Audio_$fileDateCreated.m4a"
        } else {
            fileName = "Noname_$fileDateCreated"
        }
        // The capture app writes it, so it lies in the app's pictures folder and is handed over
        // through the FileProvider that file_paths.xml opens.
        val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
        // The authority must equal the declared FileProvider's authority; otherwise getUriForFile
        // throws and the chooser is not built.
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
    }

    /**
     * Returns true when everything needed is granted; otherwise it starts a request and returns
     * false, and the answer arrives later in onRequestPermissionsResult.
     */
    private fun checkPermission(type: Int): Boolean {
        // Below API level Q storage writing needs WRITE_EXTERNAL_STORAGE, so that is requested
        // along with CAMERA; from Q on only CAMERA is requested.
        val per = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ) else arrayOf(Manifest.permission.CAMERA)
        if (type == TYPE_IMAGE || type == TYPE_VIDEO) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED)
                || ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The whole set is requested even when only one of its permissions is missing.
                requestPermissions(per, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        } else if (type == TYPE_AUDIO) {
            // Audio capture depends on RECORD_AUDIO alone, with no storage check at any API level.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_PERMISSION_AUDIO_CODE)
                return false
            }
        } else {
            // Other types need only storage access and only below Q, yet the request also asks for
            // CAMERA through the same array.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(per, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        }
        return true
    }

    /**
     * Camera and audio requests are handled the same way: a denial only shows a toast, and nothing
     * reopens the chooser.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are left to the super call.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE
            || requestCode == REQUEST_PERMISSION_AUDIO_CODE
        ) {
            if (!checkGrantPermission(grantResults, permissions)) {
                val activity = this.activity
                if (activity is BaseActivity) activity.showToast(vn.galnodex.istudio.R.string.msg_require_accept_permission)
            }
        }
    }

    /**
     * Returns true only when every result is granted; an empty result array, as comes from a
     * cancelled request, counts as granted, so no toast appears.
     */
    private fun checkGrantPermission(
        grantResults: IntArray,
        permissions: Array<String>
    ): Boolean {
        for (grant in grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * CookieManager is process-wide, so this removes cookies for every WebView in the app; flush
     * writes the emptied store to disk.
     */
    fun clearCookies(context: Context?) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * Delivers the chooser result to the page and then forgets the callback, so a later chooser
     * can start cleanly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_FILE) {
            // A result with no waiting callback is ignored.
            if (uploadMessage == null) return
            // A null result intent is replaced by an empty one so the capture URI can be attached.
            var dt: Intent? = data ?: Intent()
            // A gallery or file pick returns its own data URI and takes precedence; only an empty
            // result falls back to the camera output file.
            if (takeMediaCameraUri != null && dt!!.data == null) {
                dt.data = takeMediaCameraUri
            }
            // parseResult returns null for any resultCode other than RESULT_OK, which tells the
            // page the choice was cancelled.
            uploadMessage!!.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    dt
                )
            )
            uploadMessage = null
            takeMediaCameraUri = null
        }
    }
    /**
     * The score is sent before the dismissal finishes and the listener is told afterwards.
     */
    override fun onDismiss(dialog: DialogInterface) {
        sendDataWhenDismiss()
        super.onDismiss(dialog)
        if (onShowDismissListener != null) onShowDismissListener!!.onDismiss()
    }

    var timer: Timer? = null
    var timeLeft: Int? = 0
    /**
     * Replaces any running countdown; the counter lives in a LongRef so the timer task can
     * decrement it between runs; the first tick fires at once, then one per 1000 ms.
     */
    fun startCountDown(timeSeconds: Long) {
        if (timer != null) timer!!.cancel()
        val timeCount = Ref.LongRef()
        timeCount.element = timeSeconds
        timer = Timer()
        val task = CountDownTask(timeCount)
        timer!!.scheduleAtFixedRate(task, 0, 1000)
    }
    /**
     * Runs on the Timer thread and hands all view work to the UI thread; with no activity
     * attached, nothing is posted.
     */
    private inner class CountDownTask(private val timeCount: Ref.LongRef) : TimerTask() {
        override fun run() {
            // Starting at 3 it shows 3, 2, 1, 0 on four ticks, and the fifth run, about 4 s in,
            // cancels the timer and posts CountDownEnd.
            if (timeCount.element >= 0) {
                val time = timeCount.element
                timeCount.element--
                activity?.runOnUiThread(CountDownTick(time))
            } else {
                timer?.cancel()
                activity?.runOnUiThread(CountDownEnd())
            }
        }
    }
    /**
     * Shows the remaining time as mm:ss, in yellow from 10 seconds down and white above that.
     */
    private inner class CountDownTick(private val time: Long) : Runnable {
        override fun run() {
            binding.layoutTime?.visibility = View.VISIBLE
            binding.textTimeCountDown?.text = GeneralUtils.convertSecondsToMmSs(time)
            if (time <= 10L) {
                binding.textTimeCountDown?.setTextColor(Color.YELLOW)
            } else {
                binding.textTimeCountDown?.setTextColor(Color.WHITE)
            }
            // timeLeft is one below the shown value, so the tick showing 0 leaves it at -1.
            timeLeft = (time - 1).toInt()
        }
    }
    /**
     * When no dialog exists, onDismiss won't run, so the score is sent here; with a dialog,
     * dismiss triggers onDismiss, which sends it.
     */
    private inner class CountDownEnd : Runnable {
        override fun run() {
            if (dialog == null) sendDataWhenDismiss()
            dismiss()
        }
    }
    /**
     * Posts to the UI thread, so it can be called from background threads.
     */
    fun showLayoutTimeOut(isVisible: Boolean = true) {
        activity?.runOnUiThread {
            if (isVisible)
                binding.layoutTimeOut?.visibility = View.VISIBLE
            else binding.layoutTimeOut?.visibility = View.GONE
        }
    }
    /**
     * Reports mScore to the path under "api/minigame/", whatever the game, even when the score is
     * 0; it does nothing when no user is stored.
     */
    fun sendDataWhenTimeOut() {
        itemUser = DBManager.getItemUser() ?: return
        val myHttpRequest = MyHttpRequest(
            requireContext()
        )
        val url = ConstantTT.validApiGameTT(context, "api/minigame/")
        // The path is id/fullname/score followed by ?avt=avatar, with the name and avatar inserted
        // without URI encoding.
        myHttpRequest.request(false, (url
                + itemUser!!.id
                + "/" + itemUser!!.fullname
                + "/" + mScore
                + "?avt=" + itemUser!!.avatar), null, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                Loggers.e("HTTPGAME", "" + statusCode)
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
                Loggers.e("HTTPGAME", "" + responseString)
            }
        })
    }
    /**
     * Sends only a positive score for a stored user; the path under "api/" is chosen by game name.
     */
    fun sendDataWhenDismiss() {
        // handleDied zeroes mScore, so dismissing right after a death sends nothing here; that
        // score has already gone through sendDiedScoreToServer.
        if (mScore <= 0) return
        itemUser = DBManager.getItemUser() ?: return
        val myHttpRequest = MyHttpRequest(
            requireContext()
        )
        // The "api/minigame_knife/" path is the default that an unknown game name keeps; each
        // known name rebuilds the URL with its own path.
        var url = ConstantTT.validApiGameTT(context, "api/minigame_knife/")
        url =  (url
                + itemUser!!.id
                + "/" + itemUser!!.fullname
                + "/" + mScore
                + "?avt=" + itemUser!!.avatar)
        // For id 7, fullname "X" and score 12, each branch yields its base path followed by
        // "7/X/12?avt=" and the avatar.
        game_name?.let {
            when(it) {
                "TOWER BUILDING" -> {
                    url = ConstantTT.validApiGameTT(context, "api/minigame_tower/")
                    url =  (url
                            + itemUser!!.id
                            + "/" + itemUser!!.fullname
                            + "/" + mScore
                            + "?avt=" + itemUser!!.avatar)
                }
                "KNIFE HIT" -> {
                    url = ConstantTT.validApiGameTT(context, "api/minigame_knife/")
                    url =  (url
                            + itemUser!!.id
                            + "/" + itemUser!!.fullname
                            + "/" + mScore
                            + "?avt=" + itemUser!!.avatar)
                }
                "FRUIT NINJA" -> {
                    url = ConstantTT.validApiGameTT(context, "api/minigame_fruit/")
                    url =  (url
                            + itemUser!!.id
                            + "/" + itemUser!!.fullname
                            + "/" + mScore
                            + "?avt=" + itemUser!!.avatar)
                }
                "FLAPPY BIRD" -> {
                    url = ConstantTT.validApiGameTT(context, "api/minigame/")
                    url =  (url
                            + itemUser!!.id
                            + "/" + itemUser!!.fullname
                            + "/" + mScore
                            + "?avt=" + itemUser!!.avatar)
                }
            }
        }


        // The outcome is only logged; a failed report is not retried.
        myHttpRequest.request(false, url, null, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                Loggers.e("WEB_GAME", "" + statusCode)
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
                Loggers.e("WEB_GAME", "" + responseString)
            }
        })
    }

    /**
     * Posts a positive death score for a stored user as form fields to the "v2/webgame/result"
     * endpoint; the result is only logged.
     */
    fun sendDiedScoreToServer(sc: Int) {
        if (sc <= 0) return
        itemUser = DBManager.getItemUser() ?: return
        val myHttpRequest = MyHttpRequest(requireContext())
        val params = RequestParams()
        params.put("player_id", itemUser!!.id.toString())
        params.put("equipment", "tv_show")
        // The type is derived from the game name once and then kept; a name outside the four cases
        // leaves it unset.
        if (typeGame == null || typeGame!!.isEmpty()) {
            game_name?.let {
                when(it) {
                    "TOWER BUILDING" -> {
                        typeGame = "tower"
                    }
                    "KNIFE HIT" -> {
                        typeGame = "knife"
                    }
                    "FRUIT NINJA" -> {
                        typeGame = "fruit_ninja"
                    }
                    "FLAPPY BIRD" -> {
                        typeGame = "flappy_bird"
                    }
                }
            }
        }
        params.put("type", typeGame.toString())
        params.put("channel", ConstantTT.CHANEL_KEY.toString())
        params.put("score", sc.toString())
        // The first argument here is true, while the path-style reports above pass false.
        myHttpRequest.request(true, ServiceUtilTT.validAPITT(context, "v2/webgame/result"), params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                Loggers.e("WEB_GAME", "" + statusCode)
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
                Loggers.e("WEB_GAME", "" + responseString)
            }
        })
    }

    /**
     * Endpoint suffixes go through ConstantTT.validApiGameTT; uploadScreenUser appends game_name
     * to the rank path.
     */
    public val API_UPLOAD_IMAGE = "Upload_Score?"
    public val API_UPLOAD_VIDEO = "Upload_Video_Score?"
    public val API_CHECK_TOP_SCORE = "api/minigame/rank/"

    /**
     * Chooses between a screenshot and a video for a death: it needs a network, a saved screenshot
     * path and a positive score.
     */
    fun uploadScreenUser(diedScore: Int) {
        if (!GeneralUtils.isNetworkConnect(context)) return
        if (imageFilePath == null || imageFilePath!!.isEmpty() || diedScore <= 0) return
        // A video is considered only when more than 15 frames were recorded and recording was not
        // limited to screenshots because of low memory.
        if (bitmapArr.size > 15 && !isOnlyCapture) {
            val myHttpRequest = MyHttpRequest(
                activity
            )
            // The rank endpoint answers with a score as plain text; on failure nothing is
            // uploaded.
            myHttpRequest.request(false, ConstantTT.validApiGameTT(context, API_CHECK_TOP_SCORE) + game_name, null, object :
                MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    return
                }

                override fun onSuccess(statusCode: Int, responseString: String?) {
                    if (responseString == null) return
                    try {
                        // A score equal to or above the returned rank, for example 50 against
                        // "50", builds and uploads the video; a lower score uploads the
                        // screenshot; non-numeric text is swallowed and uploads nothing.
                        if (diedScore >= responseString.trim().toInt()) {
                            stopExport(true, diedScore)//export bitmap to mp4 and upload
                        } else uploadImage( true, diedScore)
                    } catch (ignored: Exception) {
                    }
                }
            })
        } else {
            // Frames that won't be used for a video are dropped before the screenshot upload.
            bitmapArr.clear()
            uploadImage(true, diedScore)
        }
    }
    /**
     * Sends the screenshot (isImage true) or the muxed video (false) with the user, score and game
     * name; it needs a stored user, a non-empty screenshot path and a positive score in both
     * cases.
     */
    fun uploadImage(isImage: Boolean = true,  scoreSend: Int = 0) {
        if (!GeneralUtils.isNetworkConnect(context)) return

        // The video upload also depends on imageFilePath being set, because this check covers both
        // kinds.
        if (itemUser == null || imageFilePath == null || imageFilePath!!.isEmpty() || scoreSend <= 0) return
        val myHttpRequest = MyHttpRequest(
            activity
        )
        val params = RequestParams()
        params.put("id", itemUser!!.id.toString())
        params.put("nickname", itemUser!!.fullname.toString())
        params.put("score", scoreSend.toString())
        params.put("game", game_name.toString())
        params.put("avt", itemUser!!.avatar.toString())
        // The video path is only what stopExport last set; a missing file sends nothing.
        val file = if (isImage) File(imageFilePath!!) else File(videoFilePath)
        if (file.exists()) {
            params.put(
                "screenshot_file",
                file.toString()
            )
            // The MIME type and extension come from MyHttpRequest for the file; the file itself is
            // passed as its path string under "screenshot_file".
            params.put("typedata", myHttpRequest.getMimeType(file))
            params.put("typeext", myHttpRequest.getExtension(file.name))
            val url_api = if (isImage) API_UPLOAD_IMAGE else API_UPLOAD_VIDEO
            myHttpRequest.request(
                true,
                ConstantTT.validApiGameTT(context, url_api),
                params,
                object : MyHttpRequest.ResponseListener {
                    override fun onFailure(statusCode: Int) {
                        Loggers.e("WEB_GAME_UPLOAD_IMAGE", statusCode.toString())
                    }

                    override fun onSuccess(statusCode: Int, responseString: String?) {
                        Loggers.e("WEB_GAME_UPLOAD_IMAGE", responseString.toString())
                    }
                })
        }
    }
    /**
     * Capture timer; replaced by startExportBitmap and cancelled by stopTimerGetBitmap.
     */
    var timerRecord: Timer? = null
    /**
     * True while a new recording may start; startExportBitmap clears it and stopExport sets it
     * again.
     */
    var isEnableRecode = true
    /**
     * Milliseconds between captured frames, set per game in initWebView.
     */
    var timePeriod = 200
    /**
     * Frame rate of the output video, also used to decide how often each frame repeats in
     * stopExport.
     */
    var fps = 24
    /**
     * Rolling list of at most 75 recent frames, filled on the main thread and emptied or recycled
     * by uploadScreenUser and stopExport.
     */
    internal val bitmapArr: ArrayList<Bitmap> = ArrayList()
    /**
     * Starts periodic capture unless memory is short or a capture is already running; with
     * timePeriod 250 it takes 4 frames per second, so 75 frames cover about 18.75 s.
     */
    private fun startExportBitmap() {
        // Low memory sets isOnlyCapture, which later makes uploadScreenUser go straight to the
        // screenshot upload.
        isOnlyCapture = !checkRamMemoryReadyToRecord()
        if (isOnlyCapture) return
        if (!isEnableRecode) return
        isEnableRecode = false
        Loggers.e("WEBGAME", "start")
        bitmapArr.clear()
        timerRecord?.cancel()
        timerRecord = Timer()
        bitmapArr.clear()
        // The two games switched to software layers are captured through the root layout, and the
        // others through the WebView alone.
        val view = if ("TOWER BUILDING".equals(game_name) || "KNIFE HIT".equals(game_name))
            binding.layoutFragmentRoot
        else binding.webView
        // The Timer thread can't draw views, so each tick posts the capture to the main thread.
        timerRecord?.schedule(timerTask {
            Handler(Looper.getMainLooper()).post(Runnable {
                val bitmap = getBitmap( view)
                bitmap?.let {
                    // Frames come from getBitmap and skip ticks where the view has no size or
                    // drawing fails.
                    bitmapArr.add(it)
                    // keep only the latest 75 frames
                    if (bitmapArr.size > 75) bitmapArr.removeAt(0)
                }
            })

        }, 0, timePeriod.toLong())
    }
    /**
     * Converts bytes to MB by dividing by 1048576; recording needs at least 3500 MB of total RAM
     * and 1500 MB free, so 3719 MB total with 1144 MB free fails; with no activity it returns
     * false.
     */
    private fun checkRamMemoryReadyToRecord(): Boolean {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager =
            activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        activityManager.getMemoryInfo(memoryInfo)
        val availableMegs = memoryInfo.availMem / 1048576L
        val totalRam = memoryInfo.totalMem
        val totalMegs = totalRam / 1048576L
        Loggers.e("RAM_MEMORY", "RAM_MEMORY$availableMegs/$totalMegs")
        return totalMegs >= 3500 && availableMegs >= 1500
    }

    /**
     * Always stops capture and re-allows recording; it builds and muxes an MP4 only for export
     * calls with more than 15 frames, and a non-export call leaves the frames in place.
     */
    internal fun stopExport(isExportMp4: Boolean = true, scoreSend: Int = 0) {
        stopTimerGetBitmap()
        Loggers.e("WEBGAME", "stop")
        isEnableRecode = true
        // 15 or fewer frames are kept, not recycled, and no video is made.
        if (bitmapArr.size <= 15) return
        if (!isExportMp4) return
        var userName = "user"
        itemUser?.let {
            it.fullname?.let { n ->
                if (n.isNotEmpty()) {
                    userName = n.replace(" ", "_")
                }
            }
        }

        // One file per user name; an older video with the same name is deleted first.
        var videoFile = File(requireActivity().getExternalFilesDir(null), "video_" + userName + ".mp4")
        if (videoFile.exists()) videoFile.delete()
        videoFilePath = videoFile.path
        val listBm = ArrayList<Bitmap>()
        // Integer repeats per frame: 24 * 250 / 1000 = 6, which the clamp below turns into 5; 24 *
        // 200 / 1000 = 4.8 gives 4.
        var incrementalBitmapTimes = fps * timePeriod / 1000
        Loggers.e("WEBGAME", "Duplicate :$incrementalBitmapTimes")
        if (incrementalBitmapTimes < 1) {
            incrementalBitmapTimes = 1
        } else if (incrementalBitmapTimes > 5) {
            incrementalBitmapTimes = 5
        }
        // Each frame is scaled to widthBm, repeated incrementalBitmapTimes times and then
        // recycled; heightBm ends up as the height of the last scaled frame.
        for (i in bitmapArr.indices) {
            if (i >= 0) {
                val b1 = scaleToFitWidth(bitmapArr[i], widthBm)
                if (b1 != null) {
                    heightBm = b1.height
                } else continue
                Loggers.e("WEBGAME", "" + b1.width + "/" + b1.height)
                for (j in 0 until incrementalBitmapTimes) {
                    listBm.add(b1)
                }
            }
            // The source frame is recycled even when scaling failed, so bitmapArr holds only
            // recycled bitmaps after this loop.
            bitmapArr[i].recycle()
        } //for

        //LAST 1 BITMAPS
        val colorRs = Color.WHITE
        // A white end card the size of the scaled frames, shown twice between two pairs of the
        // last game frame.
        val bEndCard = Bitmap.createBitmap(widthBm, heightBm, Bitmap.Config.ARGB_8888)
        bEndCard.eraseColor(colorRs)
        // listBm.last() needs at least one scaled frame in listBm.
        val bEndLast = listBm.last()
        listBm.add(bEndLast)
        listBm.add(bEndLast)
        listBm.add(bEndCard)
        listBm.add(bEndCard)
        listBm.add(bEndLast)
        listBm.add(bEndLast)
        // Short clips are doubled once: 16 frames at 4 repeats give 64, plus 6 end frames is 70,
        // under 75, so 140 frames about 5.8 s long at 24 fps.
        if (listBm.size < 75) listBm.addAll(listBm)

        // the encoder needs even dimensions
        if (widthBm % 2 != 0) widthBm -= 1
        if (heightBm % 2 != 0) heightBm -= 1
        val muxerConfig =
            MuxerConfig(
                videoFile,
                widthBm,
                heightBm,
                MediaFormat.MIMETYPE_VIDEO_AVC,
                1,
                fps.toFloat(),
                2000000
            )
        // The video is encoded as AVC at widthBm by heightBm and fps frames per second.
        val muxer = Muxer(
            requireActivity(), muxerConfig
        )
        // A successful mux uploads the video through uploadImage with isImage false; an error is
        // only logged.
        muxer.setOnMuxingCompletedListener(object : MuxingCompletionListener {
            override fun onVideoSuccessful(file: File) {
                Log.e("WEBGAME", "Video muxed - file path: " + file.absolutePath)
                // This callback comes from the Muxer and reads videoFilePath, which was set above
                // before muxing started.
                uploadImage(false, scoreSend)

            }

            override fun onVideoError(e: Throwable) {
                Log.e("WEBGAME", "There was an error muxing the video")
            }
        })
        // Muxing runs on a new thread, so this method returns before the file exists.
        Thread { muxer.mux(listBm) }.start()
        Loggers.e("WEBGAME", "finish")
    }
    /**
     * Target width for every video frame; 480 is already even.
     */
    private var widthBm = 480
    /**
     * Updated from each scaled frame during export, and used for the end card and the video
     * height.
     */
    private var heightBm = 480
    /**
     * Set by stopExport before muxing and read by uploadImage for video uploads.
     */
    private var videoFilePath = ""
    /**
     * Set by each startExportBitmap call from the memory check.
     */
    var isOnlyCapture = false

    /**
     * Stops future ticks; captures already posted to the main thread still run and may add frames.
     */
    private fun stopTimerGetBitmap() {
        timerRecord?.cancel()
        // purge drops the cancelled tasks from the timer's queue.
        timerRecord?.purge()
    }

    /**
     * Returns null for a null view, a view without width or height, or a failed draw, so callers
     * must accept null.
     */
    internal fun getBitmap(v: View?): Bitmap? {
        if (v == null) return null
        var bitmap: Bitmap? = null
        // A view that hasn't been laid out has zero size and is skipped, since drawToBitmap
        // requires a laid-out view.
        if (v.width > 0 && v.height > 0) {
            try {
                // drawToBitmap creates a new bitmap the size of the view and draws the view into
                // it on the calling thread.
                bitmap = v.drawToBitmap()
            } catch (e: java.lang.Exception) {
            }
        }
        return bitmap
    }

    /**
     * Scales to the given width and keeps the aspect ratio; a 1080x1920 frame at width 480 uses
     * the factor 0.444 and a height of 853, which stopExport later makes even at 852.
     */
    fun scaleToFitWidth(b: Bitmap, width: Int): Bitmap? {
        // A zero-width source makes the factor infinite; the catch turns the failed scale into
        // null.
        val factor = width / b.width.toFloat()
        return try {
            Bitmap.createScaledBitmap(b, width, (b.height * factor).toInt(), true)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same scaling along the height, but any exception is passed to the caller instead of becoming
     * null.
     */
    fun scaleToFitHeight(b: Bitmap, height: Int): Bitmap {
        val factor = height / b.height.toFloat()
        return Bitmap.createScaledBitmap(b, (b.width * factor).toInt(), height, true)
    }

    fun initUI() {}
    private fun initControl() {}

    companion object {
        /**
         * With an item, the url goes in as "data" and the name as "name"; without one there are no
         * arguments, so initData uses the default url and the default game name.
         */
        fun newInstance(
            itemObj: ItemWebGame? = null,
            isGameOnline: Boolean = true
        ): WebGameFragment {
            val fragment = WebGameFragment()
            // toString() turns a null url or name into the text "null", which initData accepts as
            // a normal value.
            if (itemObj != null) {
                val arg = Bundle()
                arg.putString("data", itemObj.url.toString())
                arg.putString("name", itemObj.name.toString())
                arg.putBoolean("game_online", isGameOnline)
                fragment.arguments = arg
            }
            return fragment
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {
        /**
         * Grants every requested device resource only when the requesting origin matches the url
         * passed in the "data" argument; the url field, which follows navigation, is not
         * consulted.
         */
        override fun onPermissionRequest(request: PermissionRequest?) {
            // Only the game page this screen was opened with gets the devices it asks for.
            if (request != null && GeneralUtils.isSameOrigin(request.origin, arguments?.getString("data"))) {
                request.grant(request.resources)
            } else {
                // The base WebChromeClient denies the request.
                super.onPermissionRequest(request)
            }
        }

        override fun onPermissionRequestCanceled(request: PermissionRequest?) {
            super.onPermissionRequestCanceled(request)
        }


        /**
         * Answers the page's file input by opening a chooser, and keeps the callback for
         * onActivityResult.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // With no parameters it reports the request as handled without opening anything.
            if (fileChooserParams == null) return true
            var i: Intent? = null
            val acceptAll = fileChooserParams.acceptTypes
            // The WebView's own intent is kept only when acceptTypes is empty; any listed type
            // replaces it with the result of checkIntentView.
            i = fileChooserParams.createIntent()
            // The first accept type that yields an intent wins; a type whose permission is missing
            // yields null and the loop moves on.
            for (acceptType in acceptAll) {
                i = checkIntentView(acceptType)
                if (i != null) break
            }
            // Returning false tells the WebView this client won't call filePathCallback.
            if (i == null) return false
            // An older unanswered chooser gets null first, so the page is not left waiting on it.
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
            uploadMessage = filePathCallback
            try {
                // The result returns through onActivityResult under REQUEST_SELECT_FILE.
                startActivityForResult(i, REQUEST_SELECT_FILE)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                // With no app able to handle the chooser, the callback is dropped and a toast is
                // shown if the activity is a BaseActivity.
                uploadMessage = null
                val activity = this@WebGameFragment.requireActivity()
                if (activity is BaseActivity) activity.showToast(vn.galnodex.istudio.R.string.msg_not_found_task)
                return false
            }
        }


    }
}
