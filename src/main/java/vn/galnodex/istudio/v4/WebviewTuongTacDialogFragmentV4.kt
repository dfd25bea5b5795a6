/*
 * Shows a web page in a bottom sheet that opens fully expanded and cannot be dragged, with
 * pull-to-refresh and a back button that steps through WebView history before it dismisses the
 * sheet. The arguments stored by newInstance are read only after the view exists. checkRefresh
 * waits for onViewCreated, then init runs initData, which sets up the WebView, wipes storage and
 * cookies, and loads urlLoad through loadWithLocation, so each request carries custom headers
 * built with the last known location. Links to another host are handed to an outside handler,
 * while same-host links are loaded again with fresh headers. A receiver that lives between
 * onResume and onPause reacts to user, login and voucher broadcasts, and a JavaScript object named
 * Mobile lets the page open popups, report a voucher exchange or close the screen.
 */
package vn.galnodex.istudio.v4

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.model.ItemPopUp
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebViewTtDialogV4Binding
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyChromeClient
import vn.galnodex.istudio.util.ServiceUtilTT

class WebviewTuongTacDialogFragmentV4 : BottomSheetDialogFragment() {

    var savedInstanceState: Bundle? = null
    /**
     * Set to true at the end of initWebView. Until then checkUrlLoad does nothing, so a reload
     * request that arrives before the first load is dropped.
     */
    var isInit = false
    /**
     * Set in onViewCreated and polled by checkRefresh, which posts itself again every second until
     * this is true.
     */
    var isViewCreated = false
    /**
     * True between onResume and onPause. While it is false, the receiver ignores user-update
     * broadcasts.
     */
    var isOnscreen = false
    var isDialog = false

    companion object {
        /**
         * Stores the url under "data" along with the three flags. A null flag is stored as true,
         * so passing null has the same effect as leaving the default.
         */
        fun newInstance(url: String?, isCheckRefresh: Boolean? = true, isShowActionBar: Boolean? = true, isShowTopSpace: Boolean? = true): WebviewTuongTacDialogFragmentV4 {
            val fragment = WebviewTuongTacDialogFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", url)
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Works like the first factory but also stores a height in pixels. A null height becomes
         * 0, which initData treats as no fixed height.
         */
        fun newInstance(url: String?, isCheckRefresh: Boolean? = true, isShowActionBar: Boolean? = true, isShowTopSpace: Boolean? = true, height: Int?): WebviewTuongTacDialogFragmentV4 {
            val fragment = WebviewTuongTacDialogFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", url)
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putInt("height", height ?: 0)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentWebViewTtDialogV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that span throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    private var uploadMessage: ValueCallback<Array<Uri>>? = null

    var myFilePathCallback: ValueCallback<Array<Uri>>? = null

    private var broadCastRecv: BroadcastReceiver? = null

    var itemUser: ItemUser? = null

    /**
     * checkIntentView sets this to the FileProvider Uri that a capture app should write to.
     * onActivityResult uses it when the result carries no data Uri, and then clears it.
     */
    private var takeMediaCameraUri: Uri? = null //bien luu duong dan File
    var myHttpRequest: MyHttpRequest? = null
    private val REQUEST_SELECT_FILE = 3001 //request Code view file
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001 //request Code permission
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002 //request Code permission
    /**
     * Media kinds for a file request. In checkIntentView, 0 means that none of the three words
     * matched the accept type.
     */
    private val TYPE_IMAGE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_AUDIO = 3
    var dialogNotify: Dialog? = null

    /**
     * The last value delivered by GeneralUtils.getLocation, and it may be null. getCustomHeaders
     * passes it on for every load.
     */
    var location: Location? = null

    var onShowListener: OnShowListener? = null
    /**
     * Makes init run only once. The login-status broadcast reads it to choose between a first init
     * and a reload.
     */
    var isTabSelected = false
    /**
     * Starts as the default page, is replaced by the "data" argument, and is then replaced by each
     * same-host link the page navigates to. This way loadReset reloads the latest of these pages.
     */
    var urlLoad: String? = ConstantTT.validApiGameTT(ConstantTT.URL_SHOP_DEFAUL)
    var height = 0
    var isLogin = false
    var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWebViewTtDialogV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of zero leaves the screen behind the sheet fully visible.
        dialog.window?.setDimAmount(0F) // set `DimAmount` value

        return dialog
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(false)
        // Once the dialog is shown, the sheet opens fully expanded, skips the collapsed state and
        // cannot be dragged, so vertical gestures reach the page instead of moving the sheet. If
        // the sheet view is not found, the listener returns and the defaults stay in place.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            behaviour.skipCollapsed = true
            behaviour.isDraggable = false
        }
        // With no arguments bundle, the test becomes null != false, so the load still starts. With
        // a bundle that lacks the key, getBoolean gives false and the load does not start. In that
        // case the caller must call checkRefresh or init later.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA") != false) {
            checkRefresh()
        }

        onShowListener?.onViewCreated()
    }

