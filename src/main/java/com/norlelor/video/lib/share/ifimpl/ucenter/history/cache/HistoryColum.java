package com.norlelor.video.lib.share.ifimpl.ucenter.history.cache;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;

/**
 * The columns of a play history table (e.g. history_kid) and how a row becomes a HistoryInfo. The
 * album is kept as its JSON text.
 */
public class HistoryColum {
    public static final String ALBUM_ID = "albumid";
    public static final String TV_ID = "tvid";
    public static final String PLAY_ORDER = "play_order";
    public static final String PLAY_TIME = "play_time";
    public static final String ADD_TIME = "add_time";
    public static final String STOP_PLAY = "stop_play";
    public static final String ALBUM_JSON = "album_json";

    /**
     * The row the cursor is on; a missing column reads as empty (0, null, false).
     */
    public static HistoryInfo createInfoFromCursor(Cursor cursor) {
        String albumJson = getString(cursor, ALBUM_JSON);
        Album album = albumJson != null ? JSON.parseObject(albumJson, Album.class) : null;
        return new HistoryInfo(album, getString(cursor, ALBUM_ID), getString(cursor, TV_ID),
                (int) getLong(cursor, PLAY_ORDER), (int) getLong(cursor, PLAY_TIME), getLong(cursor, ADD_TIME),
                getLong(cursor, STOP_PLAY) != 0);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getLong(index) : 0;
    }
}
