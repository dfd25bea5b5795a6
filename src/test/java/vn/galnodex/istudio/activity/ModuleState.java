package vn.galnodex.istudio.activity;

import org.junit.rules.ExternalResource;

import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.app.MyApplication;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.go.dradevia.app.ConstantTT;

/**
 * The module's shared state (static, so it outlives a test) as a fresh process of the hub's own start has it:
 * its default channel "galnodex", no app id registered yet, no user, no config; a phone that is online.
 */
public final class ModuleState extends ExternalResource {
    @Override
    protected void before() {
        reset();
        FeedScreens.setOnline(true);
    }

    @Override
    protected void after() {
        reset();
    }

    private static void reset() {
        DBManager.Companion.setItemUser(null);
        DBManager.Companion.setItemAppConfig(null);
        MyApplication.getInstance().setAppId(null);
        ConstantTT.INSTANCE.setCHANEL_KEY("galnodex");
        GeneralActivityV4.Companion.setIndex(0);
        GeneralActivityV4.Companion.setInstance(null);
        MainActivity.Companion.setInstance(false); // a main screen a test left running isn't alive in the next
    }
}
