/*
 * Robolectric tests of the article detail sheet, NewsDetailFragment, opened through
 * AppUtil.handleOnItemClick as a list tap opens it, with content served by StandInRule. They check
 * the body URL, title, category, related list, voice player and saved mark; a related tap
 * reloading the same sheet; the favourite heart following the article shown; links opening a
 * single in-app sheet; long-press image saving behind the storage permission prompt; a not-found
 * message; and a parcel round trip of a list section. Permission prompts are answered by reading
 * the request intent Robolectric records and feeding a result back.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.fragment.ContentScreens.item;
import static vn.galnodex.stv.fragment.ContentScreens.settle;
import static vn.galnodex.stv.fragment.ContentScreens.shown;
import static vn.galnodex.stv.fragment.ContentScreens.startMain;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.app.AppUtil;
import vn.galnodex.stv.model.ItemNewsKtx;
import vn.galnodex.stv.util.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** An article opened from the main screen as a list tap opens it, once its body is in. */
    private static NewsDetailFragment open(MainActivity main, String id, String type) {
        // The item carries only an id and a content type, given as JSON to ContentScreens.item.
        AppUtil.INSTANCE.handleOnItemClick(main, item("{\"id\":\"" + id + "\",\"content_type\":\"" + type + "\"}"));
        NewsDetailFragment detail = shown(main.getSupportFragmentManager(), NewsDetailFragment.class);
        // Stops waiting once the WebView has loaded a URL or the notify text is visible, and
        // returns the sheet either way.
        waitFor(() -> loadedUrl(detail) != null || detail.requireView().findViewById(R.id.textNotify).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static WebView webView(Fragment sheet) {
        return sheet.requireView().findViewById(R.id.webView);
    }

    private static String loadedUrl(Fragment sheet) {
        // Robolectric's WebView shadow records the last URL passed to loadUrl, and gives null
        // until one is loaded.
        return shadowOf(webView(sheet)).getLastLoadedUrl();
    }

    private static String text(Fragment sheet, int id) {
        return ((TextView) sheet.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void articleShowsBodyRelatedAndVoiceAndIsMarkedViewed() {
        MainActivity main = startMain();
        NewsDetailFragment detail = open(main, "1", "news");
        assertEquals(standIn.server.baseUrl() + "web/1", loadedUrl(detail));
        assertEquals("Sơn La triển khai kế hoạch phòng chống thiên tai mùa mưa lũ 2025", text(detail, R.id.textName));
        assertEquals("Thời sự", text(detail, R.id.textCategoryTitle));

        RecyclerView related = detail.requireView().findViewById(R.id.recyclerView);
        assertEquals(5, related.getAdapter().getItemCount()); // the newest others of its category

        // The voice player lives in a child fragment of the sheet.
        VoiceNewsFragment voice = shown(detail.getChildFragmentManager(), VoiceNewsFragment.class);
        ExoPlayer player = voice.getPlayer();
        assertNotNull(player);
        // The first voice is the one whose file is 1-north.mp3.
        assertEquals(standIn.server.baseUrl() + "media/voice/1-north.mp3", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("Giọng nữ - Miền Bắc", text(voice, R.id.buttonSelectVoice));
        assertTrue("the voice plays", waitFor(() -> voice.getPlayer() != null && voice.getPlayer().getPlaybackState() == Player.STATE_READY));

        // Opening the article is enough for existSavedNews to report id 1 with 4.
        assertTrue(SharedPreferencesManager.INSTANCE.existSavedNews(main, "1", 4));
    }

    @Test
    public void relatedArticleOpensInTheSameSheet() {
        MainActivity main = startMain();
        NewsDetailFragment detail = open(main, "1", "news");
        RecyclerView related = detail.requireView().findViewById(R.id.recyclerView);
        // A tap on related row 0 must reload this same sheet.
        related.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Row 0 is article 2, whose page then loads in the sheet's WebView.
        assertTrue(waitFor(() -> (standIn.server.baseUrl() + "web/2").equals(loadedUrl(detail))));
        assertEquals("Hội nghị sơ kết công tác 6 tháng đầu năm của UBND tỉnh", text(detail, R.id.textName));
        assertTrue(SharedPreferencesManager.INSTANCE.existSavedNews(main, "2", 4));
        // Exactly one detail sheet stays added to the activity's manager.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewsDetailFragment).count());
    }

    @Test
    public void favouriteFollowsTheArticleShown() {
        MainActivity main = startMain();
        // Article 1 is saved before opening, so its heart starts selected.
        SharedPreferencesManager.INSTANCE.addSavedNews(main, "1", 3);
        NewsDetailFragment detail = open(main, "1", "news");
        View heart = detail.requireView().findViewById(R.id.buttonFavorite);
        assertTrue("the saved article shows an empty heart", heart.isSelected());

        RecyclerView related = detail.requireView().findViewById(R.id.recyclerView);
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(waitFor(() -> (standIn.server.baseUrl() + "web/2").equals(loadedUrl(detail))));
        // The heart must refresh when the sheet switches to article 2.
        assertFalse("the related article kept the saved one's heart", heart.isSelected());
        heart.performClick();
        assertTrue("one tap didn't save the related article", SharedPreferencesManager.INSTANCE.existSavedNews(main, "2", 3));
        assertTrue(heart.isSelected());
        // Saving article 2 leaves article 1's entry in place.
        assertTrue(SharedPreferencesManager.INSTANCE.existSavedNews(main, "1", 3));
    }

    /** A tap on a link to url, as the page's WebView hands it to its client. */
    public static WebResourceRequest linkTap(String url) {
        // An anonymous request for the main frame, with a gesture, GET and no headers, shaped for
        // shouldOverrideUrlLoading(WebView, WebResourceRequest).
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static long inAppSheets(NewsDetailFragment detail) {
        // Counts only the sheet's child fragments, not those of the activity's manager.
        return detail.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof WebViewInAppFragment).count();
    }

    @Test
    public void linkInTheArticleOpensOneInAppSheet() {
        NewsDetailFragment detail = open(startMain(), "3", "longform");
        WebView article = webView(detail);
        String link = standIn.server.baseUrl() + "web/11";
        // The link goes to the article's WebViewClient as a tap, and true means the client took it
        // instead of letting the WebView navigate.
        assertTrue(shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, linkTap(link)));
        WebViewInAppFragment inApp = shown(detail.getChildFragmentManager(), WebViewInAppFragment.class);
        assertEquals(link, loadedUrl(inApp));
        assertEquals(standIn.server.baseUrl() + "web/3", loadedUrl(detail)); // the article stays

        assertTrue(shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, linkTap(standIn.server.baseUrl() + "web/12")));
        // settle runs before the count, so a second sheet, had one been added, would be seen.
        settle();
        assertEquals(1, inAppSheets(detail)); // a second tap while one is up opens none

        // Once the sheet is dismissed, the same link must open a new sheet that loads web/12.
        inApp.dismiss();
        settle();
        shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, linkTap(standIn.server.baseUrl() + "web/12"));
        assertTrue(waitFor(() -> inAppSheets(detail) == 1 && (standIn.server.baseUrl() + "web/12").equals(loadedUrl(ContentScreens.find(detail.getChildFragmentManager(), WebViewInAppFragment.class)))));
    }

    /** Long-presses an image of the article and picks "Lưu ảnh" in the menu that comes up. */
    private void saveImage(NewsDetailFragment detail, String imageUrl) {
        WebView article = webView(detail);
        // The shadow's hit-test result makes the WebView report an image at imageUrl to the
        // context-menu code.
        shadowOf(article).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, imageUrl));
        assertTrue(article.showContextMenu()); // what the page's long press does (the WebView engine calls it)
        // the menu, whatever other dialog the screen shows beside it
        android.app.AlertDialog[] menus = new android.app.AlertDialog[1];
        // Any showing AlertDialog counts. The assignment inside anyMatch keeps the match, and it
        // is never null, so the match still returns true.
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.AlertDialog
                && d.isShowing() && (menus[0] = (android.app.AlertDialog) d) != null)));
        android.app.AlertDialog menu = menus[0];
        // The menu's first entry must read "Lưu ảnh", and it is clicked at position 0.
        assertEquals("Lưu ảnh", menu.getListView().getAdapter().getItem(0).toString());
        menu.getListView().performItemClick(null, 0, 0);
    }

    /**
     * Answers the permission prompt the activity has up, as the system does once the user chooses; returns
     * the permissions it asked for.
     */
    private static String[] answerPrompt(MainActivity main, boolean grant) {
        ShadowActivity.IntentForResult[] prompt = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // Drains every recorded start-for-result and keeps the last permission request,
            // skipping other starts.
            while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) prompt[0] = next;
            }
            return prompt[0] != null;
        });
        assertNotNull("no permission prompt", prompt[0]);
        // The names and results travel in the platform's request-permissions extras, the form a
        // permission request's result takes.
        String[] names = prompt[0].intent.getStringArrayExtra(REQUEST_NAMES);
        int[] results = new int[names.length];
        // One result per permission asked, either all granted or all denied.
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting also records the permissions on the application, so later checks of them pass.
        if (grant) shadowOf(main.getApplication()).grantPermissions(names);
        // Feeding the result back runs the activity's permission callback.
        shadowOf(main).receiveResult(prompt[0].intent, Activity.RESULT_OK,
                new Intent().putExtra(REQUEST_NAMES, names).putExtra(REQUEST_RESULTS, results));
        return names;
    }

    /**
     * The platform's extra keys for a permission request's names and results.
     */
    private static final String REQUEST_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String REQUEST_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** The main screen with its notification prompt (asked at start) answered: the article's own prompt comes next. */
    private static MainActivity startMainPromptAnswered() {
        MainActivity main = startMain();
        // The prompt is denied, and its first name must be POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, answerPrompt(main, false)[0]);
        return main;
    }

    @Test
    public void longPressedImageIsSavedOnceStorageIsAllowed() throws InterruptedException {
        MainActivity main = startMainPromptAnswered();
        NewsDetailFragment detail = open(main, "3", "longform");
        saveImage(detail, standIn.server.baseUrl() + "img/articles/3-wide.png");
        // Saving asks for WRITE_EXTERNAL_STORAGE first, and granting it lets the save go on.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answerPrompt(main, true)[0]);

        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        // The save inserts a row through the content resolver, which Robolectric's shadow records.
        assertTrue(waitFor(() -> !resolver.getInsertStatements().isEmpty()));
        ContentValues saved = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The file name is IMG_, then eight digits, six digits and three digits separated by
        // underscores, then .jpg.
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("IMG_\\d{8}_\\d{6}_\\d{3}\\.jpg"));
        assertEquals("Đã lưu ảnh", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500); // the saving thread's last steps
        // Checked after the pause, so a late second insert would be caught.
        assertEquals("the gallery got a second row for the image", 1, resolver.getInsertStatements().size());
    }

    @Test
    public void imageIsNotSavedWhenStorageIsRefused() {
        MainActivity main = startMainPromptAnswered();
        NewsDetailFragment detail = open(main, "3", "longform");
        saveImage(detail, standIn.server.baseUrl() + "img/articles/3-wide.png");
        // A refusal must show the permission toast and insert nothing.
        answerPrompt(main, false);
        settle();
        assertEquals("Vui lòng cho phép quyền truy cập vào bộ nhớ để sử dụng tính năng lưu ảnh này", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void unknownArticleShowsTheServersMessage() {
        NewsDetailFragment detail = open(startMain(), "999", "news");
        // The message comes from the server's reply for id 999.
        assertEquals("Không tìm thấy bài viết", text(detail, R.id.textNotify));
        // The content layout stays hidden when no article is found.
        assertFalse(detail.requireView().findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void articleWithListItemsComesBackWholeFromAParcel() {
        // A list section with two nested items, one with a voice entry and one with an empty data
        // array, plus a category and a url, so that nested lists go through the parcel.
        ItemNewsKtx section = item("{\"title\":\"Tin mới\",\"style\":\"list\",\"id\":\"s1\","
                + "\"data\":[{\"id\":\"2\",\"content_type\":\"news\",\"voice\":[{\"title\":\"Giọng nữ\",\"voice_link\":\"v.mp3\"}]},"
                + "{\"id\":\"7\",\"content_type\":\"news\",\"data\":[]}],"
                + "\"category\":{\"id\":\"11\",\"title\":\"Thời sự\"},\"url\":\"u\",\"type\":\"news\"}");
        Parcel parcel = Parcel.obtain();
        section.writeToParcel(parcel, 0);
        // Rewinds to the start before reading back what was written.
        parcel.setDataPosition(0);
        ItemNewsKtx back = ItemNewsKtx.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // assertEquals uses the class's equals, so the round trip must restore everything that
        // equals compares.
        assertEquals(section, back);
    }
}
