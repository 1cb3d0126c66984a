/*
 * String keys marked as Intent parameters, together with source ("from"), play location, vvfrom,
 * ad, tag and detail type values and a few int codes. A sender and a receiver agree only when both
 * use the same constant. Key spellings mix camelCase, snake_case, dotted and upper-case forms, and
 * some different constants share the same text, so never retype a literal or assume one string has
 * one meaning.
 */
package com.norlelor.video.lib.share.common.configs;

/**
 * Holds only static final literals, which javac inlines into callers, so a changed value takes
 * effect only in recompiled classes.
 */
public class IntentConfig2 {
	/** 页面返回值 */
	public static final String INTENT_PARAM_RESULT_CODE = "outpageresultcode";
	/** 启动第三方应用APP的包名 */
	public static final String START_APP_USE_PACKAGE_NAME = "start_app_package_name";
	/** 启动第三方应用APP时的入口位置 */
	public static final String START_APP_USE_POSITION = "start_app_use_position";
	/** 跳转第三方应用的时候,入口标志来自哪里 */
	public static final String THIRD_APP_POSITION = "third_app_position";
	/** 第三方应用的包名 */
	public static final String PACKAGE_NAME = "package_name";
	/** 跳转第三方应用的时候,入口标志来自哪里 */
	public static final String START_APP_FROM = "start_app_form";
	public static final String INTENT_PARAM_URL = "url";
	public static final String INTENT_PARAM_NEWS = "tabItems";
	/** 专辑ID的key */
	public static final String INTENT_PARAM_ALBUM_ID = "albumId";
	public static final String INTENT_PARAM_ALBUM_INFO = "albumInfo";// 专辑对象

	public static final String INTENT_PARAM_ALBUM_INFO_COMPLETE = "isInfoComplete";// 专辑信息是否完整
	/** 视频ID的key */
	public static final String INTENT_PARAM_TV_ID = "tvid";
	public static final String INTENT_PARAM_VIDEO_TYPE = "videoType";

	/* 播放模式 */
	public static final String INTENT_PARAM_PLAY_MODE = "playMode";
	public static final String INTENT_PARAM_PLAYER_TYPE = "playerType";
	public static final String INTENT_PARAM_KEY_VIDEO_INFO = "intent_key_video_info";
	/**
	 * pingback资源类型
	 */
	public static final String INTENT_PARAM_PINGBACK_RESTYPE = "restype";
	public static final String SOURCE_USER_SELECT = "source_user_select";

	/**
	 * 详情页进入详情页标识
	 */
	public static final String INTENT_PARAM_DETAIL_ORIGENAL_INFO = "detailorigenalalbum"; // 初始Album信息
	public static final String INTENT_PARAM_DETAIL_VIDEO_INFO = "albumdetailvideo";// 初始video信息
	public static final String INTENT_PARAM_DETAIL_TYPE = "detail_type";

	public static final String INTENT_PARAM_OPEN_PAY_PAGE = "open_pay";
	/* 轮播频道 */
	public static final String INTENT_PARAM_CAROUSEL_CHANNEL = "carouselChannel";
	/* 节目单播放参数 */
	public static final String INTENT_PARAM_PLAYLIST = "playlist";
	public static final String INTENT_PARAM_LISTINDEX = "listindex";

	/* 是否按历史记录开始播放的标识 */
	public static final String INTENT_PARAM_START_PLAY_WITH_HISTORY = "startPlayWithHistory";

	/*
	 * 事件id 注意，该事件id的值，为字符串类型；
	 * int/long转string可以用String.valueof(id)
	 */
	public static final String INTENT_PARAM_EVENTID = "eventId";

	/* pingback播放位置标识 */
	public static final String INTENT_PARAM_PLAYLOCATION = "playlocation";

	/* pingback使用的bizType标识 */
	public static final String INTENT_PARAM_PLAYPINGBACK_BIZ_TYPE = "pingbackBizType";

	public static final String INTENT_PARAM_NETDIAGNOSE_SOURCE = "netdiagnose_source";

	/* 电台标识 */
	public static final String INTENT_PARAM_STATION_ID = "station_id";
	public static final String INTENT_PARAM_STATION_TITLE = "station_title";
	// 剧集播放顺序
	public static final String INTENT_PARAM_EPISODE_PLAY_ORDER = "episodePlayOrder";

