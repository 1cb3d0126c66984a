/*
 * Migration helper used by IMsgDBOpenHelper.onUpgrade. query reads every row of the old pushMsg
 * table into IMsgContent objects, looking columns up by name so that a table missing newer columns
 * still loads. removeData then writes one such object into the freshly created table. Both work on
 * the SQLiteDatabase passed in by onUpgrade and never open a connection of their own.
 */
package com.norlelor.video.player.pushmsg.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.pushmsg.data.IMsgContent;

import java.util.ArrayList;
import java.util.List;

class IMsgDBUpgradeHelper{
	/**
	 * 用于sql升级时把暂存的老表数据写入新表
	 */
	void removeData(SQLiteDatabase db,IMsgContent content) {
		// A null content is skipped without error. Booleans are stored as 1 or 0 to match the
		// integer columns.
		if (content != null) {
			ContentValues cv = new ContentValues();
			cv.put(MessageDBConstants.DBColumns.MSG_ID, content.msgID);
			cv.put(MessageDBConstants.DBColumns.JUMP_TYPE, content.jumpType);
			cv.put(MessageDBConstants.DBColumns.BUTTON_TEXT, content.buttonText);
			cv.put(MessageDBConstants.DBColumns.VER_CON, content.verCon);
			cv.put(MessageDBConstants.DBColumns.LOC, content.loc);
			cv.put(MessageDBConstants.DBColumns.STYLE, content.style);
			cv.put(MessageDBConstants.DBColumns.IMAGE_URL, content.imageUrl);
			cv.put(MessageDBConstants.DBColumns.IMAGE_STYLE, content.imageStyle);
			int isHighPriority = content.isHighPriority?1:0;
			
			cv.put(MessageDBConstants.DBColumns.IS_HIGHPRITOITY, isHighPriority);
			int isInstant=content.isInstant?1:0; 
			cv.put(MessageDBConstants.DBColumns.IS_INSTANT, isInstant);
			cv.put(MessageDBConstants.DBColumns.CREATE_TIME, content.createTime);
			cv.put(MessageDBConstants.DBColumns.TVID, content.tvid);
			cv.put(MessageDBConstants.DBColumns.ALBUMID, content.albumId);
			cv.put(MessageDBConstants.DBColumns.JUMP_URL, content.jumpUrl);
			cv.put(MessageDBConstants.DBColumns.VALID_TILL, content.valid_till);
			cv.put(MessageDBConstants.DBColumns.TITLE, content.title);
			cv.put(MessageDBConstants.DBColumns.CONTENT, content.content);
			cv.put(MessageDBConstants.DBColumns.FEIGE_ID, content.id);
			int isNeedShow = content.isNeedShow ? 1 : 0;
			cv.put(MessageDBConstants.DBColumns.IS_NEED_SHOW, isNeedShow);
			if (db != null) {
				// Each row gets its own transaction nested inside the upgrade's.
				// SQLiteDatabase.insert reports failure by returning -1, which is not checked
				// here, so a rejected row is simply not copied.
				db.beginTransaction();
				db.insert(
						MessageDBConstants.DBColumns.IMSG_TABLE_NAME,
						null, cv);
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			LogUtils.d("IMsgDBUpgradeHelper","remove msg:"
					+ content.toString());
		}
	}
	
	/**
	 * Returns rows newest first (_id desc), or an empty list when db is null. A read error stops
	 * the loop, and because the exception is caught, the rows read so far are returned.
	 */
	List<IMsgContent> query(SQLiteDatabase db) {
		List<IMsgContent> messages = new ArrayList<IMsgContent>();
		if (db != null) {
			db.beginTransaction();
			Cursor cursor = null;
			try {
				cursor = db.query(MessageDBConstants.DBColumns.IMSG_TABLE_NAME,
						null,
						null, null, null, null,
						MessageDBConstants.DBColumns.DEFAULT_SORT_ORDER);
				if (cursor != null) {
					// On an empty table, moveToFirst fails and isAfterLast is already true, so the
					// loop adds nothing.
					cursor.moveToFirst();// 游标移动到第一条记录的位置
					while (!cursor.isAfterLast()) {
						IMsgContent mssages = query(cursor);
						messages.add(mssages);
						cursor.moveToNext();
					}
				}
			}catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return messages;
	}
	
	/**
	 * Unlike IMsgDataHelper.parseMsgContent, this reads by name and does not drop expired or
	 * hidden rows, so every old row is carried over.
	 */
	private IMsgContent query(Cursor cursor) {//按列名读取老表中的所有字段
		IMsgContent msg = new IMsgContent();
		msg.msgID = getLong(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.MSG_ID));
		msg.jumpType = getInt(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.JUMP_TYPE), 0);
		msg.buttonText = getString(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.BUTTON_TEXT));
		msg.verCon = getString(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.VER_CON));
		msg.loc = getString(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.LOC));
		msg.style = getInt(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.STYLE), 0);
		msg.imageUrl = getString(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.IMAGE_URL));
		msg.imageStyle = getInt(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.IMAGE_STYLE), 0);
		int isHighPriority = getInt(cursor, cursor
                .getColumnIndex(MessageDBConstants.DBColumns.IS_HIGHPRITOITY), 0);
		msg.isHighPriority = isHighPriority == 1 ? true : false;
		
		int isIntant = getInt(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.IS_INSTANT), 0);
		msg.isInstant = isIntant == 1 ? true : false;
		msg.createTime = getLong(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.CREATE_TIME));
		msg.tvid = getString(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.TVID));
		msg.albumId = getString(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.ALBUMID));
		msg.jumpUrl = getString(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.JUMP_URL));
		msg.valid_till = getLong(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.VALID_TILL));
		msg.title = getString(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.TITLE));
		msg.content = getString(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.CONTENT));
		msg.id = getString(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.FEIGE_ID));
		// A missing isNeedShow column defaults to 1, so rows from a table without that column stay
		// visible after the upgrade. Other missing int columns default to 0.
		int isNeedShow = getInt(cursor, cursor
				.getColumnIndex(MessageDBConstants.DBColumns.IS_NEED_SHOW), 1);
		msg.isNeedShow = isNeedShow == 1 ? true : false;
		
		return msg;
	}

	// A column the old table lacks has index -1 and reads as the field's default, so the row is
	// still copied.
	private static long getLong(Cursor cursor, int index) {
		return index < 0 ? 0 : cursor.getLong(index);
	}

	/**
	 * missing is the value returned for a column the old table lacks, for example 1 for
	 * isNeedShow.
	 */
	private static int getInt(Cursor cursor, int index, int missing) {
		return index < 0 ? missing : cursor.getInt(index);
	}

	private static String getString(Cursor cursor, int index) {
		return index < 0 ? null : cursor.getString(index);
	}
}
