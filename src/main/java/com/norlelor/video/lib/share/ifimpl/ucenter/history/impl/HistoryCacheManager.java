/*
 * Reads play records from the "history" table of the shared history.db, newest first. Every public
 * lookup goes through query, which builds each row with HistoryColum.createInfoFromCursor and
 * turns database errors into a logged, shorter or empty list. loadHistoryList pages through the
 * records on a worker thread. The other lookups run on the caller's thread. The open helper
 * creates the two history tables and AccountDbCache's table together, and the helper is handed
 * out, so all three share one database.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.history.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.history.cache.AccountDbCache;
import com.norlelor.video.lib.share.ifimpl.ucenter.history.cache.HistoryColum;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The play records kept on the device, newest first. One database holds the records ("history"),
 * the kids' records ("history_kid", read by KidHistoryDbCache) and the account values shared with
 * the children's mode ("account", AccountDbCache); getCacheSQLiteHelper hands that database to
 * them.
 */
public class HistoryCacheManager extends IHistoryCacheManager.Wrapper {
    private static final String TAG = "HistoryCacheManager";
    private static final String DATABASE_NAME = "history.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_HISTORY = "history";
    private static final String TABLE_HISTORY_KID = "history_kid";
    /**
     * add_time descending puts the most recently added record first.
     */
    private static final String ORDER_NEWEST = HistoryColum.ADD_TIME + " DESC";

    private static HistoryCacheManager sInstance;
    private final SQLiteOpenHelper mHelper;

    /**
     * Lazy, synchronized singleton on the application context, so one helper serves the whole
     * process.
     */
    public static synchronized HistoryCacheManager get() {
        if (sInstance == null) {
            sInstance = new HistoryCacheManager(AppRuntimeEnv.get().getApplicationContext());
        }
        return sInstance;
    }

    private HistoryCacheManager(Context context) {
        mHelper = new HistoryOpenHelper(context);
    }

    /**
     * Answers on a worker thread with page pageNo (from 1) of pageSize albums and the number of
     * records. Each album carries the episode (order) and the seconds (playTime) watched. Every
     * type is answered from the same records.
     */
    @Override
    public void loadHistoryList(final int pageNo, final int pageSize, final int type, final IHistoryResultCallBack callBack) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The limit is SQLite's "offset,count" form. Page 3 of 20 gives "40,20"; page 1, 0
                // or below all give offset 0. type is only logged.
                List<HistoryInfo> page = query(null, null, String.valueOf(Math.max(pageNo - 1, 0) * pageSize) + "," + pageSize);
                List<Album> albums = new ArrayList<Album>(page.size());
                for (HistoryInfo info : page) {
                    Album album = info.getAlbum();
                    // Records without a parseable album are left out, so a page can hold fewer
                    // albums than pageSize while count() still counts those rows.
                    if (album != null) {
                        // Each album is parsed fresh from its row, so writing the watched episode
                        // and seconds onto it changes nothing stored.
                        album.order = info.getPlayOrder();
                        album.playTime = info.getPlayTime();
                        albums.add(album);
                    }
                }
                LogUtils.d(TAG, "loadHistoryList page=", pageNo, ", type=", type, ", size=", albums.size());
                if (callBack != null) {
                    // Called on the worker thread; callers must switch threads themselves to touch
                    // the UI.
                    callBack.onSuccess(albums, count());
                }
            }
        });
    }

    @Override
    public List<HistoryInfo> getLatestVideoHistory(int count) {
        // The count goes straight into LIMIT as text.
        return query(null, null, String.valueOf(count));
    }

    /**
     * The newest records of feature films, leaving out trailers and other short videos.
     */
    @Override
    public List<HistoryInfo> getLatestLongVideoHistory(int count) {
        List<HistoryInfo> result = new ArrayList<HistoryInfo>();
        // Reads every record and filters in memory, because the content type lives inside the
        // album JSON. The size check runs before adding, so a count of 0 or less returns an empty
        // list.
        for (HistoryInfo info : query(null, null, null)) {
            if (result.size() >= count) {
                break;
            }
            if (info.getAlbum() != null && info.getAlbum().getContentType() == ContentType.FEATURE_FILM) {
                result.add(info);
            }
        }
        return result;
    }

    /** The record of one album, or null when it was never watched. */
    @Override
    public HistoryInfo getAlbumHistory(String albumId) {
        if (StringUtils.isEmpty(albumId)) {
            return null;
        }
        // albumid is the primary key, so at most one row matches.
        List<HistoryInfo> list = query(HistoryColum.ALBUM_ID + "=?", new String[]{albumId}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public SQLiteOpenHelper getCacheSQLiteHelper() {
        return mHelper;
    }

    /**
     * A failed open or read is logged and returns whatever rows were read so far, possibly none.
     * The cursor is closed in every case.
     */
    private List<HistoryInfo> query(String selection, String[] args, String limit) {
        List<HistoryInfo> list = new ArrayList<HistoryInfo>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            // Passing null for the columns reads all of them; HistoryColum reads by name and
            // treats absent columns as empty.
            cursor = db.query(TABLE_HISTORY, null, selection, args, null, null, ORDER_NEWEST, limit);
            while (cursor.moveToNext()) {
                list.add(HistoryColum.createInfoFromCursor(cursor));
            }
        } catch (SQLiteException e) {
            LogUtils.eWithException(TAG, "query error! ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private int count() {
        try {
            // Errors count as 0 records rather than failing the page load.
            return (int) DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), TABLE_HISTORY);
        } catch (SQLiteException e) {
            LogUtils.eWithException(TAG, "count error! ", e);
            return 0;
        }
    }

    /**
     * The same layout serves both history tables. albumid as the primary key allows one record per
     * album.
     */
    private static String buildHistoryTable(String table) {
        return "CREATE TABLE IF NOT EXISTS " + table + "("
                + HistoryColum.ALBUM_ID + " TEXT PRIMARY KEY,"
                + HistoryColum.TV_ID + " TEXT,"
                + HistoryColum.PLAY_ORDER + " INTEGER,"
                + HistoryColum.PLAY_TIME + " INTEGER,"
                + HistoryColum.ADD_TIME + " INTEGER,"
                + HistoryColum.STOP_PLAY + " INTEGER,"
                + HistoryColum.ALBUM_JSON + " TEXT)";
    }

    private static class HistoryOpenHelper extends SQLiteOpenHelper {
        HistoryOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // All three tables live in one database file so that AccountDbCache and the kids'
            // cache can use this helper.
            db.execSQL(buildHistoryTable(TABLE_HISTORY));
            db.execSQL(buildHistoryTable(TABLE_HISTORY_KID));
            db.execSQL(AccountDbCache.buildCreateTable());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading only reruns creation. The history tables use IF NOT EXISTS, so their
            // existing rows and layout stay as they are.
            onCreate(db);
        }
    }
}
