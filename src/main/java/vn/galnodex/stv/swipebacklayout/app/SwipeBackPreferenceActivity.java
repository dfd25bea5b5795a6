/*
 * Gives a PreferenceActivity the same swipe-to-finish wiring. A SwipeBackActivityHelper is created
 * in onCreate and called in onPostCreate. The SwipeBackActivityBase methods act on its
 * SwipeBackLayout, and view lookups fall back to the helper when the activity finds no view.
 */
package vn.galnodex.stv.swipebacklayout.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import vn.galnodex.stv.swipebacklayout.SwipeBackLayout;

/**
 * {@link android.preference.PreferenceActivity} whose content can be swiped away to finish it.
 */
public class SwipeBackPreferenceActivity extends PreferenceActivity implements
        SwipeBackActivityBase {

    /**
     * Assigned in onCreate, so any call that reaches getSwipeBackLayout before then dereferences
     * null.
     */
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Starts the layout's finishing scroll directly, with no Utils call before it.
        getSwipeBackLayout().scrollToFinishActivity();
    }

}
