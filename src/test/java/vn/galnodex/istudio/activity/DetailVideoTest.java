/*
 * Drives DetailVideoActivity under Robolectric against the StandInRule server. Each test opens the
 * screen with an ItemNews of content type video, then polls with waitFor until the load shows the
 * title, the PlayerFragment's media item and the RelateNewsFragment list. FeedScreens.HubState
 * puts the hub's shared state back around each test. The open and playing helpers serve every
 * test: open builds the activity through setup, and playing reads back the URI the player was
 * given, so assertions can compare full URLs. A refused id takes the error-dialog path and its
 * retry.
 */
package vn.galnodex.istudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.v4.FeedScreens.shown;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.fragment.PlayerFragment;
import vn.galnodex.istudio.fragment.RelateNewsFragment;
import vn.galnodex.istudio.model.ItemNews;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.stv.StandInRule;

/** A hub video (DetailVideoActivity: v2/video/detail), its player (PlayerFragment) and related videos (RelateNewsFragment). */
@RunWith(RobolectricTestRunner.class)
public class DetailVideoTest {
    /**
     * Its server's baseUrl prefixes every media URL the tests expect, so a played file is checked
     * as baseUrl plus its path.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    /**
     * Resets the hub's static state before and after each test, because statics outlive a single
     * test.
     */
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();


    /** The screen as GeneralUtils.goDetailNewsActivity opens it for a list's video item. */
    private static DetailVideoActivity open(String id) {
        ItemNews item = new ItemNews();
        item.setId(id);
        // The content type marks the item as a video, the kind of item this screen shows.
        item.setContentType("video");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailVideoActivity.class);
        // The item travels under the "data" extra. setup runs the activity through create, start
        // and resume, so its fragments are attached before a test looks for them.
        intent.putExtra("data", item);
        return Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
    }

    /**
     * Returns the current media item's URI as a string, or null while the player or its item is
     * not there yet, so waitFor can poll it without its own null checks.
     */
    private static String playing(PlayerFragment player) {
        ExoPlayer exo = player.getPlayer();
        return exo == null || exo.getCurrentMediaItem() == null ? null
                : String.valueOf(exo.getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void videoPlaysItsFileAndListsTheOtherVideos() {
        DetailVideoActivity screen = open("v2");
        TextView title = screen.findViewById(R.id.textTitle);
        // The title arrives only after the server answers, so it is polled rather than read once.
        assertTrue(waitFor(() -> title.getText().toString().equals("Hậu trường chương trình đố vui")));
        assertEquals("Ê-kíp chuẩn bị cho đêm đố vui.", ((TextView) screen.findViewById(R.id.textDescription)).getText().toString());

        PlayerFragment player = shown(screen.getSupportFragmentManager(), PlayerFragment.class);
        // Waits for any item first, so the exact URL comparison below runs on a loaded item.
        assertTrue(waitFor(() -> playing(player) != null));
        assertEquals(standIn.server.baseUrl() + "media/hub/v2.mp4", playing(player));
        // STATE_READY means the player has buffered enough to play the file.
        assertTrue("the video plays", waitFor(() -> player.getPlayer() != null && player.getPlayer().getPlaybackState() == Player.STATE_READY));

        RelateNewsFragment related = shown(screen.getSupportFragmentManager(), RelateNewsFragment.class);
        RecyclerView list = related.requireView().findViewById(R.id.recyclerView);
        // Three related items: the other videos, without the one on screen.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // A related page shorter than a full page is the last one, so load-more is switched off
        // after the first fetch.
        assertFalse("a short related page is the last", screen.getLoadMoreAble());
    }

    @Test
    public void relatedVideoTapPlaysThatVideoInPlace() {
        DetailVideoActivity screen = open("v2");
        PlayerFragment player = shown(screen.getSupportFragmentManager(), PlayerFragment.class);
        RelateNewsFragment related = shown(screen.getSupportFragmentManager(), RelateNewsFragment.class);
        RecyclerView list = related.requireView().findViewById(R.id.recyclerView);
        // The row at position 1 must be bound before it can be clicked, so the test waits for its
        // view holder.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        // newest first without v2: v1, v3, v4
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        TextView title = screen.findViewById(R.id.textTitle);
        assertTrue(waitFor(() -> title.getText().toString().equals("Mộc Châu nhìn từ trên cao")));
        // Position 1 is v3 in the order v1, v3, v4, so the player must switch to v3's HLS stream.
        assertTrue(waitFor(() -> (standIn.server.baseUrl() + "media/hub/v3.m3u8").equals(playing(player))));
        // The same PlayerFragment instance is still shown, so the tap reuses the player rather
        // than opening another screen.
        assertEquals("the same player plays it", player, shown(screen.getSupportFragmentManager(), PlayerFragment.class));
    }

    @Test
    public void missingVideoShowsTheServersMessageAndRetryAsksAgain() {
        // The server refuses v404, so the screen shows the server's message in a dialog.
        DetailVideoActivity screen = open("v404");
        Dialog refused = FeedScreens.dialogWith("Video không tồn tại hoặc đã bị gỡ");
        assertNotNull(refused);
        // buttonRight is the retry: it closes the dialog and asks again, which fails the same way
        // and shows a second dialog.
        refused.findViewById(R.id.buttonRight).performClick();
        assertFalse(refused.isShowing());
        Dialog again = FeedScreens.dialogWith("Video không tồn tại hoặc đã bị gỡ");
        assertNotNull("the retry asked again", again);
        // assertNotSame shows this is a new dialog from the retry, not the first one found again.
        assertNotSame(refused, again);
        // No player is created while the video is missing.
        assertNull(screen.getPlayerFragment());
    }
}
