package vn.galnodex.istudio.v4voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.voucher.ItemVoucher;
import vn.galnodex.stv.StandInRule;

/**
 * What the voucher tests share: a voucher's detail opened as the hub opens it ("detail_voucher" with the voucher),
 * the stand-in's view of a voucher, the module's dialogs, gallery picks and camera frames.
 */
final class Vouchers {
    static final String LAN = "0912345678";
    static final String LAN_PASSWORD = "matkhau123";

    private Vouchers() {
    }

    /** A voucher as a list row names it: its id and the unique id of the one the user holds. */
    static ItemVoucher held(int id, int uniqueId) {
        ItemVoucher voucher = new ItemVoucher();
        voucher.setId(id);
        voucher.setUniqueId(uniqueId);
        return voucher;
    }

    /** The detail screen of the held voucher, loaded. */
    static DetailVoucherFragmentV4 detail(GeneralActivityV4 hub) {
        DetailVoucherFragmentV4 detail = FeedScreens.shown(hub.getSupportFragmentManager(), DetailVoucherFragmentV4.class);
        View content = detail.requireView().findViewById(R.id.layoutContent);
        assertTrue("the detail never loaded", waitFor(() -> content.getVisibility() == View.VISIBLE && !detail.isLoading()));
        return detail;
    }

    static DetailVoucherFragmentV4 openDetail(int id, int uniqueId) {
        return detail(FeedScreens.openHub("detail_voucher", held(id, uniqueId)));
    }

    /** The voucher's detail as the stand-in answers it to the user. */
    static JSONObject server(StandInRule standIn, String token, int id, int uniqueId) throws Exception {
        JSONObject answer = new JSONObject(FeedScreens.call(standIn,
                "v4/my-voucher/voucher-detail?id=" + id + "&unique_id=" + uniqueId + "&access_token=" + token, null));
        assertEquals(answer.toString(), 200, answer.getInt("status"));
        return answer.getJSONObject("result");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Fragment f, int id) {
        return text(f.requireView(), id);
    }

    static void type(Fragment f, int id, String text) {
        ((EditText) f.requireView().findViewById(id)).setText(text);
    }

    static void tap(Fragment f, int id) {
        f.requireView().findViewById(id).performClick();
    }

    /** The first fragment of this class under the manager whose view is up and that passes the test, waiting for it. */
    static <T extends Fragment> T shown(FragmentManager manager, Class<T> type, Predicate<T> test) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(manager, type, test)) != null);
        assertNotNull("no such " + type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type, Predicate<T> test) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && test.test(type.cast(f))) return type.cast(f);
            T child = find(f.getChildFragmentManager(), type, test);
            if (child != null) return child;
        }
        return null;
    }

    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        assertTrue("row " + position + " never laid out",
                waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null));
        holder[0].itemView.performClick();
    }

    /** The module's two-button dialog (BaseActivity.showDialog) showing this text, its right button tapped. */
    static void confirm(String text) {
        Dialog[] shown = new Dialog[1];
        assertTrue("no dialog with " + text, waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            shown[0] = d != null && d.isShowing() && d.findViewById(R.id.buttonRight) != null
                    && ((TextView) d.findViewById(R.id.textMessage)).getText().toString().contains(text) ? d : null;
            return shown[0] != null;
        }));
        shown[0].findViewById(R.id.buttonRight).performClick();
    }

    /** Waits for the module's message dialog (BaseActivity.showDialog) with this message, and closes it. */
    static void assertMessage(String message) {
        Dialog[] shown = new Dialog[1];
        assertTrue("no dialog says " + message, waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.isShowing() ? d.findViewById(R.id.textMessage) : null;
                if (text != null && text.getText().toString().equals(message)) shown[0] = d;
            }
            return shown[0] != null;
        }));
        shown[0].dismiss();
    }

    /** Photos the gallery hands back to the screen that opened it (ACTION_GET_CONTENT for images). */
    static void pickPhotos(Activity activity, String... names) throws Exception {
        ShadowActivity.IntentForResult pick = null;
        for (int i = 0; i < 50 && pick == null; i++) {
            waitFor(() -> true);
            pick = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull("the gallery was not opened", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        ClipData clip = null;
        for (String name : names) {
            File photo = new File(activity.getCacheDir(), name);
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            ClipData.Item item = new ClipData.Item(Uri.fromFile(photo));
            if (clip == null) clip = new ClipData("photos", new String[]{"image/jpeg"}, item);
            else clip.addItem(item);
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
    }

    /** A camera frame (NV21) showing a QR code of this text. */
    static byte[] frame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[size * size * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) nv21[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        }
        return nv21;
    }
}
