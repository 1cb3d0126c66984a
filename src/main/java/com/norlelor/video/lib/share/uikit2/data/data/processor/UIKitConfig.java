/*
 * Holds the compile-time constants that the UI kit's data processing shares. They cover numeric
 * item type and card type codes, string IDs for the parts of an item view, corner and animation
 * resource names, map keys for live status and special data, and string tags for where data came
 * from and which page asked for it. No code runs here; every member is a public static final
 * constant, so its value is copied into each class that reads it, and changing one means
 * recompiling those classes. Within this class, the item codes (201–272, 2001–2037, 3001–3006) and
 * card codes (101–141, 300–305, 999–1029, 4000) never share a value.
 */
package com.norlelor.video.lib.share.uikit2.data.data.processor;

public class UIKitConfig {
    public static final String SPECIAL_DATA = "special_data";

    /**
     * Item type codes are declared partly as int and partly as short, and not in numeric order. A
     * short widens to int wherever it meets an int code, so both kinds compare and serve as switch
     * case labels alike. Each item value appears only once in this class.
     */
    public static final int ITEM_TYPE_STANDARD = 201;
    public static final int ITEM_TYPE_THACHER_INFO = 202;
    public static final int ITEM_TYPE_RECORD = 210;
    public static final int ITEM_TYPE_DAILY_NEWS = 211;
    public static final int ITEM_TYPE_ALL_ENTER = 212;
    public static final int ITEM_TYPE_CAROUSEL = 214;
    public static final int ITEM_TYPE_THIRD_PARTY_APP = 215;
    public static final int ITEM_TYPE_VIP_BUY = 216;
    public static final int ITEM_TYPE_VIP_VIDEO = 217;
    public static final int ITEM_TYPE_COLLECTION = 218;
    public static final int ITEM_TYPE_SUBSCRIBE = 219;
    public static final int ITEM_TYPE_JUMP_TO_H5 = 220;
    public static final int ITEM_TYPE_MESSAGE = 221;
    public static final int ITEM_TYPE_ADVERTISEMENT = 222;
    public static final int ITEM_TYPE_NET_SETTING = 223;
    public static final int ITEM_TYPE_DISPLAY_SETTING = 224;
    public static final int ITEM_TYPE_COMMON_SETTING = 225;
    public static final int ITEM_TYPE_DESK_SETTING = 226;
    public static final int ITEM_TYPE_CHECK_UPDATE_SETTING = 227;
    public static final int ITEM_TYPE_HELP_CENTER_SETTING = 228;
    public static final int ITEM_TYPE_FEED_BACK_SETTING = 229;
    public static final int ITEM_TYPE_WECHAT_SETTING = 230;
    public static final int ITEM_TYPE_DEVICE_INFO_SETTING = 231;
    public static final int ITEM_TYPE_ACCOUNT_MANAGE_SETTING = 232;
    public static final int ITEM_TYPE_EXIT_LOGIN_SETTING = 233;
    public static final int ITEM_TYPE_MY_ACCOUNT_SETTING = 234;
    public static final int ITEM_TYPE_LOGIN_SETTING = 235;
    public static final int ITEM_TYPE_RECORD_V2 = 236;
    public static final int ITEM_TYPE_SEARCH = 237;
    public static final int ITEM_TYPE_MSUBJECT = 238;
    public static final int ITEM_TYPE_MY_VIP = 239;
    public static final int ITEM_TYPE_MULTI_SCREEN_SETTING = 240;
    public static final int ITEM_TYPE_TENNIS_VIP = 241;
    public static final int ITEM_TYPE_APP_SERVER = 242;
    public static final int ITEM_TYPE_MORE_SOURCE = 243;
    public static final int ITEM_TYPE_RECORD_SOURCE = 244;
    public static final int ITEM_TYPE_USERINFO = 245;
    public static final int ITEM_TYPE_SMALL_WINDOW_PLAYER = 246;
    public static final int ITEM_TYPE_MORE_NONSTAND_SOURCR = 247;
    public static final int ITEM_TYPE_SMALL_WINDOW_SOURCE = 248;
    public static final int ITEM_TYPE_DAILY_NEWS_V2 = 249;
    public static final int ITEM_TYPE_JUMP_AI_LOOK = 250;
    /**
     * Breaks numeric order: 256 sits between 250 and 252, and 251 is declared a few lines down as
     * ITEM_TYPE_SOLTTAB. Check the whole block before picking a new value.
     */
    public static final int ITEM_TYPE_LIST = 256;
    public static final int ITEM_TYPE_MODEL_SWITCHING = 252;
    public static final int ITEM_TYPE_CHILD_RECORD_ENTER = 253;
    public static final int ITEM_TYPE_RANDOM_WATCH_TAG = 254;
    public static final int ITEM_TYPE_COMPOSITE_SUBJECT = 255;
    public static final int ITEM_TYPE_SOLTTAB = 251;
    public static final int ITEM_TYPE_NEW_VIP_BUY = 261;
    public static final int ITEM_TYPE_SUBCARD_MORE_SOURCE = 260;
    public static final int ITEM_TYPE_MODE_SWITCH_OPENAPK_TO_APK = 265;
    public static final int ITEM_TYPE_SWEEP_AND_SCREEN = 262;
    public static final int ITEM_TYPE_TROUBLE_FEEDBACK = 266;
    public static final int ITEM_TYPE_CUSTOM_APP = 264;

