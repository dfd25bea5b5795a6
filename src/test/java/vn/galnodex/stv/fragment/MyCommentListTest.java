/*
 * Checks the settings screen's own-comments entry. With a stored sign-in, it lists the user's
 * comments and opens each comment's video or article; without one, it asks for a login and then
 * opens the login dialog. storeSignIn has to run before openSettings, since startMain's auto-login
 * reads the stored token when the app starts. signOut clears DBManager's static user before and
 * after each test.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.fragment.MenuScreens.dialogSaying;
import static vn.galnodex.stv.fragment.MenuScreens.shown;
import static vn.galnodex.stv.fragment.MenuScreens.startMain;
import static vn.galnodex.stv.fragment.MenuScreens.storeSignIn;
import static vn.galnodex.stv.fragment.MenuScreens.tapMenu;
import static vn.galnodex.stv.fragment.MenuScreens.tapRow;
import static vn.galnodex.stv.fragment.MenuScreens.waitForRows;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.app.DBManager;

@RunWith(RobolectricTestRunner.class)
public class MyCommentListTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    @After
    public void signOut() {
        DBManager.Companion.setItemUser(null); // one object for the whole run: no user from another test
    }

    /**
     * Starts the app, taps the settings entry of the STV menu and waits until SettingFragment has
     * its view.
     */
    private SettingFragment openSettings() {
        MainActivity main = startMain();
        tapMenu(main, R.id.buttonMenuSetting);
        return shown(main.getSupportFragmentManager(), SettingFragment.class);
    }

    @Test
    public void myCommentsListMineAndOpenTheirArticleOrVideo() throws Exception {
        storeSignIn(standIn, "demo", "demo@123");
        SettingFragment settings = openSettings();
        settings.requireView().findViewById(R.id.textComment).performClick();
        MyCommentListFragment mine = shown(settings.getChildFragmentManager(), MyCommentListFragment.class);
        RecyclerView list = mine.requireView().findViewById(R.id.recyclerView);
        waitForRows(list, 4); // v1/user/comment: demo's four, newest first
        // waitForRows only waits for at least four rows; this checks there are exactly four.
        assertEquals(4, list.getAdapter().getItemCount());

        tapRow(list, 0); // on the video "Thời sự STV tối 10/6/2025"
        VideoBoxDetailFragment video = shown(mine.getChildFragmentManager(), VideoBoxDetailFragment.class);
        // The detail fragment gets the commented item's id as its "id" argument, so a comment
        // opens its own video.
        assertEquals("13", video.requireArguments().getString("id"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the list's double-tap guard
        tapRow(list, 3); // on the news article 1
        NewsDetailFragment news = shown(mine.getChildFragmentManager(), NewsDetailFragment.class);
        assertEquals("1", news.requireArguments().getString("id"));
    }

    @Test
    public void myCommentsWithoutSignInOfferLogin() {
        SettingFragment settings = openSettings();
        settings.requireView().findViewById(R.id.textComment).performClick();
        // The login-required dialog's right button leads to the login form, which must then appear
        // in the settings fragment's child manager.
        dialogSaying(settings.getString(R.string.msg_require_login)).findViewById(R.id.buttonRight).performClick();
        shown(settings.getChildFragmentManager(), LoginFragment.class);
    }
}
