/*
 * Holds only compile-time constants for a web-page layer of a video app: request parameter keys
 * and values, partner codes with matching MD5 key fields, int codes for page, user and entry
 * types, JavaScript call templates, and URL bases with relative page paths. Nothing here runs or
 * holds mutable state, so no call order applies. Every field is a static final primitive or String
 * set from a literal, which Java inlines into the classes that use it. Changing a value therefore
 * needs those classes rebuilt too.
 */
package com.norlelor.video.lib.share.common.configs;

import com.norlelor.video.webview.utils.WebSDKConstants;

/**
 * Extends WebSDKConstants, so callers can also reach that parent's static constants through
 * WebConstants. A field declared here with the same name as one in the parent hides the parent's
 * field for code that names WebConstants.
 */
public class WebConstants extends WebSDKConstants {
    public static final String RFR_PLAYER_PAGE = "isPlayerPage";
    public static final String PARAM_KEY_VIDEO_TITLE = "videotitle";
    public static final String PARAM_KEY_ALBUM_NAME = "albumName";
    public static final String PARAM_KEY_PLAYER_HEIGHT = "height";
    public static final String PARAM_KEY_PLAYER_WIDTH = "width";
    public static final String PARAM_KEY_PINGBACK_ABTEST = "abTest";
    public static final String PARAM_KEY_IS_LOGIN_STATUS_CHANGED = "isLoginStatusChanged";
    public static final String PARAM_KEY_IS_SHOW_LOGIN_TOAST = "loginSuccessToast";
    public static final String PARAM_KEY_BUSINESS_PARAMS = "businessParams";
    public static final String PARAM_KEY_EXTEND_PAGE_PARAMS = "extendPageParams";
    public static final String PARAM_KEY_BUY_VIP = "buy_vip";
    public static final String PARAM_KEY_FC = "fc";
    public static final String PARAM_KEY_FV = "fv";
    public static final String PARAM_KEY_TAB_SOURCE = "tabSource";
    public static final String PARAM_KEY_COUPON_CODE = "coupon_activity_code";
    public static final String PARAM_KEY_COUPON_KEY = "coupon_sign_key";
    public static final String PARAM_KEY_RESGROUP_ID = "resgroup_id";
    public static final String PARAM_KEY_VIDEO_IDS = "videoIds";
    public static final String PARAM_KEY_TOPIC_NAME = "topic_name";
    public static final String PARAM_KEY_TOPIC_ID = "topicId";
    public static final String PARAM_KEY_IS_TOPIC = "is_topic";
    public static final String PARAM_KEY_CONTENT_TYPE = "contentType";
    public static final String PARAM_KEY_AES_KEY = "aeskey";
    public static final String PARAM_KEY_DATA = "data";
    public static final String PARAM_KEY_DAY = "day";

    /**
     * Each MD5_ field has a PARTNER_ field with the same suffix below. Their values are plain
     * literals, so the compiler copies them into any class that reads them.
     */
    public static final String MD5_SHANXI = "REPLACE_WITH_SHANXI_MD5_KEY";
    public static final String MD5_NMGGD = "REPLACE_WITH_NMGGD_MD5_KEY";
    public static final String MD5_GUANGDONGGUANGDIAN = "REPLACE_WITH_GUANGDONGGUANGDIAN_MD5_KEY";// 广电跨平台md5key
    public static final String MD5_HUBEIGD = "REPLACE_WITH_HUBEIGD_MD5_KEY";
    public static final String MD5_TIANJINGD = "REPLACE_WITH_TIANJINGD_MD5_KEY";
    public static final String MD5_CHONGQING="REPLACE_WITH_CHONGQING_MD5_KEY";
    public static final String MD5_ZHUJIANGSHUMA = "REPLACE_WITH_ZHUJIANGSHUMA_MD5_KEY";
    public static final String MD5_SICHUANYIDONG = "REPLACE_WITH_SICHUANYIDONG_MD5_KEY";
    public static final String MD5_HEILONGJIANG = "REPLACE_WITH_HEILONGJIANG_MD5_KEY";
    public static final String MD5_DONGFANG = "REPLACE_WITH_DONGFANG_MD5_KEY";

