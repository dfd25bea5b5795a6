package vn.galnodex.istudio.theme;

import vn.galnodex.istudio.R;

/**
 * The module's theme, laid out like the app's ThemeList: every array has one entry per theme
 * position (0 to 3), read through setCurrentColor / setCurrentRes at CURRENT_POSITION. Colours are
 * "#RRGGBB" or "#AARRGGBB".
 */
public class ThemeListTT {
    public static int LIGHT_POSITION = 0;
    public static int DARK_POSITION = 3;
    public static int CURRENT_POSITION = LIGHT_POSITION;

    /**
     * Defaults of the tab host (GeneralActivityV4.showMain) when the caller names none.
     */
    public static boolean IS_SHOW_ACTION_BAR_TAB_MAIN = true;
    public static boolean IS_LIGHT_TEXT_STATUS_MAIN = true;

    /**
     * The sign-in screens' background image URL; null keeps their drawable.
     */
    public static String imageBgLogin = null;

    public static String colorTextTitleDialog = "#2CC594";

    public static String[] text1 = {"#000000", "#000000", "#000000", "#FFFFFF"};

    public static String[] text2 = {"#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF"};

    public static String[] text3 = {"#E6FFFFFF", "#E6FFFFFF", "#E6FFFFFF", "#B3FFFFFF"};

    public static int[] backgroundButtonConfirm = {R.drawable.bg_button_confirm_tt,
            R.drawable.bg_button_confirm_tt, R.drawable.bg_button_confirm_tt,
            R.drawable.bg_button_confirm_tt};

    public static String setCurrentColor(String[] colors) {
        return colors[CURRENT_POSITION];
    }

    public static int setCurrentRes(int[] res) {
        return res[CURRENT_POSITION];
    }
}
