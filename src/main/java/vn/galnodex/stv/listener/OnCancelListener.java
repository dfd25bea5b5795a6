package vn.galnodex.stv.listener;

/**
 * Told when the loading dialog is cancelled (true when the user cancelled it).
 */
public interface OnCancelListener {
    void onCancel(boolean isCancel);
}
