/*
 * Acts as the app's Application class and a shared helper. On start it captures the application
 * context, raises Glide's memory category and sets up Fresco with a capped disk cache and a
 * trimmable registry that onTrimMemory later drives. The rest is per-instance settings (app id,
 * secret key, base URL, screen size, FCM flag), a lazily built DataManager, a cached version code
 * and a set of Glide loaders that put images into views, layout backgrounds or listener callbacks.
 * Helpers that read the static context, such as isNetworkConnect, need onCreate to have run first.
 */
package vn.galnodex.stv.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import vn.galnodex.stv.R;
import vn.galnodex.stv.util.FrescoMemoryTrimmableRegistry;
import vn.galnodex.stv.util.ScreenSize;

public class MyApplication extends MultiDexApplication {
    /**
     * Set in onCreate from the application context and null until then, so getContext returns null
     * before startup.
     */
    private static Context sContext;

    /**
     * Built by the static initializer and returned by getInstance; onCreate never assigns it.
     * clearDataManager nulls it, so the next getInstance builds a new object whose fields start
     * from their defaults again.
     */
    private static MyApplication sInstance = new MyApplication();
    private DataManager dataManager;
    private String appId = "YOUR_APP_ID";
    private String secretKey;
    private ScreenSize screenSize;
    private boolean isSendingFcm = false;
    private String baseApiUrl = "";
    /**
     * The same registry object is handed to Fresco in initFresco and signalled in onTrimMemory,
     * which is how trim requests reach Fresco's caches.
     */
    private final FrescoMemoryTrimmableRegistry frescoMemoryTrimmableRegistry = new FrescoMemoryTrimmableRegistry();
    /**
     * Zero means the value has not been read yet; getVersionCode caches any positive value here.
     */
    private int versionCode = 0;

