/*
 * Gathers shared constants for the media player and related pages: broadcast action strings, key
 * strings, player state names, fragment tags, server result codes, handler message codes and
 * option values. It has no methods and no state, and no field refers to another. Every field is
 * static final and set to a constant, so the compiler copies the value into each class that uses
 * it. A changed value therefore only takes effect in callers that are recompiled.
 */
package com.welrirel.launcher3.one.sdk;

public class MediaInfoConstants {
    /**
     * These values are compared as exact text, so a sender and a receiver must share the same
     * constant rather than retyped text.
     */
    public static final String FXC_MOR_FRONTPAGE = "com.welrirel.fxc.mor.receiver.action.FrontPage";
    public static final String FXC_MOR_BGQUERY = "com.welrirel.fxc.intent.action.mediainfo.bgquery";
    public static final String FXC_MOR_FORCE_CLOSE_MIC = "com.sharptv.forceclosemic";
    public static final String FXC_MEDIAINFO_SHUTDOWN = "com.fxc.mediainfo.shutdown";
    public static final String FXC_BROADCAST_FINISH_PIP = "com.fxc.android.intent.FINISH_INPUT_PIP";

    public static final String FXC_OPENMIC_SHARPTV = "com.sharptv.openmic.with.hardware";
    public static final String FXC_OPENMIC_LETV = "com.letv.openmic.with.hardware";
    public static final String FXC_OPENMIC_LETV_FAR = "com.letv.faropenmic.with.hardware";
    /**
     * Unlike the qualified names above, these player notifications are bare upper-case strings
     * whose value equals the constant name.
     */
    public static final String FXC_BROADCAST_PLAYER_INIT = "FXC_BROADCAST_PLAYER_INIT";
    public static final String FXC_BROADCAST_PLAYER_READY = "FXC_BROADCAST_PLAYER_READY";
    public static final String FXC_BROADCAST_PLAYER_RELEASE = "FXC_BROADCAST_PLAYER_RELEASE";
    public static final String FXC_BROADCAST_PLAYER_AD_COUNTDOWN = "FXC_BROADCAST_PLAYER_AD_COUNTDOWN";
    public static final String FXC_BROADCAST_PLAYER_CHANGE_SOURCE = "com.welrirel.hotkey.changesource";
    public static final String FXC_VOICE_COMMAND = "com.welrirel.fxc.receiver.action.VoiceCommand";
    public static final String FXC_BROADCAST_TO_MOR = "FXC_BROADCAST_TO_MOR";

    public static final String FXC_SHARP_RAPID_DC_OFF = "com.welrirel.rapid.dc.off";

    public static final String MEDIA_PLAY_OPTION = "mediaPlayOption";
    public static final String FXC_PLAYERSTATUS_ERRORMSG = "FXC_PLAYERSTATUS_ERRORMSG";
    public static final String FXC_PLAYERSTATUS_ERRORDIALOG = "FXC_PLAYERSTATUS_ERRORDIALOG";
    public static final String FXC_PLAYERSTATUS_LOGRECORDDIALOG = "FXC_PLAYERSTATUS_LOGRECORDDIALOG";
    public static final String FXC_PLAY_NEXT_EVENT = "FXC_PLAY_NEXT_EVENT";
    /**
     * Eight play-type labels are stored as Chinese text rather than as codes, so they are compared
     * with equals, and any change of wording changes every comparison that uses them.
     */
    public static final String FXC_PLAY_TYPE_NONE = "未知";
    public static final String FXC_PLAY_TYPE_NORMAL = "正常";
    public static final String FXC_PLAY_TYPE_TRY = "试看";
    public static final String FXC_PLAY_TYPE_AD = "广告";
    public static final String FXC_PLAY_TYPE_AD_PRE = "前置广告";
    public static final String FXC_PLAY_TYPE_AD_MID = "中插广告";
    public static final String FXC_PLAY_TYPE_AD_BACK = "后置广告";
    public static final String FXC_PLAY_TYPE_AD_PAUSE = "暂停广告";


