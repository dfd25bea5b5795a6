/*
 * Checks the splash with no reachable server. The config request fails, a network-error dialog
 * offers close and try again, a retry fails the same way with a new dialog, and close finishes the
 * activity. The Before and After steps set the system property MyHttpRequest reads to
 * StandInRule.NO_SERVER. waitForDialog polls the main looper and Robolectric's latest dialog for
 * up to 20 s.
 */
package vn.galnodex.stv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.service.MyHttpRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void noServer() {
        // a closed port on this machine: the config request fails as with no network
        System.setProperty(MyHttpRequest.STAND_IN_PROPERTY, StandInRule.NO_SERVER);
    }

    @After
    public void clear() {
        // Setting it again after the test leaves the property in the no-server state for whatever
        // runs next in the process.
        System.setProperty(MyHttpRequest.STAND_IN_PROPERTY, StandInRule.NO_SERVER);
    }

    @Test
    public void startWithoutServerShowsNetworkErrorWithCloseAndRetry() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Null here means the first showing dialog counts.
        Dialog dialog = waitForDialog(null);
        assertNotNull("no network-error dialog", dialog);
        TextView message = dialog.findViewById(R.id.textMessage);
        TextView left = dialog.findViewById(R.id.buttonLeft);
        TextView right = dialog.findViewById(R.id.buttonRight);
        SplashActivity activity = controller.get();
        // The texts are compared with the app's string resources, not literals.
        assertEquals(activity.getString(R.string.msg_network_error), message.getText().toString());
        assertEquals(activity.getString(R.string.close), left.getText().toString());
        assertEquals(activity.getString(R.string.try_again), right.getText().toString());

        right.performClick(); // try again asks for the config once more and fails the same way
        // Passing the first dialog makes the wait need a newly shown one, which shows the retry
        // ran the request again.
        Dialog again = waitForDialog(dialog);
        assertNotNull(again);

        again.findViewById(R.id.buttonLeft).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The first showing dialog other than the given one, or null after 20 s. */
    static Dialog waitForDialog(Dialog before) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (System.currentTimeMillis() < end) {
            // Runs the tasks due on the main looper, so the failed request's callback gets to show
            // its dialog.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // The dialog must differ from before and still be showing, since a dismissed earlier
            // dialog can remain the latest one recorded.
            if (latest != null && latest != before && latest.isShowing()) {
                return latest;
            }
            // Lets work off the main thread go on between polls. After 20 s with no match, the
            // method returns null.
            Thread.sleep(50);
        }
        return null;
    }
}
