/*
 * Holds the names, SQL strings and data_type codes for the single table in gift.db, whose rows
 * hold string data keyed by an integer data_type. ProcessDBOpenHelper runs the create and upgrade
 * statements, and ProcessDao reads and writes rows by data_type.
 */
package com.norlelor.video.lib.share.db.process;

public class ProcessDBConstants {
    public static final String DATABASE_NAME = "gift.db";
    public static final String TABLE_NAME = "gift";

    /**
     * When the stored version is lower, SQLiteOpenHelper calls onUpgrade, which here runs the same
     * three statements whatever the old version was.
     */
    public static final int DATABASE_VERSION = 2;

    public static final String COL_ID   = "id";
    public static final String COL_DATA_TYPE = "data_type";
    public static final String COL_DATA = "data";
    public static final String COL_TIME = "time";
    /**
     * Column from the older schema; the upgrade copies its values into data.
     */
    public static final String COL_GIFT_ACTIVITY_DETAIL_RESULT = "GiftActivityDetailResult";

    /**
     * These codes are stored in data_type. ProcessDao rejects negative codes, so new codes must be
     * non-negative and distinct from the existing ones.
     */
    public static final int DATA_TYPE_GIFT = 1;
    public static final int DATA_TYPE_POINT = 2;
    public static final int DATA_TYPE_FIRST_START_TIME = 3;
    public static final int DATA_TYPE_MSG_DIALOG_POP = 4;
    public static final int DATA_TYPE_MSG_INTERVAL = 5;
    public static final int DATA_TYPE_NEW_USER_TIMESTAMP = 6;
    public static final int DATA_TYPE_START_STAMP = 7;
    public static final int DATA_TYPE_ENABLE_PERSONAL = 8;
    public static final int DATA_TYPE_PERSONAL_CONTENT = 9;
    public static final int DATA_TYPE_ENTER_MODE = 10;
    public static final int DATA_TYPE_ACTIVITY = 11;
    /** mark the free ad wait days */
    public static final int DATA_TYPE_FREE_AD_DAYS = 12;
    /** mark the free ad message image */
    public static final int DATA_TYPE_FREE_AD_MESSAGE_IMAGE = 13;
    public static final int DATA_TYPE_AIWATCH = 14;
    public static final int DATA_TYPE_AI_LIVE_TIPS = 15;
    public static final int DATA_TYPE_LOGIN = 16;
    public static final int DATA_REC_MSG_CANCEL_TIMES = 17;
    public static final int DATA_REC_MSG_NEXT_TIME = 18;
    public static final int DATA_REC_MSG_VOICE = 19;
    /** mark the Aged to lead channel*/
    public static final int DATA_TYPE_AGED_LEAD_CHANNEL = 20;

    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String POSTER = "poster";

    /**
     * A fresh install gets data and data_type directly, so onCreate needs none of the ALTER
     * statements. SQLite does not enforce the VARCHAR lengths.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + "(" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_DATA_TYPE + " INTEGER, "
            + COL_TIME + " VARCHAR(32), "
            + COL_DATA + " VARCHAR(32));";

    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Ends right after "= ", so the caller appends the type code itself; for example,
     * ProcessDao.query appends 5 to select rows whose data_type is 5.
     */
    public static final String SQL_QUERY_DATA_TYPE = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_DATA_TYPE + " = ";
    // Query all item of the table
    public static final String SQL_QUERY_ALL = "SELECT * FROM " + TABLE_NAME;

    /**
     * During upgrade, these three statements run in this order inside one transaction. The UPDATE
     * has no WHERE clause, so every existing row gets data_type 1, which is DATA_TYPE_GIFT.
     */
    public static final String SQL_ADD_COLUMN_DATA = "ALTER TABLE gift ADD data VARCHAR(256);";
    public static final String SQL_ADD_COLUMN_DATA_TYPE = "ALTER TABLE gift ADD data_type int;";
    public static final String SQL_UPDATE_GIFT_RESULT_TO_DATA = "UPDATE gift SET data = GiftActivityDetailResult, data_type = 1";

}