    /**
     * A tag value does not always repeat its constant name: FXC_FRAG_VIDEO_ACTORLIST holds
     * "FXC_FRAG_ACTORLIST" and FXC_FRAG_VIDEO_VOLUMELIST holds "FXC_FRAG_VIDEOSERIES". Always
     * refer to a tag through its constant instead of guessing its text.
     */
    public static final String FXC_FRAG_VIDEO_INFO = "FXC_FRAG_VIDEO_INFO";
    public static final String FXC_FRAG_VIDEO_ACTORLIST = "FXC_FRAG_ACTORLIST";
    public static final String FXC_FRAG_SUBLISTDIALOG = "FXC_FRAG_UBLISTDIALOG";
    public static final String FXC_FRAG_VIDEO_RELATIVELIST = "FXC_FRAG_VIDEORELATIVE";
    public static final String FXC_FRAG_VIDEO_VOLUMELIST = "FXC_FRAG_VIDEOSERIES";

    public static final String FXC_UPLOAD_SCORE = "FXC_UPLOAD_SCORE";
    public static final String FXC_UPDATE_SCORE = "FXC_UPDATE_SCORE";

    public static final String FXC_EPGINFO = "FXC_EPGINFO";
    public static final String FXC_EPGINFO_URL = "FXC_EPGINFO_URL";


    // 播放器状态
    public static final String FXC_PLAYER_ACTIVITY_ONPREPARING = "onPreparing"; // 准备中
    public static final String FXC_PLAYER_ACTIVITY_ONCOMPLETED = "onCompleted"; // 播放完成
    public static final String FXC_PLAYER_ACTIVITY_ONSTOPPED = "onStopped"; // 停止
    public static final String FXC_PLAYER_ACTIVITY_ONERROR = "onError"; // 错误
    public static final String FXC_PLAYER_ACTIVITY_ONPREPARED = "onPrepared"; // 准备完成
    public static final String FXC_PLAYER_ACTIVITY_ONSTARTED = "onStarted"; // 开始播放
    public static final String FXC_PLAYER_ACTIVITY_ONADSTART = "onAdStart"; // 广告开始
    public static final String FXC_PLAYER_ACTIVITY_ONADEND = "onAdEnd"; // 广告结束
    public static final String FXC_PLAYER_ACTIVITY_ONSTOPPING = "onStopping"; // 马上停止
    /**
     * The value is "onPause", without the trailing d in the name, so a match must use this
     * constant rather than text derived from the name.
     */
    public static final String FXC_PLAYER_ACTIVITY_ONPAUSED = "onPause"; // 暂停

    public static final String PLAYER_FF = "PLAYER_FF";
    public static final String PLAYER_RW = "PLAYER_RW";
    public static final String PLAYER_PAUSE = "PLAYER_PAUSE";


    public static final String DLG_LOGIN = "dlg_login";
    public static final String FXC_LOGIN_CALL = "FXC_LOGIN_CALL";
    public static final String FXC_LOGIN_DISMISS = "FXC_LOGIN_DISMISS";

    // 用户相关
    public static final String FXC_LOGIN_STATUS = "FXC_LOGIN_STATUS";
    public static final String FXC_CLOSED_DLG = "FXC_CLOSED_DLG";

    public static final String FXC_DEVICETYPE = "FXC_DEVICETYPE";

    public static final String FXC_VIDINDEX = "VID_INDEX";
    public static final String FXC_VIDEOSIZE = "VID_SIZE";

    public static final String FXC_LIVEWAIT = "FXC_LIVEWAIT";
    public static final String FXC_DISABLELOADINGTXT = "FXC_DISABLELOADINGTXT";


    public static final String PREVIEW_BUY = "preview_buy";// 中间购买按钮点击事件
    public static final String DETAIL_BUY_CLICK = "detail_buy_click"; //详细界面购买按钮
    public static final String OPTION_BUY_CLICK = "option_buy_click";
    public static final String ONCOMPLETED_BUY = "oncompleted_buy";
    public static final String AD_BUY = "ad_buy";
    public static final String Link = "Link";
    public static final String Digit = "Digit";
    public static final String EventIdx = "EventIdx";
    /**
     * Holds the same text, "uuid", as EventUuid below. The two names therefore read and write one
     * and the same key and cannot carry separate values in one key-value container.
     */
    public static final String VideoUUID = "uuid";
    public static final String NewsTopID = "topID";

    public static final String Position = "Position";
    public static final String Idx = "Idx";
    public static final String TenDigit = "TenDigit";
    public static final String EventUuid = "uuid";


