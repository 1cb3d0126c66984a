/*
 * Holds the string keys and coded values that pingback reports are built from, plus an enum that
 * maps hd types to their reported codes. Every member is a public static final String or an enum
 * constant, so the class keeps no state and needs no call order. Callers pair a FIELD_ key with a
 * value from one of the value groups themselves. Because these are compile-time constants, Java
 * copies their values into each class that uses them when it is compiled, so a changed value only
 * reaches a caller once that caller is recompiled.
 */
package com.norlelor.video.player.feature.pingback;

/**
 * Nothing here checks that a value belongs to the key it is sent under, and the same string recurs
 * across groups: "1" is AINEW_NEW, SCREEN_MODE_WINDOW, WINDOWMODE_DETAIL_FLOAT,
 * RESOURCELIST_FROM_BIRECOMMEND and HU_VIP_VALID. A received value therefore only has meaning
 * together with its key.
 */
public class PingbackConstants {
    public static final String AINEW_NEW = "1";
    public static final String AINEW_NOT_NEW = "0";
    public static final String AI_JUMP_FATHER = "jump_father";
    public static final String AI_JUMP_RELATION = "jump_relation";
    public static final String CAROUSEL_LIVE_C1 = "101221";
    /**
     * CAST_DEFAULT is the digit "0" while the other cast values are words, so code that tells cast
     * types apart has to compare against these constants rather than assume one format.
     */
    public static final String CAST_DEFAULT = "0";
    public static final String CAST_DLNA = "dlna";
    public static final String CAST_QIMO = "qimo";
    public static final String CYCLE_MODE_NORMAL = "normal";
    public static final String CYCLE_MODE_SINGLE = "single";
    /**
     * Each FIELD_ constant is the literal key written into a report, and several differ from their
     * names: FIELD_PAGE sends "rpage", FIELD_ISCAROUSELCHNL sends "ischlst", FIELD_BI_EXT1 sends
     * "ext1" and FIELD_RESOUCELIST sends "resourcelist". When matching a key seen in a report,
     * search by value, not by constant name.
     */
    public static final String FIELD_A = "a";
    public static final String FIELD_ABTEST = "abtest";
    public static final String FIELD_AID = "aid";
    public static final String FIELD_AIJUMP = "ai_jump";
    public static final String FIELD_AINEW = "ainew";
    public static final String FIELD_ALLLINE = "allline";
    public static final String FIELD_AP_MAC = "ap_mac";
    public static final String FIELD_AREA = "area";
    public static final String FIELD_BIPINGBACK = "bi_pingback";
    public static final String FIELD_BI_EXT1 = "ext1";
    public static final String FIELD_BI_EXT2 = "ext2";
    public static final String FIELD_BKT = "bkt";
    public static final String FIELD_BLOCK = "block";
    public static final String FIELD_BREAK_CAUSE = "cause";
    public static final String FIELD_BUCKET = "bucket";
    public static final String FIELD_C1 = "c1";
    public static final String FIELD_C1LIST = "c1list";
    public static final String FIELD_C2 = "c2";
    public static final String FIELD_CARDID = "cardid";
    public static final String FIELD_CARDID1 = "cardid1";
    public static final String FIELD_CARDLINE = "cardline";
    public static final String FIELD_CARDNAME = "cardname";
    public static final String FIELD_CARDPOSTLIST = "cardpostlist";
    public static final String FIELD_CARDRANK = "cardrank";
    public static final String FIELD_CARDRANK1 = "cardrank1";
    public static final String FIELD_CARDRESOURCE = "cardresource";
    public static final String FIELD_CHANNEL = "channel";
    public static final String FIELD_CID = "cid";
    public static final String FIELD_COLUMN = "column";
    public static final String FIELD_CONTINUE_ID = "continueid";
    public static final String FIELD_COUNT = "count";
    public static final String FIELD_CYCLE_MODE = "cycle_mode";
    public static final String FIELD_DAYNIGHT = "daynight";
    public static final String FIELD_DE = "de";
    public static final String FIELD_ENTERMODE = "entermode";
    /**
     * FIELD_EVENTID ("e") and FIELD_EVENT_ID ("event_id") are two distinct keys, so a reader
     * looking for one will not find a value sent under the other.
     */
    public static final String FIELD_EVENTID = "e";
    public static final String FIELD_EVENT_ID = "event_id";
    public static final String FIELD_FROM = "from";
    public static final String FIELD_FROMC1 = "fromc1";
    public static final String FIELD_FROMTYPE = "fromtype";
    public static final String FIELD_HD_TYPE = "hd_type";
    public static final String FIELD_HT = "ht";
    public static final String FIELD_HU = "hu";
    public static final String FIELD_INCOMESRC = "incomesrc";
    public static final String FIELD_ISCAROUSELCHNL = "ischlst";
    public static final String FIELD_ISKIDMODE = "iskidmode";
    public static final String FIELD_ISWINDOW = "is_window";
    public static final String FIELD_IS_FIRST_PLAY = "isfirstplay";
    public static final String FIELD_ITEMLIST = "itemlist";
    public static final String FIELD_LAUNCHER = "launcher";
    public static final String FIELD_LINE = "line";
    public static final String FIELD_LIVE_END_SIG = "end_live_sig";
    public static final String FIELD_MBPLATFORM = "mbplatform";
    public static final String FIELD_MBVERSION = "mbversion";
    public static final String FIELD_NETWORK = "network";
    public static final String FIELD_NEWSTYPE = "news_type";
    public static final String FIELD_P2 = "p2";
    public static final String FIELD_PAGE = "rpage";
    public static final String FIELD_PICTYPE = "pictype";
    public static final String FIELD_PLATFORM = "platform";
    public static final String FIELD_PLAYER = "player";
    public static final String FIELD_PLAYERLOAD_TD_APP = "playerload_td_app";
    public static final String FIELD_PLAYERLOAD_TM_FIELDS = "playerload_tm_fields";
    public static final String FIELD_PLAYMODE = "playmode";
    public static final String FIELD_PLAY_ENTRANCE = "player_entrance";
    public static final String FIELD_PLAY_LOCATION = "playlocation";
    public static final String FIELD_PLID = "plid";
    public static final String FIELD_PPUID = "ppuid";
    public static final String FIELD_PROCESSID = "processid";
    public static final String FIELD_PU = "pu";
    public static final String FIELD_PUSH_HU = "push_hu";
    public static final String FIELD_PUSH_PU = "push_pu";
    public static final String FIELD_QY_PRV = "qy_prv";
    public static final String FIELD_R = "r";
    public static final String FIELD_RANK = "rank";
    public static final String FIELD_RESOUCELIST = "resourcelist";
    public static final String FIELD_RESOURCE_ID = "resourceid";
    public static final String FIELD_RESOURCE_LIST_ID = "rsclistid";
    public static final String FIELD_RESTYPE = "restype";
    public static final String FIELD_ROM_REMAINING_SZ = "romrsz";
    public static final String FIELD_ROM_SZ = "romsz";
    public static final String FIELD_S2 = "s2";
    public static final String FIELD_S3 = "s3";
    public static final String FIELD_SDKV = "sdkv";
    public static final String FIELD_SESSION_ID = "session_id";
    public static final String FIELD_SOURCE = "source";
    public static final String FIELD_T = "t";
    public static final String FIELD_TABRESOURCE = "tabresource";
    public static final String FIELD_TABSRC = "tabsrc";
    public static final String FIELD_TAG = "tag";
    public static final String FIELD_TAID = "taid";
    public static final String FIELD_TCID = "tcid";
    public static final String FIELD_TITLETYPE = "titletype";
    public static final String FIELD_TO = "to";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_UIDBOUND = "uidbound";
    public static final String FIELD_URL = "url";
    public static final String FIELD_USRACT = "usract";
    public static final String FIELD_VVFROM = "vvfrom";
    public static final String FIELD_WINDOWMODE = "windowmode";
    public static final String FIELD_WINDOW_DISABLE = "window_disable";
    public static final String FIELD_WXBOUND = "wxbound";
    /**
     * HDTYPE below returns the same strings as HD_TYPE_NOT_IV, HD_TYPE_IV_SERIES_FILM,
     * HD_TYPE_IV_SOURCE_FILM, HD_TYPE_IV_SOURCE_INSERT and HD_TYPE_IV_SOURCE_GASKET. Changing one
     * side without the other leaves two spellings for one type.
     */
    public static final String HD_TYPE_IV_SERIES_FILM = "1";
    /**
     * HD_TYPE_NOT_IV and HDTYPE.UNKONOWN share "-1", and HD_TYPE_UNDEFINE has no enum constant at
     * all. Turning these strings back into HDTYPE is therefore a partial lookup that must handle a
     * miss.
     */
    public static final String HD_TYPE_IV_SOURCE_FILM = "0";
    public static final String HD_TYPE_IV_SOURCE_GASKET = "p_0_2";
    public static final String HD_TYPE_IV_SOURCE_INSERT = "0_1";
    public static final String HD_TYPE_NOT_IV = "-1";
    public static final String HD_TYPE_UNDEFINE = "";
    /**
     * The HU_ codes and the VIP_TYPE_ codes number some tiers differently, so a value from one
     * group must not be passed on as the other. For example, gold is "3" as HU_VIP_GOLD but "1" as
     * VIP_TYPE_GLOD, and silver is "2" against "3", while platinum, Taiwan and both tennis tiers
     * match. HU_ also has a not-VIP code "-1" and a banned code "0" with no VIP_TYPE_ counterpart.
     */
    public static final String HU_NOT_VIP = "-1";
    public static final String HU_VIP_BANNED = "0";
    public static final String HU_VIP_GOLD = "3";
    public static final String HU_VIP_LITCHI = "5";
    public static final String HU_VIP_PLATIUM = "4";
    public static final String HU_VIP_SILVER = "2";
    public static final String HU_VIP_TAIWAN = "6";
    public static final String HU_VIP_TENNIS = "7";
    public static final String HU_VIP_TV_TENNIS = "8";
    public static final String HU_VIP_VALID = "1";
    public static final String INTENT_PARAM_PERF_PLAY_UUID = "perf_play_uuid";
    public static final String INTENT_PARAM_TAB_SOURCE = "tab_source";
    public static final String IS_SKIP_FRONT_AD = "is_skip_front_ad";
    /**
     * PLAYER_BREAK_CAUSE_VIDEOCHANGE is camel case ("videoChange") while "quit" is all lower case.
     * A String.equals comparison is case-sensitive, so a report or test must reproduce the
     * spelling exactly.
     */
    public static final String PLAYER_BREAK_CAUSE_QUIT = "quit";
    public static final String PLAYER_BREAK_CAUSE_VIDEOCHANGE = "videoChange";
    /**
     * The play-mode values are lower-case words, not numeric codes like the screen and window
     * modes below, so they are not interchangeable with those.
     */
    public static final String PLAY_MODE_CAROUSEL = "carousel";
    public static final String PLAY_MODE_LIVE = "live";
    public static final String PLAY_MODE_VOD = "vod";
    /**
     * Each REQUEST_ value is one fixed identifier. The prefixes (tv_, vrs_, passport_, boss_) are
     * part of the string and are not assembled or parsed anywhere in this class.
     */
    public static final String REQUEST_ALBUMINFO = "tv_albumInfo";
    public static final String REQUEST_CAROUSEL_CHANNEL = "tv_channelCarousel";
    public static final String REQUEST_CAROUSEL_NEXT_PROGRAM = "vrs_nextProgramCarousel";
    public static final String REQUEST_CHECKVIPACCOUNT_PUSH = "passport_checkVipAccount_push";
    public static final String REQUEST_CHECKVIPVIDEO_LIVE = "boss_authVipVideo_live";
    public static final String REQUEST_EPISODE = "tv_episodeList";
    public static final String REQUEST_PASSPORT_USERINFO = "passport_userinfo";
    public static final String REQUEST_RECOMMEND = "vrs_guessLikeAlbums";
    public static final String REQUEST_VIDEOINFO_PUSH = "vrs_videoInfo";
    public static final String RESOURCELIST_FROM_BIRECOMMEND = "1";
    /**
     * SCREEN_MODE_FULL is "0" and SCREEN_MODE_WINDOW is "1", and WINDOWMODE_DEFAULT and
     * WINDOWMODE_DETAIL_FLOAT use the same two digits. A "1" alone does not say which of the two
     * settings it came from.
     */
    public static final String SCREEN_MODE_FULL = "0";
    public static final String SCREEN_MODE_WINDOW = "1";
    public static final String S2_AIPLAY = "aiplay";
    public static final String S2_AIPLAY_FATHER = "aiplayfather";
    public static final String S2_DLNA_PREFIX = "phone_dlna";
    public static final String S2_PHONE = "phone";
    /**
     * VIP_STATUS_ is its own set: "1" is the valid state and "0", "2" and "3" are three different
     * banned states. A banned check that tests only VIP_STATUS_BANNED_TEMP misses the permanent
     * and expired cases.
     */
    public static final String VIP_STATUS_BANNED_EXPIRED = "3";
    public static final String VIP_STATUS_BANNED_PERM = "2";
    public static final String VIP_STATUS_BANNED_TEMP = "0";
    public static final String VIP_STATUS_VALID = "1";
    /**
     * The VIP_TYPE_ codes skip "2" and start at "1" for gold, so they cannot be used as contiguous
     * array indexes.
     */
    public static final String VIP_TYPE_GLOD = "1";
    public static final String VIP_TYPE_PLATINUM = "4";
    public static final String VIP_TYPE_SILVER = "3";
    public static final String VIP_TYPE_TAIWAN = "6";
    public static final String VIP_TYPE_TENNIS = "7";
    public static final String VIP_TYPE_TV = "5";
    public static final String VIP_TYPE_TV_TENNIS = "8";
    /**
     * The VVFROM_ values are plain lower-case words; unlike the numeric groups, none of them
     * collides with a value in another group here.
     */
    public static final String VVFROM_AICHANNEL = "aichannel";
    public static final String VVFROM_AIDOWN = "aidown";
    public static final String VVFROM_AIUP = "aiup";
    public static final String VVFROM_CONTINUE = "continue";
    public static final String WINDOWMODE_DEFAULT = "0";
    public static final String WINDOWMODE_DETAIL_FLOAT = "1";

