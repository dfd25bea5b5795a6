package vn.galnodex.stv.util;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The app's plain dialog; callers set its window, content view and listeners themselves.
 */
public class MyDialog extends Dialog {
    public MyDialog(@NonNull Context context) {
        super(context);
    }
}
