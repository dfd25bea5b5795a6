/*
 * Robolectric tests that use the rule's socket server to send game messages to the live tab's
 * interactive panel. They then check which fragments the panel's child manager creates and which
 * "join" messages come back. Each test signs in through openSignedIn, which returns only once the
 * server counts the panel in the channel's room, so later emits reach a joined panel. created
 * registers its lifecycle callback before any emit, and waitFor polls the list it fills. The first
 * test closes the tab itself to check that the room empties and an "out_game" message is sent.
 */
package vn.galnodex.istudio.v4Interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.fragment.EffectFragment;
import vn.galnodex.istudio.fragment.LiveTab;
import vn.galnodex.standin.SocketServer;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.HubApp;
import vn.go.dradevia.gameShow.GameIOFragment;

/**
 * The game show on the hub's live tab: the stand-in's game socket sends a question ("game", key "show"), the panel
 * (InteractiveFragment) opens it as a GameIOFragment, and the answer goes back as a "join"; the panel joins the
 * channel's room while on screen; the chip and account limits of a question; win and lose effects.
 */
@RunWith(RobolectricTestRunner.class)
public class GameShowTest {
    /**
     * Each test gets its own server, whose socket and base URL the helpers and the icon question
     * below use.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * JUnit 4 builds a new test instance for each test method, so each test opens its own tab.
     */
    private final LiveTab tab = new LiveTab();

    @After
    public void close() {
        // Runs after every test, even one whose assertion failed partway, so an open tab never
        // carries over into the next test.
        tab.close();
    }

    private SocketServer socket() {
        return standIn.server.socket();
    }

    /** The live tab open with Lan (id 501, 1500 chips, 20000 in the account) signed in, its panel in the channel. */
    private InteractiveFragment openSignedIn() {
        tab.open();
        tab.signIn("0912345678", "matkhau123");
        InteractiveFragment panel = tab.panel();
        // The member count must reach exactly one before the panel is returned, because every test
        // emits to son_la straight after this.
        assertTrue("the panel never joined the channel's room", waitFor(() -> socket().members("son_la") == 1));
        return panel;
    }

    /** A question of the channel: {key show, channel son_la, data: the game fields}. */
    private static String question(String gameId, String fields) {
        // The fields string is spliced in after the title as raw JSON, so callers start it with a
        // comma. For example, question("7", ",\"countdown_time\":30") gives data with game_id "7",
        // the game name, title "Câu hỏi 7" and countdown_time 30.
        return "{\"type\":\"game\",\"key\":\"show\",\"channel\":\"son_la\",\"data\":{\"game_id\":\"" + gameId + "\","
                + "\"game_name\":\"Đoán số\",\"title\":\"Câu hỏi " + gameId + "\"" + fields + "}}";
    }

