package vn.galnodex.stv.util;

import android.content.Context;

/**
 * The screen's size in pixels (getWidth, getHeight), read when built; the work is
 * vn.galnodex.istudio.util.ScreenSize's.
 */
public class ScreenSize extends vn.galnodex.istudio.util.ScreenSize {
    public ScreenSize(Context context) {
        super(context);
    }
}
