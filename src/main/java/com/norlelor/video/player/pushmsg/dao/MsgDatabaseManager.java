package com.norlelor.video.player.pushmsg.dao;

import android.database.sqlite.SQLiteDatabase;

import com.norlelor.video.player.pushmsg.util.PushMsgUtil;

/**
 * Shares one open SDKPushMsg.db between all callers: the database is opened on the first
 * openDatabase and closed when every open has been matched by a closeDatabase. The open helper is
 * built on first use from PushMsgUtil.sContext, so PushMsgUtil.init must have run by then.
 */
class MsgDatabaseManager {
    private static MsgDatabaseManager sInstance;

    private IMsgDBOpenHelper mHelper;
    private SQLiteDatabase mDatabase;
    private int mOpenCounter;

    static synchronized MsgDatabaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new MsgDatabaseManager();
        }
        return sInstance;
    }

    private MsgDatabaseManager() {
    }

    synchronized SQLiteDatabase openDatabase() {
        if (mHelper == null) {
            mHelper = new IMsgDBOpenHelper(PushMsgUtil.sContext);
        }
        mOpenCounter++;
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    synchronized void closeDatabase() {
        if (mOpenCounter > 0) {
            mOpenCounter--;
        }
        if (mOpenCounter == 0 && mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
