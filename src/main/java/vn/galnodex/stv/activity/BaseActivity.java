/*
 * Shared base for the app's screens: loading and message dialogs, navigation helpers, soft
 * keyboard and cast helpers, status bar and action bar theming, sharing, and local storage of user
 * and news state. Screen-wide state lives in a few fields: one reused loading dialog, the bottom
 * channel-list dialog (non-null while it is open), and a DrawerLayout found on first use. Colors
 * come either from ThemeList arrays indexed by ThemeList.CURRENT_POSITION or from the app config
 * held by MyApplication's data manager. A missing view or an empty config value makes the helpers
 * return without change. Several lifecycle hooks and helpers act differently when the concrete
 * class is exactly MainActivity or SplashActivity.
 */
package vn.galnodex.stv.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.MediaRouteButton;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mlsdev.animatedrv.AnimatedRecyclerView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vn.galnodex.stv.R;
import vn.galnodex.stv.adapter.ChannelAdapterNew;
import vn.galnodex.stv.app.AppUtil;
import vn.galnodex.stv.app.Constant;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.app.Loggers;
import vn.galnodex.stv.app.MyApplication;
import vn.galnodex.stv.fragment.TabTVFragment;
import vn.galnodex.stv.listener.OnCancelListener;
import vn.galnodex.stv.listener.OnChannelClickListener;
import vn.galnodex.stv.listener.OnDialogButtonListener;
import vn.galnodex.stv.model.ItemAppConfig;
import vn.galnodex.stv.model.ItemChannel;
import vn.galnodex.stv.model.ItemNews;
import vn.galnodex.stv.service.MyHttpRequest;
import vn.galnodex.stv.service.ServiceManager;
import vn.galnodex.stv.theme.ThemeList;
import vn.galnodex.stv.util.MyDialog;
import vn.galnodex.stv.util.ScreenSize;
import vn.galnodex.stv.util.ServiceUtil;
import vn.galnodex.stv.util.SharedPreferencesManager;
import vn.galnodex.stv.util.SpacesItemDecoration;
import vn.galnodex.stv.util.TextUtil;

public class BaseActivity extends FragmentActivity {
    /**
     * Single loading dialog, created on first use and reused afterwards; its content view is set
     * only when it is created.
     */
    private Dialog loadingDialog;

    /**
     * Set to true in onCreate and onResume, and cleared by each gotoActivity and
     * gotoActivityForResult overload just before it starts the next activity (the Intent overload
     * does so only when the intent is not null).
     */
    private boolean isHomePressed = true;
    private DrawerLayout mDrawerLayout;
    private int DURATION_SHOW_FRAGMENT_ANIMATION = 300;
    /**
     * Non-null while the bottom channel sheet exists; showDialogListChannelMainBottom uses it to
     * refuse a second sheet, and the sheet's dismiss listener clears it.
     */
    private MyDialog dialogListChannelMainBottom;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Receiver that onDestroy unregisters when it is set.
     */
    private BroadcastReceiver broadCastRecvNotifyLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isHomePressed = true;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public void trackScreen(String idtracker) {
    }

    /**
     * Shortcut that uses the default waiting text from R.string.please_waiting.
     */
    public void showLoadingDialog(boolean cancelable, OnCancelListener listener) {
        showLoadingDialog(cancelable, R.string.please_waiting, listener);
    }

    public void showLoadingDialog(boolean cancelable, int resMessage, OnCancelListener listener) {
        showLoadingDialog(cancelable, getString(resMessage), listener);
    }

