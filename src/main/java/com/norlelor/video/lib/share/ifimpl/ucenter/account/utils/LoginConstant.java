/*
 * Holds compile-time constants for the login and account screens: integer tags for where a login
 * started and where to go after success, request and result codes, string keys, display and click
 * labels, error codes, QR tip texts and animation settings. Nothing here runs; classes that
 * implement the interface or import it statically read the values. Each field is a constant
 * expression, so its value is copied into every reading class when that class is compiled, and
 * changing one means recompiling all users. Several labels share one value, so code that compares
 * strings cannot tell those constants apart.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.utils;

/**
 * Every field in an interface is implicitly public, static and final, so the modifiers written on
 * each line change nothing; an implementing class can use the names unqualified.
 */
public interface LoginConstant
{
    /**
     * The seven origin tags use the distinct values 1 to 7, so each can be its own case in a
     * switch.
     */
    public static final int TAG_FROM_ACTIVATE = 4;
    public static final int TAG_FROM_ALBUM = 1;
    public static final int TAG_FROM_COLLECT = 3;
    public static final int TAG_FROM_HISTORY_LOGIN = 6;
    public static final int TAG_FROM_HISTORY_REGISTER = 7;
    public static final int TAG_FROM_PAY = 5;
    public static final int TAG_FROM_PLAYER = 2;
    
