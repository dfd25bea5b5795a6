package vn.galnodex.istudio.v4

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the v4 lists, space pixels around every cell, outer edges included (the callers pull
 * their RecyclerView margins in by the same amount).
 * - spanCount 1, isHorizontal: a row; the first item also gets the space at its start, every item
 *   the space at its end, top and bottom.
 * - spanCount 1, vertical: a column; the first item also gets the space on top, every item the
 *   space on its sides and below.
 * - spanCount > 1: a grid; the gutter is split so the outer columns get the full space and two
 *   neighbours add up to exactly space (12 over 3 columns: 12/4, 8/8, 4/12); the first row gets the
 *   space on top, every row below.
 * A view without an adapter position gets nothing.
 */
class SpacesItemDecorationV4(
    private val space: Int,
    spanCount: Int,
    private val isHorizontal: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val spanCount: Int = if (spanCount <= 0) 1 else spanCount

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (spanCount == 1) {
            if (isHorizontal) {
                if (position == 0) outRect.left = space
                outRect.right = space
                outRect.top = space
                outRect.bottom = space
            } else {
                if (position == 0) outRect.top = space
                outRect.left = space
                outRect.right = space
                outRect.bottom = space
            }
            return
        }
        val column = position % spanCount
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        if (position < spanCount) outRect.top = space
        outRect.bottom = space
    }
}
