/*
 * Starts push through PushMsgControlImpl.initPushMsg against local servers, then checks the
 * connect packet and that a message pushed back shows in a popup. ImRestServer acts as HTTP proxy
 * for push-api.example. PushConnectorServer's port reaches the Connector through
 * Connector.PORT_PROPERTY, and the device id comes from the system setting itv.passport.deviceid.
 * The test waits until server.pushOf(2) holds a packet whose connect part carries app id 1024 and
 * that device id. It then pushes message 4201 and polls the window manager for the popup. tearDown
 * undoes all of this so later tests start fresh.
 */
package com.norlelor.video.player.pushmsg.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.impushservice.proto.nano.PushPacket;
import com.norlelor.video.player.pushmsg.R;
import com.norlelor.video.player.pushmsg.SdkConfigShadow;
import com.norlelor.video.player.pushmsg.control.IPushMsgListener;
import com.norlelor.video.player.pushmsg.control.PushMsgControlImpl;
import com.norlelor.video.player.pushmsg.data.IMsgContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.push.ImRestServer;
import standin.push.PushConnectorServer;

/**
 * initPushMsg starts push through PushClient to the connector named in the push host map
 * ("kepler_hosts", loopback in every test: TestLauncherApplication), here the stand-in; a message
 * it pushes reaches SdkPushMsgReceiver and shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkConfigShadow.class, instrumentedPackages = "com.norlelor.data")
public class MsgCenterPushStartTest {
    private PushConnectorServer server;
    private ImRestServer rest;

    @After
    public void tearDown() {
        // Each is checked for null, since the test may fail before creating it.
        if (server != null) server.close();
        if (rest != null) {
            // The proxy setting is process-wide, so it is restored before the server closes.
            rest.restoreProxy();
            rest.close();
        }
        // Connector.INSTANCE is process-wide; shutting it down keeps its connection from reaching
        // into later tests.
        Connector.INSTANCE.shutdown();
        System.clearProperty(Connector.PORT_PROPERTY);
    }

    @Test
    public void initPushMsgConnectsToTheHostMapConnectorAndShowsPushedMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        rest = new ImRestServer("push-api.example");
        rest.useAsProxy();
        // Created with 0, and its actual port is read back with getPort and handed to the
        // Connector through the system property.
        server = new PushConnectorServer(0);
        System.setProperty(Connector.PORT_PROPERTY, String.valueOf(server.getPort()));
        // The connect packet is expected to carry this device id.
        Settings.System.putString(app.getContentResolver(), "itv.passport.deviceid", "tv-device-1");
        final AtomicInteger coming = new AtomicInteger();
        // The push work runs on ThreadPushMsg threads, whose stack is asked to be 8 KB: too small
        // for the host's first database open, so the store is opened once here first.
        MsgCenter.getInstance().getOrderIMsgList();

        PushMsgControlImpl.getPushControl().initPushMsg(app, new IPushMsgListener() {
            @Override
            public void onMsgInfo(IMsgContent msg) {
            }

            @Override
            public void onMsgComing() {
                coming.incrementAndGet();
            }

            @Override
            public void onPlayPage(String tvid, String albumId) {
            }
        });

        // Fails after the timeout if no connect packet arrives, instead of hanging.
        assertTrue(await(() -> !server.pushOf(2).isEmpty()));
        PushPacket.PushConnect connect = server.pushOf(2).get(0).getPushConnect();
        assertEquals(1024, connect.appid);
        assertEquals("tv-device-1", connect.deviceid);

        // Pushed to app id 1024, the id the connect packet carried, with message id 4201.
        server.pushMessage(1024, 4201L, "{\"message\":{\"title\":\"T\",\"content\":\"Hello push\",\"id\":\"m-4201\"},"
                + "\"jumpType\":10,\"buttonText\":\"Open\",\"style\":0,\"imageStyle\":0}", 1);
        final WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        final ShadowWindowManagerImpl shadowWm = Shadow.extract(wm);
        assertTrue(await(() -> shown(shadowWm.getViews()) != null));
        TextView text = shown(shadowWm.getViews()).findViewById(R.id.push_msg_window_text);
        assertEquals("Hello push", text.getText().toString());
        // One pushed message gives exactly one onMsgComing call.
        assertEquals(1, coming.get());
    }

    /**
     * Returns the first view that holds push_msg_window_text, or null when no popup is shown.
     */
    private static View shown(List<View> views) {
        for (View v : views) {
            if (v.findViewById(R.id.push_msg_window_text) != null) return v;
        }
        return null;
    }

    /**
     * Polls cond for up to 60 seconds, idling the main looper each round so posted work runs. It
     * returns false on timeout, so the caller's assertTrue fails instead of hanging.
     */
    private static boolean await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
        return true;
    }
}
