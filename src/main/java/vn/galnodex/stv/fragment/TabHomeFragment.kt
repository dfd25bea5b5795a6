/*
 * Shows a home feed in a two-column grid. It fetches sections through ServiceManager.getHome,
 * flattens each section into header and content rows, and feeds those rows to a NewsAdapter.
 * Results arrive in handleData, which posts setData to the UI thread; failures and empty results
 * go to showErrorNetwork instead. refresh clears both lists and fetches again, and runs on
 * pull-to-refresh, on a tap on the notice text, or on a resume at least 600 seconds after the last
 * load.
 */
package vn.galnodex.stv.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import java.util.Calendar
import java.util.TimeZone
import vn.galnodex.stv.R
import vn.galnodex.stv.adapter.NewsAdapter
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.databinding.FragmentNewsKtxBinding
import vn.galnodex.stv.model.ItemHomeKtx
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.galnodex.stv.service.ServiceManager

class TabHomeFragment : Fragment() {
    private var _binding: FragmentNewsKtxBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has set _binding to null.
     */
    private val binding get() = _binding!!

    // State variables
    private var screenType = 1
    /**
     * Blocks getData from starting a second request while one is pending. handleData, the offline
     * path and refresh all reset it.
     */
    private var isLoading = false
    private var loadMoreAble = false
    /**
     * Set by init so that setMenuVisibility does not run init again. onViewCreated still calls
     * init on every view creation.
     */
    private var initData = false
    /**
     * Holds the section count of the first non-empty response; later responses compare against it.
     */
    private var limit = 0
    /**
     * Epoch milliseconds of the last init or refresh. Zero means no load has happened, so onResume
     * skips its staleness check.
     */
    private var firstTime: Long = 0L

    /**
     * The in-flight request, handed over through onPreRequest so it can be cancelled before a new
     * fetch.
     */
    private var myHttpRequest: MyHttpRequest? = null

    // Data lists
    private var ItemHomeKtxList = ArrayList<ItemHomeKtx>()
    /**
     * Flattened rows. This same list instance is given to NewsAdapter, so the code changes it in
     * place and then notifies the adapter.
     */
    private var itemList = ArrayList<ItemNewsKtx>()
    private var adapter: NewsAdapter? = null

