package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.v4voucher.DetailVoucherFragmentV4;
import vn.galnodex.istudio.voucher.ItemVoucher;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.HubApp;
import vn.go.dradevia.app.DBGameManager;
import vn.go.dradevia.util.GameUtils;

/** The support sheet a voucher's detail opens: the channel's hotline and Zalo page from the interactive config. */
@RunWith(RobolectricTestRunner.class)
public class SupportSheetTest {
    /**
     * Serves the config that the hotline and Zalo address are read from.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final GeneralHub hub = new GeneralHub();

    @After
    public void closeHub() {
        hub.close();
    }

    /** A voucher's detail as the voucher list opens it, once its view is up. */
    private DetailVoucherFragmentV4 detail(FragmentActivity host) {
        // The detail opens for a voucher with id 1.
        ItemVoucher voucher = new ItemVoucher();
        voucher.setId(1);
        GeneralActivityV4.Companion.showDetailVoucher(host, voucher, true);
        // showDetailVoucher only starts an activity from the host; the test opens that intent
        // itself so GeneralHub owns the screen's lifecycle.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the detail was not opened", intent);
        // The cast holds because inFrame has already asserted the fragment's class.
        return (DetailVoucherFragmentV4) GeneralHub.inFrame(hub.open(intent), DetailVoucherFragmentV4.class);
    }

    @Test
    public void supportButtonDialsTheConfigHotlineOrOpensZalo() {
        FragmentActivity host = GeneralHub.host();
        // Clearing the stored config first means the wait below passes only once getConfig has
        // stored a fresh one.
        DBGameManager.INSTANCE.itemInteractiveConfig(null);
        GameUtils.INSTANCE.getConfig(host, null);
        // waitFor reports whether the condition came true, and the assertion fails if it didn't.
        assertTrue(waitFor(() -> DBGameManager.INSTANCE.getItemInteractiveConfig() != null));

        DetailVoucherFragmentV4 detail = detail(host);
        // The sheet is shown in the detail fragment's child fragment manager, where the next line
        // looks for it.
        detail.requireView().findViewById(R.id.buttonSupport).performClick();
        SupportFragmentV4 sheet = HubApp.shown(detail.getChildFragmentManager(), SupportFragmentV4.class);
        // The config's number, shown behind a "Hotline: " prefix.
        assertEquals("Hotline: 02123852999", ((TextView) sheet.requireView().findViewById(R.id.textPhone)).getText().toString());

        sheet.requireView().findViewById(R.id.layoutPhoneSupport).performClick();
        Intent dial = shadowOf(detail.requireActivity()).getNextStartedActivity();
        // A dial action, with the number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02123852999", dial.getDataString());
        // Tapping a row also removes the sheet; the next tap must open a new one.
        assertTrue(waitFor(() -> !sheet.isAdded()));

        // Zalo: the config's page, opened outside the app
        detail.requireView().findViewById(R.id.buttonSupport).performClick();
        // A fresh sheet instance, since the first was removed.
        SupportFragmentV4 again = HubApp.shown(detail.getChildFragmentManager(), SupportFragmentV4.class);
        again.requireView().findViewById(R.id.layoutZaloSupport).performClick();
        Intent zalo = shadowOf(detail.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, zalo.getAction());
        assertEquals(standIn.server.baseUrl() + "mobile/support/zalo", zalo.getDataString());
        assertTrue(waitFor(() -> !again.isAdded()));
    }
}
