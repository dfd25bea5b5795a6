/*
 * Checks the hub's profile tab in its two states. With no user, the tab shows the login row and
 * tapping the info row starts the sign-in activity. After signing in against the rule's server,
 * the card shows the user's details, each row starts a hub screen with the expected "type" extra,
 * and the config's policy pages appear as rows. Both tests reach the tab through
 * ProfileScreens.openTab, which selects tab 4 and waits for the name to draw.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4profile.ProfileScreens.loadConfig;
import static vn.galnodex.istudio.v4profile.ProfileScreens.openTab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.text;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.TextUtil;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4user.UserLoginActivityV4;
import vn.galnodex.stv.StandInRule;
import vn.go.dradevia.app.DBGameManager;

/** The hub's profile tab: the signed-in user's card and the rows that open the profile's screens, or the anonymous state. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    /**
     * The interactive config lives in the DBGameManager singleton, which outlives a single test.
     * Resetting it to null makes the next test's loadConfig wait for a fresh fetch; otherwise its
     * non-null check would pass at once on the old config.
     */
    @After
    public void dropConfig() {
        DBGameManager.INSTANCE.itemInteractiveConfig(null);
    }

    @Test
    public void anonymousUserSeesTheLoginRowWhichOpensTheSignIn() {
        // This test runs neither signIn nor loadConfig, so the tab draws the anonymous name.
        // openTab's wait for a non-empty name accepts that.
        GeneralActivityV4 hub = openTab();
        View tab = tab(hub).requireView();
        assertEquals("Người dùng ẩn danh", text(tab, R.id.textName));
        // For an anonymous user only the login row shows; the info card and the setup row are both
        // gone.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layoutLogin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layoutInfo).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layoutSetup).getVisibility());

        // With no user, the info row leads to sign-in rather than to an "update_profile" hub
        // screen, so the started intent is checked by its component class and not by its extra.
        tab.findViewById(R.id.layoutInfoPerson).performClick();
        Intent intent = FeedScreens.started(hub);
        assertNotNull(intent);
        assertEquals(UserLoginActivityV4.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesTheirCardAndEachRowOpensItsScreen() throws Exception {
        // The config is loaded before sign-in and before the tab opens, because the invite row and
        // the policy rows below come from it.
        loadConfig();
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        GeneralActivityV4 hub = openTab();
        View tab = tab(hub).requireView();
        assertEquals("Nguyễn Thị Lan", text(tab, R.id.textName));
        assertEquals("0912345678", text(tab, R.id.textPhone));
        // Expected values go through the app's own formatPoint, so the test does not depend on how
        // it groups digits.
        assertEquals(TextUtil.INSTANCE.formatPoint(1500), text(tab, R.id.textChip));
        assertEquals(TextUtil.INSTANCE.formatPoint(20000), text(tab, R.id.textMoney));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layoutInfo).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layoutLogin).getVisibility());

        // Each pair holds a row id and the "type" extra its tap must carry. The rows are tapped
        // one after another on the same tab, and getNextStartedActivity consumes each intent, so
        // every assertion sees only its own tap. Unlike tapRow, no screen is opened, so the tab
        // stays in front.
        Object[][] rows = {
                {R.id.layoutInfoPerson, "update_profile"}, {R.id.layoutAccount, "user_bank"},
                {R.id.layoutSetup, "setup_profile"}, {R.id.layoutMyReview, "my_review"},
                {R.id.layoutFavourite, "TYPE_STORE_FAVOURITE"}, {R.id.layoutFollow, "TYPE_CHANNEL_FOLLOW"},
                {R.id.layoutNotify, "TYPE_NOTIFICATION_PROFILE"}, {R.id.layoutInvite, "refer"},
        };
        for (Object[] row : rows) {
            tab.findViewById((Integer) row[0]).performClick();
            Intent intent = shadowOf(hub).getNextStartedActivity();
            assertNotNull(row[1] + " opened nothing", intent);
            assertEquals(row[1], intent.getStringExtra("type"));
        }

        // the config's policy pages, a named row each that opens its page
        ViewGroup policy = tab.findViewById(R.id.layoutPolicy);
        // There are two policy rows, in the config's order: the privacy policy, then the programme
        // rules.
        assertEquals(2, policy.getChildCount());
        assertEquals("Chính sách bảo mật", text(policy.getChildAt(0), R.id.text));
        assertEquals("Thể lệ chương trình", text(policy.getChildAt(1), R.id.text));
        // The click goes to layoutItemPolicy inside the second row, the view that holds the row's
        // listener.
        policy.getChildAt(1).findViewById(R.id.layoutItemPolicy).performClick();
        Intent page = shadowOf(hub).getNextStartedActivity();
        assertEquals("webView", page.getStringExtra("type"));
        // The page opens as a "webView" hub screen whose data is the server's base URL plus the
        // page path, so the expected URL follows the rule's server address.
        assertEquals(standIn.server.baseUrl() + "mobile/support/rules", page.getStringExtra("data"));
    }
}
