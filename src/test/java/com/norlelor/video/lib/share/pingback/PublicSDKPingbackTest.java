/*
 * Tests the BI requests of the public SDK pingback and the fields of the search error pingback.
 * The first two tests point the JVM proxy properties at a local recording server, or at a socket
 * that never answers, and poll the recorded requests for the open-data path. tearDown clears the
 * proxy and stops the server if one was started. The third test reads the newest entry of
 * PingBack's posted list.
 */
package com.norlelor.video.lib.share.pingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.pingback.PingBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.fxc.FxcServer;

@RunWith(RobolectricTestRunner.class)
public class PublicSDKPingbackTest {
    /**
     * Set only by tests that start one; tearDown stops it when present.
     */
    private FxcServer server;

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) server.stop();
    }

    /**
     * Rebuilds the list from the server's log every 50 ms until it holds at least count matches or
     * a minute passes, then returns what it has, which may be fewer.
     */
    private List<Uri> biRequests(int count) throws InterruptedException {
        List<Uri> found = new ArrayList<Uri>();
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            found.clear();
            for (FxcServer.Request r : server.requests) {
                if (r.path.equals("/v5/bi/opendata")) {
                    // Host, path and query are joined into a URI so that parameters can be read
                    // with getQueryParameter.
                    found.add(Uri.parse("http://" + r.host + r.path + "?" + r.query));
                }
            }
            if (found.size() >= count) {
                break;
            }
            Thread.sleep(50);
        }
        return found;
    }

    @Test
    public void biEventsGoToTheOpenDataCollectorWithTheCommonFields() throws Exception {
        server = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start() returns the listening port, used here as the proxy port.
        System.setProperty("http.proxyPort", String.valueOf(server.start()));

        PublicSDKPingback pingback = PublicSDKPingback.getInstance();
        pingback.init(RuntimeEnvironment.getApplication());
        // Four calls are made, but only three open-data requests are awaited and checked: types 1,
        // 5 and 2 in that order.
        pingback.onAppLaunch();
        pingback.onPageIn("DetailActivity");
        pingback.onPageOut("DetailActivity");
        pingback.onAppExist();

        List<Uri> sent = biRequests(3);
        assertEquals(3, sent.size());
        Uri launch = sent.get(0);
        assertEquals("msg.ptqy.gitv.tv", launch.getHost());
        assertEquals("1", launch.getQueryParameter("type"));
        assertEquals("3_31_312", launch.getQueryParameter("p1"));
        // Session id and device id are checked only by their prefixes.
        assertTrue(launch.getQueryParameter("sid").startsWith("u_"));
        assertTrue(launch.getQueryParameter("device_id").startsWith("tv_"));
        assertEquals("5", sent.get(1).getQueryParameter("type"));
        assertEquals("DetailActivity", sent.get(1).getQueryParameter("act_name"));
        assertEquals("2", sent.get(2).getQueryParameter("type"));
        assertNotNull(sent.get(2).getQueryParameter("duration"));
    }

    @Test
    public void aCollectorThatNeverAnswersDoesNotHoldBackLaterPingbacks() throws Exception {
        // Accepts connections but never replies; the 30-second accept timeout keeps accept from
        // blocking forever.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        silent.setSoTimeout(30000);
        Socket stalled = null;
        try {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            PublicSDKPingback pingback = PublicSDKPingback.getInstance();
            pingback.init(RuntimeEnvironment.getApplication());
            pingback.onAppLaunch();
            // The first launch's connection is accepted and never answered, which leaves that
            // request hanging.
            stalled = silent.accept();

            server = new FxcServer();
            // The proxy moves to the recording server; the second launch must reach it while the
            // first is still stalled.
            System.setProperty("http.proxyPort", String.valueOf(server.start()));
            pingback.onAppLaunch();
            assertEquals(1, biRequests(1).size());
        } finally {
            // Closing the accepted socket and the listener lets the hanging request end.
            if (stalled != null) stalled.close();
            silent.close();
        }
    }

    @Test
    public void searchErrorPingbackCarriesTheApiErrorCodeAndUrl() {
        // The API code E000012 and the URL must reappear as pfec and errurl, with ec set to
        // 315008.
        SearchPingbackUtils.error(new ApiException("timeout", "E000012", "504", "http://search.example/q"), "search");
        List<Map<String, String>> posted = PingBack.getInstance().getPostedPingbacks();
        Map<String, String> last = posted.get(posted.size() - 1);
        assertEquals("315008", last.get("ec"));
        assertEquals("E000012", last.get("pfec"));
        assertEquals("http://search.example/q", last.get("errurl"));
    }
}
