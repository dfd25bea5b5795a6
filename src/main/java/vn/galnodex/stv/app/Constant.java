/*
 * Gathers the app's fixed strings and numbers in one class of public static final fields: request
 * paths, key strings, type tags matched against text, and integer codes for screen kinds, login
 * kinds, request and result codes, list styles and status checks. It has no state and no methods,
 * so nothing needs setting up or calling in any order. Each field is a String literal or a
 * primitive constant, so Java copies its value into every class that reads it at compile time, and
 * a changed value only takes effect in callers that are recompiled.
 */
package vn.galnodex.stv.app;

public class Constant {
    /**
     * Java charset lookup ignores case, so this lower-case name finds the same charset as the
     * upper-case spelling.
     */
    public static final String CHARSET_NAME = "utf-8";
    public static final String MIME_TYPE = "text/html";

    /*API*/
    public static final String API_CONFIG = "https://api.broadcaster.example/api/config";
    /**
     * Unlike the full configuration address just above, these v1 paths have no scheme, host or
     * leading slash, so each is only usable once joined to a base address that supplies the
     * separating slash.
     */
    public static final String API_USER_LOGIN_SOCIAL = "v1/user/social";
    public static final String API_USER_REGISTER = "v1/user/register";
    public static final String API_USER_LOGIN = "v1/user/login";
    public static final String API_USER_SEND_OTP = "v1/oauth/sendotp";
    public static final String API_USER_VERIFY_OTP = "v1/oauth/verifyotp";
    public static final String API_USER_FORGOT_PASSWORD = "v1/user/forgot";
    public static final String API_MENU = "v1/home/menu";
    public static final String API_HOME = "v1/home/main";
    public static final String API_AUCTION_LIVE = "v1/home/live";
    public static final String API_CATEGORY = "v1/category";
    public static final String API_ADS = "v1/advertise/index";
    public static final String API_NEWS_LIST = "v1/article/index";
    public static final String API_NEWS_DETAIL = "v1/article/view";
    public static final String API_COMMENT_LIST = "v1/comment";
    public static final String API_COMMENT_SUB_LIST = "v1/comment/getsub";
    public static final String API_COMMENT_ADD = "v1/comment/add";
    public static final String API_LIKE = "v1/article/like";
    public static final String API_NEWS_SAVE_LIST = "v1/article/listsave";
    public static final String API_SEARCH = "v1/article/search";
    public static final String API_USER_AUTO_LOGIN = "v1/user/auto";
    public static final String API_USER_CHANGE_PASSWORD = "v1/user/changepwd";
    public static final String API_FCM = "v1/home/registerDevice";
    public static final String API_MY_COMMENT = "v1/user/comment";
    public static final String API_SHARE = "v1/article/share";
    public static final String API_ADS_VIEW = "v1/advertise/view";
    public static final String API_SCHEDULE = "v1/article/schedule";
    public static final String API_PENDING_EDITOR = "v1/article/pending";

    /*KEY NEWS LIST*/
    public static final String TYPE_VIEW_SINGLE = "single";
    public static final String TYPE_VIEW_THREE = "three";
    /**
     * Same text as TYPE_VIEW_BOXVIEW further down, so an equals check against either constant
     * matches the same input and the two cannot be told apart.
     */
    public static final String TYPE_BOXVIEW = "boxview";
    public static final String FRAME_PLAYER_HEIGHT = "FRAME_PLAYER_HEIGHT";
    public static final String IS_SHOW_CLOSE_BUTTON = "IS_SHOW_CLOSE_BUTTON";
    public static final String TYPE_ALL = "all";
    public static final String TYPE_CATEGORY = "category";
    public static final String ACTION_OPEN_URL = "ACTION_OPEN_URL";
    /**
     * Used as a fixed user agent value; it names a desktop Windows browser whatever device the app
     * runs on.
     */
    public static final String WEB_USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.131 Safari/537.36";

