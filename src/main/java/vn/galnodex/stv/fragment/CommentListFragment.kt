/*
 * Shows the comments of one article in a bottom sheet, loads them from the server page by page as
 * the user scrolls, and posts new comments. The article comes in through the arguments built by
 * newInstance and is read in onCreate. onViewCreated expands the sheet, then runs initUI, initData
 * and initControl. getData sends a request whose cursor is the last loaded comment; handleData
 * appends the page to itemList and decides whether more pages remain; setData builds the adapter
 * once and afterwards only refreshes it. The isLoading, loadMoreAble and limit fields are shared
 * by the scroll listener, pull-to-refresh and the response handler.
 */
package vn.galnodex.stv.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import vn.galnodex.stv.adapter.CommentAdapter
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.DBManager
import vn.galnodex.stv.app.MyApplication
import vn.galnodex.stv.databinding.FragmentCommentListBinding
import vn.galnodex.stv.listener.OnDialogButtonListener
import vn.galnodex.stv.listener.OnDialogListener
import vn.galnodex.stv.model.ItemCommentKtx
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.galnodex.stv.service.ServiceManager
import vn.galnodex.stv.util.ServiceUtil
import vn.galnodex.stv.util.SpacesItemDecoration

class CommentListFragment : BottomSheetDialogFragment() {
    private val fragmentList = ArrayList<Fragment>()
    /**
     * Size of the first page received, used as the expected page size for later pages; 0 means no
     * page has been received since creation or the last refresh.
     */
    private var limit = 0
    private var loadMoreAble = false
    /**
     * True while a list request is in flight; the scroll listener ignores events during that time
     * so it cannot start duplicate requests.
     */
    private var isLoading = false
    private var itemObj: ItemNewsKtx? = null
    /**
     * Never reassigned, only appended to or cleared; setData hands this same list to
     * CommentAdapter and later just calls notifyDataSetChanged.
     */
    private var itemList: ArrayList<ItemCommentKtx> = ArrayList()
    private var adapter: CommentAdapter? = null
    /**
     * Handle of the current list request, kept so it can be cancelled before a new request starts
     * and in onDetach.
     */
    private var myHttpRequest: MyHttpRequest? = null
    private var myHttpRequestSendComment: MyHttpRequest? = null
    /**
     * Told when the sheet is shown and when it is dismissed.
     */
    var onDialogListener: OnDialogListener? = null

    private var _binding: FragmentCommentListBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one written in newInstance; if it is missing, itemObj stays
            // null and onViewCreated dismisses the sheet.
            itemObj = it.getParcelable("result")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCommentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Once shown, the sheet is forced fully expanded, skips the collapsed state and cannot be
        // dragged, so it closes only through dismiss, e.g. the back button.
        dialog?.setOnShowListener { di ->
            val sheet = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(sheet).apply {
                this.state = BottomSheetBehavior.STATE_EXPANDED
                this.skipCollapsed = true
                this.isDraggable = false
            }
            onDialogListener?.onShow()
        }

        // A missing article shows a toast and closes the sheet before any UI setup or request
        // runs.
        if (itemObj == null) {
            AppUtil.showToast(requireContext(), "Dữ liệu không hợp lệ")
            dismiss()
            return
        }

        // On recreation, stored comments are dropped so the list reloads from the first page
        // without a cursor.
        if (savedInstanceState != null) {
            itemList.clear()
        }
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        binding.layoutActionbar.textActionBarTitle.text = "BÌNH LUẬN"

        AppUtil.setLayoutRefreshColor(requireContext(), binding.layoutRefresh)
        AppUtil.setProgressBarColor(binding.progressBar)

        AppUtil.setRound(requireContext(), binding.buttonSendComment, R.dimen.dimen_3)
        AppUtil.setRound(requireContext(), binding.layoutComment, R.dimen.dimen_5)