    companion object {
        fun newInstance(): TabHomeFragment {
            return TabHomeFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsKtxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after super has written to it, so nothing is kept for restore.
        outState.clear()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Runs init only when the fragment is shown, has not run init yet, and has a view; without
        // a view, init would throw on binding.
        if (menuVisible && !initData && _binding != null) {
            init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On restore, drops the old rows and adapter so that setData builds a fresh adapter for
        // the new view.
        if (savedInstanceState != null) {
            ItemHomeKtxList.clear()
            itemList.clear()
            adapter = null
            isLoading = false
        }

        init()
    }

    private fun init() {
        initData = true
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
        getData()
    }

    private fun getData() {
        // Skips the fetch if a request is already pending or the fragment is detached.
        if (isLoading || isDetached) return

        isLoading = true
        // When offline, clears the loading flag right away so that a later refresh can fetch
        // again.
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }

        myHttpRequest?.cancel()
        binding.textNotify.visibility = View.GONE

        val params = RequestParams()
        ServiceManager.getHome(requireContext(), params, object : ServiceManager.OnHomeRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                this@TabHomeFragment.myHttpRequest = myHttpRequest
            }

            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                serverCode: Int?,
                statusCode: Int?,
                itemList: ArrayList<ItemHomeKtx>?
            ) {
                handleData(isSuccess, message, itemList)
            }
        })
    }

    private fun handleData(isSuccess: Boolean, message: String?, list: ArrayList<ItemHomeKtx>?) {
        // Returns without resetting isLoading, so a detached fragment starts no new fetch.
        if (isDetached) return
        isLoading = false

        if (!isSuccess) {
            showErrorNetwork(message)
            return
        }

        if (list.isNullOrEmpty()) {
            loadMoreAble = false
            showErrorNetwork(activity?.getString(R.string.msg_empty_data))
            return
        }

        // The first response sets limit; later ones keep loadMoreAble only when they are at least
        // that large. For example, a first response of 5 sections makes limit 5, and a later
        // response of 4 sets loadMoreAble to false.
        if (limit == 0) {
            limit = list.size
            loadMoreAble = true
        } else {
            loadMoreAble = limit <= list.size
        }

        ItemHomeKtxList.addAll(list)
        // The callback may arrive off the main thread. The try catches the exception thrown if the
        // view was destroyed before this runs.
        activity?.runOnUiThread {
            try {
                setData(list)
                binding.progressBar.visibility = View.GONE
                binding.layoutLoadMore.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A section with a non-empty title becomes a header row. A "slider" section becomes one row
     * wrapping its data. A "horizontal" section becomes one row holding its items restyled as
     * "horizontal_grid". Any other style adds each item as its own row, and "ads" also sets
     * contentType. For example, a titled "gridview" section with 3 items yields 4 rows.
     */
    private fun setData(list: ArrayList<ItemHomeKtx>) {
        val consolidatedList = ArrayList<ItemNewsKtx>()

        for (item in list) {
            if (!item.title.isNullOrEmpty()) {
                consolidatedList.add(ItemNewsKtx(true, item.title))
            }

            when (item.style) {
                "slider" -> {
                    consolidatedList.add(ItemNewsKtx(false, null, item.style, item.data))
                }
                "horizontal" -> {
                    val horizontalList = ArrayList<ItemNewsKtx>()
                    item.data?.forEach {
                        it.isHeader = false
                        it.style = "horizontal_grid"
                        horizontalList.add(it)
                    }

                    consolidatedList.add(ItemNewsKtx(false, null, item.style, horizontalList))
                }
                else -> {
                    val contentType = if (item.style == "ads") item.style else null
                    item.data?.forEach {
                        it.isHeader = false
                        it.style = item.style
                        contentType?.let { type -> it.contentType = type }
                        consolidatedList.add(it)
                    }
                }
            }
        }

        itemList.addAll(consolidatedList)
        // The first call builds the adapter and layout; later calls only notify the existing
        // adapter.
        adapter?.notifyDataSetChanged() ?: run {
            val layoutManager = GridLayoutManager(requireContext(), 2)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = itemList[position]
                    // Headers and non-gridview rows take both columns, while gridview items take
                    // one, so two of them sit side by side.
                    return if (item.isHeader == true || item.style != "gridview") 2 else 1
                }
            }

            binding.recyclerView.apply {
                setHasFixedSize(false)
                itemAnimator = DefaultItemAnimator()
            }

            adapter = NewsAdapter(requireContext(), itemList)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter

            adapter?.onItemClickListener = object : NewsAdapter.OnItemClickListener {
                // Debounces clicks: an item opens 400 ms after the tap, and further taps are
                // ignored until 800 ms have passed.
                private var allowClick = true

                override fun onClick(itemObj: ItemNewsKtx, position: Int) {
                    if (!allowClick) return
                    allowClick = false

                    Handler(Looper.getMainLooper()).postDelayed({ handleOnItemClick(itemObj) }, 400)
                    Handler(Looper.getMainLooper()).postDelayed({ allowClick = true }, 800)
                }
            }
        }
    }

    private fun handleOnItemClick(itemObj: ItemNewsKtx) {
        AppUtil.handleOnItemClick(this, itemObj)
    }

    private fun showErrorNetwork(message: String?) {
        // A null message leaves the screen unchanged and the progress bar still showing.
        if (message == null) return
        activity?.runOnUiThread {
            try {
                // The error text replaces the feed only when no rows exist; otherwise the existing
                // content stays visible.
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
        binding.recyclerView.smoothScrollToPosition(0)
    }

    private fun refresh() {
        binding.textNotify?.visibility = View.GONE
        binding.layoutLoadMore?.visibility = View.GONE

        // Cancels the pending request and clears isLoading so that the getData call below is not
        // blocked.
        myHttpRequest?.cancel()
        isLoading = false

        ItemHomeKtxList.clear()
        itemList.clear()
        loadMoreAble = true
        // Notifies after clearing so the adapter stops showing removed rows before the new data
        // arrives.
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
        if (firstTime == 0L) return

        // For example, 650000 ms since the last load gives 650 seconds, which meets the 600 limit
        // and triggers a refresh.
        val secondsDifference = (Calendar.getInstance(TimeZone.getDefault()).timeInMillis - firstTime) / 1000
        if (secondsDifference >= 600L) {
            refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Dropping the adapter makes the next setData build a new one bound to the new view.
        adapter = null
        ItemHomeKtxList.clear()
        itemList.clear()
    }
}