    /**
     * The 267–272 run is split up: 270–272 are here, 267 and 268 follow just below, and 269 is
     * declared among the 2000 codes further down.
     */
    public static final int ITEM_TYPE_FOCUS_AUTO_PLAY = 270;
    public static final int ITEM_TYPE_TIMELY_LIVE_DAILY = 271;
    public static final int ITEM_TYPE_FOLLOW = 272;
    public static final int ITEM_TYPE_TIME_SHARING_PLAY_PROGRAM_LIST = 267;
    public static final int ITEM_TYPE_TIME_SHARING_PLAY_WINDOW = 268;

    /**
     * Start of the 2000 band of item codes. It mixes int and short declarations and runs from 2001
     * to 2037 without gaps.
     */
    public static final int ITEM_TYPE_SUBSCRIBE_AND_BTN = 2007;
    public static final int ITEM_TYPE_HEADER = 2006;
    /**
     * Declared short while its neighbours are int. 2032 fits well inside the short range (up to
     * 32767) and widens to int when compared, so the type difference has no effect on matching.
     */
    public static final short ITEM_TYPE_DETAIL_EPISODE_KHOWLEDGE = 2032;
    public static final int ITEM_TYPE_COMMON_HEADER = 2037;
    public static final int ITEM_TYPE_ELDER_MODE_BOTTOM = 2036;
    public static final int ITEM_TYPE_BI_RECOMM = 2031;
    public static final int ITEM_TYPE_BI_RECOMM_F = 2034;
    public static final short ITEM_TYPE_LOADING = 2004;
    public static final short ITEM_TYPE_DETAIL_TOP = 2005;

    public static final short ITEM_TYPE_DETAIL_EPISODE = 2014;

    public static final short ITEM_TYPE_COVERFLOW = 2008;
    /**
     * Completes the 267–269 run begun near the top, though it is placed among the 2000 codes.
     */
    public static final int ITEM_TYPE_TIME_SHARING_LIVE_PLAYBACK = 269;
    public static final int ITEM_TYPE_TRANSSHAPE = 2033;
    public static final int ITEM_TYPE_ROUNDED_TAB_HEADER = 2030;
    public static final int ITEM_TYPE_TEXT_TAB_HEADER = 2029;
    public static final int ITEM_TYPE_GIANT_SCREEN_ADVERTISING = 2028;
    public static final int ITEM_TYPE_HIGHLIGHT = 2035;
    public static final int ITEM_TYPE_LIVE = 2022;
    public static final int ITEM_TYPE_LIVE_RECOMMEND_CHANNEL = 2023;
    public static final int ITEM_TYPE_MULTI_DIMENSION_SMALL_WINDOW = 2026;
    public static final int ITEM_TYPE_MOVIE_MAGIC_CHANGE = 2025;
    public static final short ITEM_TYPE_NEW_VIP = 2015;
    public static final int ITEM_TYPE_RECORD_ALL_ENTRY = 2009;