    /**
     * Partner codes mix upper and lower case (for example "ShanxiGD" against "hubeiGD"), so
     * comparisons with equals must match case exactly. The first ten PARTNER_ fields pair by
     * suffix with an MD5_ field above. PARTNER_SICHUAN, PARTNER_GEHUA and PARTNER_GEHUA_SUB_ZZ
     * have no MD5_ counterpart.
     */
    public static final String PARTNER_SHANXI = "ShanxiGD";
    public static final String PARTNER_NMGGD = "NMGGD";
    public static final String PARTNER_GUANGDONGGUANGDIAN = "GUANGDONG";
    public static final String PARTNER_HUBEIGD = "hubeiGD";
    public static final String PARTNER_TIANJINGD = "tianjinGD";
    public static final String PARTNER_CHONGQING="chongqingYX";
    public static final String PARTNER_ZHUJIANGSHUMA = "ZJSHUMA";
    public static final String PARTNER_SICHUANYIDONG = "SCYD";
    public static final String PARTNER_HEILONGJIANG = "HLJGD";
    public static final String PARTNER_DONGFANG = "dongfangYX";
    public static final String PARTNER_SICHUAN = "SCN";
    public static final String PARTNER_GEHUA = "BGCTV";
    /**
     * The value is PARTNER_GEHUA with "ZZ" in front. "ZZBGCTV".endsWith("BGCTV") and
     * contains("BGCTV") are both true, so only an exact equals tells the two partners apart.
     */
    public static final String PARTNER_GEHUA_SUB_ZZ = "ZZBGCTV";

    /**
     * The two values are 0 and 1. Formatting either into JS_onBuyIsVisible gives, for example,
     * "javascript:onBuyIsVisible('1')".
     */
    public static final int BUY_INVISIBLE_KEY_0 = 0;
    public static final int BUY_VISIBLE_KEY_1 = 1;
    /**
     * PAGE_TYPE_NONE is -1 and the other page types run without gaps from 0 to 20. That makes 22
     * codes, so a new type added at 21 keeps the run unbroken. -1 is also the value of NO_LOGIN,
     * FROM_OTHERS and PARAM_VALUE_TAG_DEF, and since all are plain ints the compiler will not
     * catch a code from one group passed where another is expected.
     */
    public static final int PAGE_TYPE_NONE = -1;
    public static final int PAGE_TYPE_FAQ = 0;
    public static final int PAGE_TYPE_PURCHASE = 1;
    public static final int PAGE_TYPE_SUBJECT = 2;
    public static final int PAGE_TYPE_ACTIVITY = 3;
    public static final int PAGE_TYPE_MEMBERRIGHTS = 4;
    public static final int PAGE_TYPE_GOLD = 5;
    public static final int PAGE_TYPE_MULTISCREEN = 6;
    public static final int PAGE_TYPE_SIGNIN = 7;
    public static final int PAGE_TYPE_COUPON = 8;
    public static final int PAGE_TYPE_REDEEM = 9;
    public static final int PAGE_TYPE_LOTTERY = 10;
    public static final int PAGE_TYPE_USER_AGREEMENT = 11;
    public static final int PAGE_TYPE_BIND_WECHAT = 12;
    public static final int PAGE_TYPE_BIND_WECHAT_DEVICEID_WINDOW = 13;
    public static final int PAGE_TYPE_SIMPLE_PURCHASE = 14;
    public static final int PAGE_TYPE_IP_RECOMMEND = 15;
    public static final int PAGE_TYPE_QR_CODE_PUSH = 16;
    public static final int PAGE_TYPE_LOGIN_WINDOW = 17;
    public static final int PAGE_TYPE_KNOWLEDGE_PURCHASE = 18;
    public static final int PAGE_TYPE_CARD_COLLECT = 19;
    public static final int PAGE_TYPE_BIND_WECHAT_WINDOW = 20;

    /**
     * TYPE_INSIDE and TYPE_OUTSIDE share 0 and 1 with BUY_INVISIBLE_KEY_0 and BUY_VISIBLE_KEY_1,
     * so only the field name shows which group a value belongs to.
     */
    public static final int TYPE_INSIDE = 0;
    public static final int TYPE_OUTSIDE = 1;

    /**
     * No user-type code uses 2, so a lookup over these constants finds no match for that value.
     */
    public static final int USERTYPE_NO_VIP = 0;
    public static final int USERTYPE_EXPIRE = 1;
    public static final int USERTYPE_GOLD = 3;
    public static final int USERTYPE_SILVER = 4;
    public static final int USERTYPE_PLATINUM = 5;
    public static final int USERTYPE_PHONE_MONTH = 6;
    public static final int USERTYPE_LITCHI = 7;
    public static final int USERTYPE_TAIWAN = 8;

