/*
 * Presents the saved or the read article list as a full-height bottom sheet with a title and a
 * back button. The list itself is a NewsFragment placed inside the sheet with the same screen
 * type, so the fetching and paging are done there. When the dialog shows, the sheet is forced
 * open, and it can neither collapse nor be dragged.
 */
package vn.galnodex.stv.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.stv.R
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.databinding.FragmentSavedNewsBinding

class SavedNewsFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentSavedNewsBinding? = null
    private val binding get() = _binding!!

    // 3: saved news, 4: read news
    private var screenType = Constant.SCREEN_TYPE_SAVED_NEWS_LIST

    companion object {
        fun newInstance(screenType: Int): SavedNewsFragment {
            val fragment = SavedNewsFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE_SCREEN", screenType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 if the key is missing, which replaces the saved-news default; the
            // title then falls to the empty else case.
            val sType = it.getInt("TYPE_SCREEN")
            screenType = sType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSavedNewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet view is looked up only once the dialog is shown. If it is not found, the
        // default bottom-sheet behavior stays as it is.
        dialog?.let {
            it.setOnShowListener { dialogInterface ->
                val d = dialogInterface as BottomSheetDialog
                val bottomSheetInternal: View =
                    d.findViewById<View>(R.id.design_bottom_sheet)
                        ?: return@setOnShowListener
                val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isDraggable = false
            }
        }
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        // The title is fixed text for each of the two list types, and any other type gets an empty
        // title.
        binding.textActionBarTitle.text = when (screenType) {
            Constant.SCREEN_TYPE_SAVED_NEWS_LIST -> "TIN ĐÃ LƯU"
            Constant.SCREEN_TYPE_VIEWED_NEWS_LIST -> "TIN ĐÃ XEM"
            else -> ""
        }
        AppUtil.setDefaultImageBackground(requireContext(), binding.imageBg)
    }

    private fun initData() {
        // The child receives no category, so NewsFragment takes the saved or read branch of its
        // request from screenType alone.
        val fragment = NewsFragment.newInstance(screenType = screenType)
        AppUtil.showFragment(this, R.id.frameLayout, fragment)
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view is not referenced; any access after this
        // throws.
        _binding = null
    }
}