    public static final int ITEM_TYPE_IP_RECOMMEND = 2017;

    public static final int ITEM_TYPE_NEW_USER_GIFT_VIP_VOUCHER = 2021;
    public static final int ITEM_TYPE_NEW_USER_GIFT_VIP_CARD = 2020;
    public static final int ITEM_TYPE_NEW_USER_GIFT_FREE_AD = 2019;
    public static final int ITEM_TYPE_NEW_USER_GIFT_BIND_WECHAT_MARK = 2018;
    public static final int ITEM_TYPE_VIP_INFO = 2011;
    public static final int ITEM_TYPE_UCENTER_TOP = 2010;
    /**
     * Voice item codes. Their last digits match the voice card codes only for VOD and LIVE. The
     * item set has CHANNEL (3003), which the card set lacks, so PLAYBACK is 3004 as an item but
     * 303 as a card. No arithmetic maps one to the other.
     */
    public static final int ITEM_TYPE_VOICE_VOD = 3001;
    public static final int ITEM_TYPE_VOICE_LIVE = 3002;
    public static final int ITEM_TYPE_VOICE_CHANNEL = 3003;
    public static final int ITEM_TYPE_VOICE_PLAYBACK = 3004;
    public static final int ITEM_TYPE_VOICE_STAR = 3005;
    public static final int ITEM_TYPE_VOICE_PROGRAMLIST = 3006;
    public static final int ITEM_TYPE_VOD_RECORD = 2024;
    public static final short ITEM_TYPE_BUTTOM_QIYI_LOGO = 2027;
    public static final short ITEM_TYPE_SERIES_GUIDE_ALL = 2013;
    public static final short ITEM_TYPE_AI_LOOK = 2012;
    public static final int ITEM_TYPE_SCROLL = 2016;
    public static final int ITEM_TYPE_ALL_APPS = 2002;
    public static final int ITEM_TYPE_LOCAL_APP = 2001;
    public static final int ITEM_TYPE_APP_STORE = 2003;

    /**
     * Card type codes, all short; the largest, 4000, still fits the short range. They are declared
     * out of numeric order, for example 108 before 106.
     */
    public static final short CARD_TYPE_FLOW = 101;
    public static final short CARD_TYPE_COVER_FLOW = 102;
    public static final short CARD_TYPE_TIME_LINE = 103;
    public static final short CARD_TYPE_TOBE_ONLINE = 104;
    /**
     * Two layout codes declared among the card codes. Together with OBLIQUE_LAYOUT (1024) further
     * down, they fill 1024, 1028 and 1029, next to CARD_TYPE_RECORD (1020).
     */
    public static final short CIRCLE_TITLE_LAYOUT = 1028;
    public static final short CIRCLE_NOTITLE_LAYOUT = 1029;
    public static final short CARD_TYPE_CAROUSEL = 108;
    public static final short CARD_TYPE_SCROLL = 106;
    public static final short CARD_TYPE_BLANK = 110;
    public static final short CARD_TYPE_APPCENTER = 113;
    public static final short CARD_TYPE_VIP = 111;
    public static final short CARD_TYPE_UCENTER_TOP = 112;
    public static final short CARD_TYPE_VIP_BUY = 116;
    public static final short CARD_TYPE_SMALL_WINDOW = 120;
    public static final short CARD_TYPE_TAB_GROUP = 122;
    public static final short CARD_TYPE_NEW_USER_GIFT = 123;
    public static final short CARD_TYPE_ALL_VIP = 126;