    /**
     * QR_ERROR_EC and API_ERROR_EC differ only in the last digit, 315009 against 315008, so a
     * mix-up between them is easy to miss.
     */
    public static final String QR_ERROR_PFEC = "login";
    public static final String QR_ERROR_EC = "315009";
    public static final String API_ERROR_EC = "315008";
    /**
     * These local error codes are negative numbers held as strings, so they must be compared with
     * equals against a code string, not against a parsed int.
     */
    public static final String JSON_ERROR_CODE = "-100";
    public static final String NET_ERROR_CODE = "-50";
    /**
     * Each of these keys has a value identical to its own name, so the key stays readable wherever
     * the string shows up.
     */
    public static final String KEY_LOGIN_TOKEN = "KEY_LOGIN_TOKEN";
    public static final String KEY_LOGIN_PHONE = "KEY_LOGIN_PHONE";
    public static final String KEY_LOGIN_IMGCODE = "KEY_LOGIN_IMGCODE";
    public static final String KEY_LOGIN_SEND = "KEY_LOGIN_SEND";
    public static final String KEY_LOGIN_PASS = "KEY_LOGIN_PASS";
    public static final String KEY_LOGIN_SMS = "KEY_LOGIN_SMS";
    public static final String KEY_LOGIN_BACK = "KEY_LOGIN_BACK";
    public static final String KEY_ERROR_TIP = "KEY_ERROR_TIP";
    public static final String KEY_PAGE_FROM = "KEY_PAGE_FROM";
    public static final String S1_TAB = "from_s1";
    public static final String S2_TAB = "from_s2";
    public static final String E_TAB = "value_e";
    public static final String INCOMSRC_TAB = "incomsrc";
    public static final String S1_LOGIN = "account_vipchannel";
    /**
     * S2_LOGIN and S2_UCENTER hold the same string, so a receiver sees no difference between them;
     * likewise S1_GOTORIGHTS_COMMON, S2_VIP_RIGHTS and CLICK_RESEAT_VIP_RIGHTS all equal
     * viprights.
     */
    public static final String S2_LOGIN = "我的_rec";
    public static final String S1_H5 = "loginQR";
    public static final String S1_GOTOMEMBER_COMMON = "account";
    public static final String S1_GOTORIGHTS_COMMON = "viprights";
    public static final String S2_LIBRARY = "viplibrary";
    public static final String S2_UCENTER = "我的_rec";
    public static final String S1_FROM_ALBUMBAR = "listtop";
    public static final String S1_FROM_DETAIL = "detailtop";
    public static final String S1_FROM_ALLMYHIS = "allmyhis";
    public static final String S1_FROM_LONGHIS = "longhis";
    public static final String S1_FROM_SETTING = "setting";
    public static final String S1_FROM_SETTING_LAYER = "menu";
    public static final String S1_FROM_DETAIL_SUB = "sub";
    public static final String S1_FROM_EXIT_APP_DIGLOG = "tcapk";
    public static final String S1_FROM_SOLO = "solotabtop";
    public static final String S1_FROM_FOLLOW = "mine_follow";
    public static final String S1_FROM_SUBSCRIBE = "mine_order";
    public static final String S1_FROM_ORDER = "order";
    public static final String S1_FROM_COLLECTION = "mine_favor";
    public static final String S1_FROM_FAVORITE = "favorite";
    public static final String S1_FROM_FAVORITEBTN = "favoritebtn";
    public static final String S1_FROM_HISTORY = "history";
    public static final String S1_FROM_HOMEBAR = "hometop";
    public static final String S1_FROM_HOME_GUIDE = "appstartlog";
    public static final String S2_VIP_RIGHTS = "viprights";
    /**
     * Holds the digit 8 as a string, the same value as A_LOGOUT.
     */
    public static final String S2_UCENTER_HISTORY = "8";
    public static final String DISPLAY_QTCURL_LOGOUT = "logout";
    public static final String DISPLAY_QTCURL_KEYBOARD = "tv_login";
    public static final String DISPLAY_QTCURL = "account";
    public static final String DISPLAY_BLOCK_DIALOG_CODE_LOGIN = "urge_msg_login";
    public static final String DISPLAY_BLOCK_DIALOG_CODE_REGIST = "urge_msg_sign";
    public static final String DISPLAY_BLOCK_DIALOG_UNREGIST = "unregistered";
    public static final String DISPLAY_BLOCK_PHONE_LOGIN = "telno";
    public static final String DISPLAY_BLOCK_PASSWORD_FORGET = "forget";
    public static final String DISPLAY_BLOCK_PASSWORD_LOGIN = "password";
    public static final String DISPLAY_BLOCK_SMS_REGIST = "msg_sign";
    public static final String DISPLAY_BLOCK_SMS_LOGIN = "msg_login";
    public static final String DISPLAY_BLOCK_IMG_CODE = "verify";
    public static final String DISPLAY_BLOCK_SETPASS = "setpswd";
    public static final String DISPLAY_BLOCK_MERGEHISTORY = "mergehistory";
    public static final String DISPLAY_BLOCK_LOGOUT = "rec";
    public static final String DISPLAY_BLOCK_USERCENTER = "usercenter";
    public static final String DISPLAY_BLOCK_LOGINQR = "login_QR";
    public static final String DISPLAY_BLOCK_PHONELOGIN = "phonelogin_dlg";
    public static final String CLICK_BLOCK_USER_CENTER = "usercenter";
    public static final String CLICK_BLOCK_LOGOUT = "logout";
    public static final String CLICK_BLOCK_MERGE_HISTORY = "mergehistory";
    /**
     * CLICK_RESEAT_LOGOUT and CLICK_RESEAT_LOGOUT_OK both equal logout, as do CLICK_BLOCK_LOGOUT
     * and CLICK_RPAGE_LOGOUT, so a comparison on the value matches all four.
     */
    public static final String CLICK_RESEAT_LOGOUT = "logout";
    public static final String CLICK_RESEAT_LOGOUT_CANCEL = "stay";
    public static final String CLICK_RESEAT_LOGOUT_OK = "logout";
    public static final String CLICK_RESEAT_LOGOUT_BACK = "back";
    public static final String CLICK_RESEAT_RENEW = "renew";
    public static final String CLICK_RESEAT_BUYVIP = "buyvip";
    public static final String CLICK_RESEAT_GETGOLD = "gold";
    public static final String CLICK_RESEAT_MERGE = "merge";
    public static final String CLICK_RESEAT_MERGE_CANCEL = "cancel";
    public static final String CLICK_RESEAT_TVLOGIN = "tvlogin";
    public static final String CLICK_RESEAT_PHONE_LOGIN = "phonelogin";
    public static final String CLICK_RESEAT_CHANGE_PASSWORD = "reset";
    public static final String CLICK_RESEAT_VIPLIST = "viplist";
    public static final String CLICK_RESEAT_VIP_RIGHTS = "viprights";
    public static final String CLICK_RPAGE_LOGOUT = "logout";
    public static final String CLICK_RPAGE_PINGBACK = "account";
    public static final String COMM_LOGIN_BLOCK = "tvlogin";
    public static final String COMM_REGISTER_BLOCK = "tvsignup";
    public static final String A_LOGIN_MSG = "login_msg";
    public static final String A_LOGINQR_BUY = "login_QRbuy";
    public static final String A_LOGIN_QR = "login_QR";
    public static final String A_SEPSWD_SUCCESS = "sepswd_success";
    public static final String A_ACTIVATE_SUCCESS = "getpackage_success";
    /**
     * These numeric codes are stored as text. 7, 32 and 8 only match exactly equal strings, so a
     * leading zero or surrounding whitespace gives a different value.
     */
    public static final String A_LOGIN_KEYBOARD = "7";
    public static final String A_REGISTER_KEYBOARD = "32";
    public static final String A_LOGOUT = "8";
    /**
     * A flag written as the text 1 or 0 rather than a boolean; any other string matches neither
     * constant.
     */
    public static final String TVLOGIN_TRUE = "1";
    public static final String TVLOGIN_FALSE = "0";
    public static final String COUPON_ENTER_TYPE = "coupon_enter_type";
    public static final String COUPON_CODE = "coupon_code";
    public static final String COUPON_SIGN_KEY = "coupon_sign_key";
    /**
     * Post-login destinations use fourteen distinct values, 1 through 14 with no gaps, so each can
     * be its own switch case.
     */
    public static final int LOGIN_SUCC_TO_SUBSCRIBE = 8;
    public static final int LOGIN_SUCC_TO_BIND_WECHAT = 12;
    public static final int LOGIN_SUCC_TO_RECORD = 3;
    public static final int LOGIN_SUCC_TO_COUPON_FROM_OUTSIDE = 11;
    public static final int LOGIN_SUCC_TO_COUPON = 6;
    public static final int LOGIN_SUCC_TO_BITSTREAM = 5;
    public static final int LOGIN_SUCC_TO_FOLLOW = 14;
    public static final int LOGIN_SUCC_TO_FINISH = 2;
    public static final int LOGIN_SUCC_TO_EXIT = 7;
    public static final int LOGIN_SUCC_TO_COLLECTION = 9;
    public static final int LOGIN_SUCC_TO_ALBUMDETAIL = 4;
    public static final int LOGIN_SUCC_TO_HOME = 10;
    public static final int LOGIN_SUCC_TO_ACTIVATE = 1;
    public static final int LOGIN_SUCC_TO_SECOND_DAY_GET_GIFT = 13;
    public static final String LOGIN_SUCC_TO = "succ_to";
    public static final String LOGIN_ISFIRST = "LoginIsFirst";
    public static final String LOGIN_USER_INFO = "LoginUserInfo";
    public static final String S1_FROM_VIP_GIFT_FETCH_DIALOG = "gift_vip";
    public static final String S1_FROM_COUPON_GIFT_FETCH_DIALOG = "gift_coupon";
    public static final String S1_FROM_SETTINGT_HOME = "home_setting";
    /**
     * Request codes run 1 to 5 and result codes 10 to 13, so no request code equals a result code
     * in this group; the bitstream pair 21 and 22 lies outside both ranges.
     */
    public static final int LOGIN_FAVOURTE_REQUEST_CODE = 1;
    public static final int LOGIN_EXIT_FAVOURTE_REQUEST_CODE = 2;
    public static final int LOGIN_GIFT_REQUEST_CODE = 3;
    public static final int LOGIN_SECOND_DAY_GIFT_REQUEST_CODE = 4;
    public static final int LOGIN_MODE_SWITCH_OPENAPK_REQUEST_CODE = 5;
    public static final int LOGIN_FAVOURTE_RESULT_CODE = 10;
    public static final int LOGIN_EXIT_FAVOURTE_RESULT_CODE = 11;
    public static final int LOGIN_GIFT_RESULT_CODE = 12;
    public static final int LOGIN_SECOND_DAY_GIFT_RESULT_CODE = 13;
    public static final int LOGIN_BITSTREAM_REQUEST_CODE = 21;
    public static final int LOGIN_BITSTREAM_RESULT_SUCCESS_CODE = 22;
    public static final String S1_FROM_LOGIN_BITSTREAM = "chgra";
    public static final String S1_FROM_LOGIN_BITSTREAM_TIP = "ralogtips";
    public static final String LOGIN_TYPE_WX_URL = "http://wechat.example/apis/qrcode/bind";
    public static final String PARAM_KEY_QPID = "qpid";
    public static final String PARAM_KEY_SCENE = "sceneValue";
    public static final String PARAM_KEY_SHORT = "makeShortUrl";
    public static final String PARAM_KEY_ORI = "originalId";
    public static final String PARAM_VALUE_ORI = "YOUR_WECHAT_ORIGINAL_ID";
    public static final String PARAM_KEY_BIND_WX_TYPE = "bindWxType";
    public static final String PARAM_KEY_EXTEND = "extendData";
    public static final String PARAM_KEY_ALBUM_NAME = "albumName";
    /**
     * DISPLAY_TYPE_PHONE has the same value as A_LOGIN_QR and DISPLAY_BLOCK_LOGINQR, so a string
     * test cannot separate those three uses.
     */
    public static final String DISPLAY_TYPE_PHONE = "login_QR";
    public static final String DISPLAY_TYPE_KEYBOARD = "login_keyboard";
    public static final String DISPLAY_TYPE_WX = "login_wx";
    public static final String DISPLAY_TYPE_SWITCH = "switch";
    public static final String DISPLAY_TYPE_DEFAULT = "default";
    /**
     * Declared long, so it can be passed where a long duration is expected without a cast.
     */
    public static final long ANIMAL_DURING_TIME = 2000;
    public static final long CURSOR_INTERVAL_TIME_650 = 650;
    /**
     * Scale factors for the two animations: 1.1 on a 200-unit width gives 220, while 1.03 gives
     * 206. The X and Y values in each pair are equal, so scaling keeps the aspect ratio.
     */
    public static final float ANIMAL_SCALE_ROCKET_X = 1.1f;
    public static final float ANIMAL_SCALE_ROCKET_Y = 1.1f;
    public static final float ANIMAL_SCALE_STAR_X = 1.03f;
    public static final float ANIMAL_SCALE_STAR_Y = 1.03f;
    public static final String HELP_CLICK_RSEAT_STAY = "stay";
    public static final String HELP_CLICK_RSEAT_EXIT = "exit";
    public static final String HELP_CLICK_RAPGE = "helplogin";
    public static final String HELP_CLICK_BLOCK = "helplogin_exit";
    public static final String HELP_DISPLAY_QTCURL = "helplogin";
    public static final String HELP_DISPLAY_BLOCK_PAGE = "helplogin";
    public static final String HELP_DISPLAY_BLOCK_EXIT = "helplogin_exit";
    public static final String HELP_DISPLAY_BLOCK_SUCCESS = "helplogin_succeed";
    /**
     * LGTTYPE_EXCEPTION holds passive, a word that does not match its name, so trace it by
     * searching for the constant name rather than the value.
     */
    public static final String LGTTYPE_ACTIVE = "active";
    public static final String LGTTYPE_EXCEPTION = "passive";
    /**
     * Each account code value repeats the suffix of its constant name.
     */
    public static final String ACCOUNT_ECODE_A00000 = "A00000";
    public static final String ACCOUNT_ECODE_A00001 = "A00001";
    public static final String ACCOUNT_ECODE_A00005 = "A00005";
    public static final String ACCOUNT_ECODE_A00055 = "A00055";
    public static final String ACCOUNT_ECODE_A00056 = "A00056";
    /**
     * JT_LOGON_FAILURE contains spaces, so splitting a line on whitespace breaks it into pieces.
     */
    public static final String JT_ACCOUNT_ERRORS = "JT-account-errors";
    public static final String JT_LOGON_FAILURE = "JT-Logon failure-errors";
    public static final String LOGIN_TOAST = "login_toast";
    public static final String LOGIN_QUICK_MARK = "爱奇艺TV版";
    public static final String ID = "intent_channel_id";
    public static final String LOGIN_PINGBACK_PRIVACY = "privacy";
    public static final String QR_QPID = "qr_qpid";
    /**
     * The page values 1 and 2 overlap numbers used by the TAG_FROM_* and request-code groups, so a
     * bare int cannot show which group it came from.
     */
    public static final int PAGE_FROM_PHONE_LOGIN = 1;
    public static final int PAGE_FROM_PASS_LOGIN = 2;
    public static final String ACTIVATE_AID = "activate_aid";
    public static final String ACTIVATE_PID = "activate_pid";
    public static final String ACTIVATE_S2 = "ActivateActivity_s2";
    public static final String ACTIVATE_CODE = "ActivateActivity_code";
    public static final String IS_FROM_OPENAPI = "from_openapi";
    public static final String FROM_TAG = "from_tag";
    /**
     * A text prefix: joining it with an identifier such as 123 gives GITV_123.
     */
    public static final String NICKNAME_PRE = "GITV_";
    public static final String QR_TIP_TEXT_WX = "请使用微信扫码登录/注册";
    public static final String QR_TIP_TEXT = "请使用手机扫码登录/注册";
    /**
     * The same tip as a small HTML document whose two font elements color the halves #000000 and
     * #19cc03. A plain-text display would show the tags literally.
     */
    public static final String QR_TIP_TEXT_OLD = "<html><head></head><body><font color=\"#000000\">请使用手机扫码</font><font color=\"#19cc03\">登录/注册</font></body></html>";
}
