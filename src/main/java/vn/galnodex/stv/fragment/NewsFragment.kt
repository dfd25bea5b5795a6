/*
 * Shows a paginated grid of news articles in one of four modes, chosen by a screen type in the
 * arguments: a category feed, keyword search, saved articles or read articles. getData builds the
 * request for the current mode and page, and handleData appends the results to the list that the
 * adapter shares. setData then either refreshes the adapter or, on the first load for a view,
 * wires up the grid, click debounce and scroll-driven paging. Two flags coordinate the flow:
 * isLoading stops overlapping requests, and loadMoreAble stops paging once a short or empty page
 * arrives. refresh, search and a 10-minute staleness check in onResume all reset the paging state
 * and fetch page 1 again.
 */
package vn.galnodex.stv.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.TimeZone
import vn.galnodex.stv.R
import vn.galnodex.stv.adapter.NewsAdapter
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.databinding.FragmentNewsKtxBinding
import vn.galnodex.stv.model.ItemCategory
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.galnodex.stv.service.ServiceManager
import vn.galnodex.stv.util.ServiceUtil
import vn.galnodex.stv.util.SharedPreferencesManager

class NewsFragment : Fragment() {
    private var _binding: FragmentNewsKtxBinding? = null
    private val binding get() = _binding!!

    private var itemHomeCategory: ItemCategory? = null
    /**
     * The same list instance is passed to NewsAdapter, so clear and addAll here must be followed
     * by notifyDataSetChanged for the grid to match.
     */
    private var itemList = ArrayList<ItemNewsKtx>()
    private var adapter: NewsAdapter? = null
    private var isLoading = false
    private var loadMoreAble = false
    private var myHttpRequest: MyHttpRequest? = null
    /**
     * The page size, learned from the first non-empty response; 0 means it is still unknown.
     */
    private var limit = 0
    private var keyword = ""
    private var currentPage = 1
    /**
     * The time of the last full load in milliseconds; onResume compares it with the current time.
     */
    private var firstTime: Long = 0

    // 1: category news, 2: search, 3: saved news, 4: read news
    private var screenType = 1

