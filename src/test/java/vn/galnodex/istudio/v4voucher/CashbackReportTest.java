/*
 * Drives a voucher's cashback request and its cannot-use report from the detail screen, then
 * checks how the detail shows each status. setUp signs in before every test, and server reads the
 * voucher's record back with that user's token. Each test opens a detail with Vouchers.openDetail
 * and taps through the fragments that follow. Some fragments appear on the hub activity's support
 * manager and others on a fragment's child or parent manager, so every lookup names its manager.
 * After each flow the test checks both the screen and the server's status_type and
 * used_status_current.
 */
package vn.galnodex.istudio.v4voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4.FeedScreens.shown;
import static vn.galnodex.istudio.v4voucher.Vouchers.tap;
import static vn.galnodex.istudio.v4voucher.Vouchers.text;
import static vn.galnodex.istudio.v4voucher.Vouchers.type;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.model.ItemUser;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.StandInRule;

/**
 * A cashback voucher's request (guide → UpdloadInvoiceImageFragmentV4: receipt photos to
 * v4/my-voucher/upload-images → ReviewVoucherFragmentV4 with the user's bank account → v2/cashback), reporting a
 * voucher the store wouldn't take (CanNotUseVoucherFragmentV4 → ReportUseVoucherFragmentV4: a reason, a description
 * of 20 characters, photos → v4/my-voucher/report-endow), and what the detail shows in each status.
 */
@RunWith(RobolectricTestRunner.class)
public class CashbackReportTest {
    /**
     * Passed to every sign-in and server lookup below; its static waitFor polls each asynchronous
     * step until the condition holds or gives up.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    /**
     * The signed-in user from setUp; its access token is what server hands to Vouchers.server.
     */
    private ItemUser lan;