    public static final short CARD_TYPE_LIVE = 300;
    public static final short CARD_TYPE_VOICE_VOD = 301;
    public static final short CARD_TYPE_VOICE_LIVE = 302;
    public static final short CARD_TYPE_VOICE_PLAYBACK = 303;
    public static final short CARD_TYPE_VOICE_STAR = 304;
    public static final short CARD_TYPE_VOICE_PROGRAMLIST = 305;

    /**
     * Local card codes: 999 plus 1001–1012. 1008 is declared further down as
     * CARD_TYPE_DETAIL_EPISODE, which fills the gap between 1007 and 1009.
     */
    public static final short CARD_TYPE_LOADING = 999;
    public static final short CARD_TYPE_APP = 1001;
    public static final short CARD_TYPE_CAROUSE_HISTORY = 1002;
    public static final short CARD_TYPE_DETAIL_TOP = 1003;
    public static final short CARD_TYPE_VIP_INFO = 1004;
    public static final short CARD_TYPE_SERIES_GUIDE = 1005;
    public static final short CARD_TYPE_AI_LOOK_LOCAL = 1006;
    public static final short CARD_TYPE_KIDS_RECORD = 1007;
    public static final short CARD_TYPE_NEW_VIP = 1009;
    public static final short CARD_TYPE_TWO_ROW = 1010;
    public static final short CARD_TYPE_BUTTOM_QIYI_LOGO = 1011;
    public static final short CARD_TYPE_LIST = 1012;
    public static final short CARD_TYPE_ELDER_MODE_LOCAL = 4000;

    public static final short CARD_TYPE_RECORD = 1020;
    public static final short CARD_TYPE_DETAIL_EPISODE = 1008;
    /**
     * Resumes the 120s and 130s band: 124, 125, 127–132, 140 and 141 are split across the
     * following lines, and 126 is declared above as CARD_TYPE_ALL_VIP.
     */
    public static final short CARD_TYPE_MOVIE_MAGIC = 124;
    public static final short CARD_TYPE_IP_RECOMMEND = 125;
    public static final short CARD_TYPE_MULTI_DIMENSION_SMALL_WINDOW = 127;
    public static final short CARD_TYPE_FULL_SCREEN_PLAY = 128;//全屏播放窗源
    public static final short CARD_TYPE_HIGHLIGHT = 131;
    public static final short CARD_TYPE_GIANT_SCREEN_ADVERTISING = 140;
    public static final short CARD_TYPE_RECT = 129;

    public static final short CARD_TYPE_TIME_SHARING_PLAY_CARD = 130;//分时播放窗口源
    public static final short CARD_TYPE_STAR_RECOMMEND = 132; //明星推荐
    public static final short CARD_TYPE_BI_RECOMM_CARD = 141; //BI推荐

    /**
     * Style names are compared as strings, so their exact spelling and case matter.
     */
    public static final String ITEM_STYLE_SUBSCRIBE_AND_BTN = "subscribe";
    public static final String ITEM_STYLE_VIP = "vip";
    public static final String FLAG = "flag";
    /**
     * Each element ID's value spells its own constant name exactly, so searching by either finds
     * the same uses.
     */
    public static final String ID_TITLE_BG = "ID_TITLE_BG";
    public static final String ID_TITLE = "ID_TITLE";
    public static final String ID_BG_IMG = "ID_BG_IMG";
    public static final String ID_IMAGE = "ID_IMAGE";
    public static final String ID_BG = "ID_BG";
    public static final String ID_ACTOR = "ID_ACTOR";
    public static final String ID_SUB_TITLE = "ID_SUB_TITLE";
    public static final String ID_RIGHT_DESC_1 = "ID_RIGHT_DESC_1";
    public static final String ID_DESC_L_B = "ID_DESC_L_B";
    public static final String ID_LONG_DESC = "ID_LONG_DESC";
    public static final String ID_SCORE = "ID_SCORE";
    public static final String ID_VIP_DEADLINE = "ID_VIP_DEADLINE";
    public static final String ID_VERTICAL_IMG = "ID_VERTICAL_IMG";
    public static final String ID_HORIZONTAL_IMG = "ID_HORIZONTAL_IMG";
    public static final String ID_LIVE = "ID_LIVE";
    public static final String ID_COVER = "ID_COVER";
    public static final String ID_VIDEO_SHORT_INFO = "ID_VIDEO_SHORT_INFO";
    public static final String ID_CHANNEL_ID = "ID_CHANNEL_ID";

