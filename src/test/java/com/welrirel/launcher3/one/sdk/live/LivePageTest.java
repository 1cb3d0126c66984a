/*
 * Drives LivePage under Robolectric with a channel database written into the app's ch.db and a
 * local FxcServer as the HTTP proxy for the EPG request. writeChannels runs before the activity is
 * built so the page finds the channels when it starts. Each test starts the server and sets the
 * proxy itself, and tearDown undoes both. The tests wait until the EPG's current programme title
 * reaches the static LivePage.InputInfo. They then check the channel banner, the EPG request and
 * the back-key leave prompt.
 */
package com.welrirel.launcher3.one.sdk.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welrirel.launcher3.LauncherActivityTest;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.page.element.FixedElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


import standin.fxc.FxcServer;

/** The home's live tile opens the live page on the tile's channel: the banner names it and its current programme plays. */
@RunWith(RobolectricTestRunner.class)
public class LivePageTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server;
     * each one starts it and tearDown stops it.
     */
    private final FxcServer cms = new FxcServer();

    @After
    public void tearDown() {
        // The proxy is cleared before the server stops, so nothing later is sent to a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        cms.stop();
    }

    /** The channel DB as DownloadChannelDBReceiver leaves it: the given channels and one category. */
    private static void writeChannels(Application app, String category, Object[]... channels) {
        // The databases directory is made first, so the open has a place to create ch.db.
        app.getDatabasePath("ch.db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ch.db"), null);
        // Each channel array must give six values in column order: vid, number, category, title,
        // EPG id and initials.
        db.execSQL("create table fsk_tvdata (fsk_vid text, fsk_num integer, fsk_cat text, fsk_title text, fsk_epgid text, fsk_initials text)");
        db.execSQL("create table fsk_tvitem (fsk_id integer, fsk_name text)");
        for (Object[] channel : channels) {
            db.execSQL("insert into fsk_tvdata values (?, ?, ?, ?, ?, ?)", channel);
        }
        // A single category row with id 1, named by the category argument.
        db.execSQL("insert into fsk_tvitem values (?, ?)", new Object[] {1, category});
        db.close();
    }

    @Test
    public void homeTileOpensItsChannel() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(cms.start()));
        Application app = RuntimeEnvironment.getApplication();
        // the channel DB as DownloadChannelDBReceiver leaves it; the tile's channel is not the first
        writeChannels(app, "央视", new Object[] {"501", 1, "央视#hd", "CCTV-1 综合", "cctv1", "C"},
                new Object[] {"557", 11, "卫视", "北京卫视", "btv", "B"});
        // as TaitumBaseHolder builds the intent of a LIVE_CHANNEL tile
        ItemImg tile = new FixedElement().getWatchTV().getLastItemImg();
        // This is the intent the tile fires: its action name, with its param stored under the
        // extra key the tile names.
        Intent intent = new Intent(tile.getActionName()).putExtra(tile.getExtra(), tile.getParam());
        // The manifest must resolve the tile's action to LivePage.
        assertEquals(LivePage.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        Activity a = Robolectric.buildActivity(LivePage.class, intent).setup().get();
        // Waits until the current programme's title from the EPG answer reaches InputInfo.
        LauncherActivityTest.waitFor(() -> "晚间新闻".equals(LivePage.InputInfo.getTitle()));

        assertFalse(a.isFinishing());
        // The banner must name row 557, the second one written. A page that fell back to the first
        // row would show the other channel.
        assertEquals("北京卫视", ((TextView) a.findViewById(R.id.chinfo_name)).getText().toString());
        // The EPG request must carry channel 557, the row the tile's param picked.
        assertTrue(cms.find("epglist").query.contains("channelId=557"));
        assertEquals("晚间新闻", LivePage.InputInfo.getTitle());
        assertEquals("晚间新闻", ((TextView) a.findViewById(R.id.chinfo_programe)).getText().toString());
    }

    @Test
    public void backAfterAnotherKeyAsksAgainBeforeLeaving() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(cms.start()));
        Application app = RuntimeEnvironment.getApplication();
        writeChannels(app, "卫视", new Object[] {"557", 11, "卫视", "北京卫视", "btv", "B"});
        // This page is opened straight with fsk_vid 557 rather than through a tile.
        Activity a = Robolectric.buildActivity(LivePage.class, new Intent(app, LivePage.class).putExtra("fsk_vid", "557")).setup().get();
        LauncherActivityTest.waitFor(() -> "晚间新闻".equals(LivePage.InputInfo.getTitle()));

        // BACK asks to leave; another key within the three seconds drops the prompt.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_Live_leave_msg).getVisibility());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(View.GONE, a.findViewById(R.id.id_Live_leave_msg).getVisibility());
        // A later BACK asks again instead of leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The activity is not finishing, which shows the second BACK only brought the prompt back.
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_Live_leave_msg).getVisibility());
    }
}
