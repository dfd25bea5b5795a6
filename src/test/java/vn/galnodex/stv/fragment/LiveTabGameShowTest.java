/*
 * Takes the app from its splash into the main screen, waits until the pager is on page 2 and the
 * game manager holds an interactive config, then turns play-home on and pauses and resumes the
 * activity. Once the live tab has joined the socket's "/interactive" namespace, the test pushes a
 * "show" event for one channel and checks that the question fragment shows its title. It then
 * pushes a "win" event for channel "all" and checks that the effect fragment carries the message
 * and the win type. The activity controller is kept in a field so the @After method can tear it
 * down.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vn.galnodex.istudio.fragment.EffectFragment;
import vn.galnodex.standin.SocketServer;
import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.HubApp;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.SplashActivity;
import vn.go.dradevia.app.DBGameManager;
import vn.go.dradevia.gameShow.GameIOFragment;

/**
 * The game show over the STV app's own live tab (TVFragmentKtx), where the interactive config lets it play
 * (play_home): a question of the game socket opens over the schedule, and a result for everyone shows its effect.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTabGameShowTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Kept as a field so close() can pause, stop and destroy the activity even when an assertion
     * fails partway; it stays null if the test fails before the main screen is built.
     */
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void aQuestionAndAWinShowOverTheLiveTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the started intent, since a lambda can
        // only capture effectively final locals; waitFor polls until the splash has started its
        // next activity.
        assertTrue(waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        ViewPager2 pages = main.get().findViewById(R.id.viewPager);
        // Waits for the adapter and for page 2 before the config is read or changed.
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getCurrentItem() == 2));
        assertTrue("no interactive config", waitFor(() -> DBGameManager.INSTANCE.getItemInteractiveConfig() != null));
        // the channel's config lets the game show play on the app's own screens
        DBGameManager.INSTANCE.getItemInteractiveConfig().setPlayHome(true);
        // The pause and resume give the fragments a fresh resume pass after the flag is set; the
        // wait below then requires the live tab to have added its socket and at least one client
        // on "/interactive".
        main.pause().resume();
        TVFragmentKtx tv = HubApp.shown(main.get().getSupportFragmentManager(), TVFragmentKtx.class);
        SocketServer socket = standIn.server.socket();
        assertTrue("the live tab never listened to the game", waitFor(() -> tv.isAddSocket() && socket.clients("/interactive") >= 1));

        // The event names a single channel and carries a game id, title, placeholder and a
        // 20-second countdown; only the title is checked below.
        socket.emit("game", "{\"type\":\"game\",\"key\":\"show\",\"channel\":\"son_la\",\"data\":{\"game_id\":\"9\","
                + "\"title\":\"Ai hát bài này?\",\"placeholder\":\"Tên ca sĩ\",\"countdown_time\":20}}");
        GameIOFragment game = HubApp.shown(tv.getChildFragmentManager(), GameIOFragment.class);
        // The fragment can be shown before its item is filled in, so the title is read only once
        // getItemObj is non-null.
        assertTrue(waitFor(() -> game.getItemObj() != null));
        assertEquals("Ai hát bài này?", ((TextView) game.requireView().findViewById(vn.go.dradevia.R.id.textTitle)).getText().toString());

        // Channel "all" instead of a channel name, so the win must reach whatever channel the tab
        // shows.
        socket.emit("game", "{\"type\":\"game\",\"key\":\"win\",\"channel\":\"all\",\"message\":\"Đáp án: Sơn Tùng\"}");
        EffectFragment effect = HubApp.shown(tv.getChildFragmentManager(), EffectFragment.class);
        assertNotNull(effect);
        assertEquals("Đáp án: Sơn Tùng", effect.getMsg());
        // The "type" argument must equal the companion's win constant, not just any effect type.
        assertEquals(EffectFragment.Companion.getTYPE_EFFECT_WIN(), effect.requireArguments().getInt("type"));
    }
}
