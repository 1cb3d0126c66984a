package com.welrirel.launcher3.one.push.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.push.db.FxcPushMessageDBOption;
import com.welrirel.launcher3.one.push.db.PushMessageDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The message center lists the push messages of the push message provider and opens one on click. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    /** The push service's provider "com.welrirel.FxcPushMsg" (another app), over the table of PushMessageDB. */
    public static class PushMsgProvider extends ContentProvider {
        private SQLiteDatabase db;
        @Override public boolean onCreate() { db = new PushMessageDB(getContext()).getWritableDatabase(); return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return db.query("Push_Message", p, s, a, null, null, o); }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { db.insert("Push_Message", null, v); return u; }
        @Override public int delete(Uri u, String s, String[] a) { return db.delete("Push_Message", s, a); }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return db.update("Push_Message", v, s, a); }
    }

    @Test
    public void listsProviderMessagesAndOpensTheClickedOne() throws Exception {
        Robolectric.setupContentProvider(PushMsgProvider.class, "com.welrirel.FxcPushMsg");
        // The web-time request (a remote host) is not run here.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        FxcPushMessageDBOption option = new FxcPushMessageDBOption(RuntimeEnvironment.getApplication());
        String far = String.valueOf(System.currentTimeMillis() + 86400000L);
        option.insertSysMsg("m1", "Hello kids", "20261216", far, "com.example.app",
                "actionName", "com.example.action.OPEN", "", "", "");

        Activity a = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_message);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(10);   // the account look-up runs on its own thread
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(1920, 1080);
            list.layout(0, 0, 1920, 1080);
        }
        assertNotNull(list.getAdapter());
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals("com.example.action.OPEN", opened.getAction());
        Cursor c = option.QueryMessage(com.zentaria.lib.tools.AndroidVuid.getEth0Mac(), "m1", "1");
        c.moveToFirst();
        assertEquals("1", c.getString(c.getColumnIndex("HAS_READ")));
        c.close();
    }
}
