/*
 * Owns one SQLiteDatabase handle for the category database, whose file is copied from the app
 * asset newcategory.db into the database directory. The constructor runs initDatabase: it copies
 * the file when it is absent, and copies it again when the MODIFY_RECORD table is empty or opening
 * throws. In the two paths that copy first, the handle is left closed, while the error path leaves
 * it open. checkDataBase swaps in a fresh read-write handle and closes the old one. The getters
 * and close all act on that shared field.
 */
package com.welrirel.launcher3.one.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zentaria.lib.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Category operate
 */
public class TopCategoryDB {
    protected SQLiteDatabase db;
    protected Context mContext;
    /**
     * The asset name and the stored file name are the same, so the copy keeps the asset's name.
     */
    protected String LOAD_DBNAME = "newcategory.db";
    protected String SAVE_DBNAME = "newcategory.db";

    public TopCategoryDB(Context context) {
        this.mContext = context;
        LOAD_DBNAME = "newcategory.db";
        initDatabase();
    }

    protected void initDatabase() {
        try {
            try {
                File dbFile = new File(mContext.getDatabasePath(SAVE_DBNAME).getAbsolutePath());
                if (dbFile.exists()) {
                    // With only NO_LOCALIZED_COLLATORS set, the file opens read-write without
                    // locale collators.
                    db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(SAVE_DBNAME).getAbsolutePath(), null,
                            SQLiteDatabase.NO_LOCALIZED_COLLATORS);

                    // A missing MODIFY_RECORD table throws here and reaches the inner catch, which
                    // copies the file again.
                    Cursor pCursor = db.rawQuery("select * from MODIFY_RECORD", null);
                    // An empty record table means the stored copy is unusable; restore it from assets
                    if (pCursor == null || pCursor.getCount() == 0) {
                        pCursor.close();
                        db.close();
                        copyDBFile(mContext);
                    } else {
                        pCursor.close();
                    }
                } else {
                    // No stored file yet: copy from assets, then open and close once, which throws
                    // into the catch if the copy cannot be opened.
                    copyDBFile(mContext);

                    db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(SAVE_DBNAME).getAbsolutePath(), null,
                            SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                    db.close();
                }
            } catch (Throwable e) {
                if (db != null && db.isOpen()) {
                    db.close();
                }
                copyDBFile(mContext);
                db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(SAVE_DBNAME).getAbsolutePath(), null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
        } catch (Throwable e) {
            db.close();
            e.printStackTrace();
        }
    }

    /**
     * Both getters return the same field, which may hold a closed handle right after construction.
     */
    public SQLiteDatabase getReadWritableDatabase() {
        return db;
    }

    public SQLiteDatabase getReadableDatabase() {

        return db;

    }

    /**
     * Overwrites SAVE_DBNAME with the asset bytes, since FileOutputStream truncates an existing
     * file; errors are printed, so a failed copy can leave a partial or empty file.
     */
    protected void copyDBFile(Context mContext) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            byte[] buf = new byte[1024];
            int count;

            AssetManager assetManager = mContext.getApplicationContext().getAssets();
            try {
                File file = mContext.getDatabasePath(SAVE_DBNAME);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // The output stream opens before the asset, so a missing asset leaves an empty,
                // truncated target file.
                os = new FileOutputStream(file);
                is = assetManager.open(LOAD_DBNAME);
                while ((count = is.read(buf)) != -1) {
                    os.write(buf, 0, count);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            Utils.closeIO(os);
            Utils.closeIO(is);
        }
    }

    /**
     * Check if the database exists and open it.
     * 
     * @return true if the file exists and could be opened, false otherwise.
     */
    public boolean checkDataBase() {

        // Returns whether the stored file exists; when it does, db is replaced by a fresh
        // read-write handle.
        boolean checkdb = false;
        File dbfile;
        try {
            dbfile = mContext.getDatabasePath(SAVE_DBNAME);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
            db.close();
            return false;
        }
        if (checkdb) {
            try {
                SQLiteDatabase oldDb = db;
                db = SQLiteDatabase.openDatabase(dbfile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
                // The previous handle is closed only when it differs from the new one, so callers
                // must fetch db again after this call.
                if (oldDb != null && oldDb != db) {
                    oldDb.close();
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
                db.close();
                return false;
            }
        }
        return checkdb;

    }

    /**
     * Closes the current handle only; later use needs checkDataBase to reopen it.
     */
    public void close() {
        if (db != null) {
            db.close();
        }
    }

}
