/*
 * SQLiteOpenHelper for gift.db that creates the table on first use and, on a version upgrade,
 * migrates the old schema by adding the data and data_type columns. Opening and closing go through
 * the ProcessDBManager singleton instead of this helper's own getters.
 */
package com.norlelor.video.lib.share.db.process;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DBOpenHelper: open database.
 */
public class ProcessDBOpenHelper extends SQLiteOpenHelper {

    public ProcessDBOpenHelper(Context context) {
        super(context, ProcessDBConstants.DATABASE_NAME, null, ProcessDBConstants.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ProcessDBConstants.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are ignored, so every upgrade runs the same migration.
        upgradeDB(db);
    }

    /**
     * Adds the data and data_type columns and moves the old gift result into them.
     */
    private void upgradeDB(SQLiteDatabase db) {
        // The three statements take effect together or not at all. If one throws, the exception is
        // printed, setTransactionSuccessful is skipped and endTransaction rolls the transaction
        // back.
        db.beginTransaction();
        try {
            db.execSQL(ProcessDBConstants.SQL_ADD_COLUMN_DATA);
            db.execSQL(ProcessDBConstants.SQL_ADD_COLUMN_DATA_TYPE);
            db.execSQL(ProcessDBConstants.SQL_UPDATE_GIFT_RESULT_TO_DATA);
            db.setTransactionSuccessful();
        } catch (Exception e ) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            // Returns null when the manager throws, so callers must check for null.
            db = ProcessDBManager.getInstance().openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    public synchronized void closeDatabase() {
        ProcessDBManager.getInstance().closeDatabase();
    }
}
