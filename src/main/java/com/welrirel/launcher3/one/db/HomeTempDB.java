/*
 * Maintains a backup of the home database in the app's database directory, with homefxc.db as the
 * working file and temp_homefxc.db as the backup. copyDBFile, and restoreDB which delegates to it,
 * copies the working file over the backup. restoreTempDB copies the backup back over the working
 * file. Copies use a 1 KB buffer, print and swallow I/O errors, and close both streams in finally.
 */
package com.welrirel.launcher3.one.db;

import android.content.Context;

import com.zentaria.lib.db.HomeDBHelper;
import com.zentaria.lib.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HomeTempDB extends HomeDBHelper {
    public HomeTempDB(Context context) {
        super(context);
    }

    @Override
    protected void initDBName() {
        LOAD_DBNAME = "homefxc.db";
        // Copies go from LOAD_DBNAME to SAVE_DBNAME, so SAVE_DBNAME is the backup target.
        SAVE_DBNAME = "temp_homefxc.db";
    }

    @Override
    public void restoreDB(Context mContext) {
        LogUtil.v("restoreDB(mContext)");
        copyDBFile(mContext);
    }

    @Override
    public void copyDBFile(Context mContext) {
        FileOutputStream outStream = null;
        InputStream inStream = null;
        try {
            byte[] buf = new byte[1024];
            int count;
            File file = mContext.getDatabasePath(SAVE_DBNAME);
            // The backup is deleted before the source is opened, so a missing working file still
            // ends with an empty backup, because the output stream is created first.
            if (file.exists()) {
                file.delete();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            outStream = new FileOutputStream(file);

            File loadFile = mContext.getDatabasePath(LOAD_DBNAME);

            inStream = new FileInputStream(loadFile);

            // Writes only count bytes per pass, so the last partial chunk does not carry stale
            // buffer contents; read returns -1 at end of file.
            while ((count = inStream.read(buf)) != -1) {
                outStream.write(buf, 0, count);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            LogUtil.v("copyDBFile,finally");
            closeIO(outStream);
            closeIO(inStream);
        }
    }

    /**
     * Generic copy between two database-directory files, used to restore the backup over the
     * working file.
     */
    private void copyDBFile(Context mContext, String oldDBName, String newDBName) {
        FileOutputStream outStream = null;
        InputStream inStream = null;
        try {
            byte[] buf = new byte[1024];
            int count;
            // The source is opened first, so a missing source leaves the target untouched.
            File loadFile = mContext.getDatabasePath(oldDBName);

            inStream = new FileInputStream(loadFile);

            File file = mContext.getDatabasePath(newDBName);
            // Deletion happens only after the source opened, so this step runs only when a copy
            // can proceed.
            if (file.exists()) {
                file.delete();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            outStream = new FileOutputStream(file);

            while ((count = inStream.read(buf)) != -1) {
                outStream.write(buf, 0, count);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            LogUtil.v("copyDBFile,finally");
            closeIO(outStream);
            closeIO(inStream);
        }
    }

    /**
     * Writes the backup over the working homefxc.db file.
     */
    public void restoreTempDB(Context mContext) {
        copyDBFile(mContext, SAVE_DBNAME, LOAD_DBNAME);
    }
}
