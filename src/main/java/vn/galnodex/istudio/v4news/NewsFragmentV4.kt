/*
 * Fetches pages of news or video items as JSON over HTTP and shows them in a RecyclerView grid. On
 * the first load, onViewCreated calls checkRefresh, which calls init; initData reads saved state
 * or arguments, sets up the action bar and status bar, and calls getData. getData builds the
 * request, and on success handleData parses the response, appends to itemList and calls setData,
 * which builds the adapter the first time and afterwards only notifies the inserted range. The
 * fields page, publishDate, loadMoreAble and isLoading act as a shared paging cursor and a
 * single-request guard. Scrolling, search, pull-to-refresh and tapping the notice text each change
 * them before calling getData, and onDestroyView resets them so the next view loads again.
 */
package vn.galnodex.istudio.v4news

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.skydoves.powermenu.CircularEffect
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import org.json.JSONArray
import org.json.JSONObject
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentNewsV4Binding
import vn.galnodex.istudio.listener.OnScrolledRecyckerViewListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemCategory
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.v4.SpacesItemDecorationV4

/**
 * Paged list of news or video items. Data loads on the first init() call after each view is
 * created, and later pages come from scrolling, search or pull-to-refresh.
 */
class NewsFragmentV4 : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null getter throws outside that
     * window, so the request callbacks check _binding or use it with safe calls.
     */
    private var _binding: FragmentNewsV4Binding? = null
    private val binding get() = _binding!!

    /**
     * The adapter is built with this same list instance, so appending to it and then notifying the
     * range is enough; search, refresh and onDestroyView clear it.
     */
    var itemList = ArrayList<ItemNews>()
    var adapter: NewsAdapterV4? = null
    var myHttpRequest: MyHttpRequest? = null
    /**
     * True when the last page looked full; the scroll listener asks for the next page only while
     * this is true.
     */
    var loadMoreAble = false
    /**
     * Guard that lets only one getData request run at a time; it is cleared on success, failure,
     * offline and empty-link paths.
     */
    var isLoading = false
    /**
     * One-based page number; the scroll listener raises it before getData, and failure paths lower
     * it again so a retry asks for the same page.
     */
    var page = 1
    /**
     * Page size sent as "limit"; handleData replaces 0 with the size of the first page received.
     */
    var limit = 10
    /**
     * Read from the "type" key (default 2). It picks the item content type, the grid layout and
     * the long-click behaviour, and initData copies it into apiType, which picks the endpoint.
     */
    var tabType = 2
    var apiType = 2
    var itemCategory: ItemCategory? = null
    var keyword = ""
    var typeSearch = ""
    /**
     * Paging cursor sent as "update_at"; null or "" means no cursor, so the first page is
     * requested without one.
     */
    var publishDate: String? = null
    /**
     * Set in onViewCreated; checkRefresh keeps polling until it is true.
     */
    var isViewCreated = false
    var isTabSelected = false
    var topSpace = false
    /**
     * Index in itemList where the latest batch starts; setData uses it to notify only the new
     * rows.
     */
    var startInsert = 0
    var onScrolledListener: OnScrolledRecyckerViewListener? = null
    var onShowListener: OnShowListener? = null
    var popupMenuDeleteNotification: PowerMenu? = null
    /**
     * Kept because initData may run later than onViewCreated, through the delayed checkRefresh.
     */
    var savedInstanceState: Bundle? = null
    /**
     * Held so setData can remove the previous listener before adding a new one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentNewsV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        // Loading starts automatically when the flag or the whole arguments bundle is missing; if
        // it was passed as false, loading waits for an outside call to checkRefresh or init.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA") ?: true)
            checkRefresh()
        onShowListener?.onViewCreated()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the same keys initData reads, so after recreation the saved bundle is used
        // instead of the arguments.
        outState.putInt("type", tabType)
        outState.putParcelable("data", itemCategory)
        outState.putBoolean("IS_SHOW_TOP_SPACE", topSpace)
        outState.putBoolean("IS_SHOW_ACTION_BAR", arguments?.getBoolean("IS_SHOW_ACTION_BAR") ?: false)
        super.onSaveInstanceState(outState)
    }

    /**
     * If called before the view exists, re-posts itself on the main looper every 1000 ms until
     * onViewCreated has run, and gives up once the fragment is detached.
     */
    fun checkRefresh() {
        if (isDetached) {
            return
        }
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
        } else {
            init()
        }
    }

    fun init() {
        // isTabSelected is reset only in onDestroyView, so later calls on the same view do not reload.
        if (isTabSelected) {
            return
        }
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        binding.layoutRefresh?.setColorSchemeResources(R.color.color_primary_tt)
    }

    /**
     * Reads settings from the saved bundle first, then from the arguments; with neither it returns
     * without loading anything.
     */
    fun initData() {
        var savedInstanceState: Bundle? = this.savedInstanceState
        if (savedInstanceState == null) {
            savedInstanceState = arguments ?: return
        }
        tabType = savedInstanceState.getInt("type", 2)
        apiType = tabType
        itemCategory = savedInstanceState.getParcelable("data")
        if (itemCategory?.name != null) {
            binding.layoutActionbar.textTitleActionBar?.text = itemCategory!!.name
        }
        topSpace = savedInstanceState.getBoolean("IS_SHOW_TOP_SPACE", false)
        val isShowActionBar = savedInstanceState.getBoolean("IS_SHOW_ACTION_BAR")
        binding.layoutActionbar.root.visibility = if (isShowActionBar) View.VISIBLE else View.GONE

        // The view passed to setFullStatusTransparent is the list, or the action bar when it is
        // shown, and it is passed only when topSpace is true.
        var viewStatus: ViewGroup = binding.recyclerView;

        if(isShowActionBar)
            viewStatus = binding.layoutActionbar.root
        // Stays null, leaving the choice to GeneralUtils, unless the action bar is shown and the
        // theme asks for light status text.
        var isLightTextStatus: Boolean? = null
        if (isShowActionBar) {
            GeneralUtils.loadImage(context, binding.imageBgMain, Constant.IMAGE_HEADER_APP, null)
            if (ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN) {
                binding.layoutActionbar.textTitleActionBar.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white_tt
                    )
                )
                AppUtils.setTintImage(binding.layoutActionbar.buttonBack, "#FFFFFF")
                isLightTextStatus = true
            }
        }
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (topSpace) viewStatus else null,
            isLightTextStatus
        )
        getData()
    }

    /**
     * Starts a new query: cancels the running request and resets the cursor to page 1 with an
     * empty publishDate. isLoading is cleared so the getData call below is not blocked by the
     * cancelled request.
     */
    fun handleSearch(keyword: String, typeSearch: String) {
        this.keyword = keyword
        this.typeSearch = typeSearch
        if (myHttpRequest != null) {
            myHttpRequest!!.cancel()
        }
        isLoading = false
        loadMoreAble = true
        page = 1
        publishDate = ""
        itemList.clear()
        adapter?.notifyDataSetChanged()
        // Dropping the adapter makes setData go through its creation path and attach a fresh
        // adapter and layout manager.
        adapter = null
        binding.progressBar.visibility = View.VISIBLE
        // Decorations are removed because setData adds its spacing decoration only when the
        // RecyclerView has none.
        val i = binding.recyclerView.itemDecorationCount
        for (j in 0 until i) {
            binding.recyclerView.removeItemDecorationAt(j)
        }
        getData()
    }

    /**
     * Runs on the UI thread. The message appears only when nothing is listed, so a failed later
     * page keeps the rows on screen and only hides the spinners.
     */
    fun showErrorNetwork(message: String) {
        activity?.runOnUiThread(Runnable {
            if (itemList.size <= 0) {
                binding.textNotify.visibility = View.VISIBLE
                binding.textNotify.text = message
            }
            binding.layoutLoadMore.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        })
    }

    fun getData() {
        Loggers.e("getData", "isLoading = $isLoading")
        // Skipped while another request runs or once the fragment is detached.
        if (isLoading || isDetached) {
            return
        }
        isLoading = true
        // Offline: clears the guard and rolls back the page the scroll listener added, so
        // scrolling to page 3 offline leaves page at 2 for the next try.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            if (page > 1) page--
            showErrorNetwork(getString(R.string.msg_network_error))
            return
        }
        binding.textNotify?.visibility = View.GONE
        // One request object is reused, and any request still running is cancelled before the new
        // one starts.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest?.cancel()
        }
        var link: String? = ""
        var api: String? = ""
        val params = RequestParams()
        // apiType 2 uses the video endpoint and 3 the news endpoint; any other type leaves api
        // empty, so without a category link the empty-link check below stops the load.
        when (apiType) {
            2 -> {
                params.put("type", itemCategory?.type.toString())
                api = "v2/topvideo?"
                link = api
            }
            3 -> {
                params.put("type", itemCategory?.type.toString())
                api = "v2/topnews?"
                link = api
            }
            else -> {}
        }
        // A category with its own API link replaces the default endpoint
        if (itemCategory?.apiLink.isNullOrEmpty()) {
            link = api
            // link keeps the raw path for the emptiness check, while api gets the value returned
            // by validAPITT.
            api = ServiceUtilTT.validAPITT(context, api)
        } else {
            link = itemCategory?.apiLink!!
            api = itemCategory?.apiLink!!
        }
        // The cursor is sent only when non-empty, so the first page and the first page after a
        // reset go without it.
        if (publishDate != null && publishDate!!.isNotEmpty()) {
            params.put("update_at", publishDate)
        }
        // apiType 6 and 7 requests leave out category_id.
        if (apiType != 7 && apiType != 6) {
            params.put("category_id", itemCategory?.id.toString())
        }
        // No endpoint: hide both spinners and release the guard without sending anything.
        if (link!!.isEmpty()) {
            binding.progressBar.visibility = View.GONE
            binding.layoutLoadMore.visibility = View.GONE
            isLoading = false
            return
        }
        params.put("limit", limit.toString())
        params.put("page", page.toString())
        params.put("channel", ConstantTT.CHANEL_KEY)
        // A search (handleSearch) asks for the items of its keyword only.
        if (keyword.isNotEmpty()) {
            params.put("keyword", keyword)
            params.put("type_search", typeSearch)
        }
        myHttpRequest!!.request(false, api, params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                // The response is dropped if the fragment has left its activity in the meantime.
                if (isDetached || !isAdded) {
                    return
                }
                isLoading = false
                // Same page rollback as the offline path, so the next scroll asks for the failed
                // page again.
                if (page > 1) page--
                showErrorNetwork(getString(R.string.msg_network_error))
            }

            override fun onSuccess(statusCode: Int, responseString: String) {
                // The view may have been destroyed while the request ran; _binding is null then,
                // and the response is ignored.
                if (isDetached || _binding == null) {
                    return
                }
                handleData(responseString)
                activity?.runOnUiThread(Runnable {
                    _binding?.progressBar?.visibility = View.GONE
                    _binding?.layoutLoadMore?.visibility = View.GONE
                })
                // Cleared only after handleData has set publishDate and loadMoreAble, which the
                // next request reads.
                isLoading = false
            }
        })
    }

    /**
     * Expects an object with "status", "msg" and a "result" array. Anything other than status 200
     * shows msg, and an empty or unparsable body shows the empty-data message.
     */
    fun handleData(responseStr: String?) {
        if (responseStr.isNullOrEmpty()) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }
        val jsonObject: JSONObject? = JsonParser.getJsonObject(responseStr.trim())
        if (jsonObject == null) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }
        val statusCode: Int = JsonParser.getInt(jsonObject, "status")
        if (statusCode != 200) {
            val message: String? = JsonParser.getString(jsonObject, "msg")
            // With no msg nothing is shown here; onSuccess still hides the spinners afterwards.
            activity?.runOnUiThread { if (message != null) showErrorNetwork(message) }
            return
        }
        if (isAdded && !isDetached && activity != null) {
            var jsonArray: JSONArray? = null

            jsonArray = JsonParser.getJsonArray(jsonObject, "result")
            val itemNewsList = JsonParser.parseItemNewsList(requireActivity(), jsonArray)

            // An empty page after earlier items means the end of the list, so paging stops. An
            // empty first page shows the empty-data message instead.
            if (itemNewsList == null || itemNewsList.size == 0) {
                if (itemList.size > 0) {
                    loadMoreAble = false
                    activity?.runOnUiThread(Runnable {
                        binding.layoutLoadMore.visibility = View.GONE
                    })
                } else {
                    showErrorNetwork(getString(R.string.msg_empty_data))
                }
                return
            }
            // Tabs 2 and 3 stamp every item as video or news; other tabs keep the content type
            // from parsing.
            for (item in itemNewsList) {
                if (tabType == 2) {
                    item.contentType = "video"
                } else if (tabType == 3) {
                    item.contentType = "news"
                }
            }
            // With limit 0, a first page of 12 items makes limit 12, and a later page counts as
            // the last one when it has fewer than 12 items.
            if (limit == 0) {
                limit = itemNewsList.size
            }
            // In this mode the cursor comes from result.update_at, and "0" there ends paging.
            if (apiType == 7 && tabType == 1) {
                val jsonObj = JsonParser.getJsonObject(jsonObject, "result")
                publishDate = JsonParser.getString(jsonObj, "update_at")
                loadMoreAble = !("0" == publishDate)
            } else {
                // Otherwise the cursor is the last item's publishDate. With limit 10, a page of 10
                // keeps paging on and a page of 7 turns it off.
                val lastItem = itemNewsList[itemNewsList.size - 1]
                publishDate = lastItem.publishDate
                loadMoreAble = !(itemNewsList.size < limit)
            }

            // On the video tab the very first item of the list is given type "feature".
            if (tabType == 2 && itemList.size == 0) {
                itemNewsList[0].type = "feature"
            }
            // Recorded before the append: with 10 items listed and 10 arriving, startInsert is 10.
            startInsert = itemList.size
            itemList.addAll(itemNewsList)
            setData()
        }
    }

    fun setData() {
        if (adapter != null) {
            // start and count are captured now because itemList can change again before the posted
            // runnable runs; in the example above they are 10 and 10.
            val start = startInsert
            val count = itemList.size - startInsert
            activity?.runOnUiThread(Runnable {
                adapter?.notifyItemRangeInserted(start, count)
                if (limit == 0) {
                    binding.recyclerView.scheduleLayoutAnimation()
                }
            })
            return
        }
        // Defaults are 2 columns and view type 3. Tabs 2 and 3 use 2 columns with view type 2, and
        // tab 7 uses 1 column with view type 1. The spacing decoration always assumes 2 columns.
        var lastIndex = 2
        val spanSpace: Int = resources.getDimensionPixelSize(R.dimen.dimen_16)
        val spanCount = 2
        var itemViewType = 3
        val itemDecoration = SpacesItemDecorationV4(spanSpace, spanCount)
        when (tabType) {
            2 -> {
                lastIndex = 2
                itemViewType = 2
            }
            3 -> {
                lastIndex = 2
                itemViewType = 2
            }
            7 -> {
                lastIndex = 1
                itemViewType = 1
            }
        }
        val layoutManager = GridLayoutManager(requireContext(), lastIndex)

        binding.recyclerView.setHasFixedSize(true)
        activity?.runOnUiThread(Runnable {
            // The adapter gets itemList itself and the column count, which is also the span count
            // of the grid.
            adapter = NewsAdapterV4(requireActivity(), itemList, itemViewType, lastIndex)
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView.addItemDecoration(itemDecoration)
            }
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
            binding.recyclerView.scheduleLayoutAnimation()
            adapter?.setOnItemClickListener(object : NewsAdapterV4.OnItemClickListener {
                override fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                    // Opening the detail screen is delayed 200 ms on the main looper.
                    Handler(Looper.getMainLooper()).postDelayed({
                        GeneralUtils.goDetailNewsActivity(
                            activity,
                            itemObject
                        )
                    }, 200)
                }

                // The option menu opens only on tab 6 and only while DBManager.itemUser is
                // non-null.
                override fun onLongClick(itemObject: ItemNews, position: Int, view: View) {
                    if(tabType == 6) {
                        if (DBManager.itemUser == null)
                            return
                        showOptionMenuLongClick(itemObject, position, view)
                    }
                }

                override fun onCommentClick(itemObject: ItemNews, position: Int) {
                    GeneralUtils.showDialog(activity, getString(R.string.msg_comming_soon))
                }

                // Throws if the host activity is not a BaseActivity.
                override fun onShareClick(itemObject: ItemNews, position: Int) {
                    (activity as BaseActivity?)!!.shareApp(itemObject)
                }

                override fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        when(tabType){
                            6 -> {
                            }
                            7 -> {
                            }
                            else -> {
                            }
                        }
                    }, 200)
                }
            })
        })
        // Each call to setData after a search creates a new listener; removing the old one keeps
        // only one listener paging.
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrolledListener?.onScrolled(recyclerView, dx, dy)
                if (isLoading || !loadMoreAble) {
                    return
                }
                // Loads when the visible child count plus the first fully visible position reaches
                // itemCount minus (spanCount + 1). For example, with 2 columns, 20 items, 6
                // visible children and position 12 fully visible, 18 >= 17 triggers the next page.
                if (layoutManager.childCount + layoutManager.findFirstCompletelyVisibleItemPosition()
                    >= layoutManager.itemCount - (layoutManager.spanCount + 1)
                ) {
                    binding.layoutLoadMore.visibility = View.VISIBLE
                    // The page is raised before the request, and the failure paths lower it again.
                    page++
                    getData()
                }
            }
        }
        binding.recyclerView.addOnScrollListener(scrollListener!!)
    }

    /**
     * Shows a one-entry popup under the long-pressed view; choosing entry 0 dismisses it and shows
     * the host BaseActivity's loading dialog. The popup is kept in a field so onPause can dismiss
     * it.
     */
    fun showOptionMenuLongClick(itemObject: ItemNews, position: Int, view: View) {
        val itemList = ArrayList<PowerMenuItem>()
        val message = resources.getString(R.string.delete)
        itemList.add(PowerMenuItem(message))
        popupMenuDeleteNotification = PowerMenu.Builder(requireActivity())
            .addItemList(itemList)
            .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
            .setShowBackground(true)
            .setMenuRadius(10f)
            .setMenuShadow(10f)
            .setDividerHeight(1)
            .setDivider(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.dark_text)))
            .setCircularEffect(CircularEffect.BODY)
            .setTextSize(16)
            .setTextGravity(Gravity.START)
            .setTextColor(ContextCompat.getColor(requireActivity(), R.color.dark_text))
            .setTextTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
            .setSelectedTextColor(ContextCompat.getColor(requireActivity(), R.color.dark_text))
            .setMenuColor(Color.parseColor("#f8f8f8"))
            .setSelectedMenuColor(Color.parseColor("#f8f8f8"))
            .setOnMenuItemClickListener(object: OnMenuItemClickListener<PowerMenuItem> {
                override fun onItemClick(position: Int, item: PowerMenuItem?) {
                    popupMenuDeleteNotification?.dismiss()
                    when(position) {
                        0 -> {
                            (activity as? BaseActivity).also {
                                it?.showLoadingDialog(false,null)
                            }
                        }
                    }
                }
            })
            .build()

        popupMenuDeleteNotification?.showAsDropDown(view)
    }

    fun initControl() {
        binding.layoutActionbar.buttonBack?.setOnClickListener { view -> activity?.onBackPressed() }
        // Tapping the notice text retries the same page and shows the progress bar.
        binding.textNotify.setOnClickListener { view ->
            binding.progressBar.visibility = View.VISIBLE
            getData()
        }
        binding.layoutRefresh.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // A pull while a request runs is ignored; the swipe indicator is not cleared on that
            // path.
            if (isLoading) {
                return@OnRefreshListener
            }
            publishDate = ""
            itemList.clear()
            binding.layoutLoadMore.visibility = View.GONE
            page = 1
            // limit goes back to 10 in case handleData had taken the size of an earlier first
            // page.
            limit = 10
            loadMoreAble = true
            adapter?.notifyDataSetChanged()
            binding.progressBar.visibility = View.VISIBLE
            // The swipe indicator is hidden at once, and the central progress bar shows the reload
            // instead.
            binding.layoutRefresh.isRefreshing = false
            getData()
        })
    }
    /**
     * Resets the cursor, list and init guard so the next view reloads from page 1. Clearing
     * _binding makes late request callbacks return early.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        isLoading = false
        isTabSelected = false
        adapter = null
        itemList.clear()
        page = 1
        publishDate = ""
    }

    /**
     * Cancels any running request before the fragment leaves its activity.
     */
    override fun onDetach() {
        if (myHttpRequest != null) {
            myHttpRequest!!.cancel()
        }
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
    }

    override fun onResume() {
        super.onResume()
        onShowListener?.onResume()
    }

    override fun onPause() {
        // Dismisses the long-click popup before the fragment pauses.
        popupMenuDeleteNotification?.dismiss()
        super.onPause()
        onShowListener?.onPause()
    }
    companion object {
        /**
         * Null arguments become type 2 and true flags; the bundle keys match those read by
         * onViewCreated and initData.
         */
        fun newInstance(
            type: Int? = null,
            itemCategory: ItemCategory? = null,
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = true,
            isShowTopSpace: Boolean? = true
        ): NewsFragmentV4 {
            val fragment = NewsFragmentV4()
            val args = Bundle()
            args.putInt("type", type ?: 2)
            args.putParcelable("data", itemCategory)
            args.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            args.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            args.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.arguments = args
            return fragment
        }
    }
}
