/*
 * Robolectric tests for a phone that already has an account. They cover signing in with its
 * password, resetting a forgotten password through a code, forgot password while the server is
 * down, and changing the password or deleting the account from the setup screen. The login helper
 * posts straight to the server's v4/user/login and returns the status in the JSON body. Tests use
 * it to see which password the server now takes: 200 for the one that works, 400 for a wrong one,
 * and 404 once the account is deleted. setUp and tearDown both run freshInstall, so each test
 * starts with no user stored.
 */
package vn.galnodex.istudio.v4user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4user.LoginScreens.enterOtp;
import static vn.galnodex.istudio.v4user.LoginScreens.freshInstall;
import static vn.galnodex.istudio.v4user.LoginScreens.openMyVouchers;
import static vn.galnodex.istudio.v4user.LoginScreens.pause;
import static vn.galnodex.istudio.v4user.LoginScreens.screen;
import static vn.galnodex.istudio.v4user.LoginScreens.signIn;
import static vn.galnodex.istudio.v4user.LoginScreens.submitPhone;
import static vn.galnodex.istudio.v4user.LoginScreens.tapLogin;
import static vn.galnodex.istudio.v4user.LoginScreens.text;
import static vn.galnodex.istudio.v4user.LoginScreens.type;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.TextUtil;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4profile.SetupProfileFragmentV4;
import vn.galnodex.stv.StandInRule;

