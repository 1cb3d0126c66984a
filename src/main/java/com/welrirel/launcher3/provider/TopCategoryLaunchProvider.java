/*
 * Exposes the TOP_CATEGORY and MODIFY_RECORD tables of the database held by TopCategoryDB through
 * a content provider under one authority. Each data method maps the URI path to a table with the
 * static UriMatcher and runs the operation on a database obtained from mTopCategoryDB. On a
 * matched URI, insert, delete and update call notifyChange, which reaches the cursors that query
 * registered on the same URI. mTopCategoryDB is created in onCreate, and every other data method
 * depends on it.
 */
package com.welrirel.launcher3.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zentaria.lib.log.LogUtil;
import com.welrirel.launcher3.one.db.TopCategoryDB;

public class TopCategoryLaunchProvider extends ContentProvider {

    protected Context mContext;
    /**
     * Same text as TopCategoryProvider.PROVIDER_AUTHORITY_NAME; the URIs that class builds match
     * the paths below only while the two strings stay equal.
     */
    public static final String AUTHORITY = "com.welrirel.fxc.TopCategoryLaunchProvider";
    private static final int URL_TopCategory = 0;
    private static final int URL_ModifyRecord = 1;
    private static final UriMatcher s_urlMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private String tb_TopCategory = "TOP_CATEGORY";
    private String tb_ModifyRecord = "MODIFY_RECORD";

    static {
        s_urlMatcher.addURI(AUTHORITY, "TOP_CATEGORY", URL_TopCategory);
        s_urlMatcher.addURI(AUTHORITY, "MODIFY_RECORD", URL_ModifyRecord);
    }

    protected TopCategoryDB mTopCategoryDB;

    @Override
    public boolean onCreate() {
        mContext = getContext();
        mTopCategoryDB = new TopCategoryDB(mContext);

        LogUtil.v("mTopCategoryDB.checkDataBase()=" + mTopCategoryDB.checkDataBase());

        // The provider reports a successful start only when checkDataBase returns true; it is
        // called twice, once for the log and once for the result.
        return (mTopCategoryDB.checkDataBase());
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,

                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor cursor = null;
        String orderBy = null;
        SQLiteQueryBuilder sqlQuery = new SQLiteQueryBuilder();
        SQLiteDatabase mDB = mTopCategoryDB.getReadableDatabase();

        switch (s_urlMatcher.match(uri)) {
            case URL_TopCategory:
                sqlQuery.setTables(tb_TopCategory);
                // This value is passed as the groupBy argument of SQLiteQueryBuilder.query, so
                // rows are grouped by PAGE_NAME, and the caller's sortOrder is the only ordering.
                orderBy = " PAGE_NAME ";
                cursor = sqlQuery.query(
                        mDB, projection, selection,
                        selectionArgs, orderBy, null, sortOrder
                );
                break;
            case URL_ModifyRecord:
                sqlQuery.setTables(tb_ModifyRecord);
                cursor = sqlQuery.query(
                        mDB, projection, selection,
                        selectionArgs, null, null, sortOrder
                );
                break;
            default:
                // An unmatched URI yields a null cursor instead of an exception, which also skips
                // the notification registration below.
                return null;
        }
        // Registering on the request URI lets the notifyChange calls in insert, delete and update
        // reach this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        int table = s_urlMatcher.match(uri);
        SQLiteDatabase mDB = mTopCategoryDB.getReadWritableDatabase();
        switch (table) {
            case URL_TopCategory: {
                // The row ID returned by SQLiteDatabase.insert is discarded; the caller gets back
                // the URI it passed, whether or not a row was written.
                mDB.insert(tb_TopCategory, null, values);
                break;
            }
            case URL_ModifyRecord:
                mDB.insert(tb_ModifyRecord, null, values);
                break;
            default:
                // Unmatched URIs return the input URI without inserting or notifying.
                return uri;
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String where, @Nullable String[] whereArgs) {
        // For a matched table the SQLiteDatabase.delete row count is returned; a null where
        // removes every row, which is how TopCategoryProvider clears its table.
        int ret = -1;
        int table = s_urlMatcher.match(uri);
        SQLiteDatabase mDB = mTopCategoryDB.getReadWritableDatabase();
        switch (table) {
            case URL_TopCategory:

                ret = mDB.delete(tb_TopCategory, where, whereArgs);
                break;

            case URL_ModifyRecord:
                ret = mDB.delete(tb_ModifyRecord, where, whereArgs);
                break;

            default:
                // -1 marks an unmatched URI, distinct from 0 for a matched table where nothing was
                // deleted; no notification is sent.
                return (-1);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return ret;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String whereClause, @Nullable String[] whereArgs) {
        int count = 0;
        int table = s_urlMatcher.match(uri);
        SQLiteDatabase mDB = mTopCategoryDB.getReadWritableDatabase();
        switch (table) {
            case URL_TopCategory:
                count = mDB.update(tb_TopCategory, values, whereClause, whereArgs);

                break;
            case URL_ModifyRecord:
                count = mDB.update(tb_ModifyRecord, values, whereClause, whereArgs);

                break;
            default:
                return count;
        }
        // Unmatched URIs give 0. As with insert and delete, observers of this URI are notified.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;

    }
}
