/*
 * Starts the app with HubApp, waits for a socket client on the StandInRule server's root
 * namespace, and opens the hub. It then emits two "webView" messages, one for ha_noi and one for
 * son_la with ratio 0.75. WebViewDialogBottomFragment must load the son_la URL and size its box to
 * that ratio. It must grant the page's camera request once. For a file chooser, it must start a
 * chooser whose first initial intent writes to the app's ".provider" authority. @After clears
 * GeneralActivityV4's static instance.
 */
package vn.galnodex.istudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.HubApp;
import vn.galnodex.stv.activity.MainActivity;

/** The notify socket's "webView" message: a web page in a bottom sheet over the hub screen that is open. */
@RunWith(RobolectricTestRunner.class)
public class WebSheetTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @After
    public void closeHub() {
        GeneralActivityV4.Companion.setInstance(null);
    }

    @Test
    public void webViewMessageOpensThePageInASheet() {
        MainActivity main = HubApp.start();
        // the notify socket, at the config's support address (the socket server's root namespace)
        boolean connected = waitFor(() -> standIn.server.socket().clients("/") > 0);
        // The failure message adds the total client count, which shows whether any socket
        // connected at all.
        assertTrue("the notify socket never connected (" + standIn.server.socket().clients() + " sockets)", connected);
        main.findViewById(R.id.buttonInteractive).performClick();
        GeneralActivityV4 hub = HubApp.openedHub(main);

        String other = standIn.server.baseUrl() + "mobile/notice/ha_noi";
        String page = standIn.server.baseUrl() + "mobile/notice/son_la";
        // another channel's page is passed over; this channel's shows
        standIn.server.socket().emit("message", "{\"type\":\"webView\",\"data\":{\"channel\":\"ha_noi\",\"url\":\"" + other + "\"}}");
        standIn.server.socket().emit("message", "{\"type\":\"webView\",\"data\":{\"channel\":\"son_la\",\"url\":\"" + page + "\",\"ratio\":\"0.75\"}}");
        WebViewDialogBottomFragment sheet = HubApp.shown(hub.getSupportFragmentManager(), WebViewDialogBottomFragment.class);
        WebView web = sheet.requireView().findViewById(vn.galnodex.istudio.R.id.webView);
        // The test waits until the web view has loaded anything at all, then requires that the
        // last load is the son_la page.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // the page's box keeps the message's width:height ratio
        ViewGroup.LayoutParams box = sheet.requireView().findViewById(vn.galnodex.istudio.R.id.layoutWebView).getLayoutParams();
        // The height must equal width divided by ratio: a width of 720 would need a height of 960.
        // The tolerance of 1 allows for rounding to whole pixels.
        assertEquals(box.width / 0.75f, box.height, 1f);

        // the page asks for the camera: it is granted once, and never denied after
        int[] grantsDenies = new int[2];
        // This request grants nothing; it only counts calls, with slot 0 for grants and slot 1 for
        // denials.
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(page); }
            @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { grantsDenies[0]++; }
            @Override public void deny() { grantsDenies[1]++; }
        });
        assertEquals("grants", 1, grantsDenies[0]);
        assertEquals("denials", 0, grantsDenies[1]);

        // the page's file chooser for a photo: the camera writes it through the app's FileProvider
        shadowOf(hub.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // onShowFileChooser must return true, which tells the WebView the client now owns the file
        // callback. The callback given here ignores whatever files come back.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> { }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        }));
        Intent chooser = shadowOf(hub).getNextStartedActivityForResult().intent;
        // The chooser carries the capture intent as the first entry of EXTRA_INITIAL_INTENTS, and
        // its EXTRA_OUTPUT names where the photo is written.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The authority is the package name plus ".provider", so the output URI is served by the
        // app's FileProvider.
        assertEquals(hub.getPackageName() + ".provider", output.getAuthority());
    }
}
