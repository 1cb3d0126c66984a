/*
 * Reads and changes rows of the message provider through the context that getContext supplies.
 * Every read goes through queryList, which sorts by CreateTime descending, so queryFirst picks the
 * newest match. Reads catch any error and give an empty list or null, while the delete and update
 * calls pass their exceptions on to the caller. The counts load the matching rows in full and take
 * the list size.
 */
package com.lanvezo.ott.proxy.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the OTT message provider, newest first.
 */
public class MessageDao extends BaseDao {
	private static final String KEY_ID = "Id";
	private static final String KEY_TYPE = "Type";
	private static final String KEY_TITLE = "Title";
	private static final String KEY_CONTENT = "Content";
	private static final String KEY_STATUS = "Status";
	private static final String KEY_CREATE_TIME = "CreateTime";
	private static final String ORDER = KEY_CREATE_TIME + " DESC";

	private static MessageDao mInstance = null;
	final Uri URI = Uri.parse("content://com.lanvezo.ott.provider.message/message");
	/**
	 * Projection for every read. convert looks up each of these six names, so a new Message field
	 * needs its column listed here.
	 */
	public final String[] FIELDS = new String[]{KEY_ID, KEY_TYPE, KEY_TITLE, KEY_CONTENT, KEY_STATUS, KEY_CREATE_TIME};

	public static MessageDao getInstance() {
		if (mInstance == null) {
			mInstance = new MessageDao();
		}
		return mInstance;
	}

	private MessageDao() {
	}

	private Message convert(Cursor cursor) {
		Message item = new Message();
		item.setId(getInt(cursor, KEY_ID));
		item.setType(getInt(cursor, KEY_TYPE));
		item.setTitle(getString(cursor, KEY_TITLE));
		item.setContent(getString(cursor, KEY_CONTENT));
		item.setStatus(getInt(cursor, KEY_STATUS));
		item.setCreateTime(getString(cursor, KEY_CREATE_TIME));
		return item;
	}

	private List<Message> queryList(String where, String[] args) {
		List<Message> ret = new ArrayList<Message>();
		Cursor cursor = null;
		try {
			cursor = getContext().getContentResolver().query(URI, FIELDS, where, args, ORDER);
			// The null check in the loop covers a provider that answers a null cursor, which gives
			// an empty list.
			while (cursor != null && cursor.moveToNext()) {
				ret.add(convert(cursor));
			}
		} catch (Throwable t) {
			// A failure in the middle of a read returns the rows added before it, not an empty
			// list.
			t.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	private Message queryFirst(String where, String[] args) {
		List<Message> list = queryList(where, args);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<Message> queryAll() {
		return queryList(null, null);
	}

	public int queryCount() {
		return queryAll().size();
	}

	public int queryUnreadCount() {
		// Matches Status "0"; with three rows of status 0, 1 and 0 the answer is 2.
		return queryList(KEY_STATUS + "=?", new String[]{String.valueOf(Message.STATUS_UNREAD)}).size();
	}

	public Message query(int id) {
		return queryFirst(KEY_ID + "=?", new String[]{String.valueOf(id)});
	}

	public Message getBulletinMessage() {
		return queryFirst(KEY_TYPE + "=?", new String[]{String.valueOf(Message.TYPE_BULLETIN)});
	}

	public Message getFirstUnreadMessage() {
		return queryFirst(KEY_STATUS + "=?", new String[]{String.valueOf(Message.STATUS_UNREAD)});
	}

	public void deleteById(int id) {
		getContext().getContentResolver().delete(URI, KEY_ID + "=?", new String[]{String.valueOf(id)});
	}

	public void clear() {
		// A null where clause deletes every row of the table.
		getContext().getContentResolver().delete(URI, null, null);
	}

	public void clear(int type) {
		getContext().getContentResolver().delete(URI, KEY_TYPE + "=?", new String[]{String.valueOf(type)});
	}

	public void updateMsgStatus(int id, int status) {
		ContentValues values = new ContentValues();
		// Only Status is written; the other columns of the matching row stay as they were.
		values.put(KEY_STATUS, status);
		getContext().getContentResolver().update(URI, values, KEY_ID + "=?", new String[]{String.valueOf(id)});
	}
}