    companion object {
        /**
         * The category goes under "result" and the mode under "TYPE_SCREEN"; the mode key is
         * written only when screenType is non-null.
         */
        fun newInstance(
            itemHomeCategory: ItemCategory? = null,
            screenType: Int? = null
        ): NewsFragment {
            val fragment = NewsFragment()
            val bundle = Bundle()
            bundle.putParcelable("result", itemHomeCategory)
            if (screenType != null) {
                bundle.putInt("TYPE_SCREEN", screenType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Resets paging to page 1 and drops any request in flight, so results for an older keyword are
     * not mixed with the new ones. The binding must exist, so callers must wait until the view is
     * created.
     */
    fun search(keyword: String) {
        this@NewsFragment.keyword = keyword
        currentPage = 1
        myHttpRequest?.cancel()
        isLoading = false
        loadMoreAble = true
        itemList.clear()
        adapter?.notifyDataSetChanged()
        binding.progressBar.visibility = View.VISIBLE
        getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            itemHomeCategory = it.getParcelable("result")
            // getInt returns 0 when the key is absent, as when newInstance got no screenType, and
            // that value replaces the default of 1.
            val sType = it.getInt("TYPE_SCREEN")
            screenType = sType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentNewsKtxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the old list and adapter are discarded, so setData builds a fresh adapter
        // and listeners for the new view.
        if (savedInstanceState != null) {
            currentPage = 1
            itemList.clear()
            adapter?.notifyDataSetChanged()
            adapter = null
            isLoading = false
            loadMoreAble = true
        }
        firstTime = Calendar.getInstance(TimeZone.getDefault()).timeInMillis
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        AppUtil.setProgressBarColor(binding.progressBar)
        AppUtil.setLayoutRefreshColor(requireContext(), binding.layoutRefresh)
    }

    private fun initData() {
        // The search screen starts empty and waits for search() to supply a keyword.
        if (screenType == Constant.SCREEN_TYPE_SEARCH) {
            binding.progressBar.visibility = View.GONE
            return
        }
        getData()
    }

    private fun getData() {
        if (isLoading || isDetached) return
        isLoading = true

        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false
            // Undoes the page increment made by the scroll listener, so the next attempt asks for
            // the same page again.
            if (currentPage > 1) currentPage -= 1
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }

        // Any earlier request is cancelled, so only this request's response should reach
        // handleData.
        myHttpRequest?.cancel()
        binding.textNotify.visibility = View.GONE

        val params = RequestParams()
        val apiPath: String
        when (screenType) {
            Constant.SCREEN_TYPE_SEARCH -> {
                params.put("keyword", keyword)
                params.put("page", currentPage.toString())
                apiPath = "v1/article/search"
            }
            // Saved and read lists come from local preferences as IDs, sent comma-joined; if there
            // are no IDs, no request is made and the empty message is shown.
            Constant.SCREEN_TYPE_SAVED_NEWS_LIST, Constant.SCREEN_TYPE_VIEWED_NEWS_LIST -> {
                val listId = SharedPreferencesManager.getSavedNewsList(
                    requireContext(),
                    screenType
                )
                if (listId.isNullOrEmpty()) {
                    stopRequestAPI()
                    return
                }
                val listIdStr = TextUtils.join(",", listId)
                params.put("news_id", listIdStr ?: "")
                apiPath = "v1/article/listsave"
            }
            else -> {
                params.put("category_id", itemHomeCategory?.id)
                params.put("type", itemHomeCategory?.type)
                params.put("style", itemHomeCategory?.style)
                apiPath = "v1/article/index"
            }
        }

        // The last item's publishDate goes as update_at unless it is empty or "0"; on page 1 the
        // list is empty, so the parameter is omitted.
        val updateAt: String =
            if (itemList.isNotEmpty() && itemList[itemList.size - 1].publishDate != null) itemList[itemList.size - 1].publishDate!! else ""
        if (updateAt.isNotEmpty() && updateAt != "0") {
            params.put("update_at", updateAt)
        }

        ServiceManager.getNewsList(
            requireContext(),
            ServiceUtil.validAPI(apiPath),
            params,
            object : ServiceManager.OnNewsRequestListener {
                // Keeping the request lets search, refresh and the next getData cancel it.
                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    this@NewsFragment.myHttpRequest = myHttpRequest
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    serverCode: Int?,
                    statusCode: Int?,
                    itemList: ArrayList<ItemNewsKtx>?,
                ) {
                    handleData(isSuccess, message, itemList)
                }

            })
    }

    private fun handleData(
        isSuccess: Boolean,
        message: String?,
        itemList: ArrayList<ItemNewsKtx>?,
    ) {
        // A detached fragment has no activity to update. The response is dropped after isLoading
        // is cleared.
        isLoading = false
        if (isDetached) return
        // A failed page also rolls back currentPage, and the message shows only if the list is
        // still empty.
        if (!isSuccess) {
            if (currentPage > 1) currentPage -= 1
            showErrorNetwork(message)
            return
        }
        // An empty page ends paging for this load.
        if (itemList.isNullOrEmpty()) {
            loadMoreAble = false
            showErrorNetwork(activity?.getString(R.string.msg_empty_data))
            return
        }

        // For example, if the first page has 10 items, limit becomes 10. A later page of 8 gives
        // 10 <= 8, which is false, so paging stops; a page of 10 keeps it on.
        if (limit == 0) {
            limit = itemList.size
            loadMoreAble = true
        } else {
            loadMoreAble = limit <= itemList.size
        }

        // The shared list grows here, and the view update is posted to the UI thread. Exceptions
        // there are caught, such as those from a binding already cleared.
        this.itemList.addAll(itemList)
        activity?.runOnUiThread {
            try {
                setData()
                binding.progressBar.visibility = View.GONE
                binding.layoutLoadMore.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setData() {
        // Later pages reuse the existing adapter and listeners. Only the first successful load
        // on each view builds them, so scroll and click listeners are never added twice.
        if (adapter != null && binding.recyclerView.adapter === adapter) {
            adapter?.notifyDataSetChanged()
            return
        }
        // Headers span both columns, "gridview" items take one column and all other items take the
        // full width of 2.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = itemList[position]
                if (item.isHeader != null && item.isHeader == true) return layoutManager.spanCount
                return if (item.style == "gridview") 1 else 2
            }
        }
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = NewsAdapter(requireContext(), itemList)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Debounce: the first tap opens the item after 400 ms, and further taps are ignored until
        // 800 ms have passed.
        var clicked = false
        adapter!!.onItemClickListener = object : NewsAdapter.OnItemClickListener {
            override fun onClick(itemObj: ItemNewsKtx, position: Int) {
                if (clicked) return
                clicked = true
                Handler(Looper.getMainLooper()).postDelayed({
                    handleOnItemClick(itemObj)
                }, 400)
                Handler(Looper.getMainLooper()).postDelayed({
                    clicked = false
                }, (400 * 2).toLong())
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isLoading) return
                // Saved and read lists load in one request, so they neither page nor toggle
                // pull-to-refresh.
                if (screenType == Constant.SCREEN_TYPE_SAVED_NEWS_LIST || screenType == Constant.SCREEN_TYPE_VIEWED_NEWS_LIST) return
                val firstCompletelyVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                // Pull-to-refresh is allowed only when the first item is fully visible, so a
                // downward drag elsewhere scrolls the list instead.
                if (firstCompletelyVisibleItemPosition == 0) {
                    binding.layoutRefresh.isEnabled = true
                } else {
                    binding.layoutRefresh.isEnabled = false
                }
                if (!loadMoreAble) return
                val itemCount = layoutManager.itemCount
                if (itemCount == 0) return
                // Loads more when the visible range nears the end. With 20 items, 6 children and
                // the first visible item at 12, the total is 18; extra is 2 + 1 = 3, and 18 >= 17
                // triggers the next page.
                val totalItemCount: Int = layoutManager.childCount + layoutManager.findFirstVisibleItemPosition()
                val extra: Int = layoutManager.spanCount + 1
                if (totalItemCount >= (itemCount - extra)) {
                    binding.layoutLoadMore.visibility = View.VISIBLE
                    currentPage += 1
                    getData()
                }
            }
        })
    }

    fun handleOnItemClick(itemObj: ItemNewsKtx) {
        AppUtil.handleOnItemClick(this, itemObj)
    }

    /**
     * Ends loading with no request, shows the empty message only when nothing is listed, and turns
     * off further paging.
     */
    private fun stopRequestAPI() {
        loadMoreAble = false
        isLoading = false
        binding.layoutLoadMore.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        if (itemList.isEmpty()) {
            binding.textNotify.visibility = View.VISIBLE
            binding.textNotify.setText(R.string.msg_empty_data)
        } else {
            binding.textNotify.visibility = View.GONE
        }
    }

    /**
     * A null message leaves the progress views as they are. Otherwise spinners are hidden, and the
     * message shows only over an empty list, so a failed later page keeps the loaded items
     * visible.
     */
    private fun showErrorNetwork(message: String?) {
        if (message == null) return
        activity?.runOnUiThread {
            try {
                if (itemList.isEmpty()) {
                    binding.textNotify.text = message
                    binding.textNotify.visibility = View.VISIBLE
                } else {
                    binding.textNotify.visibility = View.GONE
                }
                binding.progressBar.visibility = View.GONE
                binding.layoutLoadMore.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun scrollToTop() {
        binding.recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Shared by the retry tap on the notice and by pull-to-refresh; it restarts the staleness
     * clock and fetches page 1 again.
     */
    private fun refresh() {
        binding.textNotify?.visibility = View.GONE
        binding.layoutLoadMore?.visibility = View.GONE
        myHttpRequest?.cancel()
        isLoading = false
        itemList.clear()
        loadMoreAble = true
        currentPage = 1
        adapter?.notifyDataSetChanged()
        binding.layoutRefresh?.isRefreshing = false
        binding.progressBar.visibility = View.VISIBLE
        firstTime = Calendar.getInstance(TimeZone.getDefault()).timeInMillis
        getData()
    }

    private fun initControl() {
        binding.textNotify.setOnClickListener { refresh() }
        binding.layoutRefresh.setOnRefreshListener { refresh() }
    }

    override fun onResume() {
        super.onResume()
        // Skips the check before onViewCreated has ever recorded a load time.
        if (firstTime == 0L) return
        // Reload when the data is at least 10 minutes old
        if ((Calendar.getInstance(TimeZone.getDefault()).timeInMillis - firstTime) / 1000 >= 600L) {
            refresh()
        }
    }

    /**
     * Releases the binding with the view; binding access after this throws until onCreateView runs
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
