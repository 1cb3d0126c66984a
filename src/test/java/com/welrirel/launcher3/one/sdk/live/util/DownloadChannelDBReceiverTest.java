/*
 * Tests DownloadChannelDBReceiver both directly and through a broadcast. The first two tests put a
 * result.gz under dataDir/fxchome and call onReceive with the DownloadChannelSuccess action. They
 * then check whether the Finish or the Error broadcast went out. The third sends
 * ACTION_DOWNLOAD_DB while a LauncherServer listens on port 80, and checks the request that server
 * got and the ch.db that results. sent() reads the broadcasts Robolectric recorded for the
 * application.
 */
package com.welrirel.launcher3.one.sdk.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrirel.launcher3.LauncherActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

import standin.launcher.LauncherServer;

/**
 * The live page's request for the channel list downloads it from the VOD API host (the JVM's hosts file,
 * -Djdk.net.hosts.file=src/test/resources/hosts, names the launcher stand-in on loopback port 80 for it);
 * a downloaded list (gzip of the channel DB) is unpacked into ch.db and announced.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadChannelDBReceiverTest {
    /**
     * Returns true if any broadcast the application sent so far had this action; extras are not
     * compared.
     */
    private static boolean sent(Application app, String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void downloadedListIsUnpackedIntoTheChannelDb() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file the download task leaves behind: a gzip of a channel database.
        File plain = new File(app.getCacheDir(), "channels.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(plain, null);
        db.execSQL("create table channel (id integer, name text)");
        db.execSQL("insert into channel values (?, ?)", new Object[] {1, "CCTV-1"});
        db.close();
        File dir = new File(app.getApplicationInfo().dataDir + "/fxchome/");
        dir.mkdirs();
        try (FileInputStream in = new FileInputStream(plain);
             GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(new File(dir, "result.gz")))) {
            byte[] b = new byte[4096];
            // Copies until read returns -1 at end of file. The try-with-resources closes the
            // GZIPOutputStream, which writes the gzip trailer; without it the archive would be cut
            // short.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }

        // onReceive is called directly, so no registered receiver or real download is involved.
        new DownloadChannelDBReceiver().onReceive(app, new Intent("com.welrirel.fxc.intent.action.DownloadChannelSuccess"));

        // The unpacked list must land as ch.db, and Finish must announce it.
        assertTrue(app.getDatabasePath("ch.db").exists());
        assertTrue(sent(app, "com.welrirel.fxc.intent.action.DownloadChannelFinish"));
    }

    @Test
    public void downloadThatIsNotGzipIsAnErrorNotAFinish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An earlier list is in place.
        app.getDatabasePath("ch.db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ch.db"), null);
        db.execSQL("create table channel (id integer, name text)");
        db.close();
        File dir = new File(app.getApplicationInfo().dataDir + "/fxchome/");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "result.gz"))) {
            // These plain HTML bytes are not gzip data, as with an error page saved in place of
            // the list.
            out.write("<html>not found</html>".getBytes("UTF-8"));
        }

        new DownloadChannelDBReceiver().onReceive(app, new Intent("com.welrirel.fxc.intent.action.DownloadChannelSuccess"));

        // The bad file must lead to Error and never to Finish.
        assertFalse(sent(app, "com.welrirel.fxc.intent.action.DownloadChannelFinish"));
        assertTrue(sent(app, "com.welrirel.fxc.intent.action.DownloadChannelError"));
    }

    @Test
    public void requestDownloadsTheChannelListFromTheVodApiHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherServer server = new LauncherServer();
        // start(80) binds the port the API host resolves to. stop runs in finally, so the port is
        // freed even if the wait throws.
        server.start(80);
        try {
            // as LivePage asks for it when it finds no channel DB
            app.sendBroadcast(new Intent(DownloadChannelDBReceiver.ACTION_DOWNLOAD_DB));
            // Waits for the Finish broadcast before reading what the server saw and what was
            // written.
            LauncherActivityTest.waitFor(() -> sent(app, "com.welrirel.fxc.intent.action.DownloadChannelFinish"));
        } finally {
            server.stop();
        }

        // The request's host must be the VOD API host, and its type parameter must be 1.
        assertEquals("vod-api-a.example", server.last("tvlist.action").host);
        assertEquals("1", server.last("tvlist.action").query.get("type"));
        assertTrue(sent(app, "com.welrirel.fxc.intent.action.DownloadChannelFinish"));
        // ch.db is opened read-only. The list the server returned must hold channel 557 with its
        // title.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ch.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select fsk_title from fsk_tvdata where fsk_vid = ?", new String[] {"557"})) {
            assertTrue(c.moveToFirst());
            assertEquals("北京卫视", c.getString(0));
        }
        db.close();
    }
}
