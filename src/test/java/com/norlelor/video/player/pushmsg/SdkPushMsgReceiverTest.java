/*
 * Follows one web-page push message from SdkPushMsgReceiver through storage and the popup into
 * WebActivity. setUp readies the push utilities, message store, window helper, pingback and
 * PushMsgManager, with a listener that counts onMsgComing calls. The test checks the popup text,
 * one listener call and one stored row in SDKPushMsg.db. It then clicks the button and runs the
 * WebActivity that was started. That activity must load the page, go back once when a link fails,
 * and stop its loading animator when destroyed.
 */
package com.norlelor.video.player.pushmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorrolia.impushservice.receiver.PushMessageReceiver;
import com.norlelor.video.player.pushmsg.control.IPushMsgListener;
import com.norlelor.video.player.pushmsg.dao.MsgCenter;
import com.norlelor.video.player.pushmsg.data.IMsgContent;
import com.norlelor.video.player.pushmsg.pingback.PushPingBack;
import com.norlelor.video.player.pushmsg.receiver.SdkPushMsgReceiver;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkConfigShadow.class, instrumentedPackages = "com.norlelor.data")
public class SdkPushMsgReceiverTest {
    /**
     * The page is only passed along as a URL and compared; the test never needs it to load.
     */
    private static final String PAGE = "http://127.0.0.1:1/msg/page.html";
    /**
     * jumpType 10 with a url is the case whose button is expected to start WebActivity with
     * web_url set to PAGE.
     */
    private static final String MSG = "{\"message\":{\"title\":\"T\",\"content\":\"Hello push\",\"id\":\"m-42\"},"
            + "\"jump\":{\"url\":\"" + PAGE + "\",\"tvId\":\"\",\"albumId\":\"\"},"
            + "\"jumpType\":10,\"buttonText\":\"Open\",\"style\":0,\"imageStyle\":0}";

    private Application mApp;
    /**
     * Counts onMsgComing calls; one push is expected to give exactly 1.
     */
    private int mComing;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        PushMsgUtil.init(mApp);
        // As MsgCenter.init does at start: read the stored messages (this opens SDKPushMsg.db).
        MsgCenter.getInstance().getOrderIMsgList();
        PushMsgWindowHelper.getInstance().init(mApp);
        PushPingBack.getInstance().init();
        PushMsgManager.getInstance().initPushManager(mApp, new IPushMsgListener() {
            @Override
            public void onMsgInfo(IMsgContent msg) {
            }

            @Override
            public void onMsgComing() {
                mComing++;
            }

            @Override
            public void onPlayPage(String tvid, String albumId) {
            }
        });
    }

    @Test
    public void messageIsStoredShownAndItsButtonOpensTheWebPage() throws Exception {
        // The app id comes from PushMsgUtil, and the create time is in seconds.
        Intent push = new Intent(PushMessageReceiver.ACTION_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, (int) PushMsgUtil.sAppId)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, MSG)
                .putExtra(PushMessageReceiver.EXTRA_MSG_ID, 42L)
                .putExtra(PushMessageReceiver.EXTRA_CREATE_TIME, System.currentTimeMillis() / 1000);
        new SdkPushMsgReceiver().onReceive(mApp, push);

        View window = waitForWindow();
        TextView text = window.findViewById(R.id.push_msg_window_text);
        assertEquals("Hello push", text.getText().toString());
        assertEquals(1, mComing);
        // Read straight from the database file, so the check sees what was written.
        assertEquals(1, countStored("m-42"));

        // Robolectric records the started activity instead of launching it, so it is read back
        // with getNextStartedActivity.
        window.findViewById(R.id.push_msg_window_button_click).performClick();
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PAGE, started.getStringExtra("web_url"));

        // setup() runs create, start and resume, so the page load has been requested by the next
        // line.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, started).setup();
        WebActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wb_show);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // a link that fails to load goes back to the page, which is shown again
        shadowOf(webView).pushEntryToHistory(PAGE);
        // Two history entries put the page behind the failing link, so goBack has somewhere to
        // return to.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:1/msg/link.html");
        // The error goes through the activity's own WebViewClient, as if the link had failed to
        // connect.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT,
                "net::ERR_CONNECTION_REFUSED", "http://127.0.0.1:1/msg/link.html");
        // The shadow counts goBack calls: exactly one is expected, and the WebView must stay
        // visible.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // leaving while a page loads stops the loading spinner's endless rotation
        shadowOf(webView).getWebViewClient().onPageStarted(webView, PAGE, null);
        // mLoadingAnimator is private and is read by reflection, so renaming the field breaks this
        // test.
        ObjectAnimator spinner = ReflectionHelpers.getField(activity, "mLoadingAnimator");
        assertTrue(spinner.isStarted());
        // Pause, stop and destroy run in the order the system uses when leaving, and the animator
        // must not be running afterwards.
        controller.pause().stop().destroy();
        assertFalse(spinner.isStarted());
    }

    /**
     * Returns the first window-manager view that holds push_msg_window_text. It polls for up to 60
     * seconds, idling the main looper between tries.
     */
    private View waitForWindow() throws InterruptedException {
        WindowManager wm = (WindowManager) mApp.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWm = Shadow.extract(wm);
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            List<View> views = shadowWm.getViews();
            for (View v : views) {
                if (v.findViewById(R.id.push_msg_window_text) != null) {
                    return v;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("push window not shown");
    }

    private int countStored(String id) {
        // Opened read-only by path, apart from the app's own connection.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mApp.getDatabasePath("SDKPushMsg.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // count(*) always yields exactly one row, so moveToFirst is expected to succeed. The
        // finally block closes the database even if that assertion fails.
        try (Cursor c = db.rawQuery("select count(*) from pushMsg where ID = ?", new String[]{id})) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        } finally {
            db.close();
        }
    }
}