    /**
     * Can be called before the view exists: it posts itself on the main looper every 1000 ms until
     * onViewCreated has run, then calls init.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    checkRefresh()
                }, 1000
            )
            return
        }

        init()
    }

    fun init() {
        // Later reloads go through loadReset instead of this method, because the guard makes the
        // setup below run only once.
        if (isTabSelected) return

        isTabSelected = true

        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        binding.buttonMyVoucher.setOnClickListener {
            GeneralUtils.showMyVoucher(activity, false)
        }

        binding.layoutRefresh.setOnRefreshListener {
            // The refresh spinner is hidden at once, and the WebView reload does the actual work.
            binding.layoutRefresh.isRefreshing = false
            binding.webView.reload()
        }

        binding.layoutRefresh.viewTreeObserver?.addOnScrollChangedListener {
            if (binding.webView == null)
                return@addOnScrollChangedListener
            val scrollY: Int = binding.webView.scrollY
            // Pull-to-refresh is enabled only while the page is scrolled to the very top. A
            // downward swipe inside a scrolled page therefore scrolls the page instead of
            // reloading it.
            binding.layoutRefresh.isEnabled = scrollY == 0
        }

        binding.buttonBack.setOnClickListener { clickBack() }
        checkShowButtonBack()
    }

    /**
     * Steps back through WebView history first and dismisses the sheet only when no history is
     * left. The voucher dialog's cancel action also uses this.
     */
    internal fun clickBack() {
        if (binding.webView.canGoBack())
            binding.webView.goBack()
        else
            dismiss()
    }

