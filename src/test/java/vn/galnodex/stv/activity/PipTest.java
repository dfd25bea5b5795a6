/*
 * Robolectric tests of picture-in-picture on the main activity. Each test starts the app through
 * the splash on a device reported as supporting PiP, then drives the ActivityController through
 * userLeaving, pause and stop to stand for the Home key and for the window closing. The player
 * helper reads the player from the selected tab's PlayerView. playPauseAction hands the PiP
 * button's broadcast straight to its single registered receiver, so each toggle can be checked at
 * once with getPlayWhenReady.
 */
package vn.galnodex.stv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.util.SharedPreferencesManager;

/** Picture-in-picture when the user leaves the app from the live tab. */
@RunWith(RobolectricTestRunner.class)
public class PipTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceSupportsPip() {
        // Runs before each test, so the package manager reports PiP support from the start.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
    }

    /** The app started from its launcher; it opens on the live tab, playing the first channel. */
    private ActivityController<MainActivity> startApp() {
        // Clears any kept channel list and user, so each test starts like a fresh launch.
        DBManager.Companion.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] main = new Intent[1];
        assertTrue(waitFor(() -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null));
        // The main activity is built from the exact intent the splash started, not from a new one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main[0]).setup();
        // Returns only once the selected tab shows a player, which on a fresh start is the live
        // tab.
        assertTrue(waitFor(() -> player(controller.get()) != null));
        return controller;
    }

    /** The player of the selected tab; null when it has none. */
    private static Player player(MainActivity main) {
        Fragment tab = main.getSelectedFragment();
        // Any missing step (no selected tab, no view, or no PlayerView under the id) gives null
        // instead of an exception.
        View view = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.playerView);
        return view instanceof PlayerView ? ((PlayerView) view).getPlayer() : null;
    }

    /**
     * The PiP window's play/pause action: its broadcast, handed to the receiver the app registered for it at
     * once (delivering it through the looper would let the live player's own events run first).
     */
    private void playPauseAction(MainActivity main) {
        Intent action = new Intent("ACTION_VIDEO_PIP_ACTION_PAUSE").setPackage(app.getPackageName());
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(action);
        // Exactly one receiver must match, because zero or several would make the delivery below
        // wrong.
        assertEquals("the receiver for the PiP action", 1, receivers.size());
        receivers.get(0).onReceive(main, action);
    }

    @Test
    public void leavingFromLiveTabEntersPipWhosePlayPauseActionTogglesPlayback() {
        ActivityController<MainActivity> main = startApp();
        main.userLeaving().pause(); // Home pressed
        // Leaving from the live tab must put the activity into PiP.
        assertTrue(main.get().isInPictureInPictureMode());

        Player player = player(main.get());
        assertTrue(player.getPlayWhenReady());
        // Two calls on the same player turn playWhenReady off and then on again.
        playPauseAction(main.get());
        assertFalse(player.getPlayWhenReady());
        playPauseAction(main.get());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void noPipWithSettingOffOrAwayFromLiveTab() {
        ActivityController<MainActivity> main = startApp();
        // With the PiP setting off, leaving from the live tab must not enter PiP.
        SharedPreferencesManager.INSTANCE.setEnableVideoPiP(app, false);
        main.userLeaving();
        assertFalse(main.get().isInPictureInPictureMode());

        SharedPreferencesManager.INSTANCE.setEnableVideoPiP(app, true);
        BottomNavigationView tabs = main.get().findViewById(R.id.tabMain);
        // The setting is back on, but selecting menu item 0 moves off the live tab, so leaving
        // still must not enter PiP.
        tabs.setSelectedItemId(tabs.getMenu().getItem(0).getItemId()); // the home tab
        main.userLeaving();
        assertFalse(main.get().isInPictureInPictureMode());
    }

    @Test
    public void pipWindowShowsOnlyVideo_closingItStopsPlayback() {
        ActivityController<MainActivity> main = startApp();
        main.userLeaving().pause();
        // The test calls the mode callback itself with the current configuration. The bottom menu
        // and the action bar must then be hidden.
        main.get().onPictureInPictureModeChanged(true, app.getResources().getConfiguration());
        assertEquals(View.GONE, main.get().findViewById(R.id.tabMain).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.layoutActionbar).getVisibility());

        // A stop followed by leaving PiP stands for the window closing: playback must then be
        // paused and the bottom menu shown again.
        main.stop(); // the window closed
        main.get().onPictureInPictureModeChanged(false, app.getResources().getConfiguration());
        assertFalse(player(main.get()).getPlayWhenReady());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tabMain).getVisibility());
    }
}