    /**
     * Each JS_ template is a "javascript:" URL calling one page function. Templates with %s or %d
     * are meant for String.format before use. The others take no argument and can be used as they
     * are.
     */
    public static final String JS_onVideoPluginPlayFinished = "javascript:onVideoPluginPlayFinished()";
    public static final String JS_onVideoPluginSwitched = "javascript:onVideoPluginSwitched('%s')";
    /**
     * The %d sits inside single quotes, so the page function gets a string. For example,
     * String.format with 1 gives "javascript:onScreenModeSwitched('1')", passing '1' rather than
     * the number 1.
     */
    public static final String JS_onScreenModeSwitched = "javascript:onScreenModeSwitched('%d')";
    public static final String JS_onBackSubject = "javascript:onBackSubject()";
    public static final String JS_onBuyIsVisible = "javascript:onBuyIsVisible('%d')";
    /**
     * Takes two %s arguments, which fill the quoted slots in the order given. Formatting with "a"
     * and "b" gives "javascript:handleMessageFromNative('a','b')".
     */
    public static final String js_handleMessageFromNative = "javascript:handleMessageFromNative('%s','%s')";
    public static final String JS_onDismissDialog = "javascript:onDismissDialog('%s')";

    public static final String PARAM_KEY_FEEDBACK_IP = "ip";
    public static final String PARAM_KEY_FEEDBACK_USER_TYPE = "usertype";
    public static final String PARAM_KEY_FEEDBACK_IS_LITCHI = "islitchi";
    public static final String PARAM_KEY_FEEDBACK_AV = "av";
    public static final String PARAM_KEY_S1 = "s1";
    public static final String PARAM_KEY_AID = "aid";
    public static final String PARAM_KEY_PID = "pid";
    public static final String PARAM_KEY_QPID = "qpid";
    public static final String PARAM_KEY_INCOMESRC = "incomesrc";
    public static final String PARAM_KEY_VIPTYPE = "vipKind";
    public static final String KEY_CHANNEL_NAME = "chnName";
    public static final String KEY_CHANNEL_ID = "chnId";
    public static final String KEY_FIRSTLABEL_LOCATION_ID = "firstLabelLocationTagId";
    public static final String KEY_PIC_TYPE = "picType";
    public static final String PARAM_KEY_TV_IMG = "tvImg";
    public static final String PARAM_KEY_MOBILE_IMG = "mobileImg";
    public static final String PARAM_KEY_IS_PLAY_PAGE = "isPlayPage";
    public static final String PARAM_KEY_ACTION = "action";
    public static final String KEY_SEARCH_KEYWORD = "keyword";
    public static final String PARAM_VALUE_VIPUSERINFO = "vipUsers";
    public static final String PARAM_VALUE_DISABLE_HTTP_DNS = "disableHttpDns";
    public static final String PARAM_VALUE_BASICUSERINFO = "userInfo";
    public static final String PARAM_VALUE_AUTH_COOKIE = "authCookie";
    public static final String PARAM_VALUE_SCORETRANSFER_STATE = "updateScoreTransfer";
    public static final String PARAM_VALUE_FINGER = "finger_print";
    public static final String PARAM_VALUE_WHITE_CARD = "whiteCardsOfPlayer";
    public static final String PARAM_VALUE_LOTTERY_RESULT = "lotteryResultOfPlayer";
    public static final String PARAM_VALUE_SCORETRANSFER = "scoreTransfer";
    public static final String PARAM_VALUE_GET_DYNAMIC_CONTENT = "multiDataContent";
    public static final String PARAM_VALUE_GET_DYNAMIC_FUNCTIONSON = "multiDataFunction";
    public static final String PARAM_VALUE_SKIP_HOME = "skip_home";
    /**
     * Entry-type codes are spread through the file and are not contiguous: 23, 25, 26, 29, 35, 36,
     * 37 and 39. Code that branches on them must compare exact values, not ranges.
     */
    public static final int PARAM_VALUE_ENTER_TYPE_DETAIL_TOP = 25;
    public static final int PARAM_VALUE_ENTER_TYPE_SOLO_TAB = 23;

