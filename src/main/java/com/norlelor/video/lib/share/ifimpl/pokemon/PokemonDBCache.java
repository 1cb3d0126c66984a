/*
 * Keeps per-item showing counts in a local SQLite table, with one row per qpid plus a summary row
 * under the key "-1" that every accepted insert also updates. insert first trims the table, then
 * rewrites the item row and the summary row: each rewrite reads the old counts, adds this showing
 * to the feature or trailer columns, and replaces the row. Daily counts reset by comparing a row's
 * stored update_time with midnight of the current server-clock day, so a row stamped on an earlier
 * day keeps its totals but reads and rewrites its daily counts as zero. One SQLiteOpenHelper is
 * created on the first database access and reused by every read and write.
 */
package com.norlelor.video.lib.share.ifimpl.pokemon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.pokemon.IPokemonCacheManager;

import java.util.Calendar;

public class PokemonDBCache {
    private final static String TAG = "PokemonDBCache";

    private final static String DATABASE_NAME = "pokemon.db";
    private final static String TABLE_NAME = "pokemon_record";
    /**
     * Key of the summary row that accumulates counts across all qpids; insert and delete compare
     * against the same literal "-1" to keep it from being written or removed directly.
     */
    public final static String SPECIAL_QPID = "-1";
    private final static int DATABASE_VERSION = 1;
    /**
     * checkCount deletes one row when the table holds more than this many, so each insert removes
     * at most one row while it may add up to two.
     */
    private static final int LIMIT_COUNT = 100;
    /**
     * Used by every open-helper callback, so a schema version change discards all stored counts
     * and recreates an empty table.
     */
    private static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Removes every row, the summary row included, but keeps the table.
     */
    private static final String SQL_CLEAR_TABLE_ALL = "DELETE FROM " + TABLE_NAME;

    private static final String COLUM_QPID_ID = "qpid";
    private static final String COLUM_TOTAL_FEATURE_TIMES = "total_feature_times";
    private static final String COLUM_TODAY_FEATURE_TIMES = "today_feature_times";
    private static final String COLUM_TOTAL_TRAILER_TIMES = "total_trailer_times";
    private static final String COLUM_TODAY_TRAILER_TIMES = "today_trailer_times";
    private static final String COLUM_UPDATE_TIME = "update_time";

    private Context mContext;
    /**
     * Created lazily by getReadableDatabase or getWritableDatabase and then kept for the life of
     * this object.
     */
    private SQLiteOpenHelper mHelper;

    /**
     * Only captures the application context; no database is opened until the first query or write.
     */
    public PokemonDBCache() {
        mContext = AppRuntimeEnv.get().getApplicationContext();
    }

