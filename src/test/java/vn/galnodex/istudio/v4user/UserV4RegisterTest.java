/*
 * Robolectric tests for a phone with no account. They cover the code screen and the register form
 * with its province picker and invite code. They also cover signing up right after the code when
 * no form is asked for, asking for a code again after using one, the countdown and resend, and the
 * email sync. Each flow is switched by settings made before it starts. DBGameManager's interactive
 * config asks for the invite code and register info, and DBManager's app config asks for the email
 * sync. freshInstall clears these settings before and after each test. Codes are always read from
 * standIn.server.lastOtp for the phone.
 */
package vn.galnodex.istudio.v4user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4user.LoginScreens.dialogMessage;
import static vn.galnodex.istudio.v4user.LoginScreens.enterOtp;
import static vn.galnodex.istudio.v4user.LoginScreens.freshInstall;
import static vn.galnodex.istudio.v4user.LoginScreens.messageDialog;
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
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.TextUtil;
import vn.galnodex.istudio.model.ItemAppConfig;
import vn.galnodex.istudio.model.ItemUser;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.HubApp;
import vn.go.dradevia.app.DBGameManager;
import vn.go.dradevia.util.ItemInteractiveConfig;

/** A new phone: the code the stand-in sends, the register form with its province picker and invite code. */
@RunWith(RobolectricTestRunner.class)
public class UserV4RegisterTest {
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

    /** The STV app started as a phone starts it: it sets its own province and loads the channel's config. */
    private static void startApp() {
        HubApp.start();
        assertTrue(waitFor(() -> DBGameManager.INSTANCE.getItemInteractiveConfig() != null));
    }

