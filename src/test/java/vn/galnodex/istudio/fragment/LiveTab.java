/*
 * Opening clears stored user state, the update-user flag and the cached interactive config, then
 * starts the app through HubApp. It waits for a config to load, taps the interactive button, and
 * builds GeneralActivityV4 from the intent that tap started. It finally waits for
 * TabMainFragmentV4 to select InteractiveLiveStreamFragment. open must run before player, panel,
 * hub or signIn, which read the live and hub fields it sets. signIn goes through the login
 * screen's phone page, then its password page. close destroys the hub and clears
 * GeneralActivityV4's static instance, and does nothing to the hub if open never ran.
 */
package vn.galnodex.istudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4.TabMainFragmentV4;
import vn.galnodex.istudio.v4Interactive.InteractiveFragment;
import vn.galnodex.istudio.v4Interactive.InteractivePlayerFragment;
import vn.galnodex.istudio.v4user.UserEnterPasswordFragmentV4;
import vn.galnodex.istudio.v4user.UserLoginActivityV4;
import vn.galnodex.istudio.v4user.UserLoginFragmentV4;
import vn.galnodex.stv.activity.HubApp;
import vn.galnodex.stv.activity.MainActivity;
import vn.go.dradevia.app.DBGameManager;

/**
 * What the live tab tests share: the STV app started with no user, its interactive button tapped, and the hub it
 * opens on its live tab (InteractiveLiveStreamFragment), with its player and interactive panel; close() ends the
 * hub screen so its retry timer and player stop with the test.
 */
public final class LiveTab {
    /**
     * The hub is kept as a controller rather than the activity, so close can take it down through
     * pause, stop and destroy.
     */
    private ActivityController<GeneralActivityV4> hub;
    public InteractiveLiveStreamFragment live;

    /** Opens the live tab; returns it once its player and its panel are up. */
    public InteractiveLiveStreamFragment open() {
        // Clearing these at the start removes what an earlier test may have left. Because the
        // config is set to null, the wait below succeeds only once this app start loads a config
        // again.
        DBManager.Companion.reset();
        GeneralUtils.Companion.setUpdateUser(false);
        DBGameManager.INSTANCE.itemInteractiveConfig(null);
        MainActivity main = HubApp.start();
        assertTrue("no interactive config", waitFor(() -> DBGameManager.INSTANCE.getItemInteractiveConfig() != null));
        main.findViewById(vn.galnodex.stv.R.id.buttonInteractive).performClick();
        Intent[] next = new Intent[1];
        // Each call takes the next started intent, so intents for other screens are passed over
        // until one names GeneralActivityV4.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null
                && GeneralActivityV4.class.getName().equals(next[0].getComponent().getClassName()));
        assertNotNull("no hub screen opened", next[0]);
        hub = Robolectric.buildActivity(GeneralActivityV4.class, next[0]).setup();
        TabMainFragmentV4 tabs = HubApp.inFrame(hub.get(), TabMainFragmentV4.class);
        assertTrue(waitFor(() -> tabs.getSelectedFragment() instanceof InteractiveLiveStreamFragment));
        live = (InteractiveLiveStreamFragment) tabs.getSelectedFragment();
        // player and panel are called here only for the assertions inside HubApp.shown, so open
        // returns once both child fragments are present.
        player();
        panel();
        return live;
    }

    public GeneralActivityV4 hub() {
        return hub.get();
    }

    public InteractivePlayerFragment player() {
        // Each call looks the fragment up again in live's child fragment manager instead of
        // caching it.
        return HubApp.shown(live.getChildFragmentManager(), InteractivePlayerFragment.class);
    }

    public InteractiveFragment panel() {
        return HubApp.shown(live.getChildFragmentManager(), InteractiveFragment.class);
    }

    /** The address the player's current media item names (null without one). */
    public static String playing(InteractivePlayerFragment player) {
        // Each step can end the chain: no player, no current item, or an item without
        // localConfiguration all give null.
        ExoPlayer exo = player.getPlayer();
        MediaItem item = exo == null ? null : exo.getCurrentMediaItem();
        return item == null || item.localConfiguration == null ? null : item.localConfiguration.uri.toString();
    }

    /** Taps the panel's header while no one is signed in and signs in on the screen it opens, by phone and password. */
    public void signIn(String phone, String password) {
        panel().requireView().findViewById(R.id.layoutAccount).performClick();
        // The next started intent is read once, with no wait, so the header tap must start the
        // login screen before this line runs.
        Intent intent = shadowOf(hub.get()).getNextStartedActivity();
        assertNotNull("the header opened no sign-in screen", intent);
        assertEquals(UserLoginActivityV4.class.getName(), intent.getComponent().getClassName());
        UserLoginActivityV4 login = Robolectric.buildActivity(UserLoginActivityV4.class, intent).setup().get();
        View phoneScreen = screen(login, UserLoginFragmentV4.class);
        ((EditText) phoneScreen.findViewById(R.id.edtPhone)).setText(phone);
        phoneScreen.findViewById(R.id.buttonNext).performClick();
        View passwordScreen = screen(login, UserEnterPasswordFragmentV4.class);
        ((EditText) passwordScreen.findViewById(R.id.editPassword)).setText(password);
        passwordScreen.findViewById(R.id.buttonNext).performClick();
        // The login activity finishing is the only sign checked that the password was accepted.
        assertTrue("signing in never closed the sign-in screen", waitFor(login::isFinishing));
    }

    private static View screen(UserLoginActivityV4 login, Class<? extends Fragment> type) {
        assertTrue("never reached " + type.getSimpleName(), waitFor(() -> type.isInstance(login.getCurrentFragment())
                && login.getCurrentFragment().getView() != null));
        return login.getCurrentFragment().getView();
    }

    public void close() {
        // The controller is set to null afterwards, so a second close leaves the hub alone.
        if (hub != null) hub.pause().stop().destroy();
        hub = null;
        // The static instance is cleared so a later test cannot reach this destroyed activity
        // through it.
        GeneralActivityV4.Companion.setInstance(null);
    }
}