    /*PIP VIDEO*/
    public static final String ACTION_VIDEO_PIP_ACTION_PAUSE = "ACTION_VIDEO_PIP_ACTION_PAUSE";

    /*KEY DATA*/
    public static final String IS_SHOW_LAYOUT_CHANNEL_LIST = "IS_SHOW_LAYOUT_CHANNEL_LIST";
    public static final String VIDEO_ID = "VIDEO_ID";
    public static final String IS_TAB_VIDEO_AUDIO = "IS_TAB_VIDEO_AUDIO";
    public static final String TIME_START_POSITION = "TIME_START_POSITION";
    public static final String PLAY_WHEN_READY = "PLAY_WHEN_READY";
    /**
     * Most keys here use their own name in capitals as the value, but this one and the next few
     * are spelled differently; string keys match case-sensitively, so a value stored under one
     * spelling is not found under another.
     */
    public static final String IS_LIVE_STREAM = "isLiveStream";
    public static final String IS_PLAYER_VIDEO_BOX = "isPlayerVideoBox";
    public static final String IS_AUDIO = "IS_AUDIO";
    public static final String IS_RUN_PLAY = "IS_RUN_PLAY";
    public static final String IS_LOAD_SCHEDULE_TIMER = "IS_LOAD_SCHEDULE_TIMER";
    public static final String IS_LIGHT_THEME = "IS_LIGHT_THEME";
    public static final String POSITION_FULLSCREEN = "fullscreen";
    public static final String CARD_TYPE = "card_type";

    /**
     * These lower-case keys must be used with their exact spelling, e.g. a value under "status" is
     * not found by looking up "STATUS".
     */
    public static final String DATA = "result";
    public static final String CODE = "status";
    public static final String MESSAGE = "msg";
    public static final String ID = "id";
    public static final String TYPE = "type";
    /**
     * Ends with '=' so appending a value gives a name=value pair directly, e.g. PARAM_YOUTUBE +
     * "abc" yields "ytb=abc".
     */
    public static final String PARAM_YOUTUBE = "ytb=";
    public static final String USER_ID = "USER_ID";
    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String PHONE = "phone";
    public static final String TAB_POSITION = "TAB_POSITION";
    public static final String TAB_TAG = "TAB_TAG";
    /**
     * Numeric codes kept as strings, so they match text such as "1" with equals, not the ints 1
     * and 2.
     */
    public static final String TYPE_VIDEO_VIEW_NORMAL = "1";
    public static final String TYPE_VIDEO_VIEW_BOX = "2";

    public static final String ADS_TYPE_VIDEO = "video";
    public static final String ADS_TYPE_IMAGE = "image";

    public static final String IMG_LAUNCH = "IMG_LAUNCH";
    public static final String WEATHER = "WEATHER";
    public static final String LIST = "LIST";
    public static final String SLIDE = "SLIDE";
    public static final String TOP_MARGIN = "TOP_MARGIN";
    public static final String CONFIG = "CONFIG";
    public static final String COMMENT = "comment";
    public static final String CATEGORY = "CATEGORY";
    public static final String CATEGORY_ID = "CATEGORY_ID";

    public static final String APP_NAME = "NEWSTV";

    public static final long DELAY_HANDLE = 0L;

