package vn.galnodex.stv.listener;

/**
 * Told when a dialog fragment (search, category, setting, login) shows and goes away.
 */
public interface OnDialogListener {
    default void onShow() {
    }

    default void onDismiss() {
    }
}
