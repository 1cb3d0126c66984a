/*
 * Keeps a login cookie and the time it was last written as rows of a key-value SQLite table, one
 * row per class and key pair. The table must already exist from buildCreateTable, or each access
 * fails and only logs. update and queryCookie both reach the database through the helper given to
 * the constructor and silently do nothing when it is null. update writes the cookie row and then a
 * timestamp row; queryCookie reads back only the cookie row. SQLite errors are logged and never
 * rethrown to callers.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.history.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class AccountDbCache {
    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS account;";
    public static final String TAG = "AccountDbCache";
    private static final String TABLE_NAME = "account";
    private static final String CLASS_COLUMN = "class";
    private static final String KEY_COLUMN = "key";
    private static final String VALUE_COLUMN = "value";
    private static final String LOGIN_KEY = "login";
    private static final String COOKIE_KEY = "cookie";
    private static final String UPDATE_TIME_KEY = "update_time";
    private SQLiteOpenHelper mDbHelper;

    public static String buildCreateTable() {
        StringBuilder builder = new StringBuilder();

        builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(");
        builder.append(CLASS_COLUMN).append(" TEXT,");
        builder.append(KEY_COLUMN).append(" TEXT,");
        builder.append(VALUE_COLUMN).append(" TEXT,");

        // The composite key makes each (class, key) pair unique, which is what lets replace in
        // update overwrite the existing row instead of adding a second one.
        builder.append("PRIMARY KEY(");
        builder.append(CLASS_COLUMN).append(",").append(KEY_COLUMN);
        builder.append("))");

        return builder.toString();
    }

    public AccountDbCache(SQLiteOpenHelper aDbHelper) {
        mDbHelper = aDbHelper;
    }

    public void update(String aCookie) {
        ContentValues values = new ContentValues();
        values.put(CLASS_COLUMN, LOGIN_KEY);
        values.put(KEY_COLUMN, COOKIE_KEY);
        values.put(VALUE_COLUMN, aCookie);
        try {
            if (mDbHelper != null) {
                // replace acts as insert-or-replace, so a second call with a new cookie overwrites
                // the ("login", "cookie") row and the table still holds one cookie.
                mDbHelper.getWritableDatabase().replace(TABLE_NAME, null, values);
            }
        } catch (SQLiteException e) {
            LogUtils.eWithException(TAG, "put(cookie) error! ", e);
        }

        // The timestamp is written in its own try, so it is still stored when the cookie write has
        // failed and logged.
        String updateTime = String.valueOf(DeviceUtils.getServerTimeMillis());
        ContentValues updateTimeValues = new ContentValues();
        updateTimeValues.put(CLASS_COLUMN, LOGIN_KEY);
        updateTimeValues.put(KEY_COLUMN, UPDATE_TIME_KEY);
        updateTimeValues.put(VALUE_COLUMN, updateTime);
        try {
            if (mDbHelper != null) {
                mDbHelper.getWritableDatabase().replace(TABLE_NAME, null, updateTimeValues);
            }
        } catch (SQLiteException e) {
            LogUtils.eWithException(TAG, "put(" + updateTime + ") error! ", e);
        }
    }

    public String queryCookie() {
        // Stays "" when the helper is null, no cookie row exists, or a query error was caught, so
        // callers get an empty string and not null in those cases.
        String value = "";
        try {
            if (mDbHelper != null) {
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                Cursor cursor = db.query(TABLE_NAME, null, CLASS_COLUMN + "=? and " + KEY_COLUMN + "=?", new String[]{
                        LOGIN_KEY, COOKIE_KEY
                }, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // The query selects every column, so the value column is looked up by
                        // name.
                        value = cursor.getString(cursor.getColumnIndex(VALUE_COLUMN));
                    }
                    cursor.close();
                }
            }
        } catch (SQLiteException e) {
            LogUtils.eWithException(TAG, "query cookie error! ", e);
        } catch (CursorIndexOutOfBoundsException e) {
            LogUtils.eWithException(TAG, "query cookie error!  CursorIndexOutOfBoundsException", e);
        }

        if (LogUtils.mIsDebug) {
            // Only whether a cookie was found is logged, never the cookie itself.
            LogUtils.d(TAG, "query cookie found=" + (value != null && !value.isEmpty()));
        }
        return value;
    }

}
