/*
 * Drives top-up as nested fragments. Tapping layoutTopUp adds InputTopUpFragmentV4 to the tab's
 * child fragment manager. A valid amount then adds PayTopUpFragmentV4 to the input fragment's own
 * child manager, so each step is looked up in its parent's manager. The transfer details come from
 * the interactive config, so loadConfig runs before the flow, and dropConfig clears the config
 * after each test.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.v4profile.ProfileScreens.loadConfig;
import static vn.galnodex.istudio.v4profile.ProfileScreens.openTab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.text;
import static vn.galnodex.istudio.v4profile.ProfileScreens.type;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.TextUtil;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.stv.StandInRule;
import vn.go.dradevia.app.DBGameManager;

/** Top-up from the profile tab: an amount of at least 10 000, then the channel's transfer details to pay it. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    @After
    public void dropConfig() {
        DBGameManager.INSTANCE.itemInteractiveConfig(null);
    }

    @Test
    public void amountBelowTheMinimumIsRefusedAndAnotherShowsTheTransferDetails() throws Exception {
        loadConfig();
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        TabProfileFragmentV4 tab = tab(openTab());
        tab.requireView().findViewById(R.id.layoutTopUp).performClick();
        InputTopUpFragmentV4 input = FeedScreens.shown(tab.getChildFragmentManager(), InputTopUpFragmentV4.class);
        View form = input.requireView();

        // 9999 is one below the 10 000 minimum. The screen must show a toast and add no child
        // fragment; the empty fragment list shows that no pay step was pushed.
        type(form, R.id.edtAmount, "9999");
        form.findViewById(R.id.buttonNext).performClick();
        assertTrue(waitFor(() -> "Số tiền nạp không nhỏ hơn 10.000 VNĐ".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(input.getChildFragmentManager().getFragments().isEmpty());

        // The field regroups digits as they are typed, so raw "50000" reads back as "50 000". The
        // pay step below still shows the full 50000, so the grouped text must parse back to that
        // amount.
        type(form, R.id.edtAmount, "50000");
        assertEquals("50 000", text(form, R.id.edtAmount)); // grouped as it is typed
        form.findViewById(R.id.buttonNext).performClick();
        // The pay step is found in the input fragment's child manager, not the tab's.
        View pay = FeedScreens.shown(input.getChildFragmentManager(), PayTopUpFragmentV4.class).requireView();
        assertEquals(TextUtil.INSTANCE.formatPoint(50000), text(pay, R.id.textAmount));
        // Bank name, account holder and account number are read from the config loaded at the
        // start of the test.
        assertEquals("Vietcombank", text(pay, R.id.textBank));
        assertEquals("DAI PT-TH SON LA", text(pay, R.id.textAccountName));
        assertEquals("0123456789", text(pay, R.id.textAccountNumber));
        assertEquals("VCB501", text(pay, R.id.textMessage)); // the channel's code and the user's id

        // The copy icon next to the transfer message puts that message on the clipboard, as the
        // first item of the primary clip.
        pay.findViewById(R.id.icCopyMessage).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VCB501", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
