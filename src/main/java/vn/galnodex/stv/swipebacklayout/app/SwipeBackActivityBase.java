package vn.galnodex.stv.swipebacklayout.app;

import vn.galnodex.stv.swipebacklayout.SwipeBackLayout;

/**
 * Shared contract for both swipe-back activities, each of which forwards these calls to its
 * SwipeBackActivityHelper.
 */
public interface SwipeBackActivityBase {
    /**
     * Get SwipeBackLayout
     *
     * @return SwipeBackLayout
     */
    public SwipeBackLayout getSwipeBackLayout();

    /**
     * Sets whether the sliding effect is enabled
     *
     * @param enable true enables the sliding effect
     */
    public void setSwipeBackEnable(boolean enable);

    /**
     * Scrolls the content away to finish the Activity
     */
    public void scrollToFinishActivity();

}
