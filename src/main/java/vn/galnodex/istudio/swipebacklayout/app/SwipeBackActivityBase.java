package vn.galnodex.istudio.swipebacklayout.app;

import vn.galnodex.istudio.swipebacklayout.SwipeBackLayout;

/**
 * What both swipe-back activities offer; each forwards the calls to its SwipeBackActivityHelper's
 * SwipeBackLayout.
 */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    /** Sets whether the content can be swiped away. */
    void setSwipeBackEnable(boolean enable);

    /** Slides the content away and finishes the activity. */
    void scrollToFinishActivity();
}