    /** Every fragment of the type whose view the manager's screens create from now on, in order. */
    private static <T extends Fragment> List<T> created(FragmentManager manager, Class<T> type) {
        // The list is returned empty and filled later by the callback on the main thread, so
        // callers take it before emitting anything they want to capture.
        List<T> list = new java.util.ArrayList<>();
        // Passing false means only fragments added directly to this manager are reported, not ones
        // nested inside them.
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, android.os.Bundle state) {
                // Other fragment types the manager creates, such as the icon fragment, are
                // skipped.
                if (type.isInstance(f)) list.add(type.cast(f));
            }
        }, false);
        return list;
    }

    private List<String> answers() {
        // Re-reads every "game" message the server has received on each call, so waitFor sees
        // answers as they arrive. The match is on the raw text, so it relies on no space between
        // the key and "join".
        return socket().received("game").stream().filter(m -> m.contains("\"key\":\"join\"")).toList();
    }

    @Test
    public void aQuestionOpensOverThePanelAndTheTappedChoiceGoesBack() throws Exception {
        InteractiveFragment panel = openSignedIn();
        // Registered before the emit, otherwise the question's view could be created before
        // anything was listening.
        List<GameIOFragment> opened = created(panel.getChildFragmentManager(), GameIOFragment.class);
        socket().emit("game", question("7", ",\"countdown_time\":30,\"item_selects\":["
                + "{\"id\":\"a\",\"title\":\"Số 3\"},{\"id\":\"b\",\"title\":\"Số 7\"}]"));
        assertTrue("no question opened", waitFor(() -> opened.size() == 1));
        GameIOFragment game = opened.get(0);
        View view = game.requireView();
        assertEquals("Câu hỏi 7", ((TextView) view.findViewById(R.id.textTitle)).getText().toString());
        // The countdown text is visible because this question carries countdown_time 30.
        assertEquals(View.VISIBLE, view.findViewById(R.id.textTimeCountDown).getVisibility());

        // The row is looked up by choice id rather than a fixed position, so the test does not
        // depend on the order the list shows.
        HubApp.tapRow(view.findViewById(R.id.recyclerView), positionOf(game, "b"));
        assertTrue("no answer reached the game server", waitFor(() -> answers().size() == 1));
        // The answer must carry the signed-in user's id, the channel, the question's game_id and
        // exactly one chosen entry, "b".
        JSONObject answer = new JSONObject(answers().get(0));
        assertEquals("501", answer.getString("user_id"));
        assertEquals("son_la", answer.getString("channel"));
        JSONObject data = answer.getJSONObject("data");
        assertEquals("7", data.getString("game_id"));
        assertEquals(1, data.getJSONArray("answer_list").length());
        assertEquals("b", data.getJSONArray("answer_list").getJSONObject(0).getString("id"));

        // A stop message has no data, only the channel, and it must remove the open question.
        socket().emit("game", "{\"type\":\"game\",\"key\":\"stop\",\"channel\":\"son_la\"}");
        assertTrue("stop left the question open", waitFor(() -> !game.isAdded()));
        // a question whose countdown runs out closes by itself
        socket().emit("game", question("8", ",\"countdown_time\":1,\"placeholder\":\"Nhập số\""));
        assertTrue(waitFor(() -> opened.size() == 2));
        // opened still holds the closed fragment, and isAdded turning false shows it was removed.
        assertTrue("the countdown never closed the question", waitFor(() -> !opened.get(1).isAdded()));
        // a question with an icon waits folded in it until the icon is tapped
        socket().emit("game", question("9", ",\"icon\":\"" + standIn.server.baseUrl() + "img/hub/icon.png\",\"placeholder\":\"Nhập số\""));
        vn.go.dradevia.gameShow.IconFragment icon = HubApp.shown(panel.getChildFragmentManager(), vn.go.dradevia.gameShow.IconFragment.class);
        // The count stays at 2 while the icon is shown, which shows question 9 has not opened yet.
        assertEquals(2, opened.size());
        // The icon layout id comes from the game-show module's R, not the app's.
        icon.requireView().findViewById(vn.go.dradevia.R.id.layoutIcon).performClick();
        assertTrue("tapping the icon opened no question", waitFor(() -> opened.size() == 3));
        assertEquals("9", opened.get(2).getItemObj().getGameId());

        // Closed here as well as in close(), so the room leave and the out_game message can be
        // checked before the test ends.
        tab.close();
        assertTrue("leaving the tab kept the channel's room", waitFor(() -> socket().members("son_la") == 0));
        assertTrue(socket().received("game").stream().anyMatch(m -> m.contains("\"key\":\"out_game\"")));
    }

    /**
     * Scans the fragment's choice list for the id. A missing id throws AssertionError, so the test
     * fails instead of tapping a bad row.
     */
    private static int positionOf(GameIOFragment game, String id) {
        for (int i = 0; i < game.getList().size(); i++) {
            if (id.equals(game.getList().get(i).getId())) return i;
        }
        throw new AssertionError("no choice " + id);
    }

    @Test
    public void aTypedAnswerAndTheLimitsOfChipsAndAccount() throws Exception {
        InteractiveFragment panel = openSignedIn();
        FragmentManager manager = panel.getChildFragmentManager();

        List<GameIOFragment> opened = created(manager, GameIOFragment.class);
        // more chips than the question allows (1500 > 1000), then more in the account (20000 > 10000): each closes at once
        socket().emit("game", question("1", ",\"chip_max\":1000,\"placeholder\":\"Nhập số\""));
        assertTrue(waitFor(() -> opened.size() == 1));
        assertTrue("a player over the chip limit kept the question", waitFor(() -> !opened.get(0).isAdded()));
        // The account holds 20000, above max_price 10000, so this question closes too.
        socket().emit("game", question("2", ",\"max_price\":10000,\"placeholder\":\"Nhập số\""));
        assertTrue(waitFor(() -> opened.size() == 2));
        assertTrue("a player over the account limit kept the question", waitFor(() -> !opened.get(1).isAdded()));

        // a stake above the user's chips: a notice, nothing sent
        socket().emit("game", question("3", ",\"new_chip\":2000,\"button_name\":\"Gửi\",\"placeholder\":\"Nhập số\""));
        assertTrue(waitFor(() -> opened.size() == 3));
        GameIOFragment poor = opened.get(2);
        ((EditText) poor.requireView().findViewById(R.id.editText)).setText("5");
        // Confirming shows the not-enough-chips notice on textNotify.
        poor.requireView().findViewById(R.id.buttonConfirm).performClick();
        TextView notice = poor.requireView().findViewById(R.id.textNotify);
        assertEquals("Số chip của bạn không đủ để tham gia!", notice.getText().toString());

        // a number typed with spaces, sent without them, and the joined notice shown
        socket().emit("game", question("4", ",\"new_chip\":100,\"button_name\":\"Gửi\",\"placeholder\":\"Nhập số\",\"type_input\":1"));
        // A stake of 100 fits within the 1500 chips, and type_input is set to 1.
        assertTrue(waitFor(() -> opened.size() == 4));
        GameIOFragment game = opened.get(3);
        EditText input = game.requireView().findViewById(R.id.editText);
        // The spaces in "12 345" must be removed, giving "12345" in the answer.
        input.setText("12 345");
        game.requireView().findViewById(R.id.buttonConfirm).performClick();
        assertTrue(waitFor(() -> answers().size() == 1));
        JSONObject data = new JSONObject(answers().get(0)).getJSONObject("data");
        assertEquals("12345", data.getString("answer"));
        // The first and only join belongs to question 4, which shows that question 3 sent nothing.
        assertEquals("4", data.getString("game_id"));
        // The notice names the game_name that question() always sets.
        assertEquals("Bạn đã tham gia Minigame Đoán số",
                ((TextView) game.requireView().findViewById(R.id.textNotify)).getText().toString());
    }

    @Test
    public void winAndLoseShowTheirEffectsToThePlayersNamed() {
        InteractiveFragment panel = openSignedIn();
        List<EffectFragment> effects = created(panel.getChildFragmentManager(), EffectFragment.class);
        // The lose names user 502, not the signed-in 501, so it must create no effect. The win
        // lists 501 among its ids.
        socket().emit("game", "{\"type\":\"game\",\"key\":\"lose\",\"channel\":\"son_la\",\"user_id\":\"502\",\"message\":\"Không phải bạn\"}");
        socket().emit("game", "{\"type\":\"game\",\"key\":\"win\",\"channel\":\"son_la\",\"ids\":[\"499\",\"501\"],\"message\":\"Chúc mừng bạn trúng 500 chip\"}");
        assertTrue("no win effect", waitFor(() -> !effects.isEmpty()));
        // The first effect created is the win, so the lose for 502 created none before it.
        EffectFragment win = effects.get(0);
        assertEquals("Chúc mừng bạn trúng 500 chip", win.getMsg());
        // The "type" argument tells a win effect from a notify effect.
        assertEquals(EffectFragment.Companion.getTYPE_EFFECT_WIN(), win.requireArguments().getInt("type"));

        socket().emit("game", "{\"type\":\"game\",\"key\":\"lose\",\"channel\":\"son_la\",\"user_id\":\"501\",\"message\":\"Rất tiếc, bạn chưa đúng\"}");
        assertTrue("no lose effect", waitFor(() -> effects.size() == 2));
        assertEquals("Rất tiếc, bạn chưa đúng", effects.get(1).getMsg());
        // A lose for this user shows as a notify effect carrying its message.
        assertEquals(EffectFragment.Companion.getTYPE_NOTIFY(), effects.get(1).requireArguments().getInt("type"));
        // The new effect replaces the win instead of stacking over it.
        assertFalse("the win effect stayed under the new one", win.isAdded());
    }
}
