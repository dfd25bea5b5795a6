/*
 * Exercises the popup feature under Robolectric. One path launches the app and checks that the
 * start popup appears, loads its picture and, when tapped, opens the hub on its interactive tab.
 * The other path calls GeneralUtils.showPopupType directly and checks which popup each moment
 * shows once the interactive config has loaded. The two helpers recognise a popup only by its view
 * shape and tap its image, reading the "type" extra of the screen that the tap requested. The
 * rules reset the shared hub state around each test, and the @After hook also drops any hub
 * instance the test opened.
 */
package vn.galnodex.istudio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4.TabMainFragmentV4;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.HubApp;
import vn.galnodex.stv.activity.MainActivity;
import vn.go.dradevia.app.ConstantTT;
import vn.go.dradevia.app.DBGameManager;
import vn.go.dradevia.util.GameUtils;

/** The interactive config's popups: "start" when the app opens, "login" / "register" after signing in or up. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    /**
     * Supplies standIn.server, whose sign-in API is used below, and the waitFor polling that every
     * asynchronous check here relies on.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    /**
     * Before each test this clears the user and app config, sets the channel key and marks the
     * network online, and it resets them again afterwards.
     */
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    @After
    public void closeHub() {
        // Clears the static hub instance held by GeneralActivityV4.Companion so a hub opened by
        // startPopupShowsAndOpensTheHub does not leak into the next test.
        GeneralActivityV4.Companion.setInstance(null);
    }

    /** The showing popup dialog (an image over a frame); null when none shows. */
    private static Dialog popup() {
        // getShownDialogs also lists dialogs that have since been dismissed, so isShowing is
        // checked before any view lookup.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ViewGroup content = d.isShowing() ? d.findViewById(android.R.id.content) : null;
            // A dialog counts as a popup only if its content's first child is a FrameLayout whose
            // own first child is an ImageView, so dialogs with any other layout are skipped.
            if (content != null && content.getChildAt(0) instanceof FrameLayout
                    && ((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ImageView) return d;
        }
        return null;
    }

    /** Taps the popup's image: the type of the hub screen it asked for. */
    private static String tap(FragmentActivity activity, Dialog popup) {
        ((ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // A click can start several intents, so implicit ones without a component are skipped. The
        // "type" comes from the first explicit intent, and the result is null when none was
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("type");
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void startPopupShowsAndOpensTheHub() {
        // Nothing here calls showPopupType, so the launch itself must bring up the start popup,
        // and waitFor polls until it does.
        MainActivity main = HubApp.start();
        assertTrue("no start popup", waitFor(() -> popup() != null));
        Dialog start = popup();
        ImageView picture = (ImageView) ((ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The qualifiers make the screen 360 dp × 3 = 1080 px wide, so a picture wider than 540 px
        // fills more than half of it. A non-null drawable with a positive height means the image
        // has loaded and been laid out.
        assertTrue("the popup's picture shows", waitFor(() -> picture.getDrawable() != null
                && picture.getWidth() > 540 && picture.getHeight() > 0));
        picture.performClick();
        // The tap both dismisses the popup and opens the hub, which must show TabMainFragmentV4 on
        // tab position 2.
        assertFalse(start.isShowing());
        GeneralActivityV4 hub = HubApp.openedHub(main); // its content type is interactive
        assertEquals(2, HubApp.inFrame(hub, TabMainFragmentV4.class).requireArguments().getInt("TAB_POSITION"));
    }

    @Test
    public void popupsShowForTheirMomentAtMostTheirCount() throws Exception {
        // The config is cleared first, so the first showPopupType call has nothing to show and
        // records no dialog at all. getConfig then loads the config asynchronously, and the test
        // waits until it is stored.
        ConstantTT.INSTANCE.setCHANEL_KEY("son_la");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DBManager.Companion.reset();
        DBGameManager.INSTANCE.itemInteractiveConfig(null);
        GeneralUtils.Companion.showPopupType(activity, "start", null);
        assertNull("a popup without a config", ShadowDialog.getLatestDialog());
        GameUtils.INSTANCE.getConfig(activity, null);
        assertTrue(waitFor(() -> DBGameManager.INSTANCE.getItemInteractiveConfig() != null));

        // "start" three times on this device, then no more
        for (int i = 0; i < 3; i++) {
            GeneralUtils.Companion.showPopupType(activity, "start", null);
            Dialog shown = popup();
            assertNotNull("start popup " + (i + 1), shown);
            ViewGroup frame = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
            // In the frame the image is the first child and the close button is the last.
            frame.getChildAt(frame.getChildCount() - 1).performClick(); // its close button
            assertFalse(shown.isShowing());
        }
        GeneralUtils.Companion.showPopupType(activity, "start", null);
        assertNull(popup());

        // after signing up: the register popup (a mission), and no login popup in the same session
        GeneralUtils.Companion.showPopupType(activity, "register", null);
        // The register popup's image requests the "mission" screen, and after it a login popup is
        // not shown in the same session.
        assertEquals("mission", tap(activity, popup()));
        GeneralUtils.Companion.showPopupType(activity, "login", null);
        assertNull(popup());

        // a new session, signed in: the login popup (the chip history; no count limit)
        DBManager.Companion.reset();
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        GeneralUtils.Companion.showPopupType(activity, "login", null);
        assertEquals("history", tap(activity, popup()));
    }
}
