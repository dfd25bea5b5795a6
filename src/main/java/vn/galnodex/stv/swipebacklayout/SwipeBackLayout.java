package vn.galnodex.stv.swipebacklayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's swipe-back layout (root of swipeback_layout); the work is done by
 * vn.galnodex.istudio.swipebacklayout.SwipeBackLayout.
 */
public class SwipeBackLayout extends vn.galnodex.istudio.swipebacklayout.SwipeBackLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
