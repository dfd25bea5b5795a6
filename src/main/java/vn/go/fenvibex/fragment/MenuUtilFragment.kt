/*
 * Arguments are read in onCreate, the views and the activity's back-stack listener are set up in
 * onViewCreated, and load then picks what to show: the children of itemCategory, the list
 * MDTUtilityConfig already holds, or a fresh read from it. show copies the chosen list into items
 * and refreshes the adapter, which draws a fixed three-column grid. A tap on a cell reaches
 * onItemClick, which opens a sub-menu or a link. onDestroyView removes the listener and drops
 * every view reference, so nothing runs against views that are gone.
 */
package vn.go.fenvibex.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import vn.go.fenvibex.R
import vn.go.fenvibex.app.MDTUtilityConfig
import vn.go.fenvibex.model.ItemCategory

/**
 * The utilities menu: a grid of the utilities MDTUtilityConfig holds (or, for a utility with its own
 * utilities, of those), under a bar with the title and a back button. A utility with its own
 * utilities opens them in a new menu over this one (in the activity's back stack, so back closes
 * it); one with a link opens the link. The host hears how many menus are open over the first one
 * (setOnBackStackEntryListener).
 */
class MenuUtilFragment : BaseFragment() {

    interface OnBackStackEntryListener {
        fun onBackStack(backStackEntryCount: Int)
    }

    /**
     * Null marks the top menu. It decides where load takes its list from and whether goBack pops a
     * menu or sends a back key.
     */
    private var itemCategory: ItemCategory? = null
    private var title: String? = null
    private var isShowBack = true
    private var statusBarMargin = false
    private var onBackStackEntryListener: OnBackStackEntryListener? = null
    /**
     * Kept so onDestroyView removes the listener from the same manager it was added to. It is null
     * after that, so the listener then reports nothing.
     */
    private var backStackManager: FragmentManager? = null

    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var textEmpty: TextView? = null
    /**
     * The adapter's own copy. Later changes to MDTUtilityConfig.itemCategoryList reach the grid
     * only when show runs again.
     */
    private val items = ArrayList<ItemCategory>()

