package vn.galnodex.stv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import vn.galnodex.standin.StandInServer;
import vn.galnodex.stv.service.MyHttpRequest;

/** Starts the stand-in server for a test and points the app's requests at it. */
public class StandInRule extends ExternalResource {
    public final StandInServer server = new StandInServer();

    @Override
    protected void before() throws Throwable {
        System.setProperty(MyHttpRequest.STAND_IN_PROPERTY, server.start());
    }

    @Override
    protected void after() {
        System.clearProperty(MyHttpRequest.STAND_IN_PROPERTY);
        server.stop();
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