/** A phone with an account: signing in, a forgotten password, and the setup screen's change and delete. */
@RunWith(RobolectricTestRunner.class)
public class UserV4PasswordTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** The module's statics outlive a test: leave them as a fresh install has them. */
    @After
    public void tearDown() {
        freshInstall();
    }

    @Before
    public void setUp() {
        freshInstall();
    }

    @Test
    public void phoneWithAccountSignsInWithItsPassword() {
        GeneralActivityV4 myVouchers = openMyVouchers();
        UserLoginActivityV4 login = tapLogin(myVouchers, R.id.buttonLogin);
        submitPhone(login, "0912345678");
        View password = screen(login, UserEnterPasswordFragmentV4.class);
        // The password screen greets the user by the full name the server has for this phone.
        assertEquals("Xin chào, Nguyễn Thị Lan", text(password, R.id.textTitle));
        type(password, R.id.editPassword, "matkhau123");
        password.findViewById(R.id.buttonNext).performClick();

        assertTrue(waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The signed-in user is stored in DBManager, so later screens can read it.
        assertEquals("Nguyễn Thị Lan", DBManager.Companion.getItemUser().getFullname());
        // my vouchers, which asked for the sign-in, now shows the user's chips
        String chips = TextUtil.INSTANCE.formatPoint(1500) + " Chip";
        assertTrue(waitFor(() -> chips.equals(text(myVouchers.getWindow().getDecorView(), R.id.textChip))));
    }

    @Test
    public void forgottenPasswordIsResetThroughOtp() throws Exception {
        UserLoginActivityV4 login = tapLogin(openMyVouchers(), R.id.buttonLogin);
        submitPhone(login, "0912345678");
        screen(login, UserEnterPasswordFragmentV4.class).findViewById(R.id.buttonForgotPassword).performClick();
        // enterOtp fills the last box last, and that sends the code.
        enterOtp(screen(login, UserEnterOtpFragmentV4.class), standIn.server.lastOtp("0912345678"));

        View reset = screen(login, UserCornfirmPasswordFragmentV4.class);
        assertEquals("Đặt lại mật khẩu", text(reset, R.id.textTitle));
        type(reset, R.id.editPassword, "moi123456");
        type(reset, R.id.editConfirmPassword, "moi123456");
        reset.findViewById(R.id.buttonNext).performClick();

        View again = screen(login, UserLoginFragmentV4.class); // back at the login, the phone filled in
        assertEquals("0912345678", text(again, R.id.edtPhone));
        // The old password now gets 400 and the new one 200, so the reset reached the server.
        assertEquals(400, login("0912345678", "matkhau123"));
        assertEquals(200, login("0912345678", "moi123456"));
    }

    @Test
    public void forgotPasswordWithServerDownGoesBackToLogin() {
        UserLoginActivityV4 login = tapLogin(openMyVouchers(), R.id.buttonLogin);
        submitPhone(login, "0912345678");
        View password = screen(login, UserEnterPasswordFragmentV4.class);
        pause(2);
        // With the server stopped, the request made by the forgot tap fails.
        standIn.server.stop();
        password.findViewById(R.id.buttonForgotPassword).performClick();

        View again = screen(login, UserLoginFragmentV4.class);
        assertEquals("0912345678", text(again, R.id.edtPhone));
        assertEquals(login.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
        pause(3); // the forgot button's re-enable timer runs after its screen is gone
        // Only one fragment is left in the manager, so the forgot flow's screen did not stay
        // behind once its timer ran.
        assertEquals(1, login.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void signedInUserChangesPasswordFromSetup() throws Exception {
        // signIn returns my vouchers, and the setup screen is started from that activity.
        GeneralActivityV4 setup = openSetup(signIn("0987654321", "hoa@2024"));
        setup.findViewById(R.id.layoutChangePassword).performClick();
        assertTrue(waitFor(() -> setup.getCurrentFragment() instanceof UserChangePasswordFragmentV4));
        // Gives the change screen a second, as the screen helper does.
        pause(1);
        View change = setup.getCurrentFragment().getView();
        type(change, R.id.editOldPassword, "hoa@2024");
        type(change, R.id.editPassword, "hoa@2025");
        type(change, R.id.editConfirmPassword, "hoa@2025");
        change.findViewById(R.id.buttonNext).performClick();

        // The flow goes back to the setup screen, with the success toast.
        assertTrue(waitFor(() -> setup.getCurrentFragment() instanceof SetupProfileFragmentV4));
        assertEquals("Đổi mật khẩu thành công", ShadowToast.getTextOfLatestToast());
        assertEquals(400, login("0987654321", "hoa@2024"));
        assertEquals(200, login("0987654321", "hoa@2025"));
    }

    @Test
    public void signedInUserDeletesAccountWithPassword() throws Exception {
        GeneralActivityV4 setup = openSetup(signIn("0987654321", "hoa@2024"));
        setup.findViewById(R.id.layoutDeleteAccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fragment setupScreen = setup.getCurrentFragment();
        // The confirmation opens as a child of the setup screen, not as the hub's current
        // fragment, so the test reads the child fragment manager.
        assertTrue(waitFor(() -> !setupScreen.getChildFragmentManager().getFragments().isEmpty()));
        UserEnterPasswordFragmentV4 confirm = (UserEnterPasswordFragmentV4) setupScreen.getChildFragmentManager().getFragments().get(0);
        pause(1);
        assertEquals("Xác nhận xóa tài khoản", text(confirm.getView(), R.id.textTitle));
        type(confirm.getView(), R.id.editPassword, "hoa@2024");
        confirm.getView().findViewById(R.id.buttonNext).performClick();

        // After deletion the setup screen closes and the stored user is cleared. The server then
        // answers 404 for the phone.
        assertTrue(waitFor(setup::isFinishing));
        assertEquals("Tài khoản của bạn đã được xóa", ShadowToast.getTextOfLatestToast());
        assertNull(DBManager.Companion.getItemUser());
        assertEquals(404, login("0987654321", "hoa@2024"));
    }

    /** The setup screen, as the profile tab's setup row opens it. */
    private static GeneralActivityV4 openSetup(Activity from) {
        // Under Robolectric the started activity is only recorded, so the test builds it from the
        // next started intent.
        GeneralActivityV4.Companion.startActivity(from, "setup_profile", null, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        GeneralActivityV4 setup = Robolectric.buildActivity(GeneralActivityV4.class, intent).setup().get();
        assertTrue(waitFor(() -> setup.getCurrentFragment() instanceof SetupProfileFragmentV4));
        return setup;
    }

    /** The status the stand-in answers to signing the phone in with this password. */
    private int login(String phone, String password) throws Exception {
        // Posts phone and password as form fields. getInputStream sends the request and the whole
        // body is read. The status returned is the JSON field, not the HTTP code.
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.server.baseUrl() + "v4/user/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("phone=" + phone + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("status");
    }
}
