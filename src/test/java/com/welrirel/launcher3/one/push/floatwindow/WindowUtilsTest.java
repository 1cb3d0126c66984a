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

    @Test
    public void anActionWithFewerParamsThanExtrasStillPassesTheParamsItHas() throws Exception {
        // a full-screen poster whose action names two extras and gives one value
        String json = "{\"messageID\":\"m2\",\"messageType\":\"1\",\"windowType\":\"2\",\"postion\":\"0\","
                + "\"postionType\":\"0\",\"title\":\"Poster\",\"content\":\"\",\"hasButton\":\"\",\"img\":\"\","
                + "\"expireDate\":\"" + (System.currentTimeMillis() + 3600_000L) + "\","
                + "\"retryTimes\":0,\"actionType\":{\"type\":\"actionName\",\"setFlags\":0,\"uuid\":\"\","
                + "\"actionName\":\"com.welrirel.fxc.intent.CatalogActivity\",\"extra\":\"from,tab\",\"param\":\"push\"}}";
        WindowUtils.addMessage(app, new Gson().fromJson(json, PushMessageInfo.class), "acc1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(WindowUtils.isShown);

        WindowUtils.messageView.mspecialBtn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.welrirel.fxc.intent.CatalogActivity", opened.getAction());
        assertEquals("push", opened.getStringExtra("from"));
        assertFalse(WindowUtils.isShown);
    }

    private static PushMessageInfo message(String id, String postionType, int retryTimes) {
        return new Gson().fromJson("{\"messageID\":\"" + id + "\",\"messageType\":\"1\",\"windowType\":\"0\","
                + "\"postion\":\"0\",\"postionType\":\"" + postionType + "\",\"title\":\"" + id + "\",\"content\":\"\","
                + "\"hasButton\":\"Open\",\"expireDate\":\"" + (System.currentTimeMillis() + 86400_000L) + "\","
                + "\"retryTimes\":" + retryTimes + ",\"actionType\":{\"type\":\"actionName\",\"setFlags\":0,"
                + "\"uuid\":\"\",\"actionName\":\"com.welrirel.fxc.intent.CatalogActivity\",\"extra\":\"\",\"param\":\"\"}}",
                PushMessageInfo.class);
    }

    private void onTop(String activity) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
    }

    @Test
    public void aRetryThatMetAQueuedMessageIsNotRetriedAgain() throws Exception {
        // a launcher-only message arrives while another app is on top: it is retried 30 minutes later
        onTop("com.welrirel.launcher3.one.catalog.CatalogActivity");
        WindowUtils.addMessage(app, message("first", "1", 1), "acc1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29 * 60 + 50));
        // back on the home screen, another message shows and is still up when the retry comes
        onTop("com.welrirel.launcher3.LauncherActivity");
        WindowUtils.addMessage(app, message("second", "0", 0), "acc1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("second", WindowUtils.messageView.mPushTitleText.getText().toString());
        // each closes itself after 15 s: the second, then the retried first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("first", WindowUtils.messageView.mPushTitleText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(WindowUtils.isShown);

        // a third launcher-only message away from the home screen: its retry shows the third
        onTop("com.welrirel.launcher3.one.catalog.CatalogActivity");
        WindowUtils.addMessage(app, message("third", "1", 1), "acc1");
        onTop("com.welrirel.launcher3.LauncherActivity");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30 * 60 + 2));
        assertTrue(WindowUtils.isShown);
        assertEquals("third", WindowUtils.messageView.mPushTitleText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(WindowUtils.isShown);
    }

    /** A message that arrives while the system reports no task (the launcher not started) still floats. */
    @Test
    public void messageArrivingWithNoRunningTaskFloats() throws Exception {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        String json = "{\"messageID\":\"m2\",\"messageType\":\"1\",\"windowType\":\"0\",\"postion\":\"0\","
                + "\"postionType\":\"0\",\"title\":\"Tonight\",\"content\":\"A new film\",\"hasButton\":\"\","
                + "\"expireDate\":\"" + (System.currentTimeMillis() + 3600_000L) + "\",\"retryTimes\":0}";
        WindowUtils.addMessage(app, new Gson().fromJson(json, PushMessageInfo.class), "acc1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(WindowUtils.isShown);
        assertEquals("Tonight", WindowUtils.messageView.mPushTitleText.getText().toString());
        WindowUtils.hidePopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
