/*
 * Exercises LogcatHelper's log upload under Robolectric. Each test starts the helper, appends
 * lines to the file its log runner names, then calls upLoadLog and waits on a CountDownLatch that
 * either listener method releases. HTTP goes through the http.proxyHost and http.proxyPort
 * properties, normally to FxcServer, and in one test to a local HttpServer that answers with an
 * error code. The tests check that a successful upload carries the lines and removes the file,
 * that a refused one keeps the file, and that a one-line file leaves the runner without its file
 * lock.
 */
package com.welrirel.fxc.analytics.logcat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.zentaria.lib.unit.ComponentContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.fxc.FxcServer;

/** The collected log file goes to the log server and is removed once the server took it. */
@RunWith(RobolectricTestRunner.class)
public class LogcatHelperTest {
    private FxcServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        context = RuntimeEnvironment.getApplication();
        ComponentContext.setContext(context);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void logFileIsUploadedAndRemoved() throws Exception {
        LogcatHelper.init(context);
        LogcatHelper helper = LogcatHelper.getInstance(context);
        helper.start();
        // The file is taken from the runner after start, so the test writes into the same file the
        // helper collects into.
        File log = new File(helper.getLogRunner().getLogFileName());
        FileWriter w = new FileWriter(log, true);
        // 100 lines in a logcat-like format; the last test uses a single line as the case too
        // small to send.
        for (int i = 0; i < 100; i++) w.write("12-16 05:00:00.000  100  100 D Tag: collected line " + i + "\n");
        w.close();

        // A count of 1 is enough because exactly one of the two listener methods is expected to
        // run; ok records which one it was.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean ok = new AtomicBoolean();
        helper.upLoadLog(new LogcatHelper.UpLoadLogLintenear() {
            @Override
            public void uploadSucess() {
                ok.set(true);
                latch.countDown();
            }

            @Override
            public void upLoadFail() {
                latch.countDown();
            }
        });
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        assertTrue(ok.get());
        FxcServer.Request upload = server.find("/quartz/uploadErrorLog.json");
        assertNotNull(upload);
        // The last line written shows the whole file reached the server.
        assertTrue(upload.body.contains("collected line 99"));
        // the file is removed just after the listener hears of the success
        for (long end = System.currentTimeMillis() + 60000; log.exists() && System.currentTimeMillis() < end; ) Thread.sleep(50);
        assertFalse(log.exists());
    }

    @Test
    public void aRefusedUploadKeepsTheLogFile() throws Exception {
        // the log server refuses the upload with an error code
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", ex -> {
            byte[] b = "{\"code\":500,\"msg\":\"rejected\"}".getBytes(StandardCharsets.UTF_8);
            // The HTTP status is 200 while the JSON body says 500, so the refusal has to be read
            // from the body.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        refusing.start();
        System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
        try {
            LogcatHelper.init(context);
            LogcatHelper helper = LogcatHelper.getInstance(context);
            helper.start();
            File log = new File(helper.getLogRunner().getLogFileName());
            FileWriter w = new FileWriter(log, true);
            for (int i = 0; i < 100; i++) w.write("12-16 05:00:00.000  100  100 D Tag: collected line " + i + "\n");
            w.close();

            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicBoolean failed = new AtomicBoolean();
            helper.upLoadLog(new LogcatHelper.UpLoadLogLintenear() {
                @Override
                public void uploadSucess() {
                    latch.countDown();
                }

                @Override
                public void upLoadFail() {
                    failed.set(true);
                    latch.countDown();
                }
            });
            assertTrue(latch.await(60, TimeUnit.SECONDS));
            assertTrue(failed.get());
            // The file must survive a refused upload.
            assertTrue(log.exists());
        } finally {
            // Stopped in finally, so a failed assertion still frees the port; tearDown separately
            // stops FxcServer.
            refusing.stop(0);
        }
    }

    @Test
    public void aLogTooSmallToSendLeavesTheFileOpenForNewLines() throws Exception {
        LogcatHelper.init(context);
        LogcatHelper helper = LogcatHelper.getInstance(context);
        helper.start();
        File log = new File(helper.getLogRunner().getLogFileName());
        FileWriter w = new FileWriter(log, true);
        w.write("12-16 05:00:00.000  100  100 D Tag: one line\n");
        w.close();

        // No listener is given; the check is only that the runner does not hold its file lock
        // afterwards, so new lines can still be written.
        helper.upLoadLog(null);
        assertFalse(helper.getLogRunner().isLogFileLock());
    }
}