    public static final String PARAM_KEY_PLAYER_FLAG = "playerFlag";
    public static final String PARAM_KEY_PHONE_AUTH = "phoneAuth";
    public static final String PARAM_KEY_SCAN_PLATFORM = "scanPlatform";
    public static final String PARAM_KEY_LF_URL = "key_url";
    public static final String PARAM_KEY_LF_INFO = "key_info";
    public static final String PARAM_KEY_LF_ID = "key_id";
    public static final String PARAM_KEY_X = "x";
    public static final String PARAM_KEY_Y = "y";

    public static final String PARAM_KEY_RESULT_BIND_TYPE = "resultBindType";
    /**
     * The int codes that go with PARAM_KEY_RESULT_BIND_TYPE: 0 for binding by user id and 1 for
     * binding by device id.
     */
    public static final int BIND_WECHAT_UID = 0;
    public static final int BIND_WECHAT_DEVICEID = 1;

    public static final String PARAM_VALUE_GET_DYNAMICRESULTJSON = "getDynamicResultJson";
    public static final String PARAM_VALUE_GET_SERVERTIMEMILLIS = "getServerTimeMillis";

    public static final String PARAM_KEY_PLATFORM = "platform";
    public static final String PARAM_KEY_ANDROID_VERSION = "androidVerison";
    public static final String PARAM_KEY_TEMPLATE = "template";
    public static final String PARAM_KEY_TAG_LIVE = "TAG_LIVE";
    public static final String PARAM_KEY_INTRODUCTION = "introduction";
    public static final String PARAM_KEY_IP_RECOMMEND_INFO = "ipRecommendInfo";

    public static final String INTENT_MODEL = "intent_model";
    public static final String STATE_ONAIR = "onair";
    public static final String STATE_COMING = "coming";

    public static final String RFR_REC = "rec";
    public static final String RFR_BECOME_VIP = "become_vip";
    public static final String RFR_BEFORE_TRIAL = "before_trial";
    public static final String RFR_TRIALLING = "trialling";
    public static final String RFR_AFTER_TRIAL = "after_trial";
    public static final String RFR_DETAIL_BUY = "detail_buy";
    public static final String RFR_LIST_TOP = "list_top";
    public static final String RFR_TOP = "top";
    public static final String RFR_DETAIL_TOP = "detail_top";
    public static final String RFR_DETAIL_EQUITY = "detail_viprights";
    public static final String RFR_MSG = "msg";
    public static final String RFR_VIPRIGHTS = "viprights";
    public static final String RFR_PAY_STREAM = "pay_stream";
    public static final String RFR_AD_JUMP = "ad_jump";
    public static final String RFR_VIP_JUMP = "vip_jump";
    public static final String RFR_VIP_NOT_PLAY_JUMP = "vip_noplay_jump";

    public static final String PARAM_KEY_BIND_WX_TYPE = "bindWxType";
    public static final String PARAM_KEY_BIND_SUCCESS_NOTIFY_HOMEPAGE = "notify_homepage";
    public static final String PARAM_KEY_BIND_SUCCESS_SHOW_LOGIN = "show_login";
    public static final String PARAM_KEY_PB_BASE = "pbBase";

    /**
     * Has the same value, "scoreTransfer", as PARAM_VALUE_SCORETRANSFER. Since both are constant
     * expressions with equal values, listing both as case labels in one switch will not compile.
     */
    public static final String PARAM_KEY_SCORE_TRANSFER = "scoreTransfer";
    public static final String PARAM_VALUE_LOGIN_AB_TEST = "loginAbTest";
    public static final String PARAM_VALUE_LOGIN_PAGE_FOCUS = "loginPageFocus";

    public static final String PARAM_KEY_SECRET_KEY = "secret_key";
    public static final String PARAM_KEY_AUTHORIZATION = "authorization";
    public static final String PARAM_KEY_OPEN_TOKEN = "open_token";
    public static final String PARAM_KEY_SERIAL_NO = "serial_no";

    public static final String PARAMETER_KEY_REQUIRELOGIN = "requireLogin";// 是否检查登录状态
    public static final String PARAM_KEY_EXTERNALMSGCALL = "externalMsgCall";

    public static final String PARAM_KEY_SECDAY_OPEN = "secdayOpen";

