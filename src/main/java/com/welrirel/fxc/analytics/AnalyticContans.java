/*
 * Holds the string keys for analytics events, the attribute names attached to them, and one helper
 * that picks a list event key from a numeric top-level id. Every field is public static final, so
 * callers read fields by class name and never need an instance. Because the fields are
 * compile-time constants, Java copies their values into each calling class when it compiles, so a
 * changed value only reaches callers once they are recompiled. Event names sit in the outer class
 * next to getListAction, while the nested PrimaryKey class holds the attribute names.
 */
package com.welrirel.fxc.analytics;

public class AnalyticContans {

    public static final int sVERSION = 4;

    /**
     * Home-screen event keys. A constant's name and its string can differ, as with
     * HOME_START_PAGE, whose value is "30param_start_page". Callers receive only the string, so
     * renaming a constant is harmless, but editing a value changes the key itself.
     */
    public static final String HOME_START_PAGE = "30param_start_page";
    public static final String HOME_ITEM_CLICK = "home_item_click";
    public static final String HOME_AUTO_SET = "30param_auto_set";
    public static final String HOME_EXIT_DIALOG = "home_exit_dialog";
    public static final String HOME_APP_DOWN = "home_app_down";
    public static final String HOME_APP_INSTATLL = "home_app_install";
    public static final String WE_MEIDIA_FIRST_CLICK = "we_media_first_click";
    public static final String WE_MEIDIA_SECOND_CLICK = "we_media_second_click";
    public static final String MSG_CENTER_CLICK = "message_center_click";
    public static final String HOME_CATEGORY_ADD_APP = "home_categroy_add_app";
    public static final String HOME_CLASSIFY_REMOVE = "home_classfiy_remove";

    /**
     * Keys for app-recommendation and detail-page events. APP_RECOMMEDN_DOWN_ACTION and
     * DETAIL_BUTTON_ACTION carry the same 30param_ prefix as the list counters below, while the
     * other keys here use plain snake_case values.
     */
    public static final String APP_RECOMMEDN_DOWN_ACTION = "30param_appdown_count";
    public static final String APP_RECOMMEDN_ITME_CLICK = "app_recommend_item_click";
    public static final String DETAIL_ACTION_PIC_CLICK = "detail_action_pic_click";
    public static final String DETAIL_ACTION_COLLECT = "detail_action_collect";
    public static final String DETAIL_ACTION_STAR = "detail_action_star";
    public static final String DETAIL_ACTION_STAR_FILM = "detail_action_star_film";
    public static final String DETAIL_ACTION_RECOMMEND_FILM = "detail_action_recommend_film";
    public static final String DETAIL_BUTTON_ACTION = "30param_detail_count";
    public static final String DETAIL_BUTTON_CLICK = "detail_button_click";
    public static final String DETAIL_ADPAGE_CLICK = "detail_adpage_click";
    public static final String DETAIL_DETAIL = "vod_detail";

    /**
     * Per-category list counters. getListAction can return only LIST_MOVIE, LIST_TV, LIST_CARTTON,
     * LIST_ART, LIST_DOCUMENT, LIST_CHILD, LIST_MUSIC, LIST_VIP or LIST_OTHER (each with the
     * _SUB_CLASSIFY suffix). LIST_V_SUB_CLASSIFY, LIST_LAGE_CLASSIFY and LIST_ITEM_CLICK are never
     * returned by it, so code that needs them must reference them directly.
     */
    public static final String LIST_ART_SUB_CLASSIFY = "30param_show_count";
    public static final String LIST_CHILD_SUB_CLASSIFY = "30param_child_count";
    public static final String LIST_CARTTON_SUB_CLASSIFY = "30param_cartoon_count";
    public static final String LIST_DOCUMENT_SUB_CLASSIFY = "30param_documentary_count";
    public static final String LIST_MOVIE_SUB_CLASSIFY = "30param_movie_count";
    public static final String LIST_MUSIC_SUB_CLASSIFY = "30param_music_count";
    /**
     * The value says play rather than tv. A search over reported keys has to use the string
     * "30param_play_count", not the constant name.
     */
    public static final String LIST_TV_SUB_CLASSIFY = "30param_play_count";
    public static final String LIST_V_SUB_CLASSIFY = "30param_vplay_count";
    public static final String LIST_OTHER_SUB_CLASSIFY = "30param_other_count";
    public static final String LIST_VIP_SUB_CLASSIFY = "30param_vip_count";
    public static final String LIST_LAGE_CLASSIFY = "30param_leftlist_count";
    public static final String LIST_ITEM_CLICK = "list_param_item_click";


