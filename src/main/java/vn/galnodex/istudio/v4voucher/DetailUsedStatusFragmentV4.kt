/*
 * Presents a list of voucher usage statuses in a bottom sheet that opens fully expanded on a
 * transparent container. newInstance stores the list, an optional height and a bottom-sheet flag
 * in the arguments. onViewCreated sets up the dialog, marks the view as ready and runs
 * checkRefresh. checkRefresh calls init, which applies the height, adjusts the status bar when the
 * fragment is not shown as a sheet, and fills a RecyclerView from the argument list. An
 * OnShowDismissListener, if set, is told when the view is created and when the dialog is
 * dismissed.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentDetailUsedStatusV4Binding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4profile.ItemUserBankV4

class DetailUsedStatusFragmentV4 : BottomSheetDialogFragment() {

    /**
     * Pixel height for layoutRoot. A value of 0 or less leaves the layout's own height in place.
     */
    var heightViewGroup = 0
    private var isViewCreated: Boolean = false
    var savedInstanceState: Bundle? = null
    var adapter: ItemUseStatusAdapter? = null
    var itemList: ArrayList<ItemUseStatus>? = ArrayList()
    var searchList = ArrayList<ItemUserBankV4>()
    var bottomSheetDialog: BottomSheetDialog? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var isBottomSheet: Boolean = false
    var dialogLoading: Dialog? = null
    var data: String? = null

    private var _binding: FragmentDetailUsedStatusV4Binding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fragment counts as a bottom sheet. With arguments that lack the
        // key, getBoolean gives false instead.
        isBottomSheet = arguments?.getBoolean("bottom") ?: true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailUsedStatusV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // Runs when the dialog is shown, so the sheet opens expanded and skips the collapsed state
        // when dragged down.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheet: View? =
                bottomSheetDialog?.findViewById(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
        }
        isViewCreated = true
        // The listener hears onShow here, at view creation, which can come before the dialog is
        // actually on screen.
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // "data" and "height" are saved, so after recreation the configured height is applied again.
        outState.putString("data", data)
        outState.putInt("height", heightViewGroup)
        super.onSaveInstanceState(outState)
    }

    /**
     * When the view is not ready, this retries every 2000 ms on the main thread until it is.
     * Called from onViewCreated the flag is already true, so init runs at once.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                checkRefresh()
            }, 2000)
            return
        }
        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    fun initData() {
        // After recreation the saved state wins over the arguments, so the saved height replaces
        // the one from newInstance.
        val savedInstanceState = savedInstanceState ?: arguments
        data = savedInstanceState?.getString("data")
        // newInstance stores -1 when no height is given, so the root keeps its layout height. A
        // height of 600 instead sets layoutRoot to 600 pixels.
        heightViewGroup = savedInstanceState?.getInt("height") ?: 0
        if (heightViewGroup > 0)
            binding.layoutRoot.layoutParams.height = heightViewGroup

        if (!isBottomSheet)
            // Only a non-sheet presentation adjusts the status bar, using layoutActionbar.
            GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar, false)
        loadItems()
    }

    private fun loadItems() {
        // The list is always read from the arguments, not from saved state, and a missing list
        // becomes empty.
        val items = arguments?.getParcelableArrayList<ItemUseStatus>("data")
            ?: arrayListOf()
        // This appends to itemList rather than replacing it, so each run of init adds the argument
        // items to whatever the list already holds.
        itemList?.addAll(items)
        initAdapter(itemList!!)
    }

    fun initAdapter(list: ArrayList<ItemUseStatus>) {
        adapter =
            ItemUseStatusAdapter(
                requireContext(),
                list
            )
        val layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL, false
        )
        binding.recyclerView?.apply {
            setLayoutManager(layoutManager)
            // The qualified this is needed because inside apply the bare name adapter refers to
            // the RecyclerView's own property.
            adapter = this@DetailUsedStatusFragmentV4.adapter
        }
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before the base dismissal handling runs.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    fun showLoading() {
        // Posted to the main looper. Each call overwrites dialogLoading, so hideLoading dismisses
        // only the latest dialog.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(
            itemStatusList: ArrayList<ItemUseStatus>? = null,
            height: Int? = null,
            isBottomSheet: Boolean? = false
        ): DetailUsedStatusFragmentV4 {
            return DetailUsedStatusFragmentV4().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("data", itemStatusList)
                    putInt("height", height ?: -1)
                    // A null flag becomes true, even though the parameter's default is false.
                    putBoolean("bottom", isBottomSheet ?: true)
                }
            }
        }
    }
}