    /**
     * Does nothing once the activity is finishing or destroyed. Both branches end in the same
     * state: the cancel flag is applied, touch-outside cancel is off, the message is shown or
     * hidden, the spinner is tinted with the current theme color, and a cancel listener that calls
     * the given OnCancelListener with true replaces any earlier one.
     */
    public void showLoadingDialog(boolean cancelable, String message, OnCancelListener listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog != null) {
            // A dialog still visible from an earlier call is dismissed, so the new settings and
            // message take effect on a fresh show.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onCancel(true);
                    }
                }
            });
            loadingDialog.setCanceledOnTouchOutside(false);

            // These views come from the layout that was set when the dialog was first built in the
            // else branch.
            TextView textMessage = loadingDialog.findViewById(R.id.textMessage);
            // A null or empty message hides the text view, leaving only the spinner.
            if (MyApplication.getInstance().isEmpty(message)) {
                textMessage.setVisibility(View.GONE);
            } else {
                textMessage.setText(message);
                textMessage.setVisibility(View.VISIBLE);
            }

            ProgressBar progressBar = loadingDialog.findViewById(R.id.progressBar);
            // Color.parseColor throws IllegalArgumentException if the theme entry is not a valid
            // color string.
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION])));

            // Exceptions from show(), for example when the window can no longer be added, are
            // printed and swallowed so the caller carries on.
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadingDialog = new Dialog(this);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // requestWindowFeature must run before setContentView, otherwise Android throws.
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(R.layout.layout_loading);

            TextView textMessage = loadingDialog.findViewById(R.id.textMessage);
            if (MyApplication.getInstance().isEmpty(message)) {
                textMessage.setVisibility(View.GONE);
            } else {
                textMessage.setText(message);
                textMessage.setVisibility(View.VISIBLE);
            }

            ProgressBar progressBar = loadingDialog.findViewById(R.id.progressBar);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION])));
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onCancel(true);
                    }
                }
            });

            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only dismisses; the instance stays in loadingDialog so the next showLoadingDialog can reuse
     * it.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Not cancelable and has a single close button; pressing that button finishes this activity.
     */
    public void showDialogFinish(String message) {
        showDialog(false, getString(R.string.notification), message, getString(R.string.close), null, new OnDialogButtonListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Cancelable notice with only a close button and no listener.
     */
    public void showDialog(String message) {
        showDialog(true, getString(R.string.notification), message, getString(R.string.close), null, null);
    }

    public void showDialog(boolean cancelable, int resTitle, int resMessage, int resLeftButton, int resRightButton, OnDialogButtonListener listener) {
        // A resource id of 0 maps to null, which leaves the title as the layout has it, leaves the
        // message empty, or hides that button. For example, resRightButton = 0 gives a one-button
        // dialog.
        showDialog(cancelable, resTitle != 0 ? getString(resTitle) : null, resMessage != 0 ? getString(resMessage) : null, resLeftButton != 0 ? getString(resLeftButton) : null, resRightButton != 0 ? getString(resRightButton) : null, listener);
    }

    public MyDialog showDialog(boolean cancelable, String title, String message, String stringLeftButton, String stringRightButton, OnDialogButtonListener listener) {
        // In this overload a touch outside the dialog does not cancel it.
        return showDialog(cancelable, false, title, message, stringLeftButton, stringRightButton, listener);
    }

    /**
     * Builds a new MyDialog on each call and returns it, or returns null when the activity is
     * finishing or destroyed. Each button dismisses the dialog before calling its listener method.
     * The listener's onDismiss is not invoked from here, so a cancel by the back key reports
     * nothing.
     */
    public MyDialog showDialog(boolean cancelable, boolean canceledOnTouchOutside, String title, String message, String stringLeftButton, String stringRightButton, OnDialogButtonListener listener) {
        if (isFinishing() || isDestroyed()) {
            return null;
        }

        final MyDialog dialog = new MyDialog(this);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A fresh LayoutParams replaces the window's attributes: the dialog is centered and uses
        // the left-right animation style.
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.CENTER;
        windowParams.windowAnimations = R.style.DialogAnimationLeftRight;
        dialog.getWindow().setAttributes(windowParams);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(R.layout.layout_dialog);

        ScreenSize screenSize = new ScreenSize(BaseActivity.this);
        // Width is 90% of the screen width with integer division, for example 1080 px gives 972
        // px; height wraps the content.
        int width = screenSize.getWidth() * 9 / 10;
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        View layoutRoot = dialog.findViewById(R.id.layoutRoot);
        TextView textTitle = dialog.findViewById(R.id.textTitle);
        TextView textMessage = dialog.findViewById(R.id.textMessage);
        TextView buttonLeft = dialog.findViewById(R.id.buttonLeft);
        TextView buttonRight = dialog.findViewById(R.id.buttonRight);

        // Set bo tron dialog
        layoutRoot.setClipToOutline(true);
        // The view is clipped to an outline with 15 px rounded corners, recomputed from the view's
        // current size each time the outline is requested.
        layoutRoot.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15);
            }
        });

        // An empty title keeps whatever text the layout defines.
        if (!MyApplication.getInstance().isEmpty(title)) {
            textTitle.setText(title);
        }
        if (!MyApplication.getInstance().isEmpty(message)) {
            // TextUtil parses the message as HTML before it is shown.
            TextUtil.setHtmlTextView(message, textMessage);
            // Make links in the message clickable
            textMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // A null or empty label hides that button, so a dialog can have zero, one or two buttons.
        if (MyApplication.getInstance().isEmpty(stringLeftButton)) {
            buttonLeft.setVisibility(View.GONE);
        } else {
            buttonLeft.setText(stringLeftButton);
            buttonLeft.setVisibility(View.VISIBLE);
        }

        if (MyApplication.getInstance().isEmpty(stringRightButton)) {
            buttonRight.setVisibility(View.GONE);
        } else {
            buttonRight.setText(stringRightButton);
            buttonRight.setVisibility(View.VISIBLE);
        }

        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
            }
        });

        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onRightButtonClick();
                }
            }
        });

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public void showDialogUser(String message) {
        showDialogUser(true, getString(R.string.notification), message, getString(R.string.yes), null, null);
    }

    /**
     * Same construction as showDialog, with these differences: it uses layout_dialog_user and
     * Button widgets, sets the message as plain text rather than HTML, and always turns
     * touch-outside cancel off. Returns null when the activity is finishing or destroyed.
     */
    public Dialog showDialogUser(boolean cancelable, String title, String message, String stringLeftButton, String stringRightButton, final OnDialogButtonListener listener) {
        if (isFinishing() || isDestroyed()) {
            return null;
        }

        final MyDialog dialog = new MyDialog(this);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.CENTER;
        windowParams.windowAnimations = R.style.DialogAnimationLeftRight;
        dialog.getWindow().setAttributes(windowParams);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_dialog_user);

        ScreenSize screenSize = new ScreenSize(BaseActivity.this);
        int width = screenSize.getWidth() * 9 / 10;
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        View layoutRoot = dialog.findViewById(R.id.layoutRoot);
        TextView textTitle = (TextView) dialog.findViewById(R.id.textTitle);
        TextView textMessage = (TextView) dialog.findViewById(R.id.textMessage);
        Button buttonLeft = (Button) dialog.findViewById(R.id.buttonLeft);
        Button buttonRight = (Button) dialog.findViewById(R.id.buttonRight);
        // Divider between the two buttons; it is hidden as soon as either button is hidden.
        View viewDivider = dialog.findViewById(R.id.viewDivider);

        // Set bo tron dialog
        layoutRoot.setClipToOutline(true);
        layoutRoot.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15);
            }
        });

        if (!MyApplication.getInstance().isEmpty(title)) {
            textTitle.setText(title);
        }
        if (!MyApplication.getInstance().isEmpty(message)) {
            textMessage.setText(message);
        }

        if (MyApplication.getInstance().isEmpty(stringLeftButton)) {
            buttonLeft.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        } else {
            buttonLeft.setText(stringLeftButton);
            buttonLeft.setVisibility(View.VISIBLE);
        }

        if (MyApplication.getInstance().isEmpty(stringRightButton)) {
            buttonRight.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        } else {
            buttonRight.setText(stringRightButton);
            buttonRight.setVisibility(View.VISIBLE);
        }

        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
            }
        });
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onRightButtonClick();
                }
            }
        });

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public void showToast(String message) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // failing.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null intent is ignored and leaves isHomePressed unchanged.
     */
    public void gotoActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        isHomePressed = false;
        startActivity(intent);
    }

    public void gotoActivity(Class<?> cls) {
        isHomePressed = false;
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void gotoActivity(Class<?> cls, Bundle bundle) {
        isHomePressed = false;
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void gotoActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        isHomePressed = false;
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void gotoActivityForResult(Class<?> cls, int requestCode) {
        isHomePressed = false;
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * True when some installed activity handles the system cast settings action;
     * queryIntentActivities returns an empty list when none does.
     */
    public boolean isSupportCast() {
        Intent i = new Intent(android.provider.Settings.ACTION_CAST_SETTINGS);
        PackageManager manager = this.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(i, 0);
        return (infos.size() != 0);
    }

    public boolean isCastConnected() {
        // A second display means the screen is being cast
        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        return displayManager != null && displayManager.getDisplays().length > 1;
    }

    /**
     * Opens the route chooser of the MediaRouteButton in this screen's layout, where the user can
     * end the cast. Screens without R.id.mediaRouteButton do nothing.
     */
    public void disconnectCast() {
        MediaRouteButton mMediaRouteButton = (MediaRouteButton) findViewById(R.id.mediaRouteButton);
        if (mMediaRouteButton == null) {
            return;
        }
        mMediaRouteButton.showDialog();
    }

    /**
     * Touch outside also cancels this dialog. The left (yes) button finishes the activity; the
     * right button only closes the dialog.
     */
    public void showExitCofirmDialog() {
        showDialog(true, true, getString(R.string.notification), getString(R.string.exit_msg), getString(R.string.yes2), getString(R.string.no), new OnDialogButtonListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Focus is requested before the keyboard is shown so the input method targets this field.
     * SHOW_IMPLICIT is a request that the system may decline.
     */
    public void showKeyboardFocus(EditText edt) {
        if (edt == null) {
            return;
        }
        edt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Uses the field's window token, so the call has an effect only while the field is attached to
     * a window.
     */
    public void hideKeyboard(EditText edt) {
        if (edt == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }

    public void saveUser(String username, String password, String userId, int loginType, String accessToken) {

        SharedPreferences mSettings = getSharedPreferences("CONFIG", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString("USERNAME", username);
        // The password is never kept on the device (the access token signs the user in); one an
        // earlier version saved is removed.
        editor.remove("PASSWORD");
        editor.putString("ACCESS_TOKEN", accessToken);
        editor.putString("USER_ID", userId);
        editor.putInt("LOGIN_TYPE", loginType);
        // apply() updates the private CONFIG preferences in memory at once and writes them to disk
        // in the background, without reporting failure.
        editor.apply();

    }

    /**
     * Maps the exact densityDpi value to a resource bucket name. For example, 420 gives "xxhdpi"
     * and DENSITY_TV (213) gives "hdpi"; any value not listed, such as 450, stays "undefined".
     */
    public String getDensity() {
        String density = "undefined";

        int densityDpi = getResources().getDisplayMetrics().densityDpi;

        Loggers.INSTANCE.e("getDensity", "dpi = " + densityDpi);

        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                density = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = "mdpi";
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                density = "hdpi";
                break;
            case 260:
            case 280:
            case 300:
            case 320:
                density = "xhdpi";
                break;
            case 340:
            case 360:
            case 400:
            case 420:
            case 440:
            case 480:
                density = "xxhdpi";
                break;
            case 560:
            case 640:
                density = "xxxhdpi";
                break;
        }
        return density;
    }

    @Override
    public void finish() {
        // The database is reset only when the exact class is MainActivity; comparing canonical
        // names does not match subclasses.
        super.finish();
        if (this.getClass().getCanonicalName().equals(MainActivity.class.getCanonicalName())) {
            DBManager.Companion.reset();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reset before super.onResume, so the flag reads true whenever this screen is in front
        // again.
        this.isHomePressed = true;
        super.onResume();
        // The splash screen is excluded from showRestartDialog.
        if (!this.getClass().getCanonicalName().equals(SplashActivity.class.getCanonicalName())) {
            showRestartDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That exception is caught and printed, and the field is cleared only when
        // unregistering succeeds.
        if (broadCastRecvNotifyLive != null) {
            try {
                unregisterReceiver(broadCastRecvNotifyLive);
                broadCastRecvNotifyLive = null;
            } catch (IllegalArgumentException ile) {
                ile.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Dismissing before destruction avoids a leaked-window error from a dialog that is still
        // showing.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        super.onDestroy();
        System.gc();
        // Only the exact MainActivity class clears the notification-click flag in the data
        // manager.
        if (this.getClass().getCanonicalName().equals(MainActivity.class.getCanonicalName())) {
            MyApplication.getInstance().getDataManager().setClickNotification(false);
        }
    }

    protected void initCastButton() {
    }

    /**
     * Reads the platform dimen status_bar_height and returns 0 when that resource id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != 0) {
            int id = resourceId;
            result = getResources().getDimensionPixelSize(id);
        }
        return result;
    }

    /**
     * Acts only inside MainActivity or its subclasses, since it tests with instanceof. It first
     * selects page 2, then reads the selected fragment and, if that is a TabTVFragment, passes it
     * the channel. A null channel does nothing.
     */
    public void showTVFragment(ItemChannel itemChannel) {

        if (itemChannel == null) {
            return;
        }

        if (BaseActivity.this instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) BaseActivity.this;
            mainActivity.handleOnPageSelected(2);
            Fragment fragment = mainActivity.getSelectedFragment();
            if (fragment instanceof TabTVFragment) {
                TabTVFragment tabTVFragment = (TabTVFragment) fragment;
                tabTVFragment.initFragment(itemChannel);
            }
        }
    }

    private void checkFrameLayoutDialogMainScreen(int resId) {
        View view = findViewById(resId);
        if (view == null) {
            return;
        }

        boolean isLinearLayout = view.getLayoutParams() instanceof LinearLayout.LayoutParams;
    }

    private void checkFrameLayoutDialogMainScreen(FrameLayout view) {
    }

    /**
     * Unlike shareApp(String), a missing config or an empty link returns silently without a toast.
     * Otherwise the share is logged before the chooser opens.
     */
    public void shareLinkApp() {
        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        if (itemAppConfig == null) {
            return;
        }

        if (MyApplication.getInstance().isEmpty(itemAppConfig.getLinkShareApp())) {
            return;
        }

        // Ghi log share link app
        ServiceUtil.addShareLinkApp(BaseActivity.this);

        shareApp(itemAppConfig.getLinkShareApp());
    }

    /**
     * The share is logged with the item id even when the URL turns out empty and shareApp(String)
     * shows the empty-data toast instead.
     */
    public void shareApp(ItemNews itemNews) {
        // Ghi log share
        ServiceUtil.addShare(BaseActivity.this, itemNews.getId());

        shareApp(itemNews.getUrl());
    }

    /**
     * A null or empty link shows R.string.msg_empty_data. Otherwise a text/plain chooser carrying
     * the link is started.
     */
    public void shareApp(String link) {
        if (link == null || link.isEmpty()) {
            showToast(R.string.msg_empty_data);
            return;
        }

        new ShareCompat.IntentBuilder(this)
                .setType("text/plain")
                .setText(link)
                .setChooserTitle(getString(R.string.select_share_app))
                .startChooser();
    }

    /**
     * Returns early in layouts without R.id.drawerLayout. Otherwise the DrawerLayout is looked up
     * once, cached in mDrawerLayout, and locked closed so that swipes do not open it.
     */
    public void lockSwipeDrawerLayout() {
        if (findViewById(R.id.drawerLayout) == null) {
            return;
        }

        if (mDrawerLayout == null) {
            mDrawerLayout = findViewById(R.id.drawerLayout);
        }

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Counterpart of lockSwipeDrawerLayout that allows swiping again, using the same cached
     * DrawerLayout.
     */
    public void unLockSwipeDrawerLayout() {
        if (findViewById(R.id.drawerLayout) == null) {
            return;
        }

        if (mDrawerLayout == null) {
            mDrawerLayout = findViewById(R.id.drawerLayout);
        }

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    protected void loadImageLogoLeftMenu() {
    }

    /**
     * Loads the config logo into the given view and makes the view visible. Without a config or a
     * logo URL, the view keeps its current image and visibility.
     */
    public void loadImageLogo(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getLogo())) {
            return;
        }

        MyApplication.getInstance().loadImageNoPlaceHolder(BaseActivity.this, imageView, itemAppConfig.getLogo());
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as loadImageLogo, applied to the action-bar logo view found in this activity's
     * layout.
     */
    public void loadImageLogoActionbar() {
        ImageView imageLogoActionbar = findViewById(R.id.imageLogoActionbar);
        if (imageLogoActionbar == null) {
            return;
        }

        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getLogo())) {
            return;
        }

        MyApplication.getInstance().loadImageNoPlaceHolder(BaseActivity.this, imageLogoActionbar, itemAppConfig.getLogo());
        imageLogoActionbar.setVisibility(View.VISIBLE);
    }

    /**
     * Variant for fragments, which pass in their own action-bar logo view.
     */
    public void loadImageLogoActionbarFragment(ImageView imageLogoActionbar) {
        if (imageLogoActionbar == null) {
            return;
        }

        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getLogo())) {
            return;
        }

        MyApplication.getInstance().loadImageNoPlaceHolder(BaseActivity.this, imageLogoActionbar, itemAppConfig.getLogo());
        imageLogoActionbar.setVisibility(View.VISIBLE);
    }

    /**
     * Computes a SHA digest of each signing certificate, Base64-encodes it with default flags
     * (which append a newline) and logs it. Returns the value for the last signature, or null if
     * any step throws, since the exception is swallowed.
     */
    public String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            String packageName = context.getApplicationContext().getPackageName();

            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));
                Loggers.INSTANCE.e("Key Hash =", key);
            }
        } catch (Exception e) {

        }

        return key;
    }

    /**
     * Schedules SplashActivity to launch 300 ms from now through AlarmManager, then ends the
     * process with System.exit(0), so the app starts again from the splash screen. The random
     * request code below 10000, together with FLAG_CANCEL_CURRENT, cancels any earlier matching
     * pending intent before creating this one.
     */
    private void restartApp() {
        Intent restartIntent = new Intent(this, SplashActivity.class);
        PendingIntent intent = PendingIntent.getActivity(this, new Random().nextInt(10000), restartIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 300, intent);
        System.exit(0);
    }

    /**
     * Lets content draw behind a transparent status bar. For the exact MainActivity class, the
     * action bar gets a top margin equal to the status bar height so it sits below the status
     * icons; layout params other than RelativeLayout or LinearLayout are left unchanged.
     */
    public void setFullStatusTransparent() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Exceptions from these window calls are printed, and the method goes on to adjust the
        // action bar.
        try {
            // finally change the color
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        View actionbar = findViewById(R.id.layoutActionbar);
        if (actionbar == null) {
            return;
        }
        // A fully transparent action bar lets the window content show through it.
        setBackgroundColor(actionbar, "#00000000");
        // Margin
        if (this.getClass().getCanonicalName().equals(MainActivity.class.getCanonicalName())) {
            int topMargin = getStatusBarHeight();
            // Actionbar
            if (actionbar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionbar.getLayoutParams();
                layoutParams.topMargin = topMargin;
                actionbar.setLayoutParams(layoutParams);
            } else if (actionbar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionbar.getLayoutParams();
                layoutParams.topMargin = topMargin;
                actionbar.setLayoutParams(layoutParams);
            }
        }
    }

    // Xét màu actionbar
    public void setBackgroundActionbar() {
        View actionbar = findViewById(R.id.layoutActionbar);
        if (actionbar == null) {
            return;
        }
        // The config's header color only decides whether to proceed; the color actually applied to
        // the action bar and status bar is ThemeList.bgActionbar at the current theme position.
        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getBgHeader())) {
            return;
        }
        // Change bg actionbar
        final String bg = ThemeList.bgActionbar[ThemeList.CURRENT_POSITION];
        setBackgroundColor(actionbar, bg);
        setStatusBarColor(bg);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a malformed color string before any
     * flags are changed.
     */
    public void setStatusBarColor(String bgStatusBar) {
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(bgStatusBar));

        try {
            // Dark mode clears only the light-status-bar bit and keeps the other flags. The light
            // branch replaces the whole flag set with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which drops
            // layout flags such as those set by setFullStatusTransparent.
            if (SharedPreferencesManager.isDarkMode(BaseActivity.this)) {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Xét màu actionbar
    public void setBackgroundActionbarFragment(View rootView) {
        // Works on a fragment's root view. Unlike setBackgroundActionbar, it applies the config's
        // header color itself after trimming whitespace, and it leaves the status bar alone.
        if (rootView == null) {
            return;
        }
        View actionbar = rootView.findViewById(R.id.layoutActionbar);
        if (actionbar == null) {
            return;
        }
        ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        if (itemAppConfig == null || MyApplication.getInstance().isEmpty(itemAppConfig.getBgHeader())) {
            return;
        }
        // Change bg actionbar
        setBackgroundColor(actionbar, itemAppConfig.getBgHeader().trim());
    }

    // Xét màu background default
    public void setDefaultBackgroundColorFromFragment(View rootView) {
        // Paints the fragment's R.id.layoutBackground with the current theme's fragment color; a
        // missing root view or background view is ignored.
        if (rootView == null) {
            return;
        }

        View layoutBackground = rootView.findViewById(R.id.layoutBackground);
        if (layoutBackground == null) {
            return;
        }

        setBackgroundColor(layoutBackground, ThemeList.bgFragmentColor[ThemeList.CURRENT_POSITION]);
    }

    /**
     * Loads the drawable only when R.id.imageBgMainNew exists and is an ImageView.
     */
    public void loadBackgroundImageTab(int resId) {
        View imageBgMainNew = findViewById(R.id.imageBgMainNew);
        if (imageBgMainNew instanceof ImageView) {
            MyApplication.getInstance().loadDrawableImage(this, resId, (ImageView) imageBgMainNew);
        }
    }

    /**
     * A null view or an empty color is ignored; a non-empty but malformed color string makes
     * Color.parseColor throw IllegalArgumentException.
     */
    public void setBackgroundColor(View view, String bgColor) {
        if (view == null || MyApplication.getInstance().isEmpty(bgColor)) {
            return;
        }
        view.setBackgroundColor(Color.parseColor(bgColor));
    }

    /**
     * Same rules as setBackgroundColor, applied to the text color.
     */
    public void setTextColor(TextView textView, String bgColor) {
        if (textView == null || MyApplication.getInstance().isEmpty(bgColor)) {
            return;
        }
        textView.setTextColor(Color.parseColor(bgColor));
    }

    /**
     * Shows the channel grid as a bottom sheet, or fetches the channel list first when none is
     * cached. Returns the dialog only when it was shown from the cached list. Returns null when
     * the activity is finishing, when a sheet is already open, when channelSinge picks the first
     * channel directly, and when a fetch was started.
     */
    public Dialog showDialogListChannelMainBottom(boolean cancelable, boolean channelSinge, OnChannelClickListener onChannelClickListener) {
        if (isFinishing() || isDestroyed()) {
            return null;
        }

        if (dialogListChannelMainBottom != null) {
            return null;
        }
        // The field is assigned before the list is checked, so each path that does not show the
        // sheet resets it to null; otherwise later calls would be refused.
        dialogListChannelMainBottom = new MyDialog(this);
        if (dialogListChannelMainBottom.getWindow() != null) {
            dialogListChannelMainBottom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ArrayList<ItemChannel> itemChannelArrayList = DBManager.Companion.getItemChannelList();
        if (itemChannelArrayList != null && (itemChannelArrayList.size() != 0)) {
            // With channelSinge the sheet is skipped and the first channel, at position 0, goes
            // straight to the listener.
            if (channelSinge) {
                if (onChannelClickListener != null) {
                    onChannelClickListener.onClick(itemChannelArrayList.get(0), 0);
                }
                dialogListChannelMainBottom = null;
                return null;
            }

            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.windowAnimations = R.style.DialogAnimationListChannel;
            dialogListChannelMainBottom.getWindow().setAttributes(windowParams);
            dialogListChannelMainBottom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogListChannelMainBottom.setCancelable(cancelable);
            // Touch outside cancels the sheet exactly when the sheet is cancelable.
            dialogListChannelMainBottom.setCanceledOnTouchOutside(cancelable);
            dialogListChannelMainBottom.setContentView(R.layout.layout_list_channel_main_bottom);

            ScreenSize screenSize = new ScreenSize(BaseActivity.this);
            // Full screen width, with the height wrapping the grid.
            dialogListChannelMainBottom.getWindow().setLayout(screenSize.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

            AnimatedRecyclerView recyclerViewPlaylist = dialogListChannelMainBottom.findViewById(R.id.recyclerView);
            View viewSpaceBottom = dialogListChannelMainBottom.findViewById(R.id.viewSpaceBottom);

            // Columns follow the channel count: 1 channel gives 1 column, 2 give 2, and 3 or more
            // give 3. For example, 7 channels form rows of 3, 3 and 1.
            int numberOfColumns = 0;
            int size = itemChannelArrayList.size();
            if (size == 1) {
                numberOfColumns = 1;
            } else if (size == 2) {
                numberOfColumns = 2;
            } else {
                numberOfColumns = 3;
            }

            recyclerViewPlaylist.setLayoutManager(new GridLayoutManager(BaseActivity.this, numberOfColumns));
            recyclerViewPlaylist.setHasFixedSize(true);

            int spacingInPixels = (int) getResources().getDimension(R.dimen.dimen_1);
            // Spacing is the R.dimen.dimen_1 value cut to whole pixels, passed with the column
            // count to SpacesItemDecoration.
            recyclerViewPlaylist.addItemDecoration(new SpacesItemDecoration(spacingInPixels, numberOfColumns));

            ChannelAdapterNew channelAdapter = new ChannelAdapterNew(this, itemChannelArrayList, false);
            channelAdapter.setOnItemClickListener(new ChannelAdapterNew.OnItemClickListener() {
                @Override
                public void onClick(ItemChannel itemChannel, int position) {

                    // The sheet is dismissed first, then the chosen channel and its position go to
                    // the caller's listener.
                    dialogListChannelMainBottom.dismiss();

                    if (onChannelClickListener != null) {
                        onChannelClickListener.onClick(itemChannel, position);
                    }
                }
            });
            // Tapping the space below the grid closes the sheet.
            viewSpaceBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogListChannelMainBottom.dismiss();
                }
            });
            recyclerViewPlaylist.setAdapter(channelAdapter);
            // Clearing the field on every dismiss, including a back press or an outside touch, is
            // what lets the next call open a new sheet.
            dialogListChannelMainBottom.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogListChannelMainBottom = null;
                }
            });
            try {
                dialogListChannelMainBottom.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialogListChannelMainBottom;
        } else {
            // Nothing is shown yet; the field is cleared so the call made after a successful fetch
            // is not refused.
            dialogListChannelMainBottom = null;
            // Get channel list
            ServiceManager.Companion.getChannelList(this, new ServiceManager.OnGetChannelListRequestListener() {
                @Override
                public void onPreRequest(MyHttpRequest myHttpRequest) {
                    // This spinner is the AppUtil loading dialog, not this activity's
                    // loadingDialog.
                    AppUtil.INSTANCE.showLoadingDialog(BaseActivity.this, false, null);
                }

                @Override
                public void onResponse(boolean isSuccess, String message, Integer page, Integer pages, ArrayList<ItemChannel> listItemChannel) {
                    // A response that arrives after the activity is finishing or destroyed is
                    // dropped before any UI work.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // UI work is posted to the main thread, since the response may arrive on
                    // another thread.
                    BaseActivity.this.runOnUiThread(() -> {
                        AppUtil.INSTANCE.hideLoadingDialog();
                        // A failure, a null list or an empty list hides the loader and shows an
                        // error toast instead of the sheet.
                        if (!isSuccess || listItemChannel == null || listItemChannel.isEmpty()) {
                            AppUtil.INSTANCE.showToast(BaseActivity.this, "Không kết nối được đến server. Vui lòng thử lại");
                            return;
                        }
                        // Retries with the same arguments, which reads
                        // DBManager.Companion.getItemChannelList() again; if that list is still
                        // null or empty, another request is started.
                        BaseActivity.this.showDialogListChannelMainBottom(cancelable, channelSinge, onChannelClickListener);
                    });
                }
            });
        }
        return null;
    }

    /**
     * Watches global layout changes of the content view's first child and reports keyboard
     * visibility to the listener once per change of state. The keyboard counts as shown when the
     * root view's height minus the visible frame height is at least 148 dp, for example 444 px at
     * density 3.0.
     */
    public void setOnKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int defaultKeyboardHeightDP = 100;
            // Threshold of 100 + 48 = 148 dp, converted to pixels on each layout pass using the
            // current display metrics.
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();

            // Last reported state. It starts false, so no callback fires until the keyboard first
            // appears.
            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                boolean isShown = (parentView.getRootView().getHeight() - (rect.bottom - rect.top)) >= estimatedKeyboardHeight;

                // Layout passes that do not change the state are ignored, so the listener sees
                // only transitions.
                if (isShown == alreadyOpen) {
                    Loggers.INSTANCE.e("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    /**
     * Only a value of true does anything. The like is logged to the server when the item is not
     * yet stored locally, and SharedPreferencesManager.addLikeNews is called either way.
     */
    public void addLikeNews(ItemNews itemNews, boolean value) {
        if (value) {
            if (!SharedPreferencesManager.existLikeNews(BaseActivity.this, itemNews)) {
                // Ghi log like
                ServiceUtil.addLike(BaseActivity.this, itemNews.getId());
            }
            SharedPreferencesManager.addLikeNews(BaseActivity.this, itemNews);
        }
    }

    public void addSavedNews(String id, boolean value) {
        addSavedNewsToDB(id, value, Constant.SCREEN_TYPE_SAVED_NEWS_LIST);
    }

    public void addViewedNews(String id, boolean value) {
        addSavedNewsToDB(id, value, Constant.SCREEN_TYPE_VIEWED_NEWS_LIST);
    }

    /**
     * type picks the saved list or the viewed list (Constant.SCREEN_TYPE_SAVED_NEWS_LIST or
     * SCREEN_TYPE_VIEWED_NEWS_LIST); true adds the id to that list and false removes it.
     */
    public void addSavedNewsToDB(String id, boolean value, int type) {
        if (value) {
            SharedPreferencesManager.addSavedNews(BaseActivity.this, id, type);
        } else {
            SharedPreferencesManager.removeSavedNews(BaseActivity.this, id, type);
        }
    }

    /**
     * Callback for setOnKeyboardVisibilityListener, given true when the keyboard opens and false
     * when it closes.
     */
    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private void showRestartDialog() {
    }

}
