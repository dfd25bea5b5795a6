/*
 * Checks the hub's home tab, DiscoveryFragmentV4, against the test server's home answer. It covers
 * which cards are built and in what order, what each card's tap opens, how handleData lays out
 * each card_type, and what the tab shows when the server refuses or cannot be reached. A last test
 * does the same for the module's own MainActivity and its TabHomeFragmentV4. Each test opens
 * GeneralActivityV4 with type TYPE_MAIN, waits for the fragment's view, and reads the cards as the
 * ordered children of layoutHomeContent. Small helpers pull out a card's title, its RecyclerView
 * and its slider's pager.
 */
package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.tricks.InfiniteViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.DetailVideoActivity;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment;
import vn.galnodex.istudio.model.ItemAppConfig;
import vn.galnodex.istudio.model.ItemCategory;
import vn.galnodex.istudio.model.ItemNews;
import vn.galnodex.istudio.v4HunterChip.CheckInFragmentV4;
import vn.galnodex.istudio.v4HunterChip.DetailCampaignFragmentV4;
import vn.galnodex.istudio.v4news.DetailNewsFragmentV4;
import vn.galnodex.istudio.v4news.NewsAdapterV4;
import vn.galnodex.istudio.v4user.UserLoginActivityV4;
import vn.galnodex.stv.StandInRule;
import vn.go.dradevia.app.ConstantTT;

/** The hub's home tab (DiscoveryFragmentV4, tab 0 of TabMainFragmentV4 in GeneralActivityV4): the v4/home cards. */
@RunWith(RobolectricTestRunner.class)
public class FeedHomeTest {
    /**
     * standIn.server provides the base URL that every expected link is built from, and it is
     * stopped in the unreachable-server test.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    /**
     * Gives each test the CHANNEL channel key and an online network. Tests that change the key or
     * go offline rely on this to undo their changes afterwards.
     */
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();


    /** The hub as GeneralUtils.showMain opens it from the STV app (TYPE_MAIN on tab 0), at its home tab. */
    private DiscoveryFragmentV4 openHome(GeneralActivityV4 hub) {
        // The home fragment sits inside TabMainFragmentV4, so shown searches child fragment
        // managers recursively and waits until an instance has a view. If none appears, the test
        // fails with an assertion.
        return shown(hub.getSupportFragmentManager(), DiscoveryFragmentV4.class);
    }

    private static LinearLayout cards(DiscoveryFragmentV4 home) {
        // Cards are added here one child per card in the order the fragment builds them, so child
        // i is the i-th card shown.
        return home.requireView().findViewById(R.id.layoutHomeContent);
    }

    private static RecyclerView list(View card) {
        return card.findViewById(R.id.recyclerView);
    }

    private static String title(View card) {
        return ((TextView) card.findViewById(R.id.textTitle)).getText().toString();
    }

