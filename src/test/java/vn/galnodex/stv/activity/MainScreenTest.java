/*
 * Robolectric tests of the main screen, driven through MainScreen's helpers with the StandInRule
 * server behind the app. They cover the start on the live tab, the bottom menu's mapping of items
 * to pager pages, the STV menu and back-key steps that end in an exit dialog, the search sheet
 * stopping live playback, the interactive button opening the hub, and a theme broadcast
 * recolouring the menu and the live dates. Each test starts the app afresh with MainScreen.start.
 */
package vn.galnodex.stv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.activity.MainScreen.back;
import static vn.galnodex.stv.activity.MainScreen.dialogAfter;
import static vn.galnodex.stv.activity.MainScreen.liveTab;
import static vn.galnodex.stv.activity.MainScreen.player;
import static vn.galnodex.stv.activity.MainScreen.playing;
import static vn.galnodex.stv.activity.MainScreen.plays;
import static vn.galnodex.stv.activity.MainScreen.shown;
import static vn.galnodex.stv.activity.MainScreen.tapRow;
import static vn.galnodex.stv.activity.MainScreen.tapTab;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.fragment.PlayerFragment;
import vn.galnodex.stv.fragment.SearchFragment;
import vn.galnodex.stv.fragment.TVFragmentKtx;
import vn.galnodex.stv.fragment.TabHomeFragment;
import vn.galnodex.stv.fragment.TabVideoFragment;
import vn.galnodex.stv.theme.ThemeList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** The fragment the pager shows at this page. */
    private static Fragment page(MainActivity main, int position) {
        // Looks the page up by the tag "f" + position, the form FragmentStateAdapter uses with
        // item ids. It waits until the page's view exists, so callers can compare the page with
        // the selected fragment.
        FragmentManager manager = main.getSupportFragmentManager();
        Fragment[] f = new Fragment[1];
        waitFor(() -> (f[0] = manager.findFragmentByTag("f" + position)) != null && f[0].getView() != null);
        // Returns whatever the last check found even if the wait ran out, so the result can be
        // null or a fragment without a view.
        return f[0];
    }

    @Test
    public void opensOnLiveTabAndBottomMenuShowsPagesInOrder() {
        MainActivity main = MainScreen.start();
        assertTrue("the splash stays behind the main screen", MainScreen.splash.isFinishing());
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        BottomNavigationView tabs = main.findViewById(R.id.tabMain);
        // Page 2 is the live page the app opens on.
        assertTrue(waitFor(() -> pager.getCurrentItem() == 2));
        PlayerFragment live = shown(liveTab(main).getChildFragmentManager(), PlayerFragment.class);
        // Only this prefix is checked, so any stream of the STV channel passes.
        String stv = standIn.server.baseUrl() + "media/live/stv/";
        assertTrue("the first channel plays", waitFor(() -> playing(live) != null && playing(live).startsWith(stv)));

        // These are parallel arrays: the menu item, the pager page it must select (the menu item
        // at that same index must be checked), and the type argument the page's TabVideoFragment
        // must carry. Null marks the home page, a TabHomeFragment. The live item is left out
        // because it opens a channel picker first.
        int[] items = {R.id.tabHome, R.id.tabVideo, R.id.tabNews, R.id.tabAudio};
        int[] pages = {0, 1, 3, 4};
        String[] types = {null, "video", "news", "audio"};
        for (int i = 0; i < items.length; i++) {
            tapTab(main, items[i]);
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(tabs.getMenu().getItem(pages[i]).isChecked());
            Fragment shown = page(main, pages[i]);
            // The selected fragment must be the very page shown, not just a fragment of the same
            // class.
            assertSame(shown, main.getSelectedFragment());
            if (types[i] == null) {
                assertTrue(shown instanceof TabHomeFragment);
            } else {
                assertTrue(shown instanceof TabVideoFragment);
                assertEquals(types[i], shown.requireArguments().getString("type"));
            }
        }

        // MainScreen.player gives null once the fragment's position is -1 or its view is gone, so
        // leaving page 2 must have released the live player.
        assertNull("the live player is let go off its page", player(live));

        tapTab(main, R.id.tabTV); // the live item asks for a channel first
        // While the picker is up, the pager stays on page 4, the audio page tapped last.
        assertEquals(4, pager.getCurrentItem());
        // Null accepts any newly shown dialog other than the loading spinner.
        Dialog picker = dialogAfter(null);
        RecyclerView channels = picker.findViewById(R.id.recyclerView);
        tapRow(channels, 0);
        // Picking row 0 must both close the picker and move the pager to the live page, and both
        // must hold at the same check.
        assertTrue(waitFor(() -> pager.getCurrentItem() == 2 && !picker.isShowing()));
        assertTrue(tabs.getMenu().findItem(R.id.tabTV).isChecked());
        assertTrue(page(main, 2) instanceof TVFragmentKtx);
        TVFragmentKtx tv = liveTab(main);
        // Reads tv.getPlayerFragment() on each check instead of the earlier live reference, and
        // requires its media address to be under the STV prefix.
        assertTrue(waitFor(() -> tv.getPlayerFragment() != null && playing(tv.getPlayerFragment()) != null
                && playing(tv.getPlayerFragment()).startsWith(stv)));
        // plays needs READY or ENDED with no player error, so a stream that fails to load fails
        // here.
        assertTrue("the chosen channel plays", plays(tv.getPlayerFragment()));
    }

    @Test
    public void stvMenuHomeAndBackStepsEndInExitDialog() {
        MainActivity main = MainScreen.start();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        BottomNavigationView tabs = main.findViewById(R.id.tabMain);
        assertTrue(waitFor(() -> pager.getCurrentItem() == 2));
        TVFragmentKtx tv = liveTab(main);
        // Waits for the live player so that the later check that it is let go means something.
        assertTrue(waitFor(() -> tv.getPlayerFragment() != null && player(tv.getPlayerFragment()) != null));
        PlayerFragment live = tv.getPlayerFragment();
        View menu = main.findViewById(R.id.layoutMenuSTV);

        main.findViewById(R.id.buttonSTV).performClick();
        assertTrue(waitFor(() -> menu.getVisibility() == View.VISIBLE));
        back(main); // closes the menu only
        // The pager has not moved off page 2.
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(2, pager.getCurrentItem());

        main.findViewById(R.id.buttonSTV).performClick();
        assertTrue(waitFor(() -> menu.getVisibility() == View.VISIBLE));
        // The menu's home button must move to page 0, hide the menu and check the home item, the
        // same state the home tab gives.
        main.findViewById(R.id.buttonMenuHome).performClick();
        assertTrue(waitFor(() -> pager.getCurrentItem() == 0 && menu.getVisibility() != View.VISIBLE));
        assertTrue(tabs.getMenu().findItem(R.id.tabHome).isChecked());
        assertSame(page(main, 0), main.getSelectedFragment());
        assertNull("the live player is let go", player(live));

        tapTab(main, R.id.tabNews);
        back(main); // another tab: back to home
        // Back from the news page lands on page 0, and both the selected fragment and the checked
        // item follow it.
        assertEquals(0, pager.getCurrentItem());
        assertSame(page(main, 0), main.getSelectedFragment());
        assertTrue(tabs.getMenu().findItem(R.id.tabHome).isChecked());

        back(main); // home: asks before leaving
        Dialog ask = dialogAfter(null);
        assertEquals(main.getString(R.string.exit_msg), ((TextView) ask.findViewById(R.id.textMessage)).getText().toString());
        ask.findViewById(R.id.buttonRight).performClick(); // no
        // Declining only dismisses the dialog, and the activity keeps running.
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        back(main);
        // Passing the first dialog makes the wait need a new one, since the dismissed dialog can
        // still be the latest one Robolectric recorded.
        Dialog again = dialogAfter(ask);
        again.findViewById(R.id.buttonLeft).performClick(); // yes
        assertTrue(main.isFinishing());
    }

    @Test
    public void actionBarSearchStopsLiveUntilClosedAndInteractiveOpensTheHub() {
        MainActivity main = MainScreen.start();
        TVFragmentKtx tv = liveTab(main);
        // The exact stream address is kept so that the resume check below can tell it is the same
        // stream.
        String hd = standIn.server.baseUrl() + "media/live/stv/hd.m3u8";
        assertTrue(waitFor(() -> tv.getPlayerFragment() != null && hd.equals(playing(tv.getPlayerFragment()))));
        PlayerFragment live = tv.getPlayerFragment();

        // While the search sheet is up, the live player must be dropped.
        main.findViewById(R.id.buttonSearch).performClick();
        SearchFragment search = shown(main.getSupportFragmentManager(), SearchFragment.class);
        assertNull("the live tab stops while the search is up", player(live));
        search.dismiss();
        // The same PlayerFragment reference must get a player again with the same address once the
        // sheet is dismissed.
        assertTrue("and plays again after", waitFor(() -> hd.equals(playing(live))));

        GeneralActivityV4.Companion.setInstance(null); // none kept open by an earlier test
        while (shadowOf(main).getNextStartedActivity() != null) ; // the permission request made at start
        main.findViewById(R.id.buttonInteractive).performClick();
        Intent hub = shadowOf(main).getNextStartedActivity();
        // Only the package of the started class is checked, so any activity under
        // vn.galnodex.istudio passes.
        assertTrue(hub != null && hub.getComponent().getClassName().startsWith("vn.galnodex.istudio."));
    }

    @Test
    public void themeChangeBroadcastRecoloursBottomMenuAndLiveDates() {
        MainActivity main = MainScreen.start();
        TVFragmentKtx tv = liveTab(main);
        ViewGroup dates = tv.requireView().findViewById(R.id.layoutListDate);
        // Waits for the five date entries. Child 4 is read below as today's entry.
        assertTrue(waitFor(() -> dates.getChildCount() == 5));
        int before = ThemeList.CURRENT_POSITION;
        // Picks a theme other than the current one, so the colours checked can only come from the
        // broadcast: if the current theme is 1 it uses 2, and otherwise 1.
        int theme = before == 1 ? 2 : 1;
        try {
            ThemeList.CURRENT_POSITION = theme; // what the settings' theme picker sets before it broadcasts
            // Setting the package limits delivery to this app's own receivers.
            main.sendBroadcast(new Intent("ACTION_CHANGE_THEME").setPackage(main.getPackageName()));
            waitFor(() -> true);
            int[] checked = {android.R.attr.state_checked};
            BottomNavigationView tabs = main.findViewById(R.id.tabMain);
            // The bottom menu's text colour for the checked state must equal the chosen theme's
            // entry.
            assertEquals(Color.parseColor(ThemeList.textTabMainSelected[theme]), tabs.getItemTextColor().getColorForState(checked, 0));
            TextView today = dates.getChildAt(4).findViewById(R.id.textDate);
            int[] selected = {android.R.attr.state_selected};
            // Today's date text in the selected state must take the chosen theme's colour.
            assertEquals(Color.parseColor(ThemeList.textListDateSelected[theme]), today.getTextColors().getColorForState(selected, 0));
        } finally {
            // Restored in finally, so a failed assertion can't leave the static theme index
            // changed for later tests.
            ThemeList.CURRENT_POSITION = before;
        }
    }
}
