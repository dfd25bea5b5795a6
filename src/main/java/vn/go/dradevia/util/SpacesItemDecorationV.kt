package vn.go.dradevia.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing between the cells of a grid of spanCount columns: space pixels between columns and
 * between rows, none at the outer edges.
 */
class SpacesItemDecorationV(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val columns = if (spanCount > 0) spanCount else 1
        val column = position % columns
        outRect.left = column * space / columns
        outRect.right = space - (column + 1) * space / columns
        outRect.top = if (position >= columns) space else 0
    }
}
