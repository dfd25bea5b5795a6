/*
 * Uses an instant voucher from its detail screen in three ways: at the counter, by scanning a
 * store QR code, and then by reviewing it. setUp grants the camera and media permissions and signs
 * in. server reads the voucher's record back with that user's token so each test can check
 * status_type after the UI flow. useAtCounter and scan are the shared entry steps. The review test
 * reuses useAtCounter to reach the success screen before reviewing.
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
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.model.ItemUser;
import vn.galnodex.istudio.qrcode.QRCodeContentFragment;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.StandInRule;
import vn.go.fenvibex.fragment.qrcode.core.QRCodeView;

/**
 * Using an instant voucher from its detail (DetailVoucherFragmentV4, v4/my-voucher/voucher-detail): shown to the
 * staff (ShowVoucherToStaffFragmentV4 → v4/my-voucher/change-status-endow → UseVoucherSuccessFragmentV4), or by
 * scanning the store's QR code (QRCodeFragment → v2/voucher/paymentQr → ConfirmUseVoucherByQRFragmentV4), then
 * reviewing it (ReviewVoucherFragmentV4: stars, a comment of 20 characters, photos → v2/cashback).
 */
@RunWith(RobolectricTestRunner.class)
public class UseVoucherTest {
    /**
     * Passed to sign-in and server lookups; its static waitFor polls asynchronous UI and network
     * steps.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    /**
     * The signed-in user whose token server passes along.
     */
    private ItemUser lan;

