/*
 * Shows an ItemPhoto list as a full-height bottom sheet holding a ViewPager2. newInstance packs
 * the list, title, status-bar flag and start position into the arguments. onViewCreated reads them
 * back, builds the pager's adapter over itemList, jumps to the start page, and keeps the index
 * label in step through a page callback. The view binding exists only while the view does, so
 * showIndex checks for it and onDestroyView clears it.
 */
package vn.galnodex.istudio.v4profile

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.galnodex.istudio.databinding.FragmentImageShowV4Binding
import vn.galnodex.istudio.fragment.ImageZoomFragment
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.util.GeneralUtils

/**
 * Pictures full screen (the photos picked for a review, a report, an invoice or a mission; a
 * voucher's commitment form): one zoomable page each (ImageZoomFragment), opened at position,
 * with the close button, the title when given and the "2/5" position when there are several.
 */
class ImageShowFragmentV4 : BottomSheetDialogFragment() {

    companion object {
        /**
         * A null list is stored as empty, and a null flag or position is stored as false or 0, so
         * onViewCreated always finds every key.
         */
        fun newInstance(
            listImage: ArrayList<ItemPhoto>?,
            title: String? = null,
            statusBarMargin: Boolean? = false,
            position: Int? = 0
        ): ImageShowFragmentV4 = ImageShowFragmentV4().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("data", listImage ?: ArrayList())
                putString("title", title)
                putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
                putInt("position", position ?: 0)
            }
        }

        /**
         * One picture (a URL or a local path).
         */
        fun newInstance(image: String?, title: String? = null, statusBarMargin: Boolean? = false): ImageShowFragmentV4 =
            newInstance(if (image.isNullOrEmpty()) ArrayList() else arrayListOf(ItemPhoto(image = image)), title, statusBarMargin, 0)
    }

    /**
     * Set to null in onDestroyView so the fragment keeps no views once they are destroyed.
     */
    private var _binding: FragmentImageShowV4Binding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Replaced in onViewCreated. The pager adapter and showIndex both read this field, so they see
     * the list from the arguments.
     */
    var itemList = ArrayList<ItemPhoto>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentImageShowV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Full height and not draggable, so a swipe turns the page instead of closing the sheet.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.setBackgroundColor(Color.BLACK)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // With skipCollapsed, the sheet never rests half open; together with STATE_EXPANDED it
            // stays at full height.
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        val bundle = arguments
        itemList = bundle?.getParcelableArrayList<ItemPhoto>("data") ?: ArrayList()
        val title = bundle?.getString("title")
        binding.textTitle.text = title ?: ""
        // INVISIBLE keeps the title's space in the layout, where GONE would remove it.
        binding.textTitle.visibility = if (title.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        if (bundle?.getBoolean("STATUS_BAR_MARGIN") == true) {
            GeneralUtils.setFullStatusTransparent(activity, binding.buttonClose)
        }

        // Pages are child fragments created on demand. Each page gets its own ItemPhoto under
        // "data".
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = itemList.size

            override fun createFragment(position: Int): Fragment = ImageZoomFragment().apply {
                arguments = Bundle().apply { putParcelable("data", itemList[position]) }
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showIndex(position)
            }
        })
        // The start position is clamped to the list. For example, with 3 pictures, 7 becomes 2.
        // With no pictures, coerceAtLeast(0) makes the range 0..0 instead of the empty 0..-1,
        // which coerceIn would reject.
        val position = (bundle?.getInt("position") ?: 0).coerceIn(0, (itemList.size - 1).coerceAtLeast(0))
        binding.viewPager.setCurrentItem(position, false)
        // Called directly so the label is right even when the jump selects no new page, as when
        // the start page is 0.
        showIndex(position)

        binding.buttonClose.setOnClickListener { close() }
    }

    private fun showIndex(position: Int) {
        val binding = _binding ?: return
        // For example, index 1 of 5 pictures shows "2/5". The label is hidden when there are 0 or
        // 1 pictures.
        binding.textIndex.text = "${position + 1}/${itemList.size}"
        binding.textIndex.visibility = if (itemList.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * Closes the sheet, or goes back when shown as a screen of its own.
     */
    fun close() {
        // showsDialog is false when the fragment was added as an ordinary screen rather than shown
        // as a dialog.
        if (showsDialog) dismiss() else activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so the binding is gone once the view is.
        _binding = null
    }
}
