package vn.galnodex.stv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.activity.HandleNotificationActivity;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.SplashActivity;
import vn.galnodex.stv.fragment.NewsDetailFragment;
import vn.galnodex.stv.model.ItemFirebaseData;
import vn.galnodex.stv.util.SharedPreferencesManager;

/** Data messages from FCM: the notification they become, the saved list, and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class FcmMessageTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager records every posted notification, which shown() reads.
     */
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Runs before each test, so a test starts with no main screen registered.
     */
    @Before
    public void noMainScreenYet() {
        MainActivity.Companion.setInstance(null); // left over from an earlier test in this JVM
    }

    /** The app started as its launcher starts it: the splash, then the main screen it opens. */
    private ActivityController<MainActivity> startApp(Intent launch) {
        DBManager.Companion.reset(); // no channel list or user kept from an earlier test
        // A null launch intent is a plain start from the launcher; a non-null one carries what
        // HandleNotificationActivity passed on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent[] main = new Intent[1];
        // Waits until the splash starts its next activity and keeps that intent.
        assertTrue(waitFor(() -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null));
        // Building MainActivity from the splash's own intent lets whatever the splash passed on,
        // such as an article to open, reach it.
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup();
    }

    /** A data message as FCM hands it to the app's messaging service. */
    private static Intent message(Map<String, String> data) {
        // A fresh message id each call, since the messaging service skips a message id it has just
        // handled.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", "123456789012");
        intent.putExtra("google.message_id", "0:" + System.nanoTime());
        intent.putExtra("google.sent_time", System.currentTimeMillis());
        // Each data pair becomes a string extra, in the way FCM puts a data payload on the intent.
        data.forEach(intent::putExtra);
        return intent;
    }

    private static MyFirebaseMessagingService service() {
        // A new service is built and created per call; tests that send two messages reuse one
        // instance.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private List<Notification> shown() {
        return shadowOf(notifications).getAllNotifications();
    }

    /** The notification shown with this title; null when none is. */
    private Notification shown(String title) {
        // The first notification whose title matches is returned.
        for (Notification n : shown()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        return null;
    }

    /** Taps the notification: the intent it starts, passed through a Parcel as the system passes it. */
    private Intent tap(Notification notification) throws PendingIntent.CanceledException {
        // Sending the PendingIntent records the started activity on the application's shadow,
        // which the next step reads.
        notification.contentIntent.send();
        Parcel parcel = Parcel.obtain();
        try {
            shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
            // Rewinding to the start lets createFromParcel read back what was just written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel is recycled whether or not reading it back fails.
            parcel.recycle();
        }
    }

    /**
     * Only the activity's top-level fragments are searched; null when no article is shown.
     */
    private static NewsDetailFragment article(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsDetailFragment) return (NewsDetailFragment) f;
        }
        return null;
    }

    @Test
    public void messageBecomesNotificationWhoseTapOpensArticle() throws Exception {
        ActivityController<MainActivity> main = startApp(null);
        // With the app stopped, the tap goes through HandleNotificationActivity rather than an
        // activity in the foreground.
        main.pause().stop(); // the user has left the app when the message comes

        String base = standIn.server.baseUrl();
        service().handleIntent(message(Map.of("title", "Khai mạc Lễ hội hoa ban", "body", "Tối nay tại quảng trường",
                "card_type", "news", "id", "1", "icon", base + "img/icon.png", "img", base + "img/articles/1.jpg")));
        // The test waits because the notification may appear only once its images are fetched.
        assertTrue(waitFor(() -> shown().size() == 1));
        Notification n = shown().get(0);
        assertEquals("Khai mạc Lễ hội hoa ban", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tối nay tại quảng trường", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull("the image", n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNotNull("the icon", n.extras.getParcelable(Notification.EXTRA_LARGE_ICON_BIG));
        // The newest message is at the head of the saved list.
        List<ItemFirebaseData> saved = SharedPreferencesManager.INSTANCE.getNotificationList(app);
        assertEquals("Khai mạc Lễ hội hoa ban", saved.get(0).getTitle());

        Intent opened = tap(n);
        // A news card's tap always starts HandleNotificationActivity first, never the main screen
        // directly.
        assertEquals(HandleNotificationActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(HandleNotificationActivity.class, opened).setup();
        main.restart().resume(); // brought to the front
        // The article opens in the main screen that was already running, with the id from the
        // message.
        assertTrue(waitFor(() -> article(main.get()) != null));
        assertEquals("1", article(main.get()).requireArguments().getString("id"));
    }

    @Test
    public void tapWhenAppIsNotRunningStartsItThroughLauncher() throws Exception {
        // No app is started here, and the main screen's instance was cleared before the test.
        service().handleIntent(message(Map.of("title", "Giá nông sản tuần này", "card_type", "news", "id", "2")));
        // With no image or icon, the notification is already there when handleIntent returns.
        assertEquals(1, shown().size());

        Intent opened = tap(shown().get(0));
        HandleNotificationActivity handler = Robolectric.buildActivity(HandleNotificationActivity.class, opened).setup().get();
        // With no main screen running, the handler starts the splash instead.
        Intent launch = shadowOf(handler).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent passes through the splash to the main screen, which opens article "2".
        MainActivity main = startApp(launch).get();
        assertTrue(waitFor(() -> article(main) != null));
        assertEquals("2", article(main).requireArguments().getString("id"));
    }

    @Test
    public void notificationsTurnedOffShowAndKeepNothing() {
        // Notifications are switched off before the message arrives.
        SharedPreferencesManager.INSTANCE.setReceiveNotification(app, false);
        service().handleIntent(message(Map.of("title", "Giá nông sản tuần này", "card_type", "news", "id", "2")));
        // Draining the main looper lets any posted work run before checking that nothing appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shown().size());
        // Nothing was saved, so the list is null rather than empty.
        assertNull(SharedPreferencesManager.INSTANCE.getNotificationList(app));
    }

    @Test
    public void updateCardOpensStoreAndOpenAppCardOnlyOpensApp_neitherIsSaved() throws Exception {
        MyFirebaseMessagingService service = service();
        // Neither card has an id.
        service.handleIntent(message(Map.of("title", "Đã có phiên bản mới", "card_type", "updateapp")));
        service.handleIntent(message(Map.of("title", "Xem STV ngay", "card_type", "openapp")));
        Intent store = tap(shown("Đã có phiên bản mới"));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update card opens the store listing for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        Intent open = tap(shown("Xem STV ngay"));
        assertEquals(HandleNotificationActivity.class.getName(), open.getComponent().getClassName());
        // The open-app card carries no extras, so HandleNotificationActivity has nothing to open
        // but the app.
        assertNull(open.getExtras());
        assertNull(SharedPreferencesManager.INSTANCE.getNotificationList(app));
    }

    @Test
    public void iconWithoutImageShowsAsTheLargeIcon() {
        // The message has an icon but no img.
        service().handleIntent(message(Map.of("title", "Chỉ có biểu tượng", "card_type", "news", "id", "2",
                "icon", standIn.server.baseUrl() + "img/icon.png")));
        assertTrue(waitFor(() -> shown("Chỉ có biểu tượng") != null));
        // Without an image, the icon is set as the notification's large icon rather than only in
        // the big-picture extras.
        assertNotNull("the icon", shown("Chỉ có biểu tượng").getLargeIcon());
    }

    @Test
    public void aMessageKeepsItsOwnContentWhenTheNextComesWhileItsImageLoads() {
        MyFirebaseMessagingService service = service();
        // The nanoTime query makes the address unique, so no earlier fetch of the same image can
        // answer it.
        service.handleIntent(message(Map.of("title", "Ảnh đang tải", "card_type", "news", "id", "1",
                "img", standIn.server.baseUrl() + "img/articles/1.jpg?n=" + System.nanoTime())));
        // The second message arrives while the first one's image may still be loading.
        service.handleIntent(message(Map.of("title", "Tin tiếp theo", "card_type", "news", "id", "2")));
        assertTrue(waitFor(() -> shown("Ảnh đang tải") != null));
        assertNotNull("its image", shown("Ảnh đang tải").extras.getParcelable(Notification.EXTRA_PICTURE));
        // The first message's image does not carry over to the next notification.
        assertNull(shown("Tin tiếp theo").extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    /** An address nothing answers on. */
    private static String unreachable() throws IOException {
        // The socket takes a free loopback port and closes when the try block ends, so nothing
        // listens on that port afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/3.jpg";
        }
    }

    @Test
    public void eachMessageShowsOnlyItsOwnImage_aFailedImageStillShows() throws IOException {
        String base = standIn.server.baseUrl();
        MyFirebaseMessagingService service = service();
        service.handleIntent(message(Map.of("title", "Có ảnh", "card_type", "news", "id", "1", "img", base + "img/articles/1.jpg")));
        assertTrue(waitFor(() -> shown("Có ảnh") != null));
        service.handleIntent(message(Map.of("title", "Không ảnh", "card_type", "news", "id", "2")));
        // Checked without waiting: a message with no image shows at once, and the earlier image is
        // not reused.
        assertNull(shown("Không ảnh").extras.getParcelable(Notification.EXTRA_PICTURE));

        service.handleIntent(message(Map.of("title", "Ảnh hỏng", "card_type", "news", "id", "3", "img", unreachable())));
        // A failed image fetch still ends in a notification.
        assertTrue(waitFor(() -> shown("Ảnh hỏng") != null));
    }
}
