/*
 * Tests the hub's news and video lists and the article screen against the rule's server. Each test
 * opens GeneralActivityV4 through FeedScreens.openHub with a category or an item, and finds the
 * fragment with shown. Because loading is asynchronous, each test then waits on the fragment's
 * item list or its notice view. The two rules supply the server and the hub state that FeedScreens
 * keeps.
 */
package vn.galnodex.istudio.v4news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4.FeedScreens.extras;
import static vn.galnodex.istudio.v4.FeedScreens.openHub;
import static vn.galnodex.istudio.v4.FeedScreens.shown;
import static vn.galnodex.istudio.v4.FeedScreens.started;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.DetailVideoActivity;
import vn.galnodex.istudio.model.ItemCategory;
import vn.galnodex.istudio.model.ItemNews;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.StandInRule;

/** The hub's news and video lists (NewsFragmentV4: v2/topnews, v2/topvideo) and the article (DetailNewsFragmentV4). */
@RunWith(RobolectricTestRunner.class)
public class NewsV4ListTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();


    /** A home card's header: GeneralActivityV4 "news" or "video" with the card as its category. */
    private static GeneralActivityV4 openList(String type, String name) {
        // Category id 0 with the given name and type. The name becomes the action-bar title the
        // first test checks. Id 99 in a later test gives an empty category instead.
        return openHub(type, new ItemCategory(0, name, type, 4, ""));
    }

    private static RecyclerView list(NewsFragmentV4 news) {
        // All list tests read rows through this recycler.
        return news.requireView().findViewById(R.id.recyclerView);
    }

    private static List<String> ids(NewsFragmentV4 news) {
        List<String> ids = new ArrayList<>();
        // Ids are collected in list order so whole pages can be compared at once.
        for (ItemNews item : news.getItemList()) ids.add(item.getId());
        return ids;
    }

    private static void tapItem(RecyclerView recycler, int position) {
        // A RecyclerView binds holders only for positions on screen, so the test scrolls first and
        // waits until the holder exists before clicking it.
        recycler.scrollToPosition(position);
        assertTrue(waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null));
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void newsListShowsTheNewestAndPagesOnAtTheEnd() {
        GeneralActivityV4 hub = openList("news", "Tin tương tác");
        NewsFragmentV4 news = shown(hub.getSupportFragmentManager(), NewsFragmentV4.class);
        RecyclerView recycler = list(news);
        // The first page holds ten items, n1 to n10.
        assertTrue(waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 10));
        assertEquals("Tin tương tác", ((TextView) news.requireView().findViewById(R.id.textTitleActionBar)).getText().toString());
        assertEquals(List.of("n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9", "n10"), ids(news));
        assertEquals("news", news.getItemList().get(0).getContentType());

        // the end of the list asks for the items older than the last one shown; a short page is the last
        recycler.scrollToPosition(9);
        // Scrolling to position 9, the last item, loads a second page of two, giving 10 + 2 = 12
        // once loading has finished.
        assertTrue(waitFor(() -> news.getItemList().size() == 12 && !news.isLoading()));
        assertEquals(List.of("n11", "n12"), ids(news).subList(10, 12));
        // A page of two is shorter than the first page's ten, and it turns further paging off.
        assertFalse(news.getLoadMoreAble());
        recycler.scrollToPosition(11);
        assertTrue(waitFor(() -> recycler.findViewHolderForAdapterPosition(11) != null));
        // Reads the bound row to show that item 12 is rendered, not only held in the list.
        TextView last = recycler.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.textTitle);
        assertEquals("Đổi voucher tại cửa hàng đối tác", last.getText().toString());
    }

    @Test
    public void itemTapsOpenTheArticleOrThePlayer() {
        GeneralActivityV4 hub = openList("news", "Tin tương tác");
        NewsFragmentV4 news = shown(hub.getSupportFragmentManager(), NewsFragmentV4.class);
        assertTrue(waitFor(() -> news.getItemList().size() == 10));

        // an article held as HTML (n3) is written into the page; the title and category come from the detail
        tapItem(list(news), 2);
        // Tapping position 2 opens article n3 in the same hub.
        DetailNewsFragmentV4 article = shown(hub.getSupportFragmentManager(), DetailNewsFragmentV4.class);
        TextView title = article.requireView().findViewById(R.id.textTitle);
        assertTrue(waitFor(() -> title.getText().toString().equals("Mộc Châu vào mùa hoa mận trắng")));
        assertEquals("Du lịch", ((TextView) article.requireView().findViewById(R.id.textCategoryName)).getText().toString());
        WebView webView = article.requireView().findViewById(R.id.webView);
        // The WebView's shadow keeps the data passed to loadDataWithBaseURL, which shows the HTML
        // was written into the page rather than loaded from a URL.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Những đồi mận trắng"));

        // the video list marks its first item as the feature, and a tap plays the video
        GeneralActivityV4 videos = openList("video", "Video");
        NewsFragmentV4 list = shown(videos.getSupportFragmentManager(), NewsFragmentV4.class);
        // The video list has four items, and the first is typed "feature".
        assertTrue(waitFor(() -> list.getItemList().size() == 4));
        assertEquals("feature", list.getItemList().get(0).getType());
        assertEquals("video", list.getItemList().get(3).getContentType());
        tapItem(list(list), 1);
        // started returns the intent the hub launched, here the video player.
        Intent player = started(videos);
        assertEquals(DetailVideoActivity.class.getName(), player.getComponent().getClassName());
        // The tapped position 1 is passed on as item v2 under the "data" extra.
        assertEquals("v2", ((ItemNews) extras(player).getParcelable("data")).getId());
    }

    @Test
    public void emptyCategoryAndMissingArticleAreReported() {
        // Category id 99 has no items, so the list shows the empty-data notice instead of rows.
        GeneralActivityV4 hub = openHub("news", new ItemCategory(99, "Chuyên mục trống", "news", 4, ""));
        NewsFragmentV4 news = shown(hub.getSupportFragmentManager(), NewsFragmentV4.class);
        TextView notify = news.requireView().findViewById(R.id.textNotify);
        assertTrue(waitFor(() -> notify.getVisibility() == View.VISIBLE));
        assertEquals(hub.getString(R.string.msg_empty_data), notify.getText().toString());

        ItemNews gone = new ItemNews();
        gone.setId("n404");
        gone.setContentType("news");
        // Opens the article screen directly with an id the server does not know, which must bring
        // up a dialog with the removed-article message.
        GeneralActivityV4 detail = openHub("news_detail", gone);
        shown(detail.getSupportFragmentManager(), DetailNewsFragmentV4.class);
        Dialog refused = FeedScreens.dialogWith("Bài viết không tồn tại hoặc đã bị gỡ");
        assertNotNull(refused);
    }

    @Test
    public void unreachableServerShowsTheNetworkError() {
        // With the server stopped before the hub opens, every request fails. The notice then shows
        // the network error and the list stays empty.
        standIn.server.stop();
        GeneralActivityV4 hub = openList("video", "Video");
        NewsFragmentV4 news = shown(hub.getSupportFragmentManager(), NewsFragmentV4.class);
        TextView notify = news.requireView().findViewById(R.id.textNotify);
        assertTrue(waitFor(() -> notify.getVisibility() == View.VISIBLE));
        assertEquals(hub.getString(R.string.msg_network_error), notify.getText().toString());
        assertTrue(news.getItemList().isEmpty());
    }
}
