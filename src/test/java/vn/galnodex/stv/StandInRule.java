package vn.galnodex.stv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import vn.galnodex.istudio.digitalSignage.SocketDSManager;
import vn.galnodex.standin.StandInServer;
import vn.galnodex.stv.service.MyHttpRequest;

/** Starts the stand-in server for a test and points the app's requests at it. */
public class StandInRule extends ExternalResource {
    /** A closed port on this machine: where requests go when no stand-in runs (also surefire's default). */
    public static final String NO_SERVER = "http://127.0.0.1:9";
    public final StandInServer server = new StandInServer();

    @Override
    protected void before() throws Throwable {
        System.setProperty(MyHttpRequest.STAND_IN_PROPERTY, server.start());
        // the digital-signage socket, in a namespace of its own
        System.setProperty(SocketDSManager.STAND_IN_SOCKET_PROPERTY, server.socket().url() + "signage");
    }

    @Override
    protected void after() {
        // requests still running after the test go nowhere rather than to a host the code names
        System.setProperty(MyHttpRequest.STAND_IN_PROPERTY, NO_SERVER);
        System.setProperty(SocketDSManager.STAND_IN_SOCKET_PROPERTY, NO_SERVER);
        server.stop();
        // FileProvider keeps the folders it found first, and each test has folders of its own
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, and lets its clock move on, until the condition holds (20 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
