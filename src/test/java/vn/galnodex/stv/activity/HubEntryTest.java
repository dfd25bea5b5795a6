package vn.galnodex.stv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4.TabMainFragmentV4;
import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.go.dradevia.app.DBGameManager;

/** The STV action bar's interactive button: the config from the game API, then the hub on its interactive tab. */
@RunWith(RobolectricTestRunner.class)
public class HubEntryTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @After
    public void closeHub() {
        // Clears the hub's static instance after each test, so a hub built by one test isn't seen
        // by the next.
        GeneralActivityV4.Companion.setInstance(null);
    }

    @Test
    public void interactiveButtonOpensHubOnInteractiveTab() {
        // The stored interactive config is cleared first, so the wait below only succeeds with a
        // config fetched during this start.
        DBGameManager.INSTANCE.itemInteractiveConfig(null);
        MainActivity main = HubApp.start();
        // the channel's config comes from the game API and names the hub's addresses
        assertTrue(waitFor(() -> DBGameManager.INSTANCE.getItemInteractiveConfig() != null));
        assertEquals(standIn.server.baseUrl(), DBGameManager.INSTANCE.getItemInteractiveConfig().getBaseUrl());
        assertTrue(main.findViewById(R.id.buttonInteractive).isShown());

        main.findViewById(R.id.buttonInteractive).performClick();
        GeneralActivityV4 hub = HubApp.openedHub(main);
        TabMainFragmentV4 tabs = HubApp.inFrame(hub, TabMainFragmentV4.class);
        assertTrue(waitFor(() -> tabs.getSelectedFragment() instanceof InteractiveLiveStreamFragment));
        ViewPager2 pager = tabs.requireView().findViewById(vn.galnodex.istudio.R.id.viewPager);
        assertEquals(5, pager.getAdapter().getItemCount());
        // Of the pager's 5 pages, index 2 is the interactive tab, and its tab button must show as
        // selected.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.requireView().findViewById(vn.galnodex.istudio.R.id.buttonTabInteractive).isSelected());
        assertEquals("son_la", tabs.getChannel());
    }
}
