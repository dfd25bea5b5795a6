package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4.GeneralHub.inFrame;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.v4HunterChip.CampaignFragmentV4;
import vn.galnodex.istudio.v4HunterChip.CheckInFragmentV4;
import vn.galnodex.istudio.v4news.NewsFragmentV4;
import vn.galnodex.istudio.v4profile.InviteFragmentV4;
import vn.galnodex.istudio.v4profile.MyReviewFragmentV4;
import vn.galnodex.istudio.v4profile.SetupProfileFragmentV4;
import vn.galnodex.istudio.v4profile.UpdateProfileFragmentV4;
import vn.galnodex.istudio.v4profile.UserBankFragmentV4;
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4;
import vn.galnodex.stv.StandInRule;

/**
 * The rule the hub's entry points rest on: GeneralUtils.clickPopup sends each content type (of a popup, a
 * floating-menu entry or a home item) to GeneralActivityV4 with the type that names its screen, and
 * GeneralActivityV4 shows it: TabMainFragmentV4 on a tab, or the type's fragment in its frame.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralActivityV4Test {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final GeneralHub hub = new GeneralHub();

    @After
    public void closeHub() {
        hub.close();
        DBManager.Companion.setItemUser(null);
    }

    @Test
    public void eachContentTypeOpensItsScreen() throws Exception {
        FragmentActivity host = GeneralHub.host();
        // the hub's tabs: interactive (as interactive_live), the voucher store
        Object[][] hubTabs = {{"interactive", 2}, {"interactive_voucher", 1}};
        for (Object[] t : hubTabs) {
            Fragment tabs = inFrame(hub.click(host, (String) t[0], ""), TabMainFragmentV4.class);
            assertEquals(t[0] + " tab", t[1], tabs.requireArguments().getInt("TAB_POSITION"));
        }
        // one type of each group that opens the same screen (my_voucher as voucher, checkin_qr as check_in
        // and scan_qr, mission as chip_campaign and mission_detail)
        Object[][] screens = {
                {"my_voucher", MyVoucherFragmentV4.class}, {"checkin_qr", CheckInFragmentV4.class},
                {"mission", CampaignFragmentV4.class}, {"refer", InviteFragmentV4.class},
                {"user_bank", UserBankFragmentV4.class}, {"update_profile", UpdateProfileFragmentV4.class},
                {"setup_profile", SetupProfileFragmentV4.class}, {"my_review", MyReviewFragmentV4.class}};
        for (Object[] t : screens) inFrame(hub.click(host, (String) t[0], ""), (Class<?>) t[1]);
        // the lists: news and video, the chip history (point as chip) and the money one (money as wallet)
        assertEquals(3, inFrame(hub.click(host, "news", ""), NewsFragmentV4.class).requireArguments().getInt("type"));
        assertEquals(2, inFrame(hub.click(host, "video", ""), NewsFragmentV4.class).requireArguments().getInt("type"));
        FeedScreens.signIn(standIn, "0912345678", "matkhau123"); // a history is the signed-in user's
        String[][] histories = {{"point", "chip"}, {"money", "money"}};
        for (String[] t : histories) {
            Fragment history = inFrame(hub.click(host, t[0], ""), ActionHistoryFragmentV4.class);
            assertEquals(t[0], t[1], history.requireArguments().getString("type"));
            // HistoryFragmentV4 retries its start a second later and fails when its screen has closed by then
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        // a web page: interactive_web as web, webView and link
        String page = standIn.server.baseUrl() + "mobile/support/rules";
        Fragment web = inFrame(hub.click(host, "interactive_web", page), WebviewTuongTacFragmentV4.class);
        assertEquals(page, web.requireArguments().getString("data"));
    }
}
