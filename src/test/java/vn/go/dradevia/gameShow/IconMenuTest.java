package vn.go.dradevia.gameShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.v4.ActionHistoryFragmentV4;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4.HistoryFragmentV4;
import vn.galnodex.istudio.v4HunterChip.CheckInFragmentV4;
import vn.galnodex.istudio.v4user.UserLoginActivityV4;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.HubApp;
import vn.galnodex.stv.activity.MainActivity;
import vn.go.dradevia.R;

/** The floating interactive icon the STV main screen shows once the config allows it, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class IconMenuTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    @After
    public void closeHub() {
        // The companion's instance is static, so without this reset the next test could find this
        // test's finished hub activity.
        GeneralActivityV4.Companion.setInstance(null);
    }

    /** The floating icon the main screen shows. */
    private static IconFragment icon(MainActivity main) {
        // A one-slot array, because the lambda below can only capture effectively final locals; it
        // carries the found fragment out of the poll.
        IconFragment[] shown = new IconFragment[1];
        // waitFor keeps polling until the lambda returns true; if it never does, the assertion
        // fails with this message.
        assertTrue("no floating icon", waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The fragment must be the main icon and already have its view; the assignment
                // stores it, and since f is not null the comparison yields true and ends the poll.
                if (f instanceof IconFragment && ((IconFragment) f).isMainIcon() && f.getView() != null) return (shown[0] = (IconFragment) f) != null;
            }
            return false;
        }));
        return shown[0];
    }

    @Test
    public void iconMenuEntryOpensItsScreen() {
        MainActivity main = HubApp.start();
        IconFragment icon = icon(main);
        // The icon sits in the stv module's dialog frame, so the id comes from that module's R,
        // not from this app's R.
        assertEquals(vn.galnodex.stv.R.id.frameLayoutDialog, icon.getId());
        assertEquals(standIn.server.baseUrl() + "img/hub/icon.png", icon.getIcon());
        RecyclerView menu = icon.requireView().findViewById(R.id.recyclerViewMenu);
        // Not VISIBLE rather than an exact value, so either GONE or INVISIBLE passes for the
        // closed menu.
        assertNotEquals(View.VISIBLE, menu.getVisibility());

        // the icon's type is "menu": a tap opens the config's menu, an entry without a content type only closes it
        icon.requireView().findViewById(R.id.layoutIcon).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Eight entries, so row 7 tapped next is the last one.
        assertEquals(8, menu.getAdapter().getItemCount());
        HubApp.tapRow(menu, 7); // "Đóng"
        assertEquals(View.INVISIBLE, menu.getVisibility());
        // Drains every started intent until getNextStartedActivity gives null; an intent without a
        // component passes, and only one aimed at GeneralActivityV4 fails.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertTrue("the close entry opened " + i, i.getComponent() == null
                    || !i.getComponent().getClassName().equals(GeneralActivityV4.class.getName()));
        }

        // The close entry hid the menu, so it is opened again before the next tap.
        icon.requireView().findViewById(R.id.layoutIcon).performClick();
        HubApp.tapRow(menu, 3); // "Điểm danh": checkin_qr
        GeneralActivityV4 hub = HubApp.openedHub(main);
        assertNotNull(HubApp.inFrame(hub, CheckInFragmentV4.class));
    }

    @Test
    public void chipHistoryEntryAsksAPersonNotSignedInToSignInFirst() throws Exception {
        MainActivity main = HubApp.start();
        IconFragment icon = icon(main);
        RecyclerView menu = icon.requireView().findViewById(R.id.recyclerViewMenu);
        icon.requireView().findViewById(R.id.layoutIcon).performClick();
        HubApp.tapRow(menu, 5); // "Lịch sử chip": point
        // The login intent must have been started from main, while main itself is not finished.
        Intent login = FeedScreens.started(main);
        assertEquals(UserLoginActivityV4.class.getName(), login.getComponent().getClassName());
        assertFalse(main.isFinishing());

        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        // The menu is reopened because the earlier tap left it closed.
        icon.requireView().findViewById(R.id.layoutIcon).performClick();
        HubApp.tapRow(menu, 5);
        GeneralActivityV4 hub = HubApp.openedHub(main);
        ActionHistoryFragmentV4 history = HubApp.inFrame(hub, ActionHistoryFragmentV4.class);
        // The history fragment learns which history to show from its "type" argument.
        assertEquals("chip", history.requireArguments().getString("type"));
        RecyclerView chips = HubApp.shown(history.getChildFragmentManager(),
                HistoryFragmentV4.class).requireView().findViewById(vn.galnodex.istudio.R.id.recyclerView);
        // The list fills after the screen opens, so this polls until an adapter is set and it
        // holds exactly 3 rows.
        assertTrue("the chip history shows no entries", waitFor(() -> chips.getAdapter() != null && chips.getAdapter().getItemCount() == 3));
    }
}