    /**
     * isvip, isnotice and positive all hold 1, and notice holds 2. Only the constant used at the
     * call site, not the stored number, tells which meaning applies.
     */
    public static final int isvip = 1; //1：VIP会员
    public static final int isnotice = 1;  //1: 有提醒卷
    public static final int notice = 2;
    public static final int positive = 1; //1：正值
    /**
     * Differs from FXC_VIDINDEX, whose text is "VID_INDEX", so these two similar names stand for
     * separate keys.
     */
    public static final String vidIndex = "vidIndex";
    public static final String seriesIdx = "seriesIdx";

    public static final String TOPIC_EVENT = "com.welrirel.fxc.topicui.intent.action.EventActivity";
    public static final String TOPIC_DEMO = "com.welrirel.fxc.topicui.intent.action.TransActivity";
    public static final String SEARCH_PAGE = "com.welrirel.fxc.iqiyi_sdk_api.intent.action.MAINACTIVITY";
    public static final String VSTVIDEOINFO = "com.welrirel.fxc.mediainfo.FxcVideoInfoActivity";
    public static final String DEBUG_MENU_SHOW = "com.welrirel.fxc.mediainfo.intent.action.FxcTestActivity";

    public static final String TOPIC_PAGE = "com.welrirel.fxc.intent.action.TopicUI";
    public static final String RANK_MAIN = "com.welrirel.fxc.intent.action.RankUI";
    public static final String NEWSTPOIC = "com.welrirel.fxc.intent.action.NewsInfo";

    public static final String FXC_PHONE_PLAY_VIDEO = "com.welrirel.fxc.mediainfo.broadcast.uuidfromoutside";
    public static final String FXC_NOTICE_CHANGE = "FXC_NOTICE_CHANGE";
    public static final String FXC_NOTICE_TYPE = "FXC_NOTICE_TYPE";

    public static final int seriesType_0 = 0; // 0:剧集
    public static final int seriesType_1 = 1; // 1:综艺电影

    /**
     * Result codes follow one pattern per request. Success starts with 3 and errors with 9, and
     * the middle digits name the request. For example, 30070001 is video-info success, and
     * 90070001, 90070002 and 90070003 are its parameter error, no data and server busy. The EPG
     * list codes below use their own nine-digit values, so this pattern cannot be used to derive
     * them.
     */
    public static final int videoinfosuccess = 30070001;// 播放页面影片信息获取成功
    public static final int videoinfoPeremeterError = 90070001;// 播放页面影片信息获取参数错误
    public static final int videoinfoNoData = 90070002;// 播放页面影片信息获取查无资料
    public static final int videoinfoServerBusy = 90070003;// 播放页面影片信息获取系统繁忙

    public static final int volumesuccess = 30080001;// 播放页面影片剧集获取成功
    public static final int volumePeremeterError = 90080001;// 播放页面影片剧集获取参数错误
    public static final int volumeNoData = 90080002;// 播放页面影片剧集获取查无资料
    public static final int volumeServerBusy = 90080003;// 播放页面影片剧集获取系统繁忙

    /**
     * Notice kinds spread over this class take distinct values: 0 VIP, 1 ticket, 2 skip ad, 3
     * playing ad, 4 ad warning, 5 advert, and 100 for no further notice. Each kind can therefore
     * be its own case in a switch.
     */
    public static final int FXC_NOTICE_VIP = 0;

    public static final int relativesuccess = 30090001;// 播放页面关联影片获取成功
    public static final int relatePeremeterError = 90090001;// 播放页面关联影片获取参数错误
    public static final int relateNoData = 90090002;// 播放页面关联影片获取查无资料
    public static final int relateServerBusy = 90090003;// 播放页面关联影片获取系统繁忙

    public static final int videoactorsuccess = 30110001;// 播放页面影片剧照获取成功
    public static final int videoactorPeremeterError = 90110001;// 播放页面影片剧照获取参数错误
    public static final int videoactorNoData = 90110002;// 播放页面影片剧照获取查无资料
    public static final int videoactorServerBusy = 90110003;// 播放页面影片剧照获取系统繁忙

    public static final int itemvideosuccess = 30150001; // 比较中影片信息取得数据成功
    public static final int epglistsuccess = 300960001;// 播出时间及影片资讯成功
    public static final int epglistPeremeterError = 800960001; // 参数错误

    public static final int querytimeout = 50402005;// 查询大数据超时
    public static final int epglistNoData = 800960002; // 数据为空

