package com.zentaria.lib.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FxcRecordDBOptionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stand-in for the record app's provider: one table, selections passed through.
     */
    public static class RecordProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table vod_recode (USEID text, UUID text, TITLE text, IMAGE text, TYPE text, MODIFYTIME text,"
                    + " CID text, POSITION integer, DURATION integer, SETNUM text, TOTALSET text, PREVUE integer, SCORE text,"
                    + " SUBTITLE text, VOD_TYPE text, LINK text, CAT text, ACTOR text, AREA text, YEAR text, DIRECTOR text,"
                    + " CLARITY text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("vod_recode", projection, selection, args, null, null, sortOrder);
        }

        @Override public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("vod_recode", null, values);
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("vod_recode", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("vod_recode", values, selection, args);
        }
    }

    private int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    private void save(FxcRecordDBOption option, String type, int position) {
        option.insertDB("u1", "v1", "Title", "img", type, position, 100, "3", "1", "10", 0, "9", "", "", "link",
                "cat", "actor", "area", "2020", "dir", "hd");
    }

    @Test
    public void playingACollectedItemUpdatesBothRows() {
        Robolectric.buildContentProvider(RecordProvider.class).create("com.welrirel.FxcRecordcollect");
        FxcDefine.getInstance(app);
        FxcRecordDBOption option = new FxcRecordDBOption(app);

        save(option, FxcRecordDBOption.TYPE_Collection, 5);
        save(option, FxcRecordDBOption.TYPE_Record, 40);
        save(option, FxcRecordDBOption.TYPE_Record, 60);
        assertEquals(1, count(option.Query_DB_Record("u1", "v1", FxcRecordDBOption.TYPE_Record)));
        Cursor collected = option.Query_DB_Record("u1", "v1", FxcRecordDBOption.TYPE_Collection);
        collected.moveToFirst();
        assertEquals(60, collected.getInt(collected.getColumnIndex("POSITION")));
        assertEquals(FxcRecordDBOption.TYPE_Collection, collected.getString(collected.getColumnIndex("TYPE")));
        collected.close();

        option.DeleteDBRecord("u1", null, FxcRecordDBOption.TYPE_Record);
        assertEquals(0, count(option.Query_DB_Record("u1", "v1", FxcRecordDBOption.TYPE_Record)));
        assertEquals(1, count(option.Query_DB_Record("u1", "v1", FxcRecordDBOption.TYPE_Collection)));
    }

    @Test
    public void sharedPreferencesReadBackAndDefault() {
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(app);
        prefs.saveSharedPreference("name", "tv");
        prefs.saveSharedPreference("count", 3);
        prefs.saveSharedPreference("time", 12345678901L);
        assertEquals("tv", prefs.readSharedPreference("name"));
        assertEquals(3, prefs.readSharedPreference_int("count"));
        assertEquals(Long.valueOf(12345678901L), prefs.readSharedPreference_long("time"));
        assertEquals("", prefs.readSharedPreference("count"));
        assertEquals(0, prefs.readSharedPreference_int("missing"));
    }
}