    // hàm check ẩn hiện button back
    private fun checkShowButtonBack() {
        if (arguments?.getBoolean("IS_SHOW_ACTION_BAR") == true) {
            binding.buttonBack.visibility = View.VISIBLE
            binding.buttonBack.visibility =
                if (!binding.webView.canGoBack()) View.VISIBLE else View.INVISIBLE
        } else {
            binding.buttonBack.visibility = View.INVISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the user under USERNAME_TT. initWebView reads itemUser again from DBManager
        // anyway.
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    // load link có kèm location nếu được cấp quyền
    private fun loadUrl(link: String?, isOpenNewUrl: Boolean? = null) {
        // Without a network connection, only a toast is shown and nothing loads. An empty or null
        // link is dropped without any message.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            GeneralUtils.showToast(activity, R.string.msg_network_error)
            return
        }

        if (link.isNullOrEmpty()) {
            return
        }

        // Headers come from getCustomHeaders, so each load carries the current location field and
        // the isOpenNewUrl flag.
        val customHeader = getCustomHeaders(isOpenNewUrl = isOpenNewUrl)
        binding.webView?.loadUrl(link, customHeader)
        Loggers.e("WEBVIEW_URL", "${link}/${customHeader}")
        binding.webView?.visibility = View.VISIBLE
        binding.webView?.requestFocus(View.FOCUS_UP)
    }

    // load url có tọa độ location nếu có
    private fun loadWithLocation(link: String?, isOpenNewUrl: Boolean? = null) {
        // The location field is overwritten on every answer, even a failed one, in which case it
        // may become null. The load always happens inside the callback, so a page load waits for
        // the location lookup to answer.
        GeneralUtils.getLocation(
            activity,
            false,
            object : GeneralUtils.OnGetLocationListener {
                override fun onResult(
                    isSuccess: Boolean?,
                    location: Location?,
                    message: String?,
                    status: Int
                ) {
                    this@WebviewTuongTacDialogFragmentV4.location = location
                    loadUrl(link, isOpenNewUrl = isOpenNewUrl)
                }
            }
        )
    }

    fun initData() {
        // Without arguments, none of the setup below runs, including initWebView, so no page is
        // loaded.
        val bundle = arguments ?: return
        val isShowTopSpace = bundle.getBoolean("IS_SHOW_TOP_SPACE", true)
        // A missing "data" value keeps the default shop url.
        urlLoad = bundle.getString("data") ?: urlLoad
        height = bundle.getInt("height", 0)
        // A positive height fixes the root layout at that many pixels tall and full width. A value
        // of 0, which is stored when no height is given, keeps the layout's own size. Failures
        // here are swallowed.
        if (height > 0) {
            try {
                binding.layoutFragmentRoot.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.layoutFragmentRoot.layoutParams?.height = height
            } catch (e: Exception) {
            }
        }
        val isfullscreen = bundle.getBoolean("IS_SHOW_ACTION_BAR")

        GeneralUtils.setFullStatusTransparent(requireActivity(), if (isShowTopSpace) binding.webView else null, null)

        initWebView()
    }

    private fun initWebView() {
        // Every setup starts from a blank state: cache, history and cookies are wiped before the
        // settings are applied.
        binding.webView?.clearCache(true)
        binding.webView?.clearHistory()
        clearCookies(context)

        val webSettings = binding.webView.settings
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        // JavaScript must be on for the page to reach the Mobile bridge added below.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.allowFileAccess = true
        webSettings.loadsImagesAutomatically = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.allowFileAccess = true
        // CookieManager is one instance for the whole process, and third-party cookies are allowed
        // for this WebView only.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        // Pages call these methods as Mobile.open, Mobile.exchangeSuccess and Mobile.close. Bridge
        // methods run on a WebView background thread, which is why close posts to the main looper
        // and showDialogExchange posts its work as well.
        binding.webView.addJavascriptInterface(
            object {
                @JavascriptInterface
                fun open(type: String) {
                    Loggers.e("JavascriptInterface.open:", type)
                    // Wraps the string from the page in a popup item of type "web" and passes it
                    // to GeneralUtils.clickPopup.
                    GeneralUtils.clickPopup(context, ItemPopUp(null, null, "web", type))
                }

                @JavascriptInterface
                fun exchangeSuccess(data: String) {
                    Loggers.e("JavascriptInterface.exchangeSuccess:", data)
                    showDialogExchange(data)
                }

                @JavascriptInterface
                fun close() {
                    Handler(Looper.getMainLooper()).post {
                        // Goes through the activity's back handling rather than calling dismiss()
                        // on this sheet.
                        activity?.onBackPressed()
                    }
                }
            },
            "Mobile"
        )
        binding.webView.setWebViewClient(
            object : WebViewClient() {
                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    // Both progress bars are hidden at page start as well as at finish. The back
                    // button is checked again here because the history may have changed.
                    binding.progressBar?.setVisibility(View.GONE)
                    binding.progressBarHorizontal?.visibility = View.GONE
                    super.onPageStarted(view, url, favicon)
                    checkShowButtonBack()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // The back button is hidden on every intercepted navigation, and only the
                    // checkShowButtonBack call at the next page start can show it again.
                    binding.buttonBack?.visibility = View.INVISIBLE

                    if (request != null) {
                        Loggers.e("WEBVIEW_URL_OverrideUrlLoading", request.url.toString())
                        if (request.url.toString().trim().isNotEmpty()) {
                            // A page on another host opens outside the app, so it gets neither the
                            // headers (with the access token) and location nor the Mobile bridge.
                            if (!request.url.host.equals(urlLoad?.let { Uri.parse(it).host }, ignoreCase = true)) {
                                GeneralUtils.openLink(activity, request.url.toString())
                                return true
                            }
                            urlLoad = request.url.toString().trim()
                            try {
                                loadWithLocation(urlLoad, isOpenNewUrl = true)
                            } catch (ex: Exception) {
                            }

                            // Returning true stops the WebView from loading the link itself, since
                            // loadWithLocation already starts the load, possibly later, after the
                            // location answer arrives.
                            return true
                        } else {
                            getCustomHeaders(
                                request.requestHeaders
                            )
                        }
                    }

                    return super.shouldOverrideUrlLoading(view, request)
                }

                override fun onPageFinished(
                    view: WebView?,
                    url: String?
                ) {
                    binding.progressBar?.visibility = View.GONE
                    binding.progressBarHorizontal?.visibility = View.GONE
                    super.onPageFinished(view, url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                }
            }
        )

        binding.webView.setWebChromeClient(MyChromeClient(requireActivity()))
        // itemUser is read before the first loadReset, and isInit becomes true only after that
        // load has been requested.
        itemUser = DBManager.getItemUser()
        loadReset()
        isInit = true
    }

    /**
     * Lets a host handle the back key. It returns true after stepping back in history, and false
     * when there is nothing to go back to, so the caller can close.
     */
    fun backUrl(): Boolean {
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView?.goBack()
            return true
        }
        return false
    }

