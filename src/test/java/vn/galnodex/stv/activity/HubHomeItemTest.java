/*
 * Starts the app, switches to the home tab, waits until the home list's adapter holds a row titled
 * "Voucher của tôi", taps that row, and checks that the hub activity it opens was started with
 * type "my_voucher" and shows MyVoucherFragmentV4. StandInRule runs around each test. The After
 * step clears GeneralActivityV4's kept instance so that a later test starts with no hub.
 */
package vn.galnodex.stv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4;
import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.adapter.NewsAdapter;
import vn.galnodex.stv.fragment.TabHomeFragment;
import vn.galnodex.stv.model.ItemNewsKtx;

/** An STV home item of an interactive content type opens its hub screen. */
@RunWith(RobolectricTestRunner.class)
public class HubHomeItemTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @After
    public void closeHub() {
        // Clearing the static instance keeps a hub opened here from being seen as already open by
        // a later test in the same process.
        GeneralActivityV4.Companion.setInstance(null);
    }

    @Test
    public void myVoucherItemOpensMyVouchers() {
        MainActivity main = HubApp.start();
        main.findViewById(R.id.tabMain).findViewById(R.id.tabHome).performClick();
        TabHomeFragment home = HubApp.shown(main.getSupportFragmentManager(), TabHomeFragment.class);
        RecyclerView list = home.requireView().findViewById(R.id.recyclerView);
        // A one-element array lets the lambda below write the position it found, since a lambda
        // can only capture effectively final locals.
        int[] row = {-1};
        // Rechecked until the adapter exists and the title search finds a row. The assignment
        // inside keeps the index of the last check, where -1 means not found yet.
        assertTrue(waitFor(() -> list.getAdapter() != null
                && (row[0] = indexOf(((NewsAdapter) list.getAdapter()).getItemList(), "Voucher của tôi")) >= 0));
        HubApp.tapRow(list, row[0]);

        GeneralActivityV4 hub = HubApp.openedHub(main);
        assertEquals("my_voucher", hub.getIntent().getStringExtra("type"));
        HubApp.inFrame(hub, MyVoucherFragmentV4.class);
    }

    private static int indexOf(List<ItemNewsKtx> items, String title) {
        // A linear scan on the exact title that returns the first match, so a duplicate title
        // further down is never picked.
        for (int i = 0; i < items.size(); i++) if (title.equals(items.get(i).getTitle())) return i;
        return -1;
    }
}