    public static final int connectionTimeout = 50403202;// 链接超时
    public static final int epglistServerBusy = 800960003;// 服务器忙碌中
    public static final int itemtopicSuccess = 30200001;// 主题影片清单获取成功
    public static final int itemtopicPeremeterError = 90200001;// 主题影片清单获取参数错误
    public static final int itemtopicNoData = 90200002; //主题影片清单获取查无资料
    public static final int itemtopicServerBusy = 90200003; //主题影片清单获取系统繁忙
    public static final int eventtopicSuccess = 30550001;// 热门主题数据取得成功

    public static final int eventtopicPeremeterError = 90550001;// 热门主题系列参数错误
    public static final int eventtopicNoData = 90550002; // 热门主题系列未取得资料
    public static final int eventtopicServerBusy = 90550003;// 热门主题系列系统繁忙，请更新页面

    public static final int FXC_NOTICE_TICKET = 1;

    public static final int FXC_DEFAULT_DEFINITION = 3;
    public static final int FXC_DEFAULT_AUDIO_TYPE = 0;
    public static final String FXC_CLARITY_4K = "4K";
    /**
     * On is 0 and off is 1, here and in the skip-header pair. This is the reverse of the usual
     * boolean mapping, so these values must not be read as true/false flags.
     */
    public static final int FXC_DOLBY_ON = 0; // 打开杜比
    public static final int FXC_DOLBY_OFF = 1; // 关闭杜比
    public static final int FXC_SKIP_ON = 0; // 跳过片头
    public static final int FXC_NOTICE_SKIP_AD = 2;
    public static final int FXC_NOTICE_AD_WARNING = 4; // 顯示跳過廣告
    public static final int FXC_NOTICE_FXC_ADVERT = 5;
    public static final int FXC_SKIP_OFF = 1; // 关闭
    public static final String FXC_UPDATE_NEXT_LOADING_DATA = "FXC_UPDATE_NEXT_LOADING_DATA";

    public static final String OPTION_NOTIFICATION_FLAG = "option_notification_flag";
    public static final String OPTION_MENU_NOTIFICATION_FLAG = "option_menu_notification_flag";
    /**
     * 自己定义handler 的msg.what
     */
    public final static int MSG_OPTION_NOTIFICATION_SHOW = 32;
    public final static int MSG_OPTION_NOTIFICATION_GONE = 33;
    public static final String STATUS_SAVE_CLARITY = "player_option_clarity";
    public static final String STATUS_SAVE_DOLBY = "player_option_dolby";
    public static final String STATUS_SAVE_SKIP_HEADER = "player_option_skip_header_b";
    public static final String STATUS_SAVE_SCREEN_RATIO = "player_option_screen_ratio";
    /**
     * Starts with an underscore, so appending it to a base name gives text such as name_480_270
     * with no extra separator.
     */
    public static final String SIZE_480x270 = "_480_270";

    public static final String SETTINGS_KIDS_MODE = "sharp_kids_mode";
    public static final int FXC_NOTICE_PLAY_AD = 3; // 在播广告
    public static final String UPDATE_FOCUS_SERIES = "UPDATE_FOCUS_SERIES";
    public static final String FXC_PLAYERSTATUS_UPDATE_PREVIEW_IMAGE = "FXC_PLAYERSTATUS_UPDATE_PREVIEW_IMAGE";
    public static final int FXC_PLAYERSTATUS_SETTING = 101;
    /**
     * 开始播放的消息
     */
    public final static int FXC_PLAYERSTATUS_PLAYING = 99;
    /**
     * Player status codes run without a gap from 99 (playing), through 100 (start index) and 101
     * (settings), up to 107 (picture-in-picture). A check for values from
     * FXC_PLAYERSTATUS_STAR_INFO upward therefore covers all of them except the playing code.
     */
    public final static int FXC_PLAYERSTATUS_PICTURE = 102; // 画质
    public final static int FXC_PLAYERSTATUS_SOUND = 103; // 音效
    public final static int FXC_PLAYERSTATUS_PAUSE = 104; // 暂停
    public final static int FXC_PLAYERSTATUS_FF = 105; // 快进
    public final static int FXC_PLAYERSTATUS_RW = 106; // 快退
    public final static int FXC_PLAYERSTATUS_PIP = 107; // pip