    public static final String PARAM_KEY_IS_SUPPORT_BOOT_STARTUP = "is_support_boot_startup";
    public static final String PARAM_VALUE_BOOT_STARTUP_STATUS = "bootStartUpStatus";

    /**
     * PARAM_VALUE_UID_TRANSFER_TASK and PARAM_KEY_UID_TRANSFER_TASK are both "uidTransferTask".
     * Code that reads the string alone cannot tell which of the two was meant.
     */
    public static final String PARAM_VALUE_UID_TRANSFER_TASK = "uidTransferTask";
    public static final String PARAM_KEY_UID_TRANSFER_TASK = "uidTransferTask";

    public static final String PARAM_KEY_ISSUPPORT_TENNISVIP = "isSupportTennisVip";
    public static final String KEY_PLAY_ALBUM = "album";
    public static final String KEY_PLAY_ALBUMLIST = "albumList";

    public static final String PARAM_KEY_ACCOUNT_TYPE = "account_type";

    public static final String PARAM_KEY_AGENT_TYPE = "agent_type";
    public static final String PARAM_KEY_IP_ADDRESS = "ip_address";
    /**
     * Falls between 23 and 29 in the entry-type codes. Check the other PARAM_VALUE_ENTER_TYPE_
     * fields before picking a new number, so no two codes share a value.
     */
    public static final int PARAM_VALUE_ENTER_TYPE_TENNIS_VIP_BUY = 26;
    public static final String PARAM_KEY_AGE_MODE = "ageMode";
    /**
     * Both age-mode values are lower case and are sent under PARAM_KEY_AGE_MODE. Comparisons with
     * equals are case-sensitive.
     */
    public static final String AGE_MODE_OLD = "old";
    public static final String AGE_MODE_COMMON = "common";

    public static final int PARAM_VALUE_ENTER_TYPE_FREE_AD = 35;

    public static final int PARAM_VALUE_ENTER_TYPE_COMPOUND_TOPIC = 36;
    public static final int PARAM_VALUE_ENTER_TYPE_MORECONTENT_VIP = 37;
    public static final int PARAM_VALUE_ENTER_TYPE_MARKETING = 39;
    public static final String INTENT_NEED_PLAY_FUNC = "needPlayFunc";
    public static final int PARAM_VALUE_ENTER_TYPE_GIFT = 29;
    /**
     * The tag codes are -1 for the default and 1 and 2 for the named tags. 0 is not assigned, so a
     * zeroed int matches none of them.
     */
    public static final int PARAM_VALUE_TAG_DEF = -1;
    public static final int PARAM_VALUE_TAG_ZHIBO = 1;
    public static final int PARAM_VALUE_TAG_CARD_COLLECT = 2;

    public static final int NO_LOGIN = -1;
    public static final String PARAM_KEY_IS_CHILD_MODE = "iskidmode";

    /**
     * The source codes are -1 for others and 1 to 3 for named sources. As with the tag codes, 0
     * matches none of them.
     */
    public static final int FROM_OTHERS = -1;
    public static final int FROM_SUBSCRIBE_CARD = 1;
    public static final int FROM_DETAIL = 2;
    public static final int FROM_NEW_USER_GIFT = 3;

    /**
     * Both status strings are upper case, so equals against a lower-case status from elsewhere
     * returns false. Use equalsIgnoreCase only where case may vary.
     */
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_FINISHED = "FINISHED";

    /**
     * A static nested class, so its constants need no WebConstants instance and are named as
     * WebConstants.FeatureKey.X. It groups feature names apart from the parameter keys above.
     */
    public static class FeatureKey {
        public static final String BIND_WECHAT_WINDOW = "bindWeChat";
        public static final String WECHAT_LOGIN = "wechatLogin";
        public static final String START_VIDEO = "startVideo";
        public static final String KNOWLEDGE_CASHIER = "knowledgeCashier";
        public static final String DISTRIBUTION_ACTIVITY= "distributionActivity";
    }

    /**
     * A static nested class holding the key names found inside business parameter payloads. It is
     * reached as WebConstants.BusinessKey.X.
     */
    public static class BusinessKey {
        public static final String PAGE_SOURCE = "pageSource";
        public static final String STAR_ID = "starId";
        public static final String STAR_NAME = "starName";
        public static final String BIND_TYPE = "bindType";
        public static final String TVQID = "tvQid";
        public static final String IS_KNOWLEDGE = "isKnowledge";
        public static final String ACTIVITY_DETAIL = "activityDetail";
    }