    /**
     * Both parameters are optional. The location field is always passed, so the headers use its
     * value at the moment of the call.
     */
    private fun getCustomHeaders(
        headers: Map<String, String>? = null,
        isOpenNewUrl: Boolean? = null
    ): MutableMap<String, String> = GeneralUtils.getCustomHeaders(
        context,
        headers,
        isOpenNewUrl,
        location
    )

    /**
     * region --------------------------------- control ------------------------------------------------------
     */
    override fun onResume() {
        super.onResume()
        // The receiver exists only while the fragment is resumed. initBroadcastReceiver returns
        // early if one is already held, and onPause unregisters it. The notify flag is switched on
        // and off in the same pair of callbacks.
        initBroadcastReceiver()
        GeneralUtils.setShowDialogNotify(true)
        onShowListener?.onResume()
        isOnscreen = true
    }

    override fun onPause() {
        super.onPause()
        GeneralUtils.setShowDialogNotify(false)
        unregisterBroaddcastRecv()
        onShowListener?.onPause()
        isOnscreen = false
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
    }

    /**
     * endregion -------------------------------------------------------------------------------------------
     */

    override fun onDestroyView() {
        // The WebView is destroyed before the binding is cleared. After this, any binding access
        // throws.
        binding.webView?.destroy()
        super.onDestroyView()
        _binding = null
    }

    /**
     * A reload hook for outside callers, ignored until initWebView has finished once.
     */
    fun checkUrlLoad() {
        if (!isInit) return
        loadReset()
    }

    /**
     * Wipes web storage, cache, history, form data, SSL choices and cookies before loading
     * urlLoad, so the page is fetched like a first visit.
     */
    private fun loadReset() {
        WebStorage.getInstance().deleteAllData()
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.clearFormData()
        binding.webView.clearSslPreferences()
        clearCookies(context)
        loadWithLocation(urlLoad)
    }

    fun checkIntentView(acceptType: String): Intent? {

        var type = 0
        when {
            acceptType.contains("image") -> type = TYPE_IMAGE
            acceptType.contains("video") -> type = TYPE_VIDEO
            acceptType.contains("audio") -> type = TYPE_AUDIO
        }
        if (!checkPermission(type)) return null

        if (acceptType.contains("image")) {
            val contentSelection: Intent
            val filePath : Intent
            contentSelection = Intent(Intent.ACTION_GET_CONTENT)
            contentSelection.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelection.type = "image/*"
            filePath = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            //tạo uri
            takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)
            filePath.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri as Parcelable?)

