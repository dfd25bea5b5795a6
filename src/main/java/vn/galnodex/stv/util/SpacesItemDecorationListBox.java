/*
 * Adds only vertical spacing to RecyclerView items; left and right are never set, so they stay
 * zero. With one span, the horizontal flag chooses between top and bottom gaps or a bottom gap
 * alone. In a grid the first row also gets a top gap.
 */
package vn.galnodex.stv.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationListBox extends RecyclerView.ItemDecoration {

    private int spanCount = 2;
    private int space;
    private boolean isHorizoltalListview = false;

    public SpacesItemDecorationListBox(int space, int spanCount,boolean isHorizoltalListview) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = isHorizoltalListview;
        if(spanCount <=0){
            this.spanCount =1;
        }
    }

    public SpacesItemDecorationListBox(int space, int spanCount) {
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
                outRect.top = space;
                outRect.bottom = space;
            } else {
                outRect.bottom = space;
            }
        } else {
            if (position >= 0) {
                int column = position % spanCount;

                // Positions below spanCount form the first row, such as 0 and 1 with 2 spans, and
                // only they get the top gap.
                if (position < spanCount) { // top edge
                    outRect.top = space;
                }

                outRect.bottom = space;
            } else {
                // -1, the no-position value, gets zero top and bottom.
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
