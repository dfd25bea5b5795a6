/*
 * Each test calls open, which opens the live tab, signs in the account the messages address as
 * user 501, and waits for socket clients on both "/" and "/interactive". notify wraps a type and a
 * raw JSON data value in the {"type","data"} envelope emitted as "message". Chip and popup
 * messages for user 502 must have no effect, while those for 501 update the header, the stored
 * users and the notices. A webView message must open only for channel son_la, a config update must
 * fetch the config again, and log_out must clear both stored users. close tears the hub down after
 * each test.
 */
package vn.galnodex.istudio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.fragment.LiveTab;
import vn.galnodex.istudio.fragment.WebViewDialogBottomFragment;
import vn.galnodex.istudio.v4Interactive.InteractiveFragment;
import vn.galnodex.standin.SocketServer;
import vn.galnodex.stv.StandInRule;
import vn.go.dradevia.app.DBGameManager;

/**
 * The notify socket (the interactive config's port_support, event "message", SocketNotifyListener) while the hub's
 * live tab is open with Lan (id 501) signed in: a chip update for her, not for someone else; a web page pushed to
 * the channel; a forced sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySocketTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final LiveTab tab = new LiveTab();

    @After
    public void close() {
        tab.close();
    }

    private SocketServer socket() {
        return standIn.server.socket();
    }

    /** Signed in, with both sockets up (the game socket of the panel and the notify socket of the app). */
    private InteractiveFragment open() {
        tab.open();
        tab.signIn("0912345678", "matkhau123");
        // Both namespaces need a client, and the failure message reports each count so it shows
        // which socket failed to connect.
        boolean up = waitFor(() -> socket().clients("/") >= 1 && socket().clients("/interactive") >= 1);
        assertTrue("the notify socket never connected: " + socket().clients("/") + " notify, " + socket().clients("/interactive") + " game", up);
        return tab.panel();
    }

    private static void notify(SocketServer socket, String type, String data) {
        // data is spliced in unquoted, so callers must pass a complete JSON value; every caller
        // here passes an object.
        socket.emit("message", "{\"type\":\"" + type + "\",\"data\":" + data + "}");
    }

    @Test
    public void aChipUpdateAndAGiftReachOnlyTheUserTheyName() {
        InteractiveFragment panel = open();
        TextView chip = panel.requireView().findViewById(R.id.textChip);
        // The header formats the chip count with dot grouping: 1500 shows as "1.500", and 2500 as
        // "2.500".
        assertEquals("1.500", chip.getText().toString());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The message for 502 goes first. It must change neither the chip nor post a notice, which
        // the single-notice check below confirms.
        notify(socket(), "chip", "{\"user_id\":\"502\",\"chip\":\"9999\",\"message\":\"Không phải của bạn\"}");
        notify(socket(), "chip", "{\"user_id\":\"501\",\"chip\":\"2500\",\"amount\":\"21000\",\"message\":\"Bạn được cộng 1000 chip\"}");
        assertTrue("the header never showed the new chips", waitFor(() -> "2.500".equals(chip.getText().toString())));
        // The numeric strings in the message become numbers in both stores: chip 2500 in
        // DBManager's user and DBGameManager's game user, amount 21000 in the game user.
        assertEquals(2500, DBManager.Companion.getItemUser().getChip());
        assertEquals("the game show sees the new chips", 2500, DBGameManager.INSTANCE.getItemUserGame().getChip());
        assertEquals(21000, DBGameManager.INSTANCE.getItemUserGame().getAmount());
        assertEquals("one notice, for her only", 1, shadowOf(notifications).getAllNotifications().size());

        // a voucher won: a notice that opens her vouchers
        notify(socket(), "gift", "{\"user_id\":\"501\",\"endows_count\":\"3\",\"message\":\"Bạn nhận được voucher 50K\"}");
        android.app.Notification[] gift = new android.app.Notification[1];
        // The voucher notice is found by its EXTRA_TEXT rather than by position, since the chip
        // notice from before is also posted.
        assertTrue("no voucher notice", waitFor(() -> (gift[0] = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "Bạn nhận được voucher 50K".equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT))))
                .findFirst().orElse(null)) != null));
        // The notice's content PendingIntent must carry type_show_notify "my_voucher", the value
        // that leads to the vouchers.
        assertEquals("my_voucher", shadowOf(gift[0].contentIntent).getSavedIntent().getStringExtra("type_show_notify"));
        // The gift must set GeneralUtils' update-user flag, which LiveTab.open sets to false at
        // the start.
        assertTrue("she isn't read again for her new voucher count", GeneralUtils.Companion.isUpdateUser());
    }

    @Test
    public void aPopupForTheUserAndAWebPageForTheChannelOpenOverTheHub() {
        open();
        notify(socket(), "popup", "{\"user_id\":\"502\",\"message\":\"Dành cho Hòa\"}");
        notify(socket(), "popup", "{\"user_id\":\"501\",\"message\":\"Tối nay 20h có minigame\"}");
        assertTrue("no popup", waitFor(() -> shownText("Tối nay 20h có minigame")));
        // This check runs only after the 501 popup is visible, by which point the 502 message sent
        // before it has been handled.
        assertFalse("another user's popup was shown", shownText("Dành cho Hòa"));

        notify(socket(), "webView", "{\"channel\":\"other\",\"url\":\"" + standIn.server.baseUrl() + "mobile/other\"}");
        String page = standIn.server.baseUrl() + "mobile/support/policy";
        notify(socket(), "webView", "{\"channel\":\"son_la\",\"url\":\"" + page + "\",\"ratio\":\"0.5\"}");
        Fragment[] sheet = new Fragment[1];
        // The sheet is searched for among the hub's fragments; the first
        // WebViewDialogBottomFragment found is the one checked.
        assertTrue("no web page opened", waitFor(() -> (sheet[0] = tab.hub().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebViewDialogBottomFragment).findFirst().orElse(null)) != null));
        // The sheet's arguments hold the URL under "data" and the ratio under "RATIO", with the
        // string "0.5" parsed to 0.5f.
        assertEquals(page, sheet[0].requireArguments().getString("data"));
        assertEquals(0.5f, sheet[0].requireArguments().getFloat("RATIO"), 0f);
    }

    /** Whether a dialog shown so far shows the text. */
    private static boolean shownText(String text) {
        // Each shown dialog's decor view is searched with FIND_VIEWS_WITH_TEXT, which matches
        // views whose text contains the given text, ignoring case. Dialogs without a window are
        // skipped.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.view.View root = d.getWindow() == null ? null : d.getWindow().getDecorView();
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            if (root != null) root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return true;
        }
        return false;
    }

    @Test
    public void aConfigUpdateForTheChannelFetchesTheConfigAgain() {
        open();
        // The old config is kept by reference, so a refetch shows up as a different object even if
        // its contents are the same.
        Object before = DBGameManager.INSTANCE.getItemInteractiveConfig();
        // this type carries its channel at the top
        socket().emit("message", "{\"type\":\"update_interactive_config\",\"channel\":\"son_la\"}");
        assertTrue("the config was not fetched again", waitFor(() -> DBGameManager.INSTANCE.getItemInteractiveConfig() != before
                && DBGameManager.INSTANCE.getItemInteractiveConfig() != null));
    }

    @Test
    public void aForcedSignOutEndsTheSession() {
        InteractiveFragment panel = open();
        notify(socket(), "log_out", "{\"user_id\":\"501\",\"channel\":\"son_la\"}");
        // A forced sign-out must clear DBManager's user, reset the panel's name text, and clear
        // DBGameManager's game user.
        assertTrue("the user stayed signed in", waitFor(() -> DBManager.Companion.getItemUser() == null));
        TextView name = panel.requireView().findViewById(R.id.textName);
        assertTrue(waitFor(() -> "Người dùng ẩn danh".equals(name.getText().toString())));
        assertNull(DBGameManager.INSTANCE.getItemUserGame());
    }
}