    /**
     * Reports the activity manager's entry count, not this fragment's parent manager's.
     */
    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        backStackManager?.let { onBackStackEntryListener?.onBackStack(it.backStackEntryCount) }
    }

    fun setOnBackStackEntryListener(listener: OnBackStackEntryListener?) {
        onBackStackEntryListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            itemCategory = it.getParcelable(KEY_DATA)
            title = it.getString(KEY_TITLE)
            // A missing key gives the same defaults as newInstance.
            isShowBack = it.getBoolean(KEY_SHOW_BACK, true)
            statusBarMargin = it.getBoolean(KEY_STATUS_BAR_MARGIN, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_menu_util, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerViewUtil)
        progressBar = view.findViewById(R.id.progressBarUtil)
        textEmpty = view.findViewById(R.id.textEmptyUtil)
        val buttonBack = view.findViewById<ImageView>(R.id.buttonBackUtil)
        // A title argument wins over the utility's name. The top menu built with a null title
        // shows an empty bar title.
        view.findViewById<TextView>(R.id.textTitleUtil).text = title ?: itemCategory?.name ?: ""
        if (statusBarMargin) {
            setFullStatusTransparent(requireActivity(), view.findViewById(R.id.layoutActionbarUtil))
        }
        buttonBack.visibility = if (isShowBack) View.VISIBLE else View.INVISIBLE
        buttonBack.setOnClickListener { goBack() }
        // Tapping the empty or error text runs load again, which is how a failed read gets
        // retried.
        textEmpty?.setOnClickListener { load() }

        recyclerView?.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        recyclerView?.adapter = UtilAdapter()

        backStackManager = requireActivity().supportFragmentManager.also {
            it.addOnBackStackChangedListener(backStackChangedListener)
        }
        // Runs on each view creation, so a menu coming back from the back stack rebuilds its grid.
        load()
    }

    override fun onDestroyView() {
        backStackManager?.removeOnBackStackChangedListener(backStackChangedListener)
        backStackManager = null
        recyclerView = null
        progressBar = null
        textEmpty = null
        super.onDestroyView()
    }

    /**
     * Sources are tried in order: own children first, then the cached list. Only a top menu with
     * an empty cache goes to the network.
     */
    private fun load() {
        val parent = itemCategory
        if (parent != null) {
            show(parent.children.orEmpty(), null)
            return
        }
        // A non-empty cache is shown as is. Tapping the text cannot refresh it, because the text
        // is hidden when there are items.
        if (MDTUtilityConfig.itemCategoryList.isNotEmpty()) {
            show(MDTUtilityConfig.itemCategoryList, null)
            return
        }
        progressBar?.visibility = View.VISIBLE
        textEmpty?.visibility = View.GONE
        // MDTUtilityConfig holds this listener until its read ends. If a read is already running,
        // the listener joins that read instead of starting a new one.
        MDTUtilityConfig.loadItemCategoryList(context, object : MDTUtilityConfig.OnLoadListener {
            override fun onLoaded(isSuccess: Boolean, message: String?, list: List<ItemCategory>) {
                // The view may be destroyed before the answer comes; its fields are null then and
                // nothing is touched.
                if (view == null) return
                progressBar?.visibility = View.GONE
                // The list passed is MDTUtilityConfig.itemCategoryList itself, which show copies.
                // A failure with no msg in the answer shows MSG_ERROR.
                show(list, if (isSuccess) null else (message ?: MSG_ERROR))
            }
        })
    }

    private fun show(list: List<ItemCategory>, error: String?) {
        items.clear()
        items.addAll(list)
        recyclerView?.adapter?.notifyDataSetChanged()
        // error null gives MSG_EMPTY. The text is visible only when items is empty, so an error
        // next to a non-empty list is never seen.
        textEmpty?.text = error ?: MSG_EMPTY
        textEmpty?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun onItemClick(item: ItemCategory) {
        val activity = activity ?: return
        when {
            // Children win over a link; an item with neither does nothing when tapped.
            !item.children.isNullOrEmpty() ->
                showFragment(activity, R.id.frameLayoutUtil, newInstance(item, item.name, true, false))
            !item.link.isNullOrEmpty() -> try {
                // The link is trimmed first. A link no app can open throws, and the user gets a
                // toast instead of a crash.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link!!.trim())))
            } catch (e: Exception) {
                Toast.makeText(activity, MSG_OPEN_ERROR, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A menu opened over another closes itself; the first one hands back to the host, as the back
     * key does.
     */
    private fun goBack() {
        val activity = activity ?: return
        // Only a sub-menu pops, and only while its manager has entries. The top menu, or a
        // sub-menu with an empty stack, falls through to a synthetic back key.
        if (itemCategory != null && parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
            return
        }
        // A down and up pair is sent, so the activity handles it like a real back press.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private inner class UtilAdapter : RecyclerView.Adapter<UtilAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val imageIcon: ImageView = view.findViewById(R.id.imageUtilIcon)
            val textName: TextView = view.findViewById(R.id.textUtilName)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_util, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.textName.text = item.name ?: ""
            // Holders are reused, so a cell without an icon must clear the image a previous item
            // left there.
            if (item.icon.isNullOrEmpty()) {
                holder.imageIcon.setImageDrawable(null)
            } else {
                Glide.with(holder.imageIcon).load(item.icon).into(holder.imageIcon)
            }
            holder.itemView.setOnClickListener {
                // The position is read at tap time, not at bind time, because items may have
                // changed since. It is NO_POSITION while the holder is being removed.
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) onItemClick(items[index])
            }
        }
    }

    companion object {
        /**
         * Argument keys, written by newInstance and read back in onCreate.
         */
        private const val KEY_DATA = "data"
        private const val KEY_TITLE = "TITLE"
        private const val KEY_SHOW_BACK = "SHOW_BACK"
        private const val KEY_STATUS_BAR_MARGIN = "STATUS_BAR_MARGIN"
        private const val SPAN_COUNT = 3
        private const val MSG_EMPTY = "Chưa có tiện ích"
        private const val MSG_ERROR = "Không tải được danh sách tiện ích. Chạm để thử lại"
        private const val MSG_OPEN_ERROR = "Không mở được tiện ích"

        /**
         * itemCategory: the utility whose own utilities to show, null for the app's utilities;
         * isShowBack: the bar's back button; statusBarMargin: the bar below a transparent status
         * bar.
         */
        fun newInstance(
            itemCategory: ItemCategory?,
            title: String?,
            isShowBack: Boolean = true,
            statusBarMargin: Boolean = false
        ): MenuUtilFragment {
            val fragment = MenuUtilFragment()
            val args = Bundle()
            args.putParcelable(KEY_DATA, itemCategory)
            args.putString(KEY_TITLE, title)
            args.putBoolean(KEY_SHOW_BACK, isShowBack)
            args.putBoolean(KEY_STATUS_BAR_MARGIN, statusBarMargin)
            fragment.arguments = args
            return fragment
        }
    }
}
