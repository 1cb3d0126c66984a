/*
 * Checks that SharedAppDownloadManager downloads a URL once however many listeners or start calls
 * it gets, gives every listener the same file on the main thread, and then launches EmptyActivity
 * with the package and the path. A throwaway HTTP server on the loopback interface counts
 * connections, so the single download can be proved. A second test checks that
 * SharedHandlerActionManager drops a delayed action that is removed by its key and runnable before
 * it is due.
 */
package com.norlelor.video.lib.share.appdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedAppDownloadManagerTest {
    private ServerSocket server;
    /**
     * Incremented once per accepted connection, so it counts the HTTP downloads.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Served as the response body; only its 4096-byte length is compared with the saved file.
     */
    private final byte[] apk = new byte[4096];

    @Before
    public void setUp() throws Exception {
        // Gives the runtime environment the Robolectric application before the download manager is
        // used.
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        // Port 0 picks a free port and the backlog is 10; binding to loopback keeps the server
        // local to the test.
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    requests.incrementAndGet();
                    InputStream in = s.getInputStream();
                    byte[] buf = new byte[2048];
                    // The request is read once and ignored, so every connection gets the same
                    // reply.
                    in.read(buf);
                    OutputStream out = s.getOutputStream();
                    // The HTTP/1.0 reply with a Content-Length tells the client the body size, and
                    // the connection closes after the body.
                    out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + apk.length + "\r\n\r\n").getBytes("UTF-8"));
                    out.write(apk);
                    out.flush();
                } catch (Exception e) {
                    // server closed
                }
            }
        });
        // A daemon thread, so the loop blocked in accept() cannot keep the JVM alive after the
        // tests.
        t.setDaemon(true);
        t.start();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the socket makes the blocked accept() throw, and the loop then exits on
        // isClosed().
        server.close();
    }

    @Test
    public void oneDownloadPerUrlServesEveryListenerThenInstalls() throws Exception {
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/child.apk";
        PromotionAppInfo info = new PromotionAppInfo();
        info.setAppDownloadUrl(url);
        info.setAppPckName("com.example.child");

        // Two counts: one for the listener added through addDownloadListener and one for the
        // listener passed to startDownload.
        final CountDownLatch done = new CountDownLatch(2);
        final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
        SimpleAppDownloaderListener listener = new SimpleAppDownloaderListener() {
            @Override
            public void onSuccess(File file, String filepath) {
                paths.add(filepath);
                done.countDown();
            }
        };
        SharedAppDownloadManager manager = SharedAppDownloadManager.getInstance();
        manager.addDownloadListener(url, listener);
        SimpleAppDownloaderListener second = new SimpleAppDownloaderListener() {
            @Override
            public void onSuccess(File file, String filepath) {
                paths.add(filepath);
                done.countDown();
            }
        };
        // The first start for this URL is expected to return true.
        assertTrue(manager.startDownload(info, second));
        // a second start for the same url while it downloads does not start another download
        manager.startDownload(info);

        // results are told on the main thread
        long end = System.currentTimeMillis() + 60000;
        // Idles the main looper between short sleeps so posted results get delivered; the
        // 60-second limit keeps a stuck download from hanging the test.
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, done.getCount());
        // A single request proves that the extra listener and the second start shared the first
        // download.
        assertEquals(1, requests.get());
        assertEquals(paths.get(0), paths.get(1));
        assertEquals(apk.length, new File(paths.get(0)).length());

        // the downloaded APK is handed to the installer page
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // Reads the next intent started on the application, which is where the install step's
        // EmptyActivity launch shows up.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(EmptyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.child", started.getStringExtra(ShareAppConstants.EXTRA_ARGS_INTENT_PACKAGE));
        assertEquals(paths.get(0), started.getStringExtra(ShareAppConstants.EXTRA_ARGS_INTENT_DATA));
    }

    @Test
    public void delayedActionRemovedAfterPostingDoesNotRun() {
        final List<String> ran = new ArrayList<String>();
        Object key = new Object();
        Runnable install = () -> ran.add("install");
        // Scheduled 1000 ms ahead under a fresh key and removed with the same key and runnable
        // before it is due; idling for two seconds passes the due time, so any run would show up
        // in the list.
        SharedHandlerActionManager.getInstance().postDelayed(key, install, 1000);
        SharedHandlerActionManager.getInstance().removeCallbacks(key, install);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, ran.size());
    }
}
