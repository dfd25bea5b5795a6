/*
 * Shows a bottom sheet that loads categories from v1/home/menu and lists them in a two-column
 * grid. onViewCreated locks the sheet open, and getData starts a request through ServiceManager.
 * Its listener first hands back the MyHttpRequest, which is kept for cancelling, then passes
 * results to handleData. handleData appends to itemList, which the adapter shares, creating the
 * adapter on the first success and only notifying it later. Failures and empty results show in
 * textNotify, which can be tapped to retry, and pull-to-refresh clears the list and reloads.
 */
package vn.galnodex.stv.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.stv.R
import vn.galnodex.stv.activity.MainActivity
import vn.galnodex.stv.adapter.CategoryAdapter
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.MyApplication
import vn.galnodex.stv.databinding.FragmentBaseListBinding
import vn.galnodex.stv.listener.OnDialogListener
import vn.galnodex.stv.model.ItemCategory
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.ServiceManager
import vn.galnodex.stv.util.ServiceUtil
import vn.galnodex.stv.util.SpacesItemDecoration

class CategoryFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentBaseListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    private var adapter: CategoryAdapter? = null
    var onDialogListener: OnDialogListener? = null
    private var myHttpRequest: MyHttpRequest? = null

    private var isLoading: Boolean = false
    private val fragmentList = ArrayList<Fragment>()
    /**
     * This same instance is handed to CategoryAdapter, so adding to it or clearing it changes the
     * grid once notifyDataSetChanged runs.
     */
    private var itemList: ArrayList<ItemCategory> = arrayListOf()

    companion object {
        fun newInstance() =
            CategoryFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentBaseListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Tells the caller whenever the sheet closes, whether through the back button or after an
        // item click.
        onDialogListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //ngăn kéo xuống
        val currentDialog = dialog
        // Runs when the dialog is shown. If design_bottom_sheet isn't found, both the behavior
        // setup and onShow are skipped.
        currentDialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog

            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // With skipCollapsed set and dragging disabled, the sheet opens at full height and
            // can't be swiped down, so it closes only through dismiss.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false

            onDialogListener?.onShow()
        }

        // On recreation, any items are cleared before the reload below so they aren't duplicated.
        if (savedInstanceState != null) {
            itemList.clear()
        }

        initUI()
        initData()
        initControl()
    }


    private fun initUI() {
        binding.layoutBaseActionbar.textActionBarTitle.text = "CHUYÊN MỤC"
        AppUtil.setDefaultImageBackground(requireContext(), binding.imageBg)
        AppUtil.setLayoutRefreshColor(requireContext(), binding.layoutRefresh)
        AppUtil.setProgressBarColor(binding.progressBar)
    }

    private fun initData() {
        getData()
    }

    private fun getData() {
        // With no network, no request is made and the error text is shown instead.
        if (!MyApplication.getInstance().isNetworkConnect) {
            setEmptyData(getString(R.string.msg_network_error))
            return
        }
        binding.progressBar.visibility = View.VISIBLE

        // Cancels a request still in flight so that two responses can't both append to itemList.
        myHttpRequest?.cancel()

        val url = ServiceUtil.validAPI("v1/home/menu")
        ServiceManager.getCategoryList(
            requireContext(),
            url,
            null,
            object : ServiceManager.OnCategoryRequestListener {
                // Called before the request runs. The stored handle is what onDetach and the next
                // getData cancel.
                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    this@CategoryFragment.myHttpRequest = myHttpRequest
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    serverCode: Int?,
                    statusCode: Int?,
                    itemList: ArrayList<ItemCategory>?
                ) {
                    handleData(isSuccess, message, itemList)
                }
            }
        )
    }

    /**
     * Touches views only inside runOnUiThread, so the caller's thread doesn't matter. A missing
     * activity means nothing is shown.
     */
    private fun handleData(
        isSuccess: Boolean,
        message: String?,
        itemList: ArrayList<ItemCategory>?
    ) {
        if (isDetached) {
            return
        }
        if (!isSuccess) {
            setEmptyData(message)
            return
        }
        // A success with a null or empty list is shown as the empty-data message rather than as an
        // error.
        if (itemList.isNullOrEmpty()) {
            setEmptyData(requireContext().getString(R.string.msg_empty_data))
            return
        }

        // Appends rather than replaces. Refresh clears the list before calling getData, so each
        // load starts from empty.
        this.itemList.addAll(itemList)

        try {
            activity?.runOnUiThread {
                try {
                    // After the first successful load, the adapter already holds itemList, so
                    // notifying it is enough.
                    if (adapter != null) {
                        adapter?.notifyDataSetChanged()
                        binding.progressBar.visibility = View.GONE
                        return@runOnUiThread
                    }

                    //recycle view
                    val layoutManager = GridLayoutManager(requireContext(), 2)
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.recyclerView.layoutManager = layoutManager
                    binding.recyclerView.setHasFixedSize(true)
                    binding.recyclerView.setItemViewCacheSize(10)

                    val spaceItem = this.resources.getDimensionPixelSize(R.dimen.space_item)
                    adapter = CategoryAdapter(requireContext(), this.itemList)

                    // Keeps repeated setups from stacking decorations and doubling the spacing.
                    if (binding.recyclerView.itemDecorationCount == 0) {
                        binding.recyclerView.addItemDecoration(
                            SpacesItemDecoration(
                                spaceItem,
                                2
                            )
                        )
                    }
                    binding.recyclerView.adapter = adapter

                    adapter?.onItemClickListener = object : CategoryAdapter.OnItemClickListener {
                        // Dismisses first. Only when the host is MainActivity does it toggle the
                        // left menu and select the tab for the chosen category.
                        override fun onClick(itemObj: ItemCategory) {
                            dismiss()
                            if (requireActivity() is MainActivity) {
                                (requireActivity() as MainActivity).toggleLeftMenu()
                                (requireActivity() as MainActivity).checkSelectedMainTab(itemObj)
                            }
                        }

                    }
                    binding.progressBar.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun setEmptyData(message: String?) {
        // A null message is ignored, and nothing on screen changes.
        message ?: return
        activity?.runOnUiThread {
            try {
                binding.textNotify.text = message
                binding.textNotify.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initControl() {
        binding.layoutBaseActionbar.buttonBack.setOnClickListener {
            dismiss()
        }

        // Tapping the notice hides it and repeats the request. It is visible only after an error
        // or an empty result.
        binding.textNotify.setOnClickListener {
            binding.textNotify.visibility = View.GONE
            getData()
        }

        binding.layoutRefresh.setOnRefreshListener {
            // The refresh spinner is turned off at once, and progressBar shows the loading
            // instead. Clearing and notifying before the request empties the grid while it
            // reloads.
            binding.layoutRefresh.isRefreshing = false
            binding.textNotify.visibility = View.GONE
            itemList.clear()
            adapter?.notifyDataSetChanged()
            getData()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels the stored request when the fragment leaves its activity.
        myHttpRequest?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree reference. Any later use of binding throws until onCreateView runs
        // again.
        _binding = null
    }
}