	/**
	 * H5页面类型
	 */
	public static final String INTENT_PARAM_H5_TYPE = "play_h5_type";
	/**
	 * The AI watch key values start with ai_watch_, except INTENT_PARAM_AI_JUMP ("ai_jump") and
	 * AI_WATCH_ABTEST_MODE, whose value is upper case and so does not equal its lower-case
	 * spelling.
	 */
	public static final String AI_WATCH_FEATURE_MORE = "ai_watch_feature_more";

	/**
	 * 兴趣包添加修改跳转逻辑参数
	 */
	public static final String INTENT_PARAM_AI_JUMP = "ai_jump";
	
	/**
	 * 跳过N步进入到兴趣选择页面
	 */
	public static final String AI_WATCH_SKIP_N_BEFORE_SHOW_USER_FAVOR_TAG_PAGE = "ai_watch_skip_n_before_show_user_favor_tag_page";

	/**
	 * 进入兴趣选择页面来源
	 */
	public static final String AI_WATCH_USER_FAVOR_TAG_SELECTION_SOURCE = "ai_watch_user_favor_tag_selection_source";

	/**
	 * 是否返回到AI看父页面
	 */
	public static final String AI_WATCH_BACK_TO_AI_WATCH_FATHER_PAGE = "ai_watch_back_to_ai_watch_father_page";

	public static final String AI_WATCH_JUMP_FEATURE_N_PERCENT_VALUE = "ai_watch_jump_feature_n_percent_value";

	/**
	 * 相似跳转
	 */
	public static final String AI_WATCH_SIMILAR_N_PERCENT_VALUE = "ai_watch_similar_n_percent_value";
	/**
	 * 特征提示框隐藏
	 */
	public static final String AI_WATCH_FEATURE_TIPS_HIDE_TIME = "ai_watch_feature_tips_hide";

	/**
	 * AB测试模式
	 */
	public static final String AI_WATCH_ABTEST_MODE = "AI_WATCH_ABTEST_MODE";

	/* 页面边距 */
	public static final String INTENT_PARAM_PAGE_MARGIN_LEFT = "margin_left";
	public static final String INTENT_PARAM_PAGE_MARGIN_TOP = "margin_top";

	public static final String INTENT_PARAM_INITSCREENMODE = "init_screenmode";

	/* 启动页广告参数 json string */
	public static final String INTENT_PARAM_STARTUP_AD_JSON = "startup_ad_json";

	/**
	 * 购买来源
	 */
	public static final String INTENT_PARAM_BUY_SOURCE = "buy_source";
	
	public static final String INTENT_PARAM_CONTINUE_PLAY_NEXT_VIDEO = "continue_play_next_video";

	/* 频道搜索 */
	public static final String SEARCH_TAG_CHANNELID = "search_tag_channelId";
	public static final String SEARCH_TAG_CHANNELNAME = "search_tag_channelName";
	public static final String INTENT_PARAM_BI_RECOMMEND = "bi_recommend";

	public static final String INTENT_PARAM_JUST_CARE_STAR_ID = "just_care_star_id"; // 偶像key

	public static final String INTENT_PARAM_CONTINUEID = "continueid";// 播放记录专辑ID
	public static final String INTENT_PARAM_FROMC1 = "fromc1";
	public static final String INTENT_EXTRA_ARGS_KEY_INTERCEPT_ONNEWINTENT = "intent-extra-args-key-intercept-onnewintent";
	/**
	 * Ad keys here are lower case, such as "adid", while AD_ID below is "adId"; extra keys are
	 * case-sensitive, so the two never read each other's value.
	 */
	public static final String AD_PARAM_ID = "adid";// 广告Id
	public static final String AD_PARAM_SKIPPABLETIME = "skippabletime";// 广告可跳过时间
	public static final String AD_PARAM_DURATION = "duration";// 广告的播放时间
	public static final String AD_PARAM_DELIVERTYPE = "deliverType";// 广告投放类型
	public static final String AD_PARAM_CLICK_THROUGH_TYPE = "clickThroughType"; // 广告点击跳转类型
	public static final String AD_PARAM_CLICK_THROUGH_URL = "clickThroughUrl";

	public static final String AD_PARAM_ISNEEDQR = "needQR";
	public static final String AD_PARAM_QR_TITLE = "qr_title";
	public static final String AD_PARAM_QR_CONTENT = "qr_content";
	public static final String AD_PARAM_QR_POSITION = "qr_position";
	public static final String AD_PARAM_QR_DURATION = "qr_duration";
	public static final String AD_PARAM_QR_URL = "qr_url";
	public static final String AD_PARAM_QR_HEIGHTSCALE = "qr_heightscal";

