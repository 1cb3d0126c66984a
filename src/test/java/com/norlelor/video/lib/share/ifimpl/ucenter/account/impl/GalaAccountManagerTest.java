/*
 * Tests account handling against local HTTP servers reached through the JVM's http proxy
 * properties. The first test writes the sync file that the account manager reads its login cookie
 * from. It then fetches user info from TVApiServer and checks that the cookie was sent, that the
 * user fields come from the reply, and that logging out clears them. The second test holds the
 * passport's answer to a scheduled renewal until the schedule is stopped. It then waits on
 * SharedHandlerThread to check that neither callback fires.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;

import com.norlelor.tvapi.standin.TVApiServer;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.ApiResultData;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The account signed in earlier (the account sync file's cookie) is the library's user: its values
 * come from the passport's user info, unpaid; logging out forgets them.
 */
@RunWith(RobolectricTestRunner.class)
public class GalaAccountManagerTest {
    /**
     * Its start method returns the port used as the proxy port; tearDown stops it and clears the
     * proxy properties for both tests.
     */
    private final TVApiServer server = new TVApiServer();

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void keptCookieGetsTheUsersInfoUntilLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        // External storage must read as mounted for the file under its directory to be written
        // here and read by the account manager.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = new File(Environment.getExternalStorageDirectory(), "gala/user/user.info");
        saved.getParentFile().mkdirs();
        // Logged in but not VIP; the cookie is the only identity, so the user id stays empty until
        // user info is fetched.
        Files.write(saved.toPath(), "{\"cookie\":\"cookie-qr-7\",\"isLogin\":1,\"isVip\":0,\"time\":1}".getBytes(StandardCharsets.UTF_8));

        IGalaAccountManager account = GetInterfaceTools.getIGalaAccountManager();
        assertTrue(account.isLogin(app));
        assertEquals("cookie-qr-7", account.getAuthCookie());
        assertEquals("", account.getUID());

        account.updateUserInfo();
        // The saved cookie is sent as the authcookie query parameter of the user-info request.
        assertEquals("cookie-qr-7", server.lastRequest("/apis/user/info.action").query.get("authcookie"));
        assertEquals("1001", account.getUID());
        assertEquals("Stand-in User", account.getUserName());
        assertEquals("13800001001", account.getUserPhone());
        assertFalse(account.isVip());

        account.logOut(app);
        assertFalse(account.isLogin(app));
        assertEquals("", account.getUID());
        assertEquals("", account.getUserName());
    }

    @Test
    public void stoppedRenewalScheduleIgnoresTheRenewalStillInFlight() throws Exception {
        // the passport answers the renewal only once the schedule has been stopped
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        HttpServer passport = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        passport.createContext("/", exchange -> {
            asked.countDown();
            try {
                // The timeout limits the wait, so the handler replies after 30 seconds even if it
                // is never released.
                answer.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            byte[] body = "{\"code\":\"A00000\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        passport.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(passport.getAddress().getPort()));
        final List<String> results = new CopyOnWriteArrayList<String>();
        try {
            // Each callback records only which outcome arrived; an empty list means neither ran.
            AccountUpdateService.getInstance().startSchedule(0, new IApiCallback<ApiResultData>() {
                public void onSuccess(ApiResultData result) { results.add("renewed"); }
                public void onException(ApiException e) { results.add("failed"); }
            });
            assertTrue(asked.await(30, TimeUnit.SECONDS));
            // Stopping before releasing the answer is what puts the renewal's reply after the
            // stop.
            AccountUpdateService.getInstance().stopSchedule();
            answer.countDown();

            // a task queued behind whatever the renewal's end queued on the service's thread
            final CountDownLatch drained = new CountDownLatch(1);
            final Handler thread = SharedHandlerThread.getInstance().getHandler();
            // The inner post is queued only when the outer task runs, so it lands behind tasks
            // queued on the handler before that moment.
            thread.post(() -> thread.post(drained::countDown));
            assertTrue(drained.await(30, TimeUnit.SECONDS));
            assertEquals("[]", results.toString());
        } finally {
            // The passport server is stopped even when an assertion fails; the proxy properties
            // are cleared in tearDown.
            passport.stop(0);
        }
    }
}