    /**
     * Each constant supplies its own getHdtypeValue body through the abstract method below, so a
     * new constant will not compile until it returns a code. valueOf and name() work on the
     * constant names, not on these codes.
     */
    public enum HDTYPE {
        /**
         * UNKONOWN is declared first, so its ordinal is 0 and anything that orders or indexes by
         * ordinal places it before the IV types; reordering the constants changes every ordinal.
         */
        UNKONOWN {
            @Override // com.norlelor.video.player.feature.pingback.PingbackConstants.HDTYPE
            public String getHdtypeValue() {
                return "-1";
            }
        },
        IV_SERIES_FILM {
            @Override // com.norlelor.video.player.feature.pingback.PingbackConstants.HDTYPE
            public String getHdtypeValue() {
                return "1";
            }
        },
        IV_SOURCE_FILM {
            @Override // com.norlelor.video.player.feature.pingback.PingbackConstants.HDTYPE
            public String getHdtypeValue() {
                return "0";
            }
        },
        IV_SOURCE_INSERT {
            @Override // com.norlelor.video.player.feature.pingback.PingbackConstants.HDTYPE
            public String getHdtypeValue() {
                return "0_1";
            }
        },
        IV_SOURCE_GASKET {
            @Override // com.norlelor.video.player.feature.pingback.PingbackConstants.HDTYPE
            public String getHdtypeValue() {
                return "p_0_2";
            }
        };

        /**
         * Returns a fixed string per constant, with no reverse method. To turn a received code
         * such as "0_1" back into IV_SOURCE_INSERT, loop over values() and compare each result
         * with equals.
         */
        public abstract String getHdtypeValue();
    }
}
