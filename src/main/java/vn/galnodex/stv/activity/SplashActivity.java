/*
 * Loads the remote app configuration on launch and then moves on to MainActivity. The flow runs
 * getData, then handleDataConfig, then either an update dialog or showWaitingScreen, then
 * getHomeAPI, which starts MainActivity after a delay. A cached launch-image URL under
 * "IMG_LAUNCH" in the "CONFIG" preferences is shown at once and replaced when the server sends a
 * different one. Network and format errors open a dialog with Close, which finishes the activity,
 * and Try again, which re-runs getData.
 */
package vn.galnodex.stv.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;

import vn.galnodex.stv.R;
import vn.galnodex.stv.app.AppUtil;
import vn.galnodex.stv.app.MyApplication;
import vn.galnodex.stv.listener.OnDialogButtonListener;
import vn.galnodex.stv.model.ItemAppConfig;
import vn.galnodex.stv.model.ItemVersion;
import vn.galnodex.stv.model.ItemWeather;
import vn.galnodex.stv.service.MyHttpRequest;
import vn.galnodex.stv.service.RequestParams;
import vn.galnodex.stv.theme.ThemeList;
import vn.galnodex.stv.util.JsonParser;
import vn.galnodex.stv.util.SharedPreferencesManager;

public class SplashActivity extends BaseActivity {
    private ImageView imageBackground;
    private ImageView imageBackgroundServer;
    private MyHttpRequest myHttpRequest;

    /**
     * Holds the launch-image URL saved on a previous run, or null if none was saved.
     * showWaitingScreen compares it with the server value to decide whether to reload and save.
     */
    private String currentBgLaunch = "";

    /**
     * Parsed from the config response and forwarded to MainActivity under "WEATHER". It stays null
     * if the response carries no weather.
     */
    private ItemWeather itemWeather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        MyApplication.getInstance().clearDataManager();

        initUI();
        initData();

        // CURRENT_POSITION still holds its value from before this launch's config arrives.
        // handleDataConfig may change it afterwards.
        int bgMain = ThemeList.imageBgMain[ThemeList.CURRENT_POSITION];
        int bgTabNews = ThemeList.imageBgTabNews[ThemeList.CURRENT_POSITION];

