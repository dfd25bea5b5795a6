/*
 * Robolectric tests for the field checks on each sign-in screen: the phone's length and counter,
 * the password rules, the four OTP boxes, the register form's name, place and password, and a
 * matching confirm password. They also cover two server answers: a locked phone and a wrong
 * password. setUp resets the module's statics, opens my vouchers, asks showLogin for a sign-in and
 * keeps the started login activity. Every test then walks on from the phone screen. Toast text is
 * compared either with the app's string resources through toast or with the server's literal
 * messages.
 */
package vn.galnodex.istudio.v4user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.v4user.LoginScreens.dialogMessage;
import static vn.galnodex.istudio.v4user.LoginScreens.enterOtp;
import static vn.galnodex.istudio.v4user.LoginScreens.freshInstall;
import static vn.galnodex.istudio.v4user.LoginScreens.openMyVouchers;
import static vn.galnodex.istudio.v4user.LoginScreens.pause;
import static vn.galnodex.istudio.v4user.LoginScreens.screen;
import static vn.galnodex.istudio.v4user.LoginScreens.submitPhone;
import static vn.galnodex.istudio.v4user.LoginScreens.startedFrom;
import static vn.galnodex.istudio.v4user.LoginScreens.text;
import static vn.galnodex.istudio.v4user.LoginScreens.type;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.StandInRule;

