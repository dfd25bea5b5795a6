/*
 * Tests the live player's controls on a main screen started by MainScreen. The first test picks a
 * channel from the TV tab's sheet and waits for its YouTube link to play through the extractor. It
 * then hands the player a playback error so the next link takes over, and picks the first quality
 * entry to go back. The second test sets the resize mode from a sheet, toggles full screen (the
 * player moves into a dialog and back, with orientation switching between landscape and portrait)
 * and drives the volume seek bar against AudioManager. livePlayer and pick hold the shared steps
 * of waiting for playback and picking from a sheet.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.activity.MainScreen.dialogAfter;
import static vn.galnodex.stv.activity.MainScreen.eachTaskUntil;
import static vn.galnodex.stv.activity.MainScreen.liveTab;
import static vn.galnodex.stv.activity.MainScreen.playing;
import static vn.galnodex.stv.activity.MainScreen.plays;
import static vn.galnodex.stv.activity.MainScreen.rows;
import static vn.galnodex.stv.activity.MainScreen.tapRow;
import static vn.galnodex.stv.activity.MainScreen.tapTab;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import androidx.media3.common.PlaybackException;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.MainScreen;
import vn.galnodex.stv.adapter.SimpleListviewAdapterKtx;

/** The live player's controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Waits for 16 rows in the live tab's list and for the tab's player to report a playing link,
     * then returns that player.
     */
    private static PlayerFragment livePlayer(MainActivity main) {
        TVFragmentKtx tv = liveTab(main);
        rows(tv.requireView(), R.id.recyclerView, 16);
        assertTrue(waitFor(() -> tv.getPlayerFragment() != null && playing(tv.getPlayerFragment()) != null));
        return tv.getPlayerFragment();
    }

    /** Taps a control and picks the entry at position in the list sheet it opens. */
    private static void pick(PlayerView view, int control, int position) {
        view.findViewById(control).performClick();
        Dialog sheet = dialogAfter(null);
        RecyclerView entries = sheet.findViewById(R.id.recyclerView);
        tapRow(entries, position);
    }

    @Test
    public void youtubeLinkPlaysThroughTheExtractorThenAFailingLinkGivesWayAndQualityListPicks() {
        MainActivity main = MainScreen.start();
        TVFragmentKtx tv = liveTab(main);
        rows(tv.requireView(), R.id.recyclerView, 16);
        tapTab(main, R.id.tabTV);
        // Tapping the TV tab opens a sheet of channels, and row 2 is picked from it.
        tapRow(dialogAfter(null).findViewById(R.id.recyclerView), 2); // the channel that also streams on YouTube
        String youtube = standIn.server.baseUrl() + "media/ytb/stvNoon1006/22.mp4"; // the stream list's best up to 720p
        String hd = standIn.server.baseUrl() + "media/live/stv-youtube/hd.m3u8";
        assertTrue("the YouTube link comes first, through the extractor",
                eachTaskUntil(() -> tv.getPlayerFragment() != null && youtube.equals(playing(tv.getPlayerFragment()))));
        PlayerFragment player = tv.getPlayerFragment();
        assertTrue("the YouTube stream plays", plays(player));
        // a load error on that link (the stand-in serves its streams, so the player's listener is handed one)
        player.onPlayerError(new PlaybackException("Response code: 404", null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS));
        assertTrue("the next link plays", waitFor(() -> hd.equals(playing(player))));
        assertTrue(plays(player));

        PlayerView view = player.requireView().findViewById(R.id.playerView);
        view.findViewById(R.id.buttonSelectQuality).performClick();
        Dialog sheet = dialogAfter(null);
        RecyclerView entries = sheet.findViewById(R.id.recyclerView);
        // The quality list has two entries, the YouTube link at 0 and the HD link at 1; position 1
        // is marked because the HD link is now playing.
        assertEquals(2, entries.getAdapter().getItemCount());
        assertEquals(1, ((SimpleListviewAdapterKtx) entries.getAdapter()).getPositionSelected());
        tapRow(entries, 0);
        // Picking an entry closes the sheet, and the player then switches back to the YouTube
        // link.
        assertFalse(sheet.isShowing());
        assertTrue(eachTaskUntil(() -> youtube.equals(playing(player))));
        assertTrue(plays(player));
    }

    @Test
    public void resizeModeFullScreenAndVolume() {
        MainActivity main = MainScreen.start();
        PlayerFragment player = livePlayer(main);
        PlayerView view = player.requireView().findViewById(R.id.playerView);

        pick(view, R.id.buttonResizeMode, 1);
        // Entry 1 of the resize sheet sets RESIZE_MODE_FILL on the player view.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.getResizeMode());

        View fullScreen = view.findViewById(R.id.buttonFullScreen);
        fullScreen.performClick();
        Dialog full = dialogAfter(null);
        // In full screen the player view's root is the dialog's decor view, so the view itself
        // moved into the dialog's window.
        assertSame(full.getWindow().getDecorView(), view.getRootView());
        assertTrue(fullScreen.isSelected());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        fullScreen.performClick();
        assertFalse(full.isShowing());
        // Leaving full screen puts the same view back into framePlayer and returns the activity to
        // portrait.
        assertSame(player.requireView().findViewById(R.id.framePlayer), view.getParent());
        assertFalse(fullScreen.isSelected());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());

        SeekBar volume = view.findViewById(R.id.seekBarVolume);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The seek bar's maximum equals the music stream's maximum, so progress maps one to one
        // onto volume steps: progress 3 gives stream volume 3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
