/*
 * Checks under Robolectric that an analytics event is stored when it cannot be sent, because the
 * device is offline or because the upload body cannot be built, and that it goes out on a later
 * upload. HTTP reaches FxcServer through the http.proxyHost and http.proxyPort properties set in
 * setUp and cleared in tearDown. Each test polls Analytics.postAnalyticData until it returns true,
 * then finds the request on the server by path.
 */
package com.welrirel.fxc.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welrirel.fxc.analytics.log.PreferenceUtil;
import com.zentaria.lib.unit.ComponentContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.fxc.FxcServer;

/** An event made offline is kept in analytics.db and goes to the analytics server on the next upload. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private FxcServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // server.start returns the port it listens on, which becomes the proxy port.
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        context = RuntimeEnvironment.getApplication();
        // Set before any Analytics call in the tests.
        ComponentContext.setContext(context);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void offlineEventIsKeptAndSentLater() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection, which is the
        // offline case.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Analytics.handleEvent(context, "vod_detail");
        // nothing goes out while offline
        Thread.sleep(300);
        // The 300 ms pause gives any send a chance to happen, so an empty list means nothing was
        // sent.
        assertTrue(server.requests.isEmpty());

        boolean sent = false;
        long end = System.currentTimeMillis() + 60000;
        // Retried every 50 ms for up to 60 s, since the stored event may not be readable by the
        // upload at once.
        while (!sent && System.currentTimeMillis() < end) {
            sent = Analytics.postAnalyticData(context);
            if (!sent) Thread.sleep(50);
        }
        assertTrue(sent);
        FxcServer.Request upload = server.find("/userdata/total.do");
        assertNotNull(upload);
        assertTrue(upload.body.contains("vod_detail"));
        // the row was removed once the server took it
        assertFalse(Analytics.postAnalyticData(context));
    }

    @Test
    public void anEventWhoseUploadCannotBeBuiltIsKeptForTheNextUpload() throws Exception {
        // a stored device header that is no JSON makes the upload fail before anything is sent
        PreferenceUtil.putString("analytic_head_json", "device");
        // Stored together with the malformed header.
        PreferenceUtil.putInt("analytic_version", 4);
        Analytics.handleEvent(context, "vod_detail");
        Thread.sleep(1000);
        assertTrue(server.requests.isEmpty());

        // With the header emptied, the test expects the upload to build, so the kept event goes
        // out.
        PreferenceUtil.putString("analytic_head_json", "");
        boolean sent = false;
        long end = System.currentTimeMillis() + 30000;
        while (!sent && System.currentTimeMillis() < end) {
            sent = Analytics.postAnalyticData(context);
            if (!sent) Thread.sleep(50);
        }
        assertTrue(sent);
        assertTrue(server.find("/userdata/total.do").body.contains("vod_detail"));
    }
}
