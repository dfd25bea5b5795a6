package vn.galnodex.istudio.app;

import android.content.Context;

/**
 * The module's process-wide state. The host app's Application stays the app's own; this holds
 * the application context, the app id the host registered through GeneralUtils.configAPP and the
 * API base URL taken from the interactive config. An empty app id after a restart of the process
 * means the host never configured the module (BaseActivity.showRestartDialog).
 */
public class MyApplication {
    public static Context context;
    private static MyApplication instance;

    public String baseApiUrl;
    private String appId;

    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public static void init(Context applicationContext) {
        if (applicationContext != null) {
            context = applicationContext.getApplicationContext();
        }
    }

    public static void setsContext(Context sContext) {
        context = sContext;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
