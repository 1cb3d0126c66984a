/*
 * Holds shared constants: intent and broadcast action names, keys for stored or passed values,
 * install and download message actions, and short string codes. The class has no methods or state.
 * Every field is a static final compile-time constant, so code that reads one gets the value
 * copied in when it is compiled and must be rebuilt after a value here changes. The values matter
 * only by their exact text, which other code must match character for character, regardless of the
 * field names.
 */
package com.zentaria.lib;

public class FxcConstants {
    public final static String INTENT_ACTION_UPDATEACCOUNT = "com.welrirel.fxc.broadcast.intent.action.UPDATEACCONT";
    public static final String ACCOUNT_RECEIVER = "com.welrirel.fxc.intent.action.loginstatus";
    public final static String FXC_DEVICETYPE = "FXC_DEVICETYPE";
    public static final String SETTINGS_FLOAT_WINDOW_ENABLED = "float_window_enabled";
    public final static String FXC_EPGINFO = "FXC_EPGINFO";
    public final static String DEVICE_INFO = "DEVICE_INFO";
    /**
     * Matching this status is case-sensitive with String.equals, so "success" does not match.
     */
    public final static String Status_Success = "Success";
    public final static String KIDS_APP_SHOW = "kids_app_show";
    public final static String KID_APPS = "kids_apps";
    public final static String APP_STORE_AUTO_UPGRADE = "APP_STORE_AUTO_UPGRADE";
    public static final String FromAccountManager = "FROMACCOUNTMANAGER";
    /**
     * 登录key
     */
    public static final String AccountUUID = "AccountUUID";
    /**
     * These key names reuse their own field names as values, so renaming a field does not change
     * the stored key.
     */
    public static final String FXC_LOGIN_CALL = "FXC_LOGIN_CALL";
    public static final String DeviceUUID = "DeviceUUID";
    public static final String FXC_LOGIN_STATUS = "FXC_LOGIN_STATUS";
    public static final String ClientID = "ClientID";
    public static final String ServiceRights = "ServiceRights";
    public static final String PROCESS_PROGRESS = "PROCESS_PROGRESS";
    public final static String BESTVURL = "BESTVURL";
    public static final String DLG_LOGIN = "dlg_login";
    public static final String NotificationUpdate = "com.welrirel.intent.NotificationUpdate";
    /**
     * Codes are strings, so String.equals against an Integer or against padded text such as "01"
     * is false.
     */
    public final static String CODE_1 = "1";
    public final static String CODE_1000 = "1000";
    public final static String CODE_2001 = "2001";
    public final static String CODE_2002 = "2002";
    /**
     * The com.zentaria.msg action strings here and further down must stay distinct, because a
     * receiver can tell them apart only by their text.
     */
    public static final String APP_INSTALL_QUEUE = "com.zentaria.msg.APP_INSTALL_QUEUE";
    public static final String APP_INSTALLING = "com.zentaria.msg.APP_INSTALLING";
    public static final String APP_INSTALL = "com.zentaria.msg.APP_INSTALL";
    /**
     * Short labels that tell download sources apart by value.
     */
    public static final String DOWNLOAD_TYPE_APP_STORE_DOWNLOAD = "AppStore";
    public static final String DOWNLOAD_TYPE_MANAGER = "Mamager";
    public static final String DOWNLOAD_TYPE_APP_STORE_AUTO_UPDATE = "AutoUpdate";
    public static final String DOWNLOAD_TYPE_GAME_CENTER_DOWNLOAD = "GameCenter";
    public static final String APP_INSTALL_FAIL = "com.zentaria.msg.APP_INSTALL_FAIL";
    public static final String APP_CHECK_MD5_FAIL = "com.zentaria.msg.APP_CHECK_MD5_FAIL";
    public static final String APP_CHECK_MD5_PASS = "com.zentaria.msg.APP_CHECK_MD5_PASS";
    public static final String APP_STORE_PERCENT_CHANGED = "com.zentaria.msg.APP_STORE_PERCENT_CHANGED";
    public static final String APP_STORE_INSTALL = "APP_STORE_INSTALL";
    public static final String APP_STORE_REQUEST_ERROR = "com.zentaria.msg.APP_STORE_REQUEST_ERROR";
    public static final String APP_STORE_NO_STORAGE = "com.zentaria.msg.APP_STORE_NO_STORAGE";
    public static final String APP_STORE_RESUME_INSTALL_QUEUE = "com.zentaria.msg.APP_STORE_RESUME_INSTALL_QUEUE";
    public static final String SP_LAUNCHER_INIT = "taitum_launcher_init";
    public static final String ACCOUNT_MANAGER_ACTION = "com.welrirel.intent.action.AccountManager";
    public static final String FXC_LOGIN_DISMISS = "FXC_LOGIN_DISMISS";

