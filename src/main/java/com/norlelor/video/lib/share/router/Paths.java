/*
 * Route strings passed to ARouter.build by ShareRouterAdapter and HomeActivityRouteHelper. Each is
 * written as a group prefix plus a page segment, so pages of one area share a prefix. A route only
 * resolves when it matches the path string registered by its target page character for character.
 */
package com.norlelor.video.lib.share.router;

public interface Paths {
    String GROUP_HOME = "/home";
    /**
     * Concatenating compile-time constants yields a constant, so HOME_ACTIVITY is "/home/main" and
     * can be used wherever a constant expression is required, such as annotation values.
     */
    String HOME_ACTIVITY = GROUP_HOME + "/main";
    String TAB_MANAGER = GROUP_HOME + "/tabManager";

    String GROUP_OPEN = "/open";
    String OPEN_LOADING = GROUP_OPEN + "/loading";

    String GROUP_DETAIL = "/detail";
    /**
     * Several routes end in "/main" (home, detail, search, setting); only the group prefix tells
     * them apart.
     */
    String DETAIL_MAIN = GROUP_DETAIL + "/main";

    String GROUP_WEB = "/web";
    String WEB_COMMON = GROUP_WEB + "/common";

    String GROUP_SEARCH = "/search";
    String SEARCH_MAIN = GROUP_SEARCH + "/main";
    String SEARCH_STARS = GROUP_SEARCH + "/stars";

    String GROUP_ALBUM = "/album";
    String ALBUM_LIST = GROUP_ALBUM + "/list";
    String ALBUM_RECORD = GROUP_ALBUM + "/record";

    String GROUP_SETTING = "/setting";
    String SETTING_MAIN = GROUP_SETTING + "/main";
    String SETTING_MENU = GROUP_SETTING + "/settingMenu";
    String SETTING_DISPLAY = GROUP_SETTING + "/display";
    String SETTING_COMMON = GROUP_SETTING + "/common";
    String ACCOUNT_MANAGE = GROUP_SETTING + "/accountManage";
    String DEVICE_INFO = GROUP_SETTING + "/deviceInfo";
    String LAUNCHER_DEVICE_INFO = GROUP_SETTING + "/launcherDeviceInfo";
    String CONCERN_WECHAT = GROUP_SETTING + "/concernWechat";
    String NET_SPEED = GROUP_SETTING + "/netSpeed";
    String FEED_BACK = GROUP_SETTING + "/feedback";
    String NET_DIAGNOSE = GROUP_SETTING + "/netDiagnose";
    String SETTING_NET = GROUP_SETTING + "/net";
    String UPGRADE = GROUP_SETTING + "/upgrade";

    String GROUP_ACCOUNT = "/account";
    String ACCOUNT_ACTIVATE = GROUP_ACCOUNT + "/activate";

    /**
     * Written with an underscore, "/account/vip_rights", unlike the camel-case segments of most
     * routes; the registering page has to use the same spelling.
     */
    String ACCOUNT_VIPRIGHTS = GROUP_ACCOUNT + "/vip_rights";

    String GROUP_SUBJECT = "/subject";
    String SOLO_TAB = GROUP_SUBJECT + "/solo_tab";
    String ALL_VIEW = GROUP_SUBJECT + "/allView";
    String COMPOUND_TOPIC = GROUP_SUBJECT + "/compoundTopic";
    String MULTI_SUBJECT = GROUP_SUBJECT + "/multiSubject";

    String GROUP_NEWS = "/news";
    String DETAIL_NEWS = GROUP_NEWS + "/detail";
    String DETAIL_NEWS_MULTIPROC = GROUP_NEWS + "/detail_multiproc";    //多进程

    String GROUP_PLAYER = "/player";
    String PLAYER_LAB = GROUP_PLAYER + "/library";

    String GROUP_MSG = "/msg";
    String MSG_CENTER = GROUP_MSG + "/msgCenter";
    String MSG_CENTER_DETAIL = GROUP_MSG + "/msgCenterDetail";

    String GROUP_APP = "/app";
    String APP_LIST = GROUP_APP + "/appList";

    String GROUP_LOGIN = "/login";
    String LOGIN_KEY = GROUP_LOGIN + "/key";
    String LOGIN_QR = GROUP_LOGIN + "/qr";

    String GROUP_OPR = "/opr";
    /**
     * Nested under "/opr", so VOICE_SEARCH_RESULT becomes "/opr/voice/voiceSearch". ARouter's
     * default group is the first segment, "opr", not "voice", and the same holds for the live
     * routes.
     */
    String GROUP_VOICE = GROUP_OPR + "/voice";
    String VOICE_SEARCH_RESULT = GROUP_VOICE + "/voiceSearch";

    String GROUP_LIVE = GROUP_OPR + "/live";
    String SCREEN_SAVER = GROUP_LIVE + "/ScreenSaver";
    String SELECT_PLAYBACK_PROGRAM = GROUP_LIVE + "/Playback_EPG";

    String GROUP_AD = "/ad";
    String AD_IMAGE = GROUP_AD + "/image";
}
