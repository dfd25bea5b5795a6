/*
 * Robolectric tests that sign in, open each of the profile tab's four list screens from its row,
 * and check what each list shows. The first account should get rows, checked by count and first
 * title. The second account should get each list's empty notice. Both tests loop over the LISTS
 * table, using one tab hub for every row. For each row, open taps the row, takes the list fragment
 * from the hub that opens, and checks that fragment's exact class.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.v4profile.ProfileScreens.openTab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.rowText;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tapListRow;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tapRow;
import static vn.galnodex.istudio.v4profile.ProfileScreens.text;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4.ListFragmentV4;
import vn.galnodex.istudio.v4.WebviewTuongTacFragmentV4;
import vn.galnodex.stv.StandInRule;

/** The profile's lists (notifications, my reviews, favourite stores, followed channels), each from its row on the tab. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {
    /**
     * standIn is what FeedScreens.signIn is given, so the tests need it to sign an account in.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    /** Row, the hub type it opens, the list's screen; then, for the user with data, the count and the first row's title. */
    private static final Object[][] LISTS = {
            {R.id.layoutNotify, "TYPE_NOTIFICATION_PROFILE", NotificationFragmentV4.class, 3, "Bạn vừa nhận 200 chip", "Bạn chưa có thông báo nào"},
            {R.id.layoutMyReview, "my_review", MyReviewFragmentV4.class, 2, "Giảm 20% hóa đơn", "Bạn chưa có đánh giá nào"},
            {R.id.layoutFavourite, "TYPE_STORE_FAVOURITE", StoreFavouriteFragmentV4.class, 2, "Nhà hàng Mộc Châu", "Bạn chưa có cửa hàng yêu thích nào"},
            {R.id.layoutFollow, "TYPE_CHANNEL_FOLLOW", MyChannelFavouriteFragmentV4.class, 1, "Sơn La TV", "Bạn chưa theo dõi kênh nào"},
    };

    /**
     * Taps the list's row on the tab, passing the hub type tapRow expects, and returns the
     * fragment shown in the new hub. A Class read out of an Object[] has no generic argument, so
     * the cast at the next step needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private static ListFragmentV4<?> open(GeneralActivityV4 tabHub, Object[] list) {
        GeneralActivityV4 hub = tapRow(tabHub, (Integer) list[0], (String) list[1]);
        Class<? extends ListFragmentV4<?>> type = (Class<? extends ListFragmentV4<?>>) list[2];
        // only the screen of this type, not a subclass (the channels' screen extends the stores')
        ListFragmentV4<?> screen = FeedScreens.shown(hub.getSupportFragmentManager(), type);
        assertEquals(type, screen.getClass());
        return screen;
    }

    /**
     * Column 3 is the expected row count, for example 3 for notifications and 1 for channels.
     * Column 4 is the first row's textTitle. Only the stores list also opens its first row.
     */
    @Test
    public void eachListShowsTheUsersItems() throws Exception {
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        GeneralActivityV4 tabHub = openTab();
        for (Object[] list : LISTS) {
            ListFragmentV4<?> screen = open(tabHub, list);
            RecyclerView rows = screen.requireView().findViewById(R.id.recyclerView);
            // The adapter appears only after the list's data arrives, so the test polls it; the
            // null check comes first so it doesn't throw before then. The message starts with the
            // hub type, so a failure names the list.
            assertTrue(list[1] + " rows", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == (Integer) list[3]));
            assertEquals(list[4], rowText(rows, 0, R.id.textTitle));
            // Without the second check the channels screen, a subclass of the stores screen, would
            // also take this branch and tap a channel.
            if (screen instanceof StoreFavouriteFragmentV4 && !(screen instanceof MyChannelFavouriteFragmentV4)) {
                tapListRow(rows, 0); // a store opens its page in the hub
                WebviewTuongTacFragmentV4 page = FeedScreens.shown(screen.requireActivity().getSupportFragmentManager(),
                        WebviewTuongTacFragmentV4.class);
                // Only the end of the "data" argument is compared, so the server's base address
                // doesn't matter.
                assertTrue(page.requireArguments().getString("data").endsWith("mobile/shop/store/s1"));
            }
        }
    }

    /**
     * The second account has no items. For each list the test waits for textNotify and compares it
     * with column 5.
     */
    @Test
    public void eachListTellsAUserWithoutItems() throws Exception {
        FeedScreens.signIn(standIn, "0987654321", "hoa@2024");
        GeneralActivityV4 tabHub = openTab();
        for (Object[] list : LISTS) {
            View screen = open(tabHub, list).requireView();
            View notify = screen.findViewById(R.id.textNotify);
            // The notice turns visible only once the empty answer is handled, so the test polls it
            // rather than reading it at once.
            assertTrue(list[1] + " empty", waitFor(() -> notify.getVisibility() == View.VISIBLE));
            assertEquals(list[5], text(screen, R.id.textNotify));
        }
    }
}
