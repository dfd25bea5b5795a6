/*
 * Exercises the login dialog opened from the STV menu against the rule's server: password login, a
 * wrong password, the field rules, registration, a password reset, Google and Facebook sign-in
 * answered with fake activity results, a cancelled Facebook login, and a password change from
 * settings. Each test opens the dialog through the MenuScreens helpers and then polls with waitFor
 * for DBManager's static user, which signOut clears before and after every test together with the
 * Firebase and Facebook sessions. Success is read from the stored user, the saved access token and
 * the dialog having closed.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.fragment.MenuScreens.dialogSaying;
import static vn.galnodex.stv.fragment.MenuScreens.serverTakes;
import static vn.galnodex.stv.fragment.MenuScreens.shown;
import static vn.galnodex.stv.fragment.MenuScreens.startMain;
import static vn.galnodex.stv.fragment.MenuScreens.storeSignIn;
import static vn.galnodex.stv.fragment.MenuScreens.tapMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.function.Function;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.model.ItemUser;

@RunWith(RobolectricTestRunner.class)
public class LoginMenuTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Set by openLogin or by the settings test, and read later for strings, for the token
     * DBManager saved, and as the activity that receives the sign-in results.
     */
    private MainActivity main;

    @Before
    @After
    public void signOut() {
        DBManager.Companion.setItemUser(null); // one object for the whole run: no user from another test
        FirebaseAuth.getInstance().signOut();
        // LoginManager is only touched once the SDK has been started, which startMain does; the
        // first @Before can run before any test has started it.
        if (FacebookSdk.isInitialized()) LoginManager.getInstance().logOut();
    }

    private LoginFragment openLogin() {
        main = startMain();
        tapMenu(main, R.id.buttonMenuLogin);
        // shown polls the fragment tree, child managers included, until a LoginFragment with a
        // view appears, and fails otherwise.
        return shown(main.getSupportFragmentManager(), LoginFragment.class);
    }

    private static void type(LoginFragment login, int field, String text) {
        ((EditText) login.requireView().findViewById(field)).setText(text);
    }

    private static View submit(LoginFragment login) {
        return login.requireView().findViewById(R.id.buttonSubmit);
    }

    /**
     * True when no dialog was ever made or it is no longer showing; tests poll it because the
     * dialog closes only after the server's answer arrives.
     */
    private static boolean closed(LoginFragment login) {
        return login.getDialog() == null || !login.getDialog().isShowing();
    }

    @Test
    public void loginFromMenuSignsInAndCloses() {
        LoginFragment login = openLogin();
        type(login, R.id.editUserName, "lanpt");
        type(login, R.id.editPassword, "lan@2025");
        submit(login).performClick();

        // The login answer arrives asynchronously, so the user is polled for rather than read at
        // once.
        assertTrue(waitFor(() -> DBManager.Companion.getItemUser() != null));
        assertEquals("Phạm Thị Lan", DBManager.Companion.getItemUser().getFullName());
        // The same token in memory and in DBManager's storage shows the login both set the user
        // and saved the token.
        assertEquals(DBManager.Companion.getItemUser().getAccessToken(), DBManager.Companion.getAccessToken(main));
        assertTrue(waitFor(() -> closed(login)));
    }

    @Test
    public void wrongPasswordShowsServerAnswerAndSignsNoOneIn() {
        LoginFragment login = openLogin();
        type(login, R.id.editUserName, "lanpt");
        type(login, R.id.editPassword, "lan@2024");
        submit(login).performClick();

        dialogSaying("Tên đăng nhập hoặc mật khẩu không đúng");
        assertNull(DBManager.Companion.getItemUser());
        // After a rejection the dialog stays open with the user still null.
        assertFalse(closed(login));
        assertTrue("the form is open to another try", submit(login).isEnabled());
    }

    @Test
    public void fieldRulesHoldBackTheForm() {
        LoginFragment login = openLogin();
        type(login, R.id.editUserName, "demo"); // a username needs 5 characters
        type(login, R.id.editPassword, "demo@123");
        // Four characters in the username keep the button disabled even with a valid password.
        assertFalse(submit(login).isEnabled());
        type(login, R.id.editUserName, "lanpt");
        type(login, R.id.editPassword, "lan@2"); // a password needs 6
        assertFalse(submit(login).isEnabled());
        type(login, R.id.editPassword, "lan@2025");
        assertTrue(submit(login).isEnabled());

        login.requireView().findViewById(R.id.buttonRegister).performClick(); // register: email and confirmation too
        assertFalse(submit(login).isEnabled());
        type(login, R.id.editEmail, "a@b.c");
        type(login, R.id.editPasswordConfirm, "lan@2026"); // not the password
        assertFalse(submit(login).isEnabled());
        type(login, R.id.editPasswordConfirm, "lan@2025");
        assertTrue(submit(login).isEnabled()); // the button takes a 5-character email...

        submit(login).performClick(); // ...the form wants 6, and sends nothing
        // The form checks the email again on submit and answers with a toast instead of a request.
        assertEquals(main.getString(R.string.msg_email_invalid), ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by a second lets anything queued run, so the null user that
        // follows shows no sign-in happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(DBManager.Companion.getItemUser());
    }

    @Test
    public void registerMakesTheAccountAndSignsIn() {
        LoginFragment login = openLogin();
        login.requireView().findViewById(R.id.buttonRegister).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the form changes, as a person waits for it
        type(login, R.id.editUserName, "hoangmai");
        type(login, R.id.editEmail, "mai@stv.example");
        type(login, R.id.editPassword, "mai@2025");
        type(login, R.id.editPasswordConfirm, "mai@2025");
        submit(login).performClick();

        assertTrue(waitFor(() -> DBManager.Companion.getItemUser() != null));
        // The new account's username is the one typed into the form.
        assertEquals("hoangmai", DBManager.Companion.getItemUser().getUserName());
        assertTrue(waitFor(() -> closed(login)));
    }

    @Test
    public void forgotPasswordShowsServerAnswerAndGoesBackToLogin() {
        LoginFragment login = openLogin();
        login.requireView().findViewById(R.id.buttonForgotPassword).performClick();
        type(login, R.id.editEmail, "ai@stv.example"); // no account has it
        submit(login).performClick();
        // Dismissing the error dialog before the second try keeps it from covering the form;
        // dialogSaying matches only dialogs that are still showing.
        dialogSaying("Email chưa được đăng ký").dismiss();
        assertTrue("the form is open to another try", submit(login).isEnabled());

        type(login, R.id.editEmail, "demo@stv.example");
        submit(login).performClick();

        dialogSaying("Mật khẩu mới đã được gửi tới demo@stv.example");
        TextView button = login.requireView().findViewById(R.id.buttonSubmit);
        // After the reset succeeds, the form switches back to login mode, which shows up as the
        // submit button's text; it is polled because the switch is not immediate.
        assertTrue("the login form is back", waitFor(() -> button.getText().toString().equals("Đăng nhập")));
    }

    @Test
    public void googleSignInGoesThroughFirebaseToTheServer() {
        LoginFragment login = openLogin();
        login.requireView().findViewById(R.id.buttonLoginGoogle).performClick();
        // Robolectric records the sign-in intent the fragment started for a result; the test
        // answers it with receiveResult below, so Google's screen never runs.
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        assertNotNull(signIn);

        // What Google's sign-in screen answers: the account (made by Play services' own factory, zaa), with an
        // ID token naming the person.
        String claims = "{\"sub\":\"g-1234\",\"name\":\"Lò Văn Minh\",\"email\":\"minh@gmail.example\"}";
        // The claims are encoded URL-safe base64 with no padding or line breaks, as a JWT body is,
        // between a fixed header part and a fixed signature part.
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".sig";
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1234", idToken, "minh@gmail.example",
                "Lò Văn Minh", "Minh", "Lò", null, Long.MAX_VALUE / 1000, "g-1234", Collections.emptySet());
        // Delivers RESULT_OK with the account to the activity as if the sign-in screen had
        // returned it; the fragment then goes through Firebase and the server.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        assertTrue(waitFor(() -> DBManager.Companion.getItemUser() != null));
        ItemUser user = DBManager.Companion.getItemUser();
        assertEquals("google_g-1234", user.getUserName()); // made by v1/user/social
        assertEquals("Lò Văn Minh", user.getFullName());
        assertTrue(waitFor(() -> closed(login)));
    }

    /** Taps the Facebook button; the intent that opens Facebook's login activity. */
    private Intent startFacebookLogin(LoginFragment login) {
        login.requireView().findViewById(R.id.buttonLoginFacebook).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The Facebook button must start FacebookActivity itself, so its request can be read back
        // from the intent.
        assertEquals(FacebookActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** What Facebook's login activity hands back: its result, for the request it was started with. */
    private void facebookAnswers(Intent started, int resultCode, Function<LoginClient.Request, LoginClient.Result> result) {
        // The request travels as a parcelable inside a bundle extra of the started intent;
        // building the result from it keeps the answer tied to the request that was actually sent.
        LoginClient.Request request = started.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY)
                .getParcelable(com.facebook.login.LoginFragment.EXTRA_REQUEST);
        Intent data = new Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY, result.apply(request));
        shadowOf(main).receiveResult(started, resultCode, data);
    }

    @Test
    public void facebookSignInGoesThroughFirebaseToTheServer() {
        LoginFragment login = openLogin();
        Intent started = startFacebookLogin(login);
        // The token reuses the request's app id and permissions and names user id fb-1234, from
        // which the server makes the username checked below.
        facebookAnswers(started, Activity.RESULT_OK, request -> LoginClient.Result.createTokenResult(request,
                new AccessToken("fb-access-token", request.getApplicationId(), "fb-1234", request.getPermissions(),
                        null, null, AccessTokenSource.CHROME_CUSTOM_TAB, null, new Date(), null)));

        assertTrue(waitFor(() -> DBManager.Companion.getItemUser() != null));
        ItemUser user = DBManager.Companion.getItemUser();
        assertEquals("facebook_fb-1234", user.getUserName()); // made by v1/user/social from the Facebook user id
        assertEquals(user.getAccessToken(), DBManager.Companion.getAccessToken(main));
        // Firebase's current user must come from the facebook.com provider, so the Facebook token
        // went through Firebase before reaching the server.
        assertEquals("facebook.com", FirebaseAuth.getInstance().getCurrentUser().getSignInProvider());
        assertEquals("fb-1234", AccessToken.getCurrentAccessToken().getUserId()); // the Facebook session stays
        assertTrue(waitFor(() -> closed(login)));
    }

    @Test
    public void cancelledFacebookLoginSignsNoOneIn() {
        LoginFragment login = openLogin();
        Intent started = startFacebookLogin(login);
        // A cancel result with RESULT_CANCELED, built for the same request as a real cancel would
        // be.
        facebookAnswers(started, Activity.RESULT_CANCELED, request -> LoginClient.Result.createCancelResult(request, "User canceled log in."));

        // Idling a second lets any late handling run before checking that no session of any kind
        // was created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(DBManager.Companion.getItemUser());
        assertFalse("the form stays open", closed(login));
    }

    @Test
    public void changePasswordFromSettingsChangesItOnTheServer() throws Exception {
        // Stores a token before the app starts, so the main screen's auto-login restores the user
        // the password change needs.
        storeSignIn(standIn, "demo", "demo@123");
        main = startMain();
        tapMenu(main, R.id.buttonMenuSetting);
        SettingFragment settings = shown(main.getSupportFragmentManager(), SettingFragment.class);
        settings.requireView().findViewById(R.id.textChangePassword).performClick();
        // The same LoginFragment class serves the password change, shown in the settings
        // fragment's child manager instead of the activity's.
        LoginFragment change = shown(settings.getChildFragmentManager(), LoginFragment.class);
        type(change, R.id.editPasswordCurrent, "demo@123");
        type(change, R.id.editPassword, "stv@2026");
        type(change, R.id.editPasswordConfirm, "stv@2026");
        submit(change).performClick();

        assertTrue(waitFor(() -> "Đổi mật khẩu thành công".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> closed(change)));
        // A fresh login with the new password gets status 200 only if the server changed it.
        assertTrue(serverTakes(standIn, "demo", "stv@2026"));
    }
}
