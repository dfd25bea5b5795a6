/*
 * Shows a web page in a bottom sheet dialog that opens fully expanded and cannot be dragged, with
 * its web area sized from the screen width and a width-to-height ratio passed through newInstance.
 * When the view exists, onViewCreated runs checkRefresh, which calls init while isTabSelected is
 * still false; init sizes the layout, sets up the WebView with wiped storage and cookies, loads
 * urlLoad and wires the close button. File inputs on the page go through
 * MyWebChromeClient.onShowFileChooser, which builds a chooser with checkIntentView and keeps the
 * page's callback in uploadMessage until onActivityResult returns the picked or captured Uri and
 * clears that state. Missing camera, audio or storage permissions are requested, and no chooser
 * opens on that attempt. While resumed, a broadcast receiver for the TYPE_HIDE_WEBVIEW action
 * dismisses the dialog.
 */
package vn.galnodex.istudio.fragment

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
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
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebviewDialogTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize

/**
 * Holds its own configuration in public fields and flags, so callers may set header, title,
 * itemUser and the listeners directly after newInstance and before the dialog is shown.
 */
class WebViewDialogBottomFragment : BottomSheetDialogFragment() {
    var header: String? = null
    var title: String? = null
    var urlLoad: String? = null
    var itemUser: ItemUser? = null

    private var _binding: FragmentWebviewDialogTtBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Set only in onViewCreated, and polled by checkRefresh before init may touch the binding.
     */
    var isViewCreated = false
    var isInit = false
    /**
     * Guard that makes init run once; nothing in this class sets it back to false.
     */
    var isTabSelected = false
    var onCreateViewListener: OnCreateViewListener? = null
    var isLoading = false
    var onLifeCycleListener: OnLifeCycleListener? = null
    var isOnscreen = false
    var onShowListener: OnShowListener? = null
    var myFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Non-null exactly while the receiver is registered, from initBroadcastReceiver in onResume
     * until onPause unregisters it.
     */
    private var broadCastRecv: BroadcastReceiver? = null
    var savedInstanceState: Bundle? = null
    /**
     * Callback of the page's pending file input; it must receive exactly one onReceiveValue,
     * either with the result or with null, before it is replaced or dropped.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Content Uri that a capture intent was told to write into; onActivityResult uses it only when
     * the returned Intent carries no data.
     */
    private var takeMediaCameraUri: Uri? = null
    /**
     * Width divided by height of the web area; the default 2/3 makes the height one and a half
     * times the width.
     */
    var mRatio = 2f / 3f
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Request codes that route results back to onActivityResult and onRequestPermissionsResult.
     */
    private val REQUEST_SELECT_FILE = 3001
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002
    private val TYPE_IMAGE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_AUDIO = 3

    companion object {
        /**
         * A null, zero or negative ratio is stored as 2/3, so newInstance(url) with the default 0f
         * yields the same shape as an explicit 2f / 3f.
         */
        fun newInstance(url: String?, ratio: Float? = 0f): WebViewDialogBottomFragment {
            val fragment = WebViewDialogBottomFragment()
            val data = Bundle()
            data.putString("data", url)
            data.putFloat(
                "RATIO", if (ratio != null && ratio > 0) ratio else 2f / 3f
            )
            fragment.arguments = data
            return fragment
        }
    }

