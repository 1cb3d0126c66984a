package com.welrirel.launcher3.one.push.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.welrirel.launcher3.LauncherActivityTest;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.push.db.FxcPushMessageDBOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.fxc.FxcServer;
import standin.provider.OtherAppProviders;
import standin.push.ImRestServer;

/** The message center lists the push messages of the push message provider and opens one on click. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    @Test
    public void listsProviderMessagesAndOpensTheClickedOne() throws Exception {
        // the push service's provider, holding two system messages for this device
        Robolectric.buildContentProvider(OtherAppProviders.PushMsg.class).create("com.welrirel.FxcPushMsg");
        // The web-time request (a remote host) is not run here.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        FxcPushMessageDBOption option = new FxcPushMessageDBOption(RuntimeEnvironment.getApplication());

        Activity a = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_message);
        for (long end = System.currentTimeMillis() + 60000; (list.getAdapter() == null || list.getChildCount() == 0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);   // the account look-up runs on its own thread
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(1920, 1080);
            list.layout(0, 0, 1920, 1080);
        }
        assertNotNull(list.getAdapter());
        assertEquals(2, list.getAdapter().getItemCount());

        // the newest first
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals("com.welrirel.fxc.intent.action.AllApps", opened.getAction());
        Cursor c = option.QueryMessage(com.zentaria.lib.tools.AndroidVuid.getEth0Mac(), "sys-1", "1");
        c.moveToFirst();
        assertEquals("1", c.getString(c.getColumnIndex("HAS_READ")));
        c.close();
    }

    @Test
    public void theWebTimeRemovesExpiredMessages() throws Exception {
        // besides this device's two, the provider holds another account's message that expired ten days ago
        Robolectric.buildContentProvider(OtherAppProviders.PushMsg.class).create("com.welrirel.FxcPushMsg");
        // the web-time site (https) answers through the stand-ins on loopback
        FxcServer web = new FxcServer();
        ImRestServer https = new ImRestServer();
        https.setNext(web.start());
        https.useAsProxy();
        try {
            Robolectric.buildActivity(MessageCenterActivity.class).setup();
            FxcPushMessageDBOption option = new FxcPushMessageDBOption(RuntimeEnvironment.getApplication());
            LauncherActivityTest.waitFor(() -> expired(option) == 0);
            assertEquals(0, expired(option));
            // this device's messages stay
            try (Cursor c = option.QueryAllMessage("uid-2")) {
                assertEquals(2, c.getCount());
            }
        } finally {
            https.close();
            web.stop();
        }
    }

    @Test
    public void theWebTimeBeforeTheAccountDataLeavesTheListToCome() throws Exception {
        Robolectric.buildContentProvider(OtherAppProviders.PushMsg.class).create("com.welrirel.FxcPushMsg");
        FxcServer web = new FxcServer();
        ImRestServer https = new ImRestServer();
        https.setNext(web.start());
        https.useAsProxy();
        try {
            // the web time answers while the account look-up (started on resume) has not yet come
            org.robolectric.android.controller.ActivityController<MessageCenterActivity> controller =
                    Robolectric.buildActivity(MessageCenterActivity.class).create();
            MessageCenterActivity a = controller.get();
            LauncherActivityTest.waitFor(() -> a.webTime != -1);
            assertNotEquals(-1, a.webTime);
            controller.start().resume();
            RecyclerView list = a.findViewById(R.id.rv_message);
            LauncherActivityTest.waitFor(() -> list.getAdapter() != null);
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            https.close();
            web.stop();
        }
    }

    @Test
    public void closingTheOptionReturns() {
        new FxcPushMessageDBOption(RuntimeEnvironment.getApplication()).close();
    }

    private static int expired(FxcPushMessageDBOption option) {
        try (Cursor c = option.QueryMessage("uid-2", "old-1", "0")) {
            return c.getCount();
        }
    }
}
