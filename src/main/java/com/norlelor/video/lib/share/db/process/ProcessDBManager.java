package com.norlelor.video.lib.share.db.process;

import android.database.sqlite.SQLiteDatabase;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * One shared connection to the process database: each openDatabase is matched by a
 * closeDatabase, and the connection closes when the last user closes it.
 */
public class ProcessDBManager {
    private static ProcessDBManager sInstance;
    private final ProcessDBOpenHelper mHelper;
    private SQLiteDatabase mDatabase;
    private int mOpenCount;

    private ProcessDBManager() {
        mHelper = new ProcessDBOpenHelper(AppRuntimeEnv.get().getApplicationContext());
    }

    public static synchronized ProcessDBManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProcessDBManager();
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (mOpenCount == 0 || mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mHelper.getWritableDatabase();
        }
        mOpenCount++;
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        if (mOpenCount > 0) {
            mOpenCount--;
        }
        if (mOpenCount == 0 && mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
