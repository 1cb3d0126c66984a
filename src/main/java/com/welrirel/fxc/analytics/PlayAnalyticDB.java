/*
 * Keeps pending play records in a local SQLite table, one row per cid, so a session's progress can
 * be read back later. updatedata inserts a record the first time a cid is seen and afterwards only
 * rewrites its playTime. getLastData reads a row back into a new PlayAnalytic and deletes it, and
 * deleteData removes rows by cid. Each public method opens the database, does its work and closes
 * it, and all three are synchronized on the helper instance. Only eleven of PlayAnalytic's fields
 * are stored; the rest come back with their defaults.
 */
package com.welrirel.fxc.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentaria.lib.log.LogUtil;

public class PlayAnalyticDB extends SQLiteOpenHelper{

    private static final String DBNAME = "playanalytics.db";

    /**
     * Column names are instance fields, which is why the create statement is assembled in the
     * constructor rather than held as a constant.
     */
    private String TABLE_NAME = "playanalytic";
    private String CID = "cid";
    private String DEFINITION = "definition";
    private String PLAYTYPE = "playType";
    private String TITLE = "title";
    private String PLAYTIME = "playTime";
    private String PLAYINDEX = "playIndex";
    private String SECONDTITLE = "secondTitle";
    private String FIRSTTITLE = "firstTitle";
    private String MODETYPE = "modeType";
    private String SITENAME = "siteName";
    private String UUID = "uuid";

    private String SQL_CREATE_TABLE;

    private static final int sVERSION = 1;

    /**
     * Lazily built shared instance; it is a separate object from any helper created directly with
     * the constructor.
     */
    private static PlayAnalyticDB mPlayAnaltytic = null;
    /**
     * Set by every constructor call and read by getInstance, so a PlayAnalyticDB must be
     * constructed once before getInstance is used, otherwise getApplicationContext is called on
     * null.
     */
    private static Context mContext = null;

    public PlayAnalyticDB(Context context) {
        super(context, DBNAME, null, sVERSION);
        mContext = context;

        SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "( " +
                CID + " text NOT NULL, " +
                DEFINITION + "  text , " +
                TITLE + "  text , " +
                PLAYTIME + "  long default 0 , " +
                PLAYINDEX + "  Integer default 0 , " +
                SECONDTITLE + "  text , " +
                PLAYTYPE + "  text , " +
                FIRSTTITLE + "  text , " +
                MODETYPE + "  text , " +
                SITENAME + "  text , " +
                UUID + " text " +
                ");";
    }

    public static PlayAnalyticDB getInstance(){
        if (mPlayAnaltytic == null) {
            mPlayAnaltytic = new PlayAnalyticDB(mContext.getApplicationContext());
        }
        return mPlayAnaltytic;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; cid is the only NOT NULL column.
        db.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 按cid写入记录，已存在时只更新播放时间
     */
    public synchronized void updatedata(PlayAnalytic playAnanlytic) {
        if (playAnanlytic == null) {
            return;
        }
        LogUtil.e("updatedata--------->" + "cid=" + playAnanlytic.cid + "->");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            String sql = "select * from " + TABLE_NAME + " where " + CID + " = ?";
            // The "" + prefix makes a null cid match the text "null" instead of binding null.
            cursor = db.rawQuery(sql, new String[]{"" + playAnanlytic.cid});
            // Example: the first call for cid "12" inserts every column; a second call for "12"
            // with playTime 300 changes only playTime and keeps title, definition and the rest
            // from the first call.
            if (cursor == null || cursor.getCount() <= 0) {
                //没有记录  写入数据库
                db.insert(TABLE_NAME, null, getContentValue(playAnanlytic));
            } else {
                //已存在记录
                if (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put(PLAYTIME, playAnanlytic.playTime);
                    // Updates every row with this cid, although the insert path above keeps at
                    // most one per cid.
                    db.update(TABLE_NAME, values, CID + " =?", new String[]{"" + playAnanlytic.cid});
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return;
    }

    /**
     * 读取最后一条记录并将其删除
     */
    public synchronized PlayAnalytic getLastData() {
        SQLiteDatabase db = null;
        PlayAnalytic playAnanlytic = null;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            String sql = "select * from " + TABLE_NAME;
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                //已存在记录
                playAnanlytic = new PlayAnalytic();
                // Walks every row and overwrites the same object each time, so the returned values
                // come from the row the cursor visits last; the query has no ORDER BY, so SQLite
                // decides which row that is.
                while (cursor.moveToNext()) {
                    playAnanlytic.cid = cursor.getString(cursor.getColumnIndex(CID));
                    playAnanlytic.uuid = cursor.getString(cursor.getColumnIndex(UUID));
                    playAnanlytic.definition = cursor.getString(cursor.getColumnIndex(DEFINITION));
                    playAnanlytic.title = cursor.getString(cursor.getColumnIndex(TITLE));
                    playAnanlytic.playTime = cursor.getLong(cursor.getColumnIndex(PLAYTIME));
                    playAnanlytic.playIndex = cursor.getInt(cursor.getColumnIndex(PLAYINDEX));
                    playAnanlytic.secondTitle = cursor.getString(cursor.getColumnIndex(SECONDTITLE));
                    playAnanlytic.firstTitle = cursor.getString(cursor.getColumnIndex(FIRSTTITLE));
                    playAnanlytic.modeType = cursor.getString(cursor.getColumnIndex(MODETYPE));
                    playAnanlytic.siteName = cursor.getString(cursor.getColumnIndex(SITENAME));
                    playAnanlytic.playType = cursor.getString(cursor.getColumnIndex(PLAYTYPE));
                }

                // Deletes every row sharing that cid and leaves other cids for later calls; when
                // the table is empty nothing is deleted and null is returned.
                db.delete(TABLE_NAME, CID + " =?", new String[]{playAnanlytic.cid});
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            // Returning from finally means a failure before the object is created yields null, and
            // one after yields a partly filled object, with the exception only printed.
            return playAnanlytic;
        }
    }


    public synchronized void deleteData(int cid) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The int is turned into text to match the text cid column, so 42 matches "42".
            db.delete(TABLE_NAME, CID + " =?", new String[]{"" + cid});
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            return;
        }
    }

    /**
     * 返回组装好的contentvalues
     * @param playAnalytic 待写入的播放记录
     * @return 全部字段的contentvalues
     */
    private ContentValues getContentValue(final PlayAnalytic playAnalytic){
        // Fills all eleven columns, matching the table created in the constructor.
        ContentValues values = new ContentValues();
        values.put(CID,playAnalytic.cid);
        values.put(DEFINITION,playAnalytic.definition);
        values.put(PLAYTYPE,playAnalytic.playType);
        values.put(TITLE,playAnalytic.title);
        values.put(PLAYINDEX,playAnalytic.playIndex);
        values.put(SECONDTITLE,playAnalytic.secondTitle);
        values.put(FIRSTTITLE,playAnalytic.firstTitle);
        values.put(SITENAME,playAnalytic.siteName);
        values.put(UUID,playAnalytic.uuid);
        values.put(MODETYPE,playAnalytic.modeType);
        values.put(PLAYTIME, playAnalytic.playTime);
        return values;
    }




}