    /**
     * Keys for playback, device actions and entry points. Most values are lower snake_case, but a
     * few below are not.
     */
    public static final String VOD_LOADING_PAGE = "vod_play_loading_page_url";
    public static final String VOD_ACTION_INTERACT = "vod_action_interact";
    public static final String VOD_ACTION_INTERACT_FILM = "vod_action_interact_film";
    public static final String VOD_ACTION_INTERACT_STAR = "vod_action_interact_star";
    public static final String ACTION_BOOT_COMPLETED = "boot_completed";
    public static final String ACTION_SCREEN_SAVER = "screensaver";
    public static final String ACTION_SCREEN_SAVER_CLICK = "screensaver_click";
    /**
     * Unlike its neighbours, this value is camelCase. Java string comparison is case-sensitive, so
     * "startApp" is distinct from any snake_case spelling of the same words.
     */
    public static final String ACTION_START_APP = "startApp";
    public static final String ACTION_ENTRANCE_APP = "entrance_app";
    public static final String ACTION_PAGE = "page";
    public static final String ACTION_VOD = "vod";
    /**
     * ACTION_SETTING is a 30param_ counter, separate from the setting_action_ keys further down.
     */
    public static final String ACTION_SETTING = "30param_setting_count";
    public static final String BUY_ENTRANCE = "buy_entrance";
    public static final String FORM_ACTIVITY = "FromActivity";


    /**
     * News and we-media keys. Their values share the vst_ prefix used by the constant names.
     */
    public static final String VST_IN_NEWS_COUNT = "vst_in_newsvideo_count";
    public static final String VST_IN_WEMEDIA_COUNT = "vst_in_wemedia_count";
    public static final String VST_NEWS_TYPE_SELECT = "vst_newstype_select";
    public static final String VST_VOICE_SPEAK = "vst_voice_speak";

    /**
     * Keys for the study section. STADY_LIST_ACTION is the one 30param_ counter in this group, and
     * getListAction does not map any id to it.
     */
    public static final String STUDY_KEY_PLAY_SET_COMPLETE = "study_play_set_complete";
    public static final String NEWS_ACTION_PLAY = "news_action_play";
    public static final String STAR_ACTION_SEARCH = "star_action_search";
    public static final String STAR_ACTION_ITEM_CLICK = "star_action_item_click";
    public final static String STAR_ACTION_DETAIL = "star_action_detail";
    public static final String HOME_TOP_BUTTON = "home_top_button";
    public static final String STUDY_ACTION_HOME = "study_action_home";
    public static final String STUDY_ACTION_LIST_LEFT = "study_action_list_left";
    public static final String STUDY_ACTION_LIST_ITEM_CLICK = "study_action_list_item_click";
    public static final String STUDY_ACTION_RECORD_LIST_ITEM_CLICK = "study_action_record_list_item_click";
    public static final String STUDY_ACTION_RECORD_OPT_MENU = "study_action_record_opt_menu";
    public static final String STUDY_ACTION_RECORD_LIST = "study_action_record_list";
    public static final String STADY_LIST_ACTION = "30param_class_count";
    public static final String STUDY_ACTION_PLAY_COUNT = "study_play_count";


    public static final String STUDY_ACTION_PLAY_OPT = "study_action_play_opt";
    public static final String STUDY_ACTION_PLAY_SETS = "study_action_play_sets";

    /**
     * Keys for the child section. These are separate from LIST_CHILD_SUB_CLASSIFY, which
     * getListAction returns for topID 8.
     */
    public static final String CHILD_ACTION_HOME = "child_action_home";
    public static final String CHILD_ACTION_LIST_LEFT = "child_action_list_left_item";
    public static final String CHILD_ACTION_LIST_FILTER = "child_action_list_filter";
    public static final String CHILD_ACTION_LIST_ITEM_CLICK = "child_action_list_item_click";
    public static final String CHILD_ACTION_RECORD_LIST = "child_action_record_list";
    public static final String CHILD_ACTION_RECORD_LIST_ITEM_CLICK = "child_action_record_list_item_click";
    public static final String CHILD_ACTION_RECORD_OPT_MENU = "child_action_record_opt_menu";

    /**
     * Keys for the net-disk section: one for login and one for item clicks.
     */
    public static final String NET_DISK_ACTION_LOGIN = "net_disk_action_login";
    public static final String NET_DISK_ACTION_ITEM_CLICK = "net_disk_action_item_click";

