/*
 * Tests the interactive panel's header before and after sign-in, where its links lead, and the
 * administrator's set-up form. Both tests open the tab, sign in through it and poll the header's
 * name text, because the user loads asynchronously. Each link is checked by the fragment it shows:
 * in the panel's child manager, in the hub's frame, or in the live fragment's child manager. The
 * set-up test reads the saved values back from SharedPreferencesManager and from the player's
 * current stream.
 */
package vn.galnodex.istudio.v4Interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.fragment.AccountFragment;
import vn.galnodex.istudio.fragment.LiveTab;
import vn.galnodex.istudio.fragment.SetUpDialogFragment;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4.ActionHistoryFragmentV4;
import vn.galnodex.istudio.v4HunterChip.CampaignFragmentV4;
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.HubApp;

/**
 * The live tab's interactive panel (InteractiveFragment): its header shows the signed-in user with their chips and
 * leads to the chip history, my vouchers and the missions; an administrator's header opens the account sheet,
 * whose set-up (SetUpDialogFragment) fills in the config's addresses, saves the form and plays the stream it names.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractivePanelTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final LiveTab tab = new LiveTab();

    @After
    public void close() {
        tab.close();
    }

    /**
     * Any view under the given id is cast to TextView, so the id must name a TextView in the
     * layout.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheUserWithTheirChipsAndLeadsToHistoryVouchersAndMissions() {
        tab.open();
        InteractiveFragment panel = tab.panel();
        View header = panel.requireView();
        // Signed out, the header shows the anonymous name and hides both the chip row and the
        // voucher button.
        assertTrue(waitFor(() -> "Người dùng ẩn danh".equals(text(header, R.id.textName))));
        assertEquals(View.GONE, header.findViewById(R.id.layoutChip).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.buttonMyVoucher).getVisibility());

        tab.signIn("0912345678", "matkhau123");
        assertTrue("the header never showed the user", waitFor(() -> "Nguyễn Thị Lan (ID: 501)".equals(text(header, R.id.textName))));
        // The 1500 chips are shown with a dot as the thousands separator, "1.500".
        assertEquals("1.500", text(header, R.id.textChip));
        assertEquals(View.VISIBLE, header.findViewById(R.id.layoutChip).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.buttonMyVoucher).getVisibility());

        // a user who is no administrator: the header opens no account sheet
        header.findViewById(R.id.layoutAccount).performClick();
        // Idling runs any fragment transaction the click posted, so an AccountFragment added later
        // could not slip past the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AccountFragment));

        header.findViewById(R.id.buttonMission).performClick();
        // The missions open inside the panel, while the chip history and vouchers below open in
        // the hub's frame.
        HubApp.shown(panel.getChildFragmentManager(), CampaignFragmentV4.class);
        header.findViewById(R.id.layoutChip).performClick();
        // The chip row opens the history with type "chip".
        assertEquals("chip", HubApp.inFrame(tab.hub(), ActionHistoryFragmentV4.class).requireArguments().getString("type"));
        header.findViewById(R.id.buttonMyVoucher).performClick();
        HubApp.inFrame(tab.hub(), MyVoucherFragmentV4.class);
    }

    @Test
    public void adminSetUpTakesTheConfigSavesTheFormAndPlaysItsStream() {
        tab.open();
        tab.signIn("0911000505", "quantri505");
        View header = tab.panel().requireView();
        assertTrue(waitFor(() -> "Đỗ Văn Quản (ID: 505)".equals(text(header, R.id.textName))));

        header.findViewById(R.id.layoutAccount).performClick();
        // An administrator's header click opens the account sheet, and its set-up button is
        // visible.
        AccountFragment account = HubApp.shown(tab.panel().getChildFragmentManager(), AccountFragment.class);
        View setUpButton = account.requireView().findViewById(R.id.buttonSetUp);
        assertEquals(View.VISIBLE, setUpButton.getVisibility());
        setUpButton.performClick();

        // The form is shown by the live fragment's manager, not the panel's.
        View form = HubApp.shown(tab.live.getChildFragmentManager(), SetUpDialogFragment.class).requireView();
        // The server button fills the form from the config: the son_la stream and reaction
        // addresses, and the base URL.
        form.findViewById(R.id.buttonServer).performClick();
        String base = standIn.server.baseUrl();
        assertEquals(base + "media/live/son_la/index.m3u8", text(form, R.id.editUrlLiveStream));
        assertEquals(base + "mobile/reaction/son_la", text(form, R.id.editUrlReaction));
        assertEquals(base, text(form, R.id.editBaseUrl));

        String backup = base + "media/live/stv/sd.m3u8"; // another stream the stand-in serves
        ((EditText) form.findViewById(R.id.editUrlLiveStream)).setText(backup);
        ((CheckBox) form.findViewById(R.id.checkTest)).setChecked(true);
        // Confirming saves the test flag, the edited stream and the untouched reaction and base
        // addresses.
        form.findViewById(R.id.buttonConfirm).performClick();
        Context context = tab.hub();
        assertTrue(SharedPreferencesManager.INSTANCE.isTest(context));
        assertEquals(backup, SharedPreferencesManager.INSTANCE.getUrlStream(context));
        assertEquals(base + "mobile/reaction/son_la", SharedPreferencesManager.INSTANCE.getUrlReaction(context));
        assertEquals(base, SharedPreferencesManager.INSTANCE.getBaseUrlGame(context));
        InteractivePlayerFragment player = tab.player();
        // Polled because the player switches to the saved stream asynchronously.
        assertTrue("the player never took the saved stream", waitFor(() -> backup.equals(LiveTab.playing(player))));
    }
}