    public void insert(String qpid, int type) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "insert qpid = ", qpid);
        }
        // Empty keys and the summary key are rejected, so the summary row is changed only as a
        // side effect of a real qpid and is never counted twice for one showing.
        if (!(TextUtils.isEmpty(qpid) || qpid.equals("-1"))) {
            // Trimming runs before the writes; if the oldest row is the qpid being inserted, it is
            // deleted first and its counts restart from this showing.
            checkCount();
            updateTimes(qpid, type);
            // The summary row gets the same increment as the item row, so its totals are the sum
            // over every qpid inserted, including rows later trimmed.
            updateTimes("-1", type);
        }
    }

    /**
     * Returns only today's feature count for the qpid; trailer showings are not included. The
     * result is 0 when the row is missing, was stamped on an earlier day, the database can't be
     * opened or the query fails.
     */
    public int getTodayShowTimesByQpid(String qpid) {
        int count = 0;
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUM_QPID_ID + " = ?";
        if (db != null) {
            try {
                cursor = db.rawQuery(sql, new String[]{qpid});
                if ((cursor != null) && cursor.moveToFirst()) {
                    final int todayFeatureIndex = cursor.getColumnIndex(COLUM_TODAY_FEATURE_TIMES);
                    final int updateTimeIndex = cursor.getColumnIndex(COLUM_UPDATE_TIME);
                    long lastUpdateTime = cursor.getLong(updateTimeIndex);
                    // Exact equality with today's midnight: a row last written yesterday carries
                    // yesterday's midnight, differs, and yields 0 even though its stored daily
                    // column may be non-zero.
                    if (lastUpdateTime == getTodayZeroTimeMillis()) {
                        count = cursor.getInt(todayFeatureIndex);
                    }
                }
            } catch (Exception e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "getCount failed ", e.getMessage());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getTodayShowTimesByQpid times = ", count);
        }
        return count;
    }

    /**
     * Returns the all-time feature count for the qpid with no day check; trailer counts are not
     * added. Returns 0 when the row or database is missing.
     */
    public int getTotalShowTimesByQpid(String qpid) {
        int count = 0;
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUM_QPID_ID + " = ?";
        if (db != null) {
            try {
                cursor = db.rawQuery(sql, new String[]{qpid});
                if ((cursor != null) && cursor.moveToFirst()) {
                    final int totalFeatureIndex = cursor.getColumnIndex(COLUM_TOTAL_FEATURE_TIMES);
                    count = cursor.getInt(totalFeatureIndex);
                }
            } catch (Exception e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "getCount failed ", e.getMessage());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getTotalShowTimesByQpid times = ", count);
        }
        return count;
    }

    /**
     * Reads the summary row and sums today's feature and trailer counts across all qpids, giving 0
     * if that row was last stamped on another day.
     */
    public int getTodayTotalShowTimes() {
        int count = 0;
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUM_QPID_ID + " = '" + SPECIAL_QPID + "'";
        if (db != null) {
            try {
                cursor = db.rawQuery(sql, null);
                if ((cursor != null) && cursor.moveToFirst()) {
                    final int updateTimeIndex = cursor.getColumnIndex(COLUM_UPDATE_TIME);
                    long lastUpdateTime = cursor.getLong(updateTimeIndex);
                    if (lastUpdateTime == getTodayZeroTimeMillis()) {
                        final int todayFeatureIndex = cursor.getColumnIndex(COLUM_TODAY_FEATURE_TIMES);
                        count = cursor.getInt(todayFeatureIndex);
                        final int todayTrailerIndex = cursor.getColumnIndex(COLUM_TODAY_TRAILER_TIMES);
                        // Example: a summary row stamped today with 4 feature and 2 trailer
                        // showings gives 6.
                        count += cursor.getInt(todayTrailerIndex);
                    }
                }
            } catch (Exception e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "getCount failed ", e.getMessage());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getTodayTotalShowTimes times = ", count);
        }
        return count;
    }

    /**
     * Sums the summary row's all-time feature and trailer counts, with no day check; for example 7
     * feature plus 3 trailer gives 10.
     */
    public int getTotalShowTimes() {
        int count = 0;
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUM_QPID_ID + " = '" + SPECIAL_QPID + "'";
        if (db != null) {
            try {
                cursor = db.rawQuery(sql, null);
                if ((cursor != null) && cursor.moveToFirst()) {
                    final int totalFeatureIndex = cursor.getColumnIndex(COLUM_TOTAL_FEATURE_TIMES);
                    count = cursor.getInt(totalFeatureIndex);
                    final int totalTrailerIndex = cursor.getColumnIndex(COLUM_TOTAL_TRAILER_TIMES);
                    count += cursor.getInt(totalTrailerIndex);
                }
            } catch (Exception e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "getCount failed ", e.getMessage());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getTotalShowTimes times = ", count);
        }
        return count;
    }

    public void clear() {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            // Without setTransactionSuccessful the endTransaction in finally rolls the delete
            // back, so a failed clear leaves the rows unchanged.
            db.beginTransaction();
            try {
                db.execSQL(SQL_CLEAR_TABLE_ALL);
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                LogUtils.e(TAG, " database clear failed", e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Builds the schema used by the open-helper callbacks; every count column is INTEGER and
     * update_time holds the midnight milliseconds written by updateTimes.
     */
    private String buildCreateTable() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(TABLE_NAME).append("(").append(COLUM_QPID_ID)
                .append(" TEXT PRIMARY KEY,").append(COLUM_TOTAL_FEATURE_TIMES)
                .append(" INTEGER,").append(COLUM_TODAY_FEATURE_TIMES)
                .append(" INTEGER,").append(COLUM_TOTAL_TRAILER_TIMES)
                .append(" INTEGER,").append(COLUM_TODAY_TRAILER_TIMES)
                .append(" INTEGER,").append(COLUM_UPDATE_TIME).append(" INTEGER)");
        return sql.toString();
    }

    /**
     * Returns local midnight of the current server-clock day, which is the value stored in
     * update_time. A record written at 23:59 and read at 00:01 therefore no longer matches, so its
     * "today" counts read as 0.
     */
    private long getTodayZeroTimeMillis() {
        final Calendar zeroCal = Calendar.getInstance();
        zeroCal.setTimeInMillis(DeviceUtils.getServerTimeMillis());
        // Clearing hour, minute, second and millisecond makes every call on the same day return an
        // identical value, which the equality checks on update_time depend on.
        zeroCal.set(Calendar.HOUR_OF_DAY, 0);
        zeroCal.set(Calendar.MINUTE, 0);
        zeroCal.set(Calendar.SECOND, 0);
        zeroCal.set(Calendar.MILLISECOND, 0);
        return zeroCal.getTimeInMillis();
    }

    /**
     * Read-modify-write of one row: the starting values hold this showing, stored counts are added
     * on top, and the whole row is written back with today's stamp.
     */
    private void updateTimes(String qpid, int type) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "updateTimes qpid = ", qpid);
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUM_QPID_ID + " = ?";
            Cursor cursor = null;
            int totalFeaTimes = 0;
            int todayFeaTimes = 0;
            int totalTrailerTimes = 0;
            int todayTrailerTimes = 0;
            // TYPE_FETURE counts a feature showing and TYPE_TRAILER a trailer showing. The starting
            // value of 1 is this showing, so a missing row is written with 1.
            switch (type) {
                case IPokemonCacheManager.TYPE_FETURE:
                    todayFeaTimes = 1;
                    totalFeaTimes = 1;
                    break;
                case IPokemonCacheManager.TYPE_TRAILER:
                    todayTrailerTimes = 1;
                    totalTrailerTimes = 1;
                    break;
            }
            try {
                cursor = db.rawQuery(sql, new String[]{qpid});
                // A missing row leaves the starting values as they are, so the first showing of a
                // qpid is written with 1 in the matching columns and 0 elsewhere.
                if ((cursor != null) && cursor.moveToFirst()) {
                    final int updateTimeIndex = cursor.getColumnIndex(COLUM_UPDATE_TIME);
                    long lastUpdateTime = cursor.getLong(updateTimeIndex);
                    final int totalFeatureIndex = cursor
                            .getColumnIndex(COLUM_TOTAL_FEATURE_TIMES);
                    // Totals are carried forward regardless of which day the row was last written.
                    totalFeaTimes += cursor.getInt(totalFeatureIndex);
                    final int totalTrailerIndex = cursor
                            .getColumnIndex(COLUM_TOTAL_TRAILER_TIMES);
                    totalTrailerTimes += cursor.getInt(totalTrailerIndex);
                    // Daily counts are carried only when the row was written today. Example: a row
                    // from yesterday with total feature 5 and today feature 2, updated with a
                    // feature showing today, becomes total 6 and today 1, and its daily trailer
                    // count becomes 0.
                    if (lastUpdateTime == getTodayZeroTimeMillis()) {
                        final int todayFeatureIndex = cursor
                                .getColumnIndex(COLUM_TODAY_FEATURE_TIMES);
                        todayFeaTimes += cursor.getInt(todayFeatureIndex);
                        final int todayTrailerIndex = cursor
                                .getColumnIndex(COLUM_TODAY_TRAILER_TIMES);
                        todayTrailerTimes += cursor.getInt(todayTrailerIndex);
                    }
                }
            } catch (Exception e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "getCount failed ", e.getMessage());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            ContentValues values = new ContentValues();
            values.put(COLUM_QPID_ID, qpid);
            // Every write restamps the row with today's midnight, which both marks its daily
            // counts as current and orders it for trimming in checkCount.
            values.put(COLUM_UPDATE_TIME, Long.valueOf(getTodayZeroTimeMillis()));
            values.put(COLUM_TODAY_FEATURE_TIMES, Integer.valueOf(todayFeaTimes));
            values.put(COLUM_TOTAL_FEATURE_TIMES, Integer.valueOf(totalFeaTimes));
            values.put(COLUM_TODAY_TRAILER_TIMES, Integer.valueOf(todayTrailerTimes));
            values.put(COLUM_TOTAL_TRAILER_TIMES, Integer.valueOf(totalTrailerTimes));
            try {
                // replace removes any existing row with the same qpid and inserts the new values,
                // so one call covers both the create and the update case.
                db.replace(TABLE_NAME, null, values);
            } catch (SQLiteException e2) {
                LogUtils.eWithException(TAG, "replace exception ", e2);
            }
        }
    }

    /**
     * Finds the row with the smallest update_time when the table is over LIMIT_COUNT and deletes
     * it.
     */
    private void checkCount() {
        boolean isNeedDelete = false;
        String needdeleteQpid = null;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null) {
            // update_time holds a midnight value, so rows written on the same day tie and SQLite
            // chooses which of them comes first.
            String sql = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUM_UPDATE_TIME
                    + " ASC";
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, null);
                if ((cursor != null) && cursor.moveToFirst()) {
                    // Example: with 101 rows the first row of the ascending result is picked for
                    // deletion; with exactly 100 nothing is removed.
                    if (cursor.getCount() > LIMIT_COUNT) {
                        isNeedDelete = true;
                        final int qpidIndex = cursor.getColumnIndex(COLUM_QPID_ID);
                        needdeleteQpid = cursor.getString(qpidIndex);
                    }
                }
            } catch (SQLiteException e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "checkCount   isNeedDelete = ", isNeedDelete,
                        ", needdeleteQpid = ", needdeleteQpid);
            }
            if (isNeedDelete) {
                // delete ignores the summary key, so when the summary row sorts first no row is
                // removed on that insert.
                delete(needdeleteQpid);
            }
        }
    }

    private void delete(String qpid) {
        // Same guard as insert, which keeps the summary row from being trimmed.
        if (!(TextUtils.isEmpty(qpid) || qpid.equals("-1"))) {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null) {
                try {
                    db.delete(TABLE_NAME, "qpid=?", new String[]{qpid});
                } catch (SQLiteException e) {
                    LogUtils.eWithException(TAG, "delete exception ", e);
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when opening fails; SQLiteException is a subclass of
     * SQLException and is caught here too, and every caller skips its work on null.
     */
    private SQLiteDatabase getWritableDatabase() {
        try {
            if (mHelper == null) {
                mHelper = new PokemonOpenHelper(mContext, DATABASE_NAME, DATABASE_VERSION);
            }
            return mHelper.getWritableDatabase();
        } catch (SQLException e) {
            LogUtils.eWithException(TAG, "getWritableDatabase exception ", e);
            return null;
        }
    }

    /**
     * Shares the single helper with getWritableDatabase; callers treat null as "no data" and
     * return their default counts.
     */
    private SQLiteDatabase getReadableDatabase() {
        try {
            if (mHelper == null) {
                mHelper = new PokemonOpenHelper(mContext, DATABASE_NAME, DATABASE_VERSION);
            }
            return mHelper.getReadableDatabase();
        } catch (SQLException e) {
            LogUtils.eWithException(TAG, "getReadableDatabase exception ", e);
            return null;
        }
    }

    /**
     * Declared as an inner class so its callbacks can call the outer buildCreateTable.
     */
    private class PokemonOpenHelper extends SQLiteOpenHelper {
        public PokemonOpenHelper(Context context, String name, int version) {
            // A null cursor factory makes queries return the platform's default cursors.
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtils.e(PokemonDBCache.TAG, "database on create!");
            // The drop runs before the create so the callback starts from an empty schema even if
            // an old table is present.
            db.execSQL(PokemonDBCache.SQL_DROP_TABLE);
            db.execSQL(buildCreateTable());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtils.e(PokemonDBCache.TAG, " database upgrade!", Integer.valueOf(oldVersion),
                    " to ", Integer.valueOf(newVersion));
            try {
                // Any upgrade discards all stored counts; a failure is logged and the helper still
                // goes on to open the database.
                db.execSQL(PokemonDBCache.SQL_DROP_TABLE);
                db.execSQL(buildCreateTable());
            } catch (SQLException e) {
                LogUtils.eWithException(PokemonDBCache.TAG, "on upgrade database exception ", e);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtils.e(PokemonDBCache.TAG, " database downgrade!");
            try {
                // Downgrade rebuilds the table the same way as upgrade, so a lower
                // DATABASE_VERSION also starts from empty counts.
                db.execSQL(PokemonDBCache.SQL_DROP_TABLE);
                db.execSQL(buildCreateTable());
            } catch (SQLException e) {
                LogUtils.eWithException(PokemonDBCache.TAG, "on downgrade database exception ", e);
            }
        }
    }
}
