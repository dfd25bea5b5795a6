/*
 * Runs the hub as a signed-in user against the StandInRule server and checks the digital-signage
 * support path. The extra IconFragment appears only for a user whose account has a store. Clicking
 * it shows SupportDigitalSignageFragmentV4 with that store's screens, and a row opens
 * ConversionDigitalSignageFragmentV4 inside it. startAs drives the splash and the auto-login from
 * a saved token, and the helpers below build on it step by step. The token field is shared with
 * conversation, which reads what the server stored. Live requests arrive over the server's socket.
 */
package vn.galnodex.istudio.digitalSignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4.FeedScreens.call;
import static vn.galnodex.istudio.v4.FeedScreens.open;
import static vn.galnodex.istudio.v4.FeedScreens.shown;
import static vn.galnodex.istudio.v4.FeedScreens.started;
import static vn.galnodex.istudio.v4.FeedScreens.textIn;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.istudio.activity.ModuleState;
import vn.galnodex.istudio.activity.SplashActivity;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.model.ItemUser;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.stv.StandInRule;
import vn.go.dradevia.gameShow.IconFragment;

/**
 * Digital-signage support for store staff: after the hub's auto-login a user whose account has a store (Hòa, store
 * s1) gets the support icon on the hub's main screen; it opens the store's screens, and a screen opens its
 * conversation, where the staff answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SignageSupportTest {
    /**
     * Its server answers sign-in, the store's screens and their messages, and hosts the /signage
     * socket.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final ModuleState moduleState = new ModuleState();

    /**
     * Access token of the user from the last startAs; conversation sends it to read that session's
     * stored messages.
     */
    private String token;

    /**
     * Runs both before and after each test, so neither a leftover list nor this test's list
     * crosses into another test.
     */
    @Before
    @After
    public void forgetScreens() {
        // the app keeps the store's screens for the process (DBManager survives a reset)
        DBManager.Companion.getItemDeviceSupportList().clear();
    }

    /** The hub started as a user who signed in before (the token saved), once the auto-login has answered. */
    private MainActivity startAs(String phone, String password) throws Exception {
        // Signs in to get a token, then clears the in-memory user so only the saved token can
        // bring the user back through auto-login.
        ItemUser user = FeedScreens.signIn(standIn, phone, password);
        token = user.getAccessToken();
        DBManager.Companion.setItemUser(null);
        // First start recorded, so the splash goes to main without the intro.
        SharedPreferencesManager.INSTANCE.saveFirtTime(RuntimeEnvironment.getApplication());
        SharedPreferencesManager.INSTANCE.saveAccessToken(RuntimeEnvironment.getApplication(), token);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = started(splash);
        // past a link a screen opened outside the app (an intent with no component), to the screen the splash opens
        while (next != null && next.getComponent() == null) next = started(splash);
        MainActivity main = open(next);
        // Auto-login sets DBManager's user once the server answers.
        assertTrue("no auto-login", waitFor(() -> DBManager.Companion.getItemUser() != null));
        // Advances the main looper by one second, so work posted after the login has run before
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    private static IconFragment supportIcon(MainActivity main) {
        // The support icon is the IconFragment that is not the main icon and has a view; null is
        // returned when no such fragment is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IconFragment && !((IconFragment) f).isMainIcon() && f.getView() != null) return (IconFragment) f;
        }
        return null;
    }

    /** The store's screens, as the support icon opens them. */
    private SupportDigitalSignageFragmentV4 screensOfHoa() throws Exception {
        // This account has a store, so it should get the support icon.
        MainActivity main = startAs("0987654321", "hoa@2024");
        IconFragment icon = supportIcon(main);
        assertNotNull("a store user has no support icon", icon);
        icon.requireView().findViewById(R.id.layoutIcon).performClick();
        SupportDigitalSignageFragmentV4 sheet = shown(main.getSupportFragmentManager(), SupportDigitalSignageFragmentV4.class);
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        // Waits until position 2 is bound, so all three rows can be read by position.
        assertTrue("no screens", waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null));
        return sheet;
    }

    /** Table 5's conversation (its second screen), opened from the list, once its two messages are in. */
    private static View conversationOfTable5(SupportDigitalSignageFragmentV4 sheet) {
        // Position 1 is table 5, second in the list ordered by latest message.
        row(sheet, 1).findViewById(R.id.layoutRoot).performClick();
        // The conversation is a child of the sheet, so it is looked up in the sheet's child
        // fragment manager.
        View view = shown(sheet.getChildFragmentManager(), ConversionDigitalSignageFragmentV4.class).requireView();
        RecyclerView messages = view.findViewById(R.id.recyclerView);
        // Two messages: those the server holds for table 5 before the test writes any.
        assertTrue("no messages", waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 2));
        return view;
    }

    private static View row(SupportDigitalSignageFragmentV4 sheet, int position) {
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        // Fails if the row at that position is not bound yet, so callers wait for binding first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void supportIconOnlyForStoreStaffAndItOpensTheStoresScreens() throws Exception {
        // A user without a store shows that the icon depends on the account.
        MainActivity lan = startAs("0912345678", "matkhau123");
        assertNull("a user without a store got the support icon", supportIcon(lan));
        lan.finish();

        SupportDigitalSignageFragmentV4 sheet = screensOfHoa();
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        // Three rows: the screens of store s1.
        assertEquals("only store s1's screens", 3, list.getAdapter().getItemCount());
        // latest message first, with its sender and the requests since the store's last answer
        assertEquals("Bàn 1", text(row(sheet, 0), R.id.textTitle));
        assertEquals("Cho xin hóa đơn", text(row(sheet, 0), R.id.textMessage));
        // The count is the number of requests since the store last answered: 1 for table 1 and 2
        // for table 5. A screen with none hides its count as GONE.
        assertEquals("1", text(row(sheet, 0), R.id.textCount));
        assertEquals("Bàn 5", text(row(sheet, 1), R.id.textTitle));
        assertEquals("2", text(row(sheet, 1), R.id.textCount));
        assertEquals("Quầy thu ngân", text(row(sheet, 2), R.id.textTitle));
        assertEquals(View.GONE, row(sheet, 2).findViewById(R.id.textCount).getVisibility());
    }

    @Test
    public void conversationListsTheScreensMessagesAndSendsTheStaffsAnswers() throws Exception {
        SupportDigitalSignageFragmentV4 sheet = screensOfHoa();
        View view = conversationOfTable5(sheet);
        assertEquals("Bàn 5", text(view, R.id.textActionbarTitle));
        RecyclerView messages = view.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> textIn(messages, "Thêm một ấm trà") != null));
        assertNotNull(textIn(messages, "Gọi nhân viên"));
        // a search, then a cleared field: the whole conversation shows again
        EditText search = view.findViewById(R.id.editSearch);
        search.setText("trà");
        search.setText("");
        // The filter may apply later, so the count is polled until it is back to 2.
        assertTrue("the cleared search kept its result", waitFor(() -> messages.getAdapter().getItemCount() == 2));

        EditText note = view.findViewById(R.id.edtNote);
        note.setText("Có ngay ạ");
        // Sending clears the field at once, while the server write completes later.
        view.findViewById(R.id.buttonContinue).performClick();
        assertEquals("the field is cleared", "", note.getText().toString());
        // conversation("102") reads the server's copy: the 2 messages plus the typed answer make
        // 3.
        assertTrue("the answer was not stored", waitFor(() -> conversation("102").length() == 3));
        // a quick answer (the store's suggestions), once the send button is back
        assertTrue(waitFor(() -> view.findViewById(R.id.buttonContinue).isEnabled()));
        RecyclerView suggests = view.findViewById(R.id.rcvSuggest);
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutSuggest).getVisibility());
        assertTrue(waitFor(() -> suggests.findViewHolderForAdapterPosition(1) != null));
        // Picks the second suggestion; its text is checked below as the fourth stored message.
        suggests.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutRoot).performClick();
        assertTrue("the quick answer was not stored", waitFor(() -> conversation("102").length() == 4));

        JSONArray stored = conversation("102");
        // Index 2 is the typed answer, stored as type "store" with the staff member's name and the
        // screen's device_id.
        JSONObject answer = stored.getJSONObject(2);
        assertEquals("Có ngay ạ", answer.getString("content"));
        assertEquals("store", answer.getString("type"));
        assertEquals("Trần Văn Hòa", answer.getString("name"));
        assertEquals("ds-s1-ban5", answer.getString("device_id"));
        assertEquals("Quý khách vui lòng chờ 5 phút", stored.getJSONObject(3).getString("content"));
    }

    @Test
    public void aScreensRequestArrivesLiveOnTheSignageSocketAndTheStaffsAnswerShows() throws Exception {
        SupportDigitalSignageFragmentV4 sheet = screensOfHoa();
        View view = conversationOfTable5(sheet);
        RecyclerView messages = view.findViewById(R.id.recyclerView);
        // One client on /signage means the open conversation has joined the socket; an event
        // emitted earlier would reach no one.
        assertTrue("the signage socket didn't open", waitFor(() -> standIn.server.socket().clients("/signage") == 1));

        // table 5 calls a waiter: the conversation and the unread count on the store's list follow at once
        standIn.server.socket().emit("notification", new JSONObject().put("store_id", "s1").put("device_id", "ds-s1-ban5")
                .put("device_name", "Bàn 5").put("type", "call_waiter").put("message", "Cho thêm đá").toString());
        assertTrue("the request didn't arrive", waitFor(() -> textIn(messages, "Cho thêm đá") != null));
        // Table 5 moves to the top, and its count goes from 2 to 3 with the new request.
        assertTrue(waitFor(() -> "Bàn 5".equals(text(row(sheet, 0), R.id.textTitle)) && "3".equals(text(row(sheet, 0), R.id.textCount))));
        // its conversation is the one on screen, so no notification pops up for it
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification may carry the open conversation's screen name as its title.
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            assertFalse("notified of the open conversation", "Bàn 5".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
        }

        EditText note = view.findViewById(R.id.edtNote);
        note.setText("Có ngay ạ");
        view.findViewById(R.id.buttonContinue).performClick();
        assertTrue("the answer didn't show in the conversation", waitFor(() -> textIn(messages, "Có ngay ạ") != null));
        // Four rows: the two from the server, the live request and the answer.
        assertEquals(4, messages.getAdapter().getItemCount());
    }

    /** The screen's conversation as the stand-in keeps it (Hòa's session). */
    private JSONArray conversation(String id) {
        // Any call or parse error becomes an AssertionError, so callers inside waitFor lambdas
        // need no checked-exception handling.
        try {
            return new JSONObject(call(standIn, "v4/digital-signage/messages?device_id=" + id + "&access_token=" + token, null))
                    .getJSONArray("result");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
