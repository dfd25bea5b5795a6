/*
 * Adds spacing to RecyclerView items. A single row or column gets only horizontal gaps, and the
 * first item of a row also gets a leading one. A grid shares each gap between neighbouring
 * columns, adds a top gap to the first row and adds a bottom gap to every row.
 */
package vn.galnodex.stv.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationLeftRight extends RecyclerView.ItemDecoration {

    private int spanCount = 2;
    private int space;
    private boolean isHorizoltalListview = false;

    public SpacesItemDecorationLeftRight(int space, int spanCount,boolean isHorizoltalListview) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = isHorizoltalListview;
        if(spanCount <=0){
            this.spanCount =1;
        }
    }

    public SpacesItemDecorationLeftRight(int space, int spanCount) {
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
            } else {
                outRect.left = space;
                outRect.right = space;
            }
        } else {
            if (position >= 0) {
                int column = position % spanCount;

                // With space 9 and 3 columns, column 0 gets left 9 and right 3, column 1 gets left
                // 6 and right 6, and column 2 gets left 3 and right 9, so each inner gap adds up
                // to 9.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;

                if (position < spanCount) {
                    outRect.top = space;
                }

                outRect.bottom = space;
            } else {
                // A view with no adapter position, reported as -1, gets no offsets.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
