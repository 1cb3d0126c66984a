/*
 * Holds an in-memory list of history entries that mirrors the history_kid table. query rebuilds
 * the list from every row; delete and clear change both the table and the list; getKidHistoryList
 * hands back the list without touching the database. Callers always receive the same list object,
 * so a later query, delete or clear changes what they already hold. SQLite errors are logged, not
 * thrown.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.history.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class KidHistoryDbCache {
    public static final String TAG = "KidHistoryDbCache";
    private static final String TABLE_NAME = "history_kid";
    private SQLiteOpenHelper mDbHelper;
    /**
     * 200 is only the starting capacity; the list can grow past it.
     */
    private List<HistoryInfo> mHistoryList = new ArrayList<HistoryInfo>(200);

    public KidHistoryDbCache(SQLiteOpenHelper aDbHelper) {
        mDbHelper = aDbHelper;
    }

    public List<HistoryInfo> query() {
        Cursor cursor = null;
        try {
            if (mDbHelper != null) {
                // load list data
                mHistoryList.clear();
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        HistoryInfo historyInfo = HistoryColum.createInfoFromCursor(cursor);
                        mHistoryList.add(historyInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (SQLiteException e) {
            LogUtils.eWithException(TAG, "load() error! ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "reload() return " + mHistoryList.size());
        }
        return mHistoryList;
    }

    public void delete(String albumId) {
        if (StringUtils.isEmpty(albumId)) {
            return;
        }
        // Left at MIN_VALUE in the debug log when the delete never ran, because the helper was
        // null or it threw.
        int effected = Integer.MIN_VALUE;
        try {
            if (mDbHelper != null) {
                SQLiteDatabase database = mDbHelper.getWritableDatabase();
                effected = database.delete(TABLE_NAME, "albumid=?", new String[]{albumId});
            }
        } catch (SQLiteException e) {
            LogUtils.eWithException(TAG, "removeAlbum(" + albumId + ") error!", e);
        }
        // The list is pruned even if the database delete failed.
        if (!ListUtils.isEmpty(mHistoryList)) {
            // Walking backwards keeps indices valid while removing; for [A, A, B] removing A drops
            // index 1 and then index 0, leaving [B].
            for (int size = mHistoryList.size() - 1; size >= 0; size--) {
                HistoryInfo historyInfo = mHistoryList.get(size);
                if (albumId.equals(historyInfo.getQpId())) {
                    mHistoryList.remove(size);
                }
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "removeAlbum(" + albumId + ") " + effected);
        }
    }

    public void clear() {
        String SQL_CLEAR_TABLE_ALL = "DELETE FROM " + TABLE_NAME + ";";
        try {
            if (mDbHelper != null) {
                mDbHelper.getWritableDatabase().execSQL(SQL_CLEAR_TABLE_ALL);
            }
        } catch (SQLiteException e) {
            LogUtils.eWithException(TAG, "clear error!", e);
        }
        // The list is emptied even when the SQL delete failed.
        mHistoryList.clear();
    }

    /**
     * Returns the cached list as last built; it stays empty until query has run.
     */
    public List<HistoryInfo> getKidHistoryList() {
        return mHistoryList;
    }
}
