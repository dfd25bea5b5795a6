/*
 * Robolectric test of the utility menu: it opens the menu from the main screen with the
 * MenuScreens helpers, waits for the grid of four utilities and checks the title. It then opens a
 * group entry as a second menu on the back stack, taps a link and checks the ACTION_VIEW intent it
 * starts, and goes back to the first menu. MDTUtilityConfig is shared by the whole run, so the
 * @Before step resets it before each test starts main.
 */
package vn.go.fenvibex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.fragment.MenuScreens.shown;
import static vn.galnodex.stv.fragment.MenuScreens.startMain;
import static vn.galnodex.stv.fragment.MenuScreens.tapMenu;
import static vn.galnodex.stv.fragment.MenuScreens.tapRow;
import static vn.galnodex.stv.fragment.MenuScreens.waitForRows;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.go.fenvibex.app.MDTUtilityConfig;

@RunWith(RobolectricTestRunner.class)
public class UtilityMenuTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * MDTUtilityConfig is one object for the whole run: forget what an earlier test read, and a read whose
     * answer was dropped with that test's looper, so this test's start reads the list again.
     */
    @Before
    public void forgetEarlierReads() throws Exception {
        // The getter hands back the live list, so clearing it in place empties the cached
        // utilities.
        MDTUtilityConfig.INSTANCE.getItemCategoryList().clear();
        // isLoading is private, so the field is reached by reflection and opened with
        // setAccessible before it is written.
        Field loading = MDTUtilityConfig.class.getDeclaredField("isLoading");
        loading.setAccessible(true);
        loading.setBoolean(MDTUtilityConfig.INSTANCE, false);
    }

    @Test
    public void utilitiesOfSonLaOpenTheirGroupsAndLinks() {
        MainActivity main = startMain();
        tapMenu(main, R.id.buttonMenuUtility);
        MenuUtilFragment menu = shown(main.getSupportFragmentManager(), MenuUtilFragment.class);
        RecyclerView grid = menu.requireView().findViewById(R.id.recyclerViewUtil);
        waitForRows(grid, 4); // api/utility?province=sonla
        assertEquals("TIỆN ÍCH", ((TextView) menu.requireView().findViewById(R.id.textTitleUtil)).getText().toString());

        tapRow(grid, 1); // "Tra cứu": a group, opened as a menu of its own over this one
        // The group is added with a back-stack entry, so the count rising to 1 shows it was
        // opened.
        assertTrue(waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 1));
        // The group menu sits in frameLayoutUtil, while the first menu stays in frameLayoutDialog,
        // as checked at the end.
        MenuUtilFragment group = (MenuUtilFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayoutUtil);
        assertEquals("Tra cứu", ((TextView) group.requireView().findViewById(R.id.textTitleUtil)).getText().toString());
        RecyclerView children = group.requireView().findViewById(R.id.recyclerViewUtil);
        // The group's own list fills asynchronously, so the test waits for its 2 rows before
        // tapping.
        waitForRows(children, 2);

        tapRow(children, 0); // a link: opened outside the app
        // A link starts an activity rather than a fragment, so it shows up as the next started
        // intent of main.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://sonla.edu.vn/tra-cuu-diem-thi", opened.getDataString());

        group.requireView().findViewById(R.id.buttonBackUtil).performClick(); // back to the first menu
        // The back button pops the group's entry; the test waits until the back stack is empty
        // again.
        assertTrue(waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0));
        // Fragment equality is identity, so this checks that the same first menu instance is still
        // in place.
        assertEquals(menu, main.getSupportFragmentManager().findFragmentById(R.id.frameLayoutDialog));
    }
}