    /**
     * Keys for the game section, covering the home page, the list and the player.
     */
    public static final String GAME_ACTION_HOME = "game_action_home";
    public static final String GAME_ACTION_LIST_LEFT = "game_action_list_left";
    public static final String GAME_ACTION_LIST_ITEM_CLICK = "game_action_list_item_click";
    public static final String GAME_ACTION_PLAY_LIST_LEFT = "game_action_play_list_left";
    public static final String GAME_ACTION_PLAY_SETS_CLICK = "game_action_play_sets_click";
    public static final String GAME_ACTION_PLAY_TIME = "game_action_play_time";
    public static final String GAME_ACTION_PLAY_WINDOW_SIZE = "game_action_play_window_size";

    /**
     * Keys for the health section. As with study, the 30param_ counter for this section
     * (HEALTH_LIST_ACTION) is not produced by getListAction.
     */
    public static final String HEALTH_ACTION_HOME = "health_action_home";
    public static final String HEALTH_ACTION_LIST_LEFT = "health_action_list_left";
    public static final String HEALTH_ACTION_LIST_ITEM_CLICK = "health_action_list_item_click";
    public static final String HEALTH_ACTION_PLAY_COUNT = "health_action_play_count";
    public static final String HEALTH_ACTION_PLAY_OPT = "health_action_play_opt";
    public static final String HEALTH_ACTION_PLAY_SETS = "health_action_play_sets";
    public static final String HEALTH_ACTION_PLAY_DEFINITION = "health_action_play_definition";
    public static final String HEALTH_LIST_ACTION = "30param_health_count";

    /**
     * Keys for live channels. Some values keep uppercase parts, such as "live_action_HS", and
     * these must be matched exactly.
     */
    public static final String LIVE_ACTION_LOADING_PAGE = "live_action_loading_page_url";
    public static final String LIVE_CHANNLE_EDIT = "live_channle_edit";
    public static final String LIVE_ACTION_SUBSCRIBE = "live_action_subsrcibe";
    public static final String LIVE_ACTION_PAUSE = "live_action_pause";
    public static final String LIVE_ACTION_HS = "live_action_HS";
    public static final String LIVE_SET_AUTO_COLLECT = "live_set_auto_collect";
    /**
     * History and top-list counters. Like the other 30param_ values, they are plain strings with
     * no link to getListAction.
     */
    public static final String RECORD_ACTION = "30param_history_count";
    public static final String TOP_ACTION = "30param_top_count";

    /**
     * Search keys. The value of SEARCH_ACTION_MENU ends in uppercase MENU, unlike the two keys
     * after it.
     */
    public static final String SEARCH_ACTION_MENU = "search_action_MENU";
    public static final String SEARCH_ACTION_KEY = "search_action_key";
    public static final String SEARCH_ACTION_VALUE_CLICK = "search_action_value_click";
    public static final String APP_OPEN = "app_open";

    /**
     * Events on the app-recommendation detail page. Every value starts with app_recommend_detail,
     * and its suffix names the action.
     */
    public static final String APP_DETAIL = "app_recommend_detail";
    public static final String APP_DETAIL_PIC = "app_recommend_detail_pic";
    public static final String APP_DETAIL_UPDATE = "app_recommend_detail_update";
    public static final String APP_DETAIL_TXT = "app_recommend_detail_txt";
    public static final String APP_DETAIL_INSTALL = "app_recommend_detail_install";
    public static final String APP_DETAIL_DOWN = "app_recommend_detail_down";

    public static final String REMOTE_GAME_ACTION = "remote_game_action";

    /**
     * Keys for account records: register, login, logout and login_open.
     */
    public static final String RECORD_REGISTER = "record_register";
    public static final String RECORD_LOGIN = "record_login"; //登录
    public static final String RECORD_LOGOUT = "record_logout"; //注销
    public static final String RECORD_LOGIN_OPEN = "record_login_open";



    /**
     * Event key for the time a launcher page stays open. Any timing data goes under
     * PrimaryKey.START_TIME and END_TIME, or TIME.
     */
    public static final String PAGE_STAY = "launcher_page_stay";

    /**
     * Game-centre keys. GAME_OPEN is the entry key, separate from the game_action_ keys above.
     */
    public static final String GAMECENTER_SCORE = "game_score";
    public static final String GAMECENTER_ONCLICK = "game_onclick";
    public static final String GAME_OPEN = "game_open";



    /**
     * Keys for the app store, downloads, installs and push messages. The download and install keys
     * follow a flow of click, then finish, then install finish.
     */
    public static final String APPSTORE_ONCLICK = "appstore_onclick";
    public static final String APPSTORE_SCORE = "appstore_score";
    public static final String APPSTORE_UNINSTALL = "appstore_uninstall";
    public static final String DOWNLOAD_ONCLICK = "download_onclick";
    public static final String DOWNLOAD_FIN = "download_fin";
    public static final String INSTALL_FIN = "install_fin";
    public static final String PUSH_CLOSE_MSG = "push_close_message";
    public static final String PUSH_GET_MSG = "push_get_message";
    public static final String PUSH_MSG_CLICK = "push_message_click";