    /**
     * The scheme bases end in "//" and the WWW and CMS bases end in ".", so a host or domain can
     * be appended straight after them. WEB_SITE_BASE_COMMON_TV starts and ends with "/", so it can
     * be joined after a domain and before a page path.
     */
    public static final String WEB_SITE_BASE_HTTP = "http://";
    public static final String WEB_SITE_BASE_HTTPS = "https://";
    public static final String WEB_SITE_BASE_WWW = "http://www.";
    public static final String WEB_SITE_BASE_CMS = "http://cms.";
    public static final String WEB_SITE_BASE_COMMON_TV = "/common/tv/";
    public static final String WEB_SITE_BASE_PTQY = "http://cms.videoservice.example/common/tv/";
    // %s: domain
    public static final String WEB_SITE_BASE_OTHER = "http://cms.%s/common/tv/";
    /**
     * Has no scheme, unlike the other bases, so a full URL needs WEB_SITE_BASE_HTTP or
     * WEB_SITE_BASE_HTTPS placed in front. It ends in "/" so a page path can follow.
     */
    public static final String WEB_SITE_BASE_OPR = "cms.videoservice.example/common/tv-coop/";
    /**
     * A relative path with a query and a fragment. Its partner value, "BGCTV", is the same as
     * PARTNER_GEHUA, and it can be appended after WEB_SITE_BASE_OPR.
     */
    public static final String WEB_SITE_OPR_CASHIER = "cashier/index.html?partner=BGCTV#/bundleList";

    /**
     * The DEFAULT_WEB_SITE_ paths have no leading "/", so they are meant to follow a base that
     * already ends in "/". Prefixing one with "/" would produce "//" in the joined URL.
     */
    public static final String DEFAULT_WEB_SITE_FAQ = "faq/index.html";
    public static final String DEFAULT_WEB_SITE_MEMBER_PACKAGE = "vip/memberpackage.html";
    public static final String DEFAULT_WEB_SITE_MEMBER_RIGHTS = "vip/memberrights.html";
    public static final String DEFAULT_WEB_SITE_SUBJECT = "subject2/index.html";
    public static final String DEFAULT_WEB_SITE_SUBJECT_TEST = "subject/test.html";
    public static final String DEFAULT_WEB_SITE_ACTIVITY = "vip/activepage.html";
    public static final String DEFAULT_WEB_SITE_KNOWLEDGE_PURCHASE = "vip/knowledgeCashier.html";
    public static final String DEFAULT_WEB_SITE_MEMBER_GET_GOLD = "vip/vipgift.html";
    public static final String DEFAULT_WEB_SITE_IP_RECOMMEND = "other/ip-info.html";
    public static final String DEFAULT_WEB_SITE_MULTISCREEN = "multiscreen/index.html";
    public static final String DEFAULT_WEB_SITE_SIGNIN = "activity/signin.html";
    public static final String DEFAULT_WEB_SITE_COUPON = "account/coupon.html";
    public static final String DEFAULT_WEB_SITE_LOTTERY = "account/lottery.html";
    public static final String DEFAULT_WEB_SITE_USER_AGREEMENT = "other/user-agreement.html";
    public static final String DEFAULT_WEB_SITE_POINT = "account/point.html";
    public static final String DEFAULT_WEB_SITE_BIND_WECHAT = "account/wechat-attention.html";
    /**
     * The litchi-mini paths add another directory level. They still join after a base the same way
     * as the other defaults.
     */
    public static final String DEFAULT_WEB_SITE_BIND_WECHAT_DEVICEID_WINDOW = "litchi-mini/wechat/bind-deviceid.html";
    public static final String DEFAULT_WEB_SITE_LOGIN_WINDOW = "litchi-mini/account/login.html";
    public static final String DEFAULT_WEB_SITE_BIND_WECHAT_WINDOW = "litchi-mini/wechat/bind.html";
    public static final String DEFAULT_WEB_SITE_SIMPLE_PURCHASE = "litchi-mini/cashier/new-user.html";
    public static final String DEFAULT_WEB_SITE_QR_CODE_PUSH = "activity/screening.html";
    public static final String DEFAULT_WEB_SITE_CARD_COLLECT = "activity/jika-star.html";
}
