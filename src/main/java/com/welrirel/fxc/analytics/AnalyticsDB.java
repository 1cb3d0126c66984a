/*
 * A singleton SQLite helper that opens analytics.db and creates one table, analytic, whose rows
 * hold a JSON text payload, an end time and a system time that serves as primary key.
 */
package com.welrirel.fxc.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AnalyticsDB extends SQLiteOpenHelper {

    private static final String DBNAME = "analytics.db";
    public static final int sVERSION = 1;

    /**
     * system_time is the primary key, so two rows written with the same system time collide.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE analytic( data_object text NOT NULL, end_time  long default 0 , system_time  long default 0 " +
            " PRIMARY KEY );";


    private static final String SESSION_LAST_USED_TIME = "sessionLastTime";
    public static final String TABLE_NAME  = "analytic" ;
    public static final String DATA_OBJECT = "data_object";
    public static final String END_TIME = "end_time";

    
    public static final String SYSTEM_TIME = "system_time";
    public static final int sANALYTICS_VERISON = 1;
    private static AnalyticsDB sInstance;
    private Context mContext;

    private AnalyticsDB(Context context) {
        super(context, DBNAME, null, sVERSION);
        // Only the application context is kept, though the super constructor receives the context
        // as passed.
        mContext = context.getApplicationContext();
    }

    public static AnalyticsDB getInstance(Context ct) {

        if (sInstance == null) {
            synchronized (AnalyticsDB.class) {
                if (sInstance == null) {
                    // The context from the first call is the one used; contexts passed to later
                    // calls are ignored.
                    sInstance = new AnalyticsDB(ct);
                }
            }
        }
        return sInstance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
    }


    /**
     * With an empty body, raising sVERSION leaves the existing schema and rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
