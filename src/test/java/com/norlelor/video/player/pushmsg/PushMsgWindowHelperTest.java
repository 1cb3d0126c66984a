/*
 * Checks PushMsgWindowHelper on its own with messages built in memory. A second shown message
 * replaces the first in a single window, cancel closes that window, and nothing shows while push
 * messages are disabled. Every count goes through pushWindows, which first idles the main looper
 * and then counts window-manager views holding push_msg_window_text. The helper is a singleton, so
 * state that one test changes carries into the next.
 */
package com.norlelor.video.player.pushmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norlelor.video.player.pushmsg.data.IMsgContent;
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

/**
 * The push message window on its own. Kept apart from SdkPushMsgReceiverTest, whose message
 * store keeps the context of the first test that runs in its JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkConfigShadow.class, instrumentedPackages = "com.norlelor.data")
public class PushMsgWindowHelperTest {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        PushMsgUtil.init(mApp);
        PushMsgWindowHelper.getInstance().init(mApp);
    }

    /**
     * Sets only id and content; every other field keeps its default.
     */
    private static IMsgContent textMessage(String id, String content) {
        IMsgContent msg = new IMsgContent();
        msg.id = id;
        msg.content = content;
        return msg;
    }

    private List<View> pushWindows() {
        // Idled first so window adds and removes posted to the main thread are done before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl shadowWm = Shadow.extract(mApp.getSystemService(Context.WINDOW_SERVICE));
        List<View> windows = new ArrayList<>();
        for (View v : shadowWm.getViews()) {
            if (v.findViewById(R.id.push_msg_window_text) != null) {
                windows.add(v);
            }
        }
        return windows;
    }

    @Test
    public void aSecondMessageReplacesTheWindowStillShowingTheFirst() {
        PushMsgWindowHelper helper = PushMsgWindowHelper.getInstance();
        helper.setData(textMessage("w-1", "First"));
        helper.showWindow();
        // The first window must be up, so the next show really replaces an open window.
        assertEquals(1, pushWindows().size());
        helper.setData(textMessage("w-2", "Second"));
        helper.showWindow();

        List<View> windows = pushWindows();
        // One window, not two, and it shows the second message's text.
        assertEquals(1, windows.size());
        TextView text = windows.get(0).findViewById(R.id.push_msg_window_text);
        assertEquals("Second", text.getText().toString());
        // Cancel removes the window entirely, so the count drops to zero.
        windows.get(0).findViewById(R.id.push_msg_window_button_cancel).performClick();
        assertEquals(0, pushWindows().size());
    }

    @Test
    public void noWindowWhilePushMessagesAreDisabled() {
        PushMsgWindowHelper helper = PushMsgWindowHelper.getInstance();
        helper.enablePushMsg(false);
        try {
            helper.setData(textMessage("w-3", "Hidden"));
            helper.showWindow();
            assertEquals(0, pushWindows().size());
        } finally {
            // Re-enabled in finally, because the singleton would otherwise keep later tests in
            // this JVM from showing windows.
            helper.enablePushMsg(true);
        }
    }
}
