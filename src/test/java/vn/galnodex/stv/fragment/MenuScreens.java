package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.SplashActivity;

/** The ways the STV menu's tests reach their screens: the app's start, the STV menu, a row of a list. */
public final class MenuScreens {
    private MenuScreens() {
    }

    /** Splash, then the main screen it opens, once its pages are up (and a stored sign-in restored). */
    public static MainActivity startMain() {
        startFacebookSdk();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue("the splash never opened the main screen",
                waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        if (DBManager.Companion.getAccessToken(main) != null && !DBManager.Companion.getAccessToken(main).isEmpty()) {
            assertTrue("the stored sign-in was not restored", waitFor(() -> DBManager.Companion.getItemUser() != null));
        }
        return main;
    }

    /**
     * What Android does when the app's process starts and Robolectric leaves out: the provider the manifest
     * declares for the Facebook SDK starts it (with the manifest's app id and client token). The SDK's own
     * fetches from Facebook's servers (app settings, gatekeepers, the profile after a login) stay off, as its
     * auto-init setting allows, so no request leaves this machine.
     */
    public static void startFacebookSdk() {
        FacebookSdk.setAutoInitEnabled(false);
        Robolectric.buildContentProvider(FacebookInitProvider.class).create();
        assertTrue(FacebookSdk.isInitialized());
    }

    /** Opens the STV menu from the action bar and taps one of its entries. */
    public static void tapMenu(MainActivity main, int entryId) {
        main.findViewById(R.id.buttonSTV).performClick();
        main.findViewById(entryId).performClick();
    }

    /** The fragment of that class, once the manager or a fragment within it shows it with its view. */
    public static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> (found[0] = find(manager, type)) != null);
        assertNotNull(type.getSimpleName() + " was not shown", found[0]);
        return type.cast(found[0]);
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Signs the user in on the stand-in as the app's login does and stores the token, so the main screen's
     * auto-login (v1/user/auto) restores that user when it starts.
     */
    public static void storeSignIn(StandInRule standIn, String username, String password) throws Exception {
        String token = login(standIn, username, password).getJSONObject("result").getString("access_token");
        DBManager.Companion.saveAccessToken(RuntimeEnvironment.getApplication(), token);
    }

    /** Whether the stand-in takes this password for the user now. */
    public static boolean serverTakes(StandInRule standIn, String username, String password) throws Exception {
        return login(standIn, username, password).getInt("status") == 200;
    }

    private static JSONObject login(StandInRule standIn, String username, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.server.baseUrl() + "v1/user/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Waits until the list shows at least count rows. */
    public static void waitForRows(RecyclerView list, int count) {
        assertTrue("the list never reached " + count + " rows",
                waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count));
    }

    /** Taps row position of a list (laying it out first if it has no view for that row yet). */
    public static void tapRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
    }

    /** The app's message dialog (layout_dialog) showing that message, once it shows. */
    public static Dialog dialogSaying(String message) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.isShowing() ? d.findViewById(R.id.textMessage) : null;
                if (text != null && text.getText().toString().equals(message)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        if (found[0] == null) {
            StringBuilder seen = new StringBuilder();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.findViewById(R.id.textMessage);
                if (text != null) seen.append(" [").append(text.getText()).append(d.isShowing() ? "" : " (closed)").append(']');
            }
            throw new AssertionError("no dialog says: " + message + "; dialogs:" + seen);
        }
        return found[0];
    }
}
