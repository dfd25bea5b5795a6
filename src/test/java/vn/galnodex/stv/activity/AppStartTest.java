package vn.galnodex.stv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.app.MyApplication;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Returns null rather than failing when the splash starts nothing within 20 s; callers that
     * need the screen assert on it.
     */
    private static Intent startedMain(SplashActivity splash) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void startStoresConfigAndOpensMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = startedMain(splash);
        assertNotNull("the splash never opened the main screen", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(standIn.server.baseUrl(), MyApplication.getInstance().getBaseApiUrl());
        assertNotNull(MyApplication.getInstance().getDataManager().getItemAppConfig());

        // The main activity is built from the splash's own intent, so the extras the splash passed
        // reach it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        // Five pages in the pager and five items in the bottom navigation.
        assertEquals(5, pager.getAdapter().getItemCount());
        assertEquals(5, ((BottomNavigationView) activity.findViewById(R.id.tabMain)).getMenu().size());
    }

    /**
     * Shared start for the auto-login tests; unlike the first test it doesn't wait for the pager,
     * since its callers wait on the stored user instead.
     */
    private MainActivity startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, startedMain(splash)).setup().get();
    }

    @Test
    public void autoLoginWithStoredTokenFillsUser() throws Exception {
        DBManager.Companion.saveAccessToken(RuntimeEnvironment.getApplication(), login("demo", "demo@123"));
        startMain();
        assertTrue(waitFor(() -> DBManager.Companion.getItemUser() != null));
        assertEquals("demo", DBManager.Companion.getItemUser().getUserName());
    }

    @Test
    public void autoLoginWithUnknownTokenLeavesNoUser() {
        DBManager.Companion.saveAccessToken(RuntimeEnvironment.getApplication(), "not-a-token");
        startMain();
        // Expected to time out after 20 s: the auto-login gets its full chance to set a user
        // before the test asserts that none was set.
        waitFor(() -> DBManager.Companion.getItemUser() != null);
        assertNull(DBManager.Companion.getItemUser());
    }

    private String login(String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.server.baseUrl() + "v1/user/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(body).getJSONObject("result").getString("access_token");
    }

    @Test
    public void newerServerVersionAsksForUpdate() {
        // A version code of 1000 stands for a newer server build, so the splash shows the update
        // dialog instead of moving on.
        standIn.server.setVersionCode(1000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update), ((TextView) dialog.findViewById(R.id.buttonRight)).getText().toString());
        // No screen may start while the update dialog is open.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.buttonLeft).performClick(); // close: go on to the main screen
        assertNotNull(startedMain(splash));
    }

    @Test
    public void statusOtherThan200ShowsServerMessageAndStops() {
        // With a status of 503, the splash must show the server's message word for word in its
        // dialog.
        standIn.server.setConfigStatus(503, "Hệ thống đang bảo trì");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textMessage);
        assertEquals("Hệ thống đang bảo trì", message.getText().toString());
        // Moves the main looper two seconds on in fake time, so a delayed start would have run;
        // finding no started activity afterwards means the splash stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
