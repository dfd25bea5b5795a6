/*
 * Drives one WebView through a fixed chain: onViewCreated marks the view ready, checkRefresh waits
 * for that mark, and init runs the setup once per view. The setup ends in loadReset, which wipes
 * the web state and calls loadWithLocation, whose location callback finally calls loadUrl with the
 * custom headers. urlLoad is shared by every load and by the host check in
 * shouldOverrideUrlLoading: it holds the start page, then the last same-host link followed. Posted
 * work runs on the main looper and is dropped in onDestroyView, where _binding also returns to
 * null.
 */
package vn.galnodex.istudio.v4

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.model.ItemPopUp
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebViewTtDialogV4Binding
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyChromeClient
import vn.galnodex.istudio.util.ServiceUtilTT

/**
 * The hub's web screen as a plain fragment: the voucher store tab of the hub (no URL: the shop's
 * page) and the "webView" screen of GeneralActivityV4. It is the page WebviewTuongTacDialogFragmentV4
 * shows in a sheet, on the same layout, with the same arguments, headers (the user's token, the
 * channel, the location when known), "Mobile" bridge (open, exchangeSuccess, close), pull to
 * refresh and broadcasts (a changed user or login reloads the page; a voucher exchanged shows
 * the exchange dialog). As a fragment, back first goes back in the page's history and then
 * leaves the screen, instead of dismissing a sheet.
 *
 * With isCheckRefresh false the page loads on the first checkRefresh (a tab being selected).
 */
class WebviewTuongTacFragmentV4 : Fragment() {

    companion object {
        /**
         * A null flag counts as true, so passing null is the same as leaving it out. A null url is
         * stored as a null string, so initData keeps the default shop page in urlLoad.
         */
        fun newInstance(
            url: String?,
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = true,
            isShowTopSpace: Boolean? = true
        ): WebviewTuongTacFragmentV4 = WebviewTuongTacFragmentV4().apply {
            arguments = Bundle().apply {
                putString("data", url)
                putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
                putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
                putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            }
        }
    }