/** Each field check of the sign-in screens, and what the stand-in answers to a wrong password or a locked phone. */
@RunWith(RobolectricTestRunner.class)
public class UserV4FieldRulesTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * A new login activity is set in setUp for each test.
     */
    private UserLoginActivityV4 login;

    /** The module's statics outlive a test: leave them as a fresh install has them. */
    @After
    public void tearDown() {
        freshInstall();
    }

    @Before
    public void setUp() {
        // A reset before the test as well as after it, so state left by another class's tests
        // can't leak in.
        freshInstall();
        GeneralActivityV4 myVouchers = openMyVouchers();
        GeneralUtils.Companion.showLogin(myVouchers); // as the hub's screens ask for a sign-in (type "account")
        // startedFrom reads the intent that myVouchers started most recently, so showLogin must
        // run first.
        login = startedFrom(myVouchers);
    }

    /**
     * Resolves the id through the login activity, so the expected text is the resource string the
     * screens themselves show.
     */
    private String toast(int id) {
        return login.getString(id);
    }

    @Test
    public void phoneMustHaveTenOrElevenCharactersAndALockedPhoneGetsTheServerMessage() {
        View phone = screen(login, UserLoginFragmentV4.class);
        type(phone, R.id.edtPhone, "090123456");
        assertEquals("9/10", text(phone, R.id.textCount));
        assertFalse(phone.findViewById(R.id.buttonNext).isEnabled());
        ((EditText) phone.findViewById(R.id.edtPhone)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Pressing done on a too-short phone gives the format toast instead of sending the phone.
        assertEquals(toast(R.string.msg_phone_invalid_format), ShadowToast.getTextOfLatestToast());
        pause(1);
        // Idling the looper lets any queued request run; no code was recorded for this phone, so
        // nothing was sent to the server.
        assertNull(standIn.server.lastOtp("090123456"));
        type(phone, R.id.edtPhone, "090123456789");
        assertFalse(phone.findViewById(R.id.buttonNext).isEnabled());
        type(phone, R.id.edtPhone, "09012345678");
        assertTrue(phone.findViewById(R.id.buttonNext).isEnabled());

        submitPhone(login, "0909000111"); // a locked account: check type 3
        // The locked answer comes back asynchronously, so the test polls the latest toast for the
        // server's exact message. The check that follows shows the flow stays on the phone screen.
        assertTrue(waitFor(() -> "Tài khoản của bạn đã bị khóa. Vui lòng liên hệ bộ phận hỗ trợ."
                .equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(login.getCurrentFragment() instanceof UserLoginFragmentV4);
    }

    @Test
    public void passwordNeedsSixCharactersWithoutSpacesAndAWrongOneIsRefusedByTheServer() {
        submitPhone(login, "0912345678");
        View password = screen(login, UserEnterPasswordFragmentV4.class);
        // A space inside the password is refused before any request is made.
        type(password, R.id.editPassword, "abc 123");
        password.findViewById(R.id.buttonNext).performClick();
        assertEquals(toast(R.string.msg_password_invalid), ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion can't pass on the toast from the first click.
        ShadowToast.reset();
        // Five letters padded with spaces are refused as well.
        type(password, R.id.editPassword, "  abc12 ");
        password.findViewById(R.id.buttonNext).performClick();
        assertEquals(toast(R.string.msg_password_invalid), ShadowToast.getTextOfLatestToast());

        // This one passes the local checks, so the server answers; its refusal comes as a message
        // dialog, and no user is stored.
        type(password, R.id.editPassword, "sai12345");
        password.findViewById(R.id.buttonNext).performClick();
        assertEquals("Mật khẩu không đúng", dialogMessage());
        assertTrue(login.getCurrentFragment() instanceof UserEnterPasswordFragmentV4);
        assertNull(DBManager.Companion.getItemUser());
    }

    @Test
    public void everyOtpBoxIsNeededAndTheRegisterFormChecksNamePlaceAndPassword() {
        submitPhone(login, "0904445556");
        View otp = screen(login, UserEnterOtpFragmentV4.class);
        // The code the server recorded for this phone; its digits fill the boxes one by one.
        String code = standIn.server.lastOtp("0904445556");
        type(otp, R.id.edt1, code.substring(0, 1));
        type(otp, R.id.edt2, code.substring(1, 2));
        type(otp, R.id.edt4, code.substring(3, 4)); // the last box sends: the third is empty
        assertEquals(toast(R.string.otp_invalid_format), ShadowToast.getTextOfLatestToast());
        // The refusal moves focus to the empty third box.
        assertTrue(otp.findViewById(R.id.edt3).hasFocus());
        type(otp, R.id.edt3, code.substring(2, 3));
        otp.findViewById(R.id.buttonNext).performClick();

        View register = screen(login, UserRegisterFragmentV4.class);
        View next = register.findViewById(R.id.buttonNext);
        // A short name with spaces at both ends is refused.
        type(register, R.id.editName, " Tâm ");
        next.performClick();
        assertEquals(toast(R.string.msg_name_invalid), ShadowToast.getTextOfLatestToast());
        type(register, R.id.editName, "Nguyễn Hoàng Phương Thảo"); // 24 characters
        next.performClick();
        assertEquals(toast(R.string.msg_name_invalid), ShadowToast.getTextOfLatestToast());
        type(register, R.id.editName, "Phương Thảo");
        next.performClick();
        // Once the name passes, the next check is the empty place, whose message is a literal
        // text, not a resource.
        assertEquals("Địa chỉ không đúng định dạng", ShadowToast.getTextOfLatestToast());
        type(register, R.id.editPlace, "Cần Thơ");
        // Five characters, one short of the six a password needs.
        type(register, R.id.editPassword, "12345");
        next.performClick();
        assertEquals(toast(R.string.msg_password_invalid), ShadowToast.getTextOfLatestToast());
        // After the clock moves on, the form is still shown, so the refused password sent nothing.
        pause(1);
        assertTrue(login.getCurrentFragment() instanceof UserRegisterFragmentV4);
    }

    @Test
    public void newPasswordMustBeTypedTwiceAlike() {
        // This phone already has an account, so forgot password goes through a code to the
        // new-password screen.
        submitPhone(login, "0912345678");
        screen(login, UserEnterPasswordFragmentV4.class).findViewById(R.id.buttonForgotPassword).performClick();
        enterOtp(screen(login, UserEnterOtpFragmentV4.class), standIn.server.lastOtp("0912345678"));
        View reset = screen(login, UserCornfirmPasswordFragmentV4.class);
        type(reset, R.id.editPassword, "moi123456");
        type(reset, R.id.editConfirmPassword, "moi123457");
        // The two entries differ in their last digit, so next stays disabled.
        assertFalse(reset.findViewById(R.id.buttonNext).isEnabled());
        ((EditText) reset.findViewById(R.id.editConfirmPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(toast(R.string.msg_confirm_password_invalid), ShadowToast.getTextOfLatestToast());
        // After the toast, focus goes back to the confirm box so the user can retype it.
        assertTrue(reset.findViewById(R.id.editConfirmPassword).hasFocus());
        type(reset, R.id.editConfirmPassword, "moi123456");
        assertTrue(reset.findViewById(R.id.buttonNext).isEnabled());
    }
}
