/*
 * Exercises UpdateProfileFragmentV4, which openForm opens through the tab's info row in a second
 * hub. The tests fill fields, pick a place from ProvinceFragmentV4, and set an avatar through
 * PickImageFragmentV4 by feeding a gallery or camera result back to the form's activity. They then
 * save and wait on the latest toast. Two accounts are used: one with a complete profile, and one
 * with no gender or birthday, which the validation and button tests need.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.istudio.v4profile.ProfileScreens.openTab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tapRow;
import static vn.galnodex.istudio.v4profile.ProfileScreens.text;
import static vn.galnodex.istudio.v4profile.ProfileScreens.type;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.model.ItemUser;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4user.ProvinceFragmentV4;
import vn.galnodex.istudio.v4voucher.PickImageFragmentV4;
import vn.galnodex.stv.StandInRule;

/** The profile form (UpdateProfileFragmentV4), opened from the tab's card: its rules, and a saved name, place and avatar. */
@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {
    /** A 1x1 PNG, the picture the gallery hands back. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    private static UpdateProfileFragmentV4 openForm(GeneralActivityV4 tabHub) {
        GeneralActivityV4 hub = tapRow(tabHub, R.id.layoutInfoPerson, "update_profile");
        UpdateProfileFragmentV4 form = FeedScreens.shown(hub.getSupportFragmentManager(), UpdateProfileFragmentV4.class);
        // Waiting on isTabSelected makes sure the form has been shown and filled before a test
        // reads or types into it.
        assertTrue(waitFor(form::isTabSelected));
        return form;
    }

    private static void save(View form) {
        // Clearing toasts before the click ensures the latest toast comes from this save and not
        // from an earlier one with the same text.
        ShadowToast.reset();
        form.findViewById(R.id.buttonNext).performClick();
    }

    private static boolean toasted(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userSavesNamePlaceAndAPictureFromTheGallery() throws Exception {
        // The returned user is kept for its access token, which is used later to ask the server
        // for the saved profile.
        ItemUser signedIn = FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        GeneralActivityV4 tabHub = openTab();
        UpdateProfileFragmentV4 form = openForm(tabHub);
        View view = form.requireView();
        // The form opens filled from the signed-in user: name, place, birthday as dd/MM/yyyy, and
        // the female gender row selected.
        assertEquals("Nguyễn Thị Lan", text(view, R.id.edtName));
        assertEquals("Hà Nội", text(view, R.id.textAddress));
        assertEquals("12/05/1995", text(view, R.id.textBirthday));
        assertTrue(view.findViewById(R.id.layoutGenderFeMale).isSelected());

        type(view, R.id.edtName, "Lan Nguyễn");
        // layoutReason is the row that opens the province picker in the form's child manager.
        view.findViewById(R.id.layoutReason).performClick();
        ProvinceFragmentV4 picker = FeedScreens.shown(form.getChildFragmentManager(), ProvinceFragmentV4.class);
        // The test waits for the picker's list to load before searching, or the filter would run
        // on an empty list.
        assertTrue(waitFor(() -> picker.getAdapter() != null && picker.getAdapter().getItemCount() > 0));
        // The search is typed without accents, yet "Đà Nẵng" must be the first row, so the filter
        // matches regardless of diacritics.
        type(picker.requireView(), R.id.editSearch, "da nang");
        ProfileScreens.tapListRow(picker.requireView().findViewById(R.id.recyclerView), 0);
        assertEquals("Đà Nẵng", text(view, R.id.textAddress));

        // the gallery is a device: it hands back the picked file through the intent's result
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        view.findViewById(R.id.imageAvatar).performClick();
        PickImageFragmentV4 pick = FeedScreens.shown(form.getChildFragmentManager(), PickImageFragmentV4.class);
        pick.requireView().findViewById(R.id.layoutGallery).performClick();
        ShadowActivity hub = shadowOf(form.requireActivity());
        // The gallery request is taken from the activity's started-for-result queue and must use
        // ACTION_PICK.
        ShadowActivity.IntentForResult gallery = hub.getNextStartedActivityForResult();
        assertNotNull("the gallery was not asked", gallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The decoded picture is written into the cache and its file URI is returned under the
        // same request intent, which is how the shadow routes the result back to whoever asked.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Files.write(picture.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        hub.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A gallery picture is used at its own path, unlike a camera shot, which the next test
        // sees replaced by a compressed copy.
        assertEquals(picture.getPath(), form.getAvatarPath());

        save(view);
        assertTrue(toasted("Cập nhật thông tin thành công"));
        ItemUser user = DBManager.Companion.getItemUser();
        assertEquals("Lan Nguyễn", user.getFullname());
        assertEquals("Đà Nẵng", user.getAddress());
        // The avatar is stored as the URL the server gives the upload, so only its path ending is
        // checked.
        assertTrue(user.getAvatar(), user.getAvatar().endsWith("/img/avatars/v4-501-1.png"));
        // the server keeps it, and the tab, which stayed behind, shows the new name
        JSONObject me = new JSONObject(FeedScreens.call(standIn, "v4/user/auto-login", "access_token=" + signedIn.getAccessToken()))
                .getJSONObject("result");
        assertEquals("Lan Nguyễn", me.getString("fullname"));
        assertEquals("Đà Nẵng", me.getString("address"));
        // tabHub's tab was never reopened, yet it must come to show the new name.
        assertTrue(waitFor(() -> "Lan Nguyễn".equals(text(tab(tabHub).requireView(), R.id.textName))));
    }

    @Test
    public void pictureFromTheCameraIsShrunkAndSaved() throws Exception {
        FeedScreens.signIn(standIn, "0912345678", "matkhau123");
        UpdateProfileFragmentV4 form = openForm(openTab());
        // the camera is a device: an app that takes pictures, which writes into the file the intent names
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Registering this activity for the capture intent lets the package manager resolve it.
        // Camera permission is granted as well, so tapping layoutCamera leads to a started
        // request.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        form.requireView().findViewById(R.id.imageAvatar).performClick();
        PickImageFragmentV4 pick = FeedScreens.shown(form.getChildFragmentManager(), PickImageFragmentV4.class);
        pick.requireView().findViewById(R.id.layoutCamera).performClick();
        ShadowActivity hub = shadowOf(form.requireActivity());
        ShadowActivity.IntentForResult asked = hub.getNextStartedActivityForResult();
        assertNotNull("the camera was not asked", asked);
        // The request's EXTRA_OUTPUT URI names the file the app expects the camera to write. Its
        // last path segment locates that file in the external Pictures folder.
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the file provider's "pictures" path: the app's external Pictures folder
        File shot = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                output.getLastPathSegment());
        // The file must already exist before any result comes back, which shows the app creates it
        // before launching the camera.
        assertTrue(shot.exists());
        Files.write(shot.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        // The camera result carries no data, so the app has to read the file it named itself.
        hub.receiveResult(asked.intent, Activity.RESULT_OK, null);
        // After the shot, the avatar path points at a compressed copy, under compressed/ with an
        // AVT_ prefix, rather than at the raw file.
        assertTrue(form.getAvatarPath(), form.getAvatarPath().contains("/compressed/AVT_"));

        save(form.requireView());
        assertTrue(toasted("Cập nhật thông tin thành công"));
        assertTrue(DBManager.Companion.getItemUser().getAvatar().endsWith("/img/avatars/v4-501-1.png"));
    }

    @Test
    public void formWantsANameOf4To20AGenderAndABirthdayAndKeepsThePlaceWhenNoneIsPicked() throws Exception {
        FeedScreens.signIn(standIn, "0987654321", "hoa@2024"); // no gender or birthday yet, lives in Đà Nẵng
        UpdateProfileFragmentV4 form = openForm(openTab());
        View view = form.requireView();
        // The expected message is read from the form's resources because the app toasts that
        // string.
        String invalidName = form.getString(R.string.msg_name_invalid);

        // " Hòa " is 5 characters with its spaces but 3 once trimmed, and it is refused, so the 4
        // to 20 limit is checked on the trimmed name.
        type(view, R.id.edtName, " Hòa ");
        save(view);
        assertTrue(toasted(invalidName));
        // This name is 23 characters, above the limit of 20, so it gets the same message.
        type(view, R.id.edtName, "Trần Văn Hòa Sơn La Mộc");
        save(view);
        assertTrue(toasted(invalidName));
        // "Trần Hòa", 8 characters, passes. The checks go name, then gender, then birthday, and
        // each save stops at the first failure.
        type(view, R.id.edtName, "Trần Hòa");
        save(view);
        assertTrue(toasted("Vui lòng xác nhận giới tính"));
        view.findViewById(R.id.layoutGenderMale).performClick();
        save(view);
        assertTrue(toasted("Bạn chưa cập nhật ngày sinh"));

        view.findViewById(R.id.layoutBirthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 is March, and the field shows 05/03/1990.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "05/03/1990".equals(text(view, R.id.textBirthday))));
        save(view);
        assertTrue(toasted("Cập nhật thông tin thành công"));
        ItemUser user = DBManager.Companion.getItemUser();
        assertEquals("Trần Hòa", user.getFullname());
        // The male row is stored as "Nam".
        assertEquals("Nam", user.getGender());
        assertEquals("05/03/1990", user.getBirthday());
        // No place was picked, yet the user's existing place is still sent and kept.
        assertEquals("Đà Nẵng", user.getAddress());
    }

    @Test
    public void confirmButtonTurnedOffByAPlaceComesBackOnceGenderAndBirthdayAreGiven() throws Exception {
        FeedScreens.signIn(standIn, "0987654321", "hoa@2024"); // no gender or birthday yet
        UpdateProfileFragmentV4 form = openForm(openTab());
        View view = form.requireView();
        // Picking a place on a form that lacks gender and birthday disables the confirm button.
        // The test checks that it comes back once both are given.
        view.findViewById(R.id.layoutReason).performClick();
        ProvinceFragmentV4 places = FeedScreens.shown(form.getChildFragmentManager(), ProvinceFragmentV4.class);
        assertTrue(waitFor(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0));
        ProfileScreens.tapListRow(places.requireView().findViewById(R.id.recyclerView), 0);
        assertFalse("a form without gender and birthday can be sent", view.findViewById(R.id.buttonNext).isEnabled());

        view.findViewById(R.id.layoutGenderMale).performClick();
        view.findViewById(R.id.layoutBirthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button is re-enabled after the date dialog closes, so the test polls for it instead
        // of checking once.
        assertTrue("the complete form cannot be sent", waitFor(() -> view.findViewById(R.id.buttonNext).isEnabled()));
    }
}
