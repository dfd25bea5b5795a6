/*
 * Holds the app's per-theme palette as public static parallel arrays. Every array has exactly four
 * entries, and the value for theme position p is element p of each one. String arrays hold color
 * strings in #RRGGBB form or, with eight hex digits, in Android's #AARRGGBB form; int arrays hold
 * resource IDs from R.drawable, R.mipmap or R.color. CURRENT_POSITION is the single shared
 * selector, and since no field is final, reassigning it or writing into any array changes the
 * palette for all code in the process. Most arrays repeat one value at all four positions.
 */
package vn.galnodex.stv.theme;

import vn.galnodex.stv.R;

public class ThemeList {
    /**
     * Only positions 0 and 3 have named constants, though positions 1 and 2 have entries in every
     * array. Any position used must stay below 4, the length of each array, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int LIGHT_POSITION = 0;
    public static int DARK_POSITION = 3;
    /**
     * Starts at 3, so until it is reassigned the selected entries are the last ones:
     * textTabMainSelected[3] is "#EE1822" and bgItemSchedule[3] is
     * R.drawable.bg_item_schedule_dark.
     */
    public static int CURRENT_POSITION = DARK_POSITION;

    /**
     * Holds the same four values in the same order as textTabMainSelected, textTabNewsSelected and
     * textListDateSelected. A position's accent stays consistent only if all four arrays are
     * edited together.
     */
    public static String[] bgRadioPickTheme = {"#12045C", "#6A9531", "#10ABCF", "#EE1822"};

    /**
     * One drawable per position; imageBgTabNews and imageBgTabPerson list the same four resources
     * in the same order.
     */
    public static int[] imageBgMain = {R.drawable.bg_main, R.drawable.bg_main_orange, R.drawable.bg_main_blue
            , R.drawable.bg_main_red};

    public static int[] imageBgTabNews = {R.drawable.bg_main, R.drawable.bg_main_orange, R.drawable.bg_main_blue
            , R.drawable.bg_main_red};

    //region Global

    public static String[] bgColor = {"#00000000", "#00000000", "#00000000", "#00000000"};

    /**
     * The same value as bgDividerListview, at every position.
     */
    public static String[] bgFragmentColor = {"#ebebeb", "#ebebeb", "#ebebeb", "#ebebeb"};

    public static String[] bgItemGrid = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    public static String[] bgItemList = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    public static String[] bgItemListBox = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    /**
     * Eight hex digits put the alpha byte first, so "#00000000" is fully transparent. bgColor,
     * bgSlide, bgTabNews, bgFooterInfo and bgLayoutListDate use the same value.
     */
    public static String[] bgItemTransparent = {"#00000000", "#00000000", "#00000000", "#00000000"};

    public static String[] bgItemHorizontal = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    public static String[] bgItemHorizontalBox = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    public static String[] bgItemHorizontalVertical = {"#000000", "#000000", "#000000", "#000000"};

    /**
     * Mixes resource types: positions 0 to 2 point at an R.drawable and position 3 at
     * R.color.transparent. Code that applies this array must therefore accept a color resource as
     * well as a drawable.
     */
    public static int[] bgItemLineListBox = {R.drawable.down_shadows, R.drawable.down_shadows,
            R.drawable.down_shadows, R.color.transparent};

    public static String[] bgActionbar = {"#cd0001", "#cd0001", "#cd0001", "#cd0001"};

    public static String[] bgNotificationActionbar = {"#ededed", "#ededed", "#ededed", "#ededed"};

    public static String[] textActionbarTitle = {"#000000", "#000000", "#000000", "#000000"};

    /**
     * This array and the three actionbar icon arrays after it use one _dark mipmap at all four
     * positions, so these icons do not change with the theme.
     */
    public static int[] iconAcionbarCast = {R.mipmap.ic_actionbar_cast_dark, R.mipmap.ic_actionbar_cast_dark,
            R.mipmap.ic_actionbar_cast_dark, R.mipmap.ic_actionbar_cast_dark};

    public static int[] iconAcionbarNotify = {R.mipmap.ic_actionbar_notify_dark, R.mipmap.ic_actionbar_notify_dark,
            R.mipmap.ic_actionbar_notify_dark, R.mipmap.ic_actionbar_notify_dark};

