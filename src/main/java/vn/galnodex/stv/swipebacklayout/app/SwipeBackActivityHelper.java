/*
 * Swipe-back helper whose layout comes from the app's swipeback_layout binding instead of the base
 * class's own.
 */
package vn.galnodex.stv.swipebacklayout.app;

import android.app.Activity;
import android.view.LayoutInflater;

import vn.galnodex.stv.databinding.SwipebackLayoutBinding;
import vn.galnodex.stv.swipebacklayout.SwipeBackLayout;

/**
 * vn.galnodex.istudio.swipebacklayout.app.SwipeBackActivityHelper with the app's layout,
 * inflated from swipeback_layout.
 */
public class SwipeBackActivityHelper extends vn.galnodex.istudio.swipebacklayout.app.SwipeBackActivityHelper {
    public SwipeBackActivityHelper(Activity activity) {
        super(activity);
    }

    @Override
    protected SwipeBackLayout createSwipeBackLayout(Activity activity) {
        // The binding's root is the app's SwipeBackLayout, which getSwipeBackLayout relies on when
        // it casts the base class's layout back to that type.
        return SwipebackLayoutBinding.inflate(LayoutInflater.from(activity)).getRoot();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return (SwipeBackLayout) super.getSwipeBackLayout();
    }
}
