/*
 * Checks that a "news" notification tapped while the hub is showing its main tabs is handled by
 * the existing hub: the hub opens a separate "news" hub screen and its tab pager stays where it
 * was. The hub is driven through its own ActivityController so the test can send it to the
 * background and bring it back around the notification handler. HandleNotificationActivity's
 * forwarded intent is only checked for its target; the news screen is seen as an activity the
 * resumed hub starts.
 */
package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.v4.FeedScreens.shown;
import static vn.galnodex.istudio.v4.FeedScreens.started;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.HandleNotificationActivity;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.stv.StandInRule;

/** A tapped "news" notification while the hub's tabs are open: the hub comes forward and opens the news list. */
@RunWith(RobolectricTestRunner.class)
public class TabMainNotifyTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    @Test
    public void newsNotificationOpensTheNewsListAndLeavesTheTab() {
        MainActivity.Companion.setInstance(false); // in the STV app the module's own main screen isn't running
        Intent main = new Intent(RuntimeEnvironment.getApplication(), GeneralActivityV4.class).putExtra("type", "TYPE_MAIN");
        // Kept as a controller so the test can pause, stop and restart this same hub screen.
        ActivityController<GeneralActivityV4> hub = Robolectric.buildActivity(GeneralActivityV4.class, main).setup();
        TabMainFragmentV4 tabs = shown(hub.get().getSupportFragmentManager(), TabMainFragmentV4.class);
        ViewPager2 pager = tabs.requireView().findViewById(R.id.viewPager);
        // An adapter on the pager shows the tabs have been built.
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        // Paused and stopped, the hub is in the background when the notification is tapped.
        hub.pause().stop();

        Intent tap = new Intent(RuntimeEnvironment.getApplication(), HandleNotificationActivity.class)
                .putExtra("type_show_notify", "news");
        HandleNotificationActivity handler = Robolectric.buildActivity(HandleNotificationActivity.class, tap).setup().get();
        // started returns the intent the handler started; it has to target the hub.
        Intent forward = started(handler);
        assertEquals(GeneralActivityV4.class.getName(), forward.getComponent().getClassName());
        // The stopped hub is restarted rather than a new one created, so the screen already
        // holding the tabs is the one that comes forward.
        hub.restart().start().resume();

        // The resumed hub starts another GeneralActivityV4 of type "news" instead of switching its
        // own content.
        Intent list = started(hub.get());
        assertNotNull("no screen opened", list);
        assertEquals(GeneralActivityV4.class.getName(), list.getComponent().getClassName());
        assertEquals("news", list.getStringExtra("type"));
        // Index 0 means the pager did not move to another tab.
        assertEquals("the tab stays", 0, pager.getCurrentItem());
    }
}
