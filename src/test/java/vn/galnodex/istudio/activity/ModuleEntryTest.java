/*
 * Covers two routes into the hub's own start under Robolectric. The first is the restart dialog
 * that a screen shows when no host registered the module in its process. The second is
 * GeneralActivityV4's hand-off to MainActivity through a popup. The restart test installs NoExit
 * so the app's System.exit call throws a SecurityException the test can catch, then reads back the
 * alarm the app scheduled and opens the splash it targets. ModuleState resets the module's statics
 * before and after each test, and saveFirtTime is called first so the splash goes straight to
 * main.
 */
package vn.galnodex.istudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4.FeedScreens.open;
import static vn.galnodex.istudio.v4.FeedScreens.started;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.Permission;

import vn.galnodex.istudio.R;
import vn.go.dradevia.model.ItemPopUp;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4user.UserLoginActivityV4;
import vn.galnodex.stv.StandInRule;

/** The ways into the hub's own start: the restart dialog, and GeneralActivityV4.showMain on its channel "galnodex". */
@RunWith(RobolectricTestRunner.class)
public class ModuleEntryTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final ModuleState moduleState = new ModuleState();

    /** Stands in for the process's end: System.exit throws instead of stopping the JVM. */
    private static final class NoExit extends SecurityManager {
        /**
         * Both checkPermission overloads allow everything so that only exit is blocked. Without
         * them, the default SecurityManager could refuse other calls the test makes.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        /**
         * Puts the status in the message, so the test reads "exit 0" back from the caught
         * exception.
         */
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void restartDialogRestartsThroughTheSplashIntoMain() {
        // Records the first start as done, so the splash skips the intro and starts MainActivity.
        SharedPreferencesManager.INSTANCE.saveFirtTime(RuntimeEnvironment.getApplication());
        // a screen the system brings back in a new process, where no host registered the module
        UserLoginActivityV4 screen = Robolectric.buildActivity(UserLoginActivityV4.class).setup().get();
        // Finds a shown dialog by its message text; it is null when the restart dialog never
        // appeared.
        Dialog dialog = FeedScreens.dialogWith(screen.getString(R.string.msg_app_error_restart));
        assertNotNull("no restart dialog", dialog);

        // The previous manager is saved here and put back in finally, so later tests run without
        // NoExit.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            // buttonLeft is the restart choice: it schedules the alarm and then exits the process.
            dialog.findViewById(R.id.buttonLeft).performClick();
            // Reached only if the click returned without exiting.
            fail("the app did not end its process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
        // ShadowAlarmManager records the alarm instead of firing it, so its PendingIntent can be
        // read back.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no restart scheduled", alarm);
        // The PendingIntent's saved intent is the one the system would launch when the alarm
        // fires.
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        // Opening the splash from that intent completes the restart path into MainActivity.
        SplashActivity splash = open(restart);
        Intent main = started(splash);
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void showMainFromAHubScreenOpensMainAndOnMainMovesItsTab() {
        SharedPreferencesManager.INSTANCE.saveFirtTime(RuntimeEnvironment.getApplication());
        // the module's own start has its config, then a hub screen is open
        assertNotNull(started(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        GeneralActivityV4 hub = FeedScreens.openHub("news", null);
        // A popup of type "interactive" makes the hub screen start MainActivity.
        GeneralUtils.Companion.clickPopup(hub, new ItemPopUp("interactive", "", null));
        Intent intent = started(hub);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // CLEAR_TOP brings back an existing MainActivity instead of stacking a new one on top.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        MainActivity main = open(intent);
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        // With main already open, this moves its pager rather than starting a screen.
        GeneralActivityV4.Companion.showMainMyVoucher(main, true, null, null);
        // Index 3 is the voucher tab, the fourth of the five.
        assertTrue(waitFor(() -> pager.getCurrentItem() == 3));
        assertTrue(main.findViewById(R.id.btnTabMyVoucher).isSelected());
    }
}
