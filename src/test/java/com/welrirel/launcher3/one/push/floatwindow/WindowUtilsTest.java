package com.welrirel.launcher3.one.push.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

import standin.fxc.FxcServer;

/**
 * The floating push message: a message handed to WindowUtils (as the push receiver does with the
 * server's JSON) floats over the home screen a second later with its title, content and button;
 * the button opens the message's action and closes the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class WindowUtilsTest {
    private Application app;
    private FxcServer server;

    @Before
    public void setUp() throws Exception {
        // the analytics events (shown, clicked, closed) go to the loopback stand-in
        server = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, "com.welrirel.launcher3.LauncherActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private int reported(String event) {
        int n = 0;
        for (FxcServer.Request r : server.requests) {
            if (r.path.contains("/userdata/total.do") && r.body != null && r.body.contains(event)) n++;
        }
        return n;
    }

    @Test
    public void popupShowsTheMessageAndItsButtonOpensTheAction() throws Exception {
        String json = "{\"messageID\":\"m1\",\"messageType\":\"1\",\"windowType\":\"0\",\"postion\":\"0\","
                + "\"postionType\":\"0\",\"title\":\"New cartoons\",\"content\":\"Watch them now\","
                + "\"hasButton\":\"Open\",\"expireDate\":\"" + (System.currentTimeMillis() + 3600_000L) + "\","
                + "\"retryTimes\":0,\"actionType\":{\"type\":\"actionName\",\"setFlags\":0,\"uuid\":\"\","
                + "\"actionName\":\"com.welrirel.fxc.intent.CatalogActivity\",\"extra\":\"from\",\"param\":\"push\"}}";
        PushMessageInfo info = new Gson().fromJson(json, PushMessageInfo.class);
        WindowUtils.addMessage(app, info, "acc1");
        assertFalse(WindowUtils.isShown);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(WindowUtils.isShown);
        MessageView view = WindowUtils.messageView;
        assertTrue(view.isAttachedToWindow());
        assertEquals("New cartoons", view.mPushTitleText.getText().toString());
        assertEquals("Watch them now", view.mPushContentText.getText().toString());
        assertEquals(View.VISIBLE, view.mPushContentText.getVisibility());
        assertEquals("Open", view.mPositiveBtn.getText().toString());
        assertEquals(View.VISIBLE, view.mPositiveBtn.getVisibility());

        view.mPositiveBtn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.welrirel.fxc.intent.CatalogActivity", opened.getAction());
        assertEquals("push", opened.getStringExtra("from"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(WindowUtils.isShown);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isAttachedToWindow());
        // the click and the close are reported to analytics
        for (long end = System.currentTimeMillis() + 60000; reported("push_close_message") == 0 && System.currentTimeMillis() < end; ) Thread.sleep(50);
        assertEquals(1, reported("push_message_click"));
        assertEquals(1, reported("push_close_message"));
    }
}