    /**
     * Reads the arguments from newInstance; when RATIO is absent, getFloat returns 0f and mRatio
     * keeps its default, because only positive values replace it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            urlLoad = it.getString("data")
            val ratio = it.getFloat("RATIO")
            if (ratio > 0) mRatio = ratio
        }
    }

    /**
     * Dims the activity behind the sheet to half strength.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window?.setDimAmount(0.5f)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebviewDialogTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        onShowListener?.onViewCreated()
        onLifeCycleListener?.onViewCreated()
        // Touches outside close the dialog, which together with the close button covers the ways
        // out, since dragging is switched off below.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener {
            val dialog = it as BottomSheetDialog
            // The listener bails out if the sheet container view cannot be found, leaving the
            // sheet in its default behavior.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Expanded plus skipCollapsed shows the full height at once, and a non-draggable sheet
            // keeps vertical swipes for the WebView instead of moving the dialog.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            // The container is made transparent so that only the inflated layout's own background
            // shows.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        checkRefresh()
    }

    /**
     * Re-polls every second on the main thread until isViewCreated is true; from onViewCreated the
     * flag is already set, so init runs immediately there.
     */
    fun checkRefresh() {
        if (!this.isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    /**
     * Order matters: initUI needs the binding for sizing, and initData loads the page before
     * initControl attaches the close handler.
     */
    fun init() {
        if (this.isTabSelected) return
        this.isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    /**
     * Skips null or empty links so that an unset urlLoad leaves the WebView blank.
     */
    private fun loadUrl(link: String?) {
        if (link.isNullOrEmpty()) return
        Loggers.e("WEBVIEW_URL", link)
        binding.webView?.loadUrl(link)
        binding.webView?.requestFocus(View.FOCUS_UP)
    }

    /**
     * Width is four fifths of the screen and height is width divided by mRatio; for a 1080 pixel
     * wide screen and a ratio of 2/3 this gives 864 by 1296.
     */
    fun initUI() {
        val context = requireContext()
        val screenSize = ScreenSize(context)
        val webWidth = 4f * screenSize.width / 5f
        val webHeight = webWidth / mRatio
        // The existing layout params object is changed in place rather than set again on the view.
        val layoutParams = binding.layoutWebView.layoutParams
        layoutParams.width = webWidth.toInt()
        layoutParams.height = webHeight.toInt()
    }

    fun initData() {
        initWebView()
    }

    /**
     * Clears cache, history and cookies, applies settings and clients, then loadReset wipes again
     * and loads urlLoad; isInit is set only after the load has been requested.
     */
    private fun initWebView() {
        binding.webView?.clearCache(true)
        binding.webView?.clearHistory()
        clearCookies(context)
        val w = binding.webView.settings
        w.setSupportZoom(false)
        w.builtInZoomControls = false
        w.javaScriptEnabled = true
        w.domStorageEnabled = true
        w.javaScriptCanOpenWindowsAutomatically = true
        w.setSupportMultipleWindows(true)
        w.allowFileAccess = true
        w.loadsImagesAutomatically = true
        w.mediaPlaybackRequiresUserGesture = false
        w.allowFileAccess = true
        // Cookies were just removed, so cookies are accepted only for this fresh session,
        // third-party ones included for this WebView.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.webViewClient = object : WebViewClient() {
            // Each navigation shows the bar from zero; onProgressChanged fills it and
            // onPageFinished hides it.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBarHorizontal?.visibility = View.VISIBLE
                binding.progressBarHorizontal?.progress = 0
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBarHorizontal?.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }
        // Handles permission prompts, progress and file inputs for the page.
        binding.webView.webChromeClient = MyWebChromeClient()
        this.loadReset()
        this.isInit = true
    }

    /**
     * Returns true when it consumed a back step in the WebView history, so a caller handling the
     * back press knows whether to close the dialog instead.
     */
    fun backUrl(): Boolean {
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView?.goBack()
            return true
        }
        return false
    }

    /**
     * Registers the hide receiver and raises the notification flag, both undone in onPause, so
     * they hold only while the dialog is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        initBroadcastReceiver()
        GeneralUtils.setShowDialogNotify(true)
        onShowListener?.onResume()
        isOnscreen = true
    }

    override fun onPause() {
        super.onPause()
        // Unregistering can throw if the receiver is already gone, which the empty catch absorbs.
        GeneralUtils.setShowDialogNotify(false)
        onShowListener?.onPause()
        isOnscreen = false
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
            } catch (_: Exception) {
            }
            // Allow the receiver to be registered again on the next resume
            broadCastRecv = null
        }
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
    }

    /**
     * The WebView is destroyed before the binding is dropped, because after _binding is null the
     * binding getter throws.
     */
    override fun onDestroyView() {
        binding.webView?.destroy()
        super.onDestroyView()
        _binding = null
    }

    /**
     * WebStorage.deleteAllData removes web storage for every origin the app's WebViews hold, not
     * only for urlLoad, before the page is loaded clean.
     */
    private fun loadReset() {
        WebStorage.getInstance().deleteAllData()
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.clearFormData()
        binding.webView.clearSslPreferences()
        clearCookies(context)
        loadUrl(urlLoad)
    }

    /**
     * Returns null when a needed permission is missing, after firing the request; otherwise it
     * returns a chooser whose main entry is a GET_CONTENT of the matching media type.
     */
    fun checkIntentView(acceptType: String): Intent? {
        var permissionType = 0
        var intents: Array<Intent>
        val intent: Intent
        var takePhotoIntent: Intent

        // Order matters: "image" is tested before "video" and "audio", so a type holding several
        // of these words counts as image.
        if (acceptType.contains("image")) {
            // An accept type such as image/png gives TYPE_IMAGE, whereas one naming no known
            // media, like .pdf or an empty string, leaves the type at 0.
            permissionType = TYPE_IMAGE
        } else if (acceptType.contains("video")) {
            permissionType = TYPE_VIDEO
        } else if (acceptType.contains("audio")) {
            permissionType = TYPE_AUDIO
        }

        // With type 0, checkPermission asks only for storage below Android 10, so on newer systems
        // a plain file chooser always opens.
        if (!checkPermission(permissionType)) return null

        if (acceptType.contains("image")) {
            takePhotoIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
            }
            intents = arrayOf(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    // The capture file Uri is created while the intent is being built, so one is
                    // made even if the user ends up picking from the gallery.
                    takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)
                    putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
                },
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            )
            // The capture and gallery intents are offered beside the main GET_CONTENT through
            // EXTRA_INITIAL_INTENTS.
            intent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, takePhotoIntent)
                putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
            }
        } else if (acceptType.contains("video")) {
            takePhotoIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "video/*"
            }
            intents = arrayOf(
                Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                    takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)
                    putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
                },
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            )
            intent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, takePhotoIntent)
                putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
            }
        } else if (acceptType.contains("audio")) {
            takePhotoIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "audio/*"
            }
            intents = arrayOf(
                Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION).apply {
                    takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)
                    putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
                }, Intent().apply {
                    type = "audio/*"
                    action = Intent.ACTION_GET_CONTENT
                })
            intent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, takePhotoIntent)
                putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
            }
        } else {
            // Unknown types get a plain chooser with no capture option, so takeMediaCameraUri is
            // not set here.
            takePhotoIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }
            intent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, takePhotoIntent)
                putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            }
        }
        return intent
    }

    private fun createMediaCameraUri(mediaType: Int): Uri {
        // Locale.ENGLISH keeps the digits in ASCII on any device locale; the leading underscore
        // joined to a prefix gives names like Img__ followed by date and time, so names differ
        // only by the second.
        val timeStamp = "_" + SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.ENGLISH
        ).format(Date())
        val fileName: String
        if (mediaType == TYPE_IMAGE) {
            // image filename
            fileName = "Img_$timeStamp.jpg"
        } else if (mediaType == TYPE_VIDEO) {
            // video filename
            fileName = "Video_$timeStamp.mp4"
        } else if (mediaType == TYPE_AUDIO) {
            // audio filename
            fileName = "Audio_$timeStamp.m4a"
        } else {
            fileName = "Noname_$timeStamp"
        }
        // The capture app writes it, so it lies in the app's pictures folder and is handed over
        // through the FileProvider that file_paths.xml opens.
        val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
        // The authority must match a FileProvider declared in the manifest and covering this
        // folder, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
    }

    /**
     * Returns true only when everything needed for the media type is held; otherwise it starts a
     * request and returns false, and the page has to ask for a file again once access is granted.
     */
    private fun checkPermission(mediaType: Int): Boolean {
        // Below Android 10, storage and camera are requested together, even when only one of them
        // is missing.
        val permissionArray = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA
        ) else arrayOf(android.Manifest.permission.CAMERA)
        // Image and video need the camera on every version and storage only below Android 10.
        if (mediaType == TYPE_IMAGE || mediaType == TYPE_VIDEO) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(
                    requireContext(), android.Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissionArray, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        } else if (mediaType == TYPE_AUDIO) {
            // Audio needs only RECORD_AUDIO, asked for under its own request code.
            if (ContextCompat.checkSelfPermission(
                    requireContext(), android.Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(android.Manifest.permission.RECORD_AUDIO), REQUEST_PERMISSION_AUDIO_CODE
                )
                return false
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissionArray, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        }
        return true
    }

    /**
     * Only shows a toast when something was denied; it does not retry the file chooser, whose
     * attempt already ended without opening.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE || requestCode == REQUEST_PERMISSION_AUDIO_CODE) if (!checkGrantPermission(
                grantResults, permissions
            )
        ) {
            (activity as? BaseActivity)?.showToast(vn.galnodex.istudio.R.string.msg_require_accept_permission)
        }
    }

    private fun checkGrantPermission(
        grantResults: IntArray,
        permissions: Array<out String>
    ): Boolean {
        // An empty grantResults, as when the request is interrupted, passes this loop and counts
        // as granted.
        grantResults.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Removes every cookie held by the app's WebViews, then flush writes the empty state to
     * storage at once.
     */
    fun clearCookies(context: Context?) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * Permission prompts are granted only when the asking origin matches the loaded URL by
     * GeneralUtils.isSameOrigin.
     */
    private fun isLoadedOrigin(origin: Uri?): Boolean = GeneralUtils.isSameOrigin(origin, urlLoad)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) return
            // A capture app may return no Intent at all, so an empty one is made to carry the
            // camera Uri instead.
            var intent = data ?: Intent()
            if (takeMediaCameraUri != null && intent.data == null) { // get uri from camera
                intent.data = takeMediaCameraUri
            }

            // parseResult yields null for a cancelled or failed result, which ends the page's
            // pending file input with nothing chosen.
            uploadMessage?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode, intent
                )
            )
            // Both are cleared so that a later chooser starts without a stale callback or capture
            // Uri.
            uploadMessage = null
            takeMediaCameraUri = null
        }
    }

    /**
     * Inner class, so it reads urlLoad, the binding and uploadMessage of the fragment it belongs
     * to.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest?) {
            if (request != null && isLoadedOrigin(request.origin)) {
                // Grants every resource asked for, such as camera or microphone, to the loaded
                // origin; other origins fall to the default handler, which denies.
                request.grant(request.resources)
            } else {
                super.onPermissionRequest(request)
            }
        }

        override fun onPermissionRequestCanceled(request: PermissionRequest?) {
            super.onPermissionRequestCanceled(request)
        }

        override fun onProgressChanged(webView: WebView?, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)
            binding.progressBarHorizontal?.progress = newProgress
        }

        /**
         * Accept types are tried in order and the first one that yields a chooser wins; the
         * platform's createIntent result is used only when acceptTypes is empty, since any loop
         * pass overwrites it.
         */
        override fun onShowFileChooser(
            webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            if (fileChooserParams == null) return true
            val acceptTypes = fileChooserParams.acceptTypes
            var intent: Intent? = fileChooserParams.createIntent()
            for (item in acceptTypes) {
                intent = checkIntentView(item)
                if (intent != null) break
            }

            // Returning false tells the WebView that this callback will not be used.
            if (intent == null) return false

            // Any earlier pending callback is ended with null first, so the page is not left
            // waiting on it.
            if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(null)
                uploadMessage = null
            }
            uploadMessage = filePathCallback
            try {
                // If no activity can handle the chooser, the callback is dropped and a toast is
                // shown instead.
                startActivityForResult(intent, REQUEST_SELECT_FILE)
                return true
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                uploadMessage = null
                (requireActivity() as? BaseActivity)?.showToast(
                    vn.galnodex.istudio.R.string.msg_not_found_task
                )
                return false
            }
        }
    }

    /**
     * Registers at most once per resume; the broadcast dismisses the dialog on the UI thread
     * unless the fragment is detached.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) return
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!isDetached) activity?.runOnUiThread {
                    dismiss()
                }
            }
        }
        val filter = IntentFilter().apply {
            addAction("TYPE_HIDE_WEBVIEW")
        }
        // From Android 13 a runtime-registered receiver must state whether it is exported, hence
        // the flag on that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(broadCastRecv, filter, Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(broadCastRecv, filter)
        }
    }
}
