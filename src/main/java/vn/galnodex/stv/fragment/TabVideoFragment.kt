/*
 * Loads the category list for a given type from "v1/category" and shows one NewsFragment page per
 * titled category in a ViewPager2 linked to a TabLayout. init runs from onViewCreated, and from
 * setMenuVisibility(true) while initData is false. It shows the progress bar, applies theme
 * colours, starts the request and wires a retry tap on the error text. The response goes through
 * handleData into initPager, which builds the pages and titles and posts the view work to the
 * activity's main thread. checkSelectedTab lets callers pick a tab by category id; while a load is
 * running, the id is stored and applied once the pages are built.
 */
package vn.galnodex.stv.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.ArrayList
import vn.galnodex.stv.R
import vn.galnodex.stv.adapter.ViewStatePagerAdapterFrg
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.databinding.FragmentTabVideoBinding
import vn.galnodex.stv.model.ItemCategory
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.galnodex.stv.service.ServiceManager
import vn.galnodex.stv.theme.ThemeList
import vn.galnodex.stv.util.ServiceUtil

class TabVideoFragment : BaseFragment() {

    /**
     * Sent as the "type" request parameter.
     */
    private var type: String? = null

    private var _binding: FragmentTabVideoBinding? = null

    private var initData = false
    /**
     * Set in onPreRequest. The previous request is cancelled before a new one starts, and again in
     * onDetach.
     */
    private var myHttpRequest: MyHttpRequest? = null
    /**
     * Category id stored by checkSelectedTab during loading; initPager matches it against each
     * titled item.
     */
    private var selectedTabByCateId: String? = null

