/*
 * Robolectric tests start the main activity through the MainScreen helpers and read what the
 * StandInRule's server sends. Opening a tab selects a TabVideoFragment, whose TabLayout gets one
 * tab per category. Each category page is a child NewsFragment, matched by the id of the
 * ItemCategory in its "result" argument. The first test covers tab titles, paging at the last row,
 * the row style, the detail a tap opens and a pull-to-refresh after an article is deleted. The
 * second deletes server data before opening tabs and checks the empty message.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.activity.MainScreen.all;
import static vn.galnodex.stv.activity.MainScreen.pull;
import static vn.galnodex.stv.activity.MainScreen.rows;
import static vn.galnodex.stv.activity.MainScreen.shown;
import static vn.galnodex.stv.activity.MainScreen.tapRow;
import static vn.galnodex.stv.activity.MainScreen.tapTab;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.MainScreen;
import vn.galnodex.stv.adapter.NewsAdapter;
import vn.galnodex.stv.model.ItemCategory;
import vn.galnodex.stv.model.ItemNewsKtx;

@RunWith(RobolectricTestRunner.class)
public class TabCategoryTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * The cast fails with a ClassCastException if the tab's fragment is not a TabVideoFragment;
     * waiting for its view lets callers use requireView at once.
     */
    private static TabVideoFragment openTab(MainActivity main, int item) {
        tapTab(main, item);
        TabVideoFragment tab = (TabVideoFragment) main.getSelectedFragment();
        assertTrue(waitFor(() -> tab.getView() != null));
        return tab;
    }

    /** The category page of this tab showing category id, waiting for its view. */
    private static NewsFragment category(TabVideoFragment tab, String id) {
        // A one-element array lets the lambda store its match, since a lambda can only capture
        // effectively final locals.
        NewsFragment[] found = new NewsFragment[1];
        // A page counts only once its view exists, so callers can use requireView on it; the scan
        // repeats until a match turns up or waitFor stops.
        waitFor(() -> (found[0] = all(tab.getChildFragmentManager(), NewsFragment.class).stream()
                .filter(f -> f.getView() != null && id.equals(((ItemCategory) f.requireArguments().getParcelable("result")).getId()))
                .findFirst().orElse(null)) != null);
        // waitFor's result is ignored above, so this check is what fails, and its message names
        // the missing id.
        assertTrue("no page for category " + id, found[0] != null);
        return found[0];
    }

    /**
     * The ids come in adapter order; the cast fails if the list is not backed by a NewsAdapter.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (ItemNewsKtx item : ((NewsAdapter) list.getAdapter()).getItemList()) ids.add(item.getId());
        return ids;
    }

    @Test
    public void newsTabPagesItsCategoryOlderThanTheLastRowAndRefreshesFromTheTop() {
        MainActivity main = MainScreen.start();
        TabVideoFragment news = openTab(main, R.id.tabNews);
        TabLayout tabs = news.requireView().findViewById(R.id.tabLayout);
        assertTrue(waitFor(() -> tabs.getTabCount() == 3));
        assertEquals("Thời sự", tabs.getTabAt(0).getText().toString());
        assertEquals("Kinh tế", tabs.getTabAt(1).getText().toString());
        assertEquals("Văn hóa - Du lịch", tabs.getTabAt(2).getText().toString());

        // Category "11" belongs to the first tab, whose page is the one made first.
        NewsFragment first = category(news, "11");
        RecyclerView list = rows(first.requireView(), R.id.recyclerView, 5);
        list.scrollToPosition(4); // the end of the first page asks for the next
        // The second page adds a single item, 5 + 1 = 6, which makes it the short page that ends
        // paging.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 6));
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), ids(list));
        assertEquals(1, list.getAdapter().getItemViewType(5)); // the category's style: list rows
        list.scrollToPosition(5); // a short page was the last: no more asking
        waitFor(() -> true);
        // The load-more footer stays hidden because no further page is requested.
        assertEquals(View.GONE, first.requireView().findViewById(R.id.layoutLoadMore).getVisibility());

        tapRow(list, 2); // a longform article: its detail
        // The detail is shown in the category page's own child fragment manager, not in the
        // activity's.
        NewsDetailFragment detail = shown(first.getChildFragmentManager(), NewsDetailFragment.class);
        assertEquals("3", detail.requireArguments().getString("id"));
        assertEquals("longform", detail.requireArguments().getString("type"));

        // With article "1" gone, a fresh first page starts at "2".
        standIn.server.delete("article", "1");
        list.scrollToPosition(0); // pulling works from the top of the list
        waitFor(() -> true);
        pull(first.requireView().findViewById(R.id.layoutRefresh));
        // A refresh replaces the rows rather than appending: five rows starting at "2", not seven.
        assertTrue(waitFor(() -> ids(list).size() == 5 && "2".equals(ids(list).get(0))));
    }

    @Test
    public void noCategoryAndAnEmptyCategoryShowTheEmptyMessage() {
        MainActivity main = MainScreen.start();
        // All three categories of the video tab are deleted, so that tab gets an empty category
        // list.
        for (String id : new String[]{"21", "22", "23"}) standIn.server.delete("category", id);
        standIn.server.delete("article", "25"); // the only story read aloud

        TabVideoFragment video = openTab(main, R.id.tabVideo);
        TextView none = video.requireView().findViewById(R.id.textNotify);
        assertTrue(waitFor(() -> none.getVisibility() == View.VISIBLE));
        assertEquals(main.getString(R.string.msg_empty_data), none.getText().toString());
        // An empty category list gives a tab bar with no tabs.
        assertEquals(0, ((TabLayout) video.requireView().findViewById(R.id.tabLayout)).getTabCount());

        TabVideoFragment audio = openTab(main, R.id.tabAudio);
        TabLayout tabs = audio.requireView().findViewById(R.id.tabLayout);
        // The audio tab still has its three categories.
        assertTrue(waitFor(() -> tabs.getTabCount() == 3));
        // Selecting the third tab makes its page, category "33".
        tabs.getTabAt(2).select();
        NewsFragment stories = category(audio, "33");
        TextView empty = stories.requireView().findViewById(R.id.textNotify);
        // With article 25 deleted, category 33 has no rows, so its page shows the same empty
        // message as the tab with no categories.
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(main.getString(R.string.msg_empty_data), empty.getText().toString());
    }
}
