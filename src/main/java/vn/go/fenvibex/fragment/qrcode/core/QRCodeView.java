package vn.go.fenvibex.fragment.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * A QR code scanner view: it reads the QR code in the camera frames it is given (the camera hands
 * each preview frame to onPreviewFrame) with zxing and tells its delegate the text, once per spot:
 * after a result it stops spotting until startSpot is called again. Over the picture it shows a
 * ScanBoxView. It also tells the delegate when the picture turns dark or light again.
 * <p>
 * startCamera opens the camera for this view; without the camera permission it reports
 * onScanQRCodeOpenCameraError. Frames given while the camera is closed or the view is not spotting
 * are ignored. The delegate is called on the main thread.
 */
public class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result, Bitmap bitmap);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /**
     * The mean brightness (0-255) of a frame under which the picture counts as dark.
     */
    public static final int DARK_THRESHOLD = 60;

    private final ScanBoxView scanBoxView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private volatile boolean cameraOpen;
    private volatile boolean spotting;
    private Boolean dark;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public void startCamera() {
        if (cameraOpen) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            mainHandler.post(() -> {
                if (delegate != null) {
                    delegate.onScanQRCodeOpenCameraError();
                }
            });
            return;
        }
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
        dark = null;
    }

    /**
     * Starts looking for a code in the next frames, opening the camera first if needed.
     */
    public void startSpot() {
        startCamera();
        spotting = cameraOpen;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void showScanRect() {
        scanBoxView.setShowRect(true);
    }

    public void hiddenScanRect() {
        scanBoxView.setShowRect(false);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A camera preview frame: data in NV21 / YUV420 (its first width x height bytes the brightness
     * of each pixel).
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!cameraOpen || data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return;
        }
        checkBrightness(data, width, height);
        if (!spotting) {
            return;
        }
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        decode(source, null, data, width, height);
    }

    /**
     * A camera frame already turned into a picture.
     */
    public void onPreviewFrame(Bitmap frame) {
        if (!cameraOpen || frame == null || frame.getWidth() <= 0 || frame.getHeight() <= 0) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            luminance[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
        }
        checkBrightness(luminance, width, height);
        if (!spotting) {
            return;
        }
        decode(new RGBLuminanceSource(width, height, pixels), frame, null, width, height);
    }

    private void decode(LuminanceSource source, Bitmap frame, byte[] yuv, int width, int height) {
        Result result;
        synchronized (reader) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (Exception e) {
                result = null;
            } finally {
                reader.reset();
            }
        }
        if (result == null || !spotting) {
            return;
        }
        spotting = false;
        final String text = result.getText();
        final Bitmap bitmap = frame != null ? frame : grayBitmap(yuv, width, height);
        deliver(() -> {
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(text, bitmap);
            }
        });
    }

    private void checkBrightness(byte[] luminance, int width, int height) {
        int count = width * height;
        int step = Math.max(1, count / 1000);
        long sum = 0;
        int samples = 0;
        for (int i = 0; i < count; i += step) {
            sum += luminance[i] & 0xff;
            samples++;
        }
        final boolean isDark = samples > 0 && sum / samples < DARK_THRESHOLD;
        if (dark != null && dark == isDark) {
            return;
        }
        boolean first = dark == null;
        dark = isDark;
        if (first && !isDark) {
            return;
        }
        deliver(() -> {
            if (delegate != null) {
                delegate.onCameraAmbientBrightnessChanged(isDark);
            }
        });
    }

    private void deliver(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static Bitmap grayBitmap(byte[] luminance, int width, int height) {
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            int y = luminance[i] & 0xff;
            colors[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }
}
