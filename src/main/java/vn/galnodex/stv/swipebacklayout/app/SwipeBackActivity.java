/*
 * Attaches a SwipeBackActivityHelper to a BaseActivity. The helper is built in onCreate, after the
 * superclass call, and is called again in onPostCreate. Every SwipeBackActivityBase method then
 * acts on the helper's SwipeBackLayout, and view lookups fall back to the helper when the activity
 * finds nothing.
 */
package vn.galnodex.stv.swipebacklayout.app;

import android.os.Bundle;
import android.view.View;

import vn.galnodex.stv.activity.BaseActivity;
import vn.galnodex.stv.swipebacklayout.SwipeBackLayout;
import vn.galnodex.stv.swipebacklayout.Utils;

/**
 * {@link android.app.Activity} whose content can be swiped away to finish it.
 * <p>
 * Basic usage
 * <p>
 * protected void onCreate(Bundle savedInstanceState) {
 * super.onCreate(savedInstanceState);
 * setContentView(R.layout.your_layout);
 * getSwipeBackLayout().setEnableGesture(true);
 * }
 */
public class SwipeBackActivity extends BaseActivity implements
        SwipeBackActivityBase {
    /**
     * Stays null until onCreate runs, so getSwipeBackLayout and the methods built on it need
     * onCreate to have run first.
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

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // The mHelper check covers lookups made before onCreate assigns it; in that case the
        // superclass result, possibly null, is returned.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return (T) v;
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
        // This runs Utils.convertActivityToTranslucent on this activity before the layout's
        // finishing scroll begins.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