        MyApplication.getInstance().loadDrawableId(SplashActivity.this, bgMain, null);
        MyApplication.getInstance().loadDrawableId(SplashActivity.this, bgTabNews, null);
    }

    private void initUI() {
        imageBackground = findViewById(R.id.imageBackground);
        imageBackgroundServer = findViewById(R.id.imageBackgroundServer);

        // UI offline
        MyApplication.getInstance().loadDrawableImage(SplashActivity.this, R.drawable.img_splash, imageBackground);

        // UI server
        SharedPreferences preferences = getSharedPreferences("CONFIG", MODE_PRIVATE);
        // The server image view stays at its layout visibility unless a cached URL exists, so a
        // first launch shows only the bundled splash drawable.
        currentBgLaunch = preferences.getString("IMG_LAUNCH", null);
        if (!MyApplication.getInstance().isEmpty(currentBgLaunch)) {
            MyApplication.getInstance().loadImageNoPlaceHolder(SplashActivity.this, imageBackgroundServer, currentBgLaunch);
            imageBackgroundServer.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        getData();
    }

    private void showErrorNetwork(String content) {
        showDialog(false,
                getString(R.string.notification),
                content,
                getString(R.string.close),
                getString(R.string.try_again),
                new OnDialogButtonListener() {
                    @Override
                    public void onLeftButtonClick() {
                        SplashActivity.this.finish();
                    }

                    @Override
                    public void onRightButtonClick() {
                        getData();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    // Phương thức sử dụng request api để lấy thông tin cấu hình
    private void getData() {
        if (!MyApplication.getInstance().isNetworkConnect()) {
            showErrorNetwork(getString(R.string.msg_network_error));
            return;
        }

        // The request object is reused across retries. cancel is called on it before every new
        // request so a Try again does not leave an earlier request pending.
        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(this);
        } else {
            myHttpRequest.cancel();
        }

        RequestParams params = new RequestParams();
        params.put("type", "android");

        myHttpRequest.request(false, "https://api.broadcaster.example/api/config", params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                // Both callbacks are dropped once the activity is finishing or destroyed, so no
                // dialog is shown on a dead window. runOnUiThread then moves the work onto the UI
                // thread, since it builds dialogs and touches views.
                if (!SplashActivity.this.isFinishing() && !SplashActivity.this.isDestroyed()) {
                    SplashActivity.this.runOnUiThread(() -> showErrorNetwork(getString(R.string.msg_network_error)));
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                if (!SplashActivity.this.isFinishing() && !SplashActivity.this.isDestroyed()) {
                    SplashActivity.this.runOnUiThread(() -> handleDataConfig(response));
                }
            }
        });
    }

    // Phương thức dùng để xử lý dữ liệu trả về từ API
    private void handleDataConfig(final String data) {
        if (MyApplication.getInstance().isEmpty(data)) {
            runOnUiThread(() -> showErrorNetwork(getString(R.string.msg_empty_data)));
            return;
        }

        JSONObject jsonObjectData = JsonParser.getJsonObject(data.trim());
        if (jsonObjectData == null) {
            runOnUiThread(() -> showErrorNetwork(getString(R.string.msg_empty_data)));
            return;
        }

        // [START] ---------- Đọc status từ object
        int status = JsonParser.getInt(jsonObjectData, "status");
        // Any status other than 200 shows the server's msg in a plain dialog without a retry
        // option, and the flow stops there.
        if (status != 200) {
            String msg = JsonParser.getString(jsonObjectData, "msg");
            runOnUiThread(() -> showDialog(msg));
            return;
        }
        // ---------- Đọc status từ object [END] ----------

        // [START] ---------- Đọc result từ object
        JSONObject jsonObjectResult = JsonParser.getJsonObject(jsonObjectData, "result");
        ItemAppConfig itemAppConfig = JsonParser.parseItemAppConfig(jsonObjectResult);
        MyApplication.getInstance().getDataManager().setItemAppConfig(itemAppConfig);
        MyApplication.getInstance().setBaseApiUrl(JsonParser.getString(jsonObjectResult, "base_url"));

        if (itemAppConfig != null) {
            // The server's theme style is 1-based. For example, style 3 gives index 2, which is
            // used only if isThemeServer is true and 2 is below bgRadioPickTheme.length. A style
            // of 0 gives -1 and falls back to the saved theme. If the config is null,
            // CURRENT_POSITION is left unchanged.
            int themeId = itemAppConfig.getThemeStyle() - 1;
            boolean themeServer = itemAppConfig.isThemeServer();
            if (themeServer && themeId >= 0 && themeId < ThemeList.bgRadioPickTheme.length) {
                ThemeList.CURRENT_POSITION = themeId;
            } else {
                ThemeList.CURRENT_POSITION = SharedPreferencesManager.getTheme(SplashActivity.this); // theme default
            }
        }

        ItemVersion itemVersion = JsonParser.parseItemVersion(jsonObjectResult);
        itemWeather = JsonParser.parseItemWeather(jsonObjectResult);

        // The update dialog appears only when the installed version code is lower than the
        // server's and a URL is present. For example, an installed 43 against a server 44 shows
        // it, while 44 against 44 goes straight to the waiting screen.
        if (itemVersion != null
                && MyApplication.getInstance().getVersionCode(this) < itemVersion.getVersionCode()
                && !MyApplication.getInstance().isEmpty(itemVersion.getUrl())) {
            // For an update flagged isUpdate, the left label is null instead of Close. Only the
            // left button continues to the waiting screen; the right one opens the link and leaves
            // the splash in place.
            String nameButtonLeft = itemVersion.isUpdate() ? null : getString(R.string.close);
            showDialog(false, itemVersion.getTitle(), itemVersion.getMessage(), nameButtonLeft, getString(R.string.update), new OnDialogButtonListener() {
                @Override
                public void onLeftButtonClick() {
                    showWaitingScreen();
                }

                @Override
                public void onRightButtonClick() {
                    AppUtil.INSTANCE.openLink(SplashActivity.this, itemVersion.getUrl());
                }

                @Override
                public void onDismiss() {

                }
            });
        } else {
            showWaitingScreen();
        }
    }

    // Phương thức dùng để hiển thị màn hình chờ và lưu ảnh splash
    private void showWaitingScreen() {
        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        // Navigation depends on a stored config, so without one this returns before getHomeAPI is
        // reached.
        if (itemAppConfig == null) return;

        if (!MyApplication.getInstance().isEmpty(itemAppConfig.getBgLaunch())) {
            imageBackgroundServer.setVisibility(View.VISIBLE);
            // A reload and save happen when nothing was cached or the cached URL differs. For
            // example, cached "a" and server "b" loads and stores "b", while equal values skip the
            // reload because initUI already showed that image.
            if (MyApplication.getInstance().isEmpty(currentBgLaunch)
                    || !MyApplication.getInstance().isEmpty(currentBgLaunch) && !currentBgLaunch.equals(itemAppConfig.getBgLaunch())) {
                MyApplication.getInstance().loadImageNoPlaceHolder(SplashActivity.this, imageBackgroundServer, itemAppConfig.getBgLaunch());

                // save storage key img_launch
                SharedPreferences preferences = getSharedPreferences("CONFIG", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("IMG_LAUNCH", itemAppConfig.getBgLaunch());
                editor.apply();
            }
        }

        getHomeAPI();
    }

    // Phương thức dùng để nhận dữ liệu từ intent và chuyển sang MainActivity
    private void getHomeAPI() {
        Bundle data = getIntent().getExtras();
        // The notify flag is recorded only when the launching intent carries extras. Otherwise an
        // empty bundle is sent on.
        if (data == null) data = new Bundle();
        else {
            boolean isNotify = data.getBoolean("notify", false);
            MyApplication.getInstance().getDataManager().setClickNotification(isNotify);
        }

        if (itemWeather != null)
            data.putParcelable("WEATHER", itemWeather);

        final Bundle bundle = data;
        // The 500 ms delay runs on the main looper. The lifecycle check stops MainActivity from
        // being started if the splash was closed during the wait.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isDestroyed() && !isFinishing()) {
                gotoActivity(MainActivity.class, bundle);
                finish();
            }
        }, 500);
    }

    @Override
    public void finish() {
        // Any exception from cancelling is printed and swallowed so super.finish always runs.
        try {
            if (myHttpRequest != null) myHttpRequest.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }
}