    public static int[] iconAcionbarSearch = {R.mipmap.ic_actionbar_search_dark, R.mipmap.ic_actionbar_search_dark,
            R.mipmap.ic_actionbar_search_dark, R.mipmap.ic_actionbar_search_dark};

    public static int[] iconAcionbarUser = {R.mipmap.ic_actionbar_user_dark, R.mipmap.ic_actionbar_user_dark,
            R.mipmap.ic_actionbar_user_dark, R.mipmap.ic_actionbar_user_dark};

    /**
     * Shares "#000000" at every position with textActionbarTitle, textTabNews and the item title
     * arrays.
     */
    public static String[] textTabHomeHeaderCategory = {"#000000", "#000000", "#000000", "#000000"};
//endregion

    //region Tab home

    public static String[] textSlideTitle = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    public static String[] bgSlide = {"#00000000", "#00000000", "#00000000", "#00000000"};
    //endregion

    //region Tab main
    public static String[] bgTabMain = {"#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF"};

    public static String[] textTabMain = {"#999999", "#999999", "#999999", "#999999"};

    /**
     * Selected tab text takes the position's accent from the bgRadioPickTheme set, while
     * textTabMain keeps one value at every position.
     */
    public static String[] textTabMainSelected = {"#12045C", "#6A9531", "#10ABCF", "#EE1822"};

    //endregion

    //region Tab news
    public static String[] bgTabNews = {"#00000000", "#00000000", "#00000000", "#00000000"};

    public static String[] textTabNews = {"#000000", "#000000", "#000000", "#000000"};

    /**
     * Another copy of the bgRadioPickTheme accent set; keep it in step with that array.
     */
    public static String[] textTabNewsSelected = {"#12045C", "#6A9531", "#10ABCF", "#EE1822"};
    //endregion

    //region TabNewsInVideoAudio
    public static String[] bgTabNewsInVideoAudio = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    public static String[] textTabNewsInVideoAudio = {"#9F9E9E", "#9F9E9E", "#9F9E9E", "#9F9E9E"};

    /**
     * Does not follow the bgRadioPickTheme accents. Its entries equal textItemCategory's shifted
     * one position earlier, with positions 2 and 3 both "#EE1822".
     */
    public static String[] textTabNewsInVideoAudioSelected = {"#FF6401", "#008CFF", "#EE1822", "#EE1822"};

    public static String[] textItemTitle = {"#000000", "#000000", "#000000", "#000000"};

    /**
     * Position 0 is "#247938", the value textCalendarSchedule uses at all four positions;
     * positions 1 to 3 repeat entries of textTabNewsInVideoAudioSelected.
     */
    public static String[] textItemCategory = {"#247938", "#FF6401", "#008CFF", "#EE1822"};

    public static String[] textItemHorizontalTitle = {"#000000", "#000000", "#000000", "#000000"};

    public static String[] textItemHorizontalVerticalTitle = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    /**
     * Only position 3, DARK_POSITION, differs ("#a3a3a3"), so descriptions change color only when
     * CURRENT_POSITION is 3.
     */
    public static String[] textItemDescription = {"#3d3d3d", "#3d3d3d", "#3d3d3d", "#a3a3a3"};

    //endregion


    //region FooterInfo
    public static String[] bgFooterInfo = {"#00000000", "#00000000", "#00000000", "#00000000"};

    public static String[] textFooterInfo = {"#9a9a9a", "#9a9a9a", "#9a9a9a", "#9a9a9a"};
    //endregion

    //region SliderLayout
    public static String[] bgLayoutChannel = {"#1A1A1A", "#1A1A1A", "#1A1A1A", "#1A1A1A"};
    //endregion

    //region ListProgramItem
    public static int[] iconArrowSchedule = {R.mipmap.ic_calendar, R.mipmap.ic_calendar, R.mipmap.ic_calendar
            , R.mipmap.ic_calendar};

    /**
     * The value is fixed at every position and does not follow the accent set used by
     * textListDateSelected.
     */
    public static String[] textCalendarSchedule = {"#247938", "#247938", "#247938", "#247938"};

    public static String[] bgDividerItemSchedule = {"#c9c9ca", "#c9c9ca", "#c9c9ca", "#c9c9ca"};

