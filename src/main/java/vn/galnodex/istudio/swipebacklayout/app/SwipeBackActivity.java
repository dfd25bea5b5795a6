/*
 * Hosts the swipe-back gesture in an activity by handing the work to a SwipeBackActivityHelper.
 * The helper is created and told of creation in onCreate, then told again in onPostCreate. Every
 * swipe-back call goes through the helper's layout, so onCreate must have run before any of them.
 */
package vn.galnodex.istudio.swipebacklayout.app;

import android.os.Bundle;
import android.view.View;

import vn.galnodex.istudio.activity.BaseActivity;
import vn.galnodex.istudio.swipebacklayout.SwipeBackLayout;
import vn.galnodex.istudio.swipebacklayout.Utils;

public class SwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {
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

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        // The mHelper null check lets lookups that run before onCreate assigns the helper fall
        // back cleanly to the plain result. The helper is only asked when the normal lookup finds
        // nothing.
        if (view == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return view;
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
        // The activity is passed to Utils.convertActivityToTranslucent before the layout starts
        // its finishing scroll. The preference variant skips this step.
        Utils.convertActivityToTranslucent(SwipeBackActivity.this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
