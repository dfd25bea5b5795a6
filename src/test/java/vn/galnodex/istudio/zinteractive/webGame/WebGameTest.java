package vn.galnodex.istudio.zinteractive.webGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.fragment.LiveTab;
import vn.galnodex.istudio.v4Interactive.InteractiveFragment;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.HubApp;

/**
 * A web mini-game over the live tab's panel (InteractiveFragment.showWebGame, WebGameFragment): the page loads with
 * the signed-in player in its address; the page's "Mobile" bridge reports the score and the end of a round, whose
 * result goes to the module's API; a score left when the sheet closes goes to the game's leaderboard, which the
 * result sheet (WebGameResultFragment) fetches. The WebView doesn't run the page here: the test calls the bridge as
 * the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebGameTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final LiveTab tab = new LiveTab();

    @After
    public void close() {
        tab.close();
    }

    /** The page's call of a bridge method (the bridge's methods run off the main thread, as in a WebView). */
    private static void page(Object bridge, String method, String... args) throws Exception {
        Method m = args.length == 0 ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    /** A GET on the stand-in, as JSON (null when it fails). */
    private JsonElement get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(standIn.server.baseUrl() + path).openConnection();
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private JsonObject leader(String userId) {
        JsonElement board = get("api/minigame/top5");
        if (board == null) return null;
        for (JsonElement row : board.getAsJsonArray()) {
            if (userId.equals(row.getAsJsonObject().get("user_id").getAsString())) return row.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void gameLoadsForThePlayerAndItsScoresReachTheResultsAndTheLeaderboard() throws Exception {
        tab.open();
        tab.signIn("0912345678", "matkhau123");
        InteractiveFragment panel = tab.panel();
        assertTrue(waitFor(() -> panel.getItemUser() != null));
        String base = standIn.server.baseUrl();

        // only a web address opens a game
        panel.showWebGame("game/flappy-bird", "FLAPPY BIRD");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof WebGameFragment));

        String game = base + "mobile/game/flappy-bird/index.html";
        panel.showWebGame(game, "FLAPPY BIRD");
        WebGameFragment sheet = HubApp.shown(panel.getChildFragmentManager(), WebGameFragment.class);
        WebView web = sheet.requireView().findViewById(R.id.webView);
        String player = game + "?name=Nguy%E1%BB%85n%20Th%E1%BB%8B%20Lan&id=501&avt=" + Uri.encode(base + "img/avatars/v4-501.png");
        assertTrue("the game never loaded for the player", waitFor(() -> player.equals(shadowOf(web).getLastLoadedUrl())));
        // the game's page gets the camera it asks for; a page of another site doesn't
        int[] grantsDenies = new int[2];
        for (String origin : new String[] {base, "https://ads.example.org"}) {
            shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                @Override public Uri getOrigin() { return Uri.parse(origin); }
                @Override public String[] getResources() { return new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
                @Override public void grant(String[] resources) { grantsDenies[0]++; }
                @Override public void deny() { grantsDenies[1]++; }
            });
        }
        assertEquals("grants", 1, grantsDenies[0]);
        assertEquals("denials", 1, grantsDenies[1]);

        Object bridge = shadowOf(web).getJavascriptInterface("Mobile");
        page(bridge, "start");
        page(bridge, "score", "12");
        page(bridge, "died", "12");
        JsonArray[] results = new JsonArray[1];
        assertTrue("the round's result never reached the API", waitFor(() -> {
            JsonElement answer = get("v2/webgame/result?player_id=501");
            results[0] = answer == null ? null : answer.getAsJsonObject().getAsJsonArray("result");
            return results[0] != null && results[0].size() == 1;
        }));
        JsonObject result = results[0].get(0).getAsJsonObject();
        assertEquals(12, result.get("score").getAsInt());
        assertEquals("flappy_bird", result.get("type").getAsString());
        assertEquals("son_la", result.get("channel").getAsString());

        // another round, left by closing the sheet: its score goes to the game's leaderboard
        page(bridge, "score", "30");
        assertTrue(waitFor(() -> sheet.getMScore() == 30));
        sheet.requireDialog().cancel();
        JsonObject[] mine = new JsonObject[1];
        assertTrue("the score never reached the leaderboard", waitFor(() -> (mine[0] = leader("501")) != null));
        assertEquals(30, mine[0].get("score").getAsInt());
        assertEquals(3, mine[0].get("rank").getAsInt());
        assertEquals("Nguyễn Thị Lan", mine[0].get("fullname").getAsString());

        // the result sheet's leaderboard, fetched with the network up
        ConnectivityManager manager = (ConnectivityManager) tab.hub().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        panel.showWebGameResultFragment(null);
        WebGameResultFragment board = HubApp.shown(panel.getChildFragmentManager(), WebGameResultFragment.class);
        board.getData();
        RecyclerView rows = board.requireView().findViewById(R.id.recyclerView);
        assertTrue("the leaderboard never showed", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5));
        assertEquals("Nguyễn Thị Lan", board.getItemList().get(2).getName());
    }
}
