/*
 * Checks that choosing a category in the main screen's category sheet moves the main pager to the
 * tab holding that category and turns that tab's inner pager to it. The test opens the sheet from
 * the menu button and waits for its grid rows. It then taps one and checks, in order, the outer
 * pager, the sheet's dialog and the inner pager. Only the inner pager is polled with an explicit
 * message, since it changes last.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.fragment.MenuScreens.shown;
import static vn.galnodex.stv.fragment.MenuScreens.startMain;
import static vn.galnodex.stv.fragment.MenuScreens.tapMenu;
import static vn.galnodex.stv.fragment.MenuScreens.tapRow;
import static vn.galnodex.stv.fragment.MenuScreens.waitForRows;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CategoryMenuTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void tappingCategoryOpensItsTabOnThatCategory() {
        MainActivity main = startMain();
        tapMenu(main, R.id.buttonMenuCategory);
        CategoryFragment sheet = shown(main.getSupportFragmentManager(), CategoryFragment.class);
        RecyclerView grid = sheet.requireView().findViewById(R.id.recyclerView);
        waitForRows(grid, 9); // v1/home/menu: the data's nine categories

        tapRow(grid, 4); // "Phóng sự": the second video category
        ViewPager2 pages = main.findViewById(R.id.viewPager);
        assertEquals(1, pages.getCurrentItem()); // the video tab
        // Dismissal counts whether the dialog is gone or merely no longer showing, so the check
        // holds however the sheet closes.
        assertTrue(waitFor(() -> sheet.getDialog() == null || !sheet.getDialog().isShowing()));
        // FragmentStateAdapter tags each page fragment "f" plus its item id, so "f1" is the page
        // at position 1 when ids follow positions.
        TabVideoFragment tab = (TabVideoFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        ViewPager2 categories = tab.requireView().findViewById(R.id.viewPager);
        // The adapter null check keeps the poll from reading a pager with no pages yet; index 1
        // matches the tapped row being the second video category.
        assertTrue("the video tab never turned to its second category",
                waitFor(() -> categories.getAdapter() != null && categories.getCurrentItem() == 1));
    }
}
