/*
 * Shows one news article in a bottom sheet that opens fully expanded and cannot be dragged.
 * onViewCreated reads the id and type from the arguments, then runs initUI, initData (favorite
 * state, then getData) and initControl in that order. getData asks ServiceManager for the detail.
 * Its callback runs handleData, which on the UI thread fills the header, loads the article's
 * address into the WebView, attaches a voice player child fragment and lists related items. The
 * fields id, contentType and itemObj are replaced on every load, including in-place reloads from
 * the related list; isLoading stops a second request while one is running, and onDetach cancels
 * the pending request, releases the player and blanks the page.
 */
package vn.galnodex.stv.fragment

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mukesh.permissions.EasyPermissions
import com.mukesh.permissions.OnPermissionListener

import java.util.ArrayList

import vn.galnodex.stv.R
import vn.galnodex.stv.activity.BaseActivity
import vn.galnodex.stv.adapter.NewsAdapter
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.app.Loggers
import vn.galnodex.stv.databinding.FragmentNewsDetailBinding
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.model.ItemSimpleParam
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.galnodex.stv.service.ServiceManager
import vn.galnodex.stv.util.MyChromeClient
import vn.galnodex.stv.util.SharedPreferencesManager

class NewsDetailFragment : BottomSheetDialogFragment() {

    /**
     * The one permission that checkPermission checks and requests before saving an image from the
     * article; hasPermission and request both take it spread as varargs.
     */
    private val ALL_PERMISSIONS_CAMERA: Array<String> = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    /**
     * Set in onCreateView; binding throws if it is read while this is still null.
     */
    private var _binding: FragmentNewsDetailBinding? = null
    private val binding get() = _binding!!

    /**
     * Created once by initLayoutVoiceNews; later loads reuse it through setItemList and playLink
     * instead of adding a new child fragment.
     */
    private var voiceNewsFragment: VoiceNewsFragment? = null
    /**
     * Handle received in onPreRequest, kept so onDetach can cancel a request that is still
     * running.
     */
    private var myHttpRequest: MyHttpRequest? = null
    /**
     * True from onPreRequest until the response is handled; getData returns early while it is set,
     * so repeated retry taps do not start parallel requests.
     */
    private var isLoading: Boolean = false

    /**
     * Starts from the arguments, then setData overwrites it with the server item's id and
     * reloadDataClicked with a related item's; favorites, viewed-news tracking and each later
     * request use the current value.
     */
    private var id: String? = null
    private var contentType: String? = null
    private var itemObj: ItemNewsKtx? = null

    /**
     * Lets only one in-app browser sheet open at a time; the dismiss listener set in
     * showWebViewInApp clears it.
     */
    private var isShowingWebViewInApp = false
    private var isShowingImageZoom = false
    private var containerId: Int = 0
    private var statusBarMargin: Boolean = false
    /**
     * Set while an image context menu is being built and reset 1200 ms later.
     */
    private var isShowingContextMenuWebView = false

