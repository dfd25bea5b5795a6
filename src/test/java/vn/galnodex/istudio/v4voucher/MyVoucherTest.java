package vn.galnodex.istudio.v4voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.v4.FeedScreens.openHub;
import static vn.galnodex.istudio.v4.FeedScreens.shown;
import static vn.galnodex.istudio.v4voucher.Vouchers.text;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.TextUtil;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.StandInRule;

/**
 * My vouchers on the hub's tab (TabMainFragmentV4 at 3, as GeneralActivityV4.showMainMyVoucher opens it): the
 * login gate, the tabs of v4/my-voucher/tab-voucher with their sub-tabs, and each sub-tab's list of v4/my-voucher
 * paged by scrolling.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVoucherTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    private static MyVoucherFragmentV4 myVoucherTab() {
        GeneralActivityV4.Companion.setIndex(3);
        GeneralActivityV4 hub = openHub("TYPE_MAIN", null);
        return shown(hub.getSupportFragmentManager(), MyVoucherFragmentV4.class);
    }

    /** The list of a sub-tab (by its id), once it has loaded a page. */
    private static RecyclerView list(MyVoucherFragmentV4 tab, int subTab) {
        VoucherFragmentV4 page = Vouchers.shown(tab.getChildFragmentManager(), VoucherFragmentV4.class,
                f -> f.getItemObj() != null && f.getItemObj().getId() == subTab);
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        assertTrue("sub-tab " + subTab + " never listed", waitFor(() -> list.getAdapter() != null && !page.isLoading()));
        return list;
    }

    private static String row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void signedOutShowsTheLoginGateThenSigningInShowsTheTabs() throws Exception {
        MyVoucherFragmentV4 tab = myVoucherTab();
        View login = tab.requireView().findViewById(R.id.buttonLogin);
        assertTrue("no login gate", waitFor(() -> login.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.tabLayout).getVisibility());

        // signing in tells the screens (ServiceManager.resolveLoginFinishV4)
        FeedScreens.signIn(standIn, Vouchers.LAN, Vouchers.LAN_PASSWORD);
        tab.requireActivity().sendBroadcast(new Intent("update_login_status").setPackage(tab.requireContext().getPackageName()));
        TabLayout tabs = tab.requireView().findViewById(R.id.tabLayout);
        assertTrue("no tabs", waitFor(() -> tabs.getTabCount() == 3));
        assertEquals("Chưa sử dụng", tabs.getTabAt(0).getText().toString());
        assertEquals("Đã sử dụng", tabs.getTabAt(1).getText().toString());
        assertEquals("Khác", tabs.getTabAt(2).getText().toString());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.layoutNotify).getVisibility());
        assertEquals(TextUtil.INSTANCE.formatPoint(1500) + " Chip", text(tab.requireView(), R.id.textChip));

        // the first tab's first sub-tab: the unused instant vouchers, newest first
        RecyclerView instant = list(tab, 11);
        assertTrue("a first page of 15", instant.getAdapter().getItemCount() >= 15);
        assertEquals("Giảm 50.000đ tại Nhà hàng Mộc Châu", row(instant, 0, R.id.textTitle));
        assertEquals("Giảm ngay", row(instant, 0, R.id.textTypeVoucher));
        assertEquals("Chưa sử dụng", row(instant, 0, R.id.textStatus));
        // its other sub-tab: the cashback ones, the refused request among them
        RecyclerView cashback = list(tab, 12);
        assertEquals(2, cashback.getAdapter().getItemCount());
        assertEquals("Hoàn tiền bị từ chối", row(cashback, 1, R.id.textStatus));
    }

    // a phone's height: the list paginates only once a whole row is in view, and Robolectric's default screen can
    // leave the hub's list shorter than one voucher card
    @Test
    @Config(qualifiers = "h800dp")
    public void scrollingToTheEndLoadsTheNextPageUntilTheListEnds() throws Exception {
        FeedScreens.signIn(standIn, Vouchers.LAN, Vouchers.LAN_PASSWORD);
        MyVoucherFragmentV4 tab = myVoucherTab();
        RecyclerView instant = list(tab, 11);
        assertTrue("a first page of 15", instant.getAdapter().getItemCount() >= 15);

        // at the end of the first page the next one comes: the last two
        instant.scrollToPosition(14);
        assertTrue("no second page", waitFor(() -> instant.getAdapter().getItemCount() == 17));
        assertEquals("Giảm 20% đặc sản Mộc Châu", row(instant, 16, R.id.textTitle));
        // the short page ended the list: scrolling again asks for nothing
        VoucherFragmentV4 page = Vouchers.shown(tab.getChildFragmentManager(), VoucherFragmentV4.class, f -> f.getItemObj().getId() == 11);
        assertFalse(page.getLoadMoreAble());
        instant.scrollToPosition(0);
        instant.scrollToPosition(16);
        for (int i = 0; i < 10; i++) waitFor(() -> true);
        assertEquals(17, instant.getAdapter().getItemCount());

        // a tab with one sub-tab shows no sub-tab strip
        ((TabLayout) tab.requireView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        RecyclerView other = list(tab, 31);
        assertEquals(2, other.getAdapter().getItemCount());
        SubMyVoucherFragmentV4 otherTab = Vouchers.shown(tab.getChildFragmentManager(), SubMyVoucherFragmentV4.class,
                f -> f.getItemBaseCategory() != null && f.getItemBaseCategory().getId() == 3);
        assertEquals(View.GONE, otherTab.requireView().findViewById(R.id.tabLayout).getVisibility());
    }
}
