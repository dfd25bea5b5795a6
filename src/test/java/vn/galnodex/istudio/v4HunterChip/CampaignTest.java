package vn.galnodex.istudio.v4HunterChip;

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

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4user.UserLoginActivityV4;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.SplashActivity;
import vn.galnodex.stv.app.AppUtil;
import vn.galnodex.stv.model.ItemNewsKtx;

/**
 * The chip campaigns (CampaignFragmentV4: v4/mission), one campaign with its missions
 * (DetailCampaignFragmentV4: v4/mission/detail) and an entry sent to an upload campaign
 * (UpdloadMediaFileFragmentV4: v4/mission/upload).
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    @Before
    public void setUp() {
        // Granted in the shadow application before each test, so permission checks made by the
        // screens see them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
    }

    private static CampaignFragmentV4 campaigns(GeneralActivityV4 hub) {
        CampaignFragmentV4 list = shown(hub.getSupportFragmentManager(), CampaignFragmentV4.class);
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds only rows in view, so the row is scrolled in and its holder waited
        // for before the view is read.
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        // The id must belong to a TextView, or the cast fails.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a campaign of the list: its sheet, once the server's detail has filled it. */
    private static DetailCampaignFragmentV4 openCampaign(CampaignFragmentV4 list, int position, String name) {
        // The tapped row opens the campaign sheet in the list fragment's child fragment manager.
        row(list.requireView().findViewById(R.id.recyclerView), position).performClick();
        DetailCampaignFragmentV4 detail = shown(list.getChildFragmentManager(), DetailCampaignFragmentV4.class);
        // The sheet counts as filled only when the title matches and the campaign, with its
        // mission list, has been set.
        assertTrue(waitFor(() -> detail.getView() != null && text(detail.requireView(), R.id.textTitle).equals(name)
                && detail.getItemCampaign() != null && detail.getItemCampaign().getList() != null));
        return detail;
    }

    @Test
    public void stvHomeMissionItemOpensTheCampaigns() {
        // Splash starts the STV main screen, which FeedScreens.open then opens.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = FeedScreens.open(started(splash));
        // A home item with content type "mission"; its id is empty.
        ItemNewsKtx item = new Gson().fromJson("{\"id\":\"\",\"title\":\"Săn chip\",\"content_type\":\"mission\"}", ItemNewsKtx.class);
        AppUtil.INSTANCE.handleOnItemClick(main, item);
        Intent hubIntent = started(main);
        // The home item's click starts a hub intent of type "mission".
        assertEquals("mission", extras(hubIntent).getString("type"));
        GeneralActivityV4 hub = FeedScreens.open(hubIntent);

        CampaignFragmentV4 list = campaigns(hub);
        // The action bar title comes from the campaign_title string resource.
        assertEquals(hub.getString(R.string.campaign_title), text(list.requireView(), R.id.textTitleActionBar));
        View first = row(list.requireView().findViewById(R.id.recyclerView), 0);
        assertEquals("Cuộc thi ảnh Sơn La mến yêu", text(first, R.id.textTitle));
        assertEquals("Gửi ảnh đẹp về Sơn La, nhận 2.000 chip", text(first, R.id.textSubTitle));
    }

    @Test
    public void campaignShowsItsMissionsCountDownAndWhatItsButtonDoes() throws Exception {
        // Opens a hub of type "mission" directly, without going through the STV home.
        GeneralActivityV4 hub = openHub("mission", null);
        CampaignFragmentV4 list = campaigns(hub);
        DetailCampaignFragmentV4 photo = openCampaign(list, 0, "Cuộc thi ảnh Sơn La mến yêu");
        View sheet = photo.requireView();
        assertEquals("Nhiệm vụ", text(sheet, R.id.textListName));
        RecyclerView missions = sheet.findViewById(R.id.recyclerView);
        // The photo campaign has two missions.
        assertEquals(2, missions.getAdapter().getItemCount());
        assertTrue(text(row(missions, 0), R.id.textSubTitle).contains("+2000 chip"));
        // Either 29 or 30 days is accepted, since the time left depends on when the test runs; the
        // actual text is the failure message.
        assertTrue(text(sheet, R.id.textCountDown), text(sheet, R.id.textCountDown).matches("Kết thúc sau (29|30) ngày \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Gửi bài dự thi", text(sheet, R.id.buttonNext));

        // signed out, taking part asks for the login
        sheet.findViewById(R.id.buttonNext).performClick();
        // Signed out, the entry button starts the login screen instead of the entry.
        assertEquals(UserLoginActivityV4.class.getName(), started(hub).getComponent().getClassName());

        // the guide opens in the hub's web screen
        sheet.findViewById(R.id.buttonGuide).performClick();
        Intent guide = started(hub);
        assertEquals("webView", extras(guide).getString("type"));
        assertEquals(standIn.server.baseUrl() + "mobile/support/rules", extras(guide).getString("data"));
        photo.dismiss();

        // a campaign whose button is off can't be started
        DetailCampaignFragmentV4 refer = openCampaign(list, 2, "Giới thiệu bạn bè");
        // The referral campaign's button is disabled, and its sheet hides the missions heading.
        assertFalse(refer.requireView().findViewById(R.id.buttonNext).isEnabled());
        assertEquals(View.GONE, refer.requireView().findViewById(R.id.textListName).getVisibility());
        refer.dismiss();

        // a check-in campaign's button opens the check-in
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        DetailCampaignFragmentV4 checkIn = openCampaign(list, 1, "Check in điểm đến Sơn La");
        checkIn.requireView().findViewById(R.id.buttonNext).performClick();
        // The check-in opens in the hub's own fragment manager, not inside the sheet.
        shown(hub.getSupportFragmentManager(), CheckInFragmentV4.class);
    }

    /** A photo the gallery hands back for the entry. */
    private static void pickPhoto(GeneralActivityV4 hub, UpdloadMediaFileFragmentV4 upload) throws Exception {
        // A small file of fixed bytes in the cache directory stands for the photo the gallery
        // returns.
        File photo = new File(hub.getCacheDir(), "hoang-hon.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        upload.requireView().findViewById(R.id.buttonUpload).performClick();
        ShadowActivity.IntentForResult pick = null;
        // Up to 50 rounds, each calling waitFor and then looking for an activity started for a
        // result; it stops at the first one found.
        for (int i = 0; i < 50 && pick == null; i++) {
            waitFor(() -> true);
            pick = shadowOf(hub).getNextStartedActivityForResult();
        }
        assertNotNull("the gallery was not opened", pick);
        // The request is a GET_CONTENT intent for images.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Answers the request with RESULT_OK and the file's URI, as the gallery would.
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void entryWithAPhotoAndATitleIsSentAndDoesTheMission() throws Exception {
        // Signed in first, so the entry button opens the upload sheet and not the login.
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        GeneralActivityV4 hub = openHub("mission", null);
        CampaignFragmentV4 list = campaigns(hub);
        DetailCampaignFragmentV4 detail = openCampaign(list, 0, "Cuộc thi ảnh Sơn La mến yêu");
        // Full opacity marks the upload mission as not yet done.
        assertEquals(1f, row(detail.requireView().findViewById(R.id.recyclerView), 0).getAlpha(), 0f);
        detail.requireView().findViewById(R.id.buttonNext).performClick();
        UpdloadMediaFileFragmentV4 upload = shown(detail.getChildFragmentManager(), UpdloadMediaFileFragmentV4.class);
        assertEquals("Cuộc thi ảnh Sơn La mến yêu", text(upload.requireView(), R.id.textTitle));

        // Sending with nothing picked is refused with a toast asking for a photo or video.
        upload.requireView().findViewById(R.id.buttonNext).performClick();
        assertTrue(waitFor(() -> "Vui lòng tải video/ảnh lên".equals(ShadowToast.getTextOfLatestToast())));
        pickPhoto(hub, upload);
        RecyclerView photos = upload.requireView().findViewById(R.id.rcvImage);
        assertTrue(waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1));
        upload.requireView().findViewById(R.id.buttonNext).performClick();
        // With a photo but no title, the toast asks for the entry's name; the media check comes
        // before the title check.
        assertTrue(waitFor(() -> "Vui lòng nhập Tên bài dự thi".equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) upload.requireView().findViewById(R.id.edtTitle)).setText("Hoàng hôn Mộc Châu");
        upload.requireView().findViewById(R.id.buttonNext).performClick();
        // dialogWith finds the shown dialog holding this text, which includes the entry's title.
        Dialog sent = FeedScreens.dialogWith("Bài dự thi \"Hoàng hôn Mộc Châu\" đã được gửi");
        assertNotNull(sent);
        ((AlertDialog) sent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog closes the upload sheet.
        assertTrue(waitFor(() -> upload.getDialog() == null || !upload.getDialog().isShowing()));

        // the campaign read again shows its upload mission done
        detail.dismiss();
        // Reopening asks the server for the campaign again, now with the entry counted.
        DetailCampaignFragmentV4 again = openCampaign(list, 0, "Cuộc thi ảnh Sơn La mến yêu");
        // Half opacity marks the upload mission as done.
        assertEquals(0.5f, row(again.requireView().findViewById(R.id.recyclerView), 0).getAlpha(), 0f);
    }

    @Test
    public void entryThatCantBeSentShowsTheFailure() throws Exception {
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        GeneralActivityV4 hub = openHub("mission", null);
        DetailCampaignFragmentV4 detail = openCampaign(campaigns(hub), 0, "Cuộc thi ảnh Sơn La mến yêu");
        detail.requireView().findViewById(R.id.buttonNext).performClick();
        UpdloadMediaFileFragmentV4 upload = shown(detail.getChildFragmentManager(), UpdloadMediaFileFragmentV4.class);
        pickPhoto(hub, upload);
        ((EditText) upload.requireView().findViewById(R.id.edtTitle)).setText("Hoàng hôn Mộc Châu");

        // With the server stopped the send fails, which brings up the network error dialog.
        standIn.server.stop();
        upload.requireView().findViewById(R.id.buttonNext).performClick();
        Dialog failed = FeedScreens.dialogWith(hub.getString(R.string.msg_network_error));
        assertNotNull(failed);
        assertNotNull(FeedScreens.textIn(failed.getWindow().getDecorView(), "Thất bại"));
        // The positive button is "Thử lại" in the failure dialog.
        assertEquals("Thử lại", ((AlertDialog) failed).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The upload sheet stays open behind the failure dialog, with the picked photo and title
        // still in it.
        assertTrue(upload.getDialog().isShowing());

        // closing the sheet leaves the campaign and the screen under it
        ((AlertDialog) failed).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Back closes the upload sheet after the failure dialog is dismissed.
        upload.requireView().findViewById(R.id.buttonBack).performClick();
        assertTrue(waitFor(() -> upload.getDialog() == null || !upload.getDialog().isShowing()));
        // The campaign sheet and the hub screen stay open under it.
        assertTrue(detail.getDialog().isShowing());
        assertFalse(hub.isFinishing());
    }
}
