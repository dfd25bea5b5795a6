/*
 * Holds two tests of the hub's live tab, each opened through a LiveTab. The first waits until the
 * player's current item is the StandInRule server's index.m3u8 and the player reaches STATE_READY
 * with no error. It then expects the slider hidden with two real pages. The second saves a test
 * flag and a stream that the server answers with HTTP 404. It then expects the first ExoPlayer to
 * report that status, a different player object to take its place on the same URL, and the slides
 * visible. close in @After tears the hub down between tests.
 */
package vn.galnodex.istudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.fragment.LiveTab.playing;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Context;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.tricks.InfiniteViewPager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4Interactive.InteractivePlayerFragment;
import vn.galnodex.stv.StandInRule;

/**
 * The hub's live tab (InteractiveLiveStreamFragment with InteractivePlayerFragment): it plays the stream the
 * interactive config names, the config's slides standing in for it while it doesn't play, and after a playback
 * error it builds the player again on the same stream (a stream the stand-in doesn't serve, set as the hub's test stream, fails every load).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * JUnit builds a new test instance per test method, so each test gets its own LiveTab and hub.
     */
    private final LiveTab tab = new LiveTab();

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void liveTabPlaysTheConfigStreamAndKeepsItsSlidesForWhenItFails() {
        tab.open();
        InteractivePlayerFragment player = tab.player();
        String stream = standIn.server.baseUrl() + "media/live/son_la/index.m3u8";
        // playing returns null until a media item with a URI is set, so the equals check stays
        // false until the config's stream is loaded.
        assertTrue("the live tab never played the config's stream", waitFor(() -> stream.equals(playing(player))));
        assertTrue("the stream plays", waitFor(() -> player.getPlayer() != null && player.getPlayer().getPlayerError() == null
                && player.getPlayer().getPlaybackState() == Player.STATE_READY));

        SliderLayout slides = player.requireView().findViewById(R.id.sliderLayout);
        assertEquals(View.GONE, slides.getVisibility());
        // The slider's first child is the InfiniteViewPager, whose real count must be 2 even while
        // the slider is hidden.
        assertEquals(2, ((InfiniteViewPager) slides.getChildAt(0)).getRealCount());
    }

    @Test
    public void anErrorStartsThePlayerAgainOnTheSameStream() {
        String stream = standIn.server.baseUrl() + "media/live/son_la/offline.m3u8"; // named by nothing: HTTP 404
        Context app = RuntimeEnvironment.getApplication();
        // Both preferences are saved before tab.open, so the hub already finds the test stream
        // when it builds its first player.
        SharedPreferencesManager.INSTANCE.saveIsTest(app, true);
        SharedPreferencesManager.INSTANCE.saveUrlStream(app, stream);
        tab.open();
        InteractivePlayerFragment player = tab.player();
        assertTrue(waitFor(() -> stream.equals(playing(player))));
        ExoPlayer first = player.getPlayer();
        // The array starts with any error the first player already holds, since the load may fail
        // before the listener is added. The listener records a later error.
        PlaybackException[] failed = {first.getPlayerError()};
        first.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                failed[0] = error;
            }
        });
        // A replacement is found by identity: a new ExoPlayer object, not a state change of the
        // old one.
        assertTrue("no new player after the error", waitFor(() -> player.getPlayer() != null && player.getPlayer() != first));
        assertNotNull("the player was replaced without an error", failed[0]);
        // The cause must be an HttpDataSource.InvalidResponseCodeException. Any other cause makes
        // the cast throw, which fails the test.
        assertEquals(404, ((HttpDataSource.InvalidResponseCodeException) failed[0].getCause()).responseCode);
        assertEquals("the slides stand in", View.VISIBLE, player.requireView().findViewById(R.id.sliderLayout).getVisibility());
        // The rebuilt player must name the same failing URL again.
        assertTrue(waitFor(() -> stream.equals(playing(player))));
    }
}