    /**
     * Falls back to appId while no secret key is set, for example before setSecretKey or after
     * setSecretKey(null).
     */
    public String getSecretKey() {
        if (secretKey == null) {
            return appId;
        }
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getBaseApiUrl() {
        return baseApiUrl;
    }

    public void setBaseApiUrl(String baseApiUrl) {
        this.baseApiUrl = baseApiUrl;
    }

    public void setScreenSize(ScreenSize screenSize) {
        this.screenSize = screenSize;
    }

    public ScreenSize getScreenSize() {
        return screenSize;
    }

    public void setSendingFcm(boolean sendingFcm) {
        isSendingFcm = sendingFcm;
    }

    public boolean isSendingFcm() {
        return isSendingFcm;
    }

    public MyApplication() {
        super();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Rebuilds only when sInstance is null, which happens after clearDataManager; the lock keeps
     * two threads from each creating an instance at that point.
     */
    public static MyApplication getInstance() {
        if (sInstance == null) {
            synchronized (MyApplication.class) {
                if (sInstance == null) {
                    sInstance = new MyApplication();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the other setup steps so that getContext returns a non-null context for
        // any code that runs after startup.
        sContext = getApplicationContext();
        // HIGH lets Glide's memory cache and bitmap pool grow to 1.5 times their default size.
        Glide.get(getApplicationContext()).setMemoryCategory(MemoryCategory.HIGH);
        initFresco();
        initSSL();
    }

    private void initFresco() {
        // Disk cache caps are in bytes: 30 * 1024 * 1024 = 31,457,280 (30 MiB) normally, dropping
        // to 20 MiB and then 10 MiB as device storage runs low.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(this)
                .setMaxCacheSize(30 * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(20 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(10 * 1024 * 1024)
                .build();

        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which drops alpha. A
        // 1000x1000 image then takes about 2 MB instead of 4 MB. Downsampling and network resizing
        // shrink the decoded size further.
        ImagePipelineConfig config = ImagePipelineConfig
                .newBuilder(this)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setMemoryTrimmableRegistry(frescoMemoryTrimmableRegistry)
                .build();

        // Fresco must be initialised before any SimpleDraweeView is inflated or the drawee
        // overload of loadImage is called.
        Fresco.initialize(this, config);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The three running levels mean the app is in the foreground under pressure: Fresco trims
        // as near the heap limit and the whole pipeline cache is cleared. UI hidden trims as
        // backgrounded. The background levels use the low-severity background trim. Any other
        // level is only logged.
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_RUNNING_CRITICAL:
                frescoMemoryTrimmableRegistry.trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
                clearMemoryCaches();
                Loggers.INSTANCE.e("onTrimMemory", "OnCloseToDalvikHeapLimit - level = " + level);
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                frescoMemoryTrimmableRegistry.trim(MemoryTrimType.OnAppBackgrounded);
                Loggers.INSTANCE.e("onTrimMemory", "OnAppBackgrounded - level = " + level);
                break;
            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_MODERATE:
            case TRIM_MEMORY_COMPLETE:
                frescoMemoryTrimmableRegistry.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackgroundLowSeverity);
                Loggers.INSTANCE.e("onTrimMemory", "OnSystemLowMemoryWhileAppInBackground - level = " + level);
                break;
            default:
                Loggers.INSTANCE.e("onTrimMemory", "default - level = " + level);
                break;
        }
    }

    private void clearMemoryCaches() {
        // clearCaches empties both Fresco's memory and disk caches, so every image is fetched
        // again afterwards; Glide's caches are not touched here.
        Fresco.getImagePipeline().clearCaches();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before any class stored in them can be loaded, which is why
        // it runs in attachBaseContext ahead of onCreate.
        MultiDex.install(this);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Reads sContext, so it needs onCreate to have run. It reports connected when the
     * ConnectivityManager service is unavailable. Otherwise it returns true only if an active
     * network exists and is connected.
     */
    public boolean isNetworkConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return true;
        }

        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    public boolean isEmpty(String value) {
        // Whitespace-only counts as empty: "  " gives true, " a " gives false.
        return value == null || value.trim().isEmpty();
    }

    /**
     * Loads the resource asynchronously and sets it as the layout's background once ready. If the
     * load fails, the layout keeps its previous background.
     */
    public void loadDrawableLayout(Context context, int resource, final RelativeLayout layout) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.NORMAL);

        Glide.with(context)
                .load(resource)
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        layout.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    /**
     * Same flow as the resource overload, but the drawable comes from a URL.
     */
    public void loadDrawableLayout(Context context, String url, final RelativeLayout layout) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.NORMAL);

        Glide.with(context).load(url).apply(options).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                layout.setBackground(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Glide ties the request to the ImageView, so a later load into the same view cancels this
     * one.
     */
    public void loadDrawableImage(Context context, int resource, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(resource)
                .apply(options)
                .into(imageView);
    }

    public void loadImageDrawable(Context context, ImageView imageView, int resource) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(resource)
                .apply(options)
                .into(imageView);
    }

    /**
     * IMMEDIATE is Glide's highest priority. img_loading shows while loading and also on failure,
     * including when the url is null.
     */
    public void loadImage(Context context, final ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * When rounded is false this falls back to the plain loader; otherwise the image is
     * center-cropped and given rounded corners with a radius of 7 pixels.
     */
    public void loadImage(Context context, final ImageView imageView, String url, boolean rounded) {
        if (!rounded)
            loadImage(context, imageView, url);
        else {
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(7))
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading);

            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Without a placeholder or error drawable, the view shows nothing while loading and stays
     * empty if the load fails.
     */
    public void loadImageNoPlaceHolder(Context context, final ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.IMMEDIATE);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * The caller's drawable serves as both placeholder and error image, at NORMAL priority.
     */
    public void loadImage(Context context, final ImageView imageView, String url, int placeHolderId) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolderId)
                .error(placeHolderId)
                .priority(Priority.NORMAL);

        Glide.with(context)
                .load(url)
                .apply(options).into(imageView);
    }

    public void loadImageCircle(Context context, final ImageView imageView, String url, int placeHolderId, boolean isCircle) {
        // When isCircle is false it defers to the placeholder loader; otherwise CircleCrop cuts a
        // circle sized to the image's shorter side.
        if (!isCircle) {
            loadImage(context, imageView, url, placeHolderId);
        } else {
            RequestOptions options = new RequestOptions()
                    .transform(new CircleCrop())
                    .placeholder(placeHolderId)
                    .error(placeHolderId)
                    .priority(Priority.NORMAL);

            Glide.with(context)
                    .load(url)
                    .apply(options).into(imageView);
        }
    }

    /**
     * The listener gets the drawable on success and null when Glide clears the target. A failed
     * load reaches neither callback, because CustomTarget's default onLoadFailed does nothing. A
     * null listener is accepted.
     */
    public void loadDrawableId(Context context, int resource, final OnLoadImageListener onLoadImageListener) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(resource)
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (onLoadImageListener != null) {
                            onLoadImageListener.onResourceReady(resource);
                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (onLoadImageListener != null) {
                            onLoadImageListener.onResourceReady(null);
                        }
                    }
                });
    }

    /**
     * The placeholder and error drawables are never passed to the listener, since a target with no
     * view only receives them through onLoadStarted and onLoadFailed, which are not overridden
     * here.
     */
    public void loadImageListener(Context context, String url, final OnLoadImageListener onLoadImageListener) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading)
                .priority(Priority.NORMAL);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (onLoadImageListener != null) {
                            onLoadImageListener.onResourceReady(resource);
                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (onLoadImageListener != null) {
                            onLoadImageListener.onResourceReady(null);
                        }
                    }
                });
    }

    /**
     * Decodes to a Bitmap. Unlike the drawable listeners, a failure also reports null, so the
     * listener can receive null once on failure and again when the target is cleared.
     */
    public void loadImageBitmapListener(Context context, String url, final OnLoadImageBitmapListener onLoadImageBitmapListener) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (onLoadImageBitmapListener != null) {
                            onLoadImageBitmapListener.onResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (onLoadImageBitmapListener != null) {
                            onLoadImageBitmapListener.onResourceReady(null);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (onLoadImageBitmapListener != null) {
                            onLoadImageBitmapListener.onResourceReady(null);
                        }
                        super.onLoadFailed(errorDrawable);
                    }
                });

    }

    public void loadImage(Context context, SimpleDraweeView imageView, String url) {
        // A null or blank url returns early, leaving whatever the view already shows; otherwise
        // Fresco loads the parsed URI.
        if (isEmpty(url)) {
            return;
        }

        imageView.setImageURI(Uri.parse(url));
    }

    public interface OnLoadImageListener {
        void onResourceReady(Drawable resource);
    }

    public interface OnLoadImageBitmapListener {
        void onResourceReady(Bitmap resource);
    }

    /**
     * A failed lookup leaves 0, which is not cached, so the next call asks PackageManager again.
     * The context argument is used only while nothing is cached.
     */
    public int getVersionCode(Context context) {
        if (versionCode > 0) return versionCode;

        versionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pInfo == null) return versionCode;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public DataManager getDataManager() {
        // Created lazily on first use; after clearDataManager this builds a new, empty
        // DataManager.
        if (dataManager == null) {
            dataManager = new DataManager();
        }

        return dataManager;
    }

    public void clearDataManager() {
        // Nulling the static field makes getInstance build a fresh object next time. Dropping this
        // object's DataManager means its own getDataManager also creates a new one.
        MyApplication.sInstance = null;
        dataManager = null;
    }

    public float convertDpToPixel(Context mContext, int number) {
        // Converting dp to px multiplies number by the display density: 16 dp on a density-2.0
        // screen gives 32.0, not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, number,
                mContext.getResources().getDisplayMetrics());
    }

    private void initSSL() {
    }

}
