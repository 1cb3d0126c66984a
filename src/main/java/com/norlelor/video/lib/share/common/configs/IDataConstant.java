/*
 * Int selector codes for which URL variant, text field, corner badge, builder field, recommend
 * position, first load index or page size a caller wants. Each group is its own number space, and
 * values repeat across groups: for example, 1 is URL_ORIGINAL, TEXT_BIG_VIEW_TITLE,
 * CORNER_SINGLE_BUY and FIELD_QPID.
 */
package com.norlelor.video.lib.share.common.configs;

public class IDataConstant {
	/** 数据获取的Url _ 原始 */
	public static final int URL_ORIGINAL = 1;
	/** 数据获取的Url _ 加工后 */
	public static final int URL_MODIFY = 2;
	/** 数据获取的Url _ 原始圆角 */
	public static final int URL_ORIGINAL_CIRCLE = 3;
	/** 数据获取的text _ 大banner的文字 标题 */
	public static final int TEXT_BIG_VIEW_TITLE = 1;
	/** 数据获取的text _ 大banner的文字 描述*/
	public static final int TEXT_BIG_VIEW_DESC = 2;
	/** 角标类型 */
	public static final int CORNER_VIP = 0; // 会员
	public static final int CORNER_SINGLE_BUY = 1; // 单买
	public static final int CORNER_DUBO = 2; // 独播
	/**
	 * Corner codes jump from 2 to 7 through 9, so they are not contiguous and cannot index an
	 * array directly; CORNER_VIP's 0 is also the value of IntentConfig2.CORNER_NONE.
	 */
	public static final int CORNER_INTERACTION = 9; // 互动
	public static final int CORNER_SUBSCIBLE = 8; // 订阅
	public static final int CORNER_COUPONS = 7; // 卡券
	
	/** String Builder index*/
	public static final int FIELD_QPID = 1;
	public static final int FIELD_CHANNELID = 2;
	public static final int FIELD_TVQID = 3;
	public static final int FIELD_EVENTID = 4;
	public static final int FIELD_NAME = 5;
	public static final int FIELD_SUB_KEY = 6;
	public static final int FIELD_SUB_TYPE = 7;
	public static final int FIELD_VIP_URL = 8;
	
	/** 文字类型 */
	public static final int TEXT_DATE = 5;
	/**
	 * Text type codes run 3 to 5 and 7 to 11 with no 6, and they are separate from
	 * TEXT_BIG_VIEW_TITLE and TEXT_BIG_VIEW_DESC (1 and 2).
	 */
	public static final int TEXT_DES = 4;
	public static final int TEXT_TITLE = 3;


	public static final int TEXT_LEN = 7;
	/* 打分 */
	public static final int TEXT_SCORE = 9;
	/* 右下角标题 */
	public static final int TEXT_CORNER_DES = 8;
	/* 左侧标题 */
	public static final int TEXT_DES_L = 10;
	public static final int TEXT_DES_R = 11;


	/** 推荐位位置 **/
	public static final int RECOMMEND_TYPE_1_5 = 1;
	public static final int RECOMMEND_TYPE1_6_5 = 2;
	public static final int RECOMMEND_NONE = 0;
	public static final int LOAD_FIRST_INDEX_0 = 0;
	public static final int LOAD_FIRST_INDEX_1 = 1;
	public static final int PER_LOAD_COUNT_60 = 60;
	public static final int PER_LOAD_COUNT_200 = 200;
	public static final int PER_LOAD_COUNT_120 = 120;
}
