/*
 * Checks which screen GeneralActivityV4 puts in its frame for each "type" extra the module's own
 * screens send, and what happens to a type it doesn't know. Each test opens hub screens through
 * GeneralHub, which closes the previous screen before opening the next, and the @After hook closes
 * the last one, so no test leaves a hub screen behind for the next. hubIntent builds the intents
 * directly, while the unknown-type test also goes through a tapped popup, which only starts a hub
 * screen when its data is a web address.
 */
package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4.GeneralHub.inFrame;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.model.ItemNews;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.v4news.DetailNewsFragmentV4;
import vn.galnodex.istudio.v4profile.MyChannelFavouriteFragmentV4;
import vn.galnodex.istudio.v4profile.NotificationFragmentV4;
import vn.galnodex.istudio.v4profile.StoreFavouriteFragmentV4;
import vn.galnodex.istudio.v4voucher.DetailVoucherFragmentV4;
import vn.galnodex.istudio.v4voucher.UpdloadInvoiceImageFragmentV4;
import vn.galnodex.istudio.voucher.ItemVoucher;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.fragment.ArticleDetailTest;
import vn.go.dradevia.model.ItemPopUp;

/** GeneralActivityV4's other types (those the module's own screens open) and an unknown type. */
@RunWith(RobolectricTestRunner.class)
public class GeneralScreensTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Holds at most one open hub screen; each open or click closes the one before it.
     */
    private final GeneralHub hub = new GeneralHub();

    @After
    public void closeHub() {
        // Destroys the last screen and clears GeneralActivityV4's static instance, so a later test
        // starts a fresh screen instead of routing to a leftover one.
        hub.close();
    }

    /**
     * Builds a hub intent with only the extras given; a null type or data is left out rather than
     * stored as null.
     */
    private static Intent hubIntent(String type, Parcelable data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralActivityV4.class);
        // Leaving "type" out entirely is what the last check of the unknown-type test relies on.
        if (type != null) intent.putExtra("type", type);
        if (data != null) intent.putExtra("data", data);
        return intent;
    }

    @Test
    public void typesTheModuleOpensShowTheirScreen() {
        // Each row holds the type extra, the parcelable "data" extra (null where the screen needs
        // none) and the fragment class expected in the frame.
        Object[][] screens = {
                {"TYPE_NOTIFICATION_PROFILE", null, NotificationFragmentV4.class},
                {"TYPE_CHANNEL_FOLLOW", null, MyChannelFavouriteFragmentV4.class},
                {"TYPE_STORE_FAVOURITE", null, StoreFavouriteFragmentV4.class},
                {"detail_voucher", new ItemVoucher(), DetailVoucherFragmentV4.class},
                {"request_cash_back_voucher", new ItemVoucher(), UpdloadInvoiceImageFragmentV4.class},
                {"news_detail", new ItemNews(), DetailNewsFragmentV4.class}};
        // Each open closes the previous screen first, so every row is checked on its own screen;
        // inFrame waits for the class and fails with the type and what was shown.
        for (Object[] t : screens) inFrame(hub.open(hubIntent((String) t[0], (Parcelable) t[1])), (Class<?>) t[2]);
    }

    @Test
    public void unknownTypeOpensNothingButAWebAddress() {
        FragmentActivity host = GeneralHub.host();
        // A popup of an unknown type whose data is not a web address, here "42", starts no screen
        // at all.
        GeneralUtils.Companion.clickPopup(host, new ItemPopUp("no_such_type", "42", null));
        assertNull(shadowOf(host).getNextStartedActivity());
        String page = standIn.server.baseUrl() + "mobile/shop";
        // click asserts that the popup started GeneralActivityV4 and opens that intent as the hub
        // screen.
        Fragment web = inFrame(hub.click(host, "no_such_type", page), WebviewTuongTacFragmentV4.class);
        // The web screen receives the address unchanged as its "data" argument.
        assertEquals(page, web.requireArguments().getString("data"));
        // a link to another site opens outside the app, without the user's headers and the page's bridge
        WebView view = web.requireView().findViewById(R.id.webView);
        String away = "https://shop.example.org/sale";
        // True means the client takes the link over instead of letting the WebView load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, ArticleDetailTest.linkTap(away)));
        Intent opened = shadowOf(web.requireActivity()).getNextStartedActivity();
        // Comparing through a null check turns a missing intent into a failed assertion rather
        // than a NullPointerException.
        assertEquals(away, opened == null ? null : opened.getDataString());

        // the hub screen itself: an unknown type stays open with an empty frame, no type closes it
        GeneralActivityV4 unknown = hub.open(hubIntent("no_such_type", null));
        // Runs two seconds of main-looper time, so any delayed work has run before the screen's
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(unknown.isFinishing());
        // An unknown type leaves the frame without any fragment.
        assertNull(unknown.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        // Without a "type" extra the screen is already finishing right after setup.
        assertTrue(hub.open(hubIntent(null, null)).isFinishing());
    }
}
