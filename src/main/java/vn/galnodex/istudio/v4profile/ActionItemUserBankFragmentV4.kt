/*
 * Shows a bottom sheet with edit, set-default, delete and close controls. Each action control
 * notifies the optional listener and then dismisses the sheet. onViewCreated sets up the sheet to
 * open fully expanded over a transparent container, then marks the view as created and runs
 * checkRefresh. checkRefresh runs initUI, initData and initControl in that order. initData sizes
 * the root layout from a "height" value taken from the arguments or a restored bundle.
 */
package vn.galnodex.istudio.v4profile

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.FragmentActionItemUserBankV4Binding
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.voucher.ItemVoucher

class ActionItemUserBankFragmentV4 : BottomSheetDialogFragment() {

    var itemVoucher: ItemVoucher? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView has
     * cleared it.
     */
    private val binding get() = _binding!!
    var data: String? = null
    var heightViewGroup = 0
    private var _binding: FragmentActionItemUserBankV4Binding? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var savedInstanceState: Bundle? = null

    var onActionListenner: OnActionListenner? = null

    private var isViewCreated: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActionItemUserBankV4Binding.inflate(inflater, container, false)
        val rootView = binding.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept so initData, which runs later and takes no parameters, can prefer a restored bundle
        // over the arguments.
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)

        // Runs each time the dialog is shown, when the bottom sheet's behavior and internal
        // container view can be reached.
        dialog?.setOnShowListener { dialog ->

            bottomSheetDialog = dialog as BottomSheetDialog

            val behavior = bottomSheetDialog!!.behavior
            // Skipping the collapsed state and forcing STATE_EXPANDED opens the sheet at full
            // height, not at a peek height.
            behavior.skipCollapsed = true
            behavior.isDraggable = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            val bottomSheetInternal =
                bottomSheetDialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheetInternal == null) return@setOnShowListener

            // Clearing the container's colour lets the inflated layout's own background show; if
            // the container is not found, the default background stays.
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)

        }

        // Must be set before checkRefresh, or checkRefresh would post a retry instead of
        // initialising.
        isViewCreated = true
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onResume() {
        super.onResume()
    }

    fun checkRefresh() {
        // Retry later until the view has been created
        if (!this.isViewCreated) {
            // Re-posts on the main thread every 2000 ms until isViewCreated is true, so binding is
            // never read before inflation.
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


    fun initData() {
        // A restored state bundle is read instead of the arguments only when it holds a
        // "height" key; otherwise the arguments are used.
        val tempBundle = savedInstanceState?.takeIf { it.containsKey("height") } ?: arguments

        // A missing bundle or key gives 0, which leaves the layout at its inflated size.
        heightViewGroup = tempBundle?.getInt("height") ?: 0


        // newInstance stores -1 for a null height, so only a positive value resizes the layout.
        // For example, height 600 makes the root match the parent's width and 600 px tall.
        if (heightViewGroup > 0) {
            try {
                binding.layoutRoot.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT

                binding.layoutRoot.layoutParams?.height = heightViewGroup

            } catch (_: Exception) {

            }


        }

        TextUtil.getStringHtmlStype(
            requireContext(),
            "Hoàn tiền sau",
            R.color.color_text_dark1_v4,
            false,
            false
        )


        tempBundle?.getString("data")


    }

    fun initControl() {

        // Close dismisses without calling the listener. The other three controls call the listener
        // first, so it acts before the sheet goes away.
        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.layoutEdit.setOnClickListener {
            onActionListenner?.onEditClick()
            dismiss()
        }

        binding.layoutSetDefault.setOnClickListener {
            onActionListenner?.onSetDefaultClick()
            dismiss()
        }

        binding.layoutDelete.setOnClickListener {
            onActionListenner?.onDeleteClick()
            dismiss()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy, and binding must not be read after
        // this.
        _binding = null
    }

    private fun initUI() {

    }

    companion object {
        fun newInstance(
            message: String? = null, height: Int? = null
        ): ActionItemUserBankFragmentV4 = ActionItemUserBankFragmentV4().apply {
            arguments = Bundle().apply {

                putString("data", message)
                // -1 marks a height that was not given and fails the positive check in initData.
                putInt("height", height ?: -1)

            }
        }
    }

    /**
     * Callbacks for the sheet's three actions. Each fires at most once per tap, right before
     * dismiss.
     */
    interface OnActionListenner {
        fun onEditClick()
        fun onSetDefaultClick()
        fun onDeleteClick()
    }

}
