/*
 * Runs the cashback request screen under Robolectric and checks that the photo zoom opens on the
 * tapped picture. The test starts VoucherActivity with a voucher in its extras and taps the
 * gallery button. pick then answers the gallery request with two small files written to the cache
 * directory. Tapping the second thumbnail must open ImageShowFragmentV4 on page index 1, whose
 * ImageZoomFragment holds that file's ItemPhoto and a TouchImageView with zoom on. Closing the
 * sheet must remove it and leave the activity running. Wherever a step must succeed, the boolean
 * that waitFor returns is asserted.
 */
package vn.galnodex.istudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4.FeedScreens.shown;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ortiz.touchview.TouchImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.VoucherActivity;
import vn.galnodex.istudio.model.ItemPhoto;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4;
import vn.galnodex.istudio.v4voucher.UpdloadInvoiceImageFragmentV4;
import vn.galnodex.istudio.voucher.ItemVoucher;
import vn.galnodex.stv.StandInRule;

/** The image zoom: a picked receipt photo tapped on the cashback request opens the pictures sheet at it, one zoomable page each. */
@RunWith(RobolectricTestRunner.class)
public class ImageZoomTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    @Test
    public void tappedPhotoOpensTheSheetAtItsZoomablePage() throws Exception {
        // The grant is made on the application before the activity is built, so it is already in
        // place when the gallery button is tapped below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ItemVoucher voucher = new ItemVoucher();
        voucher.setId(103);
        voucher.setUniqueId(9018);
        // VoucherActivity reads these extras, and with them it must show
        // UpdloadInvoiceImageFragmentV4, which shown then fetches from its fragment manager.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class)
                .putExtra("VOUCHER_TYPE", 5).putExtra("data", voucher);
        VoucherActivity screen = Robolectric.buildActivity(VoucherActivity.class, intent).setup().get();
        UpdloadInvoiceImageFragmentV4 upload = shown(screen.getSupportFragmentManager(), UpdloadInvoiceImageFragmentV4.class);

        // This click has to come before pick, because pick looks for the activity-for-result
        // request that the click starts and fails if none appears.
        upload.requireView().findViewById(R.id.buttonGallery).performClick();
        File[] photos = pick(screen, "a.jpg", "b.jpg");
        RecyclerView row = upload.requireView().findViewById(R.id.rcvImage);
        // Position 1 is the second picked file, b.jpg. Its view holder exists only once the list
        // has bound that row, so the test waits for it before tapping its thumbnail.
        assertTrue(waitFor(() -> row.findViewHolderForAdapterPosition(1) != null));
        row.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageThumbnail).performClick();

        ImageShowFragmentV4 sheet = shown(screen.getSupportFragmentManager(), ImageShowFragmentV4.class);
        ViewPager2 pages = sheet.requireView().findViewById(R.id.viewPager);
        // The pager index counts from 0, but the label counts from 1 out of the picture total:
        // index 1 of two pictures reads "2/2".
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2/2", ((TextView) sheet.requireView().findViewById(R.id.textIndex)).getText().toString());
        // ViewPager2's page fragments are tagged "f" + position
        ImageZoomFragment[] second = new ImageZoomFragment[1];
        // The one-slot array lets the lambda keep the fragment it finds. The wait also requires
        // its view, because requireView is called on it below.
        assertTrue(waitFor(() -> (second[0] = (ImageZoomFragment) sheet.getChildFragmentManager().findFragmentByTag("f1")) != null
                && second[0].getView() != null));
        ItemPhoto shownPhoto = second[0].requireArguments().getParcelable("data");
        // The photo stores its image as a URI string, so it is parsed and compared by path. A file
        // URI built with Uri.fromFile gives back the file's path here.
        assertEquals(photos[1].getPath(), Uri.parse(shownPhoto.getImage()).getPath());
        assertTrue(((TouchImageView) second[0].requireView().findViewById(R.id.imageView)).isZoomEnabled());

        sheet.requireView().findViewById(R.id.buttonClose).performClick();
        // Closing must only remove the sheet fragment; the next assertion checks that the activity
        // was not finished with it.
        assertTrue(waitFor(() -> !sheet.isAdded()));
        assertFalse(screen.isFinishing());
    }

    /** The gallery the screen opened answers with these photos. */
    private static File[] pick(Activity activity, String... names) throws Exception {
        // Each round calls waitFor with a condition that is already true, then checks for a
        // started-for-result intent again. After 50 rounds with none, request stays null and the
        // assertion below fails.
        ShadowActivity.IntentForResult request = null;
        for (int i = 0; i < 50 && request == null; i++) {
            waitFor(() -> true);
            request = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull("the gallery was not opened", request);
        File[] files = new File[names.length];
        ClipData clip = null;
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(activity.getCacheDir(), names[i]);
            // Every file gets the same four fixed bytes.
            Files.write(files[i].toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            ClipData.Item item = new ClipData.Item(Uri.fromFile(files[i]));
            // The first item creates the ClipData with a single image/jpeg MIME type, and later
            // items are appended in order. For "a.jpg", "b.jpg" the clip holds two items, with
            // b.jpg at index 1. With no names the clip stays null.
            if (clip == null) clip = new ClipData("photos", new String[]{"image/jpeg"}, item);
            else clip.addItem(item);
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // The result goes back against the exact intent captured above, with RESULT_OK and the
        // clip as the multi-pick data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        return files;
    }
}
