/*
 * Shows a bottom sheet that lets the user choose the camera or the gallery as an image source,
 * passes that choice to a caller-set OnClickListener, then closes. newInstance stores an optional
 * message and height in the arguments. onViewCreated makes the sheet open fully expanded with a
 * transparent container, marks the view ready and runs checkRefresh. checkRefresh then applies the
 * height and wires the buttons. Every dismissal reports isConfirm to onResultListener before
 * notifying onShowDismissListener.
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.FragmentPickImageV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.voucher.ItemVoucher

class PickImageFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentPickImageV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var isViewCreated: Boolean = false
    var heightViewGroup = 0
    var isConfirm = false
    var data: String? = null
    var itemVoucher: ItemVoucher? = null

    var bottomSheetDialog: BottomSheetDialog? = null
    var savedInstanceState: Bundle? = null

    var onShowDismissListener: OnShowDismissListener? = null
    var onResultListener: OnResultListener? = null
    var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onClickCamera()
        fun onClickGallery()
    }

    companion object {
        fun newInstance(
            message: String? = null,
            height: Int? = null
        ): PickImageFragmentV4 {
            val fragment = PickImageFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", message)
            // A null height becomes -1, so the positive check in initData keeps the layout's own
            // height; passing 600 sets the root to 600 pixels.
            bundle.putInt("height", height ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPickImageV4Binding.inflate(inflater, container, false)
        val view: View = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)

        // The sheet's behavior and its design_bottom_sheet container are configured here, once the
        // dialog is shown; skipCollapsed with STATE_EXPANDED makes a downward drag hide the sheet
        // instead of stopping at a collapsed height.
        dialog?.setOnShowListener { di ->
            val  d= di as BottomSheetDialog
            bottomSheetDialog = d
            val  behavior = bottomSheetDialog?.behavior
            behavior?.skipCollapsed = true
            behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheetInternal =
                bottomSheetDialog?.findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                ) ?: return@setOnShowListener
            // Clearing the container's background lets the inflated layout's own background show
            // through.
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }

        // Must be set before checkRefresh, otherwise checkRefresh would schedule a retry instead
        // of running init.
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

    fun checkRefresh() {
        if (!isViewCreated) {
            // Until the view exists, it re-posts itself on the main thread every 2 seconds; once
            // called from onViewCreated, it reaches init at once.
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
        } else {
            init()
        }
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    fun initData() {
        // The arguments from newInstance are read; they are kept when the fragment is
        // recreated.
        val bundle = arguments
        // getInt yields 0 when the key is absent, which the positive check treats like the -1
        // default.
        heightViewGroup =
            bundle?.getInt("height") ?: 0
        if (heightViewGroup > 0) {
            try {
                // Any exception while resizing is swallowed, leaving the layout at its inflated
                // size.
                val layoutParams = binding.layoutRoot.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = heightViewGroup
            } catch (e: Exception) {
            }
        }
        TextUtil.getStringHtmlStype(
            requireContext(),
            "Hoàn tiền sau", R.color.color_text_dark1_v4,
            false,
            false
        )
        bundle?.getString("data")

    }

    fun initControl() {
        binding.buttonClose.setOnClickListener { dismiss() }
        // Both source buttons notify the listener first and then dismiss, which in turn runs
        // onDismiss.
        binding.layoutCamera.setOnClickListener {
            onClickListener?.onClickCamera()
            dismiss()
        }
        binding.layoutGallery.setOnClickListener {
            onClickListener?.onClickGallery()
            dismiss()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        // The result always carries an empty string, and it is delivered before the show/dismiss
        // listener hears of the dismissal.
        onResultListener?.onResult(isConfirm, "")
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        _binding = null
    }
}
