/*
 * Adds spacing around RecyclerView items. A single column or row gets a full gap on each side plus
 * a leading gap on the first item. A grid splits each gap between neighbouring columns, so inner
 * gaps and outer edges come out the same width.
 */
package vn.galnodex.stv.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount = 2;
    private int space;
    private boolean isHorizoltalListview = false;

    /**
     * A spanCount of zero or less is raised to 1, so the modulo in getItemOffsets never divides by
     * zero.
     */
    public SpacesItemDecoration(int space, int spanCount,boolean isHorizoltalListview) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = isHorizoltalListview;
        if(spanCount <=0){
            this.spanCount =1;
        }
    }

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = false;
        if(spanCount <=0){
            this.spanCount =1;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (spanCount == 1) {
            if (isHorizoltalListview) {
                if (position==0) {
                    outRect.left = space;
                }
                outRect.right = space;
                outRect.top = space;
                outRect.bottom = space;
            } else {
                if (position==0) {
                    outRect.top = space;
                }
                outRect.left = space;
                outRect.bottom = space;
                outRect.right = space;
            }
        } else {
            if (position >= 0) {
                int column = position % spanCount;

                // Each column gives up column/spanCount of the gap on its left and takes
                // (column+1)/spanCount on its right. With space 12 and 3 columns, column 0 gets 12
                // and 4, column 1 gets 8 and 8, and column 2 gets 4 and 12, so each inner gap is
                // 4+8=12.
                outRect.left = space-column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;
                if (position < spanCount) { // top edge
                    outRect.top = space;
                }
                outRect.bottom = space;
            } else {
                // -1 is RecyclerView.NO_POSITION, returned for a view no longer tied to the
                // adapter, and such a view gets no offsets.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
