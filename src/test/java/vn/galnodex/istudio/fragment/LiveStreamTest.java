package vn.galnodex.istudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.fragment.LiveTab.playing;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.tricks.InfiniteViewPager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.v4Interactive.InteractivePlayerFragment;
import vn.galnodex.stv.StandInRule;

/**
 * The hub's live tab (InteractiveLiveStreamFragment with InteractivePlayerFragment): it plays the stream the
 * interactive config names, under the config's slides, and after a playback error it builds the player again on
 * the same stream (the stand-in serves no media, so every load fails).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final LiveTab tab = new LiveTab();

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void liveTabPlaysTheConfigStreamUnderItsSlides() {
        tab.open();
        InteractivePlayerFragment player = tab.player();
        String stream = standIn.server.baseUrl() + "media/live/son_la/index.m3u8";
        assertTrue("the live tab never played the config's stream", waitFor(() -> stream.equals(playing(player))));

        SliderLayout slides = player.requireView().findViewById(R.id.sliderLayout);
        assertEquals(View.VISIBLE, slides.getVisibility());
        assertEquals(2, ((InfiniteViewPager) slides.getChildAt(0)).getRealCount());
    }

    @Test
    public void anErrorStartsThePlayerAgainOnTheSameStream() {
        tab.open();
        InteractivePlayerFragment player = tab.player();
        String stream = standIn.server.baseUrl() + "media/live/son_la/index.m3u8";
        assertTrue(waitFor(() -> stream.equals(playing(player))));
        ExoPlayer first = player.getPlayer();
        PlaybackException[] failed = {first.getPlayerError()};
        first.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                failed[0] = error;
            }
        });
        assertTrue("no new player after the error", waitFor(() -> player.getPlayer() != null && player.getPlayer() != first));
        assertNotNull("the player was replaced without an error", failed[0]);
        assertTrue(waitFor(() -> stream.equals(playing(player))));
    }
}
