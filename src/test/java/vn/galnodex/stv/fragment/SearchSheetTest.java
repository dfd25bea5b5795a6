/*
 * Checks the search sheet opened from the action bar. A keyword fills the sheet's inner
 * NewsFragment one page at a time as the list is scrolled, and a second keyword replaces those
 * rows instead of adding to them.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.fragment.MenuScreens.shown;
import static vn.galnodex.stv.fragment.MenuScreens.startMain;
import static vn.galnodex.stv.fragment.MenuScreens.waitForRows;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchSheetTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void searchPagesThroughResultsAndANewKeywordReplacesThem() {
        MainActivity main = startMain();
        main.findViewById(R.id.buttonSearch).performClick(); // the action bar's search
        SearchFragment sheet = shown(main.getSupportFragmentManager(), SearchFragment.class);
        View view = sheet.requireView();
        // The results list belongs to a NewsFragment inside the sheet, so it is found through the
        // sheet's child fragment manager.
        RecyclerView results = shown(sheet.getChildFragmentManager(), NewsFragment.class)
                .requireView().findViewById(R.id.recyclerView);

        ((EditText) view.findViewById(R.id.editSearch)).setText("hội");
        view.findViewById(R.id.buttonSearch).performClick();
        waitForRows(results, 5); // page 1 of v1/article/search
        results.scrollBy(0, 10_000); // to the end: page 2
        // Nine rows after the scroll: the 5 from the first page plus 4 from the second.
        waitForRows(results, 9);
        assertEquals(9, results.getAdapter().getItemCount());

        ((EditText) view.findViewById(R.id.editSearch)).setText("Sơn La");
        view.findViewById(R.id.buttonSearch).performClick();
        // Two rows, fewer than the 9 already shown, proves the old results were replaced; had the
        // new ones been appended the count would be 11.
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() == 2));
    }
}
