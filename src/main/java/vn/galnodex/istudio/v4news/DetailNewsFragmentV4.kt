/*
 * Shows the full detail of one news item. It reads an ItemNews from saved state or arguments,
 * fetches its detail from the server, then fills the title, category, time, view and comment
 * counts and loads either a URL or inline HTML into a WebView. onViewCreated runs initUI, initData
 * and initControl in that order, and initData prepares the WebView before it calls getData.
 * getData leads to handleData and then setData, and the isLoading flag keeps requests from
 * overlapping. Tapping a related item can reload the page in place through reloadDataClicked.
 * onDestroyView cancels the request, blanks the WebView, stores its text zoom and then drops the
 * binding.
 */
package vn.galnodex.istudio.v4news

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.NewsAdapter
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentDetailNewsV4Binding
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.v4.SpacesItemDecorationV4

class DetailNewsFragmentV4: Fragment() {
    private var _binding: FragmentDetailNewsV4Binding? = null
    /**
     * Throws once _binding is null, so it may only be read between onCreateView and the end of
     * onDestroyView.
     */
    private val binding get() = _binding!!


    var itemObj: ItemNews? = null
    var itemList = arrayListOf<ItemNews>()
    var myHttpRequest: MyHttpRequest? = null
    /**
     * True while a detail request is in flight. getData returns at once while it is set, and it is
     * cleared when there is no network, on failure, and after onSuccess.
     */
    var isLoading = false
    var adapter: NewsAdapter? = null
    val limit = 10

