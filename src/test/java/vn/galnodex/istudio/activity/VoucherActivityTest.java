/*
 * Opens VoucherActivity under Robolectric with each VOUCHER_TYPE it handles and checks which
 * fragment is shown. It also checks that the user passed in the extras becomes DBManager's user,
 * and that back on the first fragment finishes the activity. Each test first signs in against the
 * StandInRule server, then clears DBManager's user so that only the extras can supply it. HubState
 * resets the hub's shared state around each test.
 */
package vn.galnodex.istudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.v4.FeedScreens.shown;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.model.ItemUser;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4voucher.DetailVoucherFragmentV4;
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4;
import vn.galnodex.istudio.v4voucher.UpdloadInvoiceImageFragmentV4;
import vn.galnodex.istudio.voucher.ItemVoucher;
import vn.galnodex.stv.StandInRule;

/**
 * VoucherActivity: VOUCHER_TYPE 1 my vouchers, 4 a voucher's detail, 5 its cashback request; the user named by
 * USERNAME_TT becomes the module's user; back on its first screen closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    /**
     * The user always goes under USERNAME_TT; the voucher goes under "data" only when one is
     * given, since type 1 has none.
     */
    private static VoucherActivity open(int type, ItemUser user, ItemVoucher voucher) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class);
        intent.putExtra("VOUCHER_TYPE", type);
        intent.putExtra("USERNAME_TT", user);
        if (voucher != null) intent.putExtra("data", voucher);
        return Robolectric.buildActivity(VoucherActivity.class, intent).setup().get();
    }

    /** A voucher as a list row names it: its id and the unique id of the one the user holds. */
    private static ItemVoucher held(int id, int uniqueId) {
        // The id picks the voucher and uniqueId picks the copy the user holds; types 4 and 5 use
        // 103 and 9018.
        ItemVoucher voucher = new ItemVoucher();
        voucher.setId(id);
        voucher.setUniqueId(uniqueId);
        return voucher;
    }

    private ItemUser signedInElsewhere() throws Exception {
        // Signs in through the server to get a user with a real access token.
        ItemUser user = FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        DBManager.Companion.setItemUser(null); // the activity brings the user in its extras
        return user;
    }

    @Test
    public void type1ShowsMyVouchersForTheUserItBrings() throws Exception {
        ItemUser user = signedInElsewhere();
        VoucherActivity screen = open(1, user, null);
        // A matching access token shows that the user from the extras replaced the cleared one.
        assertEquals(user.getAccessToken(), DBManager.Companion.getItemUser().getAccessToken());
        MyVoucherFragmentV4 mine = shown(screen.getSupportFragmentManager(), MyVoucherFragmentV4.class);
        View tabs = mine.requireView().findViewById(R.id.tabLayout);
        // The tabs show only once the screen has loaded, so their visibility is polled.
        assertTrue("no voucher tabs", waitFor(() -> tabs.getVisibility() == View.VISIBLE));
        mine.requireView().findViewById(R.id.buttonBack).performClick();
        // isFinishing is true right after finish is called, before the activity is destroyed.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void type4ShowsTheVoucherAndBackClosesIt() throws Exception {
        VoucherActivity screen = open(4, signedInElsewhere(), held(103, 9018));
        DetailVoucherFragmentV4 detail = shown(screen.getSupportFragmentManager(), DetailVoucherFragmentV4.class);
        View content = detail.requireView().findViewById(R.id.layoutContent);
        // Waits for both visible content and the end of loading, so the type label is read after
        // the data is bound.
        assertTrue("the detail never loaded", waitFor(() -> content.getVisibility() == View.VISIBLE && !detail.isLoading()));
        assertEquals("Hoàn tiền", ((TextView) detail.requireView().findViewById(R.id.textTypeVoucher)).getText().toString());
        detail.requireView().findViewById(R.id.buttonBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void type5ShowsTheCashbackRequestOfTheVoucher() throws Exception {
        VoucherActivity screen = open(5, signedInElsewhere(), held(103, 9018));
        UpdloadInvoiceImageFragmentV4 upload = shown(screen.getSupportFragmentManager(), UpdloadInvoiceImageFragmentV4.class);
        // The fragment got the held voucher's uniqueId, 9018, from the activity's extras.
        assertEquals(9018, (int) upload.getItemVoucher().getUniqueId());
        // The cashback request's first step is the photo button.
        assertEquals("Chụp ảnh", ((TextView) upload.requireView().findViewById(R.id.buttonNext)).getText().toString());
    }
}
