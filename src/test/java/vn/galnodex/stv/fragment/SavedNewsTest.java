/*
 * Drives MainActivity under Robolectric to check the saved-news and viewed-news lists. Articles
 * are first favourited or opened through AppUtil's item click. Each list is then reached through
 * the STV menu, the settings screen, a SavedNewsFragment and the NewsFragment inside it, and its
 * row titles are read back from the RecyclerView. Every test starts its own activity with
 * startMain and polls with StandInRule.waitFor wherever a result arrives later. The lists show
 * what SharedPreferencesManager and the opened articles have stored.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.fragment.ContentScreens.item;
import static vn.galnodex.stv.fragment.ContentScreens.settle;
import static vn.galnodex.stv.fragment.ContentScreens.shown;
import static vn.galnodex.stv.fragment.ContentScreens.startMain;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.app.AppUtil;
import vn.galnodex.stv.util.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class SavedNewsTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Opens the article the way a tapped news row does: the JSON carries only the id and
     * content_type "news", and the detail screen that comes up must be a NewsDetailFragment. It
     * returns only after layoutContent turns visible, so the caller's clicks land on a loaded
     * article.
     */
    private static NewsDetailFragment openArticle(MainActivity main, String id) {
        AppUtil.INSTANCE.handleOnItemClick(main, item("{\"id\":\"" + id + "\",\"content_type\":\"news\"}"));
        NewsDetailFragment detail = shown(main.getSupportFragmentManager(), NewsDetailFragment.class);
        waitFor(() -> detail.requireView().findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The saved (R.id.textSavedNews) or viewed (R.id.textViewedNews) list, opened from the STV menu's settings. */
    private static NewsFragment openList(MainActivity main, int row) {
        // The settings entry is tapped after the STV button, the same path a user takes to reach
        // the settings screen.
        main.findViewById(R.id.buttonSTV).performClick();
        main.findViewById(R.id.buttonMenuSetting).performClick();
        SettingFragment setting = shown(main.getSupportFragmentManager(), SettingFragment.class);
        setting.requireView().findViewById(row).performClick();
        // The sheet is a child of SettingFragment and the list is a child of the sheet, so each
        // lookup goes through the parent's child fragment manager, not the activity's.
        SavedNewsFragment sheet = shown(setting.getChildFragmentManager(), SavedNewsFragment.class);
        return shown(sheet.getChildFragmentManager(), NewsFragment.class);
    }

    /**
     * Reads each row's textTitle in adapter order. Every row must be laid out, because
     * findViewHolderForAdapterPosition only gives a holder for laid-out rows. With no adapter yet
     * it returns an empty list, so waitFor can keep polling until the data arrives.
     */
    private static List<String> titles(NewsFragment list) {
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void favouriteArticleJoinsTheSavedListWithTheStoredOnes() {
        MainActivity main = startMain();
        // Two ids are written straight into preferences, as if saved earlier, before any article
        // is opened.
        SharedPreferencesManager.INSTANCE.addSavedNews(main, "7", 3);
        SharedPreferencesManager.INSTANCE.addSavedNews(main, "999", 3); // gone from the server since
        // Article 2 is favourited through its detail screen; the selected state of the favourite
        // button shows the save took effect.
        NewsDetailFragment detail = openArticle(main, "2");
        detail.requireView().findViewById(R.id.buttonFavorite).performClick();
        assertTrue(detail.requireView().findViewById(R.id.buttonFavorite).isSelected());
        // The detail sheet is dismissed and settled before the menu path starts.
        detail.dismiss();
        settle();

        NewsFragment saved = openList(main, R.id.textSavedNews);
        // Three ids are stored but only two rows are expected: 2 and 7 resolve, 999 does not. By
        // the stated order, 2, saved last, comes before 7.
        assertTrue(waitFor(() -> titles(saved).size() == 2));
        assertEquals(List.of("Hội nghị sơ kết công tác 6 tháng đầu năm của UBND tỉnh", "Mùa xoài Yên Châu: giá ổn định, sản lượng tăng"),
                titles(saved)); // last saved first; the id the server no longer knows is left out
    }

    @Test
    public void openedArticlesMakeTheViewedList() {
        MainActivity main = startMain();
        // Opening an article is enough to record it as viewed; each one is dismissed and settled
        // before the next, so the two opens happen one after the other.
        openArticle(main, "10").dismiss();
        settle();
        openArticle(main, "5").dismiss();
        settle();

        NewsFragment viewed = openList(main, R.id.textViewedNews);
        assertTrue(waitFor(() -> titles(viewed).size() == 2));
        // The titles are compared as an ordered list, so this assertion also fixes the order the
        // viewed list gives them.
        assertEquals(List.of("Khai mạc kỳ họp thứ 12 HĐND tỉnh khóa XV", "Mộc Châu đón hơn 1 triệu lượt khách trong 5 tháng đầu năm"),
                titles(viewed));
    }

    @Test
    public void nothingSavedShowsTheEmptyMessage() {
        // With nothing stored, the list shows textNotify with msg_empty_data instead of rows.
        NewsFragment saved = openList(startMain(), R.id.textSavedNews);
        TextView notify = saved.requireView().findViewById(R.id.textNotify);
        // Visibility is polled because the list may still be loading when it opens.
        assertTrue(waitFor(() -> notify.getVisibility() == View.VISIBLE));
        assertEquals(saved.getString(R.string.msg_empty_data), notify.getText().toString());
    }
}