    companion object{
        /**
         * Stores the item under the "data" key, which is the same key that initData reads and
         * onSaveInstanceState writes.
         */
        fun newInstance(itemNews: ItemNews?): DetailNewsFragmentV4{
            val fragment = DetailNewsFragmentV4()
            val args = Bundle()
            args.putParcelable("data", itemNews)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDetailNewsV4Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initData(savedInstanceState)
        initControl()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current itemObj rather than the original argument, so after recreation the
        // last item shown, possibly a related one picked in place, is loaded again.
        outState.putParcelable("data", itemObj)
        super.onSaveInstanceState(outState)
    }

    fun initUI(){
        GeneralUtils.loadImage(context, binding!!.imageBgMain, Constant.IMAGE_HEADER_APP, null)
        // Stays null unless the theme flag asks for light status-bar text, and it is passed to
        // setFullStatusTransparent as it is.
        var isLightTextStatus: Boolean? = null
        if (ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN) {
            binding!!.layoutActionbar.textTitleActionBar.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_tt))
            AppUtils.setTintImage(binding!!.layoutActionbar.buttonBack, "#FFFFFF")
            //Set status bar light txt
            isLightTextStatus = true


        }
        GeneralUtils.setFullStatusTransparent(requireActivity(), binding!!.layoutActionbar.root, isLightTextStatus)
    }

    fun initData(savedInstanceState: Bundle?){
        // Saved state takes priority over the fragment arguments, and arguments are only read when
        // there is no saved bundle.
        var bundle = savedInstanceState
        if (bundle == null) bundle = arguments
        itemObj = bundle?.getParcelable("data")
        // Without an item there is nothing to request, so the fragment asks the activity to go
        // back and skips the WebView setup and the request.
        if (itemObj == null) {
            activity?.onBackPressed()
            return
        }
        //TextView actionbar
        binding!!.layoutActionbar.textTitleActionBar.text = "Chi tiết"

        //Init webview setting
        initWebSetting()

        // The WebView settings and client are applied just above, before the request starts, so
        // they are in place by the time setData loads content.
        getData()
    }

    fun getData(){
        if (isLoading) return
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showErrorNetwork(getString(R.string.msg_network_error))
            return
        }
        // One MyHttpRequest is reused for the life of the view, and any call already running on it
        // is cancelled before the new one is sent.
        if (myHttpRequest == null) myHttpRequest = MyHttpRequest(requireContext())
        else myHttpRequest!!.cancel()
        //Get data
        val params = RequestParams()
        // itemObj is non-null here: initData returns early when it is null, and reloadDataClicked
        // only sets it to a clicked item.
        params.put("id", itemObj!!.id.toString())
        val itemUser = DBManager.getItemUser()
        // The access token is added only when a stored user record exists; the other requests go
        // out with id and channel alone.
        if (itemUser != null) params.put("access_token", itemUser.accessToken.toString())
        params.put("channel", ConstantTT.CHANEL_KEY)

        myHttpRequest!!.request(false, ServiceUtilTT.validAPITT(requireContext(), "v2/news/detail?"), params, object : MyHttpRequest.ResponseListener{
            override fun onFailure(statusCode: Int) {
                if (isDetached) return
                isLoading = false
                showErrorNetwork(getString(R.string.msg_network_error))
            }

            // handleData and setData can run inside this callback, which is why the view changes
            // below are posted through runOnUiThread.
            override fun onSuccess(statusCode: Int, responseString: String) {
                if (isDetached) return
                handleData(responseString)
                activity?.runOnUiThread {
                    binding!!.progressBar.visibility = View.GONE
                }
                // Cleared even when handleData bailed out early, so a later getData, for example
                // from reloadDataClicked, can send a new request.
                isLoading = false
            }

        })
    }

    fun handleData(responseStr: String?){
        // A null or empty body, JSON that fails to parse, or a result that parses to no item all
        // go to showErrorNetwork with msg_empty_data.
        if (responseStr.isNullOrEmpty()){
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }
        val json = responseStr.trim()
        val jsonObject = JsonParser.getJsonObject(json)
        if (jsonObject == null) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }
        val statusCode = JsonParser.getInt(jsonObject, "status")
        // Any status other than 200, for example 401, shows the server's msg in a dialog and
        // leaves the content layout hidden.
        if (statusCode != 200) {
            val msg = JsonParser.getString(jsonObject, "msg")
            activity?.runOnUiThread { GeneralUtils.showDialog(activity, msg) }
            return
        }
        val jsonResult = JsonParser.getJsonObject(jsonObject, "result")
        // The requested item is replaced by the parsed detail. If parsing yields null, itemObj
        // stays null after this return.
        itemObj = JsonParser.parseItemNews(requireActivity(), jsonResult, null)
        if (itemObj == null) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }

        setData()
    }

    fun setData(){
        activity?.runOnUiThread {
            binding!!.textTitle.text = itemObj!!.name


            val categoryName = itemObj!!.categoryName
            // Visibility is set in both branches because a previously shown item may have hidden
            // the label, since reloads reuse the same views.
            if (categoryName.isNullOrEmpty()){
                binding!!.textCategoryName.visibility = View.GONE
            }else{
                binding!!.textCategoryName.text = itemObj!!.categoryName
                binding!!.textCategoryName.visibility = View.VISIBLE
            }

            binding!!.textTime.text = itemObj!!.timeAgo

            //Set layout view, comment
            binding!!.textView.text = itemObj!!.view
            binding!!.textComment.text = itemObj!!.comment

            binding!!.layoutContent.visibility = View.VISIBLE // có layout xem và cmt

            //Load web view
            var urlLoad = itemObj!!.webview
            if (urlLoad == null) urlLoad = "about:blank"

            // A webview URL takes priority. Without one, the info HTML is loaded with a null base
            // URL, and with neither nothing new is loaded.
            if (itemObj!!.webview == null) {
                if (itemObj!!.info != null) {
                    binding!!.webView.loadDataWithBaseURL(null, "" + itemObj!!.info, "text/html", "UTF-8", null)
                }
            } else {
                binding!!.webView.loadUrl(urlLoad)
            }
            // Moves focus to the WebView so it gets focus once the content is set.
            binding!!.webView.requestFocus(View.FOCUS_UP)

        }

    }

    fun setRelatesData(){
        // The adapter holds the same itemList instance, so later calls only need to refresh it
        // after the list changes.
        if (adapter != null){
            this.activity?.runOnUiThread {
                adapter?.notifyDataSetChanged()
            }

            return
        }
        val spaceValue = resources.getDimensionPixelSize(R.dimen.space_item)
        val layoutManager = GridLayoutManager(requireContext(), 1)
        val itemDecoration = SpacesItemDecorationV4(spaceValue, 1)
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.setItemAnimator(DefaultItemAnimator())

        this.activity?.runOnUiThread {
            adapter = NewsAdapter(
                requireActivity(),
                itemList,
                1,
                1,
                true
            )
            binding!!.recyclerView.setNestedScrollingEnabled(false)
            binding!!.recyclerView.addItemDecoration(itemDecoration)
            binding!!.recyclerView.setLayoutManager(layoutManager)
            binding!!.recyclerView.setAdapter(adapter)
            adapter!!.setOnItemClickListener(object : NewsAdapter.OnItemClickListener {

                override fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                    // The choice depends on the content type of the item currently shown, not the
                    // one clicked. For "news" the clicked item is reloaded in this fragment;
                    // otherwise a new detail activity opens.
                    if (itemObj?.contentType == "news"){
                        itemObj = itemObject
                        reloadDataClicked()
                    }else{
                        GeneralUtils.goDetailNewsActivity(requireActivity(), itemObject)
                    }
                }

                override fun onCommentClick(itemObject: ItemNews, position: Int) {

                }

                override fun onLongClick(itemObject: ItemNews, position: Int, view: View) {

                }

                override fun onShareClick(itemObject: ItemNews, position: Int) {
                    GeneralUtils.shareApp(requireActivity(), itemObject)
                }

                override fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                }

            })
        }
    }

    /**
     * Hides the old content and shows the spinner; setData makes layoutContent visible again and
     * onSuccess hides the progress bar.
     */
    fun reloadDataClicked(){
        binding!!.layoutContent.visibility = View.GONE
        binding!!.progressBar.visibility = View.VISIBLE
        stopLoadWebview()
        getData()
    }

    /**
     * init setting webview
     */
    fun initWebSetting() {
        val webSettings = binding!!.webView.settings
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Multiple-window support is paired with the default WebChromeClient set below.
        webSettings.setSupportMultipleWindows(true)
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowFileAccess = false
        webSettings.loadsImagesAutomatically = true
        webSettings.mediaPlaybackRequiresUserGesture = false

        val cookieManager = android.webkit.CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Compatibility mode lets an HTTPS page load some HTTP subresources such as images.
        binding!!.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        cookieManager.setAcceptThirdPartyCookies(binding!!.webView, true)

        binding!!.webView.webChromeClient = WebChromeClient()
        // This client only shows progressBarWebview while a page loads. onReceivedError also fires
        // for failed subresources, which hides the bar early.
        binding!!.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding!!.progressBarWebview.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding!!.progressBarWebview.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                binding!!.progressBarWebview.visibility = View.GONE
                super.onReceivedError(view, request, error)
            }
        }
        binding!!.webView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun initControl(){
        binding!!.layoutActionbar.buttonBack.setOnClickListener(View.OnClickListener {
            if (activity != null) activity!!.onBackPressed()
        })
        binding!!.textShare.setOnClickListener(View.OnClickListener {
            // Shares whatever item is currently held, which is the parsed detail once loading has
            // finished.
            GeneralUtils.shareApp(activity, itemObj!!)
        })
    }

    private fun stopLoadWebview(){
        if (binding!!.webView != null) {
            with (binding!!.webView){
                // Swapping in a plain client first detaches the progress-bar callbacks before the
                // blank page loads, so they stop touching the binding.
                this.webViewClient = WebViewClient()
                // Runs script in the current page to pause its first video element before the page
                // is replaced.
                this.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].pause(); })()")
                this.loadUrl("about:blank")
            }
        }
    }

    override fun onDestroyView() {
        // Cancels any request still in flight so its callbacks do not arrive for a view that is
        // being torn down.
        if (myHttpRequest != null) myHttpRequest!!.cancel()
        stopLoadWebview()
        if (binding!!.webView != null) {
            val webSettings = binding!!.webView.settings
            // Saves the WebView's current text zoom while the binding is still available, just
            // before it is cleared below.
            SharedPreferencesManager.saveDefaultWebviewFontSize(requireContext(), webSettings.textZoom)
        }
        super.onDestroyView()
        // Cleared after super so that no code in this fragment reads the binding once the view is
        // gone.
        _binding = null
    }

    fun showErrorNetwork(message: String) {
    }
}
