/*
 * Names and positions of the pushMsg table's columns, plus the database file name, version and
 * sort orders, shared by the open, upgrade and data helpers. Each column has a name constant, used
 * for writes and by-name reads, and an index constant, used for reads by position.
 */
package com.norlelor.video.player.pushmsg.dao;

import android.provider.BaseColumns;

class MessageDBConstants {

	/**
	 * BaseColumns supplies _ID, the autoincrement key at position 0, which is why the first index
	 * here is 1.
	 */
	public static class DBColumns implements BaseColumns {

		public static final String MSG_ID = "msgID";
		/**
		 * Every *_INDEX must equal that column's position in IMsgDBOpenHelper.onCreate, because
		 * parseMsgContent reads by position. Inserting a column in the middle shifts all later
		 * indexes.
		 */
		public static final int MSG_ID_INDEX = 1;
		public static final String JUMP_TYPE = "jumpType";
		public static final int JUMP_TYPE_INDEX = 2;
		public static final String BUTTON_TEXT = "buttonText";
		public static final int BUTTON_TEXT_INDEX = 3;
		public static final String VER_CON = "verCon";
		public static final int VER_CON_INDEX = 4;
		public static final String LOC = "loc";
		public static final int LOC_INDEX = 5;
		public static final String STYLE = "style";
		public static final int STYLE_INDEX = 6;
		public static final String IMAGE_URL = "imageUrl";
		public static final int IMAGE_URL_INDEX = 7;
		public static final String IMAGE_STYLE = "imageStyle";
		public static final int IMAGE_STYLE_INDEX = 8;
		public static final String IS_HIGHPRITOITY = "isHighPriority";
		public static final int IS_HIGHPRITOITY_INDEX = 9;
		public static final String IS_INSTANT = "isInstant";
		public static final int IS_INSTANT_INDEX = 10;
		public static final String CREATE_TIME = "createTime";
		public static final int CREATE_TIME_INDEX = 11;
		public static final String TVID = "tvid";
		public static final int TVID_INDEX = 12;
		public static final String ALBUMID = "albumId";
		public static final int ALBUMID_INDEX = 13;
		public static final String JUMP_URL = "jumpUrl";
		public static final int JUMP_URL_INDEX = 14;

		public static final String VALID_TILL = "valid_till";
		public static final int VALID_TILL_INDEX = 15;
		public static final String TITLE = "title";
		public static final int TITLE_INDEX = 16;
		public static final String CONTENT = "content";
		public static final int CONTENT_INDEX = 17;
		public static final String FEIGE_ID = "ID";
		public static final int FEIGE_ID_INDEX = 18;
		public static final String IS_NEED_SHOW = "isNeedShow";
		public static final int IS_NEED_SHOW_INDEX = 19;
		/*
		 *
		 * *************************************
		 * *标识数据库表类型,唯一标识名称不可重复 *
		 * *************************************
		 */

		public static final String IMSG_TABLE_NAME = "pushMsg";

		/**
		 * 数据库文件名称及版本号
		 */
		public static final String DB_NAME = "SDKPushMsg.db";

		/**
		 * Raising this makes the helper run onUpgrade, which keeps existing rows; lowering it runs
		 * onDowngrade, which drops them.
		 */
		public static final int DB_VERSION = 1;

		/**
		 * Descending _id puts the most recently inserted rows first.
		 */
		public static final String DEFAULT_SORT_ORDER = _ID + " desc";
		public static final String ASC_SORT_ORDER = _ID + " asc";

	}

}
