package vn.galnodex.istudio.v4HunterChip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4.FeedScreens.openHub;
import static vn.galnodex.istudio.v4.FeedScreens.shown;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.qrcode.QRCodeContentFragment;
import vn.galnodex.istudio.v4.ActionHistoryFragmentV4;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4;
import vn.galnodex.stv.StandInRule;
import vn.go.fenvibex.fragment.qrcode.core.QRCodeView;

/**
 * The hub's check-in (CheckInFragmentV4: v4/check-in, and a place's QR code scanned to v4/check-in/scan). The
 * devices stand in as Robolectric gives them: the GPS provider of the location shadow, and camera frames
 * handed to the scanner view (QRCodeView.onPreviewFrame).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    /**
     * Serves the places, the check-in answers and the sign-in used here.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    /** Quảng trường Tây Bắc (l1) is at 21.3256, 103.9188. */
    private static final double[] AT_L1 = {21.3258, 103.9190};
    /**
     * A fix far from l1, for the wrong-place refusal.
     */
    private static final double[] HANOI = {21.0285, 105.8542};

    @Before
    public void setUp() {
        // Location and camera permissions are granted in the shadow application before each test,
        // so the screen's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    /** The check-in screen as the hub opens it ("check_in"), loaded. */
    private static CheckInFragmentV4 open(GeneralActivityV4 hub) {
        CheckInFragmentV4 screen = shown(hub.getSupportFragmentManager(), CheckInFragmentV4.class);
        RecyclerView places = screen.requireView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 3));
        return screen;
    }

    /** The phone's GPS: on or off, and where it last fixed. */
    private static void gps(GeneralActivityV4 hub, boolean on, double[] at) {
        LocationManager manager = (LocationManager) hub.getSystemService(Context.LOCATION_SERVICE);
        // The provider is switched on or off, and a fix is set either way.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(at[0]);
        location.setLongitude(at[1]);
        // The fix has a 5 m accuracy and carries both the wall clock and elapsed-time stamps of
        // now, so it reads as a fix just taken.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
    }

    /** A camera frame (NV21) showing a QR code of this text. */
    private static byte[] frame(String text, int size) throws Exception {
        // Encodes the text as a size-by-size QR module matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 holds a full-size luma plane followed by chroma at half the luma size; for 240 that
        // is 57600 luma bytes plus 28800 chroma bytes, 86400 in all.
        byte[] nv21 = new byte[size * size * 3 / 2];
        // 128 leaves the chroma bytes neutral, so only the luma plane carries the picture.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size; y++) {
            // Dark modules become luma 0 and light ones 255, indexed row by row as y * size + x.
            for (int x = 0; x < size; x++) nv21[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        }
        return nv21;
    }

    /** A place's code as the places print it: Base64 of {"check_in": id}. */
    private static String placeCode(String id) {
        // For id "l1" the encoded text is {"check_in":"l1"}, in UTF-8, with standard Base64.
        return Base64.getEncoder().encodeToString(("{\"check_in\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** Taps "check in", and shows the scanner that opens a QR code of this text. */
    private static void scan(GeneralActivityV4 hub, CheckInFragmentV4 screen, String text) throws Exception {
        screen.requireView().findViewById(R.id.buttonCheckin).performClick();
        // The scanner opens in the hub's fragment manager after the check-in button's tap.
        QRCodeContentFragment scanner = shown(hub.getSupportFragmentManager(), QRCodeContentFragment.class);
        QRCodeView camera = scanner.requireView().findViewById(R.id.barcodeView);
        // A frame fed before the view is spotting would not be read, so the test waits for that
        // first.
        assertTrue("the scanner never started spotting", waitFor(camera::isSpotting));
        // The frame's width and height must match the size it was drawn with.
        camera.onPreviewFrame(frame(text, 240), 240, 240);
    }

    private static String placeStatus(CheckInFragmentV4 screen, int position) {
        RecyclerView places = screen.requireView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> places.findViewHolderForAdapterPosition(position) != null));
        // The status text of one place's row, read once that row has a view holder.
        return ((TextView) places.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textStatus)).getText().toString();
    }

    /** A text of the screen itself (the places' rows have views with the same ids). */
    private static String text(CheckInFragmentV4 screen, int id) {
        ViewGroup root = (ViewGroup) screen.requireView();
        // Only direct children of the screen's root are searched, so the same ids inside the place
        // rows are never matched.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) return ((TextView) root.getChildAt(i)).getText().toString();
        }
        // Fails when the id is not a direct child of the screen's root.
        throw new AssertionError("no such view in the screen");
    }

    @Test
    public void screenListsThePlacesAndTheUsersCounts() throws Exception {
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        GeneralActivityV4 hub = openHub("check_in", null);
        CheckInFragmentV4 screen = open(hub);
        assertEquals("Check in Sơn La", text(screen, R.id.textTitle));
        assertEquals("3 địa điểm", text(screen, R.id.textSum));
        assertEquals("0", text(screen, R.id.textCount));
        assertEquals("Chưa check-in", placeStatus(screen, 0));

        // a tap on the counts opens the chip history; the user stays signed in
        screen.requireView().findViewById(R.id.layoutCheckInCount).performClick();
        shown(hub.getSupportFragmentManager(), ActionHistoryFragmentV4.class);
        // The user is still stored after the history has opened.
        assertNotNull(DBManager.Companion.getItemUser());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the history's start retry
    }

    @Test
    public void scanningAPlacesCodeChecksInAndOffersTheVouchers() throws Exception {
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        GeneralActivityV4 hub = openHub("check_in", null);
        CheckInFragmentV4 screen = open(hub);
        // A fix next to l1, so the server accepts this place.
        gps(hub, true, AT_L1);

        scan(hub, screen, placeCode("l1"));
        // The success dialog shows the place's chip reward.
        Dialog done = FeedScreens.dialogWith("+500 Chip");
        assertNotNull("no check-in dialog", done);
        assertNotNull(FeedScreens.textIn(done.getWindow().getDecorView(), "Bạn đã check in tại Quảng trường Tây Bắc"));
        // the screen reloads the counts and the place's state
        assertTrue(waitFor(() -> text(screen, R.id.textCount).equals("1")));
        assertEquals("500", text(screen, R.id.textChip));
        assertEquals("Đã check-in", placeStatus(screen, 0));

        ((AlertDialog) done).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button opens the user's vouchers.
        shown(hub.getSupportFragmentManager(), MyVoucherFragmentV4.class);
    }

    @Test
    public void refusedScansSayWhy() throws Exception {
        // Not signed in at first, for the login refusal below.
        GeneralActivityV4 hub = openHub("check_in", null);
        CheckInFragmentV4 screen = open(hub);

        gps(hub, false, AT_L1);
        screen.requireView().findViewById(R.id.buttonCheckin).performClick();
        // With GPS off, the tap stops at a toast asking to turn location on.
        assertTrue(waitFor(() -> "Vui lòng bật tính năng \"Vị trí\" của thiết bị".equals(ShadowToast.getTextOfLatestToast())));

        gps(hub, true, AT_L1);
        // A code that is not a place code is refused with a toast.
        scan(hub, screen, "https://example.com/khong-phai-ma-check-in");
        assertTrue(waitFor(() -> "Mã QR không đúng hoặc không hợp lệ".equals(ShadowToast.getTextOfLatestToast())));

        // signed out, the server refuses the check-in
        scan(hub, screen, placeCode("l1"));
        assertNotNull(FeedScreens.dialogWith("Vui lòng đăng nhập để check in"));

        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        // Signed in but far from l1, the server asks the user to be at the place.
        gps(hub, true, HANOI);
        scan(hub, screen, placeCode("l1"));
        assertNotNull(FeedScreens.dialogWith("Vui lòng đến đúng địa điểm để check in"));

        gps(hub, true, AT_L1);
        scan(hub, screen, placeCode("l1"));
        assertNotNull(FeedScreens.dialogWith("+500 Chip"));
        // A second scan of the same place is refused as already checked in, and the count stays at
        // one.
        scan(hub, screen, placeCode("l1"));
        assertNotNull(FeedScreens.dialogWith("Bạn đã check in tại Quảng trường Tây Bắc rồi"));
        assertEquals("1", text(screen, R.id.textCount));
    }
}
