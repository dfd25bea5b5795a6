package vn.galnodex.stv.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.stv.R
import vn.galnodex.stv.adapter.MyCommentAdapter
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.MyApplication
import vn.galnodex.stv.databinding.FragmentBaseListBinding
import vn.galnodex.stv.listener.OnDialogListener
import vn.galnodex.stv.model.ItemCommentKtx
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.galnodex.stv.service.ServiceManager
import vn.galnodex.stv.util.ServiceUtil
import vn.galnodex.stv.util.SpacesItemDecoration

class MyCommentListFragment : BottomSheetDialogFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws, so
     * callbacks that may arrive late must be guarded.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentBaseListBinding? = null

    private val fragmentList = ArrayList<Fragment>()

    private var limit = 0
    private var adapter: MyCommentAdapter? = null
    private var itemList = ArrayList<ItemCommentKtx>()

    private var isLoading = false
    private var myHttpRequest: MyHttpRequest? = null

    private var loadMoreAble = false

    var onDialogListener: OnDialogListener? = null

    companion object {
        fun newInstance(): MyCommentListFragment {
            val fragment = MyCommentListFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBaseListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.apply {
            setOnShowListener { di ->
                val bottomSheetDialog = di as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener

                val behaviour = BottomSheetBehavior.from(bottomSheet).apply {
                    // Opens fully expanded, skips the collapsed state and cannot be dragged, so
                    // closing goes through the back button or the dialog itself.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                    isDraggable = false
                }

                onDialogListener?.onShow()
            }
        }

        if (savedInstanceState != null) {
            itemList.clear()
        }

        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        //Cau hinh actionbar
        binding.layoutBaseActionbar.textActionBarTitle.text = "BÌNH LUẬN CỦA BẠN"

        //Cau hinh anh background
        AppUtil.setDefaultImageBackground(requireContext(), binding.imageBg)

        //Cau hinh swipe refresh layout
        AppUtil.setLayoutRefreshColor(requireContext(), binding.layoutRefresh)

        //Cau hinh progress bar
        AppUtil.setProgressBarColor(binding.progressBar)
    }

    /**
     * Khởi tạo dữ liệu
     */
    private fun initData() {
        //Lấy danh sách dữ liệu
        getData()
    }

    /**
     * Lấy danh sách dữ liệu
     */
    private fun getData() {
        // Offline: shows the network error and sends no request.
        if (!MyApplication.getInstance().isNetworkConnect()) {
            setEmptyData(getString(R.string.msg_network_error))
            return
        }

        //Hien thi progress bar
        binding.progressBar.visibility = View.VISIBLE

        //Huy bo request neu co
        if (myHttpRequest != null) myHttpRequest!!.cancel()
        isLoading = true

        //Khoi tao doi tuong param request
        val params = RequestParams()
        if (itemList.isNotEmpty()) {
            // Paging cursor: the next page is asked for from the createdAt of the last loaded
            // item, sent as an empty string when that is null. The first page sends no cursor.
            params.put("update_at", itemList[itemList.size - 1].createdAt ?: "")
        }

        //Khởi tạo và gửi request
        val serverURL = ServiceUtil.validAPI("v1/user/comment")
        ServiceManager.getCommentList(
            requireContext(),
            serverURL,
            params,
            object : ServiceManager.OnCommentListRequestListener {
                override fun onPreRequest(_myHttpRequest: MyHttpRequest) {
                    // Kept so that the next getData call or onDetach can cancel a request still in
                    // flight.
                    myHttpRequest = _myHttpRequest
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    serverCode: Int?,
                    statusCode: Int?,
                    total: String?,
                    itemList: ArrayList<ItemCommentKtx>?
                ) {
                    // Any exception while handling the response is logged and dropped, so the
                    // screen keeps its current state.
                    try {
                        handleData(isSuccess, message, itemList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Xử lý dữ liệu response từ server
     * @param isSuccess
     * @param message
     * @param itemList
     */
    private fun handleData(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemCommentKtx>?) {
        isLoading = false
        if (isDetached) {
            return
        }

        //Kiem tra lay danh sach du lieu tu server that bai
        if (!isSuccess) {
            setEmptyData(message)
            return
        }

        // An empty page ends paging. The message only becomes visible when no items are loaded at
        // all, so an empty later page just hides the progress views.
        if (itemList == null || itemList.isEmpty()) {
            loadMoreAble = false
            setEmptyData("Bạn chưa có bình luận nào")
            return
        }

        //Cau hinh limit va hien thi nut load more
        if (limit == 0) {
            limit = itemList.size
            loadMoreAble = limit >= 5
        } else {
            loadMoreAble = limit <= itemList.size
        }

        this.itemList.addAll(itemList)

        // View updates go through runOnUiThread so they run on the main thread whichever thread
        // delivers the response; with no activity nothing is shown.
        activity?.runOnUiThread {
            try {
                //Hien thi du lieu len listview
                setData()

                //Bo progress bar
                binding.progressBar.visibility = View.GONE

                //Bo progress load more
                binding.layoutLoadMore.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hiển thị danh sách dữ liệu lên màn hình
     */
    private fun setData() {
        // The RecyclerView is set up once; later pages only refresh the existing adapter.
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        } else {
            val layoutManager = GridLayoutManager(requireContext(), 1)
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.setItemViewCacheSize(10)

            //Khoi tao do rong space cho grid view
            val dimen = resources.getDimensionPixelSize(R.dimen.space_item)

            //Khoi tao listview adapter
            adapter = MyCommentAdapter(requireContext(), itemList)

            //Add space view vao listview
            if (binding.recyclerView.itemDecorationCount == 0) {
                // Checked so that setting up the list again does not stack extra spacing.
                binding.recyclerView.addItemDecoration(SpacesItemDecoration(dimen, 1))
            }

            //Add adapter vao listview
            binding.recyclerView.adapter = adapter

            //Xu ly click item tren listview
            var clicked = false
            adapter!!.onItemClickListener = object : MyCommentAdapter.OnItemClickListener {
                override fun onClick(itemObj: ItemCommentKtx) {
                    // Ignores repeat taps: the tap is handled after 100 ms and further taps are
                    // dropped until 800 ms have passed.
                    if (clicked) return
                    clicked = true

                    //Xu ly click item
                    Handler(Looper.getMainLooper()).postDelayed({
                        handleOnItemClick(itemObj)
                    }, 100)

                    //Cho phep click lai sau thoi gian
                    Handler(Looper.getMainLooper()).postDelayed({
                        clicked = false
                    }, 800)
                }
            }

            //Add action scroll listview
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (isLoading) {
                        //Dang tai du lieu
                    } else {
                        //Cau hinh swipe refresh layout
                        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                        // Pull-to-refresh is allowed only while the first item is fully visible,
                        // so scrolling up inside the list does not trigger a reload.
                        binding.layoutRefresh.isEnabled = position == 0

                        //Xu ly load more
                        if (!loadMoreAble) return
                        val totalItemCount = layoutManager.itemCount
                        if (totalItemCount == 0) {
                            return
                        }
                        // Fires when the last visible row is within spanCount + 1 rows of the end.
                        // With span 1, 10 items, first visible 3 and 6 children: 3 + 6 = 9 >= 10 -
                        // 2 = 8, so the next page is requested.
                        val canLoadMore =
                            layoutManager.childCount + layoutManager.findFirstVisibleItemPosition() >= totalItemCount - (layoutManager.spanCount + 1)
                        if (canLoadMore) {
                            //Hien thi nut load more
                            binding.layoutLoadMore.visibility = View.VISIBLE

                            //Tai danh sach du lieu tu server
                            getData()
                        }
                    }
                }
            })
        }
    }

    /**
     * Xu ly click item tren listview
     */
    fun handleOnItemClick(itemObj: ItemCommentKtx) {
        // Article-like content types open the news detail; every other type opens the video
        // detail.
        when (itemObj.contentType) {
            "longform", "news", "infographic" -> {
                AppUtil.showBottomSheetDialog(this, NewsDetailFragment.newInstance(itemObj.newsId, itemObj.contentType))
            }
            else -> {
                AppUtil.showBottomSheetDialog(this, VideoBoxDetailFragment.newInstance(itemObj.newsId, itemObj.contentType))
            }
        }
    }

    /**
     * Hien thi thong bao neu khong co du lieu hoac co loi
     * @param message
     */
    private fun setEmptyData(message: String?) {
        // A null message changes nothing on screen, progress indicators included.
        if (message == null) {
            return
        }

        activity?.runOnUiThread {
            try {
                //Hien thi nhan
                binding.textNotify.text = message

                //Chi hien thi thong bao khi danh sach rong
                if (itemList.isEmpty()) binding.textNotify.visibility = View.VISIBLE

                //Bo progress bar
                binding.progressBar.visibility = View.GONE

                //Bo progress load more
                binding.layoutLoadMore.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Khởi tạo các control, event...
     */
    private fun initControl() {
        //Handler back
        binding.layoutBaseActionbar.buttonBack.setOnClickListener {
            dismiss()
        }

        //Xử lý click thong bao
        binding.textNotify.setOnClickListener {
            //An thong bao
            binding.textNotify.visibility = View.GONE

            //Lay du lieu tu server
            getData()
        }

        //Tai lai danh sach du lieu tu server
        binding.layoutRefresh.setOnRefreshListener {
            //Bo hien thi loading
            binding.layoutRefresh.isRefreshing = false

            //An thong bao
            binding.textNotify.visibility = View.GONE

            //Cau hinh lay du lieu tu server
            loadMoreAble = true
            // Reset so the next first page sets the page size again.
            limit = 0

            //Reset adapter
            itemList.clear()
            // Cleared and notified before the request so the old rows are gone while the new page
            // loads.
            adapter?.notifyDataSetChanged()

            //Lay du lieu tu server
            getData()
        }

    }

    override fun onDetach() {
        super.onDetach()

        //Huy bo request neu co
        if (myHttpRequest != null) {
            // Stops a pending request from delivering into a detached fragment.
            myHttpRequest!!.cancel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed.
        _binding = null
    }

}
