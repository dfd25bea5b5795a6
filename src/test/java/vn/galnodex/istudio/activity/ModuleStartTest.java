/*
 * Walks SplashActivity into MainActivity under Robolectric. The intro slider shows only until the
 * first start is recorded, and its buttons lead either to MainActivity or to login. MainActivity's
 * pager holds five tabs. ModuleState resets the module's statics before and after each test, so
 * each test starts as a fresh process with no first start recorded unless it calls saveFirtTime.
 * The splash and introShown helpers build the splash through setup; FeedScreens' started reads the
 * next started intent and open launches it.
 */
package vn.galnodex.istudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4.FeedScreens.open;
import static vn.galnodex.istudio.v4.FeedScreens.started;
import static vn.galnodex.istudio.v4.FeedScreens.textIn;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.glide.slider.library.SliderLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4.TabHomeFragmentV4;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4user.UserLoginActivityV4;
import vn.galnodex.istudio.v4profile.TabProfileFragmentV4;
import vn.galnodex.stv.StandInRule;

/**
 * The hub's own start: SplashActivity (its config from api/v2/config) → the intro slider on the first start only →
 * MainActivity with its five tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleStartTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final ModuleState moduleState = new ModuleState();

    /**
     * Builds and resumes a new splash each call, so a second call acts as a second app start.
     */
    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static SplashActivity introShown() {
        SplashActivity splash = splash();
        View intro = splash.findViewById(R.id.layoutIntro);
        // The intro becomes visible asynchronously, so its visibility is polled.
        assertTrue("no intro", waitFor(() -> intro.getVisibility() == View.VISIBLE));
        // While the intro shows, the splash has started no other activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        return splash;
    }

    @Test
    public void introOnTheFirstStartOnlyThenMain() {
        SplashActivity splash = introShown();
        SliderLayout slider = splash.findViewById(R.id.sliderLayout);
        View bottom = splash.findViewById(R.id.layoutBottomButton);
        // After one Next the bottom buttons are still hidden; they show only on the last page.
        splash.findViewById(R.id.buttonNext).performClick();
        assertNotEquals(View.VISIBLE, bottom.getVisibility());
        splash.findViewById(R.id.buttonNext).performClick();
        // Two clicks from page 0 reach position 2, the intro's last page.
        assertEquals(2, slider.getCurrentPosition());
        assertEquals("the last page has the bottom buttons", View.VISIBLE, bottom.getVisibility());
        // Cancel on the last page skips login and goes to main.
        splash.findViewById(R.id.buttonCancelBottom).performClick();
        Intent main = started(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The config reaches MainActivity under the APP_CONFIG extra.
        assertNotNull("the config goes with it", main.getParcelableExtra("APP_CONFIG"));

        // A second splash sees the first start already recorded and goes to main without showing
        // the intro.
        SplashActivity again = splash();
        Intent next = started(again);
        assertNotNull("the second start went nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.layoutIntro).getVisibility());
    }

    @Test
    public void mainHasFiveTabsWithTheChannelsHome() {
        SharedPreferencesManager.INSTANCE.saveFirtTime(RuntimeEnvironment.getApplication());
        // With the intro skipped, started(splash()) is already the MainActivity intent.
        MainActivity main = open(started(splash()));
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        // Five pages, and the home tab starts selected.
        assertEquals(5, pager.getAdapter().getItemCount());
        assertTrue(main.findViewById(R.id.btnTabHome).isSelected());

        TabHomeFragmentV4 home = FeedScreens.shown(main.getSupportFragmentManager(), TabHomeFragmentV4.class);
        // The home cards come from the server, so the text is polled.
        assertTrue("no home cards", waitFor(() -> textIn(home.requireView(), "Tin tương tác") != null));

        // btnTabPerson moves the pager to index 4, the last tab, and selects only that button.
        main.findViewById(R.id.btnTabPerson).performClick();
        assertTrue(waitFor(() -> pager.getCurrentItem() == 4));
        assertTrue(main.findViewById(R.id.btnTabPerson).isSelected());
        assertFalse(main.findViewById(R.id.btnTabHome).isSelected());
        assertTrue(main.getSelectedFragment() instanceof TabProfileFragmentV4);
        // No shown dialog may carry the restart message after a start through the module's own
        // splash.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull("a restart dialog after the module's own start",
                    textIn(d.getWindow().getDecorView(), main.getString(R.string.msg_app_error_restart)));
        }
    }

    @Test
    public void introLoginOpensMainWhenItCloses() {
        SplashActivity splash = introShown();
        // Login from the intro opens UserLoginActivityV4 with type "intro".
        splash.findViewById(R.id.buttonLogin).performClick();
        Intent login = started(splash);
        assertEquals(UserLoginActivityV4.class.getName(), login.getComponent().getClassName());
        UserLoginActivityV4 screen = open(login);
        assertEquals("intro", screen.getType());
        // leaving it (back or after signing in) ends in its finish(); Robolectric's back press doesn't call that override
        screen.finish();
        // Because its type is "intro", the login screen's finish starts MainActivity.
        Intent main = started(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
