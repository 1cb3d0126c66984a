/*
 * Shared constants for the video app: request parameter keys, relative cache file names, playback
 * stream type codes, history status codes, definition weights, image corner sizes, an API failure
 * code and an ad player id. Integer families reuse numbers. For example, -1 is both
 * API_RESULT_STREAM_TYPE_INVALID and API_RESULT_HISTORY_START, so compare a value only against
 * constants of its own family.
 */
package com.norlelor.video.lib.share.common.configs;

/**
 * Every field is a static final literal, so javac copies the values into the classes that read
 * them; after changing one, recompile those callers.
 */
public class ApiConstants {
	/** 用户token的key */
	public static final String KEY_USER_TOKEN = "usertoken";
	/** api接口需要的apikey */
	public static final String KEY_API_KEY = "apikey";
	
	public static final String SINGLE_ID_00 = "00";
	public static final String SINGLE_ID_07 = "07";
	/**
	 * These ids are Strings matched exactly, so "00" and "0" differ and INVALID_ID matches only
	 * the one-character string "0".
	 */
	public static final String INVALID_ID = "0";
	/**
	 * The trailing slash lets a file name be appended directly, e.g. HOME_DATA_CACHE + "a.dem"
	 * gives "home/home_cache/a.dem".
	 */
	public static final String HOME_DATA_CACHE = "home/home_cache/";
	
	public static final String RECOMMEND_PAGE_LIST_FILENAME = "home/home_recommend_data_v2.dem";
	/**
	 * Unlike the v2 names, the V30 names here have no home/ prefix, so they resolve directly under
	 * whatever base directory they are joined to.
	 */
	public static final String RECOMMEND_PAGE_LIST_FILENAME_V30 = "rplf_v30.dem";
	public static final String APPOPERATE_PAGE_LIST_FILENAME = "home/home_app_operate_data_v2.dem";
	public static final String APPSTORE_PAGE_LIST_FILENAME = "home/home_appstore_data_v2.dem";
	public static final String CAROUSE_LIST_FILENAME = "home/home_carousel_data_v2.dem";
	public static final String CHANNEL_LIST_FILENAME = "home/home_channel_data_v2.dem";
	public static final String CHANNEL_LIST_FILENAME_V30 = "clf_v30.dem";
	public static final String CHANNEL_DETAIL_FILENAME = "home/home_channel_detail_data_v2.dem";
	public static final String CHANNELTABLE_LIST_FILENAME = "home/home_channeltable_data_v2.dem";
	public static final String ICHANNEL_LIST_FILENAME = "home/home_iwatch_data_v2.dem";
	public static final String CAROUSEL_HISTORY_FILENAME = "home/carousel_history.dem";
	public static final String CHANNEL_RUNNING_MAN_FILENAME = "home/home_running_man_data_v2.dem";
	public static final String ERROR_CODE_FILENAME = "home/error_code_v2.dem";
	public static final String RANK_LIST_FILE_NAME_V30 = "rank_list_v30.dem";
	/**
	 * Has no directory and no .dem extension, the same as ICHANNEL_COUNT_FILENAME.
	 */
	public static final String ICHANNEL_PLAY_FILENAME = "home_ichannel_play";
	/** DynamicQ缓存文件名 */
	public static final String DynamicQ_DATA_FILENAME = "home/home_dynamicq_data_v3.dem";
	
