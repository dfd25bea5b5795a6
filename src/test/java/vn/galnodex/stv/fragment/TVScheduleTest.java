/*
 * Checks the live tab's schedule list. It covers which rows show as live, replayable or neither,
 * what tapping each one plays, and picking a past day from the date chips or the date picker. It
 * also covers switching channel through the picker dialog. The helpers read the list, its
 * ScheduleAdapter items and the chip row from the TVFragmentKtx view. pickChannel opens the picker
 * and waits for all three logos before tapping. Tests compare the player's URL with paths on the
 * rule's server, built from the date and the row's start time.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.activity.MainScreen.all;
import static vn.galnodex.stv.activity.MainScreen.dialogAfter;
import static vn.galnodex.stv.activity.MainScreen.liveTab;
import static vn.galnodex.stv.activity.MainScreen.playing;
import static vn.galnodex.stv.activity.MainScreen.plays;
import static vn.galnodex.stv.activity.MainScreen.rows;
import static vn.galnodex.stv.activity.MainScreen.shown;
import static vn.galnodex.stv.activity.MainScreen.tapRow;
import static vn.galnodex.stv.activity.MainScreen.tapTab;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.MainScreen;
import vn.galnodex.stv.adapter.ScheduleAdapter;
import vn.galnodex.stv.model.ItemSchedule;

@RunWith(RobolectricTestRunner.class)
public class TVScheduleTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private static RecyclerView schedule(TVFragmentKtx tv, int rows) {
        return rows(tv.requireView(), R.id.recyclerView, rows);
    }

    /**
     * Reads the adapter's own item list, so the live and sync flags can be checked without laying
     * out any rows.
     */
    private static List<ItemSchedule> items(RecyclerView schedule) {
        return ((ScheduleAdapter) schedule.getAdapter()).getItemList();
    }

    private static ViewGroup dateChips(TVFragmentKtx tv) {
        return tv.requireView().findViewById(R.id.layoutListDate);
    }

    /**
     * Locale.ENGLISH keeps the digits fixed whatever the default locale is; dd/MM matches the chip
     * text and yyyyMMdd matches the recording URL.
     */
    private static String day(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(c.getTime());
    }

    /** The colours of the picker's logos that have loaded (each a plain picture; the placeholder left out). */
    private static Set<Integer> logoColours(RecyclerView channels, Bitmap loading) {
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < channels.getChildCount(); i++) {
            Drawable logo = ((ImageView) channels.getChildAt(i).findViewById(R.id.imageThumbnail)).getDrawable();
            // A logo counts as loaded once its bitmap differs from the img_loading placeholder.
            // The colour at pixel (0,0) is taken for each, so three different colours mean three
            // distinct logos have loaded.
            if (logo instanceof BitmapDrawable && !((BitmapDrawable) logo).getBitmap().sameAs(loading)) {
                colours.add(((BitmapDrawable) logo).getBitmap().getPixel(0, 0));
            }
        }
        return colours;
    }

    /** The channel picker the live menu item opens (three channels, each logo its own picture): tap this one. */
    private static void pickChannel(MainActivity main, int position) {
        tapTab(main, R.id.tabTV);
        Dialog picker = dialogAfter(null);
        RecyclerView channels = picker.findViewById(R.id.recyclerView);
        // The picker must list exactly three channels before any logo is checked.
        assertEquals(3, channels.getAdapter().getItemCount());
        Bitmap loading = ((BitmapDrawable) main.getDrawable(R.drawable.img_loading)).getBitmap();
        assertTrue("the channels' logos look alike", waitFor(() -> logoColours(channels, loading).size() == 3));
        tapRow(channels, position);
    }

    @Test
    public void channelChosenThenPastDateThenReplayRowPlaysItsRecording() {
        MainActivity main = MainScreen.start();
        TVFragmentKtx tv = liveTab(main);
        // The first channel's 16 rows must be in before the switch, so the later count of 9 can
        // only come from the radio channel.
        schedule(tv, 16); // the first channel, opened at start

        pickChannel(main, 1); // the radio channel
        RecyclerView list = schedule(tv, 9);
        assertTrue(waitFor(() -> items(list).size() == 9));
        // Switching channel keeps a single PlayerFragment, and that same instance is followed for
        // every URL below.
        assertEquals("one player in the live tab", 1, all(tv.getChildFragmentManager(), PlayerFragment.class).size());
        PlayerFragment player = tv.getPlayerFragment();
        assertTrue(waitFor(() -> (standIn.server.baseUrl() + "media/live/radio/stream.mp3").equals(playing(player))));
        assertTrue("the radio plays", plays(player));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Chip 4 is the selected day and each chip before it is one day earlier, so chip 3 is
        // yesterday; its dd/MM text is checked before clicking.
        View chip = dateChips(tv).getChildAt(3);
        assertEquals(day(yesterday, "dd/MM"), ((TextView) chip.findViewById(R.id.textDate)).getText().toString());
        chip.performClick();
        assertTrue(chip.isSelected());
        // yesterday: every row has ended, those that keep a recording offer it
        assertTrue(waitFor(() -> items(list).size() == 9 && items(list).stream().noneMatch(i -> Boolean.TRUE.equals(i.getLive()))));
        int replay = 1; // 05:00, which keeps a recording
        // A sync value of 1 marks a row that keeps a recording.
        assertEquals(Integer.valueOf(1), items(list).get(replay).getSync());

        tapRow(list, replay);
        // The recording path is built from yesterday's date and the row's 0500 start.
        String recording = standIn.server.baseUrl() + "media/catchup/2-" + day(yesterday, "yyyyMMdd") + "-0500.m3u8";
        assertTrue(waitFor(() -> recording.equals(playing(player))));
        assertTrue("the recording plays", plays(player));
        // A replay switches the player's type from livestream to catchingup and marks the row with
        // textWatching.
        assertEquals("catchingup", player.getType());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(replay).itemView.findViewById(R.id.textWatching).getVisibility());
    }

    @Test
    public void rowsShowLiveReplayOrNothingAndTapsFollowThem() {
        MainActivity main = MainScreen.start();
        TVFragmentKtx tv = liveTab(main);
        RecyclerView list = schedule(tv, 16);
        List<ItemSchedule> today = items(list);
        int live = -1;
        int none = -1;
        // For each of today's 16 rows, the expected look comes from its data. It is live if
        // getLive is TRUE, a replay if not live and sync is 1, and neither otherwise. The row's
        // view must agree.
        for (int i = 0; i < today.size(); i++) {
            ItemSchedule row = today.get(i);
            boolean isLive = Boolean.TRUE.equals(row.getLive());
            boolean isReplay = !isLive && Integer.valueOf(1).equals(row.getSync());
            // Scrolling brings the row into view so it gets a view holder; the holder is polled
            // because layout can lag behind the scroll.
            list.scrollToPosition(i);
            int position = i;
            RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
            assertTrue(waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null));
            View rowView = holder[0].itemView;
            // Each assertion uses the row's time as its message, so a failure names the row.
            assertEquals(row.getTime(), isLive, rowView.findViewById(R.id.textLive).getVisibility() == View.VISIBLE);
            assertEquals(row.getTime(), isReplay, rowView.findViewById(R.id.textReplay).getVisibility() == View.VISIBLE);
            assertEquals(row.getTime(), View.GONE, rowView.findViewById(R.id.textWatching).getVisibility());
            // live and none keep the last index of each kind that was seen.
            if (isLive) live = i;
            else if (!isReplay) none = i;
        }
        assertTrue("no live row today", live >= 0);
        assertTrue(none >= 0);

        tapRow(list, none); // nothing recorded: a toast, the player keeps the channel
        assertTrue(waitFor(() -> main.getString(R.string.msg_replay_no_data).equals(ShadowToast.getTextOfLatestToast())));

        PlayerFragment player = tv.getPlayerFragment();
        // Taken after the toast, this player keeps playing the channel when the live row is
        // tapped.
        tapRow(list, live); // the live row plays the channel's own links again
        String hd = standIn.server.baseUrl() + "media/live/stv/hd.m3u8";
        String sd = standIn.server.baseUrl() + "media/live/stv/sd.m3u8";
        assertTrue(waitFor(() -> hd.equals(playing(player)) || sd.equals(playing(player))));
        assertEquals("livestream", player.getType());
        // After the live row is played, getPositionWatching is -1: no replay row is marked as
        // being watched.
        assertEquals(-1, ((ScheduleAdapter) list.getAdapter()).getPositionWatching());
    }

    @Test
    public void datePickerLoadsThatDayWithFiveChipsEndingThere() {
        MainActivity main = MainScreen.start();
        TVFragmentKtx tv = liveTab(main);
        RecyclerView list = schedule(tv, 16);

        tv.requireView().findViewById(R.id.buttonCalendarSchedule).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialogAfter(null);
        Calendar picked = Calendar.getInstance();
        // Ten days before today.
        picked.add(Calendar.DATE, -10);
        picker.updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ViewGroup chips = dateChips(tv);
        // Five chips with the last one selected: the picked day is always the rightmost.
        assertTrue(waitFor(() -> chips.getChildCount() == 5 && chips.getChildAt(4).isSelected()));
        String[] days = {"Chủ nhật", "Thứ 2", "Thứ 3", "Thứ 4", "Thứ 5", "Thứ 6", "Thứ 7"};
        // Chip i shows the picked day plus (i − 4) days, so chip 0 is four days earlier and chip 4
        // is the day itself.
        for (int i = 0; i < 5; i++) {
            Calendar c = (Calendar) picked.clone();
            c.add(Calendar.DATE, i - 4);
            View chip = chips.getChildAt(i);
            assertEquals(day(c, "dd/MM"), ((TextView) chip.findViewById(R.id.textDate)).getText().toString());
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes the days array,
            // whose first entry is for Sunday.
            assertEquals(days[c.get(Calendar.DAY_OF_WEEK) - 1], ((TextView) chip.findViewById(R.id.textDay)).getText().toString());
        }
        // that day's programme: all of it over, the recorded rows offered as replays
        assertTrue(waitFor(() -> items(list).size() == 16 && items(list).stream().noneMatch(i -> Boolean.TRUE.equals(i.getLive()))));
        // Ten of that day's 16 rows keep a recording (sync 1).
        assertEquals(10, items(list).stream().filter(i -> Integer.valueOf(1).equals(i.getSync())).count());
    }
}