    /**
     * Intent actions for opening screens, all under the com.welrirel.fxc.intent.action prefix.
     */
    public static final String ACTION_TOPIC = "com.welrirel.fxc.intent.action.TopicUI";
    public static final String ACTION_ACTOR_INFO = "com.welrirel.fxc.intent.action.ActorInfo";
    public static final String ACTION_VIDEO_PLAYER = "com.welrirel.fxc.intent.action.VideoPlayer";

    public static final String ACTION_APP_DETAIL = "com.welrirel.fxc.intent.action.AppsStoreDetail";
    public static final String ACTION_SEARCH_PAGE = "com.welrirel.fxc.intent.action.SearchFrame";
    public static final String ACTION_KIDS_PAGE = "com.welrirel.fxc.intent.action.KidsLauncher";
    public static final String ACTION_KIDS_SETTING = "com.welrirel.fxc.intent.action.KidsSetting";

    /**
     * Same text as ComDefine.SEARCH_CMS_ACTION; changing one without the other makes the two
     * constants disagree.
     */
    public final static String SEARCH_CMS_ACTION = "com.welrirel.fxc.intent.action.SearchCMS";
    public static final String VSTVIDEOINFO = "com.welrirel.fxc.mediainfo.FxcVideoInfoActivity";

    /**
     * Mode codes "0" to "4" held as one-character strings; NORMAL is "0" but is listed last, so
     * the order of declaration does not follow the values.
     */
    public static final String LIVE = "1";
    public static final String PHONE = "2";
    public static final String RECORD = "3";
    public static final String VOICE = "4";
    public static final String NORMAL = "0";
    /**
     * 儿童模式
     */
    public static final String SETTINGS_KIDS_MODE = "sharp_kids_mode";
    /**
     * 开机启动
     */
    public static final String SETTINGS_POWER_ON_KID_MODE = "power_on_kid_mode";
    public static final String SHARP_SHARE_DATA_LOCATION = "SSD_LOCATION";

    public static final String SP_KEY_NAV_TAB_HINTS_COUNTER = "nav_tab_hints_counter";
    /**
     * The download states are negative numbers written as text, which keeps them apart from any
     * non-negative number written as text.
     */
    public static final String DOWNLOAD_STATE_DOWNLOADING = "-1";
    public static final String DOWNLOAD_STATE_RESUMING = "-2";

    //notification
    public static final int NOTIFICATION_ID = 99999;
    /**
     * Keys for the device details, whose values repeat the field names.
     */
    public static final String DEVICE_MODEL = "DEVICE_MODEL";
    public static final String DEVICE_UID = "DEVICE_UID";
    public static final String DEVICE_VERSION = "DEVICE_VERSION";

    /**
     * Pause and cancel each come in an all variant and a single variant with separate action
     * strings.
     */
    public static final String APP_STORE_PAUSE_ALL_INSTALL_QUEUE = "com.zentaria.msg.APP_STORE_PAUSE_ALL_INSTALL_QUEUE";
    public static final String APP_STORE_PAUSE_INSTALL_QUEUE = "com.zentaria.msg.APP_STORE_PAUSE_INSTALL_QUEUE";
    public static final String APP_STORE_CANCEL_ALL_DOWNLOAD_APP = "com.zentaria.msg.APP_STORE_CANCEL_ALL_DOWNLOAD_APP";
    public static final String APP_STORE_CANCEL_DOWNLOAD_APP = "com.zentaria.msg.APP_STORE_CANCEL_DOWNLOAD_APP";
    /**
     * The request and response install-queue actions form a pair that differs only in the first
     * word of the last segment.
     */
    public static final String RESPONSE_APP_INSTALL_QUEUE = "com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE";
    public static final String REQUEST_APP_INSTALL_QUEUE = "com.zentaria.msg.REQUEST_APP_INSTALL_QUEUE";

    public static final String APP_STORE_RESPONCE_CHECK_INSATLL = "com.zentaria.msg.APP_STORE_RESPONCE_CHECK_INSATLL";
    public static final String APP_STORE_CHECK_INSATLL = "com.zentaria.msg.APP_STORE_CHECK_INSATLL";
    /**
     * These two actions differ only by the NOT_ prefix, so a match by prefix or substring would
     * confuse them.
     */
    public static final String NEED_PERCENT_CHANGED_INFO = "com.zentaria.msg.NEED_PERCENT_CHANGED_INFO";
    public static final String NOT_NEED_PERCENT_CHANGED_INFO = "com.zentaria.msg.NOT_NEED_PERCENT_CHANGED_INFO";

    public static final String ACCOUNT_INFO = "ACCOUNT_INFO";
    /**
     * Unlike most actions here, this one uses the com.welrirel.android.settings prefix.
     */
    public static final String ACTION_LOCATION_CHANGED = "com.welrirel.android.settings.LOCATION_CHANGED";
}
