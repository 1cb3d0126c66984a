/*
 * Keeps one SQLite database file in the app's database directory, seeded from a bundled asset when
 * it is missing, empty or fails to open. The constructor lets the subclass set the file names
 * through initDBName and then opens the file; rawQuery and execSQL reopen on demand when the
 * handle is null or closed. The copy methods overwrite the local file from assets, and the
 * FxcDefine copy flag is set true before and false after, so initDatabase skips opening while a
 * copy runs. All methods share the db field, which initDatabase and checkDataBase replace.
 */
package com.zentaria.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FxcBaseDB {

  /**
   * Shared open handle; it stays null until an open succeeds and keeps its old value when
   * initDatabase swallows a failure.
   */
  protected SQLiteDatabase db;
  protected Context mContext;

  /**
   * Asset name copied from; restoreDB(Context, String) overwrites it, so later copies reuse the
   * last asset chosen there.
   */
  protected String LOAD_DBNAME = "homefxc.db";
  /**
   * File name under getDatabasePath that is opened, overwritten by copies and checked by
   * checkDataBase.
   */
  protected String SAVE_DBNAME = "homefxc.db";
  // 备份数据库名字
  protected String ERROR_DBNAME = "errHomefxc.db";

  /**
   * Runs from the base constructor before initDatabase, so subclass field initializers have not
   * run yet when it is called.
   */
  protected abstract void initDBName();

  public FxcBaseDB(Context context) {
    mContext = context;
    initDBName();
    LogUtil.v("FxcBaseDB Constructor");
    initDatabase();
  }

  public void initDatabase() {
    LogUtil.v("initDatabase,isCopyNewDB=" + FxcDefine.getInstance(mContext).isCopyNewDB());
    // When a copy is in progress nothing is opened and db keeps its previous value, possibly null;
    // callers below check for that.
    try {
      // 正在复制数据库时不打开
      if (!FxcDefine.getInstance(mContext).isCopyNewDB()) {
        try {
          File dbFile =
              new File(mContext.getDatabasePath(SAVE_DBNAME).getAbsolutePath());
          LogUtil.v("initDatabase,dbFile.exists()=" + dbFile.exists() + ",dbFile.length()="
              + dbFile.length());
          // An existing non-empty file is opened as is; a missing or zero-length file is first
          // replaced from the asset. The flag opens read-write, since OPEN_READWRITE is zero,
          // without localized collators.
          if (dbFile.exists() && dbFile.length() > 0) {
            LogUtil.v("initDatabase,OPEN_READWRITE");
            db = SQLiteDatabase.openDatabase(
                mContext.getDatabasePath(SAVE_DBNAME).getAbsolutePath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
          } else {
            LogUtil.v("initDatabase,copyDBFile");
            copyDBFile(mContext);
            db = SQLiteDatabase.openDatabase(
                mContext.getDatabasePath(SAVE_DBNAME).getAbsolutePath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
          }
        } catch (Throwable e) {
          // Any failure above, such as a corrupt file failing to open, falls back to recopying and
          // reopening; if that also throws, the outer catch only logs.
          LogUtil.v("initDatabase,Throwable,copyDBFile");
          copyDBFile(mContext);
          db = SQLiteDatabase.openDatabase(
              mContext.getDatabasePath(SAVE_DBNAME).getAbsolutePath(), null,
              SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
      }
    } catch (Throwable e1) {
      LogUtil.v("initDatabase,Throwable,printStackTrace");
      e1.printStackTrace();
    }
  }

  public SQLiteDatabase getReadWritableDatabase() {
    return db;
  }

  /**
   * Returns null when the reopen attempt still leaves no open database, so callers must null-check
   * the cursor.
   */
  public Cursor rawQuery(String sql, String[] selectionArgs) {
    if (null == db || !db.isOpen()) {
      if (null == db) {
        LogUtil.v("db == null");
      } else if (!db.isOpen()) {
        LogUtil.v("!db.isOpen()");
      }
      initDatabase();
    }
    return (null != db && db.isOpen()) ? db.rawQuery(sql, selectionArgs) : null;
  }

  /**
   * Does nothing when the reopen fails; an SQLException from the statement itself propagates to
   * the caller.
   */
  public void execSQL(String sql) throws SQLException {
    if (null == db || !db.isOpen()) {
      if (null == db) {
        LogUtil.v("db == null");
      } else if (!db.isOpen()) {
        LogUtil.v("!db.isOpen()");
      }
      initDatabase();
    }
    if (null != db && db.isOpen()) {
      db.execSQL(sql);
    }
  }

  public boolean isOpen() {
    return null != db && db.isOpen();
  }

  /**
   * Same handle as getReadWritableDatabase; there is no separate read-only connection.
   */
  public SQLiteDatabase getReadableDatabase() {
    return db;
  }

  /*
   * 从assets重新复制数据库，覆盖本地的数据库。
   */
  public void restoreDB(Context mContext) {
    // Setting the flag first makes any initDatabase call during the copy skip opening the partly
    // written file.
    FxcDefine.getInstance(mContext).setCopyNewDB(true);
    LogUtil.v("restoreDB,isCopyNewDB=" + FxcDefine.getInstance(mContext).isCopyNewDB());
    byte[] buf = new byte[1024];
    int count;
    FileOutputStream out = null;
    InputStream in = null;
    try {
      File dbfile = mContext.getDatabasePath(SAVE_DBNAME);
      // 删除本地的数据库
      if (dbfile.exists()) {
        // The delete result is ignored; FileOutputStream truncates an existing file anyway.
        dbfile.delete();
      }
      out = new FileOutputStream(dbfile);
      in = mContext.getAssets().open(LOAD_DBNAME);
      // Copies in 1024-byte chunks until read returns -1.
      while ((count = in.read(buf)) != -1) {
        out.write(buf, 0, count);
      }
    } catch (final FileNotFoundException ffe) {
      LogUtil.v("restoreDB,FileNotFoundException");
      ffe.printStackTrace();
    } catch (IOException e) {
      LogUtil.v("restoreDB,IOException");
      e.printStackTrace();
      // After a read or write failure the partial file is closed and deleted, so the next
      // initDatabase finds no file and recopies; out is nulled so finally does not close it twice.
      // FileNotFoundException is caught first and skips this delete.
      closeIO(out);
      out = null;
      mContext.getDatabasePath(SAVE_DBNAME).delete();
    } finally {
      closeIO(out);
      closeIO(in);
      LogUtil.v("restoreDB,finally");
    }
    // Cleared after finally, whether or not the copy succeeded, as long as no unchecked exception
    // escaped.
    FxcDefine.getInstance(mContext).setCopyNewDB(false);
    LogUtil.v("restoreDB,isCopyNewDB=" + FxcDefine.getInstance(mContext).isCopyNewDB());
  }

  /*
   * 站点切换后，从assets重新复制新站点的数据库。
   */
  public void changeSiteRestoreDB(Context mContext) {
    // Same steps as restoreDB(Context), including its log tags.
    FxcDefine.getInstance(mContext).setCopyNewDB(true);
    LogUtil.v("changeSiteRestoreDB,isCopyNewDB="
        + FxcDefine.getInstance(mContext).isCopyNewDB());
    byte[] buf = new byte[1024];
    int count;
    FileOutputStream out = null;
    InputStream in = null;
    try {
      File dbfile = mContext.getDatabasePath(SAVE_DBNAME);
      // 删除本地的数据库
      if (dbfile.exists()) {
        dbfile.delete();
      }
      out = new FileOutputStream(dbfile);
      in = mContext.getAssets().open(LOAD_DBNAME);
      while ((count = in.read(buf)) != -1) {
        out.write(buf, 0, count);
      }
    } catch (final FileNotFoundException ffe) {
      LogUtil.v("restoreDB,FileNotFoundException");
      ffe.printStackTrace();
    } catch (IOException e) {
      LogUtil.v("restoreDB,IOException");
      e.printStackTrace();
      closeIO(out);
      out = null;
      mContext.getDatabasePath(SAVE_DBNAME).delete();
    } finally {
      closeIO(out);
      closeIO(in);
      LogUtil.v("restoreDB,finally");
    }
    FxcDefine.getInstance(mContext).setCopyNewDB(false);
    LogUtil.v("changeSiteRestoreDB,isCopyNewDB="
        + FxcDefine.getInstance(mContext).isCopyNewDB());
  }

  /**
   * Copies the local database file named LOAD_DBNAME, not the asset, to ERROR_DBNAME in the same
   * directory; it leaves the copy flag and db untouched and only prints errors.
   */
  public void copyErrorDBFile(Context mContext) {
    LogUtil.d("copyErrorDBFile");
    byte[] buf = new byte[1024];
    int count = 0;
    FileOutputStream out = null;
    InputStream in = null;
    try {
      File dbfile = mContext.getDatabasePath(ERROR_DBNAME);
      // 删除旧的备份数据库
      if (dbfile.exists()) {
        dbfile.delete();
      }
      // On a first run the database directory may not exist, and FileOutputStream does not create
      // parent directories.
      if (!dbfile.getParentFile().exists()) {
        dbfile.getParentFile().mkdirs();
        dbfile.createNewFile();
      }
      out = new FileOutputStream(dbfile);
      File loadfile = mContext.getDatabasePath(LOAD_DBNAME);
      in = new FileInputStream(loadfile);
      while ((count = in.read(buf)) != -1) {
        out.write(buf, 0, count);
      }
    } catch (final FileNotFoundException ffe) {
      ffe.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      LogUtil.v("copyErrorDBFile,finally");
      closeIO(out);
      closeIO(in);
    }
  }

  /**
   * 关闭流
   * 
   * @param ioStream
   *          io流，为null时不做处理
   */
  public static void closeIO(Closeable ioStream) {
    // Null is ignored and close failures are only printed, so it can be called unconditionally
    // from finally blocks.
    if (ioStream == null) {
      return;
    }
    try {
      ioStream.close();
    } catch (Throwable e) {
      e.printStackTrace();
    }

  }

  /**
   * sdk must be non-null; "1", "2" and "3" select homefxc1.db, homefxc2.db and homefxc3.db, and
   * any other value selects homefxc.db. For example "2" stores homefxc2.db in LOAD_DBNAME, which
   * later copies also use.
   */
  public void restoreDB(Context mContext, String sdk) {
    FxcDefine.getInstance(mContext).setCopyNewDB(true);
    LogUtil.v("restoreDB,isCopyNewDB=" + FxcDefine.getInstance(mContext).isCopyNewDB());
    byte[] buf = new byte[1024];
    int count;
    FileOutputStream out = null;
    InputStream in = null;
    if (sdk.equals("1")) {
      LOAD_DBNAME = "homefxc1.db";
    } else if (sdk.equals("2")) {
      LOAD_DBNAME = "homefxc2.db";
    } else if (sdk.equals("3")) {
      LOAD_DBNAME = "homefxc3.db";
    } else {
      LOAD_DBNAME = "homefxc.db";
    }
    try {
      File dbfile = mContext.getDatabasePath(SAVE_DBNAME);
      // 删除本地的数据库
      if (dbfile.exists()) {
        dbfile.delete();
      }
      out = new FileOutputStream(dbfile);
      in = mContext.getAssets().open(LOAD_DBNAME);
      while ((count = in.read(buf)) != -1) {
        out.write(buf, 0, count);
      }
    } catch (final FileNotFoundException ffe) {
      LogUtil.v("restoreDB,FileNotFoundException");
      ffe.printStackTrace();
    } catch (IOException e) {
      LogUtil.v("restoreDB,IOException");
      e.printStackTrace();
      closeIO(out);
      out = null;
      mContext.getDatabasePath(SAVE_DBNAME).delete();
    } finally {
      closeIO(out);
      closeIO(in);
      LogUtil.v("restoreDB,finally");
    }
    FxcDefine.getInstance(mContext).setCopyNewDB(false);
    LogUtil.v("restoreDB,isCopyNewDB=" + FxcDefine.getInstance(mContext).isCopyNewDB());
  }

  /**
   * Used by initDatabase to seed the file; an IOException here leaves whatever was already written
   * in place.
   */
  public void copyDBFile(Context mContext) {
    FxcDefine.getInstance(mContext).setCopyNewDB(true);
    LogUtil.v("copyDBFile,isCopyNewDB=" + FxcDefine.getInstance(mContext).isCopyNewDB());
    byte[] buf = new byte[1024];
    int count = 0;
    FileOutputStream out = null;
    InputStream in = null;
    try {
      File dbfile = mContext.getDatabasePath(SAVE_DBNAME);
      if (dbfile.exists()) {
        dbfile.delete();
      }
      // Same directory creation as in copyErrorDBFile.
      if (!dbfile.getParentFile().exists()) {
        dbfile.getParentFile().mkdirs();
        dbfile.createNewFile();
      }
      out = new FileOutputStream(dbfile);
      in = mContext.getAssets().open(LOAD_DBNAME);
      while ((count = in.read(buf)) != -1) {
        out.write(buf, 0, count);
      }
    } catch (final FileNotFoundException ffe) {
      ffe.printStackTrace();

    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      LogUtil.v("copyDBFile,finally");
      closeIO(out);
      closeIO(in);
    }
    FxcDefine.getInstance(mContext).setCopyNewDB(false);
    LogUtil.v("copyDBFile,isCopyNewDB=" + FxcDefine.getInstance(mContext).isCopyNewDB());
  }

  /**
   * Returns whether the file exists and, if it does, reopens db read-write; an open failure
   * returns false and leaves db unchanged.
   */
  public boolean checkDataBase() {
    boolean checkdb = false;
    File dbfile;
    try {
      dbfile = mContext.getDatabasePath(SAVE_DBNAME);
      checkdb = dbfile.exists();
    } catch (SQLiteException e) {
      LogUtil.v("checkDataBase,SQLiteException");
      e.printStackTrace();
      return false;
    }
    if (checkdb) {
      try {
        SQLiteDatabase oldDb = db;
        db = SQLiteDatabase.openDatabase(dbfile.getAbsolutePath(), null,
            SQLiteDatabase.OPEN_READWRITE);
        // The old handle is closed only after the new one opened, so a failed open never leaves
        // callers without a handle.
        if (oldDb != null && oldDb != db) {
          oldDb.close();
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
        return false;
      }
    }
    LogUtil.v("checkDataBase=" + checkdb);
    return checkdb;
  }

  /**
   * db stays non-null but closed, so the next rawQuery or execSQL sees it is not open and calls
   * initDatabase again.
   */
  public void close() {
    if (db != null) {
      db.close();
    }
  }

}
