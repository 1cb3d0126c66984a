package com.welrirel.launcher3.one.sdk.live.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

/** A downloaded channel list (gzip of the channel DB) is unpacked into ch.db and announced. */
@RunWith(RobolectricTestRunner.class)
public class DownloadChannelDBReceiverTest {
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
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }

        new DownloadChannelDBReceiver().onReceive(app, new Intent("com.welrirel.fxc.intent.action.DownloadChannelSuccess"));

        assertTrue(app.getDatabasePath("ch.db").exists());
        assertTrue(sent(app, "com.welrirel.fxc.intent.action.DownloadChannelFinish"));
    }
}