    /**
     * Corner slot IDs for left-top, left-bottom and right-top. A second left-top slot,
     * ID_CORNER_L_T_1, and a rank slot follow a few lines down.
     */
    public static final String ID_CORNER_L_T = "ID_CORNER_L_T";
    public static final String ID_CORNER_L_B = "ID_CORNER_L_B";
    public static final String ID_CORNER_R_T = "ID_CORNER_R_T";
    public static final String ID_RIGHT_DESC_2 = "ID_RIGHT_DESC_2";

    public static final String ID_CORNER_L_T_1 = "ID_CORNER_L_T_1";
    public static final String ID_CORNER_RANK = "ID_CORNER_RANK";
    public static final String ID_PLAYING_GIF = "ID_PLAYING_GIF";
    /**
     * Generic map keys in lowercase, used beside the uppercase element IDs above.
     */
    public static final String KEY_DEFAULT_VALUE = "default_value";
    public static final String KEY_VISIBLE = "visible";
    public static final String KEY_TEXT = "text";
    public static final String KEY_GIF = "gif";
    public static final String KEY_VALUE = "value";
    /**
     * Every corner and animation resource name below begins with "share_".
     */
    public static final String CORNER_NOTICE = "share_corner_notice";
    public static final String CORNER_LIVING = "share_corner_living";
    public static final String CORNER_FOLLOW = "share_corner_follow";
    /**
     * CORNER_FOLLOW's value is a prefix of this one, so a startsWith test against
     * "share_corner_follow" also matches "share_corner_follow_update".
     */
    public static final String CORNER_FOLLOW_UPDATE = "share_corner_follow_update";
    public static final String CORNER_END_LIVING = "share_corner_end_living";
    public static final String CORNER_ZHUANTI = "share_corner_zhuanti";
    /**
     * The only corner value that ends in an underscore, so a startsWith test against it matches
     * any name that continues after the underscore.
     */
    public static final String CORNER_RANK = "share_corner_rank_";
    public static final String CORNER_AD = "share_corner_focus_image_ad";
    public static final String CORNER_DUBO = "share_corner_dubo";
    public static final String CORNER_LOGIN = "share_mycount_login_corner";
    public static final String CORNER_PLAYING_GIF_ANIMATION = "share_playing_gif";
    /**
     * This value extends CORNER_PLAYING_GIF_ANIMATION by "_6". A startsWith test on the animation
     * name therefore matches both, while equals separates them.
     */
    public static final String CORNER_PLAYING_GIF_STATIC = "share_playing_gif_6";
    public static final String KEY_LIVE_STATUS = "key_live_status";

    /**
     * Like KEY_LIVE_STATUS, this key carries a "key_" prefix, which the generic keys above lack.
     */
    public static final String KEY_SOURCE = "key_source";

    /**
     * A bare "id" key, shorter than the other prefixed keys, so it can collide with any map that
     * uses plain field names.
     */
    public static final String KEY_ID = "id";
    /**
     * A layout code typed short like the card codes. 1024 sits in the same band as the circle
     * layouts (1028, 1029).
     */
    public static final short OBLIQUE_LAYOUT = 1024;
    /**
     * Live keys come in three phases (before, ing, end). Each phase has a resource key, a color
     * key and a focus color key, making nine phase keys plus the start and end time keys.
     */
    public static final String KEY_LIVE_RES_BEFORE = "live_res_before";
    public static final String KEY_LIVE_RES_ING = "live_res_ing";
    public static final String KEY_LIVE_RES_END = "live_res_end";
    public static final String KEY_LIVE_START_TIME = "live_start_time";
    public static final String KEY_LIVE_END_TIME = "live_end_time";
    public static final String KEY_LIVE_RES_BEFORE_COLOR = "live_res_before_color";
    public static final String KEY_LIVE_RES_ING_COLOR = "live_res_ing_color";
    public static final String KEY_LIVE_RES_END_COLOR = "live_res_end_color";

