package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.SplashActivity;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.model.ItemNewsKtx;

/** What the content-screen tests share: starting the app against the stand-in, finding its sheets, asking the stand-in. */
final class ContentScreens {
    private ContentScreens() {
    }

    /** The app as a phone starts it: the splash, then the main screen it opens. */
    static MainActivity startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertNotNull("the splash never opened the main screen", next[0]);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Starts the app signed in as this stand-in user (the stored token, then the app's auto-login). */
    static MainActivity startMainSignedIn(StandInRule standIn, String user, String password) throws Exception {
        String body = call(standIn, "v1/user/login", "username=" + user + "&password=" + password);
        DBManager.Companion.saveAccessToken(RuntimeEnvironment.getApplication(),
                new JSONObject(body).getJSONObject("result").getString("access_token"));
        MainActivity main = startMain();
        waitFor(() -> DBManager.Companion.getItemUser() != null);
        assertNotNull("auto-login gave no user", DBManager.Companion.getItemUser());
        return main;
    }

    /** An item as the app's lists hold it (the JSON the API sends). */
    static ItemNewsKtx item(String json) {
        return new Gson().fromJson(json, ItemNewsKtx.class);
    }

    /** The first fragment of this class in the manager or below it whose view is up, waiting for it. */
    static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(manager, type)) != null);
        assertNotNull("no " + type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** Lets what is under way finish: runs the main looper (its clock moving on) for about 1.5 s. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Asks the stand-in directly (GET, or POST with a form): the body it answers. */
    static String call(StandInRule standIn, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.server.baseUrl() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
