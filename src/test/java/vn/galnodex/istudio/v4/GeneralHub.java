package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.go.dradevia.app.ConstantTT;
import vn.go.dradevia.model.ItemPopUp;

/** What the GeneralActivityV4 tests share: one hub screen open at a time, opened from an intent or a tapped popup. */
final class GeneralHub {
    private ActivityController<GeneralActivityV4> hub;

    /** A plain screen of the host app, configured as the STV app configures the module. */
    static FragmentActivity host() {
        ConstantTT.INSTANCE.setCHANEL_KEY("son_la");
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The hub screen started from the intent, the one before it closed first. */
    GeneralActivityV4 open(Intent intent) {
        close();
        hub = Robolectric.buildActivity(GeneralActivityV4.class, intent).setup();
        return hub.get();
    }

    /** Closes the open hub screen (while one is open, a tab change goes to it instead of a new screen). */
    void close() {
        if (hub != null) hub.pause().stop().destroy();
        hub = null;
        GeneralActivityV4.Companion.setInstance(null);
    }

    /** A popup of this content type tapped in host: the hub screen it opened. */
    GeneralActivityV4 click(FragmentActivity host, String contentType, String data) {
        close();
        GeneralUtils.Companion.clickPopup(host, new ItemPopUp(contentType, data, null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(contentType + " opened nothing", intent);
        assertEquals(GeneralActivityV4.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** The screen in the hub's frame, waiting for one of this class. */
    static Fragment inFrame(GeneralActivityV4 activity, Class<?> type) {
        Fragment[] f = new Fragment[1];
        waitFor(() -> type.isInstance(f[0] = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout)));
        assertTrue(activity.getIntent().getStringExtra("type") + " shows " + f[0], type.isInstance(f[0]));
        return f[0];
    }
}
