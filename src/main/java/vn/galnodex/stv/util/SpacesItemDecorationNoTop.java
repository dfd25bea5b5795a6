/*
 * Adds spacing around RecyclerView items. In a grid it shares each column gap between neighbours,
 * with a top gap on the first row and a bottom gap on every row. With one vertical column, though,
 * the first item gets no top gap, only left, right and bottom.
 */
package vn.galnodex.stv.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationNoTop extends RecyclerView.ItemDecoration {

    private int spanCount = 2;
    private int space;
    private boolean isHorizoltalListview = false;

    public SpacesItemDecorationNoTop(int space, int spanCount,boolean isHorizoltalListview) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = isHorizoltalListview;
        if(spanCount <=0){
            this.spanCount =1;
        }
    }

    public SpacesItemDecorationNoTop(int space, int spanCount) {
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
                // The vertical single column never sets top, so the list starts flush with its top
                // edge.
                outRect.left = space;
                outRect.bottom = space;
                outRect.right = space;
            }
        } else {
            if (position >= 0) {
                int column = position % spanCount;

                // With space 4 and 4 columns, the column lefts are 4, 3, 2 and 1 and the rights
                // are 1, 2, 3 and 4.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;

                if (position < spanCount) {
                    outRect.top = space;
                }

                outRect.bottom = space;
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
