/*
 * Runs a full-height search sheet. When the dialog shows, the sheet is expanded and made
 * non-draggable, and the listener's onShow fires. A NewsFragment in search mode fills the frame.
 * The back button dismisses, and the search button or the keyboard's search or Enter key send the
 * trimmed keyword to that fragment. onDismiss forwards to the same listener.
 */
package vn.galnodex.stv.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.stv.R
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.databinding.FragmentSearchBinding
import vn.galnodex.stv.listener.OnDialogListener

/**
 * Bottom sheet with a search box above a NewsFragment in search mode (screen type 2), which pages
 * the results for the keyword.
 */
class SearchFragment : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * span.
     */
    private var _binding: FragmentSearchBinding? = null
    private val binding get() = _binding!!
    private var newsFragment: NewsFragment? = null
    /**
     * Set by the caller before showing; it is told when the sheet finishes showing and when it is
     * dismissed.
     */
    var onDialogListener: OnDialogListener? = null

    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            // With dragging off and collapsing skipped, a swipe cannot close the sheet; the back
            // button or the dialog's own cancel path remain.
            behavior.isDraggable = false
            onDialogListener?.onShow()
        }

        newsFragment = NewsFragment.newInstance(screenType = Constant.SCREEN_TYPE_SEARCH)
        // The news fragment is created on every onViewCreated call and placed in frameLayout;
        // search() talks to this instance.
        AppUtil.showFragment(this, R.id.frameLayout, newsFragment!!)

        binding.buttonBack.setOnClickListener { dismiss() }
        binding.buttonSearch.setOnClickListener { search() }
        // Either the IME search action or a hardware Enter event starts a search; returning true
        // consumes it, while other actions fall through to default handling.
        binding.editSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search()
                true
            } else false
        }
    }

    private fun search() {
        // Surrounding spaces are dropped, so "  storm " becomes "storm"; an all-space entry
        // becomes an empty keyword and is still passed on.
        val keyword = binding.editSearch.text.toString().trim()
        AppUtil.hideKeyboard(requireContext(), binding.editSearch)
        newsFragment?.search(keyword)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