	/** 播放资源描述:1表示标清 */
	public static final int API_RESULT_STREAM_TYPE_STANDARD = 1;
	/** 播放资源描述:2表示高清 */
	public static final int API_RESULT_STREAM_TYPE_HIGH = 2;
	/** 播放资源描述:3表示超清 */
	public static final int API_RESULT_STREAM_TYPE_SUPER = 3;
	/** 播放资源描述:4表示720p */
	public static final int API_RESULT_STREAM_TYPE_720P = 4;
	/** 播放资源描述:5表示1080p */
	public static final int API_RESULT_STREAM_TYPE_1080P = 5;
	/** 播放资源描述:6表示5M */
	public static final int API_RESULT_STREAM_TYPE_5M = 6;
	/** 播放资源描述:无效 */
	public static final int API_RESULT_STREAM_TYPE_INVALID = -1;
	/** 历史记录状态：开始 */
	public static final int API_RESULT_HISTORY_START = -1;
	/** 历史记录状态：结束 */
	public static final int API_RESULT_HISTORY_FINISH = -2;
	/** 历史未初始化 */
	public static final int API_RESULT_HISTORY_UNINITIALIZED = -3;
	/** 清晰度设置权重：1080P */
	public static final int DEFINITION_SETTINGS_WEIGHT_1080P = 4;
	/** 清晰度设置权重：720P */
	public static final int DEFINITION_SETTINGS_WEIGHT_720P = 3;
	/** 清晰度设置权重：高清 */
	public static final int DEFINITION_SETTINGS_WEIGHT_HIGH = 2;
	/**
	 * Definition weights rise with quality (high 2, 720P 3, 1080P 4, 4K 5) and form a separate
	 * scale from the stream type codes. 1080p is stream type 5 but weight 4, and 4K is stream type
	 * 10 but weight 5, so convert by name and never by reusing the number.
	 */
	public static final int DEFINITION_SETTING_WEIGHT_4K = 5;
	public static final int DEFAULT_PLAYER_TYPE = 3;
	// 播放资源描述:10表示4k
	public static final int API_RESULT_STREAM_TYPE_4K = 10;
	/**
	 * Each corner size constant named with a number holds that number, e.g. IMAGE_CORNER_SIZE_345
	 * is 345; the list is unsorted, so search it before adding a size.
	 */
	public static final int IMAGE_CORNER_SIZE_5 = 5;
	public static final int IMAGE_CORNER_SIZE_6 = 6;

	public static final int IMAGE_CORNER_SIZE_PX = 9;
	public static final int IMAGE_CORNER_SIZE_345 = 345;// 345圆角
	public static final int IMAGE_CORNER_SIZE_120 = 120;// 120圆角
	public static final int IMAGE_CORNER_SIZE_180 = 180;// 180圆角
	public static final int IMAGE_CORNER_SIZE_184 = 184;// 184圆角
	public static final int IMAGE_CORNER_SIZE_195 = 195;// 195圆角
	public static final int IMAGE_CORNER_SIZE_219 = 219;// 219圆角
	public static final int IMAGE_CORNER_SIZE_231 = 231;// 231圆角
	public static final int IMAGE_CORNER_SIZE_236 = 236;// 236圆角
	public static final int IMAGE_CORNER_SIZE_252 = 252;// 252圆角
	public static final int IMAGE_CORNER_SIZE_303 = 303;// 303圆角
	public static final int IMAGE_CORNER_SIZE_320 = 320;// 320圆角
	public static final int IMAGE_CORNER_SIZE_338 = 338;
	public static final int IMAGE_CORNER_SIZE_349 = 349;
	public static final int IMAGE_CORNER_SIZE_390 = 390;
	public static final int IMAGE_CORNER_SIZE_411 = 411;
	public static final int IMAGE_CORNER_SIZE_432 = 432;
	public static final int IMAGE_CORNER_SIZE_471 = 471;
	public static final int IMAGE_CORNER_SIZE_221 = 221;// 图片圆角221
	public static final int IMAGE_CORNER_SIZE_545 = 545;
	public static final int IMAGE_CORNER_SIZE_300 = 300;
	public static final int IMAGE_CORNER_SIZE_356 = 356;
	public static final int IMAGE_CORNER_SIZE_1464 = 1464;
	public static final int IMAGE_CORNER_SIZE_858 = 858;
	public static final int IMAGE_CORNER_SIZE_243 = 243;
	/**
	 * This is a String code, so test it with equals; == on Strings compares references.
	 */
	public static final String API_CODE_FAIL_NO_DATA = "E000012";
	public static final String ICHANNEL_COUNT_FILENAME = "home_ichannel_count";

	/* 广告播放器Id */
	public static final String AD_PLAYER_ID ="qc_100001_100145"; 
}
