/*
 * Shows a bottom sheet that lists the ItemLocationV4 places passed in its arguments, with an
 * optional fixed height for the root layout. newInstance puts the list and height into the
 * arguments Bundle. onViewCreated makes the sheet open fully expanded with a transparent
 * container, marks the view as created, notifies onShowDismissListener and calls checkRefresh.
 * checkRefresh runs init, which sets the title, applies the height, attaches the adapter and wires
 * the close button. On dismissal the result and dismiss callbacks fire, and onDestroyView releases
 * the binding.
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

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.galnodex.istudio.databinding.FragmentListPlaceUseVoucherV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.v4HunterChip.ItemLocationV4
import vn.galnodex.istudio.voucher.ItemVoucher

class ListPlaceUseFragmentV4: BottomSheetDialogFragment() {

    private var _binding: FragmentListPlaceUseVoucherV4Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private var isViewCreated = false
    var savedInstanceState: Bundle? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var onResultListener: OnResultListener? = null
    var heightViewGroup = 0
    var data: String? = null
    var onClickListener: ItemReasonAdapter.OnItemClickListener? = null
    var bottomSheetDialog: BottomSheetDialog?=null
    var isConfirm = false

    var itemVoucher: ItemVoucher? = null

    companion object {
        fun newInstance(itemList: ArrayList<ItemLocationV4>? = null, height: Int? = null): ListPlaceUseFragmentV4 {
            val fragment = ListPlaceUseFragmentV4()
            val data = Bundle().apply {
                putParcelableArrayList("data", itemList)
                // A null height is stored as -1, which the positive check in initData treats as
                // "keep the layout's own height".
                putInt("height", height ?: -1)
            }
            fragment.arguments = data
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding =  FragmentListPlaceUseVoucherV4Binding.inflate(inflater,container,false)
        val v = binding.root
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        this.dialog?.setCanceledOnTouchOutside(true)

        // Runs when the dialog is shown, after the fragment has created it, so the sheet behavior
        // can be set on the real BottomSheetDialog.
        this.dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog?.let {
                it.behavior.skipCollapsed = true
                it.behavior.isDraggable = true
                it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // If the internal sheet container is not found, the lambda returns early; the
                // expand and drag settings above are already applied, and only the transparent
                // background is skipped.
                val bottomSheetInternal =
                    it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                        ?: return@setOnShowListener
                bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        isViewCreated = true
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


    // Retries every two seconds until the view has been created.
    fun checkRefresh() {
        // When called from onViewCreated the flag is already true, so init runs at once without
        // posting.
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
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

    private fun initUI(){
        binding.textActionbarTitle.text = "Địa điểm áp dụng"
    }

    fun initData() {
        val bundle = arguments
        // getInt returns 0 for a missing key, and newInstance stores -1 for no height, so both
        // cases skip the resize. For example, a height of 800 sets the root to MATCH_PARENT wide
        // and 800 pixels tall.
        heightViewGroup = bundle?.getInt("height") ?: 0
        if (heightViewGroup > 0) {
            try {

                val params = binding.layoutRoot.layoutParams
                params?.width =  ViewGroup.LayoutParams.MATCH_PARENT
                params?.height =  heightViewGroup
            } catch (e: Exception) {
            }
        }
        initAdapter()
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }

    fun initAdapter() {
        val bundle = arguments
        bundle?.let {
            // If the arguments or the list are absent, no adapter is attached and the RecyclerView
            // stays empty.
            val data = bundle.getParcelableArrayList<ItemLocationV4>("data")
            data?.let {
                val layoutManager = LinearLayoutManager(requireContext())
                val adapter = ItemPlaceUseAdapter(requireContext(),it)
                binding.recyclerView.adapter = adapter
                binding.recyclerView.layoutManager = layoutManager
            }
        }
    }


    /**
     * Reports isConfirm with an empty payload before the dismiss callback, then lets the base
     * class finish dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onResultListener?.onResult(isConfirm, "")
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }
}