    // 杜比视界提示
    public static final String FXC_SHOW_DOLBY_VISION = "FXC_SHOW_DOLBY_VISION";
    public static final int ActivityPlayerStatus = 1001;
    /**
     * These four number the detail sections 1 to 4, in the same order as the info, volume,
     * relative and actor result-code groups above.
     */
    public static final int VIDEOINFO = 1;
    public static final int VIDEOVOLUME = 2;
    public static final int VIDEORELATIVE = 3;
    public static final int VIDEOACTOR = 4;
    public static final int keycodeUp = 1002;
    public static final int onlyvip = 3;
    /**
     * Handler message codes run from 6 to 18 but are not declared in numeric order. Check all
     * existing values before adding a new one.
     */
    public static final int HANDLER_VST_VIDEOINFO = 6;
    public static final int HANDLER_VST_VIDEOLIVEEPGLIST = 12;
    public static final int HANDLER_VST_VIDEORELATIVELIST = 7;
    public static final int HANDLER_VST_VIDEOVOLUME = 8;
    public static final int HANDLER_NETWORK_DISCONNECT = 9;
    public static final int HANDLER_NETWORK_CONNECT = 10;
    public static final int HANDLER_PHONE_RC = 11;
    public static final int HANDLER_PLAYER_RETRY_REMOVE = 12;
    public static final int HANDLER_VST_VIDEOACTORLIST = 13;// 影片剧照
    public static final int HANDLER_DISABLE_DOLBY_MSG = 14;// 关闭杜比音效

    public static final int HANDLER_UPDATE_INPUTINFO = 15;// 刷新当前输入源的节目信息

    public static final int HANDLER_GETVIDEOINFO = 16;// 调用获取 video info api
    public static final int HANDLER_VST_UPLOADMOVIESCORE = 17; // 用户评分API

    public static final int HANDLER_VST_MOVIESCORE = 18; // 获取影片评分API

    public static final int PAYMENT_BUY_BUTTON = 1; // 当播放界面处于直接在线购买视频状态

    public static final int PAYMENT_PAUSE = 2; //当播放页处于在线支付页面的状态

    /**
     * 播放器状态起始index
     */
    public static final int FXC_PLAYERSTATUS_STAR_INFO = 100;
    /**
     * Payment kinds take 4, 5 and 6 and are declared out of numeric order. The two full-price
     * kinds, 5 and 6, differ only in the payment channel named in their comments.
     */
    public static final int onlypayment = 5; // 全价(VST支付)
    public static final int vipfreeCanpayment = 4; // VIP免费，但可付费
    public static final int onlypayment2 = 6; // 全价(PCH支付)
    public static final String FXC_LIVE_EPGLIST_UPDATE = "FXC_LIVE_EPGLIST_UPDATE";
    public static final String FXC_AD_STATUS = "FXC_AD_STATUS";
    public static final String FXC_BISTREAM_UPDATE = "FXC_BISTREAM_UPDATE";
    /**
     * Counted in seconds, not milliseconds, so compare it against System.currentTimeMillis() /
     * 1000 or another value in seconds.
     */
    public static final long VaildTime = 1514736000L;// 2018-01-01 00:00 (UTC+8)
    /**
     * Multiplies an item's size when it is enlarged: a 200-pixel-wide item becomes 216 pixels.
     */
    public static final float enlargeRatio = 1.08f;// 横向列表放大倍率
    public static final int FXC_NOTICE_HIDE = 100; // 后续没有notice
    public static final String CMD_NO = "第";
    public static final String CMD_FULL_SRCEEN = "全屏";
    public static final String CMD_SMALL_SRCEEN = "视窗播放";
    public static final String CMD_FULL_SRCEEN_ALIAS = "全画面";
    /**
     * Holds three alternatives joined by ASCII commas, so matching requires splitting on ",". The
     * full-screen alias above holds a single phrase.
     */
    public static final String CMD_SMALL_SRCEEN_ALIAS = "小画面,视窗,播放列表";


    public static final String BESTVURL = "BESTVURL";
    /**
     * Category ids run from 1 to 8 with no constant for 6, so a switch over them needs a default
     * branch for any id not listed here.
     */
    public static final int CID_Movie = 1;
    public static final int CID_TVdrama = 2;
    public static final int CID_Anime = 3;
    public static final int CID_Variety = 4;
    public static final int CID_Documentary = 5;
    public static final int CID_Sports = 7;
    public static final int CID_Children = 8;
    /**
     * These mode codes are the strings "0" to "4", not ints, so compare them with equals.
     * Comparing against an int, or using == on strings built at run time, will not match.
     */
    public static final String NORMAL = "0";
    public static final String LIVE = "1";
    public static final String PHONE = "2";
    public static final String RECORD = "3";
    public static final String VOICE = "4";
}