            // ảnh trong thư viện
            val itemGallery = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            val allIntent = arrayOf(filePath, itemGallery)

            // The GET_CONTENT intent is the main target, and the capture and gallery intents are
            // extra entries, so the user sees all of them in one list.
            val intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, contentSelection)
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntent)

            return intent
        } else if (acceptType.contains("video")) {
            val contentSelection: Intent
            val filePath : Intent

            contentSelection = Intent(Intent.ACTION_GET_CONTENT)
            contentSelection.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelection.type = "video/*"
            filePath = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            //tạo uri
            takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)
            filePath.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri as Parcelable?)

            // ảnh trong thư viện
            val itemGallery = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            val allIntent = arrayOf(filePath, itemGallery)

            val intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, contentSelection)
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntent)

            return intent
        } else if (acceptType.contains("audio")) {
            val contentSelection: Intent
            val filePath : Intent

            contentSelection = Intent(Intent.ACTION_GET_CONTENT)
            contentSelection.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelection.type = "audio/*"
            filePath = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
            //tạo uri
            takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)
            filePath.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri as Parcelable?)

            val itemGallery = Intent()
            itemGallery.type = "audio/*"
            itemGallery.action = Intent.ACTION_GET_CONTENT
            val allIntent = arrayOf(filePath, itemGallery)

            val intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, contentSelection)
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntent)

            return intent
        } else {
            val contentSelection: Intent
            contentSelection = Intent(Intent.ACTION_GET_CONTENT)
            contentSelection.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelection.type = "*/*"
            val intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, contentSelection)
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
            return intent
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun createMediaCameraUri(mediaType: Int): Uri? {
        // tạo tên ảnh
        val timeStamp = "_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        // The timestamp already starts with an underscore, so a name reads Img__ followed by the
        // yyyyMMdd_HHmmss time. Two requests within the same second get the same name.
        val imageFileName = when (mediaType) {
            TYPE_IMAGE -> "Img_$timeStamp.jpg"
            TYPE_VIDEO -> "Video_$timeStamp.mp4"
            TYPE_AUDIO -> "Audio_$timeStamp.m4a"
            else -> {
                "Noname_$timeStamp"
            }
        }

        // The capture app writes it, so it lies in the app's pictures folder and is handed over
        // through the FileProvider that file_paths.xml opens.
        val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName)
        // The authority must equal the package name plus ".provider", matching the declared
        // FileProvider. If it does not, or the file lies outside the shared paths, getUriForFile
        // throws.
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
    }

    private fun checkPermission(mediaType: Int): Boolean {
        // Before Android 10, storage write permission is requested along with the camera. From
        // Android 10 on, only the camera is requested.
        val permissionArray = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA) else arrayOf(Manifest.permission.CAMERA)
        // Returns true only when everything needed is already granted. Image and video need the
        // camera, plus storage write before Android 10. Audio needs RECORD_AUDIO, and any other
        // type needs only storage write before Android 10. Otherwise a request is started and
        // false is returned at once.
        if (mediaType == TYPE_IMAGE || mediaType == TYPE_VIDEO) {
            if (
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The whole array is requested even when only one of its permissions is missing.
                requestPermissions(permissionArray, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        } else if (mediaType == TYPE_AUDIO) {
            if (
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_PERMISSION_AUDIO_CODE)
                return false
            }
        } else {
            if (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissionArray, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        }

        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A denial only shows a toast. Nothing is resumed after a grant either, so the file
        // request starts again only when the page asks again.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE || requestCode == REQUEST_PERMISSION_AUDIO_CODE) {
            if (!checkGrantPermission(grantResults, permissions)) {
                (activity as? BaseActivity)?.showToast(R.string.msg_require_accept_permission)
            }
        }
    }

    /**
     * True only if every result is granted. An empty results array, which comes from an
     * interrupted request, counts as granted.
     */
    private fun checkGrantPermission(
        grantResults: IntArray,
        permissions: Array<out String>
    ): Boolean {
        for (grantResult in grantResults)
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                return false
        return true
    }

    fun clearCookies(context: Context?) { // clear cache login, giỏ quà
        // CookieManager is shared by every WebView in the app, so this clears cookies for all of
        // them, not only this sheet. flush writes the removal to storage right away.
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result goes through parseResult, which gives null for any result code other than
        // RESULT_OK and so cancels the page's request. When a capture app returns no data Uri, the
        // pre-made takeMediaCameraUri is used instead, so a photo taken with the camera still
        // reaches the page. Both fields are then cleared so that a later result cannot be
        // delivered twice.
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) return
            var resultData = data
            if (resultData == null) {
                resultData = Intent()
            }

            if (takeMediaCameraUri != null && resultData.data == null) {
                resultData.data = takeMediaCameraUri
            }
            uploadMessage?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, resultData))
            uploadMessage = null
            takeMediaCameraUri = null
        }
    }

    fun updateDataUser() {
        loadReset()
    }

    /**
     * update_user and update_data_user trigger autoLogin only while the fragment is on screen.
     * update_login_status runs the first init if it has not happened yet and reloads otherwise.
     * TYPE_SHOW_DIALOG_VOUCHER shows the voucher dialog when its message is not empty.
     * update_interactive_config is accepted and ignored.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) return

        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action.equals("update_user") || intent.action.equals("update_data_user")) {
                    if (isDetached || !isOnscreen) return

                    autoLogin()
                } else if (intent.action.equals("update_login_status")) {
                    if (!isTabSelected) {
                        checkRefresh()
                        return
                    }

                    updateDataUser()
                } else if (intent.action.equals("TYPE_SHOW_DIALOG_VOUCHER")) {
                    val mess = intent.extras?.getString("message")
                    if (isDetached || mess.isNullOrEmpty())
                        return
                    showDialogExchange(mess)
                } else if (intent.action.equals("update_interactive_config")) {
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("update_user")
        filter.addAction("update_data_user")
        filter.addAction("TYPE_SHOW_DIALOG_VOUCHER")
        filter.addAction("update_login_status")
        filter.addAction("update_interactive_config")
        // The receiver is registered as not exported, so only broadcasts from this app arrive.
        // Android 13 and later register directly on the activity, and older versions go through
        // ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(broadCastRecv, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, filter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }
    }

    private fun showDialogExchange(mess: String?) {
        // Posts to the main looper because the JavaScript bridge thread is one of the callers. Any
        // open notice is dismissed first, so at most one such dialog is held. Confirm opens the
        // voucher list, and cancel acts like the back button.
        Handler(Looper.getMainLooper()).post {
            dialogNotify?.dismiss()
            dialogNotify = GeneralUtils.showDialogV4(
                activity,
                "Nhận voucher thành công",
                mess,
                " Xem Voucher của tôi",
                "Hủy bỏ",
                null,
                object : OnDialogListener {
                    override fun onConfirmButtonClick() {
                        GeneralUtils.showMyVoucher(activity, false)
                    }

                    override fun onCancelButtonClick() {
                        clickBack()
                    }
                }
            )
        }
    }

    private fun unregisterBroaddcastRecv() {
        // The field is cleared only after a successful unregister. Failures are only printed.
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun autoLogin() {
        // The shared update flag is reset before the request, so broadcasts handled one after
        // another on the main thread start only one login. On success, the page is reloaded on the
        // UI thread through loadReset.
        if (GeneralUtils.isUpdateUser()) {
            GeneralUtils.setUpdateUser(false)
            ServiceUtilTT.autoLogin(
                requireContext(),
                object : OnLoginFormListener {
                    override fun onLogin(hasLogin: Boolean) {
                        if (hasLogin && !isDetached) {
                            activity?.runOnUiThread { updateDataUser() }
                        }
                    }
                }
            )
        }
    }

    fun initUI() {

    }
}
