/*
 * Checks the push message store against Robolectric's SQLite: the unread count as messages are
 * inserted and old ones deleted, and a table upgrade that keeps the rows of an older schema.
 */
package com.norlelor.video.player.pushmsg.dao;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlelor.video.player.pushmsg.data.IMsgContent;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IMsgDataHelperTest {

    /** Stored messages are counted as unread, an expired one not; deleteOldIMsg drops it. */
    @Test
    public void unreadCountFollowsStoredMessages() {
        // Setting the context directly, without PushMsgUtil.init, is enough for the helper and
        // MsgCenter to open their database.
        PushMsgUtil.sContext = RuntimeEnvironment.getApplication();
        IMsgDataHelper helper = new IMsgDataHelper();
        // Starts at 0, so the counts below come only from this test's inserts.
        assertEquals(0, helper.getUnreadMsgCount());

        IMsgContent fresh = new IMsgContent();
        fresh.id = "fresh";
        MsgCenter.getInstance().insertIMsg(fresh);
        IMsgContent expired = new IMsgContent();
        expired.id = "expired";
        // Create time 1000 and valid-till 2000 both lie far in the past, so this message has
        // already expired.
        expired.createTime = 1000L;
        expired.valid_till = 2000L;
        MsgCenter.getInstance().insertIMsg(expired);
        // Two messages inserted, one counted: the expired one is left out of the unread count.
        assertEquals(1, helper.getUnreadMsgCount());

        MsgCenter.getInstance().deleteOldIMsg();
        // Deleting old messages leaves the fresh one, so the count stays at 1.
        assertEquals(1, helper.getUnreadMsgCount());
    }

    /** An upgrade from a table without the newer columns keeps its rows, shown by default. */
    @Test
    public void upgradeKeepsRowsOfAnOldTable() {
        // An in-memory database holding a table with only the old columns.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table pushMsg (_id integer primary key autoincrement, msgID integer, title text)");
        db.execSQL("insert into pushMsg (msgID, title) values (?, ?)", new Object[]{7, "old"});
        // onUpgrade from 0 to 1 runs directly on this database, not on the helper's own file.
        new IMsgDBOpenHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 0, 1);
        Cursor c = db.rawQuery("select msgID, title, isNeedShow from pushMsg", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(7, c.getInt(0));
        assertEquals("old", c.getString(1));
        // isNeedShow did not exist in the old table, and the upgraded row reads 1 there.
        assertEquals(1, c.getInt(2));
        c.close();
    }
}
