/*
 * Drives a push message through SdkPushMsgReceiver and checks that the popup's play button hands
 * the message's tvId and albumId to the listener given to PushMsgManager, starts no activity and
 * closes the popup. setUp readies the push utilities, message store, window helper, pingback and
 * manager. The listener records each play-page call as "tvid/albumId". The popup is found by
 * polling the window manager for a view that holds push_msg_window_text, idling the main looper
 * between polls so posted UI work runs.
 */
package com.norlelor.video.player.pushmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** A play-page message's button hands its video to the app; the popup then closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkConfigShadow.class, instrumentedPackages = "com.norlelor.data")
public class PushMsgPlayPageTest {
    /**
     * The message carries a video (tvId 1001, albumId 2002) and an empty url. Its button is
     * expected to hand over that video instead of starting an activity.
     */
    private static final String MSG = "{\"message\":{\"title\":\"T\",\"content\":\"New episode\",\"id\":\"m-77\"},"
            + "\"jump\":{\"url\":\"\",\"tvId\":\"1001\",\"albumId\":\"2002\"},"
            + "\"jumpType\":999,\"buttonText\":\"Play\",\"style\":0,\"imageStyle\":0}";

    private Application mApp;
    /**
     * Holds one entry per onPlayPage call, and exactly one is expected.
     */
    private final List<String> mPlayPages = new ArrayList<>();

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        PushMsgUtil.init(mApp);
        // Reads the stored messages once, which opens the message database before the receiver
        // uses it.
        MsgCenter.getInstance().getOrderIMsgList();
        PushMsgWindowHelper.getInstance().init(mApp);
        PushPingBack.getInstance().init();
        PushMsgManager.getInstance().initPushManager(mApp, new IPushMsgListener() {
            @Override
            public void onMsgInfo(IMsgContent msg) {
            }

            @Override
            public void onMsgComing() {
            }

            @Override
            public void onPlayPage(String tvid, String albumId) {
                mPlayPages.add(tvid + "/" + albumId);
            }
        });
    }

    @Test
    public void playButtonHandsTheMessagesVideoToTheApp() throws Exception {
        // The app id comes from PushMsgUtil so the receiver sees its own id. The create time is in
        // seconds, hence the division by 1000.
        Intent push = new Intent(PushMessageReceiver.ACTION_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, (int) PushMsgUtil.sAppId)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, MSG)
                .putExtra(PushMessageReceiver.EXTRA_MSG_ID, 77L)
                .putExtra(PushMessageReceiver.EXTRA_CREATE_TIME, System.currentTimeMillis() / 1000);
        // onReceive is called directly, so no receiver has to be registered or a broadcast
        // delivered.
        new SdkPushMsgReceiver().onReceive(mApp, push);

        View window = waitForWindow();
        View play = window.findViewById(R.id.push_msg_window_button_click);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        // Lets work posted by the click, such as removing the window, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, mPlayPages.size());
        assertEquals("1001/2002", mPlayPages.get(0));
        // A play-page message must start no activity, unlike a web message.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertTrue(windows().isEmpty());
    }

    /**
     * Keeps only window-manager views that hold push_msg_window_text, so unrelated windows are not
     * counted.
     */
    private List<View> windows() {
        WindowManager wm = (WindowManager) mApp.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWm = Shadow.extract(wm);
        List<View> found = new ArrayList<>();
        for (View v : shadowWm.getViews()) {
            if (v.findViewById(R.id.push_msg_window_text) != null) {
                found.add(v);
            }
        }
        return found;
    }

    private View waitForWindow() throws InterruptedException {
        // Polls for up to 60 seconds. Each round idles the main looper so posted work runs, then
        // sleeps 50 ms so other threads can progress.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            List<View> views = windows();
            if (!views.isEmpty()) {
                return views.get(0);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("push window not shown");
    }
}