	public static final String AD_ID = "adId";

	/* 标签名 */
	public static final String TAGNAME_ALL = "全部";
	/**
	 * Tag names are Chinese string literals that match only character for character, so reference
	 * these constants rather than retyping the text.
	 */
	public static final String TAGNAME_HOTPLAY = "热播";
	public static final String TAGNAME_RATE = "好评";

	/**
	 * The default tab source is also a Chinese literal and is matched exactly.
	 */
	public static final String TAB_SOURCE_DEFAULT = "其他";

	/* 播放器功能配置 */
	public static final String PLAYER_FEATURE_CONFIG = "player_feature_config";
	// 播放器错误统一代码
	public static final String PLAYER_ERROR_CODE = "315004";

	// 播放方式
	public static final String PLAY_MODE_VOD = "vod";
	/**
	 * PLAY_MODE_CAROUSEL and FROM_I_CAROUSEL both hold "carousel", so a bare string cannot tell a
	 * play mode from a source; interpret it by the key it was read under.
	 */
	public static final String PLAY_MODE_CAROUSEL = "carousel";
	public static final String PLAY_MODE_LIVE = "live";

	// 其他页面
	public static final String OTHERPAGE_FROM_DETAIL = "detail";

	public static final String FROM_PHONE = "phone";
	public static final String FROM_TOPIC = "topic";
	// recommend
	public static final String FROM_RECOMMAND = "homerec";
	public static final String FROM_DAY7_NEW = "7new";
	public static final String FROM_OPENAPI = "openAPI";
	/**
	 * This prefix ends in an underscore so a suffix can follow, e.g. FROM_OUT_PREFIX + "abc" gives
	 * "openAPI_abc". A startsWith test on FROM_OPENAPI also matches such values, because "openAPI"
	 * is a prefix of "openAPI_".
	 */
	public static final String FROM_OUT_PREFIX = "openAPI_";
	/**
	 * These two sources are numeric strings, so "8" must be compared as a String: it does not
	 * equal the Integer 8 or "08".
	 */
	public static final String FROM_HISTORY = "8";
	public static final String FROM_SEARCH = "3";
	public static final String FROM_REPLAY = "replay";
	public static final String FROM_FOCUS = "focus";
	/**
	 * FROM_ITEM_FOCUS_PLAY and FROM_CARD_ITEMPLAY have the same text as PLAYLOC_CARD_WDPLAY and
	 * PLAYLOC_CARD_ITEMPLAY below, so one string can appear as both a source and a play location.
	 */
	public static final String FROM_ITEM_FOCUS_PLAY = "card_wdplay";
	public static final String FROM_CARD_ITEMPLAY = "card_itemplay";
	public static final String FROM_CHANNEL = "channel";
	public static final String FROM_EXIT_DIALOG = "detailplayer_exit";
	public static final String FROM_EXIT_APP = "home_exit";
	public static final String FROM_AIWATCH = "aiplayfather";
	// 周末频道
	public static final String FROM_WEEKEND = "weekend";
	public static final String FROM_CONTINUE = "continue";
	public static final String FROM_WZLPLAY = "card_wzlplay";
	// 超级专辑
	public static final String FROM_DETAIL_SUPERALBUM = "series";

	public static final String PLAYLOC_CARD_WDPLAY = "card_wdplay";
	public static final String PLAYLOC_CARD_ITEMPLAY = "card_itemplay";

	public static final String VIDEO_SOURCE_EVENT_ID = "se";
	public static final int RANKINGLIST_FAVORTEABLE_COMMENT = 2;
	/**
	 * The 0 here is also IDataConstant.CORNER_VIP, so a corner code of 0 is ambiguous unless the
	 * caller knows which of the two scales it belongs to.
	 */
	public static final int CORNER_NONE = 0;

	/* 购买请求码：播放前 */
	public static final int BUY_BEFORE_PREVIEW_REQUEST_CODE = 0;
	/* 购买请求码：试看后 */
	public static final int BUY_AFTER_PREVIEW_REQUEST_CODE = 1;
	/* 购买请求码：不可试看 */
	public static final int BUY_CANNOT_PREVIEW_REQUEST_CODE = 2;
	/* 购买请求码：试看中 */
	public static final int BUY_WHEN_PREVIEW_REQUEST_CODE = 3;
	/**
	 * Purchase request codes run 0 to 4, one per case; a new case needs a value outside this range
	 * to stay distinguishable.
	 */
	public static final int BUY_VIP_STREAM_REQUEST_CODE = 4;