    /**
     * The camera permission is granted for the QR scanner in scan, and read-media for the review's
     * gallery pick. Both are granted before any screen opens.
     */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        lan = FeedScreens.signIn(standIn, Vouchers.LAN, Vouchers.LAN_PASSWORD);
    }

    /**
     * Returns the voucher's record for id and unique id. The tests read status_type from it, which
     * is 0 before use and 3 after either way of using the voucher.
     */
    private JSONObject server(int id, int uniqueId) throws Exception {
        return Vouchers.server(standIn, lan.getAccessToken(), id, uniqueId);
    }

    /** The detail's "use" at the counter, confirmed: the success screen. */
    private static UseVoucherSuccessFragmentV4 useAtCounter(DetailVoucherFragmentV4 detail) {
        // Use opens the staff screen on the detail's parent manager. Its Next raises a
        // confirmation dialog, and only the dialog's positive button goes on to use the voucher.
        tap(detail, R.id.buttonUse);
        ShowVoucherToStaffFragmentV4 staff = shown(detail.getParentFragmentManager(), ShowVoucherToStaffFragmentV4.class);
        tap(staff, R.id.buttonNext);
        Dialog agree = FeedScreens.dialogWith("Hãy chắc chắn rằng bạn đã trao đổi thông tin voucher với nhân viên cửa hàng");
        assertNotNull("no confirmation", agree);
        ((AlertDialog) agree).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success screen opens on the same parent manager as the staff screen.
        return shown(detail.getParentFragmentManager(), UseVoucherSuccessFragmentV4.class);
    }

    @Test
    public void shownToTheStaffTheVoucherIsUsedAndCounted() throws Exception {
        // Voucher 101/9001 is fresh: it shows the exchange status, what it gives, the products it
        // covers and a visible use button.
        DetailVoucherFragmentV4 detail = Vouchers.openDetail(101, 9001);
        assertEquals("Giảm 50.000đ tại Nhà hàng Mộc Châu", text(detail, R.id.textTitle));
        assertEquals("Nhà hàng Mộc Châu", text(detail, R.id.textStoreName));
        assertEquals("Đổi voucher thành công", text(detail, R.id.textStatus));
        // what the voucher gives and the products it applies to
        assertEquals(View.VISIBLE, detail.requireView().findViewById(R.id.layoutReceive).getVisibility());
        assertEquals("Giảm trực tiếp trên hóa đơn", text(detail, R.id.textVoucherReceive));
        assertEquals(View.VISIBLE, detail.requireView().findViewById(R.id.layoutProductUse).getVisibility());
        assertTrue(text(detail, R.id.textProductUse).contains("Bê chao"));
        assertEquals("Sử dụng", text(detail, R.id.buttonUse));
        assertEquals(View.VISIBLE, detail.requireView().findViewById(R.id.buttonUse).getVisibility());

        UseVoucherSuccessFragmentV4 success = useAtCounter(detail);
        // Counter use shows the voucher code and count, then moves the server from status 0 to 3,
        // the value the QR path also reaches below.
        assertEquals("VC9001", text(success, R.id.textCode));
        assertEquals("2/100", text(success, R.id.textCount));
        JSONObject now = server(101, 9001);
        assertEquals(3, now.getInt("status_type"));
        assertEquals("Sử dụng thành công", now.getJSONObject("used_status_current").getString("title"));

        // used, it can't be used again
        DetailVoucherFragmentV4 again = Vouchers.openDetail(101, 9001);
        assertEquals("Sử dụng thành công", text(again, R.id.textStatus));
        assertEquals(View.GONE, again.requireView().findViewById(R.id.buttonUse).getVisibility());
    }

    /** Taps "use" and hands the scanner a frame of this QR text. */
    private static void scan(DetailVoucherFragmentV4 detail, String text) throws Exception {
        // For this voucher, use opens the QR scanner on the detail's child manager instead of the
        // staff screen.
        tap(detail, R.id.buttonUse);
        QRCodeContentFragment scanner = shown(detail.getChildFragmentManager(), QRCodeContentFragment.class);
        QRCodeView camera = scanner.requireView().findViewById(R.id.barcodeView);
        // No frame is fed until the camera view reports it is spotting. onPreviewFrame then gets a
        // 240 by 240 frame that Vouchers.frame draws from the text.
        assertTrue("the scanner never started spotting", waitFor(camera::isSpotting));
        camera.onPreviewFrame(Vouchers.frame(text, 240), 240, 240);
    }

    private static String storeCode(String storeId) {
        // Builds what a store's QR code holds: Base64 of a JSON object with store_id and
        // store_user_id. For example, "s2" gives the encoding of
        // {"store_id":"s2","store_user_id":"nv-s2"}.
        return Base64.getEncoder().encodeToString(("{\"store_id\":\"" + storeId + "\",\"store_user_id\":\"nv-" + storeId + "\"}")
                .getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void scanningTheStoresQrCodeUsesTheVoucherThere() throws Exception {
        DetailVoucherFragmentV4 detail = Vouchers.openDetail(102, 9002);
        assertEquals("Vé tham quan đồi chè Mộc Châu", text(detail, R.id.textTitle));

        // A plain URL is not a store code, so it fails with the invalid-code toast before any
        // confirmation appears.
        scan(detail, "https://example.com/khong-phai-ma-cua-hang");
        assertTrue(waitFor(() -> "Mã QR không đúng hoặc không hợp lệ".equals(ShadowToast.getTextOfLatestToast())));

        // another store's code: the server refuses it
        scan(detail, storeCode("s1"));
        // Code s1 decodes well and asks for confirmation with the voucher title. The server then
        // refuses the store, and status_type stays 0.
        Vouchers.confirm("Bạn có chắc chắn muốn sử dụng Voucher \"Vé tham quan đồi chè Mộc Châu\"");
        assertTrue(waitFor(() -> "Mã QR không thuộc cửa hàng áp dụng voucher này".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server(102, 9002).getInt("status_type"));

        // Store s2 is accepted: the confirm screen opens on the parent manager, status becomes 3,
        // and the detail underneath reloads to the used status.
        scan(detail, storeCode("s2"));
        Vouchers.confirm("Vé tham quan đồi chè Mộc Châu");
        ConfirmUseVoucherByQRFragmentV4 done = shown(detail.getParentFragmentManager(), ConfirmUseVoucherByQRFragmentV4.class);
        assertEquals("VC9002", text(done, R.id.textCode));
        assertTrue(waitFor(() -> "Thanh toán bằng voucher thành công".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, server(102, 9002).getInt("status_type"));
        // the detail under it reloads
        assertTrue(waitFor(() -> "Sử dụng thành công".equals(text(detail, R.id.textStatus))));
    }

    @Test
    public void aReviewTakesStarsACommentOfTwentyCharactersAndPhotos() throws Exception {
        // Voucher 101/9004 is used at the counter first; the success screen's Next then opens the
        // review on the hub's manager.
        DetailVoucherFragmentV4 detail = Vouchers.openDetail(101, 9004);
        GeneralActivityV4 hub = (GeneralActivityV4) detail.requireActivity();
        UseVoucherSuccessFragmentV4 success = useAtCounter(detail);
        tap(success, R.id.buttonNext);
        ReviewVoucherFragmentV4 review = shown(hub.getSupportFragmentManager(), ReviewVoucherFragmentV4.class);
        assertEquals("Giảm ngay", text(review, R.id.textTypeVoucher)); // the voucher's payment_name
        assertEquals("Gửi đánh giá", text(review, R.id.buttonNext));
        assertEquals("Tối thiểu 20 kí tự", text(review, R.id.textCountComment));
        // Unlike the cashback review, this review hides the bank-account row.
        assertEquals(View.GONE, review.requireView().findViewById(R.id.layoutAccount).getVisibility());

        // Each star tap sets both the label and the rate, and the last tap wins: star 2 shows its
        // label, then star 4 leaves getRate at 4.
        tap(review, R.id.btnStar2);
        assertEquals("😡   Chán nản", text(review, R.id.textReview));
        tap(review, R.id.btnStar4);
        assertEquals(4, review.getRate());

        type(review, R.id.edtReview, "Ngon");
        // Four characters show as 04, padded to two digits like the report counter.
        assertEquals("04 kí tự", text(review, R.id.textCountComment));
        tap(review, R.id.buttonNext);
        assertTrue(waitFor(() -> "Vui lòng nhập nội dung đánh giá lớn hơn 20 kí tự".equals(ShadowToast.getTextOfLatestToast())));
        // spaces around the text don't count: the review is sent trimmed
        type(review, R.id.edtReview, "     Món ngon, giá ổn     ");
        // Without this reset, the identical toast from the previous tap would satisfy the wait at
        // once.
        ShadowToast.reset();
        tap(review, R.id.buttonNext);
        assertTrue(waitFor(() -> "Vui lòng nhập nội dung đánh giá lớn hơn 20 kí tự".equals(ShadowToast.getTextOfLatestToast())));

        // After one photo and a long enough comment, the review goes through. The server stores
        // status 14 and builds the message as the rate, "sao: ", then the comment.
        tap(review, R.id.buttonGallery);
        Vouchers.pickPhotos(hub, "mon-an.jpg");
        type(review, R.id.edtReview, "Món ăn ngon, phục vụ nhanh và chu đáo");
        tap(review, R.id.buttonNext);
        Dialog thanks = FeedScreens.dialogWith("Bạn đã sử dụng thành công voucher");
        assertNotNull("no success", thanks);
        thanks.dismiss();
        JSONObject now = server(101, 9004);
        assertEquals(14, now.getInt("status_type"));
        assertEquals("4 sao: Món ăn ngon, phục vụ nhanh và chu đáo", now.getJSONObject("used_status_current").getString("message"));

        // a second review of the same voucher is refused, and the screen says so
        hub.onBackPressed();
        tap(shown(hub.getSupportFragmentManager(), UseVoucherSuccessFragmentV4.class), R.id.buttonNext);
        ReviewVoucherFragmentV4 second = Vouchers.shown(hub.getSupportFragmentManager(), ReviewVoucherFragmentV4.class, f -> f != review);
        type(second, R.id.edtReview, "Lần này món ăn vẫn ngon như lần trước");
        tap(second, R.id.buttonNext);
        Vouchers.assertMessage("Voucher đang ở trạng thái \"Đã đánh giá\", không thể đánh giá");
    }
}
