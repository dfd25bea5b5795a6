/*
 * Tests two screens reached through profile-tab rows with tapRow. tapRow taps the row, checks its
 * "type" extra and opens a second GeneralActivityV4 on top of the tab's hub. The setup test keeps
 * both hubs: it changes settings and logs out on the second, then checks that the first hub's tab,
 * which stayed behind, redraws as anonymous. The invite test needs the interactive config loaded
 * first, and dropConfig clears that config after every test.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.v4profile.ProfileScreens.loadConfig;
import static vn.galnodex.istudio.v4profile.ProfileScreens.openTab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tapRow;
import static vn.galnodex.istudio.v4profile.ProfileScreens.text;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.util.TextUtil;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.StandInRule;
import vn.go.dradevia.app.DBGameManager;

/** The setup screen (guide switch, version, logout) and the invite screen, each opened from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class SetupInviteTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    @After
    public void dropConfig() {
        DBGameManager.INSTANCE.itemInteractiveConfig(null);
    }

    @Test
    public void setupTurnsTheGuideOffAndLogsOutToAnAnonymousTab() throws Exception {
        // Sign-in comes before openTab because the setup row is hidden for an anonymous user, as
        // ProfileTabTest checks. No config is needed for this screen.
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        GeneralActivityV4 tabHub = openTab();
        GeneralActivityV4 hub = tapRow(tabHub, R.id.layoutSetup, "setup_profile");
        View setup = FeedScreens.shown(hub.getSupportFragmentManager(), SetupProfileFragmentV4.class).requireView();
        // The version text is filled after the screen shows, so the test waits for it. It checks
        // only the "Phiên bản" prefix, since the rest depends on the build.
        assertTrue(waitFor(() -> text(setup, R.id.textVersion).startsWith("Phiên bản")));

        SwitchCompat guide = setup.findViewById(R.id.switchGuide);
        // The guide switch starts on. One click turns it off, and the stored preference must read
        // false right after the click, with no wait.
        assertTrue(guide.isChecked());
        guide.performClick();
        assertFalse(SharedPreferencesManager.INSTANCE.isShowGuide(hub));

        // Logout clears the stored user before the click returns. The setup hub finishes later,
        // which is why isFinishing is polled.
        setup.findViewById(R.id.layoutLogout).performClick();
        assertNull(DBManager.Companion.getItemUser());
        assertTrue(waitFor(hub::isFinishing));
        // The tab is read from tabHub, the first hub, which must switch to the anonymous name and
        // show the login row again.
        View tab = tab(tabHub).requireView();
        assertTrue(waitFor(() -> "Người dùng ẩn danh".equals(text(tab, R.id.textName))));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layoutLogin).getVisibility());
    }

    @Test
    public void inviteShowsTheReferralsAndCopiesTheUsersCode() throws Exception {
        loadConfig(); // the channel lets users refer friends
        FeedScreens.signIn(standIn, "0912345678", "matkhau123"); // Trần Văn Hòa signed up with her code
        GeneralActivityV4 hub = tapRow(openTab(), R.id.layoutInvite, "refer");
        View invite = FeedScreens.shown(hub.getSupportFragmentManager(), InviteFragmentV4.class).requireView();
        RecyclerView rules = invite.findViewById(R.id.recyclerView);
        // The rules list gets its adapter only once the server answers, so the test waits before
        // counting. The server's data has three rules.
        assertTrue(waitFor(() -> rules.getAdapter() != null));
        assertEquals(3, rules.getAdapter().getItemCount());
        // The count (1 referral) and the chip total (500) are formatted with formatIndex, the same
        // way the screen formats them.
        assertEquals(TextUtil.INSTANCE.formatIndex(1), text(invite, R.id.textInviteCount));
        assertEquals(TextUtil.INSTANCE.formatIndex(500), text(invite, R.id.textChip));
        // The user's code is their phone number. The copy button must put that exact text on the
        // clipboard as the first item of the primary clip.
        assertEquals("0912345678", text(invite, R.id.textPhone));

        invite.findViewById(R.id.buttonCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0912345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