    /**
     * This array and the three badge arrays after it switch to a _dark drawable only at position
     * 3; positions 0 to 2 share the base drawable.
     */
    public static int[] bgItemSchedule = {R.drawable.bg_item_schedule, R.drawable.bg_item_schedule,
            R.drawable.bg_item_schedule, R.drawable.bg_item_schedule_dark};

    public static int[] bgTextScheduleLive = {R.drawable.bg_text_schedule_live,
            R.drawable.bg_text_schedule_live, R.drawable.bg_text_schedule_live,
            R.drawable.bg_text_schedule_live_dark};

    public static int[] bgTextScheduleReplay = {R.drawable.bg_text_schedule_replay,
            R.drawable.bg_text_schedule_replay, R.drawable.bg_text_schedule_replay,
            R.drawable.bg_text_schedule_replay_dark};

    public static int[] bgTextScheduleWatching = {R.drawable.bg_text_schedule_watching,
            R.drawable.bg_text_schedule_watching, R.drawable.bg_text_schedule_watching,
            R.drawable.bg_text_schedule_watching_dark};

    public static String[] textScheduleFrame = {"#535353", "#535353", "#535353", "#535353"};

    public static String[] textScheduleProgram = {"#535353", "#535353", "#535353", "#535353"};

    public static String[] textScheduleDescription = {"#535353", "#535353", "#535353", "#535353"};
    //endregion

    //region ListDate
    public static String[] bgLayoutListDate = {"#00000000", "#00000000", "#00000000", "#00000000"};

    /**
     * Unselected dates keep one value, while textListDateSelected takes the position's accent.
     */
    public static String[] textListDate = {"#A8A8A8", "#A8A8A8", "#A8A8A8", "#A8A8A8"};

    public static String[] textListDateSelected = {"#12045C", "#6A9531", "#10ABCF", "#EE1822"};

    /**
     * Like the schedule badges, this switches to its _dark drawable only at position 3.
     */
    public static int[] bgScheduleDate = {R.drawable.bg_schedule_date,
            R.drawable.bg_schedule_date, R.drawable.bg_schedule_date,
            R.drawable.bg_schedule_date_dark};
    //endregion

    //region LeftMenu
    public static String[] bgLeftMenuDivider = {"#717171", "#717171", "#717171", "#717171"};

    /**
     * Positions 0 and 1 share "#f9f9f9" and positions 2 and 3 share "#d9d9d9". This is the only
     * array whose entries change between positions 1 and 2 while matching at positions 2 and 3.
     */
    public static String[] bgLeftMenuContent = {"#f9f9f9", "#f9f9f9", "#d9d9d9", "#d9d9d9"};

    public static String[] textLeftMenuHeader = {"#000000", "#000000", "#000000", "#000000"};

