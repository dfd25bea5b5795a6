/*
 * Spaces a horizontal row of items: the first item gets a leading gap, every item gets a trailing
 * gap, and top and bottom get half the gap each.
 */
package vn.galnodex.stv.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationHorizontal extends RecyclerView.ItemDecoration {

    private int spanCount = 2;
    private int space;

    public SpacesItemDecorationHorizontal(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;

        if(spanCount <=0){
            this.spanCount =1;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (position == 0) {
            outRect.left = space;
        }

        outRect.right = space;
        // Integer halving rounds down, so an odd space of 5 gives 2 above and 2 below.
        outRect.top = space/2;
        outRect.bottom = space/2;
    }
}
