/*
 * Opens the app's channel database file when it exists and hands out the open handle.
 * checkDataBase must succeed before either getter returns a non-null database, and close releases
 * the handle.
 */
package com.welrirel.launcher3.one.sdk.live.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class ChannelDB {
    protected String DBNAME = "ch.db";
    protected Context mContext;
    protected SQLiteDatabase db;
    public ChannelDB( Context context ){
        mContext = context;
    }
    public SQLiteDatabase getReadWritableDatabase() {
        return db;
    }

    public SQLiteDatabase getReadableDatabase() {
        return db;
    }

    public boolean checkDataBase(){
        try{
            // A missing file returns false without opening anything.
            boolean checkdb = mContext.getDatabasePath( DBNAME ).exists();
            if(checkdb){
                try {
                    // The flags omit read-only, so the file opens for reading and writing; a
                    // failed open returns false and leaves db as it was.
                    db = SQLiteDatabase.openDatabase(
                            mContext.getDatabasePath(DBNAME).getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    return false;
                }

            }
            return checkdb;
        }catch(SQLiteException e){
            System.out.println("Database doesn't exist");
        }
        return false;
    }

    public void close(){
        if(db != null)
            db.close();
    }
}
