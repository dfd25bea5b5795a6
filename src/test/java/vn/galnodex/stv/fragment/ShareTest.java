/*
 * Checks both share paths, an article's share button and the settings screen's share-app button.
 * The test reads the text the started chooser offers, then asks the server whether the share was
 * counted. sharedText goes through the activity's started intents until a chooser appears.
 * articleShares reads an article's share count back through ContentScreens.call with the rule.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.fragment.ContentScreens.call;
import static vn.galnodex.stv.fragment.ContentScreens.item;
import static vn.galnodex.stv.fragment.ContentScreens.shown;
import static vn.galnodex.stv.fragment.ContentScreens.startMain;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.app.AppUtil;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** What the share chooser the app started offers to send. */
    private static String sharedText(MainActivity main) {
        // A one-slot array, so the lambda, which can only capture effectively final locals, can
        // hand the chooser out.
        Intent[] chooser = new Intent[1];
        waitFor(() -> {
            // Robolectric removes each intent getNextStartedActivity returns, so intents that are
            // not the chooser are passed over and never seen again.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) chooser[0] = next;
            return chooser[0] != null;
        });
        assertNotNull("no share chooser", chooser[0]);
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and that intent's
        // EXTRA_TEXT is what would be shared.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Reads result.data.share from the article view endpoint; optInt gives 0 when the field is
     * absent.
     */
    private int articleShares(String id) throws Exception {
        JSONObject result = new JSONObject(call(standIn, "v1/article/view?id=" + id, null)).getJSONObject("result");
        return result.getJSONObject("data").optInt("share");
    }

    @Test
    public void sharingAnArticleCountsItAndOffersItsLink() throws Exception {
        MainActivity main = startMain();
        AppUtil.INSTANCE.handleOnItemClick(main, item("{\"id\":\"7\",\"content_type\":\"news\"}"));
        NewsDetailFragment detail = shown(main.getSupportFragmentManager(), NewsDetailFragment.class);
        waitFor(() -> detail.requireView().findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
        detail.requireView().findViewById(R.id.buttonShare).performClick();

        // The shared text is the server base URL followed by web/ and the id, here web/7.
        assertEquals(standIn.server.baseUrl() + "web/7", sharedText(main));
        // The count is polled because it is reported separately; a failed or unparsable call
        // counts as "not yet" rather than ending the wait.
        assertTrue(waitFor(() -> {
            try {
                return articleShares("7") == 1;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void sharingTheAppCountsItAndOffersTheStoreLink() {
        MainActivity main = startMain();
        main.findViewById(R.id.buttonSTV).performClick();
        main.findViewById(R.id.buttonMenuSetting).performClick();
        SettingFragment setting = shown(main.getSupportFragmentManager(), SettingFragment.class);
        setting.requireView().findViewById(R.id.buttonShareApp).performClick();

        assertEquals("https://play.google.com/store/apps/details?id=vn.galnodex.stv", sharedText(main));
        // The app share is counted on the server, read back through appShares.
        assertTrue(waitFor(() -> standIn.server.appShares() == 1));
    }
}
