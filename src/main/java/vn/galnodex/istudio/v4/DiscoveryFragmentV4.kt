/*
 * Builds the app's discovery home tab from a list of cards fetched from the v4/home endpoint,
 * turning each card into a view stacked in layoutHomeContent. The host calls checkRefresh, which
 * waits for the view and then runs init: UI styling, the chip header (updateChip), the network
 * load (getData), click handlers and a user-change broadcast receiver, in that order. getData
 * sends the request, handleData parses the reply on a background executor, and initHomeLayout
 * builds each card on the UI thread, choosing a layout by its card_type. isLoading stops
 * overlapping loads, and every late callback checks _binding, which is null once the view is
 * destroyed.
 */
package vn.galnodex.istudio.v4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.glide.slider.library.SliderLayout
import com.glide.slider.library.slidertypes.BaseSliderView
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentDiscoveryV4Binding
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
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.util.UiThreadExecutor
import vn.galnodex.istudio.v4HunterChip.CampaignFragmentV4
import vn.galnodex.istudio.v4HunterChip.DetailCampaignFragmentV4
import vn.galnodex.istudio.v4HunterChip.ItemCampaignV4
import vn.galnodex.istudio.v4news.NewsAdapterV4
import vn.galnodex.istudio.v4voucher.ItemBrandAdapterV4
import vn.galnodex.istudio.v4voucher.ItemStore
import vn.galnodex.istudio.v4voucher.VoucherAdapterV4
import vn.galnodex.istudio.voucher.ItemVoucher

/**
 * Fragment for the discovery tab; a host drives it through checkRefresh and onClickListener, and
 * the view is rebuilt by card from the server reply on each load or pull-to-refresh.
 */
class DiscoveryFragmentV4 : Fragment() {


    /**
     * Non-null view of _binding for code that only runs while the view exists; reading it after
     * onDestroyView throws because of the !! on the null field.
     */
    private val binding: FragmentDiscoveryV4Binding
        get() = _binding!!

    /**
     * Set in onCreateView and cleared in onDestroyView, so async callbacks (network, executors,
     * delayed posts) read this nullable field to tell whether the view is still alive.
     */
    private var _binding: FragmentDiscoveryV4Binding? = null

    /**
     * Host hook; the voucher-hunter button reports the string "webView" through it when a user is
     * logged in.
     */
    var onClickListener: OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDiscoveryV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    var myHttpRequestSlide: MyHttpRequest? = null
    var myHttpRequest: MyHttpRequest? = null

    var isOnPause = false
    var isTabSelected = false
    /**
     * True while a home request is in flight or being answered; getData ignores calls while it is
     * set, and the failure, success and error paths clear it.
     */
    var isLoading = false

