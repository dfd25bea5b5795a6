/*
 * Adds spacing around RecyclerView items. In a single row the first item gets a leading gap and
 * every item gets gaps on its other sides. In a single column the first item gets a top gap and
 * every item gets left, right and bottom gaps. A grid splits each column gap between neighbours
 * and adds a top gap only to the first row.
 */
package vn.galnodex.stv.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationListBox2 extends RecyclerView.ItemDecoration {

    private int spanCount = 2;
    private int space;
    private boolean isHorizoltalListview = false;

    public SpacesItemDecorationListBox2(int space, int spanCount,boolean isHorizoltalListview) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = isHorizoltalListview;
        // A spanCount of 0 or less becomes 1, so the grid code never takes a modulo by zero.
        if(spanCount <=0){
            this.spanCount =1;
        }
    }

    public SpacesItemDecorationListBox2(int space, int spanCount) {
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
                if(position == 0) {
                    outRect.top = space;
                }
                outRect.left = space;
                outRect.bottom = space;
                outRect.right = space;
            }
        } else {
            if (position >= 0) {
                int column = position % spanCount;

                // With space 8 and 4 columns, the left/right pairs are 8/2, 6/4, 4/6 and 2/8, so
                // every inner gap is 8.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;
                if (position < spanCount) { // top edge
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
