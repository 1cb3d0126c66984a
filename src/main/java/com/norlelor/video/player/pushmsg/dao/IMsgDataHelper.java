/*
 * Package-level data access for stored push messages. Each method that touches the database opens
 * the shared connection through one static IMsgDBOpenHelper. Readers filter through
 * parseMsgContent, which drops rows that are past their valid_till against server time or that are
 * marked not to show. Existence checks identify a message by its FEIGE_ID column, while updates
 * and deletes take caller-supplied where clauses. Errors are caught and logged, so callers see
 * empty results, false, zero or no change rather than exceptions.
 */
package com.norlelor.video.player.pushmsg.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.pushmsg.data.IMsgContent;

import java.util.ArrayList;
import java.util.List;

class IMsgDataHelper {

	private static final String TAG = "push/IMsgDataHelper";
	/**
	 * Static, so one helper is shared by all instances. It is created when this class first loads
	 * and takes PushMsgUtil.sContext as it is at that moment.
	 */
	private static final IMsgDBOpenHelper mDBHelper = new IMsgDBOpenHelper(); 
	
	IMsgDataHelper() {
	}
	
	/**
	 * Counts only the rows parseMsgContent accepts, so expired or hidden messages are not counted;
	 * no read column is consulted. Returns 0 if the database cannot be opened.
	 */
	int getUnreadMsgCount() {
		int unReadMsgCount = 0;
		SQLiteDatabase db = mDBHelper.openDatabase();
		Cursor cursor = null;
		if (db != null) {
			try {
				cursor = db.query(MessageDBConstants.DBColumns.IMSG_TABLE_NAME,
						null,
						null, null, null, null,
						MessageDBConstants.DBColumns.DEFAULT_SORT_ORDER);
				while (cursor.moveToNext()) {
					if (parseMsgContent(cursor) != null) {
						unReadMsgCount++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return unReadMsgCount;
	}

	/**
	 * Returns visible, unexpired messages newest first (_id desc). If the database cannot be
	 * opened the list is empty, and a read error leaves it partial.
	 */
	List<IMsgContent> query() {
		List<IMsgContent> messages = new ArrayList<IMsgContent>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = mDBHelper.openDatabase();
			if (db != null) {
				cursor = db.query(MessageDBConstants.DBColumns.IMSG_TABLE_NAME,
						null, null, null, null, null,
						MessageDBConstants.DBColumns.DEFAULT_SORT_ORDER);
				if (cursor != null && cursor.getCount() > 0) {
					LogUtils.d(TAG," query cousor.size is "+cursor.getCount());
					while (cursor.moveToNext()) {
						IMsgContent msg = parseMsgContent(cursor);
						if (msg != null) {
							messages.add(msg);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return messages;
	}

	/**
	 * Matches the FEIGE_ID column against msg.id and reports true for any matching row, even one
	 * that parseMsgContent would reject as expired or hidden. A null msg or a null id makes the
	 * lookup throw; that exception is caught and the method returns false.
	 */
	boolean isMsgExist(final IMsgContent msg) {
		boolean isExist = false;
		SQLiteDatabase db = mDBHelper.openDatabase();
		String where = null;
		Cursor cursor = null;
		if (db != null) {
			try {
				db.beginTransaction();
				where = MessageDBConstants.DBColumns.FEIGE_ID + "=?";
				cursor = db.query(MessageDBConstants.DBColumns.IMSG_TABLE_NAME, null,
						where, new String[]{msg.id}, null, null,
						MessageDBConstants.DBColumns.DEFAULT_SORT_ORDER);
				if (cursor != null && cursor.getCount() != 0) {
					String infos = (cursor == null ? "cursor is null !!!"
							: "isMsgExist cursor.getCount() : "
									+ cursor.getCount());
					Log.d(TAG, infos);
					cursor.moveToFirst();// 游标移动到第一条记录的位置
					IMsgContent tmp = parseMsgContent(cursor);
					if (tmp != null) {
						Log.d(TAG, tmp.toString());
					}
					isExist = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.setTransactionSuccessful();
					db.endTransaction();
				}
			}
		}

		return isExist;
	}
	
	/**
	 * Reads by fixed column position, so it depends on the column order in onCreate. It returns
	 * null when valid_till is earlier than the current server time, or when isNeedShow is not 1.
	 * The expiry test is strict, so a row whose valid_till equals the current time still passes.
	 * Otherwise every field is filled.
	 */
	private IMsgContent parseMsgContent(Cursor cursor) {
		IMsgContent msg = new IMsgContent();
		msg.valid_till = cursor.getLong(MessageDBConstants.DBColumns.VALID_TILL_INDEX);
		if (msg.valid_till < DeviceUtils.getServerTimeMillis()) {
			Log.d(TAG, "parseMsgContent valid_till " + msg.valid_till
					+ " ;currentTime : " + DeviceUtils.getServerTimeMillis());
			msg = null;
		} else {
			int isNeedShow = cursor
					.getInt(MessageDBConstants.DBColumns.IS_NEED_SHOW_INDEX);
			Log.d(TAG, "parseMsgContent isNeedShow " + isNeedShow);
			msg.isNeedShow = isNeedShow == 1 ? true : false;
			if (!msg.isNeedShow) {
				Log.d(TAG, "parseMsgContent content.isNeedShow " + msg.isNeedShow);
				//库中存在，但是取出来后发现数据不需要显示，不显示
				msg = null;
			} else {
				msg.msgID = cursor
						.getLong(MessageDBConstants.DBColumns.MSG_ID_INDEX);
				msg.jumpType = cursor
						.getInt(MessageDBConstants.DBColumns.JUMP_TYPE_INDEX);
				msg.buttonText = cursor
						.getString(MessageDBConstants.DBColumns.BUTTON_TEXT_INDEX);
				msg.verCon = cursor
						.getString(MessageDBConstants.DBColumns.VER_CON_INDEX);
				msg.loc = cursor
						.getString(MessageDBConstants.DBColumns.LOC_INDEX);
				msg.style = cursor
						.getInt(MessageDBConstants.DBColumns.STYLE_INDEX);
				msg.imageUrl = cursor
						.getString(MessageDBConstants.DBColumns.IMAGE_URL_INDEX);
				msg.imageStyle = cursor
						.getInt(MessageDBConstants.DBColumns.IMAGE_STYLE_INDEX);
				int isHighPriority = cursor
						.getInt(MessageDBConstants.DBColumns.IS_HIGHPRITOITY_INDEX);
				msg.isHighPriority = isHighPriority == 1 ? true : false;

				int isIntant = cursor
						.getInt(MessageDBConstants.DBColumns.IS_INSTANT_INDEX);
				msg.isInstant = isIntant == 1 ? true : false;
				msg.createTime = cursor
						.getLong(MessageDBConstants.DBColumns.CREATE_TIME_INDEX);
				msg.tvid = cursor
						.getString(MessageDBConstants.DBColumns.TVID_INDEX);
				msg.albumId = cursor
						.getString(MessageDBConstants.DBColumns.ALBUMID_INDEX);
				msg.jumpUrl = cursor
						.getString(MessageDBConstants.DBColumns.JUMP_URL_INDEX);
				msg.valid_till = cursor
						.getLong(MessageDBConstants.DBColumns.VALID_TILL_INDEX);
				msg.title = cursor
						.getString(MessageDBConstants.DBColumns.TITLE_INDEX);
				msg.content = cursor
						.getString(MessageDBConstants.DBColumns.CONTENT_INDEX);
				msg.id = cursor
						.getString(MessageDBConstants.DBColumns.FEIGE_ID_INDEX);
			}
		}
		return msg;
	}

	/**
	 * Builds a row from every field, storing booleans as 1 or 0, and then inserts it. A null msg
	 * or a database that cannot be opened does nothing. No duplicate check is made here, and the
	 * table has no unique column besides _id.
	 */
	void insert(IMsgContent msg) {
		if (msg != null) {
			ContentValues cv = new ContentValues();
			cv.put(MessageDBConstants.DBColumns.MSG_ID, msg.msgID);
			cv.put(MessageDBConstants.DBColumns.JUMP_TYPE, msg.jumpType);
			cv.put(MessageDBConstants.DBColumns.BUTTON_TEXT, msg.buttonText);
			cv.put(MessageDBConstants.DBColumns.VER_CON, msg.verCon);
			cv.put(MessageDBConstants.DBColumns.LOC, msg.loc);
			cv.put(MessageDBConstants.DBColumns.STYLE, msg.style);
			cv.put(MessageDBConstants.DBColumns.IMAGE_URL, msg.imageUrl);
			cv.put(MessageDBConstants.DBColumns.IMAGE_STYLE, msg.imageStyle);
			int is_high = msg.isHighPriority ? 1 : 0;
			cv.put(MessageDBConstants.DBColumns.IS_HIGHPRITOITY, is_high);
			int isinstant = msg.isInstant ? 1 : 0;
			cv.put(MessageDBConstants.DBColumns.IS_INSTANT, isinstant);
			cv.put(MessageDBConstants.DBColumns.CREATE_TIME, msg.createTime);
			cv.put(MessageDBConstants.DBColumns.TVID, msg.tvid);
			cv.put(MessageDBConstants.DBColumns.ALBUMID, msg.albumId);
			cv.put(MessageDBConstants.DBColumns.JUMP_URL, msg.jumpUrl);
			cv.put(MessageDBConstants.DBColumns.VALID_TILL, msg.valid_till);
			cv.put(MessageDBConstants.DBColumns.TITLE, msg.title);
			cv.put(MessageDBConstants.DBColumns.CONTENT, msg.content);
			cv.put(MessageDBConstants.DBColumns.FEIGE_ID, msg.id);
			int isNeedShow = msg.isNeedShow ? 1 : 0;
			cv.put(MessageDBConstants.DBColumns.IS_NEED_SHOW, isNeedShow);
			SQLiteDatabase db = mDBHelper.openDatabase();
			LogUtils.d(TAG, "insert: content -> " + cv + ", db -> " + db);
			if (db != null) {
				try {
					db.beginTransaction();
					long rel = db.insert(
							MessageDBConstants.DBColumns.IMSG_TABLE_NAME,
							null, cv);
					// insert returns the new _id, or -1 if SQLite rejected the row; the result is
					// only logged.
					LogUtils.d(TAG, "insert msg result id is " + rel);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.setTransactionSuccessful();
					db.endTransaction();
				}
			}
		}
	}

	void setIsRead(String isRead, String[] title) {
		ContentValues initialvalues = new ContentValues();
		update(initialvalues, isRead, title);
	}

	/**
	 * Setting isNeedShow to 0 hides the matching rows from every reader here without deleting
	 * them, because parseMsgContent rejects them.
	 */
	void setIsNeedShow(String selection, String[] array, int isNeedShow) {//修改push消息可显示字段
		ContentValues initialvalues = new ContentValues();
		initialvalues.put(MessageDBConstants.DBColumns.IS_NEED_SHOW, isNeedShow);
		update(initialvalues, selection, array);
	}

	/**
	 * where and its ? arguments are passed straight to SQLite, and a null where updates every row.
	 * Failures are swallowed.
	 */
	void update(ContentValues cv, String where, String[] title) {
		try {
			SQLiteDatabase db = mDBHelper.openDatabase();
			if (db != null) {
				db.update(MessageDBConstants.DBColumns.IMSG_TABLE_NAME, cv,
						where, title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * isread is used as the where clause and title as its arguments; a null clause deletes every
	 * row.
	 */
	void delete(String isread, String[] title) {
		try {
			SQLiteDatabase db = mDBHelper.openDatabase();
			if (db != null) {
				db.delete(MessageDBConstants.DBColumns.IMSG_TABLE_NAME, isread,
						title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
