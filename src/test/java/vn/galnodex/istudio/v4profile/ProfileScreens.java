package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.go.dradevia.app.DBGameManager;
import vn.go.dradevia.util.GameUtils;

/**
 * What the profile tests share: the hub's profile tab (tab 4 of TabMainFragmentV4 in GeneralActivityV4, as
 * GeneralActivityV4.showMainProfile opens it), with the channel's interactive config loaded as the STV app's
 * configAPP loads it, and the screens its rows open.
 */
final class ProfileScreens {
    private ProfileScreens() {
    }

    /** The channel's interactive config (bank details for top-ups, the refer flag), as configAPP fetches it. */
    static void loadConfig() {
        GameUtils.INSTANCE.getConfig(RuntimeEnvironment.getApplication(), null);
        assertTrue("no interactive config", waitFor(() -> DBGameManager.INSTANCE.getItemInteractiveConfig() != null));
    }

    /** The hub on its profile tab, once the tab has drawn the user (or the anonymous state). */
    static GeneralActivityV4 openTab() {
        GeneralActivityV4.Companion.setIndex(4);
        GeneralActivityV4 hub = FeedScreens.openHub("TYPE_MAIN", null);
        TabProfileFragmentV4 tab = FeedScreens.shown(hub.getSupportFragmentManager(), TabProfileFragmentV4.class);
        assertTrue("the profile tab never drew", waitFor(() -> tab.isTabSelected() && text(tab.requireView(), R.id.textName).length() > 0));
        return hub;
    }

    static TabProfileFragmentV4 tab(GeneralActivityV4 hub) {
        return FeedScreens.shown(hub.getSupportFragmentManager(), TabProfileFragmentV4.class);
    }

    /** Taps the tab's row and starts the hub screen it asks for; checks the type it names. */
    static GeneralActivityV4 tapRow(GeneralActivityV4 hub, int row, String type) {
        tab(hub).requireView().findViewById(row).performClick();
        Intent intent = FeedScreens.started(hub);
        assertNotNull("the row opened nothing", intent);
        assertEquals(type, intent.getStringExtra("type"));
        return FeedScreens.open(intent);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The list's rows, laid out on a phone-sized screen. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The text of a view in the row at position. */
    static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return text(holder.itemView, id);
    }

    static void tapListRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
    }
}
