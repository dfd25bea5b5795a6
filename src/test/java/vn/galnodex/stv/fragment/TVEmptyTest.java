/*
 * Checks the live TV tab when the server has less to give: a channel whose programme has been
 * deleted, and no channels at all at start. Both tests use MainScreen's helpers and edit the
 * server data held by the rule. They poll with waitFor for the player, the notice text or the
 * toast.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.activity.MainScreen.dialogAfter;
import static vn.galnodex.stv.activity.MainScreen.liveTab;
import static vn.galnodex.stv.activity.MainScreen.playing;
import static vn.galnodex.stv.activity.MainScreen.rows;
import static vn.galnodex.stv.activity.MainScreen.tapRow;
import static vn.galnodex.stv.activity.MainScreen.tapTab;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.MainScreen;

@RunWith(RobolectricTestRunner.class)
public class TVEmptyTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void channelWithoutProgrammeSaysSoAndStillPlays() {
        MainActivity main = MainScreen.start();
        TVFragmentKtx tv = liveTab(main);
        // The first channel's 16 rows must be in before programme 2 is deleted, so only the later
        // pick is affected.
        RecyclerView schedule = rows(tv.requireView(), R.id.recyclerView, 16);
        standIn.server.delete("programme", "2");

        tapTab(main, R.id.tabTV);
        Dialog picker = dialogAfter(null);
        // Picker row 1 still starts its radio stream even though it has no programme.
        tapRow(picker.findViewById(R.id.recyclerView), 1);
        String radio = standIn.server.baseUrl() + "media/live/radio/stream.mp3";
        assertTrue(waitFor(() -> tv.getPlayerFragment() != null && radio.equals(playing(tv.getPlayerFragment()))));
        TextView notify = tv.requireView().findViewById(R.id.textNotify);
        assertTrue(waitFor(() -> notify.getVisibility() == View.VISIBLE));
        assertEquals(main.getString(R.string.msg_schedule_not_data), notify.getText().toString());
        // The schedule list is left empty: 0 rows where there were 16 before.
        assertEquals(0, schedule.getAdapter().getItemCount());
    }

    @Test
    public void noChannelAtStartSaysSoAndPlaysNothing() {
        // The channels are deleted before the activity starts, so the very first load finds none.
        standIn.server.delete("channel", null);
        MainActivity main = MainScreen.start();
        // The app shows its connection-failure toast, creates no player, and never gives the
        // schedule list an adapter.
        assertTrue(waitFor(() -> "Không kết nối được đến server. Vui lòng thử lại".equals(ShadowToast.getTextOfLatestToast())));
        TVFragmentKtx tv = liveTab(main);
        assertNull(tv.getPlayerFragment());
        assertNull(((RecyclerView) tv.requireView().findViewById(R.id.recyclerView)).getAdapter());
    }
}
