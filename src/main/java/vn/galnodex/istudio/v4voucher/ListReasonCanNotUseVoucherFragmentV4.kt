/*
 * Shows a bottom sheet that lists fixed reasons a voucher could not be used, and passes the reason
 * the user picks to a listener set by the caller. newInstance stores an optional height in the
 * arguments. Once the view exists, init builds the list, applies that height and wires the close
 * button. Picking a reason or closing the sheet dismisses it. Each dismissal reports isConfirm
 * with an empty string to onResultListener, then notifies onShowDismissListener.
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
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentListReasonCanNotUseVoucherV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.v4.ItemV4
import vn.galnodex.istudio.voucher.ItemVoucher

class ListReasonCanNotUseVoucherFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentListReasonCanNotUseVoucherV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    var itemVoucher: ItemVoucher? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var onClickListener: ItemReasonAdapter.OnItemClickListener? = null

    var onShowDismissListener: OnShowDismissListener? = null
    var onResultListener: OnResultListener? = null
    var savedInstanceState: Bundle? = null
    /**
     * Never set in this class, so onDismiss reports false unless the caller assigns true first.
     */
    var isConfirm: Boolean = false
    private var isViewCreated: Boolean = false
    var data: String? = null
    var heightViewGroup: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListReasonCanNotUseVoucherV4Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept so initData, which runs later through checkRefresh, can read a restored "height"
        // without a parameter.
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)

        // The dialog is only configured once it is shown; the cast assumes the framework created a
        // BottomSheetDialog.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog

            bottomSheetDialog!!.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = true
            // With skipCollapsed true, dragging the sheet down hides it rather than stopping at a
            // collapsed height.
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED

            val sheetInternal: View? =
                bottomSheetDialog!!.findViewById(R.id.design_bottom_sheet)
            // The sheet container is looked up by the Material library's id; if it is absent, the
            // background is simply left unchanged.
            if (sheetInternal == null) return@setOnShowListener
            sheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }

        isViewCreated = true

        onShowDismissListener?.onShow()

        // isViewCreated is already true here, so checkRefresh runs init at once instead of posting
        // a retry.
        checkRefresh()
    }

    // Retries every 2 seconds until the view has been created
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 2000)
        } else init()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onResume() {
        super.onResume()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {

    }

    fun initData() {
        // A restored state bundle holding "height" takes precedence over the arguments. If neither
        // holds "height", the height is 0.
        val savedInstanceState = savedInstanceState?.takeIf { it.containsKey("height") } ?: arguments
        heightViewGroup = savedInstanceState?.getInt("height") ?: 0

        try {
            // Only a positive height is applied. For example, newInstance(height = 600) sets the
            // root to 600 px tall and full width, while newInstance() stores -1, which leaves the
            // layout's own size.
            if (heightViewGroup > 0) {
                val params = binding.layoutRoot.layoutParams
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = heightViewGroup
            }
        } catch (e: Exception) {
        }

        initAdapter()
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }

    fun initAdapter() {
        val list: ArrayList<ItemV4> = arrayListOf()
        list.add(ItemV4("Nhân viên không đồng ý giảm ngay"))
        list.add(ItemV4("Điều kiện áp dụng voucher khác với thực tế"))
        list.add(ItemV4("Sản phẩm áp dụng ngừng cung cấp"))
        list.add(ItemV4("Lý do khác"))

        val layoutManager = LinearLayoutManager(requireContext())
        val adapter = ItemReasonAdapter(requireContext(), list)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager

        // A tap forwards the item and its position to the caller first, then dismisses, which in
        // turn triggers onDismiss and its result callback.
        adapter.setOnItemClickListener(object : ItemReasonAdapter.OnItemClickListener {
            override fun onClick(itemObject: ItemV4, position: Int) {
                onClickListener?.onClick(itemObject, position)
                dismiss()
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss, so the listeners are notified while the fragment is still
        // attached.
        onResultListener?.onResult(isConfirm, "")
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; later binding access
        // would fail.
        _binding = null
    }

    companion object {

        fun newInstance(message: String? = null, height: Int? = null) =
            ListReasonCanNotUseVoucherFragmentV4().apply {
                Bundle().apply {
                    putString("data", message)
                    // A missing height is stored as -1, which initData treats the same as no
                    // height.
                    putInt("height", height ?: -1)
                }.also { bundle ->
                    this.arguments = bundle
                }
            }
    }
}
