/*
 * Runs a web game inside a bottom sheet dialog, records its screen while it plays, and uploads
 * scores, screenshots and short videos. onViewCreated starts checkRefresh, which calls init once;
 * init reads the game from saved state or arguments in initData, and initWebView sets up the
 * WebView and loads the page through checkUrlGame. startExportBitmap fills bitmapArr from a timer,
 * and stopExport turns those frames into an H.264 MP4. handleDied saves a screenshot, and
 * uploadScreenUser then sends either the image or the video. File inputs in the page go through
 * onShowFileChooser, checkIntentView and onActivityResult, which share uploadMessage and
 * takeMediaCameraUri.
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
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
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
import androidx.core.graphics.scale
import androidx.core.view.drawToBitmap

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.Ref
import kotlin.math.max

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebgameOfflineTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.model.ItemWebGame
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.zinteractive.bitmap2video.Muxer
import vn.galnodex.istudio.zinteractive.bitmap2video.MuxerConfig
import vn.galnodex.istudio.zinteractive.bitmap2video.MuxingCompletionListener

/**
 * Bottom sheet fragment that keeps all of its game, recording and upload state in mutable fields.
 * Callers can set the listeners and itemUser before it is shown. The view-bound parts work only
 * between onCreateView and onDestroyView.
 */
class WebGameOfflineFragment : BottomSheetDialogFragment() {

    /**
     * Countdown timer driven by StartCountDownTask; onStop cancels it, and the task cancels it
     * itself once the counter drops below zero.
     */
    var timer: Timer? = null
    /**
     * Page currently in use. shouldOverrideUrlLoading overwrites it on each navigation, and
     * checkUrlGame may append a trailing "?" to it.
     */
    var url: String? = null
    var itemUser: ItemUser? = null

    private var _binding: FragmentWebgameOfflineTtBinding? = null
    /**
     * Valid only while the view exists; the !! throws a NullPointerException before onCreateView
     * or after onDestroyView.
     */
    private val binding get() = _binding!!
    var onShowListener: OnShowListener? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var onCreateViewListener: OnCreateViewListener? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var myFilePathCallback: ValueCallback<Array<Uri>>? = null
    var isViewCreated = false
    var savedInstanceState: Bundle? = null
    var myHttpRequest: MyHttpRequest? = null
    /**
     * When false, handleScore starts no recording and handleDied stops right after parsing the
     * score, so nothing is saved or uploaded.
     */
    var isGameOnline = true
    var URL_DEFAUL = "https://api.minigame-host.example/html/flappy%20bird/index.html?"
    var isOnscreen = false
    var scoreCount = 0
    /**
     * Last score parsed from the page. handleDied sets it back to 0, so a later
     * sendDataWhenDismiss, which skips scores of 0 or less, sends nothing for that round.
     */
    var mScore = 0
    /**
     * Death score kept by uploadScreenUser for the later uploadImage call, which may come only
     * after a network round trip or after video muxing.
     */
    private var uploadScore = 0
    val GAME_NAME_DEFAUL = "flappy_bird"

    /**
     * The page's pending file-chooser callback. There is at most one at a time, and it is answered
     * and cleared in onActivityResult.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Compared with names such as "KNIFE HIT" and "FLAPPY BIRD" to choose the capture view, the
     * death delay and the score endpoint.
     */
    var typeGame: String? = GAME_NAME_DEFAUL
    /**
     * Origin reference for isGameOrigin. It is fixed in initData from the first URL, so later
     * navigations stored in url do not move it.
     */
    private var gameUrl: String? = null
    var isInit = false
    /**
     * Output Uri handed to a camera or recorder app. onActivityResult uses it when the result
     * intent carries no data Uri.
     */
    private var takeMediaCameraUri: Uri? = null
    private val REQUEST_SELECT_FILE = 3001
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002
    private val TYPE_IMAGE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_AUDIO = 3
    /**
     * Root height taken from the bundle; 0 means the layout is left unchanged.
     */
    var height: Int? = 0
    var timeLeft: Int? = 0
    /**
     * Set on the first init call so that the UI, data and WebView setup run only once per
     * instance.
     */
    var isTabSelected = false
    var itemWebGame: ItemWebGame? = null

    var timerRecord: Timer? = null
    var isLoading = false
    var isLogin = false

    var imageFilePath: String? = null

    val API_UPLOAD_IMAGE = "Upload_Score?"
    val API_UPLOAD_VIDEO = "Upload_Video_Score?"
    val API_CHECK_TOP_SCORE = "api/minigame/rank/"