    /**
     * Keys for the settings section. These values begin with setting_action_, unlike
     * ACTION_SETTING, which is a 30param_ counter.
     */
    public static final String SETTING_ACTION_SETTING = "setting_action_setting";
    public static final String SETTING_ACTION_SPEED = "setting_action_speed";
    public static final String SETTING_ACTION_WEATHER = "setting_action_weather";
    public static final String SETTING_ACTION_WEALLPER = "setting_action_weallper";
    public static final String SETTING_ACTION_UPDATE = "setting_action_update";
    public static final String SETTING_ACTION_V_SETTING = "setting_action_v_setting";
    public static final String VOD_SEARCH = "vod_search";
    public static final String VOD_SEARCH_DETAIL = "vod_search_detail";
    public static final String TOP_SEARCH = "top_search";


    public static final String UMENG_DTAIL_RECOMMEND = "umeng_detail_recommend";


    /**
     * The value "detail_down" does not echo the constant name. Callers get only the value.
     */
    public static final String DETAIL_SHOW_BOTTOM = "detail_down";
    /**
     * Keys for the history list: item clicks, deletions and the delete prompt.
     */
    public static final String RECORD_ITEM_CLICK = "record_item_click";
    public static final String RECORD_ITEM_DELETE = "record_item_delete";
    public static final String RECORD_DELETE_SHOW_COUNT = "record_delete_show_count";
    public static final String RECORD_DELETE_CLICK = "record_delete_click";
    public static final String VIDEO_RECOMMEND = "video_recommend";

    /**
     * Keys for Wi-Fi speed tests and connection events.
     */
    public static final String WIFI_SPEED_VALUE = "wifi_speed_value";
    public static final String WIFI_CONNECT = "wifi_connect";
    public static final String WIFI_SPEED_RETEST = "wifi_speed_retest";
    public static final String WIFI_OPTIMIZE_RETEST = "wifi_optimize_retest";
    public static final String WIFI_METER_ITEM = "wifi_meter_item";
    public static final String WIFI_HOME_ITEM = "wifi_home_item";

    /**
     * Two keys for page starts and button clicks, both sharing the ds_ prefix.
     */
    public static final String DS_PAGE_START = "ds_page_start";
    public static final String DS_BUTTON_CLICK = "ds_button_click";

    /**
     * Assistant
     */
    public static final String ASSISTANT_SOURCE = "tv_assistant_source";
    public static final String ASSISTANT_ENTER_SUB_PAGE = "tv_assistant_enter_sub_page";

    /**
     * Speed-up keys. They share the tv_assistant_ prefix with the two assistant keys above.
     */
    public static final String SPEEDUP_SOURCE = "tv_assistant_speedup_source";
    public static final String SPEEDUP_SET = "tv_assistant_speedup_set";


    /**
     * Keys for package selection, payment and shopping orders.
     */
    public static final String SELECT_PACKAGE = "select_package";
    public static final String PAYMENT_SUCCESS = "payment_success";
    public static final String PAYMENT_OPEN = "payment_open";
    public static final String SHOPPING_ORDER_PAY = "shopping_order_pay";
    public static final String SHOPPING_PAYMNET_UPDATE = "shopping_payment_update";
    public static final String SHOPPING_STRESS_RESULT = "shopping_stress_result";
    public static final String IQIYI_GOLD_VIP = "iqiyi_vip_all_pass";
    // 赛事直播
    public static final String SPORT_LIVE_FIRST_CLICK = "sport_live_first_click";
    public static final String SPORT_LIVE_SECOND_CLICK = "sport_live_second_click";
    public static final String SPORT_LIVE_SUBJECT = "sport_live_subject";
    public static final String SPORT_LIVE_SUBJECT_CLICK = "sport_live_subject_click";

    /**
     * Keys for the prefecture section, covering home and list tabs, item clicks and the payment
     * result.
     */
    public static final String PREFECTURE_HOME_TAB_CLICK = "prefecture_home_tab_click";
    public static final String PREFECTURE_HOME_ITEM_CLICK = "prefecture_home_item_click";
    public static final String PREFECTURE_LIST_TAB_CLICK = "prefecture_list_tab_click";
    public static final String PREFECTURE_LIST_ITEM_CLICK = "prefecture_list_item_click";
    public static final String PREFECTURE_PAY_RESULT = "prefecture_pay_result";

