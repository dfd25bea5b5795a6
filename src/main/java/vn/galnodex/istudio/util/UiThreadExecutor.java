package vn.galnodex.istudio.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts work to the UI thread under an id, so it can be cancelled together with the background
 * work of the same id (cancelAll).
 */
public final class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    public static void runTask(String id, Runnable task, long delay) {
        if (id == null || id.isEmpty()) {
            HANDLER.postDelayed(task, delay);
            return;
        }
        HANDLER.postAtTime(task, id, SystemClock.uptimeMillis() + delay);
    }

    public static void cancelAll(String id) {
        HANDLER.removeCallbacksAndMessages(id);
    }
}