        AppUtil.setDefaultImageBackground(requireContext(), binding.imageBg)
    }

    private fun initData() {
        getData()
    }

    /**
     * Without a network connection only the error notice is shown and no request is made.
     */
    private fun getData() {
        if (!MyApplication.getInstance().isNetworkConnect) {
            setEmptyData(getString(R.string.msg_network_error))
        } else {
            binding.progressBar.visibility = View.VISIBLE
            // Cancels any earlier list request so that two pages cannot arrive in an unpredictable
            // order.
            myHttpRequest?.cancel()
            isLoading = true

            val params = RequestParams().apply {
                put("article_id", itemObj?.id)
                put("content_type", itemObj?.contentType)
                // Cursor paging: when comments are already loaded, the createdAt of the last one
                // is sent as update_at to ask for the following page; with an empty list the field
                // is left out, which requests the first page. A null createdAt is sent as an empty
                // string.
                if (itemList.isNotEmpty()) {
                    val createdAt = itemList[itemList.size - 1].createdAt
                    put("update_at", createdAt ?: "")
                }
            }

            val api = ServiceUtil.validAPI("v1/comment")
            ServiceManager.getCommentList(requireContext(), api, params, object : ServiceManager.OnCommentListRequestListener {
                override fun onPreRequest(httpRequest: MyHttpRequest) {
                    myHttpRequest = httpRequest
                }

                override fun onResponse(isSuccess: Boolean, message: String?, serverCode: Int?, statusCode: Int?, total: String?, tempList: ArrayList<ItemCommentKtx>?) {
                    handleData(isSuccess, message, tempList)
                }
            }, true)
        }
    }

    private fun handleData(isSuccess: Boolean, message: String?, tempList: ArrayList<ItemCommentKtx>?) {
        // Cleared first, even on failure, so scrolling can trigger a retry later.
        isLoading = false
        if (isDetached) {
            return
        }

        if (!isSuccess) {
            setEmptyData(message)
            return
        }

        // An empty page ends paging; setEmptyData only shows the notice if no comments are loaded,
        // so after earlier pages it just hides the spinners.
        if (tempList.isNullOrEmpty()) {
            loadMoreAble = false
            setEmptyData("Chưa có bình luận nào")
            return
        }

        // Example: a first page of 10 sets limit to 10 and allows more loading; a later page of 7
        // gives 10 <= 7 = false and stops paging. A first page of 3 stops at once because 3 < 5.
        if (limit == 0) {
            this.limit = tempList.size
            loadMoreAble = this.limit >= 5
        } else {
            loadMoreAble = this.limit <= tempList.size
        }

        this.itemList.addAll(tempList)

        // View updates go through the activity; if it is gone nothing is redrawn, but the items
        // have already been added to itemList.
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

    /**
     * Only the first call builds the layout manager, adapter, decoration and scroll listener;
     * every later call just refreshes the existing adapter.
     */
    private fun setData() {
        if (adapter != null) {
            adapter?.notifyDataSetChanged()
            return
        }

        val layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setItemViewCacheSize(10)

        val space = resources.getDimensionPixelSize(R.dimen.space_item)
        adapter = CommentAdapter(requireContext(), itemList)

        // Guard so that a repeated setup cannot stack a second spacing decoration.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(SpacesItemDecoration(space, 1))
        }
        binding.recyclerView.adapter = adapter

        adapter?.onItemClickListener = object : CommentAdapter.OnItemClickListener {
            override fun onClick(itemObj: ItemCommentKtx) {

            }
        }

        /*-- Xử lý sự kiện sau khi scroll danh sách --*/
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (isLoading) {
                    return
                }

                // Pull-to-refresh is enabled only while the first item is fully visible, so a
                // downward swipe in the middle of the list scrolls instead of refreshing.
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()

                /*-- Sự kiện pull down to refresh --*/
                binding.layoutRefresh.isEnabled = firstVisibleItem == 0

                /*-- Kiểm tra có cho load thêm dữ liệu hay không --*/
                if (!loadMoreAble) {
                    return
                }

                /*-- Lazy loading --*/
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // Example with spanCount 1: with 20 items, 6 visible and the first visible at
                // position 12, 6 + 12 = 18 >= 20 - 2, so the next page is requested.
                val pastItemCount = layoutManager.findFirstVisibleItemPosition()

                if (totalItemCount == 0) {
                    return
                }

                // Nếu đã lướt gần cuối danh sách thì get tiếp dữ liệu
                if (visibleItemCount + pastItemCount >= totalItemCount - (layoutManager.spanCount + 1)) {
                    // Footer spinner, hidden again by handleData or setEmptyData when the response
                    // arrives.
                    binding.layoutLoadMore.visibility = View.VISIBLE
                    getData()
                }
            }
        })
    }

    /**
     * A null message returns without changing any view. Otherwise the notice is visible only when
     * no comments are loaded, and both spinners are hidden.
     */
    private fun setEmptyData(message: String?) {
        if (message == null) {
            return
        }
        activity?.runOnUiThread {
            try {
                binding.textNotify.text = message
                if (itemList.isEmpty()) {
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

    /**
     * A user without an access token gets a dialog whose right button opens the login sheet;
     * nothing is sent.
     */
    private fun sendComment() {
        val itemUser = DBManager.itemUser
        if (itemUser?.accessToken.isNullOrEmpty()) {
            AppUtil.showDialog(requireContext(), true, null, getString(R.string.msg_require_login), "Đóng", "Đăng nhập", object : OnDialogButtonListener {
                override fun onRightButtonClick() {
                    AppUtil.showBottomSheetDialog(this@CommentListFragment, LoginFragment.newInstance(LoginFragment.TYPE_LOGIN))
                }

                override fun onLeftButtonClick() {
                }
            })
            return
        }

        // A blank or whitespace-only message returns silently.
        val message = binding.editMessage.text.toString().trim().ifEmpty {
            return
        }

        if (!MyApplication.getInstance().isNetworkConnect) {
            AppUtil.showDialog(requireContext(), getString(R.string.msg_network_error))
        } else {
            // Input and button stay disabled until the response arrives; they are re-enabled
            // whether or not the send succeeded.
            binding.editMessage.isEnabled = false
            binding.buttonSendComment.isEnabled = false
            binding.progressBarSendComment.visibility = View.VISIBLE
            myHttpRequestSendComment?.cancel()

            val params = RequestParams().apply {
                put("article_id", itemObj?.id)
                put("content_type", itemObj?.contentType)
                put("message", message)
            }

            val api = ServiceUtil.validAPI("v1/comment/add")
            ServiceManager.requestAPI(requireContext(), true, params, api, object : ServiceManager.OnRequestListener {
                override fun onPreRequest(httpRequest: MyHttpRequest) {
                    myHttpRequestSendComment = httpRequest
                }

                override fun onResponse(isSuccess: Boolean, message: String?, serverCode: Int?, statusCode: Int?, response: String?) {
                    if (isDetached) {
                        return
                    }

                    activity?.runOnUiThread {
                        try {
                            binding.editMessage.isEnabled = true
                            binding.buttonSendComment.isEnabled = true

                            // The text is cleared only on success, so a failed message can be sent
                            // again; the server message is shown as a toast in both cases.
                            if (isSuccess) {
                                binding.editMessage.setText("")
                            }

                            binding.progressBarSendComment.visibility = View.GONE
                            AppUtil.showToast(requireContext(), message.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    private fun initControl() {
        binding.layoutActionbar.buttonBack.setOnClickListener {
            dismiss()
        }

        // Tapping the notice hides it and retries loading with the current cursor.
        binding.textNotify.setOnClickListener {
            binding.textNotify.visibility = View.GONE
            getData()
        }

        // Resets all paging state and clears the list before loading from the first page; the
        // refresh indicator is hidden at once because progress is shown by the fragment's own
        // spinner.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing = false
            binding.textNotify.visibility = View.GONE
            this.loadMoreAble = true
            this.limit = 0
            this.itemList.clear()
            adapter?.notifyDataSetChanged()
            getData()
        }

        binding.editMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The send button is enabled only while the trimmed text is not empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val message = binding.editMessage.text.toString().trim()
                binding.buttonSendComment.isEnabled = message.isNotEmpty()
            }
        })

        binding.buttonSendComment.setOnClickListener {
            sendComment()
        }
    }

    /**
     * Cancels both requests so that no responses are handled after the fragment is detached.
     */
    override fun onDetach() {
        super.onDetach()
        myHttpRequest?.cancel()
        myHttpRequestSendComment?.cancel()
    }

    /**
     * Releases the binding so that the view hierarchy is not kept after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Stores the article under "result"; a null article is accepted here and rejected later in
         * onViewCreated.
         */
        fun newInstance(itemObj: ItemNewsKtx?): CommentListFragment {
            val fragment = CommentListFragment()
            val args = Bundle()
            args.putParcelable("result", itemObj)
            fragment.arguments = args
            return fragment
        }
    }
}