    /**
     * Maps a top-level id to its list counter key through a switch. The ids 1 to 5, 8, 412 and 513
     * each have a key of their own. Any other int, including 0, negatives, 6, 7 and 9, falls
     * through to LIST_OTHER_SUB_CLASSIFY, so the result is never null. For example, topID 513
     * returns "30param_music_count" and topID 6 returns "30param_other_count".
     */
    public static String getListAction(int topID) {
        String action;

        // The case labels are not in numeric order, since 513 comes before 412, and order has no
        // effect in a switch. A new id must not repeat an existing label, or the class will not
        // compile.
        switch (topID) {
            case 1:
                action = LIST_MOVIE_SUB_CLASSIFY;
                break;
            case 2:
                action = LIST_TV_SUB_CLASSIFY;
                break;
            case 3:
                action = LIST_CARTTON_SUB_CLASSIFY;
                break;
            case 4:
                action = LIST_ART_SUB_CLASSIFY;
                break;
            case 5:
                action = LIST_DOCUMENT_SUB_CLASSIFY;
                break;
            case 8:
                action = LIST_CHILD_SUB_CLASSIFY;
                break;
            case 513:
                action = LIST_MUSIC_SUB_CLASSIFY;
                break;
            case 412:
                action = LIST_VIP_SUB_CLASSIFY;
                break;
            // The default branch covers every id not listed above. This is why action is always
            // assigned before the return and needs no initial value.
            default:
                action = LIST_OTHER_SUB_CLASSIFY;
                break;
        }

        return action;
    }


    /**
     * Holds the attribute names for the key/value pairs sent with an event, kept apart from the
     * event names. It is declared as a non-static inner class. Its fields are constant variables,
     * which Java allows there, so PrimaryKey.DATA and the others are read by class name without
     * any instance of the enclosing class.
     */
    public class PrimaryKey {

        public static final String DATA = "data";

        /**
         * Page-name attributes use camelCase values, while most device fields below use
         * snake_case. The value string is the attribute name itself, so the mixed casing must be
         * kept as written.
         */
        public static final String PAGENAME = "pageName";

        public static final String PREVNAME = "prevName";

        public static final String SITE = "site";

        /**
         * device id
         */
        public static final String DEVICE_ID = "device_id";

        /**
         * system version
         */
        public static final String SYSTEM_VERSION = "system_version";
        /*apk versionCode*/
        public static final String VERCODE = "vercode";
        /**
         * *packageName
         */
        public static final String PACKAGE_NAME = "packageName";

        /**
         * 屏幕宽度 screenWidth
         */
        public static final String SCREEN_WIDTH = "screenWidth";

        /**
         * 屏幕高度
         */
        public static final String SCREEN_HEIGHT = "screenHeight";

        /**
         * Hardware attributes for memory, CPU and display. Their values are camelCase, except for
         * dpi.
         */
        public static final String LIMIT_MEM = "limitMem";

        public static final String CPU_COUNT = "cpuCount";

        /**
         * The values embed the interface names eth0 and wlan0, giving one attribute per network
         * interface.
         */
        public static final String ETH_MAC = "eth0_mac";

        public static final String WIFI_MAC = "wlan0_mac";

        public static final String CPU_NAME = "cpuName";

        public static final String LARGE_MEM = "largeMem";

        public static final String TOUCH_MODE = "touchMode";

        public static final String DPI = "dpi";



        /**
         * These values mirror the names of android.os.Build fields, such as BOARD, CPU_ABI and
         * MODEL, in a build_ prefixed form.
         */
        public static final String BUILD_BOARD = "build_board";

        public static final String BUILD_CPU = "build_CPU_ABI";

        public static final String ANDROID_ID = "android_id";

        public static final String BUILD_MODEL = "build_model";

        public static final String SERIAL_NUMBER = "serial_number";
        /**
         * 设备名称
         */
        public static final String DEVICE_NAME = "device_name";

        /*apk versionName*/
        public static final String VERNAME = "vername";

        /**
         * Three time attributes. START_TIME and END_TIME give a pair of attributes for one span,
         * next to the single TIME attribute.
         */
        public static final String TIME = "time";
        public static final String START_TIME = "startTime";
        public static final String END_TIME = "endTime";

        /**
         * Account and channel attributes. Like the other fields here, their values are used as
         * they are written.
         */
        public static final String ACCOUNT = "account";

        public static final String UM_CHANNEL = "umengChannel";

        public static final String ANYLST_VER = "anylst_ver";
    }


}
