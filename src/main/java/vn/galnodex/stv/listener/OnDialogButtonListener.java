package vn.galnodex.stv.listener;

/**
 * Buttons of the app's two-button dialogs (BaseActivity.showDialog, AppUtil.showDialog).
 */
public interface OnDialogButtonListener {
    void onLeftButtonClick();

    void onRightButtonClick();

    default void onDismiss() {
    }
}