    public static final String NOTIFY = "notify";
    public static final String SCREEN_TYPE = "TYPE_SCREEN";
    public static final String IS_SEARCH = "IS_SEARCH";
    /**
     * Screen kinds numbered 1 to 5 with no gaps, each distinct, so all can be case labels in one
     * switch.
     */
    public static final int SCREEN_TYPE_NEWS_LIST = 1;
    public static final int SCREEN_TYPE_SEARCH = 2;
    public static final int SCREEN_TYPE_SAVED_NEWS_LIST = 3;
    public static final int SCREEN_TYPE_VIEWED_NEWS_LIST = 4;
    public static final int SCREEN_TYPE_PENDING_EDITOR = 5;
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final int LOGIN_TYPE_NORMAL = 1;
    public static final int LOGIN_TYPE_FACEBOOK = 2;
    public static final int LOGIN_TYPE_GOOGLE = 3;
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    /**
     * Request codes 100 to 103 and 188 are distinct from each other, but the result codes reuse
     * 100 and 101 and CODE_VERIFY_OTP is also 100; an int equal to 100 cannot show which constant
     * it came from, so a check is only meaningful against codes of the same group.
     */
    public static final int REQUEST_CODE_LOGIN = 100;
    public static final int REQUEST_CODE_SPEAK = 101;
    public static final int REQUEST_CODE_SETTING = 102;
    public static final int REQUEST_CODE_NOTIFICATION = 188;
    public static final int REQUEST_CODE_LOGIN_GOOGLE = 103;
    public static final int RESULT_CODE_LOGIN_SUCCESS = 100;
    public static final int RESULT_CODE_LOGIN_SCREEN = 101;
    public static final String IMAGE = "IMAGE";
    public static final String IS_REGISTER = "IS_REGISTER";

    /*ACTION*/
    public static final String ACTION_OPEN_DETAIL = "ACTION_OPEN_DETAIL";

    public static final String ACTION_NOTIFY_LIVE = "ACTION_NOTIFY_LIVE";

    public static final String ACTION_OPEN_NOTIFICATION = "ACTION_OPEN_NOTIFICATION";

    public static final String ACTION_CHANGE_THEME = "ACTION_CHANGE_THEME";

    public static final String ACTION_OPEN_PENDING_EDITOR = "ACTION_OPEN_PENDING_EDITOR";



    public static final String YOUTUBE_URL = "YOUTUBE_URL";
    public static final String IS_SHOW_TOP_SPACE = "IS_SHOW_TOP_SPACE";

    public static final int OS_TYPE = 2;

    public static final String IS_INTANCE_NEWS_FRAGMENT = "IS_INTANCE_NEWS_FRAGMENT";

    // PLAYER
    public static final String IS_CHECK_SHOW_ADS = "IS_CHECK_SHOW_ADS";


    /**
     * Type tags matched by exact text; TYPE_SLIDE "slide" and TYPE_SLIDER "slider" are different
     * tags and do not match each other.
     */
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_NEWS_FEATURE = "feature";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_ADS = "ads";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIEW = "views";
    public static final String TYPE_LISTVIEW = "listview";
    public static final String TYPE_LISTVIEW_BOX = "listviewbox";
    public static final String TYPE_VIEW_BOXVIEW = "boxview";
    public static final String TYPE_GRIDVIEW = "gridview";
    public static final String TYPE_SLIDER = "slider";
    public static final String TYPE_HORIZONTAL = "horizontal";
    public static final String TYPE_OPEN_APP = "openapp";
    public static final String TYPE_SLIDE = "slide";
    public static final String TYPE_HOME = "home";
    public static final String TYPE_REGISTER_FORM = "form";
    public static final String TYPE_REGISTER_FACEBOOK = "facebook";
    public static final String TYPE_REGISTER_GOOGLE = "google";
    public static final String TYPE_FORGOT_PASSWORD = "forgot_password";
    public static final String TYPE_RESEND_OTP = "resend_otp";
    public static final String TYPE_UPDATE_APP = "updateapp";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_LIVE_STREAM = "livestream";
    public static final String TYPE_INFO_GRAPHIC = "infographic";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_HORIZONTAL_LIVE = "horizontal_live";
    public static final String TYPE_TEXT = "text";

    public static final String IS_SHOW_DESCRIPTION = "IS_SHOW_DESCRIPTION";
    public static final String IS_SHOW_PLAY_THUMBNAIL = "IS_SHOW_PLAY_THUMBNAIL";

