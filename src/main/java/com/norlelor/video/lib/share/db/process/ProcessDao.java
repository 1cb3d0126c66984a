/*
 * Stores small string values in gift.db, keyed by integer data_type, so that they outlive the
 * process. Each operation checks its input, opens the database through ProcessDBOpenHelper, and
 * catches and prints any exception. Instead of throwing, it returns -1 for writes and null or an
 * empty string for reads. insert adds a new row while update rewrites every row of a type, and
 * query returns the last matching row. By choosing insert or update, callers therefore decide
 * whether rows of one type pile up.
 */
package com.norlelor.video.lib.share.db.process;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Data is saved in database.
 * After a process is killed, data can still live and be interoperated by other processes.
 */
public class ProcessDao {
    private static final String TAG = "ProcessDao";
    private ProcessDBOpenHelper mHelper;

    public ProcessDao(Context context) {
        mHelper = new ProcessDBOpenHelper(context);
        // Opens the database when the DAO is built; any failure is only printed.
        checkDB();
    }

    public long insert(int dataType, String data) {
        // -1 means the input was rejected or an exception occurred; db.insert also returns -1 when
        // its own insert fails.
        long rowId = -1;
        if (dataType < 0) {
            LogUtils.d(TAG, "insert: invalid dataType: ", dataType);
            return rowId;
        }

        if (data == null) {
            LogUtils.d(TAG, "insert: dataType -> ", dataType, ", data == null");
            return rowId;
        }

        Log.d(TAG, "insert: dataType -> " + dataType + ", data -> " + data);
        try {
            SQLiteDatabase db = mHelper.openDatabase();
            if (db != null) {
                ContentValues values = new ContentValues();
                values.put(ProcessDBConstants.COL_DATA, data);
                values.put(ProcessDBConstants.COL_DATA_TYPE, dataType);
                // The time column is left unset.
                rowId = db.insert(ProcessDBConstants.TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    public long update(int dataType, String data) {
        // db.update returns a count of changed rows, not a row id: 0 when no row of this type
        // exists yet, and -1 only on rejection or exception.
        long rowId = -1;
        if (dataType < 0) {
            LogUtils.d(TAG, "update: invalid dataType: ", dataType);
            return rowId;
        }

        if (data == null) {
            LogUtils.d(TAG, "update: dataType -> ", dataType, ", data == null");
            return rowId;
        }

        Log.d(TAG, "update: dataType -> " + dataType + ", data -> " + data);
        try {
            SQLiteDatabase db = mHelper.openDatabase();
            if (db != null) {
                ContentValues values = new ContentValues();
                values.put(ProcessDBConstants.COL_DATA, data);
                values.put(ProcessDBConstants.COL_DATA_TYPE, dataType);
                // Matching by data_type means every row of that type receives the same data.
                rowId = db.update(ProcessDBConstants.TABLE_NAME, values, ProcessDBConstants.COL_DATA_TYPE + "=?",
                        new String[]{String.valueOf(dataType)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    public long delete(int dataType) {
        long rowId = -1;
        Log.d(TAG, "delete: dataType -> " + dataType);
        // A negative type skips the delete and returns -1; otherwise the result is the number of
        // deleted rows.
        if (dataType >= 0) {
            try {
                SQLiteDatabase db = mHelper.openDatabase();
                // db is not null-checked here. A null database raises NullPointerException, which
                // the catch turns into a -1 return.
                rowId = db.delete(ProcessDBConstants.TABLE_NAME, ProcessDBConstants.COL_DATA_TYPE + "=?",
                        new String[]{String.valueOf(dataType)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rowId;
    }

    public String query(int dataType) {
        Log.d(TAG, "query: dataType -> " + dataType);
        if (dataType < 0) {
            // A negative type returns null, but a valid type with no rows returns an empty string,
            // so callers can tell the two cases apart.
            return null;
        }

        String result = "";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.openDatabase();
            if (db != null) {
                final String SQL = ProcessDBConstants.SQL_QUERY_DATA_TYPE + dataType;
                cursor = db.rawQuery(SQL, new String[]{});
                // If one type has several rows, moveToLast takes the final row in the cursor's
                // order.
                if (cursor != null && cursor.moveToLast()) { // get the latest one.
                    result = cursor.getString(cursor.getColumnIndex(ProcessDBConstants.COL_DATA));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally so it is released even when reading throws.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return result;
    }

    private void checkDB() {
        try {
            final SQLiteDatabase db = mHelper.openDatabase();
            // Any exception here, including a null database, is printed, and construction goes on.
            db.needUpgrade(ProcessDBConstants.DATABASE_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
