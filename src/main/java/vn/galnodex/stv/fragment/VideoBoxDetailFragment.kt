/*
 * Shows one content box as a full-height bottom sheet: a paged, single-column list of its items,
 * where one row at a time hosts a child PlayerFragment. Pages come from
 * ServiceManager.getVideoBoxList, which calls handleData, which appends to itemList and then calls
 * setData. setData builds the adapter once; later pages only refresh it. Scroll stops, taps and
 * the end of an item all lead to playVideo or initPlayerView, which move the single player between
 * rows through removePlayerView. The state they share is playPosition, playingViewHolder,
 * playerFragment, tappedPosition and isMovingOn, and each player swap must call removePlayerView
 * before playPosition changes.
 */
package vn.galnodex.stv.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.stv.R
import vn.galnodex.stv.activity.BaseActivity
import vn.galnodex.stv.adapter.VideoBoxAdapter
import vn.galnodex.stv.adapter.VideoBoxAdapter.ViewBoxHolder
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.databinding.FragmentVideoBoxDetailBinding
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.model.ItemSimpleParam
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.galnodex.stv.service.ServiceManager
import vn.galnodex.stv.util.ScreenSize
import vn.galnodex.stv.util.SharedPreferencesManager

class VideoBoxDetailFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; delayed callbacks check it before
     * touching views.
     */
    private var _binding: FragmentVideoBoxDetailBinding? = null

    /**
     * Throws if read after onDestroyView, so code that can run late checks _binding or isDetached
     * first.
     */
    private val binding get() = _binding!!

    /**
     * The item now in the player; the comment and share buttons act on it and it stays null until
     * a row first plays.
     */
    private var itemObj: ItemNewsKtx? = null

    private var id: String? = null

    private var contentType: String? = null

    /**
     * Page size taken from the first non-empty page; 0 means no page has arrived yet.
     */
    private var limit = 0

    /**
     * Kept only so onDetach can cancel a request still in flight.
     */
    private var myHttpRequest: MyHttpRequest? = null

    var itemList = ArrayList<ItemNewsKtx>()

    private var adapter: VideoBoxAdapter? = null

    var layoutManager: GridLayoutManager? = null

    var isLoading: Boolean = false

    var loadMoreAble: Boolean = true

    private var playingViewHolder: ViewBoxHolder? = null

    /**
     * Adapter position of the row holding the player, or -1 before anything has played.
     */
    var playPosition = -1

    private val viewHolderList = ArrayList<ViewBoxHolder>()

    var playerFragment: PlayerFragment? = null

    /**
     * True from the end of an item until both the next row's player has started and the scroll to it
     * has stopped: that scroll chooses no other row.
     */
    private var isMovingOn = false

    /**
     * The tapped row, which plays once the scroll to it stops; -1 when no tap is pending.
     */
    private var tappedPosition = -1

    companion object {

        /**
         * Stores the box id under "id" and its content type under "type", the keys read back in
         * onCreate and getData.
         */
        fun newInstance(id: String?, contentType: String?): VideoBoxDetailFragment {
            val fragment = VideoBoxDetailFragment()
            val args = Bundle()
            args.putString("id", id)
            args.putString("type", contentType)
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
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoBoxDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The show listener opens the sheet fully expanded, skips the collapsed state and turns off
     * dragging, so a swipe cannot shrink or close it and buttonBack is the way out.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val bottomSheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // Without an id there is nothing to request, so the sheet shows a toast and closes before
        // any list setup.
        if (id.isNullOrEmpty()) {
            AppUtil.showToast(requireContext(), R.string.msg_empty_data)
            dismiss()
            return
        }

        initData()

        initControl()
    }

    private fun initData() {
        AppUtil.setProgressBarColor(binding.progressBar)
        binding.progressBar?.visibility = View.VISIBLE

        getData()
    }

    /**
     * Loads one page; isLoading stops a second request while one is pending, and it is set in
     * onPreRequest, not here.
     */
    fun getData() {
        if (isLoading || isDetached) return
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false
            showMessage(activity?.getString(R.string.msg_network_error))
            return
        }

        val params = RequestParams()
        // The request uses the arguments, not the id field, because initPlayerView overwrites that
        // field with the playing item's id.
        params.put("id", arguments?.getString("id").toString())
        params.put("content_type", arguments?.getString("type").toString())
        params.put("style", "2")

        // Paging cursor: later pages pass the publishDate of the last loaded item, so the first
        // request has no update_at and each later one continues after the tail.
        if (itemList.size > 0) {
            params.put(
                "update_at", itemList[itemList.size - 1].publishDate.toString()
            )
        }

        ServiceManager.getVideoBoxList(
            requireContext(),
            params,
            object : ServiceManager.OnNewsRequestListener {

                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    this@VideoBoxDetailFragment.myHttpRequest = myHttpRequest
                    isLoading = true
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    errorCode: Int?,
                    statusCode: Int?,
                    list: ArrayList<ItemNewsKtx>?
                ) {
                    // handleData also clears isLoading; clearing it again here covers its early
                    // return when the fragment is detached.
                    handleData(isSuccess, message, errorCode, list)
                    isLoading = false
                    // runOnUiThread runs at once on the main thread and otherwise posts there, so
                    // this works whichever thread delivers the response.
                    activity?.runOnUiThread {
                        try {
                            binding.progressBar?.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            })
    }

    private fun handleData(
        isSuccess: Boolean,
        message: String?,
        errorCode: Int?,
        itemList: ArrayList<ItemNewsKtx>?,
    ) {
        // A detached fragment ignores the result and leaves isLoading as it is.
        if (isDetached) return

        isLoading = false

        // Failures and empty pages only show text while the list is still empty, because
        // showMessage returns once rows exist.
        if (!isSuccess) {
            showMessage(message)
            return
        }

        if (itemList.isNullOrEmpty()) {
            showMessage(activity?.getString(R.string.msg_empty_data))
            // An empty page after rows exist ends paging; an empty first page leaves loadMoreAble
            // true so a retry from textNotify can still load.
            if (this.itemList.isNotEmpty())
                loadMoreAble = false
            return
        }

        // Example: a first page of 10 sets limit to 10; a later page of 7 is shorter than that, so
        // loadMoreAble becomes false and scrolling stops requesting.
        if (limit == 0) {
            limit = itemList.size
        }

        loadMoreAble = itemList.size >= limit

        this.itemList.addAll(itemList)

        try {
            setData()
            activity?.runOnUiThread {
                binding.layoutButtonInfo.visibility = View.VISIBLE
                binding.textNotify.visibility =
                    if (this.itemList.isEmpty()) View.VISIBLE else View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first call builds the list; later calls only refresh it, since the adapter holds the
     * same itemList that handleData appends to.
     */
    private fun setData() {
        if (adapter != null) {
            activity?.runOnUiThread {
                adapter?.notifyDataSetChanged()
            }
            return
        }

        // A span count of 1 makes the grid a single column, so the load-more threshold below works
        // out to two rows from the end.
        layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView.apply {
            setHasFixedSize(false)
            itemAnimator = DefaultItemAnimator()
        }
        activity?.runOnUiThread {
            adapter = VideoBoxAdapter(requireContext(), itemList)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter

            // A tap records the row in tappedPosition; playVideo picks that row up either at once
            // or when the scroll to it goes idle.
            adapter!!.onItemClickListener = object : VideoBoxAdapter.OnItemClickListener {
                override fun onClick(data: ItemNewsKtx?, position: Int) {
                    try {
                        var pos = position
                        // The scroll target is the tapped row; a target past the end is ignored.
                        if (pos >= itemList.size) return
                        tappedPosition = pos
                        // A row already in full view needs no scroll, so it plays right away.
                        val row = layoutManager?.findViewByPosition(pos)
                        // Both flags true make this check require the whole row to be on screen; a
                        // row cut off at an edge is scrolled into view first.
                        if (row != null && layoutManager!!.isViewPartiallyVisible(row, true, true)) {
                            playVideo(false)
                            return
                        }
                        val smoothScroller = object : LinearSmoothScroller(binding.recyclerView.context) {
                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                                // The value is milliseconds per pixel, so multiplying it by 3
                                // makes the scroll three times slower than the default.
                                return super.calculateSpeedPerPixel(displayMetrics) * 3
                            }
                        }
                        smoothScroller.targetPosition = pos
                        layoutManager?.startSmoothScroll(smoothScroller)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onLongClick(data: ItemNewsKtx?, position: Int) {}

            }

            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // Requests the next page near the end. Example: first visible 5, 3 rows laid out,
                // 10 items: 5 + 3 = 8 is at least 10 - (1 + 1) = 8, so getData runs.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (isLoading) return
                    if (!loadMoreAble) return

                    val totalItemCount = layoutManager!!.itemCount
                    if (totalItemCount == 0) return

                    val childCount = layoutManager!!.childCount
                    val firstVisibleItem = layoutManager!!.findFirstVisibleItemPosition()

                    if (childCount + firstVisibleItem >= totalItemCount - (layoutManager!!.spanCount + 1)) {
                        getData()
                    }
                }

                // This is the only place where scrolling starts playback; onScrolled only pages.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // A drag by the user cancels a pending tap and pauses the player until the
                    // list settles.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        tappedPosition = -1
                        playerFragment?.onPause()
                        return
                    }

                    // The idle that ends an auto-advance scroll only clears the flag, since
                    // initPlayerView already starts that row.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isMovingOn) {
                        isMovingOn = false
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // At the bottom the last row may never be the first visible one, so it is
                        // chosen directly.
                        if (!recyclerView.canScrollVertically(1)) {
                            //play the last one
                            playVideo(true)
                        } else {
                            playVideo(false)
                        }
                    }
                }
            })

        }

        // Waits 500 ms so the first page can be laid out, then starts row 0 if nothing has played
        // yet; it is scheduled only on the call that builds the adapter.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isDetached || _binding == null) return@postDelayed

            if (playPosition == -1) {
                playingViewHolder =
                    (binding.recyclerView.findViewHolderForAdapterPosition(0) as VideoBoxAdapter.ViewBoxHolder?)?.let {
                        it
                    }
                if (playingViewHolder != null) {
                    playPosition = 0
                    viewHolderList.add(playingViewHolder!!)
                    initPlayerView()
                }
            }

        }, 500)

    }

    /**
     * Picks which row should play. A tapped row comes first. With isEndOfList, the last item is
     * chosen, because that row may never become the first visible one.
     */
    fun playVideo(isEndOfList: Boolean) {
        // Without a tap, only the first two visible rows compete. Example: rows 3 to 5 visible
        // become 3 and 4, and the row with more visible height wins, a tie going to row 4.
        var targetPosition: Int
        if (tappedPosition >= 0) {
            targetPosition = tappedPosition
            tappedPosition = -1
        } else if (!isEndOfList) {
            val startPosition = layoutManager!!.findFirstVisibleItemPosition()
            var endPosition = layoutManager!!.findLastVisibleItemPosition()
            // if there is more than 2 list-items on the screen, set the difference to be 1
            if (endPosition - startPosition > 1) {
                endPosition = startPosition + 1
            }

            // something is wrong. return.
            if (startPosition < 0 || endPosition < 0) {
                return
            }

            // if there is more than 1 list-item on the screen
            if (startPosition != endPosition) {
                val startPositionVideoHeight = getVisibleVideoSurfaceHeight(startPosition)
                val endPositionVideoHeight = getVisibleVideoSurfaceHeight(endPosition)
                targetPosition = if (startPositionVideoHeight > endPositionVideoHeight) startPosition else endPosition
            } else {
                targetPosition = startPosition
            }
        } else {
            targetPosition = itemList.size - 1
        }

        // The same row keeps its player and only resumes it, so a scroll that ends on the playing
        // row does not restart it.
        if (targetPosition == playPosition) {
            playerFragment?.onResume()
            return
        }

        //remove current player before init new one
        removePlayerView()

        playPosition = targetPosition
        // getChildAt takes an index among the laid-out children, so the adapter position is
        // shifted by the first visible position; row 7 with first visible 5 is child 2.
        val currentPosition = targetPosition - layoutManager!!.findFirstVisibleItemPosition()
        val child = binding.recyclerView.getChildAt(currentPosition) ?: return

        // The row's holder is read from the row view's tag.
        playingViewHolder = (child.tag as ViewBoxHolder?)!!
        viewHolderList.add(playingViewHolder!!)
        initPlayerView()
    }

    /**
     * Fades the dimmer back in on the old row, releases and removes the child player, and clears
     * the row's player frame.
     */
    private fun removePlayerView() {
        if (isDetached) return

        playingViewHolder?.let { vh ->
            val viewDimmer = vh.itemView.findViewById<View>(R.id.viewDimmer)
            fadeInOutView(viewDimmer, true)

            playerFragment?.apply {
                releasePlayer()
                // The player's startPosition is read before removal so it can be stored on the
                // item.
                val startPos = startPosition

                val ft = this@VideoBoxDetailFragment.childFragmentManager.beginTransaction()
                ft.remove(this)
                // commitAllowingStateLoss does not throw when the host state is already saved, for
                // example while the sheet is being closed.
                ft.commitAllowingStateLoss()
                this@VideoBoxDetailFragment.playerFragment = null

                // Saving into itemList[playPosition] is why callers call this before changing
                // playPosition: replaying that item resumes from where it stopped.
                if (this@VideoBoxDetailFragment.playPosition >= 0) {
                    val item = this@VideoBoxDetailFragment.itemList[this@VideoBoxDetailFragment.playPosition]
                    item.timeStartPosition = startPos
                }
            }

            playingViewHolder?.itemView?.let { itemView ->
                val playerView = itemView.findViewById<View>(R.id.frameLayoutPlayer)
                playerView?.visibility = View.GONE
            }

            playingViewHolder?.itemView?.let { itemView ->
                val frameLayoutPlayer = itemView.findViewById<FrameLayout>(R.id.frameLayoutPlayer)
                frameLayoutPlayer?.removeAllViews()
            }

        }
    }

    /**
     * Runs a 150 ms alpha animation and sets the final visibility only when it ends, so a fade-out
     * leaves the view GONE and a fade-in leaves it VISIBLE.
     */
    private fun fadeInOutView(view: View, isFadeIn: Boolean) {
        val fadeAnimation = if (isFadeIn) {
            AlphaAnimation(0.0f, 1.0f).apply {
                interpolator = DecelerateInterpolator()
            }
        } else {
            AlphaAnimation(1.0f, 0.0f).apply {
                interpolator = AccelerateInterpolator()
            }
        }.apply {
            duration = 150
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = if (isFadeIn) View.VISIBLE else View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
        }

        view.animation = fadeAnimation
    }

    /**
     * Starts playback in playingViewHolder for itemList[playPosition]; callers set both before
     * calling.
     */
    private fun initPlayerView() {
        if (isDetached || playingViewHolder == null) return

        val viewDimmer = playingViewHolder!!.itemView.findViewById<View>(R.id.viewDimmer)
        fadeInOutView(viewDimmer, false)

        playingViewHolder!!.frameLayoutPlayer.visibility = View.VISIBLE

        // Releases a player that is still held before the reference is replaced; after
        // removePlayerView it is already null.
        playerFragment?.releasePlayer()

        val item = itemList[playPosition]

        itemObj = item

        (itemObj?.let {
            // Marks the item as viewed only when the host activity is a BaseActivity; with any
            // other host that step is skipped.
            return@let if (requireActivity() is BaseActivity) {
                requireActivity() as BaseActivity
            } else {
                null
            }
        })?.addViewedNews(itemObj?.id, true)
        // From here on, the favorite state uses the playing item's id and content type; getData
        // keeps requesting the box given in the arguments.
        id = item.id
        contentType = item.contentType
        initFavoriteState()

        val listPlayer = ArrayList<ItemSimpleParam>()
        if (!item.file.isNullOrEmpty())
            listPlayer.add(ItemSimpleParam("HD", item.file))

        // The YouTube entry goes in at index 0, so when an item has both sources, the ytb= entry
        // comes before the file entry.
        val youtubeId = item.youtubeUrl
        if (youtubeId != null && youtubeId.isNotEmpty()) {
            listPlayer.add(
                0, ItemSimpleParam(
                    "HD",
                    "ytb=" + youtubeId
                )
            )
        }

        // An item whose contentType is "audio" is passed as audio, and timeStartPosition resumes
        // where removePlayerView last saved it.
        playerFragment = PlayerFragment.newInstance(
            listPlayer,
            item.thumbnail,
            item.contentType == "audio",
            item.timeStartPosition,
            "video",
            categoryId = item.itemCategory?.id,
            videoId = item.id
        )
        playerFragment!!.onPlayerStateChangeListener = object : PlayerFragment.OnPlayerStateChangeListener {
            // When an item ends, the next row plays; the last item simply stops.
            override fun onStateEnd() {
                if (isDetached) return

                if (playPosition + 1 >= itemList.size) {
                    return
                }
                // After a tapped row at the bottom, the next row is not laid out yet. It is reached
                // as a tapped row is: scrolled into view, then played once the list is idle.
                if (binding.recyclerView.findViewHolderForAdapterPosition(playPosition + 1) == null) {
                    adapter?.onItemClickListener?.onClick(itemList[playPosition + 1], playPosition + 1)
                    return
                }

                removePlayerView()

                // Set before the scroll starts, so the idle it causes does not run playVideo and
                // pick a different row.
                isMovingOn = true
                playPosition++
                playingViewHolder =
                    binding.recyclerView.findViewHolderForAdapterPosition(
                        playPosition
                    ) as ViewBoxHolder
                viewHolderList.add(playingViewHolder!!)

                val smoothScroller = object : LinearSmoothScroller(binding.recyclerView.context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        return super.calculateSpeedPerPixel(displayMetrics) * 3
                    }
                }
                // The scroll target is the row after the new one, which moves the new row up as
                // the scroll reaches that target.
                smoothScroller.targetPosition = playPosition + 1
                layoutManager!!.startSmoothScroll(smoothScroller)

                Handler(Looper.getMainLooper()).postDelayed({
                    // Once the box is closed, its view is gone and nothing is left to play.
                    if (_binding == null) return@postDelayed
                    // If the scroll already went idle within 500 ms, that idle event has passed,
                    // so the flag is cleared here rather than left set.
                    isMovingOn = binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
                    initPlayerView()
                }, 500)
            }

        }

        // The state listener is attached before this call, and the row's player frame id is passed
        // as the place for the player.
        AppUtil.showFragment(
            this@VideoBoxDetailFragment,
            playingViewHolder!!.frameLayoutPlayer.id,
            playerFragment!!
        )

    }

    /**
     * Measures how much of a row is on screen from its top in the window. Example: screen height
     * 2000 and top 1500 give 500; width 1080 and top -300 give 780. A row not laid out gives 0.
     */
    private fun getVisibleVideoSurfaceHeight(playPosition: Int): Int {
        val currentPosition = playPosition - layoutManager!!.findFirstVisibleItemPosition()
        val child = binding.recyclerView.getChildAt(currentPosition) ?: return 0

        val location = IntArray(2)
        child.getLocationInWindow(location) // take the location

        // location[0] will give you x coordinate, location[1] will give you y coordinate

        val screenSize = ScreenSize(requireContext())
        val screenWidth = screenSize.width
        val screenHeight = screenSize.height

        var videoSurfaceHeight = screenHeight

        val top = location[1]
        if (top < 0) {
            videoSurfaceHeight = screenWidth + top
        } else {
            val itemBottomAxis = top
            videoSurfaceHeight -= itemBottomAxis
        }

        return videoSurfaceHeight
    }

    /**
     * Text is only shown over an empty list, so once rows exist, later errors and empty pages stay
     * silent.
     */
    private fun showMessage(message: String?) {
        if (itemList.size > 0) return

        activity?.runOnUiThread {
            try {
                binding.textNotify.text = message ?: ""
                binding.textNotify.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the saved state for the current id, which initPlayerView sets to the playing item, and
     * sets the button's selection and tint to match.
     */
    private fun initFavoriteState() {
        val isSaved = SharedPreferencesManager.existSavedNews(
            requireContext(), id, Constant.SCREEN_TYPE_SAVED_NEWS_LIST
        )

        val colorStr = if (isSaved) "#F31010" else "#FFFFFF"
        binding.buttonFavorite.isSelected = isSaved
        AppUtil.setTintImage(binding.buttonFavorite, colorStr)
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }

        binding.textNotify.setOnClickListener {
            binding.textNotify.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            getData()
        }

        // Each button is disabled for 500 ms after a click, so a quick second tap cannot open two
        // sheets or save twice.
        binding.buttonComment.setOnClickListener {
            it.isEnabled = false
            AppUtil.showBottomSheetDialog(
                this@VideoBoxDetailFragment, CommentListFragment.newInstance(itemObj)
            )
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    it.isEnabled = true
                }, 500
            )
        }

        binding.buttonFavorite.setOnClickListener {
            it.isEnabled = false

            // The state is read before it is flipped: a saved item is removed and an unsaved one
            // added, then initFavoriteState reloads what is stored.
            val isSelected = binding.buttonFavorite.isSelected
            binding.buttonFavorite.isSelected = !isSelected

            if (isSelected) {
                SharedPreferencesManager.removeSavedNews(
                    requireContext(), id, Constant.SCREEN_TYPE_SAVED_NEWS_LIST
                )
            } else {
                SharedPreferencesManager.addSavedNews(
                    requireContext(), id, Constant.SCREEN_TYPE_SAVED_NEWS_LIST
                )
            }

            initFavoriteState()

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    it.isEnabled = true
                }, 500
            )
        }

        binding.buttonShare.setOnClickListener {
            it.isEnabled = false
            // Shares itemObj, which is null until a row has played.
            AppUtil.shareApp(requireContext(), itemObj)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    it.isEnabled = true
                }, 500
            )
        }

    }

    /**
     * Cancels a pending request so its callback does not arrive after the fragment has left its
     * activity.
     */
    override fun onDetach() {
        try {
            myHttpRequest?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDetach()
    }

    /**
     * Clearing the binding here is what the _binding == null checks in the delayed callbacks test
     * for.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
