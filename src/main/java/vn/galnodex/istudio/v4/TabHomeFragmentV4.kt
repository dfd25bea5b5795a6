/*
 * Builds the home tab from one call to the v4/home endpoint, which returns a list of cards; each
 * card is inflated into a header-plus-list view and appended to the content column according to
 * its card_type. Loading starts either from checkRefresh, which waits for the view, or straight
 * from onViewCreated when state is being restored; init then runs initUI, initData and initControl
 * once per view. The response is parsed on a background executor, and each card is handed back
 * through a UI-thread executor to initHomeLayout. A broadcast receiver and the locally stored user
 * keep the greeting, chip count and buttons in step with login changes. onDestroyView cancels
 * pending work and drops the binding.
 */
package vn.galnodex.istudio.v4

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.glide.slider.library.SliderLayout
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import kotlin.math.max
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentTabHomeV4Binding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.model.ItemCategory
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.BackgroundExecutor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MySliderView
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.UiThreadExecutor
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import vn.galnodex.istudio.v4voucher.ItemBrandAdapterV4
import vn.galnodex.istudio.v4voucher.ItemStore
import vn.galnodex.istudio.v4voucher.VoucherAdapterV4
import vn.galnodex.istudio.voucher.ItemVoucher
import vn.galnodex.istudio.v4news.NewsAdapterV4
import vn.galnodex.istudio.v4profile.InviteFragmentV4
import vn.galnodex.istudio.v4HunterChip.CheckInFragmentV4

class TabHomeFragmentV4 : Fragment() {
    /**
     * _binding holds the inflated view only between onCreateView and onDestroyView; async
     * callbacks read it with ?. because the binding getter throws once it is null.
     */
    private var _binding: FragmentTabHomeV4Binding? = null
    private val binding get() = _binding!!

    /**
     * Keeps getData from starting a second request. It is cleared on failure, on success before
     * parsing, in showErrorNetwork and in onDestroyView.
     */
    var isLoading = false
    /**
     * Makes init run once per view. It is set before the UI is built, so later checkRefresh
     * calls do nothing.
     */
    var isTabSelected = false
    /**
     * Set in onPause and cleared in onResume; while it is true the receiver ignores the user-data
     * broadcasts, but update_login_status is still handled.
     */
    var isOnPause = false

    var myHttpRequest: MyHttpRequest? = null
    var myHttpRequestSlide: MyHttpRequest? = null
    val KEY_HANDLE_SLIDER = "KEY_HANDLE_SLIDER"
    /**
     * Target that ChipHunterClickForwarder forwards click types to; it may be null, in which case
     * the forwarded click is dropped.
     */
    var onClickListener: OnClickListener? = null

    /**
     * Set once onViewCreated has run; checkRefresh polls it before calling init.
     */
    var isViewCreated = false
    /**
     * Key given to the background parse task and to the per-card UI tasks; onDetach and
     * onDestroyView pass it to BackgroundExecutor.cancelAll.
     */
    val KEY_HANDLE_HOME_LAYOUT = "KEY_HANDLE_HOME_LAYOUT"

    var itemNewList: ArrayList<ItemNews> = ArrayList()
    private var broadCastRecv: BroadcastReceiver? = null

    /**
     * Login started from the notification button goes through this launcher, so a successful login
     * continues straight to the QR check-in scan. It is registered during construction, as
     * registerForActivityResult must be called before the fragment is created.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            CheckInFragmentV4.showScanQRCheckIn(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTabHomeV4Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true

        // The receiver is registered per view and unregistered in onDestroyView;
        // initBroadcastReceiver returns early while a receiver reference is still held.
        initBroadcastReceiver()

        //Nếu fragment bị gọi lại (detroy and recreate) -> load lại data
        //Nếu ko ko bị gọi lại -> init data ở func "checkRefresh"
        if (savedInstanceState != null)
            // init still returns at once if isTabSelected is already true for this view.
            init()
    }

    /**
     * Can be called before onViewCreated: it re-posts itself every 1000 ms on the main looper
     * until isViewCreated is true, then hands off to init.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }

        init()
    }

    /**
     * The order matters: initUI styles the refresh layout, initData fills the header and starts
     * the request, and initControl attaches the listeners that can themselves call getData or
     * initData.
     */
    fun init() {
        if (isTabSelected) return
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            binding.layoutActionbar,
            null
        )

