package vn.galnodex.istudio.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, read when built (after a rotation, build a new one). Java, so
 * callers may read getWidth() or width alike.
 */
public class ScreenSize {
    private final int width;
    private final int height;

    public ScreenSize(Context context) {
        DisplayMetrics metrics = context == null ? null : context.getResources().getDisplayMetrics();
        width = metrics == null ? 0 : metrics.widthPixels;
        height = metrics == null ? 0 : metrics.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
