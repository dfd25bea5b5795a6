package vn.galnodex.stv.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;

import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.R;

/** What the hub tests share: the STV app started as a phone starts it, and the hub screen it opens. */
public final class HubApp {
    private HubApp() {
    }

    /** The splash, then the main screen it opens, once its pages are up (it opens on the live tab). */
    public static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertNotNull("the splash never opened the main screen", next[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ViewPager2 pages = main.findViewById(R.id.viewPager);
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getCurrentItem() == 2));
        return main;
    }

    /** The hub screen the activity asked for, started from the intent it sent (other intents are passed over). */
    public static GeneralActivityV4 openedHub(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(GeneralActivityV4.class.getName()));
        assertNotNull("no hub screen opened", next[0]);
        return Robolectric.buildActivity(GeneralActivityV4.class, next[0]).setup().get();
    }

    /** The screen the hub shows in its frame, waiting for one of this class. */
    public static <T extends Fragment> T inFrame(GeneralActivityV4 hub, Class<T> type) {
        Fragment[] f = new Fragment[1];
        waitFor(() -> type.isInstance(f[0] = hub.getSupportFragmentManager().findFragmentById(vn.galnodex.istudio.R.id.frameLayout)));
        assertTrue("the hub shows " + f[0] + ", not a " + type.getSimpleName(), type.isInstance(f[0]));
        return type.cast(f[0]);
    }

    /** The first added fragment of this class whose view is up, waiting for it. */
    public static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : manager.getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return (found[0] = f) != null;
            }
            return false;
        });
        assertNotNull("no " + type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    /** Brings the row at position on screen and taps it. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        assertTrue("row " + position + " never laid out",
                waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null));
        holder[0].itemView.performClick();
    }
}
