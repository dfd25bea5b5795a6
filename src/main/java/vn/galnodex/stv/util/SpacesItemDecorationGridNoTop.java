/*
 * Spaces RecyclerView items but leaves the top edge of the list bare. In a grid only rows after
 * the first get a top gap, and no bottom gap is set. A single vertical column gets left, right and
 * bottom gaps, with none above the first item.
 */
package vn.galnodex.stv.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationGridNoTop extends RecyclerView.ItemDecoration {

    private int spanCount = 2;
    private int space;
    private boolean isHorizoltalListview = false;

    public SpacesItemDecorationGridNoTop(int space, int spanCount,boolean isHorizoltalListview) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = isHorizoltalListview;
        // A non-positive spanCount becomes 1, which selects the single-line branch and keeps the
        // modulo below from dividing by zero.
        if(spanCount <=0){
            this.spanCount =1;
        }
    }

    public SpacesItemDecorationGridNoTop(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = false;
        if (spanCount <= 0) {
            this.spanCount = 1;
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (spanCount == 1) {
            if (isHorizoltalListview) {
                if (position == 0) {
                    outRect.left = space;
                }
                outRect.right = space;
                outRect.top = space;
                outRect.bottom = space;
            } else {
                outRect.left = space;
                outRect.bottom = space;
                outRect.right = space;
            }
        } else {
            if (position >= 0) {
                int column = position % spanCount;

                // The gap is shared between neighbours: with space 10 and 2 columns, column 0 gets
                // left 10 and right 5, and column 1 gets left 5 and right 10.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;

                if (position >= spanCount) {
                    // every row below the first
                    outRect.top = space;
                }
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
