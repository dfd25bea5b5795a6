package vn.galnodex.istudio.swipebacklayout.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import vn.galnodex.istudio.swipebacklayout.SwipeBackLayout;

/**
 * Wires an activity to a SwipeBackLayout: onActivityCreate makes the window transparent and
 * creates the layout, onPostCreate (once the content is set) moves the content into it.
 */
public class SwipeBackActivityHelper {
    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // The content gets the theme's background back in attachToActivity; the window stays
        // clear so the activity below shows once the window is made translucent.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackground(null);
        mSwipeBackLayout = createSwipeBackLayout(mActivity);
    }

    /** The layout this helper puts around the activity's content. */
    protected SwipeBackLayout createSwipeBackLayout(Activity activity) {
        return new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