    /**
     * Shares 401 with CODE_RE_LOGIN below, so both match the same incoming code and one switch
     * cannot list both as case labels.
     */
    public static final int CODE_LOGIN = 401;

    //code noti
    public static final int CODE_REGISTER_FORM = 204;
    public static final int CODE_USER_LOGIN = 190;
    public static final int CODE_VERIFY_OTP = 100;
    /**
     * CODE_ENTER_PHONE and CODE_REGISTER share 203, so a received 203 matches both; the negative
     * CODE_REQUIRE_LOGIN cannot collide with any positive code here.
     */
    public static final int CODE_ENTER_PHONE = 203;
    public static final int CODE_REGISTER = 203;
    public static final int CODE_RE_LOGIN = 401;
    public static final int CODE_UPDATE_PROFILE = 205;
    public static final int CODE_REQUIRE_LOGIN = -1010;

    /**
     * Both are long, so they pass to long parameters without a cast; the auction reload value is
     * exactly twice the schedule one.
     */
    public static final long TIME_RELOAD_AUCTION = 60000L;
    public static final long TIME_RELOAD_SCHEDULE = 30000L;

    /**
     * POST and GET are int selectors, not method name strings, so they need mapping before use
     * wherever a method name is expected.
     */
    public static final int POST = 1;
    public static final int GET = 2;
    public static final int LIMIT = 20;

    /**
     * An equality test against SUCCESS alone treats 203, 204 and 205 from the codes above as not
     * equal to it.
     */
    public static final int SUCCESS = 200;

    public static final String IS_TAB_SELECTED = "isTabSelected";
    public static final String TAB_TYPE = "tab_type";
    public static final int TIME_DELAY_LOAD_TAB = 200;
    public static final int TYPE_TAB_HOME_VIEW_PAGER = 1;
    public static final int TYPE_TAB_HOME_RECYCLER_VIEW = 2;
    public static final int TYPE_TAB_HOME_SLIDE = 3;
    public static final int TYPE_TAB_ADS = 4;

    //Screen style
    public static final int STYLE_HEADER = 0;
    /**
     * Styles 0 to 8 run without gaps and 20 to 23 form a second block; every value is distinct, so
     * all can be case labels in one switch, and a new style needs an unused number.
     */
    public static final int STYLE_LIST = 1;
    public static final int STYLE_GRID = 2;
    public static final int STYLE_LIST_BOX = 3;
    public static final int STYLE_HORIZONTAL = 4;
    public static final int STYLE_HORIZONTAL_VERTICAL = 5;
    public static final int STYLE_HORIZONTAL_BOX = 6;
    public static final int STYLE_HORIZONTAL_THREE = 7;
    public static final int STYLE_TEXT = 8;


    public static final int STYLE_RECYCLER_VIEW = 20;
    public static final int STYLE_SLIDER = 21;
    public static final int STYLE_HORIZONTAL_GRID = 22;
    public static final int STYLE_ADS = 23;
    public static final String IS_TAB_RADIO = "IS_TAB_RADIO";
    public static final String IS_HIDE_PLAYER_TIMEBAR = "IS_HIDE_PLAYER_TIMEBAR";

    /**
     * Nothing in this class links these text tags to the STYLE_ numbers; "horizontal_box" and
     * STYLE_HORIZONTAL_BOX 6 share only a name.
     */
    public static final String TYPE_HORIZONTAL_BOX = "horizontal_box";
    public static final String TYPE_HORIZONTAL_THREE = "horizontal_three";
    public static final String TYPE_HORIZONTAL_GRID = "horizontal_grid";
    public static final String TYPE_RADIO = "radio";
    public static final String TYPE_TIVI = "tivi";
    public static final String TYPE_LONG_FORM = "longform";

    public static final String TYPE_HORIZONTAL_VERTICAL = "horizontal_vertical";
    public static final String TYPE_PHOTO = "photo";
}
