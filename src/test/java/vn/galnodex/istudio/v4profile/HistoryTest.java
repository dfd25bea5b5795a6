/*
 * Tests the history screens the profile tab opens. Each test signs in through FeedScreens.signIn,
 * opens the tab's hub, taps a row and reads the HistoryFragmentV4 list or the toast it shows. The
 * last test builds the hub with the intent GeneralUtils.showHistory uses and drives its lifecycle
 * by hand. It leaves before the list's delayed load, then idles past that load.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4profile.ProfileScreens.openTab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.rowText;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tab;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.TextUtil;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4.HistoryFragmentV4;
import vn.galnodex.stv.StandInRule;

/** The history the profile tab opens (ActionHistoryFragmentV4 with HistoryFragmentV4): chips, money, none. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    /** The history list the tab's row opened in its hub. */
    private static RecyclerView historyFrom(int row) {
        // Each call opens a new hub, so the money list is never the chip list reused.
        GeneralActivityV4 hub = openTab();
        tab(hub).requireView().findViewById(row).performClick();
        HistoryFragmentV4 history = FeedScreens.shown(hub.getSupportFragmentManager(), HistoryFragmentV4.class);
        return history.requireView().findViewById(R.id.recyclerView);
    }

    private static boolean rows(RecyclerView list, int count) {
        // True only once the adapter is set and holds exactly count rows within waitFor's time.
        return waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    @Test
    public void chipAndMoneyRowsShowTheUsersEntries() throws Exception {
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        RecyclerView chips = historyFrom(R.id.layoutChip);
        assertTrue(rows(chips, 3));
        assertEquals("Trả lời đúng câu hỏi tương tác", rowText(chips, 0, R.id.textTitle));
        // Amounts are built with TextUtil.formatPoint plus a sign and unit, so the test follows
        // the app's number format rather than hard-coding it.
        assertEquals("+" + TextUtil.INSTANCE.formatPoint(200) + " chip", rowText(chips, 0, R.id.textAmount));
        assertEquals("-" + TextUtil.INSTANCE.formatPoint(500) + " chip", rowText(chips, 1, R.id.textAmount));

        RecyclerView money = historyFrom(R.id.layoutMoney);
        assertTrue(rows(money, 2));
        assertEquals("Hoàn tiền voucher Đồi chè Mộc Châu", rowText(money, 0, R.id.textTitle));
        assertEquals("+" + TextUtil.INSTANCE.formatPoint(20000) + " đ", rowText(money, 0, R.id.textAmount));
    }

    @Test
    public void userWithoutEntriesIsToldThereIsNone() throws Exception {
        FeedScreens.signIn(standIn, "0987654321", "hoa@2024");
        // Clears earlier toasts so only one raised by this history can satisfy the check.
        ShadowToast.reset();
        historyFrom(R.id.layoutHistory);
        assertTrue(waitFor(() -> "Không có dữ liệu".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void leavingTheHistoryWithinASecondLeavesNothingRunning() throws Exception {
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralActivityV4.class)
                .putExtra("type", "history").putExtra("history", "chip"); // as GeneralUtils.showHistory starts it
        ActivityController<GeneralActivityV4> hub = Robolectric.buildActivity(GeneralActivityV4.class, intent).setup();
        HistoryFragmentV4[] list = new HistoryFragmentV4[1];
        // Idles in 50 ms steps for at most 800 ms, stopping once the fragment appears, so the
        // activity is torn down before a full second has passed.
        for (int ms = 0; ms < 800 && list[0] == null; ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list[0] = FeedScreens.find(hub.get().getSupportFragmentManager(), HistoryFragmentV4.class);
        }
        assertNotNull("the list never showed", list[0]);
        hub.pause().stop().destroy(); // back within the second the list waits before it loads
        // Idles three seconds past the delayed load with nothing left to assert. The test passes
        // only if nothing the load runs after destroy throws on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