    private var fragmentList = ArrayList<Fragment>()
    /**
     * Starts true, so checkSelectedTab calls made before the first response only store the id.
     */
    private var isLoading = true
    /**
     * -1 means no pending selection; otherwise it holds the pager index of the matched category.
     */
    private var selectedTab = -1
    /**
     * Every category from the last load, untitled ones included.
     */
    private var itemList = ArrayList<ItemCategory>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getString("type")
        }
    }

    private val binding get() =  _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTabVideoBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && !initData) {
            init()
        }
    }

    private fun init() {
        initData = true
        // Cleared so that running init again does not append to the earlier list.
        itemList.clear()
        binding.progressBar?.visibility = View.VISIBLE
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        changeTheme()
    }

    private fun initData() {
        AppUtil.setProgressBarColor(binding.progressBar)

        getData()
    }

    private fun getData() {
        if (isDetached) return

        // When offline, the network message is shown and isLoading is left unchanged.
        if (!AppUtil.isNetworkConnect(requireContext())) {
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }

        isLoading = true

        myHttpRequest?.cancel()

        val params = RequestParams()
        params.put("native", "1")
        params.put("type", type)
        ServiceManager.getCategoryList(requireContext(), ServiceUtil.validAPI("v1/category"), params, object: ServiceManager.OnCategoryRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                this@TabVideoFragment.myHttpRequest = myHttpRequest
            }

            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                serverCode: Int?,
                statusCode: Int?,
                itemList: ArrayList<ItemCategory>?
            ) {
                // isLoading is cleared after handleData returns, on success and on failure alike.
                handleData(isSuccess, message, itemList)
                isLoading = false
            }
        })
    }

    private fun handleData(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemCategory>?) {
        if (isDetached) return

        // A failure shows the server message; a null message shows nothing, because
        // showErrorNetwork ignores null.
        if (!isSuccess) {
            showErrorNetwork(message)
            return
        }

        // A null or empty list shows the empty-data message instead of building pages.
        if (itemList.isNullOrEmpty()) {
            showErrorNetwork(requireContext().getString(R.string.msg_empty_data))
            return
        }

        try {
            initPager(itemList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPager(itemList: List<ItemCategory>) {
        // Keeps untitled items too, so checkSelectedTab can skip them the same way this loop does.
        this.itemList.addAll(itemList)

        fragmentList.clear()

        val tabTitleList = ArrayList<String?>()

        val len = itemList.size
        for (i in 0 until len) {
            val item = itemList[i]
            // Untitled categories get no page and no tab. For [A, "", B], pages are A=0 and B=1;
            // if selectedTabByCateId is B's id, selectedTab becomes 1.
            if (item.title.isNullOrEmpty()) continue

            val fragment = NewsFragment.newInstance(item)
            fragmentList.add(fragment)
            tabTitleList.add(item.title)

            if (!selectedTabByCateId.isNullOrEmpty() && selectedTabByCateId == item.id) {
                selectedTab = fragmentList.size - 1
            }
        }

        val viewpagerAdapter = ViewStatePagerAdapterFrg(this, fragmentList)

        activity?.runOnUiThread {
            // If the view was destroyed before this block ran, it exits without touching views.
            if (_binding == null) return@runOnUiThread
            AppUtil.setRoundTop(requireContext(), binding.tabLayout, R.dimen.dimen_7)
            binding.viewPager?.isUserInputEnabled = true

            // Uses the size of the full list, titled or not, so two categories with one untitled
            // still show the strip.
            binding.tabLayout?.visibility = if (itemList.size > 1) View.VISIBLE else View.GONE

            binding.viewPager?.adapter = viewpagerAdapter
            binding.viewPager?.let { with(AppUtil) { it.reduceDragSensitivity() } }
            // Each tab takes its title from tabTitleList at the same index. The indexes line up
            // because both lists grow together in the loop.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = tabTitleList[position]
            }.attach()

            // Selecting a tab jumps without animation; tapping the current tab again scrolls its
            // news list to the top.
            binding.tabLayout?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) binding.viewPager?.setCurrentItem(tab.position, false)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    if (tab != null) handleTabReselected(tab.position)
                }
            })

            // Applies a selection requested while loading, using the default smooth scroll.
            if (selectedTab >= 0) {
                binding.viewPager?.setCurrentItem(selectedTab)
            }

            binding.progressBar?.visibility = View.GONE
        }
    }

    private fun showErrorNetwork(message: String?) {
        // A null message leaves the progress bar showing.
        if (message == null) return

        activity?.runOnUiThread {
            try {
                binding.textNotify?.text = message
                binding.textNotify?.visibility = View.VISIBLE
                binding.progressBar?.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun checkSelectedTab(cateId: String?) {
        if (isLoading) {
            selectedTabByCateId = cateId
            return
        }

        if (cateId.isNullOrEmpty()) return

        if (itemList.isEmpty() || fragmentList.size == 0) return

        // Index among titled categories only, matching the pager pages
        var index = -1
        var found = false
        for (item in itemList) {

            if (item.title.isNullOrEmpty()) continue

            index++

            if (item.id == cateId) {
                found = true
                break
            }
        }

        // The bounds check keeps the computed index inside the page list.
        if (found && fragmentList.size > index) {
            binding.viewPager?.setCurrentItem(index, false)
        }
    }

    private fun initControl() {
        // Retry hides the error and calls only getData, so theme and listeners are not applied
        // again.
        binding.textNotify?.setOnClickListener {
            binding.textNotify?.visibility = View.GONE
            binding.progressBar?.visibility = View.VISIBLE
            getData()
        }
    }

    private fun handleTabReselected(position: Int) {
        val fragment = fragmentList[position]
        if (fragment is NewsFragment) {
            fragment.scrollToTop()
        }
    }

    override fun onDetach() {

        // Cancels any request in flight so its callback does not arrive after detach.
        myHttpRequest?.cancel()

        super.onDetach()
    }

    /**
     * Builds tab text colours from the current theme index: the first state matches unselected
     * tabs and the second matches selected ones. Color.parseColor throws IllegalArgumentException
     * on a malformed colour string.
     */
    override fun changeTheme() {
        if (_binding == null) return
        val colorTextInactive = ThemeList.textTabNews[ThemeList.CURRENT_POSITION]
        val colorTextActive = ThemeList.textTabNewsSelected[ThemeList.CURRENT_POSITION]

        val states = arrayOf(
            intArrayOf(-android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_selected)
        )

        val colors = intArrayOf(
            Color.parseColor(colorTextInactive),
            Color.parseColor(colorTextActive)
        )

        val colorStateList = ColorStateList(states, colors)
        binding.tabLayout?.tabTextColors = colorStateList

        binding.tabLayout?.setSelectedTabIndicatorColor(Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION]))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Stores type in arguments, which onCreate reads back under the same key.
         */
        fun newInstance(type: String?)
        : TabVideoFragment {
            val fragment = TabVideoFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