    /**
     * Callbacks that may outlive the view (the location result, posted work, WebViewClient events)
     * read this field and stop on null, instead of using binding.
     */
    private var _binding: FragmentWebViewTtDialogV4Binding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * checkRefresh polls this, and onDestroyView clears it, so a call made between views waits for
     * the next view.
     */
    var isViewCreated = false
    /**
     * True once init has run for the current view, and cleared in onViewCreated so a new view is
     * set up again. The login broadcast uses it to choose between the first setup and a reset.
     */
    var isTabSelected = false
    /**
     * True only between onResume and onPause; it gates the status-bar colouring and the reload
     * after a user change.
     */
    var isOnscreen = false
    var urlLoad: String? = ConstantTT.validApiGameTT(ConstantTT.URL_SHOP_DEFAUL)
    /**
     * The last fix obtained; a failed lookup leaves the previous one in place for the next
     * headers.
     */
    var location: Location? = null
    /**
     * Null leaves the status bar text alone; otherwise it is applied again in onResume and
     * checkRefresh.
     */
    private var isLightStatusText: Boolean? = null
    private var isRequireLocation = false
    private var broadCastRecv: BroadcastReceiver? = null
    private var dialogNotify: Dialog? = null
    /**
     * Methods of the JavaScript bridge run on a WebView thread, not the UI thread, so every bridge
     * call that touches the UI is posted here.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Pull-to-refresh is enabled only while the page is at its top. With scrollY 0 a pull
     * refreshes; with scrollY 300 a pull scrolls the page instead.
     */
    private val onScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        val binding = _binding ?: return@OnScrollChangedListener
        binding.layoutRefresh.isEnabled = binding.webView.scrollY == 0
    }

    /**
     * The status bar's text colour while the page shows (true: light text).
     */
    fun setLightStatusText(isLight: Boolean) {
        isLightStatusText = isLight
        // Off screen the value is only stored, and onResume applies it later.
        if (isOnscreen) GeneralUtils.setTextStatusBars(activity, isLight)
    }

    /**
     * Asks for the location permission when the page loads, so its requests carry the location.
     */
    fun setRequireLocation(isRequire: Boolean) {
        isRequireLocation = isRequire
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWebViewTtDialogV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        isTabSelected = false
        // The check is against false, not true. With no arguments bundle, null != false holds and
        // the page loads at once. With a bundle made by newInstance(url, false), the stored false
        // skips the load.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA") != false) checkRefresh()
    }

    /**
     * Loads the page the first time it is called once the view exists; until then it tries again
     * every second.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            // Retries every 1000 ms. onDestroyView removes the pending retry along with all other
            // handler work.
            handler.postDelayed({ checkRefresh() }, 1000)
            return
        }
        isLightStatusText?.let { GeneralUtils.setTextStatusBars(activity, it) }
        init()
    }

    private fun init() {
        // A second checkRefresh while the same view lives does nothing, so the page is not reset
        // on every tab selection.
        if (isTabSelected || _binding == null) return
        isTabSelected = true
        initControl()
        initData()
    }

    private fun initControl() {
        binding.buttonMyVoucher.setOnClickListener { GeneralUtils.showMyVoucher(activity, false) }
        binding.layoutRefresh.setOnRefreshListener {
            // The reload is not awaited, so the spinner stops right away.
            binding.layoutRefresh.isRefreshing = false
            binding.webView.reload()
        }
        // The listener is a field so that onDestroyView can remove this same instance.
        binding.layoutRefresh.viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener)
        // Back walks the page history first; only with no history left does the host's back run.
        binding.buttonBack.setOnClickListener { if (!backUrl()) activity?.onBackPressed() }
        checkShowButtonBack()
    }

    private fun checkShowButtonBack() {
        val binding = _binding ?: return
        // INVISIBLE keeps the button's space, so the layout does not shift. The check runs again
        // at every page start.
        binding.buttonBack.visibility =
            if (arguments?.getBoolean("IS_SHOW_ACTION_BAR") == true) View.VISIBLE else View.INVISIBLE
    }

    private fun initData() {
        val bundle = arguments
        // Without a "data" string, the default shop page set at construction stays.
        urlLoad = bundle?.getString("data") ?: urlLoad
        val isShowTopSpace = bundle?.getBoolean("IS_SHOW_TOP_SPACE", true) ?: true
        GeneralUtils.setFullStatusTransparent(activity, if (isShowTopSpace) binding.webView else null, null)
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        val webView = binding.webView
        val webSettings = webView.settings
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.allowFileAccess = true
        webSettings.loadsImagesAutomatically = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // The page reaches these methods as window.Mobile.open, exchangeSuccess and close.
        // exchangeSuccess posts its work inside showDialogExchange.
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun open(type: String) {
                Loggers.e("JavascriptInterface.open:", type)
                handler.post { GeneralUtils.clickPopup(context, ItemPopUp(null, null, "web", type)) }
            }

            @JavascriptInterface
            fun exchangeSuccess(data: String) {
                Loggers.e("JavascriptInterface.exchangeSuccess:", data)
                showDialogExchange(data)
            }

            @JavascriptInterface
            fun close() {
                handler.post { activity?.onBackPressed() }
            }
        }, "Mobile")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                _binding?.progressBar?.visibility = View.GONE
                _binding?.progressBarHorizontal?.visibility = View.GONE
                super.onPageStarted(view, url, favicon)
                // The button's visibility is recomputed each time a page starts.
                checkShowButtonBack()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null or blank URL skips both branches below and falls to the default handling
                // at the end.
                val url = request?.url?.toString()?.trim()
                if (!url.isNullOrEmpty()) {
                    // A page on another host opens outside the app, so it gets neither the headers
                    // (with the access token) and location nor the Mobile bridge.
                    if (!request?.url?.host.equals(urlLoad?.let { Uri.parse(it).host }, ignoreCase = true)) {
                        GeneralUtils.openLink(activity, url)
                        return true
                    }
                    // Every other link is loaded here again, so it carries the headers too.
                    urlLoad = url
                    // Links followed inside the page pass true as isOpenNewUrl to
                    // getCustomHeaders; the first load passes null. Storing the URL keeps the next
                    // host check against the page now shown.
                    loadWithLocation(url, true)
                    return true
                }
                // Reached only for a null or blank URL, so the WebView handles it itself.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                _binding?.progressBar?.visibility = View.GONE
                _binding?.progressBarHorizontal?.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }
        // requireActivity cannot fail here, because initWebView is only reached through init while
        // a view exists.
        webView.webChromeClient = MyChromeClient(requireActivity())
        loadReset()
    }

    /**
     * Loads the page afresh: cache, history, storage and cookies cleared, so the page sees the
     * current user.
     */
    private fun loadReset() {
        val binding = _binding ?: return
        // Storage, cache, history, form data and cookies are all wiped before the load. The old
        // user's session therefore cannot reach the new page, and backUrl returns false right
        // after a reset.
        WebStorage.getInstance().deleteAllData()
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.clearFormData()
        CookieManager.getInstance().removeAllCookies(null)
        // flush writes out the cookie removal before the new load sets fresh cookies.
        CookieManager.getInstance().flush()
        loadWithLocation(urlLoad)
    }

    private fun loadWithLocation(link: String?, isOpenNewUrl: Boolean? = null) {
        // A location is looked up before every load. The callback loads the page whether or not
        // the lookup succeeded, so a missing permission only leaves the location out of the
        // headers.
        GeneralUtils.getLocation(activity, isRequireLocation, object : GeneralUtils.OnGetLocationListener {
            override fun onResult(isSuccess: Boolean?, location: Location?, message: String?, status: Int) {
                if (location != null) this@WebviewTuongTacFragmentV4.location = location
                loadUrl(link, isOpenNewUrl)
            }
        })
    }

    private fun loadUrl(link: String?, isOpenNewUrl: Boolean? = null) {
        // If the view is gone by the time the location callback arrives, nothing loads.
        val binding = _binding ?: return
        // When offline, the current page stays and only the toast shows; a pull to refresh tries
        // again.
        if (!GeneralUtils.isNetworkConnect(context)) {
            GeneralUtils.showToast(context, R.string.msg_network_error)
            return
        }
        if (link.isNullOrEmpty()) return
        // Headers are built for each load, so they carry the newest location and the current user.
        val headers = GeneralUtils.getCustomHeaders(context, null, isOpenNewUrl, location)
        Loggers.e("WEBVIEW_URL", "$link/$headers")
        binding.webView.loadUrl(link, headers)
        binding.webView.visibility = View.VISIBLE
    }

    /**
     * Goes back in the page's history; false when there is none (or no page yet).
     */
    fun backUrl(): Boolean {
        val webView = _binding?.webView ?: return false
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    private fun showDialogExchange(message: String?) {
        // The call can come from the bridge's thread or from a broadcast, so the work is posted.
        // The isAdded check drops it when the fragment has already left.
        handler.post {
            if (!isAdded) return@post
            // Only one exchange dialog is kept: a second success replaces the first.
            dialogNotify?.dismiss()
            dialogNotify = GeneralUtils.showDialogV4(
                activity, "Nhận voucher thành công", message, " Xem Voucher của tôi", "Hủy bỏ", null,
                object : OnDialogListener {
                    override fun onConfirmButtonClick() {
                        GeneralUtils.showMyVoucher(activity, false)
                    }

                    override fun onCancelButtonClick() {
                        // Cancel steps the WebView back one page, away from the page that reported
                        // the exchange.
                        backUrl()
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        isOnscreen = true
        isLightStatusText?.let { GeneralUtils.setTextStatusBars(activity, it) }
        GeneralUtils.setShowDialogNotify(true)
        // Registering is guarded inside, so each onResume adds at most one receiver.
        initBroadcastReceiver()
    }

    override fun onPause() {
        super.onPause()
        isOnscreen = false
        GeneralUtils.setShowDialogNotify(false)
        // While paused no broadcast is received, so a user change made elsewhere is not seen on
        // return.
        unregisterBroadcastReceiver()
    }

    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) return
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // update_user and update_data_user reload only on screen, through autoLogin.
                // update_login_status runs the first setup if none has run yet, and otherwise does
                // a full reset so the old cookies are wiped.
                when (intent.action) {
                    "update_user", "update_data_user" -> if (isOnscreen) autoLogin()
                    "update_login_status" -> if (!isTabSelected) checkRefresh() else loadReset()
                    "TYPE_SHOW_DIALOG_VOUCHER" -> {
                        val message = intent.extras?.getString("message")
                        if (!message.isNullOrEmpty()) showDialogExchange(message)
                    }
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("update_user")
        filter.addAction("update_data_user")
        filter.addAction("TYPE_SHOW_DIALOG_VOUCHER")
        filter.addAction("update_login_status")
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from sending these
        // actions. Older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(broadCastRecv, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.registerReceiver(broadCastRecv, filter)
        }
    }

    private fun unregisterBroadcastReceiver() {
        val receiver = broadCastRecv ?: return
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. It is caught here so the field is still cleared below and the next onResume
        // registers afresh.
        try {
            activity?.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        broadCastRecv = null
    }

    /**
     * A changed user: signs in again, then reloads the page for them.
     */
    private fun autoLogin() {
        // The flag is consumed before logging in, so the two user broadcasts sent together lead to
        // a single login.
        if (!GeneralUtils.isUpdateUser()) return
        GeneralUtils.setUpdateUser(false)
        ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
            override fun onLogin(hasLogin: Boolean) {
                // Posted so loadReset runs on the main thread, where it checks _binding again.
                if (hasLogin) handler.post { loadReset() }
            }
        })
    }

    override fun onDestroyView() {
        // Drops pending checkRefresh retries, bridge calls and dialogs, so none of them run
        // against a view that is gone.
        handler.removeCallbacksAndMessages(null)
        dialogNotify?.dismiss()
        _binding?.layoutRefresh?.viewTreeObserver?.removeOnScrollChangedListener(onScrollChangedListener)
        // The WebView is destroyed while the binding can still reach it; _binding is nulled only
        // at the end.
        _binding?.webView?.destroy()
        isViewCreated = false
        super.onDestroyView()
        _binding = null
    }
}