    /**
     * A view holder exists only once the RecyclerView has laid out and bound that position, so the
     * test waits for it before clicking.
     */
    private static void tapItem(View card, int position) {
        RecyclerView recycler = list(card);
        assertTrue(waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null));
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The pager is found by type among the slider's direct children, and a slider without an
     * InfiniteViewPager fails the test.
     */
    private static InfiniteViewPager pager(SliderLayout slider) {
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i) instanceof InfiniteViewPager) return (InfiniteViewPager) slider.getChildAt(i);
        }
        throw new AssertionError("no pager in the slider");
    }

    @Test
    public void homeTabShowsTheChannelsCardsInServerOrder() {
        GeneralActivityV4 hub = openHub("TYPE_MAIN", null);
        LinearLayout cards = cards(openHome(hub));
        // The cards arrive after an asynchronous load, so the count is polled rather than read
        // once. The server's answer for this channel yields six cards.
        assertTrue("cards: " + cards.getChildCount(), waitFor(() -> cards.getChildCount() == 6));

        SliderLayout slider = cards.getChildAt(0).findViewById(R.id.sliderLayout);
        // getRealCount is the number of slides themselves, here three banners, not the pager's
        // virtual positions.
        assertEquals(3, pager(slider).getRealCount());
        assertEquals("Săn chip", title(cards.getChildAt(1)));
        // The chip card is expected to show its second picture as well as its first.
        assertEquals(View.VISIBLE, cards.getChildAt(1).findViewById(R.id.image2).getVisibility());
        assertEquals("Voucher mới", title(cards.getChildAt(2)));
        RecyclerView vouchers = list(cards.getChildAt(2));
        assertEquals(2, vouchers.getAdapter().getItemCount());
        // Each voucher row binds lazily, so every holder is waited for before its type label is
        // read. Both vouchers must carry the same instant-discount label.
        for (int i = 0; i < 2; i++) { // 101 and 102 are instant vouchers (payment type 2), as in My vouchers
            int position = i;
            assertTrue(waitFor(() -> vouchers.findViewHolderForAdapterPosition(position) != null));
            assertEquals("Giảm ngay", ((TextView) vouchers.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.textTypeVoucher)).getText().toString());
        }
        assertEquals("Thương hiệu", title(cards.getChildAt(3)));
        assertEquals(2, list(cards.getChildAt(3)).getAdapter().getItemCount());
        assertEquals("Tin tương tác", title(cards.getChildAt(4)));
        assertEquals(2, list(cards.getChildAt(4)).getAdapter().getItemCount());
        assertEquals("Video", title(cards.getChildAt(5)));
        assertEquals(1, list(cards.getChildAt(5)).getAdapter().getItemCount());
    }

    @Test
    public void eachCardsTapOpensWhatItNames() {
        GeneralActivityV4 hub = openHub("TYPE_MAIN", null);
        TabMainFragmentV4 tabs = shown(hub.getSupportFragmentManager(), TabMainFragmentV4.class);
        LinearLayout cards = cards(openHome(hub));
        assertTrue(waitFor(() -> cards.getChildCount() == 6));
        // Expected page links are the server base URL plus a path, so they match whichever port
        // the server got.
        String base = standIn.server.baseUrl();

        // the first slide (b1, "interactive") moves the hub to its live tab
        SliderLayout slider = cards.getChildAt(0).findViewById(R.id.sliderLayout);
        // Stopping the auto cycle and pinning real item 0 keeps the first slide in place, so the
        // click lands on b1 and not on a slide the cycle moved to.
        slider.stopAutoCycle();
        InfiniteViewPager pager = pager(slider);
        pager.setRealItem(0, false);
        assertTrue(waitFor(() -> pager.getWidth() > 0));
        View slide = null;
        // The pager keeps several slide views attached, so the shown one is the child whose left
        // edge equals the scroll offset. For example, if the pager is scrolled to 2160 px, the
        // shown slide is the child laid out at left 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) slide = pager.getChildAt(i);
        }
        assertNotNull(slide);
        slide.performClick();
        // The slide switches the existing hub's tab to position 2 instead of starting an activity,
        // so the test waits on TabMainFragmentV4 itself.
        assertTrue(waitFor(() -> tabs.getCurrentPosition() == 2));

        // a voucher and a brand open their pages in the hub's web screen
        tapItem(cards.getChildAt(2), 0);
        Intent voucher = started(hub);
        assertEquals("webView", extras(voucher).getString("type"));
        assertEquals(base + "mobile/shop/voucher/101", extras(voucher).getString("data"));
        tapItem(cards.getChildAt(3), 1);
        assertEquals(base + "mobile/shop/store/s2", extras(started(hub)).getString("data"));

        // a news card's header opens the whole list
        cards.getChildAt(4).findViewById(R.id.layoutCategoryHeader).performClick();
        Intent list = started(hub);
        assertEquals("news", extras(list).getString("type"));
        ItemCategory category = extras(list).getParcelable("data");
        assertEquals("Tin tương tác", category.getName());

        // a video plays in DetailVideoActivity
        tapItem(cards.getChildAt(5), 0);
        Intent video = started(hub);
        assertEquals(DetailVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v1", ((ItemNews) extras(video).getParcelable("data")).getId());

        // a chip-campaign picture without an id opens what it names: c1 is the check-in
        cards.getChildAt(1).findViewById(R.id.image1).performClick();
        shown(hub.getSupportFragmentManager(), CheckInFragmentV4.class);

        // a news item opens its article over the hub
        tapItem(cards.getChildAt(4), 0);
        DetailNewsFragmentV4 article = shown(hub.getSupportFragmentManager(), DetailNewsFragmentV4.class);
        WebView webView = article.requireView().findViewById(R.id.webView);
        assertTrue(waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null));
        assertEquals(base + "mobile/news/n1", shadowOf(webView).getLastLoadedUrl());
    }

    /** The cards as the fragment builds them from an answer: each card_type its own way, unknown or empty ones left out. */
    @Test
    public void cardsAreBuiltByTheirType() {
        GeneralActivityV4 hub = openHub("TYPE_MAIN", null);
        DiscoveryFragmentV4 home = openHome(hub);
        LinearLayout cards = cards(home);
        assertTrue(waitFor(() -> cards.getChildCount() == 6));
        // Removing the server's cards first means the count below reflects only what handleData
        // builds from this answer.
        cards.removeAllViews();
        // The same voucher is fed to both voucher card types, so the only difference between them
        // is their layout.
        String voucher = "{\"id\":7,\"name\":\"Giảm 10%\",\"chip\":\"50\",\"render_link\":\"https://x.example/v/7\"}";
        // The answer holds nine entries but yields six cards. The unknown "promo" type and the
        // empty "news" list are left out, and banner_app fills the top of the tab instead of
        // adding a card, so 9 − 3 = 6.
        home.handleData("{\"status\":200,\"msg\":\"\",\"result\":["
                + "{\"card_type\":\"promo\",\"name\":\"Không rõ\",\"data\":[{\"id\":\"x\",\"name\":\"x\"}]},"
                + "{\"card_type\":\"news\",\"name\":\"Trống\",\"data\":[]},"
                + "{\"card_type\":\"banner_app\",\"link\":\"" + standIn.server.baseUrl() + "img/hub/app.png\","
                + "\"data\":[{\"id\":\"n3\",\"name\":\"Mùa hoa mận\",\"content_type\":\"news\"}]},"
                + "{\"card_type\":\"voucher\",\"name\":\"Voucher\",\"type\":\"\",\"data\":[" + voucher + "]},"
                + "{\"card_type\":\"new_vouchers\",\"name\":\"Mới\",\"type\":\"\",\"data\":[" + voucher + "]},"
                + "{\"card_type\":\"video\",\"name\":\"Video\",\"type\":\"\",\"data\":[{\"id\":\"v2\",\"name\":\"Hậu trường\"}]},"
                + "{\"card_type\":\"news\",\"name\":\"Ngang\",\"type\":\"horizontal\",\"data\":[{\"id\":\"n4\",\"name\":\"Chợ phiên\"}]},"
                + "{\"card_type\":\"news\",\"name\":\"Lưới\",\"type\":\"gridview\",\"data\":[{\"id\":\"n5\",\"name\":\"Lịch\"}]},"
                + "{\"card_type\":\"chip_campaign\",\"name\":\"Săn chip\",\"data\":[{\"id\":\"m1\",\"name\":\"Cuộc thi ảnh\",\"type\":\"upload_image\"}]}"
                + "]}");
        assertTrue("cards: " + cards.getChildCount(), waitFor(() -> cards.getChildCount() == 6));

        // A "voucher" card becomes a horizontal linear row, and a "new_vouchers" card becomes a
        // two-column grid.
        assertEquals("Voucher", title(cards.getChildAt(0)));
        LinearLayoutManager row = (LinearLayoutManager) list(cards.getChildAt(0)).getLayoutManager();
        assertEquals(RecyclerView.HORIZONTAL, row.getOrientation());
        assertEquals(2, ((GridLayoutManager) list(cards.getChildAt(1)).getLayoutManager()).getSpanCount());

        // A "video" card becomes a one-column vertical grid. Its items get content type "video"
        // even though the answer's item had none.
        GridLayoutManager videos = (GridLayoutManager) list(cards.getChildAt(2)).getLayoutManager();
        assertEquals(1, videos.getSpanCount());
        assertEquals(RecyclerView.VERTICAL, videos.getOrientation());
        assertEquals("video", ((NewsAdapterV4) list(cards.getChildAt(2)).getAdapter()).getItemList().get(0).getContentType());
        // For "news" cards the type picks the layout: "horizontal" gives a horizontal grid and
        // "gridview" gives two spans.
        assertEquals(RecyclerView.HORIZONTAL, ((GridLayoutManager) list(cards.getChildAt(3)).getLayoutManager()).getOrientation());
        assertEquals(2, ((GridLayoutManager) list(cards.getChildAt(4)).getLayoutManager()).getSpanCount());

        // the app banner fills the top of the tab, and its item is what the chip-hunter button opens
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.layoutTop).getVisibility());
        home.requireView().findViewById(R.id.layoutChipHunter).performClick();
        DetailNewsFragmentV4 article = shown(hub.getSupportFragmentManager(), DetailNewsFragmentV4.class);
        assertEquals("n3", article.getItemObj().getId());

        // a chip-campaign picture with an id opens that campaign
        cards.getChildAt(5).findViewById(R.id.image1).performClick();
        DetailCampaignFragmentV4 campaign = shown(hub.getSupportFragmentManager(), DetailCampaignFragmentV4.class);
        TextView name = campaign.requireView().findViewById(R.id.textTitle);
        assertTrue(waitFor(() -> name.getText().toString().equals("Cuộc thi ảnh Sơn La mến yêu")));
    }

    @Test
    public void refusedAnswerShowsTheServersMessageAndATapRetries() {
        // The server has no home for this channel key, so it refuses, and the tab shows the
        // server's message in textNotify and builds no cards.
        ConstantTT.INSTANCE.setCHANEL_KEY("kenh_moi");
        GeneralActivityV4 hub = openHub("TYPE_MAIN", null);
        DiscoveryFragmentV4 home = openHome(hub);
        TextView notify = home.requireView().findViewById(R.id.textNotify);
        assertTrue(waitFor(() -> notify.getVisibility() == View.VISIBLE));
        assertEquals("Kênh kenh_moi chưa có trang chủ tương tác", notify.getText().toString());
        assertEquals(0, cards(home).getChildCount());

        // signed out, the retry tap in the hub's own screen loads again (it used to cast the host to MainActivity)
        ConstantTT.INSTANCE.setCHANEL_KEY(FeedScreens.CHANNEL);
        notify.performClick();
        assertTrue(waitFor(() -> cards(home).getChildCount() == 6));
        assertEquals(View.GONE, notify.getVisibility());
    }

    @Test
    public void offlineOrUnreachableServerShowsTheNetworkError() {
        // setOnline(false) registers an active network without NET_CAPABILITY_INTERNET, and the
        // tab then shows the app's own network-error string.
        FeedScreens.setOnline(false);
        GeneralActivityV4 hub = openHub("TYPE_MAIN", null);
        DiscoveryFragmentV4 home = openHome(hub);
        TextView notify = home.requireView().findViewById(R.id.textNotify);
        String networkError = hub.getString(R.string.msg_network_error);
        assertTrue(waitFor(() -> notify.getVisibility() == View.VISIBLE));
        assertEquals(networkError, notify.getText().toString());

        // Back online but with the server stopped, the tap hides the message at once. When the
        // request fails, the same network error returns, with no cards and no activity started.
        FeedScreens.setOnline(true);
        standIn.server.stop();
        notify.performClick();
        assertEquals(View.GONE, notify.getVisibility());
        assertTrue(waitFor(() -> notify.getVisibility() == View.VISIBLE));
        assertEquals(networkError, notify.getText().toString());
        assertEquals(0, cards(home).getChildCount());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    /** The module's own main screen (its home tab is TabHomeFragmentV4), with the config its splash leaves. */
    @Test
    public void moduleHomeTabShowsItsCardsAndTheChipCampaignTaps() {
        // An app config pointing at the test server is stored before MainActivity starts, so the
        // module's home loads from that server.
        ItemAppConfig config = new ItemAppConfig();
        config.setBaseApiUrl(standIn.server.baseUrl());
        DBManager.Companion.setItemAppConfig(config);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHomeFragmentV4 home = shown(main.getSupportFragmentManager(), TabHomeFragmentV4.class);
        LinearLayout cards = home.requireView().findViewById(R.id.layoutHomeContent);
        // The module's home answer yields three cards. Its news card is a one-column vertical
        // grid.
        assertTrue("cards: " + cards.getChildCount(), waitFor(() -> cards.getChildCount() == 3));
        assertEquals("Tin tương tác", title(cards.getChildAt(2)));
        GridLayoutManager rows = (GridLayoutManager) list(cards.getChildAt(2)).getLayoutManager();
        assertEquals(1, rows.getSpanCount());
        assertEquals(RecyclerView.VERTICAL, rows.getOrientation());

        // "reference" asks a signed-out user to sign in first
        cards.getChildAt(1).findViewById(R.id.image2).performClick();
        Dialog login = FeedScreens.dialogWith("Vui lòng đăng nhập để sử dụng tính năng này");
        assertNotNull(login);
        login.findViewById(R.id.buttonRight).performClick();
        assertEquals(UserLoginActivityV4.class.getName(), started(main).getComponent().getClassName());

        // "check_in" moves the module to its live tab
        cards.getChildAt(1).findViewById(R.id.image1).performClick();
        assertTrue(waitFor(() -> main.getSelectedFragment() instanceof InteractiveLiveStreamFragment));
    }
}
