/*
 * Hosts a browser screen in a fragment: the URL given to newInstance is loaded into a WebView once
 * the host calls checkRefresh or init after the view exists. The address bar, back button and
 * pull-to-refresh drive further loads, while the WebViewClient keeps urlLoad and the address bar
 * in step with navigation and drives the progress bars. MyWebChromeClient answers page permission
 * requests, reports progress and handles file inputs. For a file input, onShowFileChooser builds a
 * chooser through checkIntentView and parks the page's callback in uploadMessage, and
 * onActivityResult later hands the picked or captured Uri back to it. The flags isViewCreated,
 * isTabSelected and isInit decide when init may run, and onDestroyView resets the last two so a
 * recreated view initialises again.
 */
package vn.galnodex.istudio.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebviewTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils

class WebviewFragment : Fragment() {

    companion object {
        /**
         * The url is stored under the "data" key, which onCreate reads into urlLoad and
         * MyWebChromeClient reads again for its origin check; a null url is allowed and simply
         * makes the first load a no-op.
         */
        fun newInstance(url: String?): WebviewFragment {
            val fragment = WebviewFragment()
            val args = Bundle()
            args.putString("data", url)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so callbacks that can fire late must test _binding first.
     */
    private var _binding: FragmentWebviewTtBinding? = null
    private val binding get() = _binding!!

    /**
     * Starts as the argument URL and is overwritten by shouldOverrideUrlLoading with each
     * non-blank navigation target, so pull-to-refresh reloads the latest target rather than the
     * first page.
     */
    var urlLoad: String? = null
    var savedInstanceState: Bundle? = null
    var onShowListener: OnShowListener? = null
    var onCreateViewListener: OnCreateViewListener? = null
    /**
     * Set at the end of initWebView; together with isTabSelected it turns repeated init calls into
     * no-ops until onDestroyView clears both.
     */
    var isInit: Boolean = false
    var itemUser: ItemUser? = null
    var isTabSelected: Boolean = false
    /**
     * Set in onViewCreated and polled by checkRefresh.
     */
    var isViewCreated: Boolean = false
    var isOnscreen: Boolean = false
    var myHttpRequest: MyHttpRequest? = null

    var myFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult; they only need to
     * differ from each other.
     */
    private val REQUEST_SELECT_FILE = 3001
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002

    /**
     * Media kinds derived from an accept type; 0 stands for any accept type that names none of
     * them.
     */
    private val TYPE_IMAGE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_AUDIO = 3

    /**
     * The page's file-input callback while a chooser is open; at most one is pending, and it is
     * cleared once answered.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * FileProvider Uri handed to the capture app as EXTRA_OUTPUT; onActivityResult uses it only
     * when the returned intent has no data Uri of its own.
     */
    private var takeMediaCameraUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments (created other than through newInstance) urlLoad stays null and
        // nothing is loaded.
        arguments?.let {
            urlLoad = it.getString("data")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentWebviewTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set before the listeners run, so a listener that calls checkRefresh or init
        // proceeds at once.
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        onShowListener?.onViewCreated()
        onCreateViewListener?.onCreated()
    }

    /**
     * Re-posts itself on the main looper once a second until the view exists, with no retry limit,
     * then runs init.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
        } else {
            init()
        }
    }

    /**
     * Returns only when both flags are true; if a previous init stopped before initWebView set
     * isInit, the next call runs the whole setup again.
     */
    fun init() {
        if (isTabSelected && isInit) return
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    /**
     * Listeners are attached once per view because init guards against repeats.
     */
    private fun initControl() {
        binding.buttonGo.setOnClickListener {
            loadUrl()
        }

        binding.buttonBack.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            }
        }

        // IME_ACTION_UNSPECIFIED covers a plain Enter key; returning true consumes the action so
        // the keyboard does not handle it again.
        binding.editSearch.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_UNSPECIFIED || i == EditorInfo.IME_ACTION_SEARCH) {
                (activity as? BaseActivity)?.hideKeyboard(binding.editSearch)
                loadUrl()

                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.layoutRefresh.setOnRefreshListener {
            // The spinner is dismissed immediately because the horizontal progress bar shows the
            // reload; the reload uses urlLoad, not the address bar text.
            binding.layoutRefresh.isRefreshing = false
            loadUrl(urlLoad)
        }
        // Pull-to-refresh is only enabled while the page is scrolled to the top
        binding.layoutRefresh.viewTreeObserver.addOnScrollChangedListener {
            // The view tree observer can still fire after onDestroyView has nulled the binding.
            if (_binding == null) return@addOnScrollChangedListener
            val scrollY: Int = binding.webView.scrollY
            binding.layoutRefresh.isEnabled = scrollY == 0
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under "USERNAME_TT" before the base class writes its own state.
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    private fun loadUrl() {
        // Surrounding spaces are trimmed; blank text is ignored by the overload.
        loadUrl(binding.editSearch.text.toString().trim())
    }

    /**
     * Null or empty input returns without touching the views; otherwise the address bar shows the
     * URL, the WebView loads it and focus moves off the address bar toward the page.
     */
    private fun loadUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        Loggers.e("WEBVIEW_URL", url)
        binding.editSearch?.setText(url)
        binding.webView?.loadUrl(url)
        binding.webView?.requestFocus(View.FOCUS_UP)
    }

    fun initUI() {
        // The search row is hidden, so the address bar and buttons stay invisible while their text
        // is still kept up to date.
        binding.layoutSearch?.visibility = View.GONE
    }

    fun initData() {
        initWebView()

    }


    /**
     * Cache, history and every cookie are wiped on each initialisation, so every new view starts
     * without a previous session.
     */
    private fun initWebView() {
        binding.webView?.clearCache(true)
        binding.webView?.clearHistory()
        clearCookies(context)
        val settings = binding.webView.settings
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        settings.allowFileAccess = true
        settings.loadsImagesAutomatically = true
        // Lets pages start audio or video without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
        settings.allowFileAccess = true

        CookieManager.getInstance().setAcceptCookie(true)
        // Third-party cookies are enabled per WebView, so this needs the WebView instance.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.webViewClient = object : WebViewClient() {


            // The spinner is hidden and the horizontal bar reset to 0; onProgressChanged then
            // advances it and onPageFinished hides it.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar?.visibility = View.GONE
                binding.progressBarHorizontal?.visibility = View.VISIBLE
                binding.progressBarHorizontal?.progress = 0
                super.onPageStarted(view, url, favicon)
            }

            // Records the target and mirrors it in the address bar, then returns the base result
            // (false), so the WebView loads the URL itself.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (request != null) {
                    Loggers.e("WEBVIEW_URL_OverrideUrlLoading", request.url.toString())
                    // A blank URL leaves urlLoad unchanged, keeping the previous refresh target.
                    if (request.url.toString().trim().isNotEmpty()) {
                        urlLoad = request.url.toString().trim()
                    }
                    activity?.runOnUiThread {
                        binding.editSearch?.setText(request.url.toString())
                    }
                }

                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar?.visibility = View.GONE
                binding.progressBarHorizontal?.visibility = View.GONE
                // Shows the URL that actually finished loading, so the address bar ends on the
                // final page after redirects.
                binding.editSearch?.setText(url)
                super.onPageFinished(view, url)
            }
        }
        // Both clients are set before loadReset so the first load already reports progress; isInit
        // is set only after loading has begun.
        binding.webView.webChromeClient = MyWebChromeClient()
        loadReset()
        isInit = true
    }

    /**
     * For the host's back handling: true means the WebView consumed the back step, false leaves it
     * to the host; it throws if called after onDestroyView.
     */
    fun backUrl(): Boolean {
        return if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView?.goBack()
            true
        } else {
            false
        }
    }

    private fun getCustomHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["YOURHEADER"] = "VALUE"
        return headers
    }

    override fun onResume() {
        super.onResume()
        onShowListener?.onResume()
        // isOnscreen mirrors the resumed state, set after the listener is told.
        isOnscreen = true
    }

    override fun onPause() {
        super.onPause()
        onShowListener?.onPause()
        isOnscreen = false
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
    }

    override fun onDestroyView() {
        // Flags are reset so init works again on a recreated view; the WebView is destroyed while
        // the binding still exists, and the binding is dropped last.
        isTabSelected = false
        isInit = false
        binding.webView?.destroy()
        super.onDestroyView()
        _binding = null
    }

    private fun loadReset() {
        loadUrl(urlLoad)
    }

    fun checkIntentView(acceptType: String): Intent? {
        val type: Int
        if (acceptType.contains("image")) {
            type = TYPE_IMAGE
        } else if (acceptType.contains("video")) {
            type = TYPE_VIDEO
        } else if (acceptType.contains("audio")) {
            type = TYPE_AUDIO
        } else {
            type = 0
        }
        // When a permission is missing it has just been requested, and null tells
        // onShowFileChooser that nothing can open on this attempt.
        if (!checkPermission(type)) {
            return null
        }

        val intent: Intent?
        if (acceptType.contains("image")) {
            // The chooser's main entry picks any openable image; the capture and gallery intents
            // appear beside it as initial intents.
            val imageIntent = Intent(Intent.ACTION_GET_CONTENT)
            imageIntent.addCategory(Intent.CATEGORY_OPENABLE)
            imageIntent.type = "image/*"
            val chooserIntentList: MutableList<Intent> = ArrayList()
            val intentArray: Array<Intent>
            val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The capture Uri is prepared even if the user later picks from the gallery;
            // onActivityResult prefers any data Uri the result carries.
            takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            chooserIntentList.add(takePhotoIntent)
            val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            chooserIntentList.add(photoPickerIntent)
            intentArray = chooserIntentList.toTypedArray()
            intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, imageIntent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        } else if (acceptType.contains("video")) {
            val videoIntent = Intent(Intent.ACTION_GET_CONTENT)
            videoIntent.addCategory(Intent.CATEGORY_OPENABLE)
            videoIntent.type = "video/*"
            val chooserIntentList: MutableList<Intent> = ArrayList()
            val intentArray: Array<Intent>

            val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            chooserIntentList.add(takeVideoIntent)
            val videoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            chooserIntentList.add(videoPickerIntent)

            intentArray = chooserIntentList.toTypedArray()
            intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, videoIntent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        } else if (acceptType.contains("audio")) {
            val audioIntent = Intent(Intent.ACTION_GET_CONTENT)
            audioIntent.addCategory(Intent.CATEGORY_OPENABLE)
            audioIntent.type = "audio/*"
            val chooserIntentList: MutableList<Intent> = ArrayList()
            val intentArray: Array<Intent>

            // Same layout as the image branch, using the sound-recorder action and a plain audio
            // GET_CONTENT picker; only RECORD_AUDIO was checked for this kind.
            val takeAudioIntent = Intent("android.provider.MediaStore.RECORD_SOUND")
            takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)
            takeAudioIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            chooserIntentList.add(takeAudioIntent)
            val audioPickerIntent = Intent()
            audioPickerIntent.type = "audio/*"
            audioPickerIntent.action = Intent.ACTION_GET_CONTENT
            chooserIntentList.add(audioPickerIntent)

            intentArray = chooserIntentList.toTypedArray()
            intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, audioIntent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        } else {
            val imageIntent = Intent(Intent.ACTION_GET_CONTENT)
            imageIntent.addCategory(Intent.CATEGORY_OPENABLE)
            imageIntent.type = "*/*"
            intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, imageIntent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
        }
        return intent
    }

    private fun createMediaCameraUri(type: Int): Uri {
        // Names are unique only to the second, so two captures of the same kind within one second
        // get the same file name.
        val timeStamp = "_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val name: String
        name = if (type == TYPE_IMAGE) {
            "Img_$timeStamp.jpg"
        } else if (type == TYPE_VIDEO) {
            "Video_$timeStamp.mp4"
        } else if (type == TYPE_AUDIO) {
            "Audio_$timeStamp.m4a"
        } else {
            "Noname_$timeStamp"
        }
        // The capture app writes it, so it lies in the app's pictures folder and is handed over
        // through the FileProvider that file_paths.xml opens.
        val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)
        // The authority is the package name plus ".provider" and must match the provider declared
        // for this app; getUriForFile throws IllegalArgumentException if the file's folder is not
        // one the provider exposes.
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
    }

    /**
     * Returns true when everything needed is already granted; otherwise it fires a request and
     * returns false, so the user must open the file input again after granting.
     */
    private fun checkPermission(type: Int): Boolean {
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ) else arrayOf(Manifest.permission.CAMERA)
        if (type == TYPE_IMAGE || type == TYPE_VIDEO) {
            // Below Android Q, images and video also need WRITE_EXTERNAL_STORAGE; from Q on only
            // CAMERA is checked, so with camera granted on Q or later the result is true.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED)
                || ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissions, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        } else if (type == TYPE_AUDIO) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_PERMISSION_AUDIO_CODE)
                return false
            }
        } else {
            // Below Q other types ask for both storage and camera, because they reuse the same
            // permission array; from Q on they need nothing.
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

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE
            || requestCode == REQUEST_PERMISSION_AUDIO_CODE
        ) {
            // Only shows a toast when something was denied; the chooser is not reopened here.
            if (!checkGrantPermission(grantResults, permissions)) {
                (activity as? BaseActivity)?.showToast(R.string.msg_require_accept_permission)
            }
        }
    }

    private fun checkGrantPermission(
        grantResults: IntArray,
        permissions: Array<String>
    ): Boolean {
        // True only when every entry is granted; an empty result array, as from an interrupted
        // request, counts as granted.
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun clearCookies(context: Context?) {
        // Removes cookies asynchronously without waiting for completion, then flushes the cookie
        // store to disk.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_FILE) {
            // Results without a waiting page callback are dropped.
            if (uploadMessage == null) return
            var intentData = data
            if (intentData == null) {
                // A missing result intent is replaced by an empty one so the capture Uri can be
                // attached and parseResult gets an intent to read.
                intentData = Intent()
            }
            if (takeMediaCameraUri != null && intentData.data == null) {
                intentData.data = takeMediaCameraUri
            }
            // parseResult gives null for a non-OK result code, so a cancelled chooser answers the
            // page with null even when the capture Uri was attached.
            uploadMessage?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    intentData
                )
            )
            // Both fields are cleared so the next chooser starts with no leftover callback or
            // capture Uri.
            uploadMessage = null
            takeMediaCameraUri = null
        }

    }

    /**
     * An inner class, so it can reach binding, arguments, uploadMessage and checkIntentView.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest?) {
            // Only the page this screen was opened with gets the camera or microphone it asks for.
            if (request != null && GeneralUtils.isSameOrigin(request.origin, arguments?.getString("data"))) {
                request.grant(request.resources)
            } else {
                super.onPermissionRequest(request)
            }
        }


        override fun onPermissionRequestCanceled(request: PermissionRequest?) {
            super.onPermissionRequestCanceled(request)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Progress runs 0 to 100 and feeds the bar made visible in onPageStarted.
            binding.progressBarHorizontal?.progress = newProgress
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            var intent: Intent? = null

            if (fileChooserParams == null) return true
            // The loop tries the accept types in order and keeps the first chooser built; a type
            // whose permission is missing yields null after requesting it, so the next type is
            // tried.
            val acceptTypes = fileChooserParams.acceptTypes
            // Kept only when acceptTypes is empty and the loop never runs.
            intent = fileChooserParams.createIntent()
            for (acceptType in acceptTypes) {
                intent = checkIntentView(acceptType)
                if (intent != null) {
                    break
                }
            }

            if (intent == null) {
                // Returning false tells the WebView that no chooser was opened for this request.
                return false
            }
            if (uploadMessage != null) {
                // An older pending callback is answered with null before being replaced, so that
                // earlier input is not left waiting.
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
            uploadMessage = filePathCallback
            try {
                // Returning true commits to answering filePathCallback later, which
                // onActivityResult does.
                startActivityForResult(intent, REQUEST_SELECT_FILE)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                uploadMessage = null
                (requireActivity() as? BaseActivity)?.showToast(R.string.msg_not_found_task)
                return false
            }
        }
    }
}