    /**
     * True when the device lacks the memory for recording; uploadScreenUser then skips the video
     * path.
     */
    var isOnlyCapture = false
    /**
     * True while no recording is running. startExportBitmap clears it, and stopExport sets it
     * again.
     */
    var isEnableRecode = true
    /**
     * Rolling frame buffer. Capture trims it to 75 frames, which at the 200 ms period covers the
     * last 15 seconds of play.
     */
    private val bitmapArr = arrayListOf<Bitmap>()
    private var videoFilePath = ""
    /**
     * Output frame size. The width is the target for scaleToFitWidth; the height is taken from the
     * last scaled frame. Both are made even before muxing.
     */
    private var heightBm = 480
    private var widthBm = 480
    /**
     * Milliseconds between captured frames.
     */
    var timePeriod = 200
    /**
     * Together with timePeriod, this sets how many times each frame repeats: 24 * 200 / 1000 = 4
     * in integer math.
     */
    var fps = 24 //Hình/s

    companion object {
        /**
         * Stores the game under "data". A null item leaves arguments unset, so initData falls back
         * to URL_DEFAUL.
         */
        fun newInstance(itemObj: ItemWebGame? = null): WebGameOfflineFragment {
            val fragment = WebGameOfflineFragment()
            if (itemObj != null) {
                val args = Bundle()
                args.putParcelable("data", itemObj)
                fragment.arguments = args
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the WebView draw the whole document, so captures also hold content outside the
        // visible area. The call has to come before any WebView is created, which is why it sits
        // in onCreate, ahead of the inflation in onCreateView.
        WebView.enableSlowWholeDocumentDraw()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebgameOfflineTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        val fragment = this
        // When the dialog is shown, the sheet is expanded with dragging turned off. It then stays
        // open until an outside touch or dismiss().
        dialog?.setOnShowListener {
            fragment.bottomSheetDialog = it as BottomSheetDialog
            fragment.bottomSheetDialog?.behavior?.skipCollapsed = false
            fragment.bottomSheetDialog?.behavior?.isDraggable = false
            fragment.bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // If the sheet container cannot be found, the listener stops here and the default
            // background and gravity stay in place.
            val parentLayout =
                fragment.bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            parentLayout.setBackgroundColor(Color.TRANSPARENT)
            // requireView throws once the view is gone. Centering is applied only when the sheet
            // sits in a CoordinatorLayout.
            try {
                val v = fragment.requireView()
                val params = v.layoutParams
                if (params is CoordinatorLayout.LayoutParams)
                    params.gravity = Gravity.CENTER_HORIZONTAL
            } catch (ignored: Exception) {
            }
        }
        // Set before checkRefresh, so that checkRefresh goes straight to init instead of polling.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    /**
     * A dim amount of 0 leaves the screen behind the sheet undarkened.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.setDimAmount(0f)
        }
    }

    override fun onResume() {
        super.onResume()
        onShowListener?.onResume()
        isOnscreen = true
    }

    /**
     * Retries once a second on the main thread until the view exists. The guard in init stops a
     * second setup if this runs again.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    /**
     * Copying the arguments into the saved state lets initData read "data" and "height" from one
     * bundle after a restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("USERNAME_TT", itemUser)
        arguments?.let { outState.putAll(it) }
        outState.putInt("height", height ?: 0)
        super.onSaveInstanceState(outState)
    }

    fun init() {

        if (isTabSelected)
            return
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    fun initUI() {}

    fun initData() {
        // A saved state wins over arguments; onSaveInstanceState copies the arguments and height
        // into it, so a restore keeps the chosen game.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            // getInt returns 0 when the key is missing, and that skips the resize below.
            height = bundle.getInt("height")
            if (height != null && height!! > 0) {
                try {
                    val layoutParams: ViewGroup.LayoutParams? =
                        binding.layoutFragmentRoot.layoutParams
                    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams?.height = height ?: 0
                } catch (e: Exception) {
                }
            }
            try {
                // A missing or unreadable item leaves typeGame and url as they were, so the
                // default game is used.
                itemWebGame = bundle.getParcelable("data")
                if (itemWebGame != null) {
                    typeGame = itemWebGame!!.type
                    url = itemWebGame!!.url
                }
            } catch (ignored: Exception) {
            }
        }
        if (url.isNullOrEmpty()) {
            url = URL_DEFAUL
        }
        // gameUrl is taken before any navigation happens, so it stays tied to the game first
        // requested.
        gameUrl = url
        initWebView()
    }

    private fun initControl() {
    }

    private fun loadUrl() {
    }

    /**
     * Blank links are ignored. Focus moves to the WebView so that key input reaches the game.
     */
    private fun loadUrl(link: String) {
        if (link.isEmpty()) return
        // The access token is kept out of the log
        Loggers.e("WEBVIEW_URL", link.substringBefore("token="))
        binding.webView?.loadUrl(link)
        binding.webView?.requestFocus(View.FOCUS_UP)
    }

    fun startCountDown(timeSeconds: Long) {
    }

    private fun initWebView() {
        binding.webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        var scale = 0f
        // Runs only when the game gives its own positive width and height. The larger ratio wins,
        // so the whole game fits in both directions. For example, a 540x400 game on a 1080-wide
        // screen in a 1600-high WebView gives 0.5 and 0.25, so scale 0.5 and an initial scale of
        // 200 percent.
        if (itemWebGame != null && itemWebGame!!.width > 0 && itemWebGame!!.height > 0)
            binding.webView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener stays registered for every later layout. The captured scale
                    // makes it compute only once, and it keeps returning while the WebView still
                    // has zero height.
                    if (scale > 0)
                        return
                    val screenSize = ScreenSize(requireContext())
                    val screenWidth = screenSize.width
                    val webViewHeight = binding.webView.height
                    if (webViewHeight == 0)
                        return
                    val xPercentage = itemWebGame!!.width.toFloat() / screenWidth.toFloat()
                    val yPercentage = itemWebGame!!.height.toFloat() / webViewHeight.toFloat()
                    scale = max(xPercentage, yPercentage)

                    binding.webView?.setInitialScale((100 / scale).toInt())
                }
            })

        // Clearing the cache and history means each setup starts without earlier pages or cached
        // game files.
        binding.webView?.clearCache(true)

        binding.webView?.clearHistory()

        val webSettings = binding.webView.settings
        webSettings.setSupportZoom(false)
        webSettings.setBuiltInZoomControls(false)

        // The game needs JavaScript and DOM storage. Media may autoplay, so sound starts without a
        // tap.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true //enable  local storage
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.loadsImagesAutomatically = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Third-party cookies are enabled only for this WebView.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        val fragment = this
        binding.webView.webViewClient = object : WebViewClient() {
            // The spinner is shown from page start until onPageFinished hides it.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar?.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            // Records the target in the fragment's url field. The super return value lets the
            // WebView load the page itself.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (request != null) {
                    Loggers.e("WEBVIEW_URL_OverrideUrlLoading", request.url.toString())
                    url = request.url.toString()
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar?.visibility = View.GONE
                super.onPageFinished(view, url)
            }

        }
        binding.webView?.webChromeClient = MyWebChromeClient()
        binding.webView?.overScrollMode = View.OVER_SCROLL_NEVER
        // Exposed to the page as window.Mobile. Its methods are called on a WebView background
        // thread, so they log and return early once the fragment is detached.
        binding.webView?.addJavascriptInterface(object {
            @JavascriptInterface
            fun start() {
                Loggers.e("SCORE_START", "START")

            }

            @JavascriptInterface
            fun score(score: String?) {
                Loggers.e("WEB_SCORE", "" + score)
                if (fragment.isDetached)
                    return
            }

            @JavascriptInterface
            fun died(score: String?) {
                Loggers.e("WEB_DIED", "/" + score)
                if (fragment.isDetached)
                    return
            }

        }, "Mobile")

        // isInit must be true before checkUrlGame; otherwise checkUrlGame returns without loading
        // anything.
        isInit = true
        checkUrlGame()
    }

    /**
     * A score that does not parse, such as "abc", leaves mScore at 0, while " 12 " becomes 12.
     * startExportBitmap ignores repeated calls while a recording is already running.
     */
    private fun handleScore(score: String?) {
        scoreCount++
        if (isGameOnline) {
            startExportBitmap()
        }
        var value = 0
        try {
            value = score.toString().trim().toInt()
        } catch (e: Exception) {
        }
        mScore = value
    }

    private fun handleDied(score: String?) {
        // The stop comes 0 ms after death for FLAPPY BIRD and 100 ms after for every other game.
        // It runs on its own thread so this method is not held up.
        val timer: Long = when (typeGame) {
            "FLAPPY BIRD" -> 0
            else -> 100
        }

        object : Thread() {
            override fun run() {
                sleep(timer)
                // Passing false stops the timer but keeps bitmapArr, so uploadScreenUser can still
                // build a video from it.
                stopExport(false)
                super.run()
            }
        }.start()

        Loggers.e("WEB_DIED", "handleDied")
        var value = 0
        try {
            value = score.toString().trim().toInt()
        } catch (e: Exception) {
        }
        mScore = value

        if (!isGameOnline)
            return
        // A full name such as "x y" becomes "x_y" in the file name; with no name, "user" is used.
        val fullName = if (itemUser?.fullname.isNullOrEmpty()) {
            "user"
        } else {
            itemUser!!.fullname!!.replace(" ", "_")
        }
        val bitmap = getBitmap(binding.webView)
        // The final frame is added only to a recording that already has frames, so an empty buffer
        // stays empty.
        if (bitmapArr.size > 0 && bitmap != null)
            bitmapArr.add(bitmap)
        imageFilePath =
            GeneralUtils.getImageFileView(context, "Img_$fullName", bitmap)
        // value is captured before mScore is cleared below, so the delayed upload still sends the
        // death score.
        Handler(Looper.getMainLooper()).postDelayed({
            uploadScreenUser(value)
        }, 200)
        scoreCount = 0
        mScore = 0
    }

    /**
     * Returns true when a history step was taken, and false when the WebView has nothing to go
     * back to.
     */
    fun backUrl(): Boolean {
        return if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView?.goBack()
            true
        } else
            false
    }

    private fun getCustomHeaders(): MutableMap<String, String> {

        val customHeaders = HashMap<String, String>()
        customHeaders["YOURHEADER"] = "VALUE"

        return customHeaders

    }

    override fun onPause() {
        super.onPause()
        onShowListener?.onPause()
        isOnscreen = false
    }

    /**
     * Both timers stop here. Frames already captured stay in bitmapArr.
     */
    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
        timer?.cancel()
        stopTimerGetBitmap()
    }

    /**
     * The WebView is destroyed while binding is still set; after this line, binding can no longer
     * be used.
     */
    override fun onDestroyView() {
        binding.webView?.destroy()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Each load starts with no cookies or cache. The user is re-read from DBManager. The access
     * token is appended only when a user exists and url has the same origin as gameUrl; for
     * example, "index.html" becomes "index.html?token=T".
     */
    fun checkUrlGame() {
        if (!isInit)
            return
        clearCookies(requireContext())
        binding.webView?.clearCache(true)
        itemUser = DBManager.getItemUser()
        if (itemUser == null || url.isNullOrEmpty() || !isGameOrigin(url!!)) {
            loadUrl(url.toString())
        } else {
            if (!url!!.endsWith("?")) {
                url += "?"
            }
            loadUrl(url + "token=" + itemUser!!.accessToken)
        }
    }

    /**
     * Uses GeneralUtils.isSameOrigin against gameUrl. onPermissionRequest relies on the same
     * check.
     */
    private fun isGameOrigin(link: String): Boolean {
        return GeneralUtils.isSameOrigin(Uri.parse(link), gameUrl)
    }

    /**
     * Reloads the stored url with cache, history and cookies cleared. url must not be null here.
     */
    private fun loadReset() {
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        clearCookies(context)
        loadUrl(url!!)
    }

    /**
     * Matching is by substring, so "image/png" counts as an image, while ".jpg" falls through to
     * the generic picker. A null return means permission was just requested, and onShowFileChooser
     * then tries the next accept type.
     */
    fun checkIntentView(acceptType: String): Intent? {
        val contentSelectionIntent = Intent()
        val chooserIntent = Intent()
        val typePermission = if (acceptType.contains("image")) {
            TYPE_IMAGE
        } else if (acceptType.contains("video")) {
            TYPE_VIDEO
        } else if (acceptType.contains("audio")) {
            TYPE_AUDIO
        } else
            0

        if (!checkPermission(typePermission))
            return null
        //check type
        if (acceptType.contains("image")) {
            contentSelectionIntent.action = Intent.ACTION_GET_CONTENT
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelectionIntent.type = "image/*"

            val intentPhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)

            intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)

            val intentGallery =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            val allIntent = arrayOf<Parcelable>(intentPhoto, intentGallery)

            chooserIntent.run {
                action = Intent.ACTION_CHOOSER
                putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntent)
            }

        } else if (acceptType.contains("video")) {

            contentSelectionIntent.action = Intent.ACTION_GET_CONTENT
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelectionIntent.type = "video/*"

            val intentPhoto = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

            takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)

            intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)

            val intentGallery =
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

            val allIntent = arrayOf<Parcelable>(intentPhoto, intentGallery)

            chooserIntent.run {
                action = Intent.ACTION_CHOOSER
                putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntent)
            }

        } else if (acceptType.contains("audio")) {
            contentSelectionIntent.action = Intent.ACTION_GET_CONTENT
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelectionIntent.type = "audio/*"

            val intentAudio = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)

            takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)

            intentAudio.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)

            val intentGallery =
                Intent().apply {
                    type = "audio/*"
                    action = Intent.ACTION_GET_CONTENT
                }

            val allIntent = arrayOf<Parcelable>(intentAudio, intentGallery)

            chooserIntent.run {
                action = Intent.ACTION_CHOOSER
                putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntent)
            }

        } else {
            contentSelectionIntent.run {
                action = Intent.ACTION_GET_CONTENT
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }

            chooserIntent.run {
                action = Intent.ACTION_CHOOSER
                putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            }
        }

        return chooserIntent
    }

    private fun createMediaCameraUri(mediaType: Int): Uri {
        // Names are stamped to the second. Two calls within the same second produce the same file
        // name.
        val timeStamp: String = "_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val name = when (mediaType) {
            TYPE_IMAGE -> "Img_$timeStamp.jpg"
            TYPE_VIDEO -> "Video_$timeStamp.mp4"
            TYPE_AUDIO -> "Audio_$timeStamp.m4a"
            else -> "Noname_$timeStamp"
        }
        // The capture app writes it, so it lies in the app's pictures folder and is handed over
        // through the FileProvider that file_paths.xml opens.
        val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
    }

    /**
     * Image and video need camera (and storage below Android 10), audio needs RECORD_AUDIO, and
     * everything else needs storage below Android 10; false means a request was just made.
     */
    private fun checkPermission(mediaType: Int): Boolean {
        //check quyen truy cap camera vs write SDCard
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ) else arrayOf(Manifest.permission.CAMERA)
        // One missing permission is enough to request the whole array.
        if (mediaType == TYPE_IMAGE || mediaType == TYPE_VIDEO) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED)
                ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The chooser is not reopened after a grant; onRequestPermissionsResult only shows
                // a toast on denial, so the page has to ask again.
                requestPermissions(permissions, REQUEST_PERMISSION_CAMERA_CODE)

                return false
            }
        } else if (mediaType == TYPE_AUDIO) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_PERMISSION_AUDIO_CODE)
                return false
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissions, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        }
        return true
    }

    /**
     * Only this fragment's two request codes are handled. Any denied entry brings up a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE
            || requestCode == REQUEST_PERMISSION_AUDIO_CODE
        ) {
            val isGrant = checkGrantPermission(grantResults, permissions)
            if (!isGrant) {
                val activity = activity as? BaseActivity
                activity?.showToast(vn.galnodex.istudio.R.string.msg_require_accept_permission)
            }
        }

    }

    private fun checkGrantPermission(
        grantResults: IntArray,
        permissions: Array<out String>
    ): Boolean {
        // Every result must be granted. An empty array, as from a cancelled request, passes as
        // granted.
        for (i in grantResults.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    /**
     * CookieManager is shared by all WebViews in the app, so this removes all of their cookies.
     * flush writes the change to storage.
     */
    fun clearCookies(context: Context?) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) return

            val data = intent ?: Intent()

            // Capture apps that write to EXTRA_OUTPUT often return no data Uri, so the prepared
            // Uri is filled in and reported as the picked file.
            if (takeMediaCameraUri != null && data.data == null) {
                data.data = takeMediaCameraUri
            }

            // On a cancelled result, parseResult gives null, and the page sees the pick as
            // cancelled. The callback and Uri are then cleared so that each request is answered
            // once.
            uploadMessage!!.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            )
            uploadMessage = null
            takeMediaCameraUri = null
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onShowDismissListener?.onDismiss()
    }

    /**
     * Posts to the UI thread, so timer threads can call it.
     */
    fun showLayoutTimeOut(isVisible: Boolean = true) {
        activity?.runOnUiThread {
            if (isVisible)
                binding.layoutTimeOut?.visibility = View.VISIBLE
            else
                binding.layoutTimeOut?.visibility = View.GONE
        }
    }

    /**
     * Sends the user id, name, current mScore and avatar in the request path and query. Both the
     * result and a failure are only logged.
     */
    fun sendDataWhenTimeOut() {
        itemUser = DBManager.getItemUser()
        if (itemUser == null)
            return
        val myHttpRequest = MyHttpRequest(requireContext())
        myHttpRequest.request(false, ConstantTT.validApiGameTT(context, "api/minigame/") + "${itemUser!!.id}/${itemUser!!.fullname}/${mScore}?avt=${itemUser!!.avatar}", null,
            object : MyHttpRequest.ResponseListener {
                override fun onSuccess(statusCode: Int, responseString: String?) {
                    Loggers.e("HTTPGAME", "" + responseString)
                }

                override fun onFailure(statusCode: Int) {
                    Loggers.e("HTTPGAME", "$statusCode")
                }
            })
    }

    fun sendDataWhenDismiss() {
        if (mScore <= 0)
            return
        itemUser = DBManager.getItemUser()
        if (itemUser == null)
            return
        val myHttpRequest = MyHttpRequest(requireContext())
        // The initial path is kept for any typeGame outside the four names below.
        var url = ConstantTT.validApiGameTT(context, "api/minigame_knife/") + "${itemUser!!.id}/${itemUser!!.fullname}/${mScore}?avt=${itemUser!!.avatar}"
        when (typeGame) {
            "KNIFE HIT" -> {
                url = ConstantTT.validApiGameTT(context, "api/minigame_knife/") + "${itemUser!!.id}/${itemUser!!.fullname}/${mScore}?avt=${itemUser!!.avatar}"
            }
            "FLAPPY BIRD" -> {
                url = ConstantTT.validApiGameTT(context, "api/minigame/") + "${itemUser!!.id}/${itemUser!!.fullname}/${mScore}?avt=${itemUser!!.avatar}"
            }
            "FRUIT NINJA" -> {
                url = ConstantTT.validApiGameTT(context, "api/minigame_fruit/") + "${itemUser!!.id}/${itemUser!!.fullname}/${mScore}?avt=${itemUser!!.avatar}"
            }
            "TOWER BUILDING" -> {
                url = ConstantTT.validApiGameTT(context, "api/minigame_tower/") + "${itemUser!!.id}/${itemUser!!.fullname}/${mScore}?avt=${itemUser!!.avatar}"
            }
        }
        myHttpRequest.request(false, url, null,
            object : MyHttpRequest.ResponseListener {
                override fun onSuccess(statusCode: Int, responseString: String?) {
                    Loggers.e("WEB_GAME", "" + responseString)
                }

                override fun onFailure(statusCode: Int) {
                    Loggers.e("WEB_GAME", "$statusCode")
                }
            })
    }

    /**
     * Needs a network connection, a saved screenshot and a positive score. With more than 15
     * frames and enough memory, the rank endpoint decides the outcome. For example, with a top
     * score of 30, a death score of 32 gets a video and 25 gets a screenshot.
     */
    fun uploadScreenUser(diedScore: Int) {
        if (!GeneralUtils.isNetworkConnect(requireContext()) || imageFilePath.isNullOrEmpty() || diedScore <= 0)
            return
        uploadScore = diedScore

        if (this.bitmapArr.size > 15 && !this.isOnlyCapture) {
            val myHttpRequest = MyHttpRequest(activity)
            myHttpRequest.request(false, ConstantTT.validApiGameTT(context, API_CHECK_TOP_SCORE) + typeGame, null,
                object : MyHttpRequest.ResponseListener {
                    override fun onSuccess(statusCode: Int, responseString: String?) {
                        if (responseString != null) {
                            try {
                                // A reply that is not an integer ends in the catch below, and
                                // nothing is uploaded.
                                val topScore = responseString.trim().toString().toInt()
                                if (diedScore >= topScore) {
                                    stopExport()
                                }
                                else {
                                    uploadImage(true)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    override fun onFailure(statusCode: Int) {

                    }
                })
        }
        else {
            // With few frames or in capture-only mode, the buffer is dropped and only the
            // screenshot is sent.
            this.bitmapArr.clear()
            uploadImage(true)
        }

    }

    /**
     * isImage picks both the file and the endpoint: the screenshot at imageFilePath or the MP4 at
     * videoFilePath.
     */
    fun uploadImage(isImage: Boolean = true) {
        if (!GeneralUtils.isNetworkConnect(requireContext()) || imageFilePath.isNullOrEmpty())
            return

        val myHttpRequest = MyHttpRequest(activity)
        val params = RequestParams()
        // A stored user is required here; the upload sends the death score kept by uploadScreenUser.
        val itemUser = itemUser!!
        params.put("id", itemUser.id.toString())
        params.put("nickname", itemUser.fullname.toString())
        params.put("score", uploadScore.toString())
        params.put("game", typeGame.toString())
        params.put("avt", itemUser.avatar.toString())
        var fileMedia: File? = null
        if (isImage) {
            fileMedia = File(imageFilePath!!)
        } else {
            fileMedia = File(videoFilePath)
        }
        // A file that is missing, such as a video that has not been written yet, stops the upload
        // without a request.
        if (fileMedia!!.exists()) {
            params.put("screenshot_file", fileMedia.toString())
            params.put("typedata", myHttpRequest.getMimeType(fileMedia))
            params.put("typeext", myHttpRequest.getExtension(fileMedia.name))
        } else {
            return
        }

        val url = if (isImage) {
            ConstantTT.validApiGameTT(context, API_UPLOAD_IMAGE)
        } else {
            ConstantTT.validApiGameTT(context, API_UPLOAD_VIDEO)
        }

        myHttpRequest.request(true, url, params,
            object : MyHttpRequest.ResponseListener {
                override fun onSuccess(statusCode: Int, responseString: String?) {
                    Loggers.e("WEB_GAME_UPLOAD_IMAGE", responseString.toString())
                }

                override fun onFailure(statusCode: Int) {
                    Loggers.e("WEB_GAME_UPLOAD_IMAGE", statusCode.toString())
                }
            })
    }

    /**
     * Runs on the UI thread, shows the remaining time, and then lowers the shared counter. At 10
     * or fewer the text is yellow; at 11 it is white.
     */
    inner class CountDownTick(private val time: Long, private val timeCount: Ref.LongRef) : Runnable {
        override fun run() {
            binding.layoutTime?.visibility = View.VISIBLE
            binding.textTimeCountDown?.text = GeneralUtils.convertSecondsToMmSs(time)
            if (timeCount.element <= 10L)
                binding.textTimeCountDown?.setTextColor(Color.YELLOW)
            else
                binding.textTimeCountDown?.setTextColor(Color.WHITE)

            timeCount.element = timeCount.element - 1
            timeLeft = timeCount.element.toInt()
        }

    }

    inner class CountDownFinish : Runnable {
        override fun run() {
            dismiss()
        }
    }

    /**
     * Runs on the timer thread. A start value of 3 shows 3, 2, 1 and 0, and the fifth run cancels
     * the timer and dismisses.
     */
    inner class StartCountDownTask(private val timeCount: Ref.LongRef) : TimerTask() {
        override fun run() {
            if (timeCount.element >= 0) {
                val time = timeCount.element
                activity?.runOnUiThread(CountDownTick(time, timeCount))
            } else {
                timer?.cancel()
                activity?.runOnUiThread(CountDownFinish())
            }
        }
    }

    private fun startExportBitmap() {
        // isOnlyCapture is updated on every call, even when a recording is already running.
        val statusRam = checkRamMemoryReadyToRecord()
        isOnlyCapture = !statusRam
        if (!statusRam)
            return
        if (!isEnableRecode) {
            return
        }
        isEnableRecode = false
        Loggers.e("WEBGAME", "start")
        bitmapArr.clear()

        timerRecord?.cancel()
        timerRecord = Timer()
        val handler = Handler(Looper.getMainLooper())
        var bm: Bitmap? = null
        bitmapArr.clear()
        // For these two games the whole root layout is drawn; all others capture only the WebView.
        val group = if (
            "TOWER BUILDING" == typeGame ||
            "KNIFE HIT" == typeGame
        ) {
            binding.layoutFragmentRoot
        } else {
            binding.webView
        }
        // Capture is posted to the main thread because views must be drawn there. The oldest frame
        // is dropped past 75.
        timerRecord?.schedule(object : TimerTask() {
            override fun run() {
                handler.post {
                    bm = getBitmap(group)
                    bm?.let { bitmapArr.add(it) }
                    val size = bitmapArr.size
                    if (size > 75) {
                        bitmapArr.removeAt(0)
                    }
                }
            }
        }, 0, timePeriod.toLong())
    }

    /**
     * Requires at least 3500 MB of total memory and 800 MB available, with bytes divided by 2^20.
     * A device with 4096 MB total and 700 MB free returns false, and so does a fragment with no
     * activity.
     */
    private fun checkRamMemoryReadyToRecord(): Boolean {
        val mi = ActivityManager.MemoryInfo()
        if (activity == null)
            return false
        val activityManager =
            activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        activityManager?.getMemoryInfo(mi)
        val availableMegs = mi.availMem / 1048576L
        val totalMegs = mi.totalMem / 1048576L
        Loggers.e("RAM_MEMORY", "RAM_MEMORY" + availableMegs + "/" + totalMegs)
        return !(totalMegs < 3500 || availableMegs < 800)
    }

    /**
     * Always stops the timer and re-enables recording. The export needs more than 15 frames and
     * isExportMp4 set to true. The output file is video_<name>.mp4 in the app's external files
     * directory, and any older copy is replaced.
     */
    internal fun stopExport(isExportMp4: Boolean = true) {
        stopTimerGetBitmap()
        Loggers.e("WEBGAME", "stop")
        isEnableRecode = true
        if (bitmapArr.size <= 15)
            return
        if (!isExportMp4)
            return
        val fullName = if (itemUser?.fullname.isNullOrEmpty()) {
            "user"
        } else {
            itemUser!!.fullname!!.replace(" ", "_")
        }

        val appSpecificExternalDir = File(requireActivity().getExternalFilesDir(null), "video_${fullName}.mp4")
        if (appSpecificExternalDir.exists())
            appSpecificExternalDir.delete()
        videoFilePath = appSpecificExternalDir.path

        val mMaxlength = 75 //Time quay 3s
        val newBitmapArr = arrayListOf<Bitmap>()
        // Each captured frame is repeated so the video plays at the configured fps
        var i = fps * timePeriod / 1000
        Loggers.e("WEBGAME", "Duplicate :" + i)
        // The repeat count is kept between 1 and 5; the defaults give 4.
        if (i < 1) {
            i = 1
        } else if (i > 5) {
            i = 5
        }

        for (index in 0 until bitmapArr.size) {
            if (index >= 0) {
                var bm: Bitmap? = bitmapArr[index]
                // Each frame is scaled to 480 wide with its aspect ratio kept, and the source
                // bitmap is recycled afterwards.
                bm = scaleToFitWidth(bm!!, widthBm)
                if (bm == null)
                    continue
                heightBm = bm.height
                Loggers.e("WEBGAME", bm.width.toString() + "/" + bm.height)
                for (j in 0 until i) {
                    newBitmapArr.add(bm)
                }
            }
            bitmapArr[index].recycle()
        }
        val emptyBitmap = Bitmap.createBitmap(widthBm, heightBm, Bitmap.Config.ARGB_8888)
        emptyBitmap?.eraseColor(Color.WHITE)
        val endBitmap = newBitmapArr[newBitmapArr.lastIndex]
        // Six tail frames are added: the last frame twice, white twice, then the last frame twice
        // again.
        newBitmapArr.add(endBitmap) //Them ảnh cuối
        newBitmapArr.add(endBitmap)
        newBitmapArr.add(emptyBitmap!!) //Them ảnh trắng
        newBitmapArr.add(emptyBitmap)
        newBitmapArr.add(endBitmap)
        newBitmapArr.add(endBitmap)

        // A short clip is doubled once. For example, 16 frames times 4 is 64, plus 6 makes 70, and
        // 70 is under 75, so the clip becomes 140 frames.
        if (newBitmapArr.size < mMaxlength) { //Fake 3s
            newBitmapArr.addAll(newBitmapArr)
        }

        // Both sides are made even because H.264 encoders need even dimensions.
        if (widthBm % 2 != 0) {
            widthBm -= 1
        }
        if (heightBm % 2 != 0) {
            heightBm -= 1
        }
        // video/avc is H.264. Muxing runs on a new thread, and on success the video is uploaded
        // with uploadImage(false).
        val mMuxerConfig =
            MuxerConfig(appSpecificExternalDir, widthBm, heightBm, "video/avc", 1, fps.toFloat(), 2000000)
        val muxer = Muxer(requireActivity(), mMuxerConfig)
        muxer.setOnMuxingCompletedListener(object : MuxingCompletionListener {
            override fun onVideoSuccessful(file: File) {
                Log.e("WEBGAME", "Video muxed - file path: " + file.absolutePath)
                uploadImage(false)
            }

            override fun onVideoError(exception: Throwable) {
                Log.e("WEBGAME", "There was an error muxing the video")
            }
        })
        val runnable = Runnable { muxer.mux(newBitmapArr) }
        Thread(runnable).start()
        Loggers.e("WEBGAME", "finish")
    }

    /**
     * The Timer object is kept after cancel; startExportBitmap always creates a new one.
     */
    private fun stopTimerGetBitmap() {
        this.timerRecord?.cancel()
        this.timerRecord?.purge()
    }

    /**
     * Returns null for a null view, a view with zero size, or a drawing failure. drawToBitmap
     * throws on views that have not been laid out.
     */
    fun getBitmap(v: View?): Bitmap? {
        if (v == null)
            return null
        var b: Bitmap? = null
        if (v.width > 0 && v.height > 0) {
            try {
                b = v.drawToBitmap()
            } catch (e: Exception) {
                //nothing
            }
        }
        return b
    }

    /**
     * For example, a 1080x1920 frame scaled to 480 wide uses factor 0.444 and comes out 480x853.
     * Returns null on failure.
     */
    fun scaleToFitWidth(b: Bitmap, width: Int): Bitmap? {
        val factor = width / b.width.toFloat()
        return try {
            b.scale(width, (b.height * factor).toInt(), true)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same as scaleToFitWidth but for a given height, and without catching failures.
     */
    fun scaleToFitHeight(b: Bitmap, height: Int): Bitmap {
        val factor: Float = height / b.height.toFloat()
        return b.scale((b.width * factor).toInt(), height, true)
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest?) {
            // Only the game's own origin gets the devices it asks for.
            if (request != null && isGameOrigin(request.origin.toString())) {
                request.grant(request.resources)
            } else {
                // The default WebChromeClient denies the request.
                super.onPermissionRequest(request)
            }
        }

        override fun onPermissionRequestCanceled(request: PermissionRequest?) {
            super.onPermissionRequestCanceled(request)
        }

        /**
         * Each accept type is tried in turn, and the first intent built wins. With no accept
         * types, the WebView's own createIntent is used. Returning false tells the WebView that no
         * chooser was shown.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            if (fileChooserParams == null)
                return true
            val acceptTypes = fileChooserParams.acceptTypes
            var mIntent: Intent? = fileChooserParams.createIntent()
            for (s in acceptTypes) {
                mIntent = checkIntentView(s)
                if (mIntent != null)
                    break
            }
            if (mIntent == null)
                return false

            // An earlier pending request is answered with null before it is replaced, so it ends
            // as cancelled.
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }

            uploadMessage = filePathCallback
            try {
                startActivityForResult(mIntent, REQUEST_SELECT_FILE)
            } catch (e: Exception) {
                e.printStackTrace()
                // If no app can handle the intent, the callback is dropped and a toast explains
                // why.
                uploadMessage = null
                val activity = requireActivity() as? BaseActivity
                activity?.showToast(vn.galnodex.istudio.R.string.msg_not_found_task)
                return false
            }
            return true
        }
    }

}
