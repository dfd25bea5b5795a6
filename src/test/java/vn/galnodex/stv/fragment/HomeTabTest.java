/*
 * Checks the main screen's home tab under Robolectric against the StandInRule server's home data.
 * It covers how the sections map to row view types and where a tap on each kind of item leads. It
 * also covers how pull-to-refresh reloads once sections are deleted on the server. ROW_TYPES gives
 * the expected view type at each adapter position, and those positions are what the tests scroll
 * to and tap. Some taps go through list rows, others straight through AppUtil's item-click
 * handling with items parsed from JSON. Each result is found by polling fragments, started intents
 * or pager positions.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.activity.MainScreen.idle;
import static vn.galnodex.stv.activity.MainScreen.liveTab;
import static vn.galnodex.stv.activity.MainScreen.playing;
import static vn.galnodex.stv.activity.MainScreen.pull;
import static vn.galnodex.stv.activity.MainScreen.rows;
import static vn.galnodex.stv.activity.MainScreen.shown;
import static vn.galnodex.stv.activity.MainScreen.tapRow;
import static vn.galnodex.stv.activity.MainScreen.tapTab;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.MainScreen;
import vn.galnodex.stv.app.AppUtil;
import vn.galnodex.stv.model.ItemNewsKtx;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * The stand-in's home sections as rows: slider; "Tin mới" list; "Video nổi bật" horizontal; ads; "Trực tiếp"
     * grid; "Văn hóa - Du lịch" box; "Nghe" list; "Tương tác" grid.
     */
    private static final int[] ROW_TYPES = {21, 0, 1, 1, 1, 0, 4, 23, 0, 2, 2, 0, 3, 3, 3, 0, 1, 1, 1, 1, 0, 2, 2, 2, 2};

    private static TabHomeFragment openHome(MainActivity main) {
        tapTab(main, R.id.tabHome);
        return shown(main.getSupportFragmentManager(), TabHomeFragment.class);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // Scrolling only requests a layout, so the holder for that position is polled until it
        // exists.
        assertTrue(waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null));
        return holder[0].itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ItemNewsKtx item(String json) {
        return new Gson().fromJson(json, ItemNewsKtx.class);
    }

    @Test
    public void sectionsShowByStyleAndArticleTapOpensItsDetail() {
        MainActivity main = MainScreen.start();
        TabHomeFragment home = openHome(main);
        RecyclerView list = rows(home.requireView(), R.id.recyclerView, ROW_TYPES.length);
        // The count must match exactly: 25 rows, one per entry of ROW_TYPES.
        assertEquals(ROW_TYPES.length, list.getAdapter().getItemCount());
        for (int i = 0; i < ROW_TYPES.length; i++) {
            assertEquals("row " + i, ROW_TYPES[i], list.getAdapter().getItemViewType(i));
        }
        assertEquals("Tin mới", text(row(list, 1), R.id.textName));
        assertEquals("Hội nghị sơ kết công tác 6 tháng đầu năm của UBND tỉnh", text(row(list, 2), R.id.textTitle));
        // Row 6 is the horizontal video row; its own nested list fills separately, so its four
        // items are awaited.
        RecyclerView videos = row(list, 6).findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 4));
        assertEquals("Văn hóa - Du lịch", text(row(list, 11), R.id.textName));

        tapRow(list, 2);
        NewsDetailFragment detail = shown(home.getChildFragmentManager(), NewsDetailFragment.class);
        // The detail's arguments carry the tapped article's id and its content type.
        assertEquals("2", detail.requireArguments().getString("id"));
        assertEquals("news", detail.requireArguments().getString("type"));
    }

    @Test
    public void tapsGoWhereContentTypeAndTypeSay() {
        MainActivity main = MainScreen.start();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        TabHomeFragment home = openHome(main);
        RecyclerView list = rows(home.requireView(), R.id.recyclerView, ROW_TYPES.length);

        // an interactive type ("Đố vui có thưởng"): the interactive hub's screen
        GeneralActivityV4.Companion.setInstance(null); // none kept open by an earlier test
        while (shadowOf(main).getNextStartedActivity() != null) ; // the permission request the screen makes at start
        // Row 21 follows the header at row 20, so it is the first item of the last section.
        tapRow(list, 21);
        Intent[] hubScreen = new Intent[1];
        // Earlier started intents were drained above, so the next one is the screen this tap
        // opened.
        assertTrue("the interactive item opened nothing", waitFor(() -> (hubScreen[0] = shadowOf(main).getNextStartedActivity()) != null));
        Intent hub = hubScreen[0];
        // Only the package is checked, so any screen of the interactive hub passes.
        assertTrue(hub.getComponent().getClassName().startsWith("vn.galnodex.istudio."));

        idle(800); // taps closer together than that are dropped
        // a video in the horizontal row: the video box
        RecyclerView videos = row(list, 6).findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 4));
        tapRow(videos, 0);
        // The video box opens inside the home tab's child manager, with the video's id and type as
        // arguments.
        VideoBoxDetailFragment box = shown(home.getChildFragmentManager(), VideoBoxDetailFragment.class);
        assertEquals("14", box.requireArguments().getString("id"));
        assertEquals("video", box.requireArguments().getString("type"));

        // longform and infographic open the article detail
        AppUtil.INSTANCE.handleOnItemClick(home, item("{\"id\":\"4\",\"content_type\":\"infographic\"}"));
        // Any NewsDetailFragment with id 4 counts, so other open details do not matter.
        assertTrue(waitFor(() -> MainScreen.all(home.getChildFragmentManager(), NewsDetailFragment.class).stream()
                .anyMatch(f -> "4".equals(f.requireArguments().getString("id")))));

        // no content type, a url: the browser
        AppUtil.INSTANCE.handleOnItemClick(home, item("{\"id\":\"x\",\"content_type\":\"\",\"url\":\"https://www.example.com/khuyen-mai\"}"));
        // Read right after the call with no wait: the browser intent is already recorded when
        // handleOnItemClick returns.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/khuyen-mai", browser.getDataString());

        idle(800);
        // the radio channel in the live grid: the live tab playing that channel
        tapRow(list, 10);
        // Row 10 is the second item of the live grid whose header is row 8; the pager moves to the
        // live tab at index 2.
        assertTrue(waitFor(() -> pager.getCurrentItem() == 2));
        TVFragmentKtx tv = liveTab(main);
        RecyclerView schedule = rows(tv.requireView(), R.id.recyclerView, 1);
        String radio = standIn.server.baseUrl() + "media/live/radio/stream.mp3";
        // The schedule must hold nine rows, and the player must be playing the radio stream at the
        // server's own address.
        assertTrue(waitFor(() -> schedule.getAdapter().getItemCount() == 9 && tv.getPlayerFragment() != null
                && radio.equals(playing(tv.getPlayerFragment()))));

        // no content type, a category: that category's tab
        AppUtil.INSTANCE.handleOnItemClick(home, item("{\"id\":\"c\",\"content_type\":\"\",\"type\":\"audio\",\"category_id\":\"33\"}"));
        // Pager index 4 is the audio tab; category 33 is its third category, index 2.
        assertTrue(waitFor(() -> pager.getCurrentItem() == 4));
        TabVideoFragment audio = (TabVideoFragment) main.getSelectedFragment();
        ViewPager2 categories = audio.requireView().findViewById(R.id.viewPager);
        assertTrue(waitFor(() -> categories.getAdapter() != null && categories.getCurrentItem() == 2));

        // a category the tab does not have: it stays on the one shown
        AppUtil.INSTANCE.handleOnItemClick(home, item("{\"id\":\"c\",\"content_type\":\"\",\"type\":\"audio\",\"category_id\":\"31\"}"));
        // Category 31 is the tab's first, so the pager returns to 0 and gives a known position for
        // the next check.
        assertTrue(waitFor(() -> categories.getCurrentItem() == 0));
        AppUtil.INSTANCE.handleOnItemClick(home, item("{\"id\":\"c\",\"content_type\":\"\",\"type\":\"audio\",\"category_id\":\"99\"}"));
        // Category 99 is absent; after a short idle the position must still be 0.
        idle(200);
        assertEquals(0, categories.getCurrentItem());
    }

    @Test
    public void pullToRefreshReloadsAndShowsTheEmptyMessageWhenNoSectionIsLeft() {
        MainActivity main = MainScreen.start();
        TabHomeFragment home = openHome(main);
        RecyclerView list = rows(home.requireView(), R.id.recyclerView, ROW_TYPES.length);
        TextView notify = home.requireView().findViewById(R.id.textNotify);

        // Removing "Nghe" drops row 15 and its four items, rows 16 to 19, so 25 becomes 20.
        standIn.server.delete("section", "Nghe"); // its header and four rows go
        pull(home.requireView().findViewById(R.id.layoutRefresh));
        assertTrue("the reload replaces the rows", waitFor(() -> list.getAdapter().getItemCount() == ROW_TYPES.length - 5));

        // A null name deletes every section.
        standIn.server.delete("section", null); // the editors take every section down
        pull(home.requireView().findViewById(R.id.layoutRefresh));
        assertTrue(waitFor(() -> notify.getVisibility() == View.VISIBLE));
        assertEquals(main.getString(R.string.msg_empty_data), notify.getText().toString());
        // The empty message shows over a list with zero rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
