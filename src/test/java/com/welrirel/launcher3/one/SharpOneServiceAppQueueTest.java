/*
 * Runs SharpOneService against a local HTTP server reached through the JVM proxy properties, with
 * two seeded LIST_APP rows, then queues each app the way the store's download button does. setUp
 * must build the server chain, install the home DB and write both rows before any app is queued. A
 * receiver collects each percent, MD5-pass and installing broadcast into a list that heard() and
 * the test scan. The chess row's MD5 comes from the very bytes the server serves, while the go row
 * lists a digest the served file does not have, so only one download may end in an installer
 * session.
 */
package com.welrirel.launcher3.one;

import static com.welrirel.launcher3.LauncherActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lzy.okserver.OkDownload;
import com.welrirel.launcher3.LauncherAssets;
import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.util.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.launcher.LauncherServer;
import standin.fxc.FxcServer;

/**
 * The app store's download and install queue: a queued app is downloaded with progress broadcasts,
 * its file checked against LIST_APP's MD5, and only a matching file goes to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SharpOneServiceAppQueueTest {
    /**
     * With the proxy properties set in setUp, requests for these URLs reach the local server under
     * the paths /chess.apk and /go.apk, the names setApk and count use.
     */
    private static final String CHESS = "http://vod-api-a.example/apk/chess.apk";
    private static final String GO = "http://vod-api-a.example/apk/go.apk";
    private LauncherServer server;
    private FxcServer next;
    private Application app;
    /**
     * Filled by the receiver and scanned by the test while broadcasts may still arrive; a
     * copy-on-write list lets those for-each loops run without a ConcurrentModificationException.
     */
    private final List<Intent> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LauncherServer();
        // other hosts (analytics) go on to the fxc services' stand-in, as in the start runner's chain
        next = new FxcServer();
        // The fxc server is started first because its port is what setNext hands on to the
        // launcher server.
        server.setNext(next.start());
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start() returns the listening port, which becomes the proxy port for the app's plain
        // HTTP requests.
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        app = RuntimeEnvironment.getApplication();
        LauncherAssets.freshProcess();
        LauncherAssets.install(app, "homefxc.db");
        // The same bytes are served as chess.apk and written to a temporary file, so
        // getFileMD5String yields the digest the downloaded file will have.
        byte[] chess = "chess apk bytes".getBytes(StandardCharsets.UTF_8);
        server.setApk("chess.apk", chess);
        File f = new File(app.getCacheDir(), "expected");
        Files.write(f.toPath(), chess);
        // Seven placeholders in column order: PID, package name, title, URL, MD5, version name,
        // version code.
        String sql = "insert into LIST_APP (PID, PACKAGE_NAME, TITLE, FILE_URL, MD5, VERSION_NAME, VERSION_CODE) values (?,?,?,?,?,?,?)";
        FxcDefine.getInstance(app).getHomeDBHelper().getReadWritableDatabase().execSQL(sql,
                new Object[]{"chess", "org.example.chess", "象棋", CHESS, MD5Util.getFileMD5String(f), "2.0", 20});
        // the server's go.apk is not the file whose MD5 the store lists
        FxcDefine.getInstance(app).getHomeDBHelper().getReadWritableDatabase().execSQL(sql,
                new Object[]{"go", "org.example.go", "围棋", GO, "0123456789abcdef0123456789abcdef", "1.0", 10});
        // The file was only needed to compute the digest.
        f.delete();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        // Only these three actions are collected; the PID extra tells the two apps apart.
        IntentFilter filter = new IntentFilter("com.zentaria.msg.APP_STORE_PERCENT_CHANGED");
        filter.addAction("com.zentaria.msg.APP_CHECK_MD5_PASS");
        filter.addAction("com.zentaria.msg.APP_INSTALLING");
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, filter);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        next.stop();
    }

    /**
     * True when any collected broadcast has this action and a PID extra equal to pid; order and
     * count do not matter.
     */
    private boolean heard(String action, String pid) {
        for (Intent i : heard) {
            if (action.equals(i.getAction()) && pid.equals(i.getStringExtra("PID"))) return true;
        }
        return false;
    }

    @Test
    public void installsOnlyADownloadWhoseMd5Matches() throws Exception {
        // No flags and start id 1; the service must be running before anything is queued.
        Robolectric.buildService(SharpOneService.class).create().startCommand(0, 1);

        // as AppInfoActivity's download button queues it
        DataModule.AppInstallQueu(app, "chess", CHESS, "", "org.example.chess", "AppStore", "象棋", "2.0");
        // The broadcasts are read right after this wait, so the test relies on the progress and
        // MD5 broadcasts for chess arriving before its installer session opens.
        waitFor(() -> app.getPackageManager().getPackageInstaller().getAllSessions().size() > 0);
        boolean done = false;
        for (Intent i : heard) {
            // Only PROCESS_PROGRESS of exactly 100 counts; the default -1 means a broadcast
            // without the extra never matches.
            done |= "com.zentaria.msg.APP_STORE_PERCENT_CHANGED".equals(i.getAction()) && "chess".equals(i.getStringExtra("PID"))
                    && i.getLongExtra("PROCESS_PROGRESS", -1) == 100;
        }
        assertTrue(done);
        assertTrue(heard("com.zentaria.msg.APP_CHECK_MD5_PASS", "chess"));
        assertTrue(heard("com.zentaria.msg.APP_INSTALLING", "chess"));
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());

        // a file that does not match is fetched again three times, then dropped, never installed
        DataModule.AppInstallQueu(app, "go", GO, "", "org.example.go", "AppStore", "围棋", "1.0");
        // The second condition keeps the wait from ending before the GO task has even been
        // created.
        waitFor(() -> !OkDownload.getInstance().hasTask(GO) && server.count("/go.apk") > 0);
        // Four requests: the first download plus the three repeats after each MD5 mismatch.
        assertEquals(4, server.count("/go.apk"));
        assertFalse(heard("com.zentaria.msg.APP_CHECK_MD5_PASS", "go"));
        assertFalse(heard("com.zentaria.msg.APP_INSTALLING", "go"));
        assertFalse(new File(app.getCacheDir(), "go.apk").exists());
        // Still the single chess session, so go never reached the installer.
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
    }
}
