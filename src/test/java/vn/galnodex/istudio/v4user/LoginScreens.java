package vn.galnodex.istudio.v4user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.go.dradevia.app.DBGameManager;

/** How the account tests reach the sign-in screens: as the module opens them, then by typing and tapping. */
final class LoginScreens {
    private LoginScreens() {
    }

    /** No user, no configs and no stored sign-in, as on a fresh install. */
    static void freshInstall() {
        DBManager.Companion.reset();
        DBManager.Companion.setItemProvince(null);
        DBGameManager.INSTANCE.itemInteractiveConfig(null);
        GeneralUtils.Companion.setUpdateUser(false);
    }

    /** My vouchers, as GeneralUtils.showMyVoucher opens it outside the hub, once its login gate shows. */
    static GeneralActivityV4 openMyVouchers() {
        Application app = RuntimeEnvironment.getApplication();
        GeneralActivityV4.Companion.startActivity(app, "my_voucher", null, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        GeneralActivityV4 hub = Robolectric.buildActivity(GeneralActivityV4.class, intent).setup().get();
        View login = hub.findViewById(R.id.buttonLogin);
        assertTrue("my vouchers never showed its login button", waitFor(() -> login.getVisibility() == View.VISIBLE));
        return hub;
    }

    /** Taps the screen's login button and starts the sign-in screen it asks for. */
    static UserLoginActivityV4 tapLogin(Activity host, int buttonId) {
        host.findViewById(buttonId).performClick();
        return startedFrom(host);
    }

    /** The sign-in screen the host asked for, started. */
    static UserLoginActivityV4 startedFrom(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        assertEquals(UserLoginActivityV4.class.getName(), intent.getComponent().getClassName());
        UserLoginActivityV4 login = Robolectric.buildActivity(UserLoginActivityV4.class, intent).setup().get();
        waitFor(() -> login.getCurrentFragment() != null && login.getCurrentFragment().getView() != null);
        return login;
    }

    /** Types the phone on the login screen and taps next. */
    static void submitPhone(UserLoginActivityV4 login, String phone) {
        View screen = screen(login, UserLoginFragmentV4.class);
        type(screen, R.id.edtPhone, phone);
        screen.findViewById(R.id.buttonNext).performClick();
    }

    /** Waits until the sign-in screen shows a fragment of this class, then lets a person read it (1 s). */
    static View screen(UserLoginActivityV4 login, Class<? extends Fragment> screen) {
        assertTrue("never reached " + screen.getSimpleName() + ", at " + login.getCurrentFragment(),
                waitFor(() -> screen.isInstance(login.getCurrentFragment()) && login.getCurrentFragment().getView() != null));
        pause(1);
        return login.getCurrentFragment().getView();
    }

    /** Signs the phone in with its password through my vouchers; returns the screen, which then shows the user's vouchers. */
    static GeneralActivityV4 signIn(String phone, String password) {
        GeneralActivityV4 hub = openMyVouchers();
        UserLoginActivityV4 login = tapLogin(hub, R.id.buttonLogin);
        submitPhone(login, phone);
        View passwordScreen = screen(login, UserEnterPasswordFragmentV4.class);
        type(passwordScreen, R.id.editPassword, password);
        passwordScreen.findViewById(R.id.buttonNext).performClick();
        assertTrue("signing in never closed the sign-in screen", waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        return hub;
    }

    /** Types the code into the four boxes, one digit each (the last one sends it). */
    static void enterOtp(View otpScreen, String code) {
        int[] boxes = {R.id.edt1, R.id.edt2, R.id.edt3, R.id.edt4};
        for (int i = 0; i < 4; i++) type(otpScreen, boxes[i], code.substring(i, i + 1));
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the main looper's clock move on, as a person takes time to read and type. */
    static void pause(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The module's message dialog (BaseActivity.showDialog: textMessage, buttonLeft, buttonRight) once one shows. */
    static Dialog messageDialog() {
        Dialog[] shown = new Dialog[1];
        assertTrue("no message dialog showed", waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown[0] = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.buttonLeft) != null ? dialog : null;
            return shown[0] != null;
        }));
        return shown[0];
    }

    /** The text of the message dialog once one shows; it is then closed. */
    static String dialogMessage() {
        Dialog dialog = messageDialog();
        String message = ((TextView) dialog.findViewById(R.id.textMessage)).getText().toString();
        dialog.findViewById(R.id.buttonLeft).performClick();
        return message;
    }
}
