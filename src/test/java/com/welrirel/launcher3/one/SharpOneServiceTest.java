/*
 * Drives SharpOneService's home DB refresh and its property-update receiver against a local HTTP
 * server set as the JVM proxy, reading results from the home DB the app itself uses. The first
 * test serves a changed copy of the shipped homefxc.db with a broken Md5 header, checks the
 * rejected download leaves the DB unchanged and is asked for again, then lets the header match and
 * expects the replacement and its update broadcast. The second checks that restoring when the temp
 * copy is absent keeps the home DB at the shipped file's length. The third checks UPDATE_PROP_DATA
 * from another package is ignored while the app's own is applied.
 */
package com.welrirel.launcher3.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welrirel.launcher3.LauncherActivityTest;
import com.welrirel.launcher3.LauncherAssets;
import com.welrirel.launcher3.one.core.TaitumDefine;
import com.welrirel.launcher3.one.db.HomeTempDB;
import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.util.SystemPropUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.launcher.LauncherServer;

/**
 * The home DB refresh: on connectivity the service asks homepageupdate, downloads homepage when it
 * is newer than the DB's LAST_MODIFY, checks the Md5 header and replaces homefxc.db.
 */
@RunWith(RobolectricTestRunner.class)
public class SharpOneServiceTest {
    private LauncherServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new LauncherServer();
        // start() returns the listening port, which becomes http.proxyPort so the service's
        // requests reach this server.
        int port = server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        app = RuntimeEnvironment.getApplication();
        LauncherAssets.freshProcess();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** The shipped home DB with the tab names changed, as the server's newer version. */
    private byte[] newerHomeDb() throws Exception {
        // Built in the cache directory so the asset under src/main/assets stays as shipped;
        // REPLACE_EXISTING lets a rerun overwrite an earlier copy.
        File f = new File(app.getCacheDir(), "newer.db");
        Files.copy(new File("src/main/assets/homefxc.db").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Appending a suffix to every PAGE_NAME makes a replaced DB visible through firstTabName.
        db.execSQL("update MAIN_PAGE set PAGE_NAME = PAGE_NAME || ?", new Object[]{"·新"});
        // LAST_MODIFY gets the same value the test passes to setHomeDb, so the downloaded DB
        // carries the version it is offered as.
        db.execSQL("update LAUNCHER_SET set SET_DATA = ? where SET_FIELD = ?", new Object[]{"2000000000000", "LAST_MODIFY"});
        // Closed before the bytes are read so every write is in the file.
        db.close();
        return Files.readAllBytes(f.toPath());
    }

    /** The first tab as the app reads it from its home DB. */
    private String firstTabName() {
        // Ordering by PAGE_SEQ makes the first row the first tab; try-with-resources closes the
        // cursor.
        try (Cursor c = FxcDefine.getInstance(app).getHomeDBHelper().rawQuery("select PAGE_NAME from MAIN_PAGE order by PAGE_SEQ", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void replacesHomeDbOnlyWithNewerDataWhoseMd5Matches() throws Exception {
        // The third argument, 9, is expected back below as the ver query parameter of the homepage
        // request.
        server.setHomeDb(newerHomeDb(), 2000000000000L, 9);
        // With a broken Md5 header the first download has to be rejected.
        server.setBreakMd5(true);
        Robolectric.buildService(SharpOneService.class).create().startCommand(0, 1);
        // The service is created first so its receiver is registered when this connectivity
        // broadcast starts the refresh.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the first download failed: its retry asks again
        LauncherActivityTest.waitFor(() -> server.count("/homepage") >= 2);
        assertEquals("9", server.last("/homepage").query.get("ver"));
        // The first tab still has its shipped name without the suffix, so the rejected download
        // replaced nothing.
        assertEquals("精选", firstTabName());

        // the download is retried; with a matching Md5 the data replaces the home DB
        server.setBreakMd5(false);
        // The DatabaseUpdateUI broadcast marks the end of the replacement, so the tab name is read
        // only after it.
        LauncherActivityTest.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.welrirel.intent.DatabaseUpdateUI".equals(sent.getAction())));
        assertEquals("精选·新", firstTabName());
        boolean updateUi = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            updateUi |= "com.welrirel.intent.DatabaseUpdateUI".equals(sent.getAction());
        }
        assertTrue(updateUi);
    }

    @Test
    public void restoringAMissingTempCopyKeepsTheHomeDb() throws Exception {
        // The home DB starts as an exact copy of the asset so its length can be compared after the
        // restore.
        File home = app.getDatabasePath("homefxc.db");
        home.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/homefxc.db").toPath(), home.toPath(), StandardCopyOption.REPLACE_EXISTING);
        HomeTempDB temp = TaitumDefine.getInstance(app).getHomeDBHelper();
        // The helper is closed before its file is deleted, so restoreTempDB runs with no temp copy
        // present.
        temp.close();
        app.getDatabasePath("temp_homefxc.db").delete();
        temp.restoreTempDB(app);
        // A length equal to the asset's means the home DB was neither truncated nor overwritten.
        assertEquals(new File("src/main/assets/homefxc.db").length(), home.length());
    }

    @Test
    public void onlyTheAppsOwnSendersUpdateAProperty() throws Exception {
        // The service must be running so its UPDATE_PROP_DATA receiver is registered.
        Robolectric.buildService(SharpOneService.class).create().startCommand(0, 1);
        Intent update = new Intent("UPDATE_PROP_DATA");
        update.putExtra("propKey", "runtime.fxc.kid.time.check");
        update.putExtra("propValue", "done");

        // another installed app, which does not hold the app's broadcast permission
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // Installing the package lets createPackageContext return a context for it, so the
        // broadcast below is sent from that package.
        shadowOf(app.getPackageManager()).installPackage(other);
        app.createPackageContext(other.packageName, 0).sendBroadcast(update);
        // Broadcasts are delivered on the main looper, so it is idled before the property is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The empty default shows the property was never set by the other app's broadcast.
        assertEquals("", SystemPropUtil.getprop("runtime.fxc.kid.time.check", ""));

        // the app itself (as GuideStep sends it)
        app.sendBroadcast(update);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done", SystemPropUtil.getprop("runtime.fxc.kid.time.check", ""));
    }
}