    @Test
    public void newPhoneRegistersThroughOtpWithProvinceAndInviteCode() {
        // the channel's interactive config asks new users for an invite code
        DBGameManager.INSTANCE.itemInteractiveConfig(new Gson().fromJson("{\"refer\": true}", ItemInteractiveConfig.class));
        GeneralActivityV4 myVouchers = openMyVouchers();
        UserLoginActivityV4 login = tapLogin(myVouchers, R.id.buttonLogin);
        submitPhone(login, "0901234567");

        View otp = screen(login, UserEnterOtpFragmentV4.class);
        // The code screen's subtitle repeats the phone the code was sent to.
        assertTrue(text(otp, R.id.textSubtitle).contains("0901234567"));
        enterOtp(otp, standIn.server.lastOtp("0901234567"));

        View register = screen(login, UserRegisterFragmentV4.class);
        UserRegisterFragmentV4 form = (UserRegisterFragmentV4) login.getCurrentFragment();
        type(register, R.id.editName, "Ngô Thanh Tâm");
        register.findViewById(R.id.editPlace).performClick();
        assertTrue(waitFor(() -> !form.getChildFragmentManager().getFragments().isEmpty()));
        ProvinceFragmentV4 picker = (ProvinceFragmentV4) form.getChildFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> picker.getAdapter() != null));
        // Eleven provinces at first. Searching "da nang" without accents leaves one, so the match
        // ignores accents.
        assertEquals(11, picker.getAdapter().getItemCount());
        type(picker.getView(), R.id.editSearch, "da nang"); // typed without accents
        assertEquals(1, picker.getAdapter().getItemCount());
        RecyclerView provinces = picker.getView().findViewById(R.id.recyclerView);
        // Measuring and laying out gives the RecyclerView its row views, so getChildAt(0) is the
        // one remaining province.
        provinces.measure(1080, 1920);
        provinces.layout(0, 0, 1080, 1920);
        provinces.getChildAt(0).performClick();
        assertEquals("Đà Nẵng", text(register, R.id.editPlace));
        // Choosing a province fills the place field and closes the picker.
        assertTrue(waitFor(() -> form.getChildFragmentManager().getFragments().isEmpty()));
        type(register, R.id.editPassword, "tam12345");
        register.findViewById(R.id.buttonNext).performClick();

        View invite = screen(login, EnterInviteCodeFragment.class);
        type(invite, R.id.editInviteCode, "0912345678"); // the inviter's phone
        // Once the invite phone is typed, the notice shows the inviter's name, and that name is
        // later stored as shareName.
        assertTrue(waitFor(() -> text(invite, R.id.textNotice).contains("Nguyễn Thị Lan")));
        invite.findViewById(R.id.buttonNext).performClick();

        assertTrue(waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        ItemUser user = DBManager.Companion.getItemUser();
        assertEquals("Ngô Thanh Tâm", user.getFullname());
        assertEquals("0901234567", user.getPhone());
        assertEquals("Đà Nẵng", user.getAddress());
        assertEquals("Nguyễn Thị Lan", user.getShareName());
        // my vouchers, which asked for the sign-in, now shows the user's chips
        String chips = TextUtil.INSTANCE.formatPoint(0) + " Chip";
        assertTrue(waitFor(() -> chips.equals(text(myVouchers.getWindow().getDecorView(), R.id.textChip))));
    }

    @Test
    public void newPhoneFromTheAppStartSignsUpRightAfterOtp_itsPasswordIsNotThePhoneAndCode() {
        startApp(); // as shipped, the channel asks for no register form
        UserLoginActivityV4 login = tapLogin(openMyVouchers(), R.id.buttonLogin);
        submitPhone(login, "0966333444");
        View otp = screen(login, UserEnterOtpFragmentV4.class);
        String code = standIn.server.lastOtp("0966333444");
        enterOtp(otp, code);

        assertTrue(waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // With no form, the full name is the phone masked as its first three digits, three stars
        // and its last four.
        assertEquals("096***3444", DBManager.Companion.getItemUser().getFullname());
        assertEquals("Sơn La", DBManager.Companion.getItemUser().getAddress()); // the app's own province
        // After logout, the same phone reaches the password screen, where the phone followed by
        // the code is refused.
        GeneralUtils.Companion.logout(login);
        UserLoginActivityV4 again = tapLogin(openMyVouchers(), R.id.buttonLogin);
        submitPhone(again, "0966333444");
        View password = screen(again, UserEnterPasswordFragmentV4.class);
        type(password, R.id.editPassword, "0966333444" + code); // the phone, then the code: known to others
        password.findViewById(R.id.buttonNext).performClick();
        assertEquals("Mật khẩu không đúng", dialogMessage());
    }

    @Test
    public void codeAskedAgainAfterAUsedOneRegistersWithThePrefilledProvinceAndInviteCode() {
        startApp();
        // Set after startApp has loaded the config, so this phone gets the register form.
        DBGameManager.INSTANCE.getItemInteractiveConfig().setRegisterInfo(true);
        GeneralActivityV4 myVouchers = openMyVouchers();
        UserLoginActivityV4 login = tapLogin(myVouchers, R.id.buttonLogin);
        submitPhone(login, "0977111222");
        View otp = screen(login, UserEnterOtpFragmentV4.class);
        String used = standIn.server.lastOtp("0977111222");
        enterOtp(otp, used);
        screen(login, UserRegisterFragmentV4.class);
        login.onBackPressed(); // the user leaves the form, then enters the phone again
        assertTrue(login.isFinishing());

        // A new login activity, since the first one finished when the form was left.
        login = tapLogin(myVouchers, R.id.buttonLogin);
        submitPhone(login, "0977111222");
        otp = screen(login, UserEnterOtpFragmentV4.class);
        // The second request issues a different code from the one already used.
        assertNotEquals(used, standIn.server.lastOtp("0977111222"));
        enterOtp(otp, standIn.server.lastOtp("0977111222"));
        View register = screen(login, UserRegisterFragmentV4.class);
        // The place field is filled in ahead with the app's own province.
        assertEquals("Sơn La", text(register, R.id.editPlace));
        type(register, R.id.editName, "Lò Văn Minh");
        type(register, R.id.editPassword, "minh2024");
        register.findViewById(R.id.buttonNext).performClick();
        View invite = screen(login, EnterInviteCodeFragment.class);
        type(invite, R.id.editInviteCode, "0912345678");
        assertTrue(waitFor(() -> text(invite, R.id.textNotice).contains("Nguyễn Thị Lan")));
        invite.findViewById(R.id.buttonNext).performClick();

        assertTrue(waitFor(login::isFinishing));
        assertEquals("Sơn La", DBManager.Companion.getItemUser().getAddress());
        assertEquals("Nguyễn Thị Lan", DBManager.Companion.getItemUser().getShareName());
        GeneralUtils.Companion.logout(login);
        // signIn asserts that the sign-in succeeds, so the password chosen on the form works.
        signIn("0977111222", "minh2024");
    }

    @Test
    public void otpCountsDownAndResendReplacesTheCode() {
        UserLoginActivityV4 login = tapLogin(openMyVouchers(), R.id.buttonLogin);
        submitPhone(login, "0902223334");
        View otp = screen(login, UserEnterOtpFragmentV4.class);
        View resend = otp.findViewById(R.id.buttonTry);
        // The code is valid for about five minutes, so the countdown starts at "04:5…". Resend
        // stays disabled until a minute has passed.
        assertTrue(text(otp, R.id.textTimeCountDown).startsWith("Hiệu lực 04:5"));
        assertFalse(resend.isEnabled());
        assertTrue(text(otp, R.id.buttonTry).startsWith("Thử lại sau"));

        pause(60);
        // After 60 s the countdown reads "03:5…" and resend is enabled.
        assertTrue(text(otp, R.id.textTimeCountDown).startsWith("Hiệu lực 03:5"));
        assertTrue(resend.isEnabled());
        assertEquals("Gửi lại mã OTP", text(otp, R.id.buttonTry));
        String first = standIn.server.lastOtp("0902223334");
        resend.performClick();
        // Resend replaces the phone's recorded code and disables the button again.
        assertTrue(waitFor(() -> !first.equals(standIn.server.lastOtp("0902223334"))));
        assertFalse(resend.isEnabled());

        enterOtp(otp, first); // the replaced code
        // The replaced code is refused with a message dialog, and the code screen stays.
        assertEquals("Mã OTP không đúng", dialogMessage());
        assertTrue(login.getCurrentFragment() instanceof UserEnterOtpFragmentV4);
        // The new code passes, and this phone gets the register form.
        enterOtp(otp, standIn.server.lastOtp("0902223334"));
        screen(login, UserRegisterFragmentV4.class);
    }

    @Test
    public void emailSyncJoinsTheNewPhoneToTheOldAccount() {
        // the app's config offers the email sync after the code
        DBManager.Companion.setItemAppConfig(new Gson().fromJson("{\"is_sync_login_email\": true}", ItemAppConfig.class));
        UserLoginActivityV4 login = tapLogin(openMyVouchers(), R.id.buttonLogin);
        submitPhone(login, "0933222111");
        enterOtp(screen(login, UserEnterOtpFragmentV4.class), standIn.server.lastOtp("0933222111"));
        Dialog ask = messageDialog();
        assertEquals("Đồng bộ", text(ask.getWindow().getDecorView(), R.id.buttonRight));
        // The dialog's right button accepts the sync.
        ask.findViewById(R.id.buttonRight).performClick();

        View sync = screen(login, UserEnterPasswordFragmentV4.class);
        // The password screen opens with its email fields shown for the sync.
        assertEquals(View.VISIBLE, sync.findViewById(R.id.layoutEmail).getVisibility());
        type(sync, R.id.editEmail, "bao.pham@example.com");
        type(sync, R.id.editPassword, "emailcu99");
        sync.findViewById(R.id.buttonNext).performClick();

        assertTrue(waitFor(login::isFinishing));
        ItemUser user = DBManager.Companion.getItemUser();
        assertEquals("Phạm Quốc Bảo", user.getFullname());
        assertEquals("0933222111", user.getPhone());
        // The stored user has the old account's name, the new phone and an access token.
        assertNotNull(user.getAccessToken());
    }
}