    val KEY_HANDLE_SLIDER = "KEY_HANDLE_SLIDER"
    val KEY_HANDLE_HOME_LAYOUT = "KEY_HANDLE_HOME_LAYOUT"
    var itemNewList = ArrayList<ItemNews>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // checkRefresh polls this flag, so init never touches binding before the view exists.
        isViewCreated = true

    }

    /**
     * Entry point for the host; if the view is not created yet it re-checks itself every 1000 ms
     * on the main looper until onViewCreated has run, then calls init.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    var isViewCreated = false
    /**
     * isTabSelected is reset in onDestroyView, so UI setup, listeners and the receiver are set up
     * once per view. Later calls are no-ops.
     */
    fun init() {
        if (isTabSelected) return
        isTabSelected = true
        initUI()
        initData()
        initControl()
        initBroadcastReceiver()
    }


    /**
     * Makes the status bar area transparent behind the action bar and tints the pull-to-refresh
     * spinner with the primary colour.
     */
    fun initUI() {
        GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar, null)
        binding.layoutRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireActivity(), R.color.color_primary_v4),
        )
        binding.layoutRefresh.visibility = View.VISIBLE
    }

    /**
     * Refreshes the chip header from the stored user before starting the network load;
     * pull-to-refresh calls this again after clearing the cards.
     */
    fun initData() {
        updateChip()
        getData()
    }

    /**
     * May be called from the background parser, so every view change goes through runOnUiThread
     * and the nullable _binding; it also clears isLoading so that tapping the error text can
     * retry.
     */
    fun showErrorNetwork(message: String) {
        activity?.runOnUiThread {
            _binding?.textNotify?.setText(message)
            _binding?.textNotify?.setVisibility(View.VISIBLE)
            _binding?.progressBar?.setVisibility(View.GONE)
            isLoading = false
        }
    }

    /**
     * Loads the home card list; the result arrives through handleData, which adds views to
     * layoutHomeContent, so callers that reload must clear that layout first, as the refresh
     * listener does.
     */
    fun getData() {
        // Drops duplicate calls during a load and calls made after the fragment left its activity,
        // since requireContext below would throw.
        if (isLoading || isDetached) return
        isLoading = true
        // With no connection, the request is never sent: the flag is reset and the error text is
        // shown, and tapping it retries.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            val msg = getString(R.string.msg_network_error)
            showErrorNetwork(msg)
            return
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.textNotify.setVisibility(View.GONE)

        // One MyHttpRequest is kept and reused; any earlier request still running on it is
        // cancelled before the new one, so only the latest reply reaches handleData.
        if (myHttpRequest == null) myHttpRequest = MyHttpRequest(getActivity())
        else myHttpRequest!!.cancel()
        val params = RequestParams()
        params.put("channel", ConstantTT.CHANEL_KEY)

        // The endpoint path is passed through ServiceUtilTT.validAPITT, and the only request
        // parameter is the channel key.
        myHttpRequest!!.request(false, ServiceUtilTT.validAPITT(context, "v4/home")
            , params, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // Callbacks that arrive after the fragment is detached or removed do nothing,
                    // so getString and the activity are never used without a host.
                    if (isDetached || !isAdded) return
                    isLoading = false
                    try {
                        val msg = getString(R.string.msg_network_error)
                        showErrorNetwork(msg)
                    } catch (e: Exception) {
                    }
                }

                override fun onSuccess(statusCode: Int, responseString: String?) {
                    if (isDetached || !isAdded) return
                    // The spinner is hidden on the UI thread even when the body later turns out to
                    // be empty or bad; handleData then shows its own message.
                    activity?.runOnUiThread {
                        _binding?.progressBar?.setVisibility(View.GONE)
                    }
                    isLoading = false
                    try {
                        handleData(responseString)
                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * Parses the home reply off the main thread under KEY_HANDLE_HOME_LAYOUT, the same key
     * onDetach cancels. Each rejection step (empty body, non-object JSON, status other than 200,
     * missing result array) shows a message and stops, so no card from a bad reply is ever built.
     */
    fun handleData(responseStr: String?) {
        BackgroundExecutor.execute(object : BackgroundExecutor.Task(KEY_HANDLE_HOME_LAYOUT, 0, KEY_HANDLE_HOME_LAYOUT) {
            override fun execute() {
                if (responseStr.isNullOrEmpty()) {
                    val msg = getString(R.string.msg_empty_data)
                    showErrorNetwork(msg)
                    return
                }

                val body = responseStr.trim()
                val jsonObject = JsonParser.getJsonObject(body)
                if (jsonObject == null) {
                    val msg = getString(R.string.msg_empty_data)
                    showErrorNetwork(msg)
                    return
                }
                // A non-200 status shows the server's msg field when it has one, else the generic
                // empty-data text.
                val status = JsonParser.getInt(jsonObject, "status")
                if (status != 200) {
                    val msg =
                        JsonParser.getString(jsonObject, "msg") ?: getString(R.string.msg_empty_data)
                    showErrorNetwork(msg)
                    return
                }

                val result = JsonParser.getJsonArray(jsonObject, "result")
                if (result == null) {
                    val msg = getString(R.string.msg_empty_data)
                    showErrorNetwork(msg)
                    return
                }
                // The top app banner is hidden first; only a banner_app card with a non-empty link
                // makes it visible again.
                activity?.runOnUiThread { _binding?.layoutTop?.visibility = View.GONE }
                val len = result.length()
                // Cards are handled in array order, and entries that are not JSON objects
                // (optJSONObject returns null) are skipped; the raw index is still passed on, so a
                // skipped entry at position 0 means no later card counts as first.
                for (i in 0 until len) {
                    val jsonObj = result.optJSONObject(i)
                    if (jsonObj == null) continue
                    // Each card is queued to the UI thread under the same key, because
                    // initHomeLayout inflates views and changes the layout.
                    UiThreadExecutor.runTask(
                        KEY_HANDLE_HOME_LAYOUT,
                        Runnable { initHomeLayout(jsonObj, i) }, 0
                    )
                }
            }
        })
    }

    /**
     * Fills the card's SliderLayout with one slide per news item and only then adds the card to
     * layoutHomeContent. An empty or null list returns before anything is added, so the card never
     * appears.
     */
    fun initSlide(parent: View, itemList: ArrayList<ItemNews>?) {
        val layoutSlide: SliderLayout = parent.findViewById(R.id.sliderLayout)
        val layout = binding.layoutHomeContent.getLayoutParams() as LinearLayout.LayoutParams
        if (itemList == null || itemList.size == 0) {
            return
        }

        layoutSlide.visibility = View.VISIBLE
        parent.findViewById<View>(R.id.layoutSlide)
            .setVisibility(View.VISIBLE)
        for (itemObj in itemList) {
            // Anonymous slider subclass: on each getView it empties the library's description
            // layout and sets its background to colour 0 (fully transparent in ARGB), so only the
            // image shows.
            val sliderView: MySliderView =
                object : MySliderView(this@DiscoveryFragmentV4.getActivity()) {
                    override fun getView(): View? {
                        val v: View = super.getView()
                        val layout: LinearLayout = v.findViewById(R.id.glide_slider_description_layout)
                        layout.removeAllViews()
                        layout.setBackgroundColor(0)
                        return v
                    }
                }

            // A non-empty Constant.URL_IMAGE_SLIDE replaces every item's own image, so all slides
            // then show that one URL while each still opens its own item on click.
            val imageUrl = if (Constant.URL_IMAGE_SLIDE.isNullOrEmpty()) itemObj.image else Constant.URL_IMAGE_SLIDE
            sliderView
                .image(imageUrl)
                .setProgressBarVisible(true)
                .setOnSliderClickListener(BaseSliderView.OnSliderClickListener { handleSlideClicked(itemObj) })
            layoutSlide.addSlider(sliderView)
        }

        layoutSlide.setPresetTransformer(SliderLayout.Transformer.Accordion)
        layoutSlide.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
        layoutSlide.getPagerIndicator().setDefaultIndicatorColor(
            ContextCompat.getColor(requireActivity(), R.color.indicator_selected),
            ContextCompat.getColor(requireActivity(), R.color.indicator_unselected)
        )
        // Slides change every 5000 ms, and cycling continues after the user touches the slider.
        layoutSlide.setDuration(5000)
        layoutSlide.stopCyclingWhenTouch(false)
        binding.layoutHomeContent.addView(parent)
    }

    /**
     * Slides whose item has no contentType ignore clicks; others go to GeneralUtils.clickPopup.
     */
    fun handleSlideClicked(itemObj: ItemNews) {
        if (itemObj.contentType.isNullOrEmpty()) return
        GeneralUtils.clickPopup(activity, itemObj)
    }

    /**
     * Builds one home card from a result entry and appends it to layoutHomeContent, choosing the
     * layout from card_type. Other keys read: link, data (array), type (view style) and name
     * (header title). An unknown card_type, or a branch whose data parses to an empty list, adds
     * nothing.
     */
    fun initHomeLayout(jsonObj: JSONObject, index: Int) {
        val type = JsonParser.getString(jsonObj, "card_type")
        val link = JsonParser.getString(jsonObj, "link")
        val df = JsonParser.getJsonArray(jsonObj, "data")

        val viewType = JsonParser.getString(jsonObj, "type")
        // Stops when the activity is gone, the card has no card_type, or the view was destroyed
        // before this queued task ran.
        if (activity == null || type == null || _binding == null) return

        val displayName = JsonParser.getString(jsonObj, "name")
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Every card type starts from the same header-plus-RecyclerView layout; each branch shows
        // or hides parts of it. Inflating with the parent but without attaching gives the view
        // LinearLayout params for the margin changes below.
        val view = inflater.inflate(R.layout.layout_header_recycler_view_v4, binding.layoutHomeContent, false)
        // A header is shown only when the card has a name; tapping it opens link in the web view,
        // and does nothing when link is empty.
        if(!displayName.isNullOrEmpty()){
            view.findViewById<TextView>(R.id.textTitle)
                .setText(displayName)
            view.findViewById<View>(R.id.layoutCategoryHeader)
                .visibility = View.VISIBLE
            view.findViewById<View>(R.id.layoutCategoryHeader)
                .setOnClickListener{ view2 ->
                    if(!link.isNullOrEmpty()) {
                        GeneralActivityV4.startWebviewActivity(
                            activity,
                            link
                        )
                    }
                }
        }



        var subTitle: String? = null

        var recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)

        // banner: an image slider replaces the header and list. At raw index 0 the card's top
        // margin is set to 0 so it sits flush with the top of the content.
        if (type.equals("banner")) {
            if (index == 0) {
                val layout: LinearLayout.LayoutParams? =
                    view.layoutParams as? LinearLayout.LayoutParams
                layout?.topMargin = 0
            }
            val itemList = JsonParser.parseItemNewsList(requireActivity(), df)
            if (itemList == null || itemList.size == 0) return
            view.findViewById<View>(R.id.layoutSlide).visibility = View.VISIBLE
            view.findViewById<View>(R.id.layoutCategoryHeader).visibility = View.GONE
            view.findViewById<View>(R.id.recyclerView).visibility = View.GONE

            initSlide(view, itemList)
        } else if (type.equals("brand")) {
            val jsonString = JsonParser.getString(jsonObj, "data")
            val listType = object : TypeToken<ArrayList<ItemStore?>?>() {
            }.type
            var itemList: ArrayList<ItemStore?>? = null
            try {
                itemList =
                    GeneralUtils.gson.fromJson<ArrayList<ItemStore?>?>(
                        jsonString,
                        listType
                    )
            } catch (e: Exception) {
            }
            if (itemList == null || itemList.size == 0) return
            view.findViewById<TextView>(R.id.textTitleRight)
                .setText("Tất cả")
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            val adapter = ItemBrandAdapterV4(requireActivity(), itemList)
            adapter.setHorizontal(true)
            adapter.setSpanCount(2)
            // A horizontal GridLayoutManager with span count 2 lays brands out in two rows that
            // scroll sideways, matching the adapter's span setting.
            val layoutManger: GridLayoutManager =
                GridLayoutManager(requireContext(), 2, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.setLayoutManager(layoutManger)
            recyclerView.setAdapter(adapter)
            binding.layoutHomeContent.addView(view)
            // Tapping a brand opens its detail_link in the web view activity.
            adapter.setOnItemClickListener(object :
                ItemBrandAdapterV4.OnItemClickListener {
                override fun onClick(itemObject: ItemStore, position: Int) {
                    GeneralActivityV4.startWebviewActivity(
                        activity,
                        itemObject.detail_link
                    )
                }
            })
        } else if (type.equals("voucher") || type.equals("new_vouchers")) {
            // voucher and new_vouchers share this branch; the data text is decoded by Gson and a
            // decode failure skips the card.
            val jsonString = JsonParser.getString(jsonObj, "data")
            val listType = object : TypeToken<ArrayList<ItemVoucher?>?>() {
            }.type
            var itemList: ArrayList<ItemVoucher?>? = null
            try {
                itemList =
                    (GeneralUtils.gson.fromJson<Any?>(jsonString, listType)) as ArrayList<ItemVoucher?>?
            } catch (e: Exception) {
            }
            if (itemList == null || itemList.size == 0) return
            // subTitle chooses the layout. For example, new_vouchers with no type gives
            // "gridview", voucher with no type gives null (horizontal), and any card with type
            // "gridview" gives a grid.
            if (viewType.isNullOrEmpty() && type.equals("new_vouchers")) {
                subTitle = "gridview"
            } else subTitle = viewType

            view.findViewById<TextView>(R.id.textTitleRight)
                .setText("Tất cả")
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            val adapter = VoucherAdapterV4(
                requireActivity(),
                itemList,
                2
            )
            // Default is a horizontal single row; the grid path below replaces it with a
            // two-column vertical grid.
            var layoutManger: LinearLayoutManager? = LinearLayoutManager(
                this.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // Grid mode: image width 0 is passed to the adapter, and the decoration spacing is
            // taken off the outer margins so that the shadowed items line up with the header.
            if (subTitle.equals("gridview")) {
                adapter.setImageWidth(0)
                layoutManger = GridLayoutManager(this.context, 2)
                val screenSize = ScreenSize(requireContext())
                // width = (screen width − dimen_64) × 23 / 1456 in pixels. For example, a 1080 px
                // screen with a 168 px dimen gives 912 × 23 / 1456 = 14 after integer division,
                // and margin2Side is then dimen_16 − 28.
                val width = (screenSize.width - resources.getDimensionPixelSize(R.dimen.dimen_64)) * 23 / 1456
                val margin2Side = resources.getDimensionPixelSize(R.dimen.dimen_16) - width * 2
                // The count check keeps the decoration from being added twice to the same
                // RecyclerView.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(
                        SpacesItemDecorationV4(margin2Side, 2, false)
                    )
                }
                val layoutParams = recyclerView.getLayoutParams() as? LinearLayout.LayoutParams
                if (layoutParams != null) {
                    // Each outer margin subtracts the spacing that the decoration and item shadow
                    // already add, so the visible edge of the card matches the dimen value; the
                    // results can be negative.
                    layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.dimen_24) - (margin2Side+width)
                    layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - margin2Side
                    layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - (margin2Side +width)
                    layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.dimen_24) - (margin2Side +width)
                }
            } else {
                val screenSize = ScreenSize(requireContext())
                // Horizontal mode: the item is 500/1165 of the screen width and its shadow 23/776
                // of that. On a 1080 px screen this gives width 463 and shadowWidth 13; if
                // dimen_16 were 42 px, space = max(42 − 26, 0) = 16.
                val width = screenSize.width * 500 / 1165
                val shadowWidth = width * 23 / 776
                adapter.setImageWidth(width)
                val space = Math.max(
                    resources.getDimensionPixelSize(
                        R.dimen.dimen_16
                    ) - (2 * shadowWidth), 0
                )
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(
                        SpacesItemDecorationV4(space, 1, true)
                    )
                }
                Loggers.e(
                    "ItemVoucher",
                    "shadowWidth:" + shadowWidth + " / widthItem:" + width + "/ space:" + space
                )
                val layoutParams = recyclerView.getLayoutParams() as? LinearLayout.LayoutParams
                if (layoutParams != null) {
                    // Left, top and bottom margins subtract the shadow and spacing, so the first
                    // card lines up with the header. The right margin is 0, so the row scrolls to
                    // the screen edge.
                    layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.dimen_24) - (shadowWidth + space)
                    layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                    layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - (space + shadowWidth)
                    layoutParams.rightMargin = 0
                }
            }
            recyclerView.setLayoutManager(layoutManger)
            recyclerView.setAdapter(adapter)

            binding.layoutHomeContent.addView(view)
            adapter.setOnItemClickListener(object : VoucherAdapterV4.OnItemClickListener {
                override fun onClick(itemObject: ItemVoucher, position: Int) {
                    GeneralActivityV4.startWebviewActivity(
                        activity,
                        itemObject.render_link
                    )
                }

                override fun onButtonClick(itemObject: ItemVoucher, position: Int) {
                }
            })
            // Replaces the header listener set earlier with one that opens the same link,
            // returning early when link is empty.
            view.findViewById<View>(R.id.layoutCategoryHeader)
                .setOnClickListener { view ->
                    if (link.isNullOrEmpty()) return@setOnClickListener
                    GeneralActivityV4.startWebviewActivity(
                        activity,
                        link
                    )
                }
        } else if (type.equals("chip_campaign")) {
            // chip_campaign: up to three items fill the fixed images image1 to image3 with rounded
            // corners (8f); items past the third are read but not shown.
            val itemList = JsonParser.parseItemNewsList(requireActivity(), df)
            if (itemList == null || itemList.size == 0) return
            GeneralUtils.setRound(context, view.findViewById<View>(R.id.image1), 8f)
            GeneralUtils.setRound(context, view.findViewById<View>(R.id.image2), 8f)
            GeneralUtils.setRound(context, view.findViewById<View>(R.id.image3), 8f)

            view.findViewById<View>(R.id.layoutEvent).visibility = View.VISIBLE
            view.findViewById<View>(R.id.layoutCategoryHeader).visibility = View.VISIBLE
            view.findViewById<View>(R.id.recyclerView).visibility = View.GONE
            var i = 0
            val size = itemList.size
            while (i < size) {
                val itemObj = itemList.get(i)
                // Each image gets a listener bound to its own item, which clickItemChipHunter
                // opens.
                val l: View.OnClickListener = View.OnClickListener { view -> clickItemChipHunter(itemObj) }

                if (i == 0) initChipHunterView(view.findViewById<ImageView>(R.id.image1), itemObj, l)
                else if (i == 1) initChipHunterView(view.findViewById<ImageView>(R.id.image2), itemObj, l)
                else if (i == 2) initChipHunterView(view.findViewById<ImageView>(R.id.image3), itemObj, l)
                i++
            }

            // The header of this card always opens the campaign list dialog, even when the card
            // has no link.
            view.findViewById<View>(R.id.layoutCategoryHeader)
                .setOnClickListener { view -> showChipHunter() }
            binding.layoutHomeContent.addView(view)
        } else if (type.equals("banner_app")) {
            if (this.view == null) return
            val layoutTop = this.view!!.findViewById<View>(R.id.layoutTop) ?: return

            // With no link the top banner stays hidden, and the chip-hunter click keeps the
            // listener it already has.
            if (link.isNullOrEmpty()) {
                layoutTop.visibility = View.GONE
                return
            }
            GeneralUtils.loadImage(
                context,
                if (getView() == null) null else getView()!!
                    .findViewById<ImageView?>(R.id.imageThumbnail), link, null
            )
            val itemList = JsonParser.parseItemNewsList(requireActivity(), df)
            var itemObj: ItemNews? = null
            // The first parsed item, if any, becomes the click target; when there are none,
            // firstNews is null and showChipHunter falls back to the campaign dialog.
            if (itemList != null && itemList.size > 0) itemObj = itemList.get(0)

            val firstNews = itemObj
            // Replaces the chip-hunter listener set in initControl, so the banner opens that
            // item's detail instead.
            binding.layoutChipHunter.setOnClickListener(View.OnClickListener { v -> showChipHunter(firstNews) })
            layoutTop.visibility = View.VISIBLE
        } else if (type.equals("news") || type.equals("video")) {
            view.findViewById<TextView>(R.id.textTitleRight).setText("Tất cả")
            var layoutManger: GridLayoutManager = GridLayoutManager(
                requireContext(), 1
            )
            var style = NewsAdapterV4.convertToStyle(viewType, NewsAdapterV4.STYLE_HORIZONTAL)
            val itemList = JsonParser.parseItemNewsList(requireActivity(), df)
            if (itemList == null || itemList.size == 0) return
            var imageWidth = 0

            // the header opens the full category; the style is read when clicked
            if (type.equals("video")) {
                view.findViewById<View>(R.id.layoutCategoryHeader)
                    .setOnClickListener { view ->
                        val itemCategory: ItemCategory? = ItemCategory(
                            0,
                            displayName,
                            type,
                            style,
                            link
                        )
                        // The opened screen gets an ItemCategory with id 0, the card name, its
                        // card_type, the current style and its link.
                        GeneralActivityV4.startActivity(
                            activity,
                            "video",
                            itemCategory,
                            null
                        )
                    }
                imageWidth = 0
                style = NewsAdapterV4.convertToStyle(viewType, NewsAdapterV4.STYLE_LIST)
            } else {
                view.findViewById<View>(R.id.layoutCategoryHeader)
                    .setOnClickListener { view ->
                        val itemCategory: ItemCategory? = ItemCategory(
                            0,
                            displayName,
                            type,
                            style,
                            link
                        )
                        GeneralActivityV4.startActivity(
                            activity,
                            "news",
                            itemCategory,
                            null
                        )
                    }
                style = NewsAdapterV4.convertToStyle(viewType, NewsAdapterV4.STYLE_HORIZONTAL)
            }
            var spanCount = 1
            var orientation = LinearLayoutManager.VERTICAL
            // List and box styles stay as one vertical column with an end margin; list also gets a
            // dimen_12 bottom margin.
            if (style == NewsAdapterV4.STYLE_LIST || style == NewsAdapterV4.STYLE_BOX) {
                val layoutParams: LinearLayout.LayoutParams? =
                    recyclerView.getLayoutParams() as? LinearLayout.LayoutParams
                if (layoutParams != null) {
                    layoutParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen.dimen_24))
                }
                if (style == NewsAdapterV4.STYLE_LIST) {
                    val layoutParams: LinearLayout.LayoutParams? =
                        recyclerView.getLayoutParams() as? LinearLayout.LayoutParams
                    if (layoutParams != null) {
                        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_12)
                    }
                }
            } else if (style == NewsAdapterV4.STYLE_HORIZONTAL || style == NewsAdapterV4.STYLE_HORIZONTAL_SMALL) {
                // Horizontal styles scroll sideways with images at 510/1165 of the screen width,
                // for example 1080 × 510 / 1165 = 472 px.
                val screenSize = ScreenSize(requireContext())
                imageWidth = screenSize.width * 510 / 1165
                orientation = LinearLayoutManager.HORIZONTAL
            } else if (style == NewsAdapterV4.STYLE_GRID || style == NewsAdapterV4.STYLE_GRID_FIRST_BIG) {
                // Both grid styles use two spans. dimen_16 is used as the spacing, and the same
                // amount is taken off the RecyclerView margins to offset it.
                val margin = resources.getDimensionPixelSize(R.dimen.dimen_16)

                if (style == NewsAdapterV4.STYLE_GRID) {
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(SpacesItemDecorationV4(margin, 2, false))
                    }
                    val layoutParams = recyclerView.getLayoutParams() as? LinearLayout.LayoutParams
                    if (layoutParams != null) {
                        layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.dimen_24) - margin)
                        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - margin
                        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - margin
                        layoutParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen.dimen_24) - margin)
                    }
                } else {
                    // First-big grid: each column image is half of what remains after 48 dp and
                    // one margin are taken from the screen width. For example, a 1080 px screen at
                    // density 3 with a 48 px margin gives (1080 − (144 + 48)) / 2 = 444.
                    imageWidth = (ScreenSize(requireContext()).width -
                            (GeneralUtils.convertDpToPixel(48f, requireContext()).toInt() + margin)) / 2

                    val layoutParams = recyclerView.getLayoutParams() as? LinearLayout.LayoutParams
                    if (layoutParams != null) {
                        layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.dimen_24) - margin)
                        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - margin
                        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - margin
                        layoutParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen.dimen_24))
                    }
                }
                // spanCount and orientation default to 1 and vertical, so only the grid styles
                // change the span count and only the horizontal styles change the orientation.
                spanCount = 2
            }

            layoutManger = GridLayoutManager(requireContext(), spanCount, orientation, false)
            // In the first-big grid the item at position 0 takes both spans and every later item
            // takes one.
            if (style == NewsAdapterV4.STYLE_GRID_FIRST_BIG) {
                layoutManger.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0) 2 else 1
                    }
                }
            }

            // items without a content type take the card type
            if (type.equals("video")) {
                // The items are changed in place before the adapter is built, so click handling
                // later sees the filled-in contentType.
                for (i in itemList) {
                    if (i!!.contentType == null) i.contentType = "video"
                }
            } else if (type.equals("news")) {
                for (i in itemList) {
                    if (i!!.contentType == null) i.contentType = "news"
                }
            }
            val adapter = NewsAdapterV4(
                requireActivity(), itemList, style, 1
            )

            // The adapter setup and the final addView are posted again to the UI thread, so this
            // card is appended when that runnable runs, not at the end of this method.
            activity?.runOnUiThread(Runnable {
                if (imageWidth > 0) adapter.setImageWidth(imageWidth)
                adapter.setSpaceDp(16)
                recyclerView.setLayoutManager(layoutManger)
                recyclerView.setAdapter(adapter)
                recyclerView.scheduleLayoutAnimation()

                adapter.setOnItemClickListener(object : NewsAdapterV4.OnItemClickListener {
                    override fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                        // The detail screen opens 200 ms after the tap; the activity is read again
                        // when the delay ends.
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {
                            GeneralUtils.goDetailNewsActivity(activity, itemObject)
                        }, 200)
                    }

                    override fun onCommentClick(itemObject: ItemNews, position: Int) {
                    }

                    override fun onShareClick(itemObject: ItemNews, position: Int) {
                    }

                    override fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                    }

                    override fun onLongClick(itemObject: ItemNews, position: Int, view: View) {
                    }
                })
                binding.layoutHomeContent.addView(view)
            })
        }
    }

    /**
     * Loads the item image into one of the three fixed event slots, shows the slot and attaches
     * the click listener.
     */
    private fun initChipHunterView(
        imvEvent: ImageView,
        item: ItemNews,
        l: View.OnClickListener?
    ) {
        GeneralUtils.loadImage(requireContext(), imvEvent, item.image, null)
        imvEvent.visibility = View.VISIBLE
        imvEvent.setOnClickListener(l)
    }

    /**
     * Opens a campaign entry: items with an id open DetailCampaignFragmentV4 as a dialog built
     * from image, type, id and name; items without one go to GeneralUtils.clickPopup.
     */
    private fun clickItemChipHunter(item: ItemNews) {
        // A missing contentType is filled from type before either path uses the item.
        if (item.contentType.isNullOrEmpty()) item.contentType = item.type
        if (item.id.isNullOrEmpty()) GeneralUtils.clickPopup(context, item)
        else {
            val detailFragment = DetailCampaignFragmentV4.newInstance(
                ItemCampaignV4(item.image, item.type, item.id, item.name),
                null, true
            )
            detailFragment.show(activity?.supportFragmentManager!!, detailFragment.tag)
        }
    }

    /**
     * Only records pause state; the shown code does not read isOnPause.
     */
    override fun onPause() {
        isOnPause = true
        super.onPause()
    }

    override fun onResume() {
        isOnPause = false
        super.onResume()
    }

    /**
     * Sets the click and refresh handlers; init calls it once per view, after getData has started.
     */
    fun initControl() {
        // Tapping the error text retries the load. It also starts auto-login when no user is
        // stored and the host is the module's MainActivity (in GeneralActivityV4 the tab host
        // signs in itself).
        binding.textNotify.setOnClickListener {
            getData()
            if (DBManager.getItemUser() == null) {
                (activity as? MainActivity)?.autoLogin()
            }
        }
        binding.layoutRefresh.setOnRefreshListener {
            // The swipe spinner stops at once and the progress bar shows instead. The old cards
            // are removed before initData, because handleData only appends views.
            binding.layoutRefresh.setRefreshing(false)
            binding.progressBar?.setVisibility(View.VISIBLE)
            binding.layoutHomeContent.removeAllViews()
            initData()
        }
        // Without a stored user this opens login; otherwise the host is told through
        // onClickListener.
        binding.buttonVoucherHunter.setOnClickListener {
            if (DBManager.getItemUser() == null) {
                GeneralUtils.showLogin(activity)
            } else if (onClickListener != null) onClickListener!!.onClick("webView")
        }
        binding.layoutChipHunter.setOnClickListener(View.OnClickListener { v -> showChipHunter() })
        binding.buttonBack.setOnClickListener { if (activity != null) activity!!.onBackPressed() }
        // Tapping the chip count opens login only for a guest; for a logged-in user it does
        // nothing.
        binding.textChip.setOnClickListener {
            if (DBManager.getItemUser() != null) return@setOnClickListener
            GeneralUtils.showLogin(activity)
        }
    }

    /**
     * With no item, the campaign list opens as a dialog under childFragmentManager; with an item,
     * that item's news detail opens instead.
     */
    private fun showChipHunter(item: ItemNews? = null) {
        if(item == null) {
            val campaignFragment = CampaignFragmentV4.newInstance(null, true)
            campaignFragment.show(childFragmentManager, campaignFragment.tag)
        } else {
            GeneralUtils.goDetailNewsActivity(activity, item)
        }
    }

    /**
     * Cancels both HTTP requests and the queued background tasks under both keys, so no callback
     * builds views for an activity the fragment has left.
     */
    override fun onDetach() {
        if (myHttpRequest != null) myHttpRequest!!.cancel()
        if (myHttpRequestSlide != null) myHttpRequestSlide!!.cancel()
        BackgroundExecutor.cancelAll(KEY_HANDLE_SLIDER, true)
        BackgroundExecutor.cancelAll(KEY_HANDLE_HOME_LAYOUT, true)
        super.onDetach()
    }

    override fun onDestroyView() {
        // The receiver is unregistered before the view state is cleared, so no broadcast reaches
        // updateChip after binding becomes null.
        unregisterBroaddcastRecv()
        super.onDestroyView()
        _binding = null
        isTabSelected = false
    }

    /**
     * Non-null exactly while a registration from initBroadcastReceiver is held; this null check
     * keeps the receiver from being registered twice.
     */
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * IllegalArgumentException is the error Android throws when unregistering a receiver that is
     * not registered; it is logged. The field is cleared even when no activity is attached.
     */
    private fun unregisterBroaddcastRecv() {
        if (broadCastRecv != null) try {
            if (activity != null) activity!!.unregisterReceiver(broadCastRecv)
            broadCastRecv = null
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Listens for three user-change actions and refreshes the chip header. On API 33 and above the
     * receiver is registered directly with RECEIVER_NOT_EXPORTED; older versions go through
     * ContextCompat with the same flag.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) return
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(arg0: Context, intent: Intent) {
                if (intent.action.equals("update_user")
                    || intent.action.equals("update_data_user")
                ) {
                    // User-data updates are ignored while the fragment is detached or not visible,
                    // and only then may they start an auto-login; a login-status change always
                    // refreshes the header without a login.
                    if (isDetached || !isVisible) return
                    initLogin(true)
                } else if (intent.action.equals("update_login_status")) {
                    initLogin(false)
                }
            }
        }
        val iFilter = IntentFilter()
        iFilter.addAction("update_user")
        iFilter.addAction("update_data_user")
        iFilter.addAction("update_login_status")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (activity != null) activity!!.registerReceiver(
                broadCastRecv, iFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, iFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }
    }

    /**
     * Runs an auto-login only when asked to and GeneralUtils.isUpdateUser() is set; any other case
     * just redraws the chip header from the stored user.
     */
    private fun initLogin(isAutoLogin: Boolean) {
        if (isAutoLogin && GeneralUtils.isUpdateUser()) {
            // The flag is cleared before the request starts, so a second broadcast in the meantime
            // does not start another login.
            GeneralUtils.setUpdateUser(false)
            ServiceUtilTT.autoLogin(
                requireContext(),
                object : OnLoginFormListener {
                    override fun onLogin(hasLogin: Boolean) {
                        // The login result may arrive after the view is gone, so the refresh is
                        // posted to layoutRoot and checks _binding again before it runs.
                        _binding?.layoutRoot?.post(Runnable { if (_binding != null) updateChip() })
                    }
                }
            )
        } else {
            updateChip()
        }
    }

    /**
     * Redraws the chip header from DBManager's stored user. With a user it shows the formatted
     * chip balance and the voucher icon; for a guest it shows "0" and the login label with the
     * icon hidden.
     */
    private fun updateChip() {
        GeneralUtils.setTextSize(binding.textGuide, 2, 0.7f)
        GeneralUtils.setTextSize(binding.textTitleChip, 1, 0.5f)
        GeneralUtils.setTextSize(binding.textChipHunter, 1, 0.45f)
        GeneralUtils.setTextSize(binding.textVoucherHunter, 1, 0.45f)

        GeneralUtils.setTextSize(binding.textChip)

        val itemUser = DBManager.getItemUser()
        if (itemUser != null) {
            binding.textChip.text = "" + TextUtil.formatPoint(itemUser.chip)
            binding.iconVoucher.visibility = View.VISIBLE
            binding.textVoucherHunter.text = "Săn voucher ngay"
        } else {
            binding.textChip.text = "0"
            binding.textVoucherHunter.text = "Đăng nhập"
            binding.iconVoucher.visibility = View.GONE
        }


        // The voucher background appears 200 ms later; the delayed task reads _binding again
        // because the view may be destroyed by then.
        binding.bgItemVoucher?.postDelayed({
            _binding?.bgItemVoucher?.visibility = View.VISIBLE
        }, 200)
    }

    /**
     * Callback to the host; the only type sent in the shown code is "webView", from the
     * voucher-hunter button.
     */
    interface OnClickListener {
        fun onClick(type: String)
    }
}
