/*
 * Spaces items in a StaggeredGridLayoutManager by view type. Items of type 2 share the gap between
 * spans, other items get a full gap on both sides, and every item gets a bottom gap. No top offset
 * is ever set.
 */
package vn.galnodex.stv.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacesItemDecorationGridMultipleViewType extends RecyclerView.ItemDecoration {

    private int spanCount = 2;
    private int space;
    private boolean isHorizoltalListview = false;

    public SpacesItemDecorationGridMultipleViewType(int space, int spanCount,boolean isHorizoltalListview) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = isHorizoltalListview;
        if(spanCount <=0){
            this.spanCount =1;
        }
    }

    public SpacesItemDecorationGridMultipleViewType(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = false;
        if(spanCount <=0){
            this.spanCount =1;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int viewType = -1;
        int spanIndex = -1;

        // View type and span index are read only under a staggered grid. With any other layout
        // manager both stay -1, and the item falls to the full-width branch.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            viewType = layoutManager.getItemViewType(view);
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view
                    .getLayoutParams()).getSpanIndex();
        }

        outRect.bottom = space;

        if (viewType == 2) {
            // The first span takes the gap on both sides and later spans take it only on their
            // right, so two type-2 items side by side are separated by one gap, not two.
            if (spanIndex == 0) {
                outRect.left = space;
                outRect.right = space;
            } else {
                outRect.left = 0;
                outRect.right = space;
            }
        } else {
            outRect.left = space;
            outRect.right = space;
        }
    }
}
