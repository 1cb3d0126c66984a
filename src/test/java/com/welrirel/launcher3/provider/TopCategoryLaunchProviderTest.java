/*
 * Runs the category content provider through a ContentResolver under Robolectric, against a
 * database that setUp installs from a bundled asset and then registers the provider over. The
 * count helper turns any query into a row count, and the three tests build on it: full query,
 * insert, update and delete on the category table; insert and delete on the modify-record table
 * plus the replies for a path the provider does not match; and change notice to a cursor left open
 * during an update. The first test depends on the six seeded category rows and restores that count
 * itself.
 */
package com.welrirel.launcher3.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.welrirel.launcher3.LauncherAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopCategoryLaunchProviderTest {
    /**
     * The last path segment picks the table, so these two URIs differ only in the table they
     * reach.
     */
    private static final Uri CATEGORY = Uri.parse("content://" + TopCategoryLaunchProvider.AUTHORITY + "/TOP_CATEGORY");
    private static final Uri RECORD = Uri.parse("content://" + TopCategoryLaunchProvider.AUTHORITY + "/MODIFY_RECORD");
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The asset goes in before the provider is set up, so the rows the tests count are already
        // there on the first query.
        LauncherAssets.install(context, "newcategory.db");
        Robolectric.setupContentProvider(TopCategoryLaunchProvider.class, TopCategoryLaunchProvider.AUTHORITY);
        resolver = context.getContentResolver();
    }

    private int count(Uri uri, String selection, String... args) {
        // No arguments become null selectionArgs rather than an empty array, and a null selection
        // counts the whole table; the cursor closes when the count is read.
        try (Cursor c = resolver.query(uri, null, selection, args.length == 0 ? null : args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void topCategoryQueryInsertUpdateDelete() {
        assertEquals(6, count(CATEGORY, null));

        ContentValues v = new ContentValues();
        v.put("PAGE_SEQ", 5);
        v.put("PAGE_ID", 412);
        v.put("PAGE_NAME", "会员");
        v.put("PAGE_PARAM", "Vip");
        v.put("SHOW_ON", "Y");
        resolver.insert(CATEGORY, v);
        // Exactly one match shows the insert landed once under PAGE_ID 412.
        assertEquals(1, count(CATEGORY, "PAGE_ID=?", "412"));

        ContentValues off = new ContentValues();
        off.put("SHOW_ON", "N");
        assertEquals(1, resolver.update(CATEGORY, off, "PAGE_ID=?", new String[]{"412"}));
        // A count of 1 for SHOW_ON=N also shows that no seeded row was hidden, since only 412 was
        // switched off.
        assertEquals(1, count(CATEGORY, "SHOW_ON=?", "N"));

        assertEquals(1, resolver.delete(CATEGORY, "PAGE_ID=?", new String[]{"412"}));
        // Back at six, the delete took out only the inserted row.
        assertEquals(6, count(CATEGORY, null));
    }

    @Test
    public void modifyRecordTableAndUnknownPath() {
        // A before count is used because this test does not fix the seeded size of the record
        // table.
        int before = count(RECORD, null);
        ContentValues v = new ContentValues();
        v.put("PAGE_ID", 1053);
        v.put("MODIFY_TYPE", "MOVE");
        v.put("MODIFY_TIME", 1);
        resolver.insert(RECORD, v);
        assertEquals(before + 1, count(RECORD, null));
        assertTrue(resolver.delete(RECORD, "MODIFY_TYPE=?", new String[]{"MOVE"}) == 1);

        Uri unknown = Uri.parse("content://" + TopCategoryLaunchProvider.AUTHORITY + "/OTHER");
        // An unmatched path has its own reply for each operation: a null cursor, -1 from delete
        // and 0 from update.
        assertNull(resolver.query(unknown, null, null, null, null));
        assertEquals(-1, resolver.delete(unknown, null, null));
        assertEquals(0, resolver.update(unknown, new ContentValues(), null, null));
    }

    @Test
    public void anUpdateTellsAnOpenQueryCursor() {
        // A one-element array lets the anonymous observer set a flag the test method can read.
        final boolean[] changed = new boolean[1];
        try (Cursor c = resolver.query(CATEGORY, null, null, null, null)) {
            // With a null handler, onChange runs on the thread that sends the notice, so the flag
            // is set by the time update returns and no looper needs idling.
            c.registerContentObserver(new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    changed[0] = true;
                }
            });
            assertFalse(changed[0]);
            ContentValues off = new ContentValues();
            off.put("SHOW_ON", "N");
            // PAGE_ID 1053 is one of the seeded rows, so the update touches exactly one row and
            // must notify the open cursor.
            assertEquals(1, resolver.update(CATEGORY, off, "PAGE_ID=?", new String[]{"1053"}));
            assertTrue(changed[0]);
        }
    }
}