	public static final String FROM_OFFLINE = "offline"; // 离线观影
	public static final String FROM_QRCODE_PUSH = "scancast"; // 扫码推送
	/**
	 * This value starts with the text of FROM_PHONE, so a startsWith("phone") test matches it too;
	 * compare with equals to tell the two apart.
	 */
	public static final String FROM_DLNA_PUSH = "phone_dlna"; // 手机与TV互联推送
	public static final String DLNA_FROM_APP_NAME = "from_app_name"; // 手机投屏来源应用
	public static final String FROM_UGCTHROW = "ugcmirror"; // UGC投屏
	public static final String FROM_H5_AIRECOGNIZE = "from_h5_airecognize";
	public static final String DLNA_PUSH_IS_BACKGROUND_WHILE_START_DLNA = "is_foreground_while_start_dlna"; // 启动投屏时是否在前台
	public static final String FROM_DAILY_NEWS = "news"; // 每日精选
	/**
	 * "news_window" starts with FROM_DAILY_NEWS ("news") in the same way, so only equals separates
	 * the windowed source from the plain one.
	 */
	public static final String FROM_DAILY_NEWS_WINDOWED = "news_window"; // 每日精选小窗
	public static final String FROM_I_KAN = "ichannel";
	public static final String FROM_HOOK_UP = "hookup";
	public static final String FROM_MESSAGE = "msgpush";
	/**
	 * This has the same text as the INTENT_PARAM_PLAYLIST key. One is an extra key and this is a
	 * source value, so they do not clash as keys, but as plain strings they cannot be told apart.
	 */
	public static final String FROM_PLAYLIST_WINDOW = "playlist";
	/**
	 * Uses a hyphen where most values use underscores, so it must be matched exactly.
	 */
	public static final String FROM_I_KAN_WINDOWED = "ichannel-player";
	public static final String FROM_I_CAROUSEL = "carousel";
	public static final String FROM_FAV = "favorite";

	// phone播放本地视频到tv,来源于手机端的系列可播放视频
	public static final String FROM_PLAYEP = "ep_player";
	// phone播放本地视频到tv,来源于手机端的详情页的视频
	public static final String FROM_DETAILEP = "ep_detail";

	/**
	 * Network diagnose types are the ints 0 and 1; any other value matches neither.
	 */
	public static final int NETDIAGNOSE_TYPE_COMMON = 0;
	public static final int NETDIAGNOSE_TYPE_PLAYER = 1;

	/**组件名**/
	public static final String INTENT_PARAM_COMPONENT_NAME = "componenet.name";
	/**性能统计播放uuid**/
	public static final String INTENT_PARAM_PERF_PLAY_UUID = "perf_play_uuid";
	/**性能统计调用页面**/
	public static final String PERFORMANCE_PAGE_CALL = "pagecall";

	/* tab来源 */
	public static final String INTENT_PARAM_TAB_SOURCE = "tab_source";
	public static final String INTENT_PARAM_TAB_S3 = "s3";

	public static final String INTENT_PARAM_LIST_INFO = "play_list_info";// 播放单信息

	/** VVFrom默认值 */
	public static final String VVFROM_DEFAULT = "click";
	/** VVFrom默认在剧集下一集或者剧集选集播放是值 */
	public static final String VVFROM_CONT_EPISODE = "cont_episode";
	/** VVFrom在猜你喜欢跳转播放是值 */
	public static final String VVFROM_CONT_REC = "cont_rec";
	/** VVFrom默认在剧集播放是值 */
	public static final String VVFROM_CONT_ALBUM = "cont_album";
	/** VVFrom的key */
	public static final String INTENT_PARAM_VVFROM = "vvfrom";

	/**
	 * IMAX贴片广告参数
	 */
	public static final String IMAX_AD_IS_IMAX = "imax_ad_is_imax";
	public static final String IMAX_AD_BG = "imax_ad_bg";
	public static final String IMAX_AD_CAN_JUMP = "imax_ad_can_jump";
	public static final String IMAX_AD_MUTE = "imax_ad_mute";