    companion object {
        /**
         * Stores id under "id" and contentType under "type", the keys onCreate reads back. Either
         * may be null; a null or empty id makes onViewCreated show the empty-data toast and
         * dismiss.
         */
        fun newInstance(id: String?, contentType: String?): NewsDetailFragment {
            val args: Bundle = Bundle()
            args.putString("id", id)
            args.putString("type", contentType)
            val fragment = NewsDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            id = it.getString("id")
            contentType = it.getString("type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs when the dialog is shown. It finds the Material sheet container, opens it fully
        // expanded, skips the collapsed state and turns off dragging, so the sheet cannot be
        // swiped shut; buttonBack dismisses it instead.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheetInternal: View = bottomSheetDialog.findViewById(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isDraggable = false
        }
        // Without an id there is nothing to request, so the method returns before any request is
        // sent or any listener is set.
        if(id.isNullOrEmpty()) {
            AppUtil.showToast(requireContext(), R.string.msg_empty_data)
            dismiss()
            return
        }
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        AppUtil.setProgressBarColor(binding.progressBar)
        AppUtil.setProgressBarColor(binding.progressBarWebView)
        // Stays visible until the response callback or showMessage hides it.
        binding.progressBar?.visibility = View.VISIBLE
        AppUtil.setDefaultImageBackground(requireContext(), binding.imageBg)
    }

    private fun initData() {
        initFavoriteState()
        getData()
    }

    /**
     * Reads the saved state of the current id: saved gives selected and red tint #F31010,
     * otherwise unselected and grey #808080. It runs again after setData replaces the id and after
     * each favorite tap, so the button follows what is stored rather than its own toggled flag.
     */
    private fun initFavoriteState() {
        val isFavorite = SharedPreferencesManager.existSavedNews(requireContext(), id, Constant.SCREEN_TYPE_SAVED_NEWS_LIST)
        val colorTint = if(isFavorite) "#F31010" else "#808080"
        binding.buttonFavorite.isSelected = isFavorite
        AppUtil.setTintImage(binding.buttonFavorite, colorTint)
    }

    private fun getData() {
        // The viewed-news record comes before the network check, so an article opened offline is
        // still recorded. With no network, the error goes to textNotify, which initControl makes
        // tappable to retry.
        if (isLoading || isDetached) {
            return
        }
        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).addViewedNews(id, true)
        }
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false
            showMessage(activity?.getString(R.string.msg_network_error))
            return
        }
        val requestParams  = RequestParams()
        // toString on a null id or contentType sends the text "null" rather than omitting the
        // parameter.
        requestParams.put("id", id.toString())
        requestParams.put("content_type", contentType.toString())

        // onPreRequest stores the handle and marks loading before sending. onResponse touches
        // views only through runOnUiThread, so it works whichever thread the service calls it on.
        ServiceManager.getNewsDetail(requireContext(), requestParams, object : ServiceManager.OnNewsDetailRequestListener{
            override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                this@NewsDetailFragment.myHttpRequest = myHttpRequest
                isLoading = true
            }

            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                errorCode: Int?,
                statusCode: Int?,
                total: Int?,
                itemObj: ItemNewsKtx?,
                itemList: java.util.ArrayList<ItemNewsKtx>?
            ) {
                // handleData also clears isLoading itself, before it posts any view work.
                handleData(isSuccess, message, errorCode, total, itemObj, itemList                )
                isLoading = false
                activity?.runOnUiThread {
                    try {
                        binding.progressBar.visibility = View.GONE
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * A failure shows the server message, and a success with no item shows the empty-data text.
     * Otherwise the item is stored, and on the UI thread the content and related list are filled.
     * errorCode and total are passed in but not read.
     */
    private fun handleData(
        isSuccess: Boolean,
        message: String?,
        errorCode: Int?,
        total: Int?,
        itemObj: ItemNewsKtx?,
        itemList: java.util.ArrayList<ItemNewsKtx>?
    ) {
        if(isDetached) {
            return
        }

        isLoading = false

        if(!isSuccess) {
            showMessage(message)
            return
        }
        if(itemObj == null) {
            showMessage(activity?.getString(R.string.msg_empty_data))
            return
        }
        this.itemObj = itemObj
        try {
            activity?.runOnUiThread {

                setData()
                setRelateData(itemList)

                // Scrolls to the top so a reload from the related list starts at the head of the
                // new article and not where the previous one was left.
                binding.scrollView.smoothScrollTo(0,0)
            }
        } catch (ex: java.lang.Exception){
            ex.printStackTrace()
        }
    }

    private fun setData() {
        // The server item's id and content type replace the requested ones, so favorites and later
        // requests use them.
        id = itemObj?.id
        contentType = itemObj?.contentType
        initFavoriteState()
        binding.layoutContent.visibility = View.VISIBLE
        binding.textName.text = itemObj?.title ?: ""
        binding.textCategoryTitle.text = itemObj?.itemCategory?.title ?: ""
        binding.textTime.text = itemObj?.timeAgo ?: ""

        val layoutParams = binding.webView.layoutParams as RelativeLayout.LayoutParams
        // Example: contentType "longform" gives 0 side margin so the page spans the full width;
        // "news" or any other value gets dimen_7 on the left and the right.
        val padding = if(itemObj?.contentType == "longform") 0 else resources.getDimensionPixelSize(R.dimen.dimen_7)

        layoutParams.leftMargin = padding
        layoutParams.rightMargin = padding
        setWebViewData()
    }

    private fun setWebViewData() {
        // Turns on JavaScript and DOM storage, lets the page open windows, turns off file access
        // and lets media start without a user gesture. Below, cookies (third-party ones included,
        // for this WebView) are accepted and mixed content uses compatibility mode.
        val settings = binding.webView.settings
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)

        settings.allowFileAccess = false

        settings.loadsImagesAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false

        CookieManager.getInstance().setAcceptCookie(true)

        binding.webView.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.webChromeClient = MyChromeClient(requireActivity())
        binding.webView.webViewClient = object : WebViewClient() {
            // Returns true for every navigation, so the article WebView stays on its page. A
            // non-empty url opens in WebViewInAppFragment unless one is already showing, in which
            // case the tap is dropped.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val clickedUrl = request.url.toString()
                if (clickedUrl.isNotEmpty() && !isShowingWebViewInApp) {
                    isShowingWebViewInApp = true
                    showWebViewInApp(clickedUrl)
                }
                return true
            }

            // progressBarWebView is shown while a page loads and hidden when it finishes or fails.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (isDetached) {
                    return
                }
                binding.progressBarWebView?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (isDetached) {
                    return
                }
                binding.progressBarWebView?.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (isDetached) {
                    return
                }
                // The hide is posted to the main looper so the view change runs on the UI thread.
                Handler(Looper.getMainLooper()).post {
                    binding.progressBarWebView?.visibility = View.GONE
                }
            }
        }
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        // itemObj is non-null here because handleData stores it before setData runs.
        binding.webView.loadUrl(itemObj!!.webView.orEmpty())
        // The voice section is rebuilt after each article load, so a reload replaces the previous
        // item's voices.
        initLayoutVoiceNews()
    }

    private fun initLayoutVoiceNews() {
        // With no voice entries the frame is hidden but an existing voiceNewsFragment is kept,
        // ready for a later item that has voices.
        if (itemObj?.voiceList.isNullOrEmpty()) {
            binding.frameLayoutVoiceNews.visibility = View.GONE
            return
        }
        val itemList = ArrayList<ItemSimpleParam>()
        itemObj!!.voiceList!!.forEach {
            // Each entry becomes a label "title - location" paired with its link; for example,
            // title "A" and location "B" give "A - B".
            itemList.add(ItemSimpleParam(it.title + " - " + it.location, it.voiceLink))
        }
        binding.frameLayoutVoiceNews.visibility = View.VISIBLE
        if (voiceNewsFragment == null) {
            val bundle = Bundle()
            // The list goes under the key "result" in the new fragment's arguments.
            bundle.putParcelableArrayList("result", itemList)
            voiceNewsFragment = VoiceNewsFragment()
            voiceNewsFragment!!.arguments = bundle
            AppUtil.showFragment(
                this@NewsDetailFragment,
                binding.frameLayoutVoiceNews.id,
                voiceNewsFragment!!
            )
        } else {
            voiceNewsFragment!!.setItemList(itemList)
            voiceNewsFragment!!.playLink()
        }
    }

    private fun showWebViewInApp(url: String) {
        if (isDetached) {
            return
        }
        val webViewFragment: WebViewInAppFragment = WebViewInAppFragment.newInstance(url)
        AppUtil.showBottomSheetDialog(this, webViewFragment)
        // The dismiss callback clears isShowingWebViewInApp, so the next link tap in the article
        // can open a sheet again.
        webViewFragment.setOnDismissListener(object : WebViewInAppFragment.OnDismissListener {
            override fun dismiss() {
                isShowingWebViewInApp = false
            }
        })
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Read when the menu is built; the click listener below uses this same result, whose extra
        // holds the image address.
        val r: WebView.HitTestResult = binding.webView.hitTestResult
        // Only a plain image, or an image inside a link, gets the save menu; long presses
        // elsewhere add nothing.
        if (r.type == WebView.HitTestResult.IMAGE_TYPE || r.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            Loggers.e("My_Check_C", "show onCreateContextMenu")
            isShowingContextMenuWebView = true

            menu.setHeaderTitle("Menu")
            val item: MenuItem = menu.add(0, 1, 0,  "Lưu ảnh")
            item.setOnMenuItemClickListener {
                val url = r.extra
                // The address is checked with URLUtil.isValidUrl before any permission request; an
                // invalid or missing one only shows a toast.
                if (URLUtil.isValidUrl(url)) {
                    checkPermission(url!!)
                } else {
                    AppUtil.showToast(requireContext(), "Không tìm thấy link ảnh")
                }
                // Returning false leaves the click unconsumed, so normal menu handling still runs
                // after it.
                false
            }

            Handler(Looper.getMainLooper()).postDelayed({
                isShowingContextMenuWebView = false
            }, 1200)
        }
    }

    private fun checkPermission(imageUrl: String) {
        // The listener is built once and cached in easyPermission, so it reads pendingImageUrl to
        // save the most recently chosen image, not the one captured when the listener was first
        // built.
        pendingImageUrl = imageUrl
        if (easyPermission == null){
            easyPermission = EasyPermissions.Builder()
                .with(requireActivity())
                .listener(object : OnPermissionListener {
                    override fun onAllPermissionsGranted(permissions: List<String?>) {
                        startSaveImage(pendingImageUrl ?: imageUrl)
                    }

                    override fun onPermissionsGranted(permissions: List<String>) {
                        // A partial grant saves the image only if the storage permission is among
                        // the granted ones.
                        if (easyPermission!!.hasPermission(*ALL_PERMISSIONS_CAMERA)) {
                            startSaveImage(pendingImageUrl ?: imageUrl)
                        } else {
                            AppUtil.showToast(requireContext(), "Vui lòng cho phép quyền truy cập vào bộ nhớ để sử dụng tính năng lưu ảnh này")
                        }
                    }

                    override fun onPermissionsDenied(permissions: List<String?>) {
                        AppUtil.showToast(requireContext(), "Vui lòng cho phép quyền truy cập vào bộ nhớ để sử dụng tính năng lưu ảnh này")
                    }
                })
                .build()
        }
        // If the permission is already granted the image is saved at once; otherwise the result
        // arrives through onRequestPermissionsResult.
        if (easyPermission!!.hasPermission(*ALL_PERMISSIONS_CAMERA)) {
            startSaveImage(imageUrl)
        } else {
            easyPermission!!.request(*ALL_PERMISSIONS_CAMERA)
        }
    }

    private fun startSaveImage(imageUrl: String) {
        AppUtil.showToast(requireContext(), "Đang lưu ảnh. Vui lòng không thoát khỏi màn hình này")
        // The callback stops if the fragment is no longer added. A null bitmap or an empty file
        // path shows the failure toast; otherwise the file is added to the gallery and the success
        // toast is shown.
        AppUtil.loadImageBitmapListener(requireContext(), imageUrl, object : AppUtil.OnLoadImageBitmapListener{
            override fun onResourceReady(resource: Bitmap?) {
                if (!isAdded) {
                    return
                }
                if (resource == null) {
                    AppUtil.showToast(requireContext(), "Không thể lưu ảnh")
                    return
                }
                val objFile = AppUtil.convertBitmapToFile(
                    requireContext(),
                    resource
                )
                if (objFile.isNullOrEmpty()) {
                    AppUtil.showToast(requireContext(), "Không thể lưu ảnh")
                    return
                }
                AppUtil.addToGalleryRunBackground(requireContext(), objFile, null)
                AppUtil.showToast(requireContext(), "Đã lưu ảnh")
            }
        })
    }
    private var easyPermission: EasyPermissions? = null
    private var pendingImageUrl: String? = null
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the listener built in checkPermission is called; without it a
        // permission prompt would never lead to a save.
        easyPermission?.onRequestPermissionsResult(permissions, grantResults)
    }

    private fun setRelateData(itemList: java.util.ArrayList<ItemNewsKtx>?) {
        // A null or empty list hides the related section.
        if (itemList.isNullOrEmpty()) {
            binding.layoutOtherNews.visibility = View.GONE
            return
        }
        binding.layoutOtherNews.visibility = View.VISIBLE
        // A one-column grid lays the items out as a vertical list; nested scrolling is off so they
        // scroll with scrollView.
        val layoutManager = GridLayoutManager(requireContext(), 1)
        val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()

        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.itemAnimator = itemAnimator
        binding.recyclerView.isNestedScrollingEnabled = false

        val recyclerViewAdapter = NewsAdapter(requireContext(), itemList)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = recyclerViewAdapter
        recyclerViewAdapter.onItemClickListener = object : NewsAdapter.OnItemClickListener {
            override fun onClick(itemObj: ItemNewsKtx, position: Int) {
                // orEmpty sends a null content type to the else branch. Article-like types reload
                // this sheet in place; any other type opens VideoBoxDetailFragment in a new sheet.
                when(itemObj.contentType.orEmpty()) {
                    "longform", "news", "infographic" -> {
                        reloadDataClicked(itemObj)
                    }
                    else -> {
                        AppUtil.showBottomSheetDialog(this@NewsDetailFragment, VideoBoxDetailFragment.newInstance(itemObj.id, itemObj.contentType))
                    }
                }
            }
        }
    }

    private fun reloadDataClicked(itemObj: ItemNewsKtx) {
        // The old page and the voice player are stopped before the item is swapped, so audio or
        // video from the previous article does not keep playing.
        stopLoadWebView()
        voiceNewsFragment?.releasePlayer()

        this.itemObj = itemObj
        id = itemObj.id
        contentType = itemObj.contentType

        // Shows only the progress bar until the new response arrives.
        binding.progressBar.visibility = View.VISIBLE
        binding.layoutContent.visibility = View.GONE
        getData()
    }

    private fun showMessage(message: String?) {
        // Posted to the UI thread because getData's callback may call this. textNotify then
        // doubles as the retry button wired in initControl.
        activity?.runOnUiThread {
            try {
                binding.textNotify.text = message ?: ""
                binding.textNotify.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initControl() {
        // A long press on the article builds the image menu of onCreateContextMenu.
        registerForContextMenu(binding.webView)
        // Each button below disables itself for 500 ms after a tap, so a quick double tap does not
        // open two sheets or toggle twice.
        binding.buttonBack.setOnClickListener {
            dismiss()
        }
        // Retry hides the message, shows progress and requests again for the current id.
        binding.textNotify.setOnClickListener {
            it.isEnabled = false
            binding.textNotify.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            getData()
            Handler(Looper.getMainLooper()).postDelayed({
                it.isEnabled = true
            }, 500)
        }
        binding.buttonComment.setOnClickListener {
            it.isEnabled = false
            AppUtil.showBottomSheetDialog(this, CommentListFragment.newInstance(itemObj))
            Handler(Looper.getMainLooper()).postDelayed({
                it.isEnabled = true
            }, 500)
        }
        binding.buttonFavorite.setOnClickListener {
            it.isEnabled = false
            // The selection before the tap decides removal or addition. initFavoriteState then
            // re-reads storage so the selection and tint match what was saved.
            val isFavorite = binding.buttonFavorite.isSelected
            binding.buttonFavorite.isSelected = !isFavorite
            if(isFavorite) {
                SharedPreferencesManager.removeSavedNews(requireContext(), id, Constant.SCREEN_TYPE_SAVED_NEWS_LIST)
            } else {
                SharedPreferencesManager.addSavedNews(requireContext(), id, Constant.SCREEN_TYPE_SAVED_NEWS_LIST)
            }
            initFavoriteState()
            Handler(Looper.getMainLooper()).postDelayed({
                it.isEnabled = true
            }, 500)
        }
        binding.buttonShare.setOnClickListener {
            it.isEnabled = false
            AppUtil.shareApp(requireContext(), itemObj)
            Handler(Looper.getMainLooper()).postDelayed({
                it.isEnabled = true
            }, 500)
        }
    }

    /**
     * Stops the load and runs a script that pauses the page's first video element. It then swaps
     * in a plain WebViewClient so the article client's progress callbacks do not fire for the
     * blank page.
     */
    private fun stopLoadWebView() {
        binding.webView?.stopLoading()
        binding.webView?.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].pause(); })()")
        binding.webView?.webViewClient = WebViewClient()
        binding.webView?.loadUrl("about:blank")
    }

    override fun onDetach() {
        // Exceptions here are printed so that super.onDetach still runs.
        try {
            myHttpRequest?.cancel()
            voiceNewsFragment?.releasePlayer()
            stopLoadWebView()
        } catch (e:  Exception) {
            e.printStackTrace()
        }
        super.onDetach()
    }
}
