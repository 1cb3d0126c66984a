/*
 * Exercises FxcRecordDBOption through a content provider registered under the authority it uses,
 * and checks SharedPreferenceUtil's typed read and write helpers. The record test shows play
 * history and collections sharing one table, told apart by the TYPE column. Repeated plays keep a
 * single record row, and a play also moves the position stored on the matching collection row. The
 * preference test checks round trips and the defaults returned for a wrong type or a missing key.
 */
package com.zentaria.lib.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.provider.OtherAppProviders;

@RunWith(RobolectricTestRunner.class)
public class FxcRecordDBOptionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the row count and closes the cursor, so repeated queries within one test leave no
     * cursor open.
     */
    private int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /**
     * Only type and position vary; user u1 and video v1 stay fixed, so every call targets the same
     * item.
     */
    private void save(FxcRecordDBOption option, String type, int position) {
        option.insertDB("u1", "v1", "Title", "img", type, position, 100, "3", "1", "10", 0, "9", "", "", "link",
                "cat", "actor", "area", "2020", "dir", "hd");
    }

    @Test
    public void playingACollectedItemUpdatesBothRows() {
        // Registers the Record provider under this authority so content-resolver calls from the
        // option reach a provider in the Robolectric sandbox.
        Robolectric.buildContentProvider(OtherAppProviders.Record.class).create("com.welrirel.FxcRecordcollect");
        FxcDefine.getInstance(app);
        FxcRecordDBOption option = new FxcRecordDBOption(app);

        save(option, FxcRecordDBOption.TYPE_Collection, 5);
        save(option, FxcRecordDBOption.TYPE_Record, 40);
        save(option, FxcRecordDBOption.TYPE_Record, 60);
        // Plays at 40 and 60 leave one record row, not two, so saving a record for an existing
        // item updates it.
        assertEquals(1, count(option.Query_DB_Record("u1", "v1", FxcRecordDBOption.TYPE_Record)));
        Cursor collected = option.Query_DB_Record("u1", "v1", FxcRecordDBOption.TYPE_Collection);
        collected.moveToFirst();
        // The collection row saved at position 5 now holds 60, the last play position, and keeps
        // its collection type.
        assertEquals(60, collected.getInt(collected.getColumnIndex("POSITION")));
        assertEquals(FxcRecordDBOption.TYPE_Collection, collected.getString(collected.getColumnIndex("TYPE")));
        collected.close();

        // With a null video id the record rows of u1 are removed while its collection row
        // survives, so the delete is limited by type.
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
        // A key stored as an int, read through the string reader, gives an empty string rather
        // than an exception.
        assertEquals("", prefs.readSharedPreference("count"));
        // A key never written reads back as 0 through the int reader.
        assertEquals(0, prefs.readSharedPreference_int("missing"));
    }
}
