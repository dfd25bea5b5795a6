package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.fragment.ContentScreens.find;
import static vn.galnodex.stv.fragment.ContentScreens.item;
import static vn.galnodex.stv.fragment.ContentScreens.settle;
import static vn.galnodex.stv.fragment.ContentScreens.shown;
import static vn.galnodex.stv.fragment.ContentScreens.startMain;

import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.app.AppUtil;
import vn.galnodex.stv.util.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class VideoBoxTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private VideoBoxDetailFragment open(MainActivity main, String id, String type) {
        AppUtil.INSTANCE.handleOnItemClick(main, item("{\"id\":\"" + id + "\",\"content_type\":\"" + type + "\"}"));
        return shown(main.getSupportFragmentManager(), VideoBoxDetailFragment.class);
    }

    /** Waits until a player other than the previous one plays in the box. */
    private static PlayerFragment playing(VideoBoxDetailFragment box, PlayerFragment previous) {
        waitFor(() -> box.getPlayerFragment() != previous && box.getPlayerFragment() != null
                && box.getPlayerFragment().getView() != null && media(box.getPlayerFragment()) != null);
        assertTrue("no new player", box.getPlayerFragment() != previous && box.getPlayerFragment() != null);
        return box.getPlayerFragment();
    }

    private static Player player(PlayerFragment fragment) {
        return ((PlayerView) fragment.requireView().findViewById(R.id.playerView)).getPlayer();
    }

    private static MediaItem media(PlayerFragment fragment) {
        Player p = player(fragment);
        return p == null ? null : p.getCurrentMediaItem();
    }

    /** The list row whose player frame holds this player's view. */
    private static int rowOf(RecyclerView list, PlayerFragment player) {
        for (ViewParent p = player.requireView().getParent(); p instanceof View; p = p.getParent()) {
            if (p.getParent() == list) return list.getChildAdapterPosition((View) p);
        }
        return -1;
    }

    @Test
    public void boxPlaysTheVisibleRowAndMovesOnAtTheEnd() {
        MainActivity main = startMain();
        VideoBoxDetailFragment box = open(main, "13", "video");
        RecyclerView list = box.requireView().findViewById(R.id.recyclerView);

        PlayerFragment first = playing(box, null);
        assertEquals(5, list.getAdapter().getItemCount()); // 13, then the older videos 14, 15, 16, 17
        assertEquals(standIn.server.baseUrl() + "media/video/13.mp4", media(first).localConfiguration.uri.toString());
        assertEquals(0, rowOf(list, first));
        assertTrue(SharedPreferencesManager.INSTANCE.existSavedNews(main, "13", 4));

        // the first video plays to its real end (the stand-in's ten seconds of silence), then the box moves on by itself
        Player firstPlayer = player(first);
        long[] seen = {0, C.TIME_UNSET}; // the position and the duration last seen while it played
        waitFor(() -> {
            if (firstPlayer.getPlaybackState() == Player.STATE_READY) {
                seen[0] = firstPlayer.getCurrentPosition();
                seen[1] = firstPlayer.getDuration();
            }
            return box.getPlayerFragment() != first;
        });
        assertTrue("the first video played to its end: " + seen[0] + " of " + seen[1] + " ms",
                seen[1] > 0 && seen[0] >= seen[1] - 1000);
        // the box scrolls on to row 1, which plays
        PlayerFragment second = playing(box, first);
        assertEquals(1, box.getPlayPosition());
        assertEquals(1, rowOf(list, second));
        assertTrue(media(second).localConfiguration.uri.toString()
                .startsWith(standIn.server.baseUrl() + "media/ytb/stvNoon1006/")); // 14 is a YouTube video
        assertTrue(SharedPreferencesManager.INSTANCE.existSavedNews(main, "14", 4));
        assertTrue("the YouTube video plays", waitFor(() -> player(second).getPlaybackState() == Player.STATE_READY));
    }

    /** The box's players: one at a time. */
    private static long players(VideoBoxDetailFragment box) {
        return box.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof PlayerFragment).count();
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void boxPlaysEachItemInTurnToItsEndAtAPhonesSize() {
        MainActivity main = startMain();
        VideoBoxDetailFragment box = open(main, "23", "audio");
        RecyclerView list = box.requireView().findViewById(R.id.recyclerView);
        String[] ids = {"23", "25", "24"}; // 23, then the older audio 25 and 24
        PlayerFragment previous = null;
        for (int row = 0; row < ids.length; row++) {
            PlayerFragment current = playing(box, previous);
            assertEquals(row, box.getPlayPosition());
            assertEquals(row, rowOf(list, current));
            assertEquals(standIn.server.baseUrl() + "media/audio/" + ids[row] + ".mp3",
                    media(current).localConfiguration.uri.toString());
            // it plays to its real end with no other player beside it, then the box moves on (after the last, it stops)
            Player p = player(current);
            long[] seen = {0, C.TIME_UNSET, 1};
            boolean last = row == ids.length - 1;
            waitFor(() -> {
                seen[2] = Math.max(seen[2], players(box));
                if (p.getPlaybackState() == Player.STATE_READY) {
                    seen[0] = p.getCurrentPosition();
                    seen[1] = p.getDuration();
                }
                return last ? p.getPlaybackState() == Player.STATE_ENDED : box.getPlayerFragment() != current;
            });
            assertTrue("item " + ids[row] + " played to its end: " + seen[0] + " of " + seen[1] + " ms",
                    seen[1] > 0 && seen[0] >= seen[1] - 1000);
            assertEquals("players at once", 1, seen[2]);
            previous = current;
        }
        settle();
        assertEquals(2, box.getPlayPosition());
        assertEquals(1, players(box));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void aTappedRowPlaysWhetherWholeInViewPartlyOrAboveThenTheBoxMovesOnFromIt() {
        MainActivity main = startMain();
        VideoBoxDetailFragment box = open(main, "17", "video");
        RecyclerView list = box.requireView().findViewById(R.id.recyclerView);
        PlayerFragment current = playing(box, null);
        // at a phone's size row 2 shows only in part below the playing row 0; its tap scrolls it into view, the last row
        // laid out, with row 1 whole above it
        assertTrue(list.getChildAt(1).getBottom() <= list.getHeight() && list.getChildAt(2).getBottom() > list.getHeight());
        int[] taps = {2, 1, 2};
        for (int tap = 0; tap < taps.length; tap++) {
            int row = taps[tap];
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            current = playing(box, current); // it starts once the scroll, if one is needed, has settled
            assertEquals(row, box.getPlayPosition());
            assertEquals(row, rowOf(list, current));
            assertEquals(1, players(box));
            // a row played before goes on from where it stopped
            if (tap == 2) assertTrue("row 2 started over", current.getStartPosition() > 0
                    && player(current).getCurrentPosition() >= current.getStartPosition());
        }
        // when the tapped row's video ends, the box moves on to the next rows, each scrolled into view, one player at a time
        for (int row = 3; row <= 4; row++) {
            PlayerFragment previous = current;
            long[] most = {1};
            waitFor(() -> {
                most[0] = Math.max(most[0], players(box));
                return box.getPlayerFragment() != previous;
            });
            current = playing(box, previous);
            assertEquals(row, box.getPlayPosition());
            assertEquals(row, rowOf(list, current));
            View shownRow = list.findViewHolderForAdapterPosition(row).itemView;
            assertTrue("row " + row + " in view", shownRow.getTop() >= 0 && shownRow.getBottom() <= list.getHeight());
            assertEquals("players at once", 1, most[0]);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void closingABoxJustAfterItOpensOrJustAfterAnItemEndsLeavesTheMainScreenRunning() {
        MainActivity main = startMain();
        AppUtil.INSTANCE.handleOnItemClick(main, item("{\"id\":\"23\",\"content_type\":\"audio\"}"));
        VideoBoxDetailFragment opened = null;
        // the clock stands still until the rows are in, so the first row's start, half a second after them, is to come
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            opened = find(main.getSupportFragmentManager(), VideoBoxDetailFragment.class);
            if (opened != null && ((RecyclerView) opened.requireView().findViewById(R.id.recyclerView)).getAdapter() != null) break;
        }
        opened.requireView().findViewById(R.id.buttonBack).performClick();
        settle();
        assertNull(find(main.getSupportFragmentManager(), VideoBoxDetailFragment.class));

        VideoBoxDetailFragment box = open(main, "23", "audio");
        PlayerFragment first = playing(box, null);
        waitFor(() -> box.getPlayerFragment() != first); // the item ended; the next starts half a second later
        box.requireView().findViewById(R.id.buttonBack).performClick();
        settle();
        assertNull(find(main.getSupportFragmentManager(), VideoBoxDetailFragment.class));
        assertFalse(main.isFinishing());
    }
}
