/*
 * Manages the SQLite file behind the ad module. It keeps one process-wide helper and a cached
 * writable connection. It defines three tables (tasks, logs, named configs), all created at schema
 * version 2, plus an upgrade path that repairs a version-1 database. Callers get the connection
 * through getDatabase, which builds the helper on first use, and onCreate or onUpgrade then runs
 * inside getWritableDatabase. The log table's four newest columns appear both in the create
 * statement and in the upgrade ALTERs, so both must change together when the schema changes.
 */
package com.welrirel.fxc.lib.advert.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs; onUpgrade only
     * handles a target of 2, so a new version needs its own case there.
     */
    public  static final int DB_VERSION = 2;

    private static DatabaseHelper mInstance;
    /**
     * Shared by all callers and reopened by getDatabase whenever it has been closed.
     */
    private static SQLiteDatabase database;
    private static final String DB_NAME = "ad.db";

    /**
     * Used by onCreate and by onUpgrade when a version-1 database lacks the task table.
     */
    public static final String CREATE_TASK_TABLE = "create table " + DBDao.TASK_TABLE_NAME + " (id integer primary key autoincrement,"
            + DBDao.TASKID + " text,"
            + DBDao.PUT_LOGIC + " text,"
            + DBDao.ADUI_CODE + " text,"
            + DBDao.TASKITEM + " text,"
            + DBDao.PLAYEDCOUNT + " integer,"
            + DBDao.PAGEID + " text,"
            + DBDao.VALID + " text)";


    /**
     * Already contains creative_library_code, library_file_code, rqts and dlts, which is why
     * onUpgrade skips its ALTERs when it has just created this table.
     */
    private static final String CREATE_LOG_TABLE = "create table " + DBDao.LOG_TABLE_NAME + " (id integer primary key autoincrement,"
            + "dur integer,"
            + "put_logic text,"
            + "st integer,"
            + "is_ad_put integer,"
            + "ad_app_code text,"
            + "adui_code text,"
            + "task_id text,"
            + "ua integer,"
            + "isClick integer,"
            + "power_id text,"
            + "is_adjust_time text,"
            + "monitorItems text,"
            + "creative_library_code text,"
            + "library_file_code text,"
            + "rqts text,"
            + "dlts text)";

    private static final String CREATE_CONFIG_TABLE = "create table " + DBDao.CONFIG_TABLE_NAME + " (id integer primary key autoincrement,"
            + "name text,"
            + "config text)";


    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Double-checked locking lets concurrent first calls build only one helper; the helper keeps
     * the context of whichever call created it.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DatabaseHelper.class) {
                if (mInstance == null) {
                    mInstance = new DatabaseHelper(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the cached connection while it is open; otherwise it opens a writable one, which
     * creates or upgrades the schema on first open.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        if (database == null || !database.isOpen()) {
            database = DatabaseHelper.getInstance(context).getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TASK_TABLE);
        db.execSQL(CREATE_LOG_TABLE);
        db.execSQL(CREATE_CONFIG_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(DatabaseHelper.class.getSimpleName(), "onUpgrade: oldversion=" + oldVersion + ";newVersion=" + newVersion);
        // Set when the log table is created here with all version-2 columns, so the ALTERs below
        // are skipped; running them would add columns that already exist.
        boolean isCreate = false;
        //容错处理
        if (oldVersion == 1) {
            // A version-1 database may lack some tables, and each missing one is created in its
            // current form. A missing log table sets isCreate, while a log table that exists falls
            // through to the ALTERs.
            ArrayList<String> createTabs = new ArrayList<>();
            createTabs.add(DBDao.TASK_TABLE_NAME);
            createTabs.add(DBDao.LOG_TABLE_NAME);
            createTabs.add(DBDao.CONFIG_TABLE_NAME);
            for (String tabName : createTabs) {
                if (!tabIsExist(db, tabName)) {
                    if (tabName.equals(DBDao.TASK_TABLE_NAME)) {
                        db.execSQL(CREATE_TASK_TABLE);
                    } else if (tabName.equals(DBDao.LOG_TABLE_NAME)) {
                        isCreate = true;
                        db.execSQL(CREATE_LOG_TABLE);
                    } else if (tabName.equals(DBDao.CONFIG_TABLE_NAME)) {
                        db.execSQL(CREATE_CONFIG_TABLE);
                    }
                }
            }
        }

        // Example: upgrading 1 to 2 with the log table present runs all four ALTERs, each giving
        // old rows an empty-string default; an upgrade from any other old version to 2 also runs
        // them.
        switch (newVersion) {
            case 2:
                if (!isCreate) {
                    db.execSQL("ALTER TABLE " + DBDao.LOG_TABLE_NAME + "  ADD COLUMN  creative_library_code  text DEFAULT '' ");
                    db.execSQL("ALTER TABLE " + DBDao.LOG_TABLE_NAME + "  ADD COLUMN  library_file_code  text DEFAULT ''");
                    db.execSQL("ALTER TABLE " + DBDao.LOG_TABLE_NAME + "  ADD COLUMN  rqts  text DEFAULT ''");
                    db.execSQL("ALTER TABLE " + DBDao.LOG_TABLE_NAME + "  ADD COLUMN  dlts  text DEFAULT ''");
                }
                break;
        }
    }

    /**
     * Counts sqlite_master rows of type table with the trimmed name. A null name, no match or any
     * query error all give false, and errors are only logged.
     */
    public boolean tabIsExist(SQLiteDatabase db, String tabName) {
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.i(DatabaseHelper.class.getSimpleName(), "tabIsExist: e=" + e);
        }
        return result;
    }

}