    /**
     * The focus colors mirror the three plain color keys one to one, each with "_focus" inserted
     * before "_color".
     */
    public static final String KEY_LIVE_RES_BEFORE_FOCUS_COLOR = "live_res_before_focus_color";
    public static final String KEY_LIVE_RES_ING_FOCUS_COLOR = "live_res_ing_focus_color";
    public static final String KEY_LIVE_RES_END_FOCUS_COLOR = "live_res_end_focus_color";
    /**
     * The special data keys share the "key_special_data_" prefix.
     */
    public static final String KEY_SPECIAL_DATA_QPID = "key_special_data_qpid";
    public static final String KEY_SPECIAL_DATA_TVID = "key_special_data_tvid";
    public static final String KEY_SPECIAL_DATA_CHNID = "key_special_data_chnid";

    public static final String KEY_LIVE_PLAYING_TYPE = "live_playing_type";

    public static final String KEY_SPECIAL_DATA_TIMELINETITLE = "key_special_data_timelinetitle";
    /**
     * The name and value orders differ. KEY_DETAIL_SPECIAL_DATA holds "key_special_data_detail",
     * but the next constant holds "key_detail_special_data_allview", so a search by value prefix
     * does not find both.
     */
    public static final String KEY_DETAIL_SPECIAL_DATA = "key_special_data_detail";
    public static final String KEY_DETAIL_SPECIAL_DATA_ALLVIEW = "key_detail_special_data_allview";
    public static final String KEY_SPECIAL_DATA_ALLVIEW_PLAYING_TVID = "key_special_data_allview_playing_tvid";
    public static final String KEY_SPECIAL_DATA_FEATUREFILM = "key_special_data_featurefilm";

    /**
     * The only camelCase key value in the outer class, beside the snake_case keys above.
     */
    public static final String IS_OPEN_API = "isOpenApi";

    /**
     * Source tags are declared in an inner class. Its members are compile-time constants, so they
     * are read as UIKitConfig.Source.NAME with no enclosing instance.
     */
    public class Source {
        public static final String NONE = "none";
        public static final String BANNER_AD = "banner";
        public static final String CHANNEL_LIST = "chnlist";
        public static final String CAROUSEL_RECORD = "carouselhistory";
        /**
         * Holds the same value as CAROUSEL_RECORD, so any string comparison treats the two as one
         * source.
         */
        public static final String CAROUSEL_HISTORY = "carouselhistory";
        public static final String HISTORY = "history";
        public static final String PLAYLIST = "playlist";
        public static final String RECORD = "record";
        public static final String RECORD_RECOMMEND = "recordRecommend";
        public static final String ABOUT_TOPIC = "abouttopic";
        public static final String TRAILERS = "episodeVideo"; // 预告和花絮
        public static final String STAR = "star";
        public static final String RECOMMEND = "recommend";
        public static final String SETTING = "setting";
        /**
         * Same value as SETTING, so comparisons cannot tell these two apart.
         */
        public static final String SETTING_MINE = "setting";
        public static final String CONFIGURATION = "configuraiton";
        public static final String APP_OPERATER = "recommendedApp";
        public static final String SUPER_ALBUM = "superAlbum";
        public static final String BI_VIDEO_RELATED_RECOMMEND = "biVideoRelatedRecommend";
        public static final String APPLICATION = "app";
        /**
         * Same value as APPLICATION ("app"), so a check for either matches both. APP_STORE and
         * LAUNCHER_APP are the only distinct app tags here.
         */
        public static final String LOCAL_APP = "app";
        public static final String APP_STORE = "appStore";
        public static final String LAUNCHER_APP = "launcherApp";
    }

    /**
     * Page tags compared as plain strings, declared the same way as Source.
     */
    public class FromPage {
        public static final String SOLO = "solo";
        public static final String HOME = "home";
    }
}
