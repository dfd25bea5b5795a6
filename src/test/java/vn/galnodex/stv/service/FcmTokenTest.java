package vn.galnodex.stv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.activity.SplashActivity;

/** The device's FCM token reaches the app's server (v1/home/registerDevice). */
@RunWith(RobolectricTestRunner.class)
public class FcmTokenTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The splash's next started activity is the main screen's intent, so MainActivity is built as
     * the launcher would reach it.
     */
    private MainActivity startApp() {
        DBManager.Companion.reset(); // no channel list or user kept from an earlier test
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] main = new Intent[1];
        assertTrue(waitFor(() -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null));
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    }

    @After
    public void noFirebase() {
        // Removes the FirebaseApp that the second test initializes, so it cannot leak into later
        // tests in this JVM.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void newTokenFromFcmIsRegisteredWithServer() {
        startApp();
        // The action and token extra match what FCM hands the service when it issues a new token.
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-rotated");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().handleIntent(newToken);
        // The server keeps registered devices keyed by token, with the platform as the value.
        assertTrue(waitFor(() -> standIn.server.registeredDevices().containsKey("fcm-token-rotated")));
        assertEquals("android", standIn.server.registeredDevices().get("fcm-token-rotated"));
        // The new token is also stored on the device, where MyFirebaseMessagingManager reads it
        // back.
        assertEquals("fcm-token-rotated", new MyFirebaseMessagingManager(app).getRegistrationId(app));
    }

    @Test
    public void startUpRegistersTheTokenFirebaseHolds() {
        // Firebase as the installed app has it, its token service played by FcmServer (no network).
        ServiceInfo discovery = new ServiceInfo();
        // Firebase finds component registrars in the metadata of a ComponentDiscoveryService entry
        // in the app's own package.
        discovery.packageName = app.getPackageName();
        discovery.name = ComponentDiscoveryService.class.getName();
        discovery.metaData = new Bundle();
        for (Class<?> registrar : List.of(FirebaseMessagingRegistrar.class, FcmServer.class)) {
            // Each key is the components prefix plus a registrar class name, with
            // ComponentRegistrar's class name as the value; listing FcmServer beside
            // FirebaseMessagingRegistrar lets FcmServer's components meet messaging's needs.
            discovery.metaData.putString("com.google.firebase.components:" + registrar.getName(), ComponentRegistrar.class.getName());
        }
        // Without this entry in the shadow package manager, discovery would find no registrars.
        shadowOf(app.getPackageManager()).addOrUpdateService(discovery);
        // The options are made up; they only need to be complete enough for initializeApp to
        // accept them.
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:123456789012:android:0123456789abcdef")
                .setApiKey("stand-in").setProjectId("stv-stand-in").setGcmSenderId("123456789012").build());

        startApp();
        // Only FcmServer supplies this token, so finding it on the server shows that startup read
        // it from Firebase.
        assertTrue(waitFor(() -> standIn.server.registeredDevices().containsKey(FcmServer.TOKEN)));
    }

    /** Stands in for Firebase's token service: the device's token, and an installation that needs no network. */
    public static class FcmServer implements ComponentRegistrar {
        /**
         * The token the server is expected to receive.
         */
        static final String TOKEN = "fcm-token-of-this-device";

        @Override
        public List<Component<?>> getComponents() {
            // The token is returned at once, and deleteToken and addNewTokenListener do nothing,
            // so no token ever changes.
            FirebaseInstanceIdInternal tokens = new FirebaseInstanceIdInternal() {
                @Override
                public String getId() {
                    return "installation-1";
                }

                @Override
                public String getToken() {
                    return TOKEN;
                }

                @Override
                public Task<String> getTokenTask() {
                    // Tasks.forResult gives a task that has already completed.
                    return Tasks.forResult(TOKEN);
                }

                @Override
                public void deleteToken(String senderId, String scope) {
                }

                @Override
                public void addNewTokenListener(NewTokenListener listener) {
                }
            };
            // The installation id is ready at once, while any installation token request fails at
            // once without touching the network.
            FirebaseInstallationsApi installation = new FirebaseInstallationsApi() {
                @Override
                public Task<String> getId() {
                    return Tasks.forResult("installation-1");
                }

                @Override
                public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
                    return Tasks.forException(new UnsupportedOperationException("no installation service here"));
                }

                @Override
                public Task<Void> delete() {
                    return Tasks.forResult(null);
                }

                @Override
                public FidListenerHandle registerFidListener(FidListener listener) {
                    // The handle returned does nothing when called.
                    return () -> { };
                }
            };
            // Component.of binds each instance to the interface it serves, so Firebase hands these
            // instances to components that depend on those interfaces.
            return List.of(Component.of(tokens, FirebaseInstanceIdInternal.class), Component.of(installation, FirebaseInstallationsApi.class));
        }
    }
}