    /**
     * The read-media permission is granted through Robolectric's shadow application before any
     * gallery tap. The sign-in must come first because the detail screens and server lookups act
     * for the signed-in user.
     */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        lan = FeedScreens.signIn(standIn, Vouchers.LAN, Vouchers.LAN_PASSWORD);
    }

    /**
     * Looks up a voucher by id and unique id. The tests compare its status_type before and after a
     * flow, for example 0 before the cashback request and 5 after it.
     */
    private JSONObject server(int id, int uniqueId) throws Exception {
        return Vouchers.server(standIn, lan.getAccessToken(), id, uniqueId);
    }

    /** The upload screen's photos sent: the review screen it opens. */
    private static ReviewVoucherFragmentV4 sendPhotos(GeneralActivityV4 hub, UpdloadInvoiceImageFragmentV4 upload, String... names)
            throws Exception {
        // The gallery button starts the pick, and pickPhotos feeds the named files to the hub.
        // Next then moves on to the review screen.
        tap(upload, R.id.buttonGallery);
        Vouchers.pickPhotos(hub, names);
        tap(upload, R.id.buttonNext);
        // The review screen is found on the hub's support manager, so calling this again returns a
        // new ReviewVoucherFragmentV4, which the first test tells apart from the old one.
        return shown(hub.getSupportFragmentManager(), ReviewVoucherFragmentV4.class);
    }

    @Test
    public void cashbackSendsThreeReceiptPhotosThenTheReviewWithTheBankAccount() throws Exception {
        // Voucher 103/9018 is a cashback voucher. Its use button first opens the guide on the
        // detail's child manager; confirming the guide opens the upload screen on the hub's
        // manager.
        DetailVoucherFragmentV4 detail = Vouchers.openDetail(103, 9018);
        GeneralActivityV4 hub = (GeneralActivityV4) detail.requireActivity();
        assertEquals("Hoàn tiền", text(detail, R.id.textTypeVoucher));
        tap(detail, R.id.buttonUse);
        GuideUseVoucherFragmentV4 guide = shown(detail.getChildFragmentManager(), GuideUseVoucherFragmentV4.class);
        tap(guide, R.id.buttonConfirm);
        UpdloadInvoiceImageFragmentV4 upload = shown(hub.getSupportFragmentManager(), UpdloadInvoiceImageFragmentV4.class);
        assertEquals("Chụp ảnh", text(upload, R.id.buttonNext));

        // Two photos are one short of the minimum. The review screen still opens and shows the
        // default bank account, but the send is refused.
        ReviewVoucherFragmentV4 review = sendPhotos(hub, upload, "hoa-don.jpg", "cua-hang.jpg");
        assertEquals("Gửi yêu cầu", text(review, R.id.buttonNext));
        // the user's default account
        assertTrue(waitFor(() -> "0011004455667".equals(text(review, R.id.textAccount))));
        type(review, R.id.edtReview, "Nhà hàng sạch sẽ, món ăn đúng vị Tây Bắc");
        tap(review, R.id.buttonNext);
        Vouchers.assertMessage("Vui lòng upload ít nhất 03 ảnh hóa đơn, cửa hàng, sản phẩm");
        // A refused send leaves the server record untouched at status_type 0.
        assertEquals(0, server(103, 9018).getInt("status_type"));

        // back on the photos (the two sent are kept on the server), one more
        hub.onBackPressed();
        // This waits until the upload list holds exactly two paths and the first starts with http.
        // That shows the kept entries are server URLs rather than local files, so one more pick
        // makes three.
        assertTrue(waitFor(() -> upload.getListPath().size() == 2 && upload.getListPath().get(0).startsWith("http")));
        ReviewVoucherFragmentV4 again = sendPhotos(hub, upload, "mon-an.jpg");
        // The again != review check keeps the wait from passing on the old screen; the bank
        // account must load again on the new review.
        assertTrue(waitFor(() -> again != review && "0011004455667".equals(text(again, R.id.textAccount))));
        type(again, R.id.edtReview, "Nhà hàng sạch sẽ, món ăn đúng vị Tây Bắc");
        tap(again, R.id.buttonNext);
        assertNotNull("no success", FeedScreens.dialogWith("Bạn đã sử dụng thành công voucher"));
        JSONObject now = server(103, 9018);
        // With three photos the request goes through, and status_type moves from 0 to 5.
        assertEquals(5, now.getInt("status_type"));
        assertEquals("Đã gửi yêu cầu hoàn tiền", now.getJSONObject("used_status_current").getString("title"));
    }

    @Test
    public void cantUseReportTakesAReasonADescriptionOfTwentyAndPhotos() throws Exception {
        // Voucher 104/9003 is used at the counter. The staff screen's cannot-use button shows the
        // store's phone, and its own cannot-use button opens the report form.
        DetailVoucherFragmentV4 detail = Vouchers.openDetail(104, 9003);
        GeneralActivityV4 hub = (GeneralActivityV4) detail.requireActivity();
        tap(detail, R.id.buttonUse);
        tap(shown(hub.getSupportFragmentManager(), ShowVoucherToStaffFragmentV4.class), R.id.buttonCanNotUse);
        CanNotUseVoucherFragmentV4 cannot = shown(hub.getSupportFragmentManager(), CanNotUseVoucherFragmentV4.class);
        assertEquals("02123868686", text(cannot, R.id.textPhone));
        tap(cannot, R.id.buttonCanNotUse);
        ReportUseVoucherFragmentV4 report = shown(hub.getSupportFragmentManager(), ReportUseVoucherFragmentV4.class);

        type(report, R.id.edtComment, "Nhân viên");
        // The counter pads to two digits, so the 9 characters of this text show as 09; clearing
        // the field brings back the minimum hint.
        assertEquals("09 kí tự", text(report, R.id.textCountComment));
        type(report, R.id.edtComment, "");
        assertEquals("Tối thiểu 20 kí tự", text(report, R.id.textCountComment));
        // These 17 characters are under 20, and the length toast comes first. So the description
        // is checked before the reason, which is also still missing here.
        type(report, R.id.edtComment, "Nhân viên từ chối");
        tap(report, R.id.buttonNext);
        assertTrue(waitFor(() -> "Vui lòng nhập nội dung mô tả lớn hơn 20 kí tự".equals(ShadowToast.getTextOfLatestToast())));

        String note = "Nhân viên nói voucher không áp dụng cho món đặc sản mua mang về";
        type(report, R.id.edtComment, note);
        tap(report, R.id.buttonNext);
        // Once the description is long enough, the missing reason is the next thing reported.
        assertTrue(waitFor(() -> "Vui lòng chọn tiêu đề".equals(ShadowToast.getTextOfLatestToast())));

        tap(report, R.id.layoutReason);
        ListReasonCanNotUseVoucherFragmentV4 reasons = shown(report.getChildFragmentManager(), ListReasonCanNotUseVoucherFragmentV4.class);
        RecyclerView list = reasons.requireView().findViewById(R.id.recyclerView);
        // The reason picker opens on the report's child manager and lists 4 reasons; tapping row 1
        // copies that reason's text into textReason.
        assertEquals(4, list.getAdapter().getItemCount());
        Vouchers.tapRow(list, 1);
        assertTrue(waitFor(() -> "Điều kiện áp dụng voucher khác với thực tế".equals(text(report, R.id.textReason))));

        tap(report, R.id.buttonGallery);
        Vouchers.pickPhotos(hub, "hoa-don-dac-san.jpg");
        // With a reason, a long enough description and one photo, the report is accepted. The
        // server then stores status 7 and keeps the description word for word as the message.
        tap(report, R.id.buttonNext);
        Dialog done = FeedScreens.dialogWith("Chúng tôi đã nhận được khiếu nại của bạn");
        assertNotNull("no success", done);
        JSONObject now = server(104, 9003);
        assertEquals(7, now.getInt("status_type"));
        assertEquals(note, now.getJSONObject("used_status_current").getString("message"));
    }

    @Test
    public void theDetailShowsEachStatusWithItsButtonsAndHistory() throws Exception {
        // Each row opens a new detail: refused cashback shows in red with both controls visible, a
        // successful refund in green with both hidden, and a sent report in red with only the
        // button row shown.
        Object[][] cases = {
                // id, unique id, status title, its colour, use button, the row of other buttons
                {103, 9019, "Yêu cầu hoàn tiền bị từ chối", "#F42D2F", View.VISIBLE, View.VISIBLE},
                {103, 9021, "Hoàn tiền thành công", "#2CC594", View.GONE, View.GONE},
                {104, 9022, "Đã gửi khiếu nại", "#F42D2F", View.GONE, View.VISIBLE},
        };
        for (Object[] c : cases) {
            DetailVoucherFragmentV4 detail = Vouchers.openDetail((int) c[0], (int) c[1]);
            // The unique id becomes each assertion's message, so a failure names the case that
            // broke.
            String name = "voucher " + c[1];
            assertEquals(name, c[2], text(detail, R.id.textStatus));
            // Color.parseColor turns the hex string into the ARGB int that getCurrentTextColor
            // returns, so the two compare directly.
            assertEquals(name, Color.parseColor((String) c[3]), ((TextView) detail.requireView().findViewById(R.id.textStatus)).getCurrentTextColor());
            assertEquals(name, c[4], detail.requireView().findViewById(R.id.buttonUse).getVisibility());
            assertEquals(name, c[5], detail.requireView().findViewById(R.id.layoutButton).getVisibility());
        }

        // the refused request's history: exchanged, requested, refused
        DetailVoucherFragmentV4 refused = Vouchers.openDetail(103, 9019);
        // The refused request shows the refusal text, and its index reads 3, matching the three
        // history rows checked below.
        assertEquals("Ảnh hóa đơn không rõ số tiền. Vui lòng gửi lại.", text(refused, R.id.textStatusDetail));
        assertEquals("3", text(refused, R.id.textIndexStatus));
        tap(refused, R.id.layoutStatus);
        // Tapping the status opens the history on the detail's parent manager; its first step is
        // the voucher's exchange.
        DetailUsedStatusFragmentV4 history = shown(refused.getParentFragmentManager(), DetailUsedStatusFragmentV4.class);
        RecyclerView steps = history.requireView().findViewById(R.id.recyclerView);
        assertEquals(3, steps.getAdapter().getItemCount());
        assertEquals("Đổi voucher thành công", history.getItemList().get(0).getTitle());
    }
}
