package vn.galnodex.stv.swipebacklayout;

/**
 * The app's name for vn.galnodex.istudio.swipebacklayout.Utils (convertActivityToTranslucent,
 * convertActivityFromTranslucent).
 */
public class Utils extends vn.galnodex.istudio.swipebacklayout.Utils {
    private Utils() {
    }
}