    public static String[] textLeftMenuItem = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};


    /**
     * Only this left-menu icon array switches at position 3; each icon array after it repeats one
     * resource at all four positions.
     */
    public static int[] iconLeftMenuItemDarkMode = {R.mipmap.ic_setting_dark_mode,
            R.mipmap.ic_setting_dark_mode, R.mipmap.ic_setting_dark_mode,
            R.mipmap.ic_setting_dark_mode_dark};

    public static int[] iconLeftMenuItemTheme = {R.mipmap.ic_setting_theme,
            R.mipmap.ic_setting_theme, R.mipmap.ic_setting_theme,
            R.mipmap.ic_setting_theme};

    public static int[] iconLeftMenuItemBackgroundRadio = {R.mipmap.ic_setting_background_radio,
            R.mipmap.ic_setting_background_radio, R.mipmap.ic_setting_background_radio,
            R.mipmap.ic_setting_background_radio};

    public static int[] iconLeftMenuItemPinPlayerTabHome = {R.mipmap.ic_setting_pin_player,
            R.mipmap.ic_setting_pin_player, R.mipmap.ic_setting_pin_player,
            R.mipmap.ic_setting_pin_player};

    public static int[] iconLeftMenuItemShareApp = {R.mipmap.ic_setting_share_app,
            R.mipmap.ic_setting_share_app, R.mipmap.ic_setting_share_app,
            R.mipmap.ic_setting_share_app};

    public static int[] iconLeftMenuItemComment = {R.mipmap.ic_setting_comment,
            R.mipmap.ic_setting_comment, R.mipmap.ic_setting_comment,
            R.mipmap.ic_setting_comment};

    public static int[] iconLeftMenuItemSavedNews = {R.mipmap.ic_setting_saved_news,
            R.mipmap.ic_setting_saved_news, R.mipmap.ic_setting_saved_news,
            R.mipmap.ic_setting_saved_news};

    public static int[] iconLeftMenuItemViewedNews = {R.mipmap.ic_setting_viewed_news,
            R.mipmap.ic_setting_viewed_news, R.mipmap.ic_setting_viewed_news,
            R.mipmap.ic_setting_viewed_news};

    public static int[] iconLeftMenuItemReceiveNotification = {R.mipmap.ic_setting_receive_notification,
            R.mipmap.ic_setting_receive_notification, R.mipmap.ic_setting_receive_notification,
            R.mipmap.ic_setting_receive_notification};
    //endregion

    //region DetailNews
    public static String[] bgDetailNews = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    public static String[] textDetailNewsOtherNewsTitle = {"#000000", "#000000", "#000000", "#000000"};

    public static String[] textDetailNewsTitle = {"#000000", "#000000", "#000000", "#000000"};

    public static int[] iconCommentAvatar = {R.mipmap.ic_comment_avatar_dark,
            R.mipmap.ic_comment_avatar_dark, R.mipmap.ic_comment_avatar_dark,
            R.mipmap.ic_comment_avatar_dark};

    /**
     * Differs from bgLayoutCommentBottomVideo, which repeats bgDetailVideo's value instead.
     */
    public static String[] bgLayoutCommentBottomNews = {"#e5e5e5", "#e5e5e5", "#e5e5e5", "#e5e5e5"};
    //endregion

    //region DetailVideo
    public static String[] bgLayoutCommentBottomVideo = {"#0d0d0d", "#0d0d0d", "#0d0d0d", "#0d0d0d"};

    /**
     * Same value as bgLayoutCommentBottomVideo at every position.
     */
    public static String[] bgDetailVideo = {"#0d0d0d", "#0d0d0d", "#0d0d0d", "#0d0d0d"};

    public static String[] textDetailVideoTitle = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};
    //endregion

    //region AbstractFragmentDialog
    public static String[] bgFragmentDialogRoot = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    public static String[] textFragmentDialogTitle = {"#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a"};
    //endregion

    //region Comment
    public static String[] bgCommentEditForm = {"#f4f4f4", "#f4f4f4", "#f4f4f4", "#f4f4f4"};

    public static String[] textCommentButtonSend = {"#808080", "#808080", "#808080", "#808080"};

    public static String[] bgCommentList = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};

    /**
     * Position 3 uses "#808080", the value of textCommentButtonSend, while positions 0 to 2 use
     * "#000000".
     */
    public static String[] textCommentFullName = {"#000000", "#000000", "#000000", "#808080"};

    public static String[] textCommentMesseage = {"#151515", "#151515", "#151515", "#151515"};

    public static String[] textCommentReply = {"#303030", "#303030", "#303030", "#303030"};

    public static String[] textCommentTime = {"#414141", "#414141", "#414141", "#414141"};

    public static String[] textCommentViewMore = {"#06003c", "#06003c", "#06003c", "#06003c"};
    //endregion

    //region TabPerson / TabUtility Background
    public static int[] imageBgTabPerson = {R.drawable.bg_main, R.drawable.bg_main_orange, R.drawable.bg_main_blue
            , R.drawable.bg_main_red};

    /**
     * Unlike imageBgTabPerson just above, which follows imageBgMain's four drawables, this repeats
     * R.drawable.img_menu at every position.
     */
    public static int[] imageBgTabUtility = {R.drawable.img_menu, R.drawable.img_menu, R.drawable.img_menu
            , R.drawable.img_menu};

    /**
     * Uses the _dark drawable at all four positions, including the light position 0.
     */
    public static int[] bgSliderLayoutShadow = {R.drawable.bg_layout_info_transparent_dark
            , R.drawable.bg_layout_info_transparent_dark, R.drawable.bg_layout_info_transparent_dark
            , R.drawable.bg_layout_info_transparent_dark};

    /**
     * The same value as bgFragmentColor; change both together to keep the two backgrounds
     * matching.
     */
    public static String[] bgDividerListview = {"#ebebeb", "#ebebeb", "#ebebeb", "#ebebeb"};
    //endregion
}
