package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.model.ItemUser;
import vn.galnodex.istudio.util.ServiceManager;
import vn.galnodex.stv.StandInRule;
import vn.go.dradevia.app.ConstantTT;

/**
 * What the home-feed, news, video, check-in and campaign tests share: the hub's state as the STV app
 * leaves it (its channel "son_la", set by configAPP; a phone that is online), opening a hub screen the way
 * the app does (GeneralActivityV4 with its type), signing in through the stand-in's sign-in API, and
 * finding fragments and dialogs.
 */
public final class FeedScreens {
    /** The channel the STV app configures the hub with (MainActivity.getConfig: configAPP "son_la"). */
    public static final String CHANNEL = "son_la";

    private FeedScreens() {
    }

    /**
     * The module's shared state (static, so it outlives a test) at a fresh start on the STV app's
     * channel with the network up (GeneralUtils.isNetworkConnect wants an active network with
     * NET_CAPABILITY_INTERNET), and back to the module's defaults after the test.
     */
    public static final class HubState extends ExternalResource {
        @Override
        protected void before() {
            reset(CHANNEL);
            setOnline(true);
        }

        @Override
        protected void after() {
            reset("galnodex");
        }

        private static void reset(String channel) {
            DBManager.Companion.setItemUser(null);
            DBManager.Companion.setItemAppConfig(null);
            ConstantTT.INSTANCE.setCHANEL_KEY(channel);
            GeneralActivityV4.Companion.setIndex(0);
            GeneralActivityV4.Companion.setInstance(null);
        }
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** GeneralActivityV4 as GeneralActivityV4.startActivity opens it: "type", and "data" when given. */
    public static GeneralActivityV4 openHub(String type, Parcelable data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralActivityV4.class);
        intent.putExtra("type", type);
        if (data != null) intent.putExtra("data", data);
        return open(intent);
    }

    /** An activity the app asked to start, run with the intent it was given. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity this one started (waiting for it), or null. */
    public static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in through the stand-in's sign-in API (v4/user/login) and keeps the user as the app does. */
    public static ItemUser signIn(StandInRule standIn, String phone, String password) throws Exception {
        JSONObject answer = new JSONObject(call(standIn, "v4/user/login", "phone=" + phone + "&password=" + password));
        ItemUser user = ServiceManager.INSTANCE.parseItemUser(answer.getJSONObject("result"));
        assertNotNull("the stand-in refused the sign-in: " + answer, user);
        DBManager.Companion.setItemUser(user);
        return user;
    }

    /** Asks the stand-in directly (GET, or POST with a form): the body it answers. */
    public static String call(StandInRule standIn, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.server.baseUrl() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The first fragment of this class in the manager or below it whose view is up, waiting for it. */
    public static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(manager, type)) != null);
        assertNotNull("no " + type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** A showing dialog with a text that contains this, waiting for it; null when none comes. */
    public static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null && textIn(d.getWindow().getDecorView(), text) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The first visible TextView under view whose text contains this, or null. */
    public static TextView textIn(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = textIn(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static Bundle extras(Intent intent) {
        return intent.getExtras() == null ? new Bundle() : intent.getExtras();
    }
}
