package vn.galnodex.stv.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import vn.galnodex.stv.R;
import vn.galnodex.stv.app.AppUtil;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.fragment.PlayerFragment;
import vn.galnodex.stv.fragment.TVFragmentKtx;

/** What the main-screen tests share: the app started as a phone starts it, and ways to look at what it shows. */
public final class MainScreen {
    /** The splash the last start went through. */
    public static SplashActivity splash;

    private MainScreen() {
    }

    /** The splash, then the main screen it opens (which opens on the live tab with the first channel). */
    public static MainActivity start() {
        DBManager.Companion.reset(); // no channel list or user kept from an earlier test
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertNotNull("the splash never opened the main screen", next[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertTrue("the main screen never set up its pages", waitFor(() -> main.getSelectedFragment() != null));
        return main;
    }

    /**
     * Runs the main looper's tasks one at a time (moving its clock only when none is due) until the condition
     * holds, so a state that lasts a single task is seen (20 s at most).
     */
    public static boolean eachTaskUntil(BooleanSupplier condition) {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) return true;
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                looper.idleFor(Duration.ofMillis(10));
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets the main looper's clock move on by ms (past a tap's debounce, say). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Presses the back key. */
    public static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> true);
    }

    /** Taps a bottom menu item. */
    public static void tapTab(MainActivity main, int itemId) {
        BottomNavigationView tabs = main.findViewById(R.id.tabMain);
        tabs.findViewById(itemId).performClick();
        waitFor(() -> true);
    }

    /** The first fragment of this class below the manager whose view is up, waiting for it. */
    public static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = all(manager, type).stream().filter(f -> f.getView() != null).findFirst().orElse(null)) != null);
        assertNotNull("no " + type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    /** Every added fragment of this class below the manager. */
    public static <T extends Fragment> List<T> all(FragmentManager manager, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) out.add(type.cast(f));
            out.addAll(all(f.getChildFragmentManager(), type));
        }
        return out;
    }

    /** The list's rows, waiting until it holds at least min of them. */
    public static RecyclerView rows(View root, int listId, int min) {
        RecyclerView list = root.findViewById(listId);
        assertTrue("fewer than " + min + " rows",
                waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= min));
        return list;
    }

    /** Brings the row at position on screen and taps it. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        assertTrue("row " + position + " never laid out",
                waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null));
        holder[0].itemView.performClick();
    }

    /** A finger pulling the list down from its top. */
    public static void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 25, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 260, 0));
        assertTrue("the pull was not taken for a refresh", layout.isRefreshing());
        // The widget tells its listener when its spinner's view animation ends, which Robolectric never draws.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The showing dialog that is newest, waiting for one other than before. */
    public static Dialog dialogAfter(Dialog before) {
        Dialog[] d = new Dialog[1];
        // the spinner that shows while the dialog's content loads is not that dialog
        waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0] != before && d[0].isShowing()
                && d[0] != AppUtil.INSTANCE.getLoadingDialog());
        assertTrue("no dialog shown", d[0] != null && d[0] != before && d[0].isShowing());
        return d[0];
    }

    /** The live tab. */
    public static TVFragmentKtx liveTab(MainActivity main) {
        return shown(main.getSupportFragmentManager(), TVFragmentKtx.class);
    }

    /** The player the fragment holds now (its view keeps a released one); null when it has none. */
    public static Player player(PlayerFragment fragment) {
        View view = fragment.getView();
        if (view == null || fragment.getCurrentPosition() == -1) return null;
        return ((PlayerView) view.findViewById(R.id.playerView)).getPlayer();
    }

    /** Waits until the player has its media ready or has played it to the end (a load error gives neither). */
    public static boolean plays(PlayerFragment fragment) {
        return waitFor(() -> {
            Player player = player(fragment);
            return player != null && player.getPlayerError() == null
                    && (player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        });
    }

    /** The address the player is loading or playing; null when it has no player or item. */
    public static String playing(PlayerFragment fragment) {
        Player player = player(fragment);
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        Uri uri = item == null || item.localConfiguration == null ? null : item.localConfiguration.uri;
        return uri == null ? null : uri.toString();
    }
}