        binding.layoutRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireActivity(),
                R.color.color_primary_v4
            )
        )
        binding.layoutRefresh.visibility = View.VISIBLE
    }

    /**
     * updateChip fills the header from the locally stored user before the network call, so the
     * greeting is in place even when the request fails.
     */
    fun initData() {
        updateChip()
        getData()
    }

    fun getData() {
        // Returns while a request is in flight or after the fragment is detached. The flag is
        // taken before the network check, so a second tap cannot start a parallel load.
        if (isLoading || isDetached) return
        isLoading = true

        // With no connection the flag is released at once and the error text is shown; tapping
        // that text retries, as set up in initControl.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            val msg = getString(R.string.msg_network_error)
            showErrorNetwork(msg)

            return
        }

        binding.progressBar.visibility = View.VISIBLE
        binding.textNotify.visibility = View.GONE

        // One MyHttpRequest is reused. A request still in flight is cancelled before the new one
        // starts, so only the latest response reaches handleData.
        if (myHttpRequest == null) myHttpRequest = MyHttpRequest(activity)
        else myHttpRequest!!.cancel()

        val requestParams = RequestParams()

        // The only parameter is the channel key; the endpoint path is resolved by
        // ServiceUtilTT.validAPITT.
        requestParams.put("channel", ConstantTT.CHANEL_KEY)

        myHttpRequest!!.request(false, ServiceUtilTT.validAPITT(context, "v4/home"),
            requestParams, object : MyHttpRequest.ResponseListener {
                // View changes in both callbacks go through runOnUiThread, and a detached fragment
                // ignores the result.
                override fun onFailure(statusCode: Int) {
                    if (isDetached) return

                    isLoading = false

                    activity?.runOnUiThread {
                        val msg = getString(R.string.msg_network_error)
                        showErrorNetwork(msg)
                    }
                }

                override fun onSuccess(statusCode: Int, responseString: String?) {
                    if (isDetached) return

                    // Only the spinner is hidden here; the cards are built later, after parsing in
                    // handleData.
                    activity?.runOnUiThread {
                        _binding?.progressBar?.visibility = View.GONE
                    }

                    // isLoading is released before parsing, so a refresh may start a new request
                    // while the previous response is still being turned into cards.
                    isLoading = false
                    handleData(responseString)
                }
            })
    }

    /**
     * Posts to the UI thread and reads the views through _binding?., so it can be called from the
     * background parse task and from network callbacks, and changes nothing once the view is gone.
     */
    fun showErrorNetwork(message: String) {
        activity?.runOnUiThread {
            _binding?.textNotify?.text = message
            _binding?.textNotify?.visibility = View.VISIBLE
            _binding?.progressBar?.visibility = View.GONE
            isLoading = false
        }
    }

    /**
     * Parses on BackgroundExecutor, then queues one UI task per card under KEY_HANDLE_HOME_LAYOUT.
     * Each failure path (empty body, unparsable JSON, a status other than 200, a missing result
     * array) ends in showErrorNetwork and adds no card.
     */
    fun handleData(responseStr: String?) {
        BackgroundExecutor.execute(object : BackgroundExecutor.Task(KEY_HANDLE_HOME_LAYOUT, 0L,
            KEY_HANDLE_HOME_LAYOUT) {
            override fun execute() {
                if (responseStr == null || responseStr.isEmpty()) {
                    val msg = getString(R.string.msg_empty_data)
                    showErrorNetwork(msg)
                    return
                }

                // Trimming with it <= ' ' strips leading and trailing spaces and control
                // characters before parsing.
                val tmp = responseStr.trim { it <= ' ' }
                val jsonRoot = JsonParser.getJsonObject(tmp)
                if (jsonRoot == null) {
                    val msg = getString(R.string.msg_empty_data)
                    showErrorNetwork(msg)
                    return
                }

                val status = JsonParser.getInt(jsonRoot, "status")
                // A non-200 status shows the server's msg when present, else the generic
                // empty-data text.
                if (status != 200) {
                    var msg = JsonParser.getString(jsonRoot, "msg")
                    if (msg == null)
                        msg = getString(R.string.msg_empty_data)

                    showErrorNetwork(msg)
                    return
                }

                val jsonArr = JsonParser.getJsonArray(jsonRoot, "result")
                if (jsonArr == null) {
                    val msg = getString(R.string.msg_empty_data)
                    showErrorNetwork(msg)
                    return
                }

                val size = jsonArr.length()
                for(i in 0 until size) {
                    // Entries of result that are not objects are skipped. Each card gets its own
                    // UI task with index 1, so cards are appended one at a time as the tasks run.
                    val itemJsonObj = jsonArr.optJSONObject(i) ?: continue
                    UiThreadExecutor.runTask(KEY_HANDLE_HOME_LAYOUT, Runnable {
                        initHomeLayout(itemJsonObj, 1)
                    }, 0L)
                }
            }
        })
    }

    /**
     * Inflates one card and, depending on card_type, fills it and appends it to layoutHomeContent;
     * a card_type not matched by any branch is inflated but never added. A card with no card_type,
     * or one that arrives after the activity or binding is gone, is dropped, so UI tasks still
     * queued after onDestroyView do nothing. Example: {card_type: "voucher", name: "Hot", data:
     * [...]} with no type gives a header titled Hot above a horizontal voucher list.
     */
    @SuppressLint("InflateParams")
    fun initHomeLayout(jsonObj: JSONObject?, index: Int) {
        val cardType = JsonParser.getString(jsonObj, "card_type")
        val link = JsonParser.getString(jsonObj, "link")

        val jsonArr = JsonParser.getJsonArray(jsonObj, "data")
        val type = JsonParser.getString(jsonObj, "type")

        if (activity == null || cardType == null || _binding == null) return

        val category = JsonParser.getString(jsonObj, "name")

        val layoutInflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.layout_header_recycler_view_v4, binding.layoutHomeContent, false)

        // The header is shown only for a non-empty name. Its default tap opens link in a webview
        // and does nothing for an empty link; later branches may hide the header or replace this
        // listener.
        if (category != null && !category.isEmpty()) {
            view.findViewById<TextView>(R.id.textTitle)?.text = category
            view.findViewById<View>(R.id.layoutCategoryHeader)?.visibility = View.VISIBLE
            view.findViewById<View>(R.id.layoutCategoryHeader)?.setOnClickListener {
                if (link == null || link.isEmpty()) return@setOnClickListener
                GeneralActivityV4.startWebviewActivity(activity, link)
            }
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)

        when (cardType) {
            "banner" -> {
                // Only a card passed with index 0 loses its top margin.
                if (index == 0) {
                    val params = view.layoutParams as? LinearLayout.LayoutParams
                    if (params != null)
                        params.topMargin = 0
                }

                val itemNewsList = JsonParser.parseItemNewsList(requireActivity(), jsonArr)
                // A banner with no parsable items is skipped entirely.
                if (itemNewsList == null || itemNewsList.isEmpty()) return

                // A banner card shows only the slider: the header and the list are hidden, and
                // initSlide appends the card.
                view.findViewById<View>(R.id.layoutSlide).visibility = View.VISIBLE
                view.findViewById<View>(R.id.layoutCategoryHeader).visibility = View.GONE
                view.findViewById<View>(R.id.recyclerView).visibility = View.GONE

                initSlide(view, itemNewsList)
            }
            "banner_app" -> {
                // the app banner lives in the fragment's own layout, not in the inflated card
                val layoutTop = this.view?.findViewById<View>(R.id.layoutTop) ?: return

                // An empty link hides the top banner; otherwise link is loaded as its image. The
                // inflated card is not added in either case.
                if (link == null || link.isEmpty()) {
                    layoutTop.visibility = View.GONE
                    return
                }

                GeneralUtils.loadImage(context,
                    this.view?.findViewById(R.id.imageThumbnail), link, null)
                layoutTop.visibility = View.VISIBLE
            }
            "chip_campaign" -> {
                // Up to three items fill the fixed slots image1 to image3; items after the third
                // are ignored.
                var itemNewsList = JsonParser.parseItemNewsList(requireActivity(), jsonArr)
                if (itemNewsList == null || itemNewsList.isEmpty()) return

                GeneralUtils.setRound(context, view.findViewById(R.id.image1), 8f)
                GeneralUtils.setRound(context, view.findViewById(R.id.image2), 8f)
                GeneralUtils.setRound(context, view.findViewById(R.id.image3), 8f)

                view.findViewById<View>(R.id.layoutEvent).visibility = View.VISIBLE
                view.findViewById<View>(R.id.layoutCategoryHeader).visibility = View.VISIBLE
                view.findViewById<View>(R.id.recyclerView).visibility = View.GONE

                //chip event
                val size = itemNewsList.size

                for (i in 0 until size) {
                    val itemNews = itemNewsList[i]
                    val onClickListener = View.OnClickListener {
                        clickItemChipHunter(itemNews)
                    }

                    if (i == 0)
                        initChipHunterView(view.findViewById(R.id.image1), itemNews, onClickListener)
                    else if (i == 1)
                        initChipHunterView(view.findViewById(R.id.image2), itemNews, onClickListener)
                    else if (i == 2)
                        initChipHunterView(view.findViewById(R.id.image3), itemNews, onClickListener)
                }

                // For this card the header tap goes to showChipHunter instead of the link,
                // replacing the listener set above.
                view.findViewById<View>(R.id.layoutCategoryHeader)
                    .setOnClickListener {
                        showChipHunter()
                    }

                binding.layoutHomeContent.addView(view)
            }
            "voucher", "new_vouchers" -> {
                // data is read back as a JSON string and decoded by Gson into ItemVoucher. A
                // malformed array is swallowed by the catch and treated like an empty one, so the
                // card is skipped.
                val mJsonArr = JsonParser.getString(jsonObj, "data")
                val listType = object : TypeToken<ArrayList<ItemVoucher>>() {}.type

                var itemVoucherList: ArrayList<ItemVoucher>? = null
                val gson = GeneralUtils.getGson()
                try {
                    itemVoucherList = gson.fromJson(mJsonArr, listType)
                } catch (e: Exception) {
                }

                if (itemVoucherList == null || itemVoucherList.isEmpty()) return

                var mType = type
                // A new_vouchers card without a type falls back to gridview, while a plain voucher
                // card without a type uses the horizontal list. Example: {card_type:
                // "new_vouchers", type: ""} gives mType "gridview".
                if ((mType == null || type!!.isEmpty()) && cardType == "new_vouchers") mType = "gridview"
                view.findViewById<TextView>(R.id.textTitleRight).text = "Tất cả"

                recyclerView.setHasFixedSize(true)
                val adapter = VoucherAdapterV4(requireActivity(), itemVoucherList, 2)
                var layoutManager: LinearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // Grid layout: two columns with imageWidth 0, and margins that take the decoration
                // space and card shadow out of the base insets. Example with a 1080 px screen,
                // dimen_64 = 168 px and dimen_16 = 42 px: width is 912, shadowWidth is 912*23/1456
                // = 14 by integer division, space is 42 - 28 = 14, and the left margin is dimen_24
                // - 28.
                if (mType == "gridview") {
                    adapter.imageWidth = 0
                    layoutManager = GridLayoutManager(context, 2)
                    val width: Int = ScreenSize(requireContext()).width - resources.getDimensionPixelSize(R.dimen.dimen_64)
                    val shadowWidth = width * 23 / 1456
                    val space: Int = resources.getDimensionPixelSize(R.dimen.dimen_16) - shadowWidth * 2
                    // Adds at most one decoration, even if this branch runs again on the same
                    // RecyclerView.
                    if (recyclerView.itemDecorationCount == 0) {
                        val spacesItemDecoration: SpacesItemDecorationV4 = SpacesItemDecorationV4(space, 2, false)
                        recyclerView.addItemDecoration(spacesItemDecoration)
                    }

                    var params = recyclerView.layoutParams as? LinearLayout.LayoutParams
                    if (params != null) {
                        params.leftMargin = resources.getDimensionPixelSize(R.dimen.dimen_24) - (space + shadowWidth)
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - (space + shadowWidth)
                        params.rightMargin = resources.getDimensionPixelSize(R.dimen.dimen_24) - (space + shadowWidth)
                    }
                } else {
                    // Horizontal layout: each item is 500/1165 of the screen width. Example for
                    // 1080 px: widthItem is 463, shadowWidth is 463*23/776 = 13, and space is
                    // max(dimen_16 - 26, 0), so it never goes negative. The right margin is 0.
                    val widthParent: Int = ScreenSize(requireContext()).width
                    val widthItem: Int = widthParent * 500 / 1165
                    val shadowWidth = widthItem * 23 / 776
                    adapter.imageWidth = widthItem

                    val space: Int = max(resources.getDimensionPixelSize(R.dimen.dimen_16) - shadowWidth * 2, 0)
                    if (recyclerView.itemDecorationCount == 0) {
                        val spacesItemDecoration: SpacesItemDecorationV4 = SpacesItemDecorationV4(space, 1, true)
                        recyclerView.addItemDecoration(spacesItemDecoration)
                    }

                    Loggers.e("ItemVoucher", "shadowWidth:$shadowWidth / widthItem:$widthItem/ space:$space")
                    var params = recyclerView.layoutParams as? LinearLayout.LayoutParams
                    if (params != null) {
                        params.leftMargin = resources.getDimensionPixelSize(R.dimen.dimen_24) - (space + shadowWidth)
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - (space + shadowWidth)
                        params.rightMargin = 0
                    }
                }

                recyclerView.setLayoutManager(layoutManager)
                recyclerView.setAdapter(adapter)
                binding.layoutHomeContent.addView(view)

                // Listeners are attached after the card is added. An item tap opens the voucher's
                // render_link in a webview.
                adapter.setOnItemClickListener(object : VoucherAdapterV4.OnItemClickListener {
                    override fun onClick(itemObj: ItemVoucher, position: Int) {
                        GeneralActivityV4.startWebviewActivity(activity, itemObj.render_link)
                    }

                    override fun onButtonClick(itemObj: ItemVoucher, position: Int) {
                    }
                })

                view.findViewById<View>(R.id.layoutCategoryHeader).setOnClickListener {
                    if (link == null || link.isEmpty()) return@setOnClickListener
                    GeneralActivityV4.startWebviewActivity(activity, link)
                }
            }
            "brand" -> {
                // Brands use the same string-then-Gson decoding as vouchers; a parse failure or an
                // empty list skips the card.
                val mJsonArr = JsonParser.getString(jsonObj, "data")
                val listType = object : TypeToken<ArrayList<ItemStore>>() {}.type

                var brandList: ArrayList<ItemStore>? = null
                val gson = GeneralUtils.getGson()
                try {
                    brandList = gson.fromJson(mJsonArr, listType)
                } catch (e: Exception) {
                }

                if (brandList == null || brandList.isEmpty()) return

                view.findViewById<TextView>(R.id.textTitleRight).text = "Tất cả"

                recyclerView.setHasFixedSize(true)
                val adapter = ItemBrandAdapterV4(requireActivity(), brandList)
                adapter.setHorizontal(true)
                adapter.setSpanCount(2)

                // A horizontal grid with span 2 lays the brands out in two rows that scroll
                // sideways, matching setHorizontal and setSpanCount on the adapter.
                var layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false)

                recyclerView.setLayoutManager(layoutManager)
                recyclerView.setAdapter(adapter)

                binding.layoutHomeContent.addView(view)

                adapter.setOnItemClickListener(object : ItemBrandAdapterV4.OnItemClickListener {
                    override fun onClick(itemObject: ItemStore, position: Int) {
                        GeneralActivityV4.startWebviewActivity(activity, itemObject.detail_link)
                    }
                })
            }
            "video", "news" -> {
                // Builds news and video cards. The header tap opens a list screen with an
                // ItemCategory carrying the name, card type, style and link.
                view.findViewById<TextView>(R.id.textTitleRight).text = "Tất cả"

                var layoutManager: GridLayoutManager = GridLayoutManager(requireContext(), 1)
                val newType = NewsAdapterV4.convertToStyle(type, NewsAdapterV4.STYLE_HORIZONTAL)
                var imageWidth = 0

                val itemNewsList = JsonParser.parseItemNewsList(requireActivity(), jsonArr)
                if (itemNewsList == null || itemNewsList.isEmpty()) return

                // the header listeners read the final adapter style at click time
                var adapterType = newType

                if (cardType == "video") {
                    view.findViewById<View>(R.id.layoutCategoryHeader).setOnClickListener {
                        GeneralActivityV4.startActivity(activity,
                            "video",
                            ItemCategory(0, category, cardType, adapterType, link), null)
                    }

                    // Video cards pass STYLE_LIST as the second argument to convertToStyle, while
                    // news cards pass STYLE_HORIZONTAL.
                    adapterType = NewsAdapterV4.convertToStyle(type, NewsAdapterV4.STYLE_LIST)
                } else {
                    view.findViewById<View>(R.id.layoutCategoryHeader).setOnClickListener {
                        GeneralActivityV4.startActivity(activity,
                            "news",
                            ItemCategory(0, category, cardType, adapterType, link), null)
                    }
                    adapterType = NewsAdapterV4.convertToStyle(type, NewsAdapterV4.STYLE_HORIZONTAL)
                }

                var spanCount = 1
                var orientation = RecyclerView.VERTICAL

                // Styles map to layouts. List and box use one vertical column with an end margin,
                // and list also gets a bottom margin. Horizontal styles use one sideways row with
                // images 510/1165 of the screen width (472 px on a 1080 px screen). Grid styles
                // use two vertical columns. Any other style keeps the one-span vertical default.
                if (adapterType == NewsAdapterV4.STYLE_LIST || adapterType == NewsAdapterV4.STYLE_BOX) {
                    val layoutParams = recyclerView.layoutParams as? LinearLayout.LayoutParams
                    if (layoutParams != null)
                        layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_24)

                    if (adapterType == NewsAdapterV4.STYLE_LIST) {
                        if (layoutParams != null)
                            layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_12)
                    }

                    spanCount = 1
                    orientation = RecyclerView.VERTICAL
                } else if (adapterType == NewsAdapterV4.STYLE_HORIZONTAL || adapterType == NewsAdapterV4.STYLE_HORIZONTAL_SMALL) {
                    imageWidth = ScreenSize(requireContext()).width * 510 / 1165
                    spanCount = 1
                    orientation = RecyclerView.HORIZONTAL
                } else if (adapterType == NewsAdapterV4.STYLE_GRID || adapterType == NewsAdapterV4.STYLE_GRID_FIRST_BIG) {
                    val space: Int = resources.getDimensionPixelSize(R.dimen.dimen_16)
                    if (adapterType == NewsAdapterV4.STYLE_GRID) {
                        if (recyclerView.itemDecorationCount == 0) {
                            val spacesItemDecoration: SpacesItemDecorationV4 = SpacesItemDecorationV4(space, 2, false)
                            recyclerView.addItemDecoration(spacesItemDecoration)
                        }

                        var params = recyclerView.layoutParams as? LinearLayout.LayoutParams
                        if (params != null) {
                            params.marginStart = resources.getDimensionPixelSize(R.dimen.dimen_24) - space
                            params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                            params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                            params.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_24) - space
                        }
                    } else {
                        // For GRID_FIRST_BIG the image width is half of the screen less 48 dp and
                        // one space. Example: 1080 px, with 48 dp = 126 px and space 42, gives
                        // width 912 and imageWidth 456.
                        val width: Int = ScreenSize(requireContext()).width -
                                (GeneralUtils.convertDpToPixel(48f, requireContext()).toInt() + space)
                        imageWidth = width / 2

                        val params = recyclerView.layoutParams as? LinearLayout.LayoutParams
                        if (params != null) {
                            params.marginStart = resources.getDimensionPixelSize(R.dimen.dimen_24) - space
                            params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                            params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                            params.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_24)
                        }
                    }

                    spanCount = 2
                    orientation = RecyclerView.VERTICAL
                }

                layoutManager = GridLayoutManager(requireContext(), spanCount, orientation, false)
                // The first item spans both columns; every other item takes one.
                if(adapterType == NewsAdapterV4.STYLE_GRID_FIRST_BIG) {
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return if (position == 0) 2 else 1
                        }
                    }
                }

                // Items with no contentType take the card's type ("video" or "news"); values
                // already set are kept.
                for (itemNews in itemNewsList) {
                    if (cardType == "video")
                        itemNews.contentType = if (itemNews.contentType == null) "video" else itemNews.contentType
                    else if (cardType == "news")
                        itemNews.contentType = if (itemNews.contentType == null) "news" else itemNews.contentType
                }

                val adapter = NewsAdapterV4(requireActivity(), itemNewsList, adapterType, 1)

                activity?.runOnUiThread {
                    // imageWidth is applied only when a branch above set it above 0.
                    if (imageWidth > 0)
                        adapter.setImageWidth(imageWidth)

                    adapter.setSpaceDp(16)
                    recyclerView.setLayoutManager(layoutManager)
                    recyclerView.setAdapter(adapter)

                    recyclerView.scheduleLayoutAnimation()

                    adapter.setOnItemClickListener(object : NewsAdapterV4.OnItemClickListener {
                        override fun onCommentClick(itemObject: ItemNews, pos: Int) {
                        }

                        // Opening the detail waits 200 ms on the main looper after the tap.
                        override fun onClick(itemObject: ItemNews, pos: Int, holder: RecyclerView.ViewHolder) {
                            val handler = android.os.Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                GeneralUtils.goDetailNewsActivity(activity, itemObject)
                            }, 200)
                        }

                        override fun onLongClick(itemObject: ItemNews, pos: Int, view: View) {
                        }

                        override fun onOrderClick(itemObject: ItemNews, pos: Int, holder: RecyclerView.ViewHolder) {
                        }

                        override fun onShareClick(itemObject: ItemNews, pos: Int) {

                        }
                    })

                    binding.layoutHomeContent.addView(view)
                }
            }
        }
    }

    /**
     * Fills the card's own SliderLayout with one slide per item and appends the card; an empty
     * list adds nothing. Each slide's description layout is emptied and made transparent, and a
     * tap goes to handleSlideClicked.
     */
    fun initSlide(parent: View, itemList: ArrayList<ItemNews>?) {
        val sliderLayout = parent.findViewById<SliderLayout>(R.id.sliderLayout)
        val params = binding.layoutHomeContent.layoutParams as LinearLayout.LayoutParams

        if (itemList == null || itemList.isEmpty()) {
            return
        }

        sliderLayout.visibility = View.VISIBLE
        parent.findViewById<View>(R.id.layoutSlide).visibility = View.VISIBLE

        for (itemNews in itemList) {
            val sliderView = object : MySliderView(activity) {
                override fun getView(): View {
                    val view = super.getView()
                    val descriptionLayout: LinearLayout = view.findViewById(R.id.glide_slider_description_layout)
                    descriptionLayout.removeAllViews()
                    descriptionLayout.setBackgroundColor(Color.TRANSPARENT)
                    return view
                }
            }

            // A non-empty Constant.URL_IMAGE_SLIDE replaces every item's image; each slide uses
            // its own item's image only when that constant is null or empty.
            var linkImage: String? = Constant.URL_IMAGE_SLIDE
            if (linkImage == null || linkImage.isEmpty())
                linkImage = itemNews.image

            sliderView
                .image(linkImage)
                .setProgressBarVisible(true)
                .setOnSliderClickListener { handleSlideClicked(itemNews) }

            sliderLayout.addSlider(sliderView)
        }

        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion)
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)

        sliderLayout.pagerIndicator
            .setDefaultIndicatorColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.indicator_selected
                ),
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.indicator_unselected
                )
            )
        // Slides change every 5000 ms and keep cycling while touched.
        sliderLayout.duration = 5000
        sliderLayout.stopCyclingWhenTouch(false)
        binding.layoutHomeContent.addView(parent)
    }

    /**
     * Slides without a contentType do nothing on tap; the others go through
     * GeneralUtils.clickPopup.
     */
    fun handleSlideClicked(itemObj: ItemNews) {
        if(itemObj.contentType.isNullOrEmpty())
            return

        GeneralUtils.clickPopup(activity, itemObj)
    }

    private fun initChipHunterView(imageView: ImageView, item: ItemNews, onViewClickListener: View.OnClickListener) {
        GeneralUtils.loadImage(requireContext(), imageView, item.image, null)
        imageView.visibility = View.VISIBLE
        imageView.setOnClickListener(onViewClickListener)
    }

    /**
     * Routes a chip-campaign tile by its type. check_in opens the interactive screen when the host
     * is MainActivity. check_point and reference first ask a logged-out user to log in. A null or
     * unmatched type does nothing.
     */
    private fun clickItemChipHunter(item: ItemNews) {
        val type = item.type ?: return

        when(type) {
            "check_in" -> {
                val mainActivity = activity as? MainActivity
                mainActivity?.showInteractive()
            }
            "check_point" -> {
                val userObj = DBManager.getItemUser()
                if (userObj == null) {
                    GeneralUtils.showDialog(activity, true, "Thông báo",
                        "Vui lòng đăng nhập để sử dụng tính năng này",
                        "Hủy", "Đăng nhập",
                        object : OnDialogButtonListener {
                            override fun onLeftButtonClick() {
                            }

                            override fun onRightButtonClick() {
                                startActivity(Intent(activity, UserLoginActivityV4::class.java))
                            }
                        })
                    return
                }

                // The check-in fragment is shown only inside a GeneralActivityV4 host.
                val checkInFragment = CheckInFragmentV4.newInstance()
                if (activity is GeneralActivityV4)
                    (activity as GeneralActivityV4).showFragment(checkInFragment)
            }
            "reference" -> {
                var userObj = DBManager.getItemUser()
                if (userObj == null) {
                    GeneralUtils.showDialog(activity, true, "Thông báo",
                        "Vui lòng đăng nhập để sử dụng tính năng này",
                        "Hủy", "Đăng nhập",
                        object : OnDialogButtonListener {
                            override fun onLeftButtonClick() {
                            }
                            override fun onRightButtonClick() {
                                startActivity(Intent(activity, UserLoginActivityV4::class.java))
                            }
                        })
                    return
                }

                // Inside a GeneralActivityV4 the invite fragment is shown in place; otherwise
                // GeneralActivityV4.startActivity is called with "refer".
                val inviteFragment = InviteFragmentV4.newInstance()
                if (activity is GeneralActivityV4)
                    (activity as GeneralActivityV4).showFragment(inviteFragment)
                else
                    GeneralActivityV4.startActivity(activity, "refer")
            }
        }
    }

    /**
     * Pauses and resumes auto-cycling of the layout's own sliderLayout; the per-card sliders built
     * in initSlide are not touched here.
     */
    override fun onPause() {
        binding.sliderLayout.stopAutoCycle()
        isOnPause = true
        super.onPause()
    }

    override fun onResume() {
        binding.sliderLayout.startAutoCycle()
        isOnPause = false
        super.onResume()
    }

    fun initControl() {
        // Tapping the error text retries the load. With no stored user it also calls autoLogin on
        // the host cast to MainActivity.
        binding.textNotify.setOnClickListener {
            getData()

            val userObj = DBManager.getItemUser()
            if (userObj == null)
                (activity as MainActivity).autoLogin()
        }

        // The swipe spinner is dismissed at once and the progress bar is shown instead. Old cards
        // and slides are cleared before initData, so the reload does not add the cards a second
        // time.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing = false

            binding.progressBar.visibility = View.VISIBLE
            binding.layoutHomeContent.removeAllViews()
            binding.sliderLayout.removeAllSliders()
            binding.sliderLayout.visibility = View.GONE

            initData()
        }

        binding.nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The status bar is shown only at the very top, where the view cannot scroll up
                // any further.
                if (!v.canScrollVertically(-1))
                    GeneralUtils.setVisibleStatusBar(activity, true)
                else
                    GeneralUtils.setVisibleStatusBar(activity, false)
            }
        })

        binding.textLogin.setOnClickListener {
            // Only a logged-out user is sent to the login screen.
            if (DBManager.getItemUser() != null) return@setOnClickListener
            GeneralUtils.showLogin(activity)
        }
        binding.layoutChip.setOnClickListener { GeneralUtils.showHistory(activity) }

        binding.buttonNotification.setOnClickListener {
            // A logged-out user is asked to log in through resultLauncher, which goes on to the QR
            // scan on success; a logged-in user goes to the scan directly.
            val userObj = DBManager.getItemUser()
            if (userObj == null) {
                GeneralUtils.showDialog(activity, true, "Thông báo",
                    "Vui lòng đăng nhập để sử dụng tính năng này",
                    "Hủy", "Đăng nhập",
                    object : OnDialogButtonListener {
                        override fun onLeftButtonClick() {
                        }

                        override fun onRightButtonClick() {
                            resultLauncher.launch(Intent(activity, UserLoginActivityV4::class.java))
                        }
                    })
                return@setOnClickListener
            }

            CheckInFragmentV4.showScanQRCheckIn(activity)
        }
    }

    /**
     * Cancels the home request, the slide request and the work under both executor keys before
     * detaching.
     */
    override fun onDetach() {
        if (myHttpRequest != null) myHttpRequest!!.cancel()

        BackgroundExecutor.cancelAll(KEY_HANDLE_SLIDER, true)
        BackgroundExecutor.cancelAll(KEY_HANDLE_HOME_LAYOUT, true)

        if (myHttpRequestSlide != null) myHttpRequestSlide!!.cancel()
        super.onDetach()
    }

    /**
     * Resetting isTabSelected lets the next view run init again. _binding is cleared after super,
     * so late callbacks see null and skip their view work.
     */
    override fun onDestroyView() {
        unregisterBroaddcastRecv()
        if (myHttpRequest != null) myHttpRequest!!.cancel()
        BackgroundExecutor.cancelAll(KEY_HANDLE_HOME_LAYOUT, true)
        isLoading = false
        super.onDestroyView()
        _binding = null
        isTabSelected = false
    }

    /**
     * broadCastRecv is cleared only when unregistering succeeds; if it throws, the reference stays
     * set and initBroadcastReceiver will not register again.
     */
    private fun unregisterBroaddcastRecv() {
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Receives the click types that ChipHunterClickForwarder passes through onClickListener.
     */
    interface OnClickListener {
        fun onClick(type: String)
    }

    //================Broaddcast recver============================
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) return

        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // User-data broadcasts are ignored while paused or detached, and otherwise may
                // trigger an auto-login. update_login_status only refreshes the header and is
                // handled even while paused.
                if (intent.action == "update_user"
                    || intent.action == "update_data_user") {

                    if (isDetached || isOnPause) return

                    initLogin(true)
                } else if (intent.action == "update_login_status")
                    initLogin(false)
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("update_user")
        intentFilter.addAction("update_data_user")
        intentFilter.addAction("update_login_status")

        // From API 33 an export flag can be passed, and apps targeting 34 must pass one. Not
        // exported, so broadcasts from other apps are not delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            activity?.registerReceiver(broadCastRecv, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else
            activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }
    }

    /**
     * With isAutoLogin and the update-user flag set, the flag is cleared before
     * ServiceUtilTT.autoLogin, so another broadcast arriving before the reply only refreshes the
     * header. The login callback posts to layoutRoot and checks _binding again, since the view may
     * be gone by then. In every other case the header is refreshed at once.
     */
    private fun initLogin(isAutoLogin: Boolean) {
        if (isAutoLogin) {
            if (GeneralUtils.isUpdateUser()) {
                GeneralUtils.setUpdateUser(false)

                ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
                    override fun onLogin(hasLogin: Boolean) {
                        _binding?.layoutRoot?.post {
                            if (_binding != null) updateChip()
                        }
                    }
                })
            } else updateChip()
        } else updateChip()
    }

    /**
     * Rewrites the header from the locally stored user. Example: a user with 120 chips gets "120
     * Chip", a greeting with the full name, and visible chip and notification buttons. The
     * admin-support button is hidden when the user has no store id and left as it is otherwise.
     * With no user the chip area keeps its space but is invisible.
     */
    private fun updateChip() {
        val itemUser = DBManager.getItemUser()
        if (itemUser != null) {
            binding.textChip.text = itemUser.chip.toString() + " Chip"

            binding.textLogin.text = "Xin chào, " + itemUser.fullname
            binding.layoutChip.visibility = View.VISIBLE
            binding.buttonNotification.visibility = View.VISIBLE

            if (itemUser.store?.id.isNullOrEmpty())
                binding.buttonSupportAdmin.visibility = View.GONE
        } else {
            binding.textLogin.text = "Xin chào, Người dùng ẩn danh"
            binding.layoutChip.visibility = View.INVISIBLE
            binding.buttonSupportAdmin.visibility = View.GONE
            binding.buttonNotification.visibility = View.VISIBLE
        }
    }

    private fun showChipHunter() {
    }
}
