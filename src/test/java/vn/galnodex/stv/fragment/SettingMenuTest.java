/*
 * Exercises the settings screen reached from the main menu. Its switches and theme picker write
 * through SharedPreferencesManager. The picture-in-picture switch turns off when the permission
 * prompt is declined. Logout clears the stored user, the token and the Firebase and Facebook
 * sessions, and login through a child LoginFragment fills the user block. Each test opens the
 * screen with openSettings, which keeps the started activity in main. The theme position,
 * DBManager's user, FirebaseAuth and LoginManager are process-wide, so restore resets them before
 * and after every test.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.fragment.MenuScreens.dialogSaying;
import static vn.galnodex.stv.fragment.MenuScreens.shown;
import static vn.galnodex.stv.fragment.MenuScreens.startMain;
import static vn.galnodex.stv.fragment.MenuScreens.storeSignIn;
import static vn.galnodex.stv.fragment.MenuScreens.tapMenu;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.theme.ThemeList;
import vn.galnodex.stv.util.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class SettingMenuTest {
    /**
     * The rule's instance is also handed to storeSignIn in the logout test.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * JUnit builds a new instance for each test, so this captures the theme position before that
     * test changes it, ready for restore to put back.
     */
    private final int themeBefore = ThemeList.CURRENT_POSITION;
    private MainActivity main;

    @Before
    @After
    public void restore() { // objects for the whole run: no user from another test, the theme as it was
        ThemeList.CURRENT_POSITION = themeBefore;
        DBManager.Companion.setItemUser(null);
        FirebaseAuth.getInstance().signOut();
        // The logout is guarded because the Facebook LoginManager may only be used once the SDK
        // has been initialized.
        if (FacebookSdk.isInitialized()) LoginManager.getInstance().logOut();
    }

    /**
     * Starts a fresh MainActivity and keeps it in main; later assertions read broadcasts and the
     * access token from it.
     */
    private SettingFragment openSettings() {
        main = startMain();
        tapMenu(main, R.id.buttonMenuSetting);
        return shown(main.getSupportFragmentManager(), SettingFragment.class);
    }

    @Test
    public void switchesAndThemeAreSavedAndApplied() {
        Context app = RuntimeEnvironment.getApplication();
        View settings = openSettings().requireView();
        assertEquals("25.06.10", ((TextView) settings.findViewById(R.id.textVersionValue)).getText().toString());

        // Each click on the row flips the preference: the first turns notifications off and the
        // second turns them back on, so the setting starts enabled.
        settings.findViewById(R.id.layoutReceiveNotification).performClick();
        assertFalse(SharedPreferencesManager.INSTANCE.isReceiveNotification(app));
        settings.findViewById(R.id.layoutReceiveNotification).performClick();
        assertTrue(SharedPreferencesManager.INSTANCE.isReceiveNotification(app));

        RadioGroup themes = settings.findViewById(R.id.radioGroupPickTheme);
        // There is one radio button for each entry in ThemeList.bgRadioPickTheme.
        assertEquals(ThemeList.bgRadioPickTheme.length, themes.getChildCount());
        // Position 1 is stored as the theme, leaves dark mode off, and announces the change with
        // an ACTION_CHANGE_THEME broadcast on the application.
        themes.getChildAt(1).performClick();
        assertEquals(1, SharedPreferencesManager.INSTANCE.getTheme(app));
        assertFalse(SharedPreferencesManager.INSTANCE.isDarkMode(app));
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "ACTION_CHANGE_THEME".equals(i.getAction())));
        // Choosing DARK_POSITION stores that position and also turns dark mode on.
        themes.getChildAt(ThemeList.DARK_POSITION).performClick();
        assertEquals(ThemeList.DARK_POSITION, SharedPreferencesManager.INSTANCE.getTheme(app));
        assertTrue(SharedPreferencesManager.INSTANCE.isDarkMode(app));
    }

    @Test
    public void pictureInPictureWithoutPermissionAsksAndCloseTurnsItOff() {
        Context app = RuntimeEnvironment.getApplication();
        // The device reports picture-in-picture support while the app op for it is set to
        // MODE_ERRORED, which is how the permission reads as refused.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        View settings = openSettings().requireView();
        CompoundButton pip = settings.findViewById(R.id.switchVideoPiP);
        assertTrue(pip.isChecked()); // on unless turned off

        // The first click turns the switch off without asking. The second tries to turn it back
        // on, meets the refused permission and raises the dialog.
        settings.findViewById(R.id.layoutVideoPiP).performClick();
        assertFalse(SharedPreferencesManager.INSTANCE.isEnableVideoPiP(app));
        settings.findViewById(R.id.layoutVideoPiP).performClick();
        // buttonLeft declines the prompt, so both the switch and the stored preference stay off.
        dialogSaying("Vui lòng cấp quyền để sử dụng tính năng này").findViewById(R.id.buttonLeft).performClick();
        assertFalse(pip.isChecked());
        assertFalse(SharedPreferencesManager.INSTANCE.isEnableVideoPiP(app));
    }

    @Test
    public void logoutClearsUserTokenAndSignIns() throws Exception {
        // A stored sign-in, a Firebase user and a Facebook access token are all set up, so logout
        // has three sessions to clear.
        storeSignIn(standIn, "demo", "demo@123");
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-id-token", null));
        View settings = openSettings().requireView();
        AccessToken.setCurrentAccessToken(new AccessToken("fb-access-token", FacebookSdk.getApplicationId(), "fb-1234",
                List.of("email", "public_profile"), null, null, AccessTokenSource.CHROME_CUSTOM_TAB, null, new Date(), null));
        // The user block shows the name from the stored sign-in.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutUserInfo).getVisibility());
        assertEquals("Nguyễn Văn An", ((TextView) settings.findViewById(R.id.textUser)).getText().toString());

        settings.findViewById(R.id.textLogout).performClick();
        // buttonRight confirms the logout dialog.
        dialogSaying("Bạn có chắc chắn muốn đăng xuất tài khoản không ?").findViewById(R.id.buttonRight).performClick();
        assertNull(DBManager.Companion.getItemUser());
        // A cleared token reads back as an empty string, not null.
        assertEquals("", DBManager.Companion.getAccessToken(main));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(AccessToken.getCurrentAccessToken()); // the Facebook session too
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutLogin).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.layoutUserInfo).getVisibility());
    }

    @Test
    public void loginFromSettingsFillsTheUserBlock() {
        SettingFragment settings = openSettings();
        View view = settings.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutLogin).getVisibility());
        view.findViewById(R.id.textLogin).performClick();
        // The login form opens as a child of SettingFragment.
        View login = shown(settings.getChildFragmentManager(), LoginFragment.class).requireView();
        ((EditText) login.findViewById(R.id.editUserName)).setText("lanpt");
        ((EditText) login.findViewById(R.id.editPassword)).setText("lan@2025");
        login.findViewById(R.id.buttonSubmit).performClick();

        // Polled, because the user block only fills once the sign-in answer comes back; the login
        // block is then hidden.
        assertTrue(waitFor(() -> view.findViewById(R.id.layoutUserInfo).getVisibility() == View.VISIBLE));
        assertEquals("Phạm Thị Lan", ((TextView) view.findViewById(R.id.textUser)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.layoutLogin).getVisibility());
    }
}
