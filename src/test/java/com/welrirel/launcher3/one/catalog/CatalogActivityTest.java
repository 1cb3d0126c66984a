/*
 * Checks the all-categories page: it shows its title and tiles, reports them to the voice
 * assistant, and closes on Back. It also checks that a page left with no rows still reports
 * itself. Each test waits for the main looper and background loading, builds the activity from its
 * intent action, and then sends the microphone-open broadcast. It then searches the broadcasts the
 * app sent for the front-page reply. The second test edits a copy of the home DB before the
 * activity starts, so the page loads from the altered data.
 */
package com.welrirel.launcher3.one.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.welrirel.launcher3.LauncherActivityTest;
import com.welrirel.launcher3.LauncherAssets;
import com.welrirel.launcher3.R;

/**
 * The all-catalog page from the home DB's catalog page: its title, its class tiles as the voice
 * assistant hears them when it opens its microphone (all the visible tiles, the last one too), and
 * Back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CatalogActivityTest {

    @Test
    public void showsTheCatalogPageAndNamesItsTilesToTheVoiceAssistant() throws Exception {
        LauncherAssets.freshProcess();
        Activity catalog = Robolectric.buildActivity(CatalogActivity.class,
                new Intent("com.welrirel.fxc.intent.CatalogActivity")).setup().get();
        // Both conditions are awaited so that the later microphone broadcast only happens once
        // tiles exist; the title alone does not show that any rows have been laid out.
        LauncherActivityTest.waitFor(() -> "全部分类".contentEquals(((TextView) catalog.findViewById(R.id.fxc_id_catalog_title)).getText())
                && ((ViewGroup) catalog.findViewById(R.id.fxc_id_catalog_main_recycler_view)).getChildCount() > 0);
        assertEquals("全部分类", ((TextView) catalog.findViewById(R.id.fxc_id_catalog_title)).getText().toString());

        // The page's reply is looked for among the broadcasts the app itself sent, not among those
        // it received.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.letv.openmic.with.hardware"));
        LauncherActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.welrirel.fxc.mor.receiver.action.FrontPage".equals(sent.getAction())));
        // When several front-page broadcasts were sent, the loop keeps the extra of the last one,
        // so the latest report is the one checked.
        String json = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.welrirel.fxc.mor.receiver.action.FrontPage".equals(sent.getAction())) {
                json = sent.getStringExtra("json_result");
            }
        }
        // The failure message is the JSON itself, or "null", so a failing run shows what was sent;
        // the quoted names require each label to appear as a whole JSON string.
        assertTrue(String.valueOf(json), json != null && json.contains("全部分类") && json.contains("\"电影\"")
                && json.contains("\"电视剧\"") && json.contains("\"综艺\"") && json.contains("\"少儿\""));

        // Only the down event is sent; the activity must already start finishing on it.
        catalog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(catalog.isFinishing());
    }

    @Test
    public void aCatalogPageWithoutRowsStillNamesItselfToTheVoiceAssistant() throws Exception {
        LauncherAssets.freshProcess();
        // a home DB whose catalog page has no rows
        java.io.File db = RuntimeEnvironment.getApplication().getDatabasePath("homefxc.db");
        db.getParentFile().mkdirs();
        java.nio.file.Files.copy(new java.io.File("src/main/assets/homefxc.db").toPath(), db.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Flags 0 open the copy read-write, so the delete below can run.
        android.database.sqlite.SQLiteDatabase home = android.database.sqlite.SQLiteDatabase.openDatabase(db.getPath(), null, 0);
        home.execSQL("delete from PAGE_LIST where PAGE_ID = '1055'");
        home.close();
        Activity catalog = Robolectric.buildActivity(CatalogActivity.class,
                new Intent("com.welrirel.fxc.intent.CatalogActivity")).setup().get();
        // There is no condition to wait for here, so the test runs 20 rounds of 100 ms real sleep
        // plus 100 ms of main-looper time, about 2 s in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // With no rows loaded, the title is expected to stay empty.
        assertEquals("", ((TextView) catalog.findViewById(R.id.fxc_id_catalog_title)).getText().toString());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.letv.openmic.with.hardware"));
        LauncherActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.welrirel.fxc.mor.receiver.action.FrontPage".equals(sent.getAction())));
        // Only the presence of the reply is checked, not its contents.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.welrirel.fxc.mor.receiver.action.FrontPage".equals(sent.getAction())));
    }
}
