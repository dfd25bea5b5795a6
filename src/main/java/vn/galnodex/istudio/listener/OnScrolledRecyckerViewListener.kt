package vn.galnodex.istudio.listener

import androidx.recyclerview.widget.RecyclerView

/**
 * Forwards a list's scroll to the host (NewsFragmentV4).
 */
interface OnScrolledRecyckerViewListener {
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
}
