/*
 * Shows a two-column grid of related news items and sends item clicks and near-end scrolling to
 * the host when it is a DetailVideoActivity. Items reach it through setData, which appends them to
 * itemList and calls checkRefresh. checkRefresh waits until the view exists, then either notifies
 * the existing adapter or builds the grid once through initData. onDestroyView drops the adapter
 * and decoration, so the next view gets them rebuilt.
 */
package vn.galnodex.istudio.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.DetailVideoActivity
import vn.galnodex.istudio.databinding.FragmentRelateNewsBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.v4.SpacesItemDecorationV4
import vn.galnodex.istudio.v4news.NewsAdapterV4

class RelateNewsFragment : Fragment() {

    private var _binding: FragmentRelateNewsBinding? = null
    private val binding get() = _binding!!

    private var rootView: View? = null
    private var isViewCreated = false
    /**
     * Set in onDestroy and cleared in onCreate; it stops checkRefresh from retrying on a dead
     * fragment.
     */
    private var isFragmentDestroyed = false
    private var onCreateViewListener: OnCreateViewListener? = null

    /**
     * Nullable, but it starts as an empty list and setData recreates it if null, so the adapter
     * always receives a list.
     */
    private var itemList: ArrayList<ItemNews>? = ArrayList()
    private var adapter: NewsAdapterV4? = null
    private var spacesItemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Defaults to true; while false, scrolling never asks the host for more data.
     */
    private var loadMoreAble = true

    fun setLoadMoreAble(loadMoreAble: Boolean) {
        this.loadMoreAble = loadMoreAble
    }

    fun setOnCreateViewListener(onCreateViewListener: OnCreateViewListener?) {
        this.onCreateViewListener = onCreateViewListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFragmentDestroyed = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container, no view is made, onViewCreated does not run and isViewCreated stays
        // false.
        if (container == null) return null

        _binding = FragmentRelateNewsBinding.inflate(inflater, container, false)
        rootView = binding.root

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()

        isViewCreated = true
    }

    fun checkRefresh() {
        // Covers setData calls and pending retries that arrive after the fragment is detached or
        // destroyed.
        if (isDetached || isFragmentDestroyed) return

        if (!isViewCreated) {
            // Retries every 1000 ms until onViewCreated has set isViewCreated.
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }

        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        } else {
            initData()
        }
    }

    private fun initData() {
        val layoutManager = GridLayoutManager(activity, 2)

        binding.recyclerView.layoutManager = layoutManager

        // The spacing decoration is added at most once per view, and not at all if the list already
        // has a decoration.
        if (spacesItemDecoration == null) {
            val itemOffset = resources.getDimensionPixelSize(R.dimen.dimen_16)
            spacesItemDecoration = SpacesItemDecorationV4(itemOffset, 2)
            // The view's RecyclerView is checked as well, so a decoration already on the list is
            // not doubled.
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView.addItemDecoration(spacesItemDecoration!!)
            }
        }

        binding.recyclerView.setHasFixedSize(true)

        adapter = NewsAdapterV4(requireActivity(), itemList!!, 2, 2, false)

        binding.recyclerView.adapter = adapter
        adapter!!.setOnItemClickListener(object : NewsAdapterV4.OnItemClickListener {
            override fun onShareClick(itemObject: ItemNews, position: Int) {}
            override fun onCommentClick(itemObject: ItemNews, position: Int) {}
            override fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {}
            override fun onLongClick(itemObject: ItemNews, position: Int, view: View) {}

            override fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                if (activity is DetailVideoActivity) {
                    (activity as DetailVideoActivity).onItemRelateNewsClicked(itemObject)
                }
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!loadMoreAble) {
                    return
                }
                // Fires when the visible child count plus the first fully visible position reaches
                // the item count minus spanCount plus 1. With 20 items and 2 spans the threshold
                // is 17, so 6 children with the first visible at 12 gives 18 and triggers a load.
                // It fires on every scroll event while past the threshold, setting
                // isHandleLoadMore before each getData call.
                if (layoutManager.childCount + layoutManager.findFirstCompletelyVisibleItemPosition() >= (layoutManager.itemCount - (layoutManager.spanCount + 1))) {
                    if (activity is DetailVideoActivity) {
                        (activity as DetailVideoActivity).isHandleLoadMore = true
                        (activity as DetailVideoActivity).getData()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    private fun initUI() {
    }

     fun setData(itemNewList:ArrayList<ItemNews>?){
        if (itemList == null) {
            itemList  = ArrayList()
        }

        // New items are appended, never replacing the current ones; a null list only refreshes.
        itemNewList?.let { itemList!!.addAll(itemNewList) }
        checkRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting these makes the next checkRefresh wait for a new view and then rebuild the
        // adapter and decoration for it in initData.
        isViewCreated = false
        adapter = null
        spacesItemDecoration = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        isFragmentDestroyed = true
    }

}