	public static final int DETAIL_ALBUM_TYPE_INTERACT = 1;// 互动专辑
	/**
	 * These values look like package-qualified names but are plain String keys, compared exactly
	 * like any other key.
	 */
	public static final String EXTRA_PLUGIN_PROVIDER_NAME = "com.norlelor.tv.plugin.CLASS_NAME";
	public static final String EXTRA_PLUGIN_PACKAGE_NAME = "com.norlelor.tv.plugin.PACKAGE_NAME";

	public static final String FROM_VIP = "vip"; // 来自会员页面

	/**
	 * The detail type values are distinct lowercase words, so a string matching none of them fits
	 * no type defined here.
	 */
	public static final String DETAIL_TYPE_FILM = "film";
	public static final String DETAIL_TYPE_EPISODE = "episode";
	public static final String DETAIL_TYPE_SOURCE = "source";
	public static final String DETAIL_TYPE_SINGLE = "single";
	public static final String DETAIL_TYPE_KNOWLEDGE = "knowledge";

	/**
	 * ALBUM_DETAIL_VIEW_FROM and INTENT_COMPOSITE_SUBJECT_FROM are both the key "from"; an Intent
	 * holds one value per key, so putting both on the same Intent keeps only the last one put.
	 */
	public static final String ALBUM_DETAIL_VIEW_FROM = "from";
	public static final String ALBUM_DETAIL_SERVICE_ALBUM = "this_album_from_tv_service";

	/**
	 * Has the form of an Android Intent action name rather than an extra key.
	 */
	public static final String ANDROID_INTENT_ACTION_VODBROWSER = "android.intent.action.VODBROWSER";
	public static final String INTENT_INTERACT_TYPE = "interactType";
	public static final String INTENT_COMPOSITE_SUBJECT_FROM = "from";
	public static final String INTENT_COMPOSITE_SUBJECT_DEFAULT_TYPE_L2 = "defaultTypeL2";
	public static final String INTENT_COMPOSITE_SUBJECT_DEFAULT_TV_ID = "defaultIdTvId";
	public static final String INTENT_COMPOSITE_SUBJECT_DEFAULT_PLS_ID = "defaultPlsId";
	public static final String INTENT_COMPOSITE_SUBJECT_DEFAULT_RES_ID = "defaultResId";
	public static final String INTENT_COMPOSITE_SUBJECT_DEFAULT_ALBUM_ID = "defaultAlbumId";

	public static final String INTENT_COMPOSITE_SUBJECT_GROUPD_EFAULT_ID = "groupdetailId";
	public static final String INTENT_COMPOSITE_SUBJECT_TAB_SRC = "tab_src";

	public static final String INTENT_COMPOSITE_SUBJECT_TV_SHOW_NAME = "tvShowName";
	public static final String INTENT_COMPOSITE_SUBJECT_SHOW_LEVEL = "showLevel";

	/**
	 * The key "ext1" is short and generic, so check that no other extra on the same Intent uses
	 * it.
	 */
	public static final String PLAY_BI_REC_EXT1 = "ext1";

	public static final String INTENT_PARAM_DETAIL_HISTORY = "detail_activity_go_history";
	/**
	 * "vrsalbumid" is a separate key from "albumId", so setting one leaves the other unset.
	 */
	public static final String INTENT_PARAM_VRS_ALBUM_ID = "vrsalbumid";
	
	public static final String INTENT_PARAM_ITEMPLAY_VIDEO_EXT1_LIST = "itemplay_video_ext1_list";
	/**
	 *	播放位置(playlocation)取值
	 */
	public static final String PLAYLOC_TABHOME = "tab_home";
	
	/**
	 * These are further play location values; the comment on PLAYLOC_TABHOME ties them to
	 * playlocation, and they are compared as exact strings.
	 */
	public static final String PLAYLOC_NORMAL = "normal";
	public static final String PLAYLOC_TAB_AIPLAY = "tab_aiplay";
	public static final String PLAYLOC_TAB_AGE_PLAY = "tab_agedplay";
	public static final String PLAYLOC_TAB_CAROUSEL = "tab_carousel";
	
	public static final String PLAYLOC_TABHOME_SOURCE_CENTER = "tab_home_source_center";
	public static final String INTENT_PARAM_VIP_VIDEO_AUTHORIZED = "vipVideoAuthorized";

	public static final String FROM_GUESS_LIKE_PLAYER = "rec"; // 播放器中猜你喜欢推荐
}
