/*
 * Tests the store detail page against the shipped homefxc.db. setUp sends HTTP to a local
 * FxcServer, installs the database and adds one store app with pid chess and two screenshot rows.
 * Each test builds AppInfoActivity from an intent shaped like one of its callers: a home tile with
 * uuid and appNewInfo, the my-apps menu with package and stayInfo, or a push with pid. It waits
 * for the caption to show the title, then checks the button label, any started activity and
 * whether the page finished. Packages registered in Robolectric's package manager decide whether
 * the page offers download, update or open, or closes.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrirel.launcher3.LauncherAssets;
import com.welrirel.launcher3.R;
import com.zentaria.lib.FxcDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.fxc.FxcServer;

/** An app's store detail page, opened the way the home tiles open it: by uuid, with appNewInfo. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {
    private Application app;
    private FxcServer servers;

    @Before
    public void setUp() throws Exception {
        // the analytics and CMS stand-in, as the JVM's HTTP proxy on loopback
        servers = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servers.start()));
        app = RuntimeEnvironment.getApplication();
        LauncherAssets.freshProcess();
        // The database must be installed before the inserts below, because they write into its
        // LIST_APP and APP_SCREEN tables.
        LauncherAssets.install(app, "homefxc.db");
        // VERSION_CODE 20 is the store version that the installed-app tests compare against.
        // LIKE_PID lists app2 and gone, and the tile test later expects exactly one "may like"
        // entry built from these.
        FxcDefine.getInstance(app).getHomeDBHelper().getReadWritableDatabase().execSQL(
                "insert into LIST_APP (PID, PACKAGE_NAME, TITLE, INTRODUCTION, SCORE, FILE_URL, MD5, VERSION_NAME, VERSION_CODE,"
                        + " LIKE_PID, FILE_SIZE, DL_COUNTER, CTS_MODEL) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{"chess", "org.example.chess", "象棋", "楚河汉界", "4.3", "http://vod-api-a.example/apk/chess.apk",
                        "0123456789abcdef0123456789abcdef", "2.0", 20, "app2,gone", 1536, 7, "|default|"});
        for (int i = 1; i <= 2; i++) {
            FxcDefine.getInstance(app).getHomeDBHelper().getReadWritableDatabase().execSQL(
                    "insert into APP_SCREEN (PID, IMG_SEQ, PIC) values (?, ?, ?)", new Object[]{"chess", i, "http://127.0.0.1:1/" + i + ".png"});
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        servers.stop();
    }

    /** As TaitumBaseHolder builds it for an APPS tile: only uuid and appNewInfo. */
    private static Intent fromTile(int appNewInfo) {
        // The action resolves to AppInfoActivity. The tests pass appNewInfo 0 or 1 and check the
        // resulting page, without relying on what the value means.
        return new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail").putExtra("uuid", "chess").putExtra("appNewInfo", appNewInfo);
    }

    /**
     * Once the condition holds, the main looper is advanced 1100 ms of virtual time, so work the
     * activity posted with a delay has also run before the caller asserts.
     */
    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        com.welrirel.launcher3.LauncherActivityTest.waitFor(done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void tileOpensTheDetailAndDownloadQueuesTheApp() throws Exception {
        Intent start = fromTile(0);
        assertEquals(AppInfoActivity.class.getName(), app.getPackageManager().resolveActivity(start, 0).activityInfo.name);
        // Registered before the activity is built, this receiver collects every APP_INSTALL_QUEUE
        // local broadcast, which is how a download click hands the app to the download service.
        final List<Intent> queued = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                queued.add(intent);
            }
        }, new IntentFilter("com.zentaria.msg.APP_INSTALL_QUEUE"));

        final Activity a = Robolectric.buildActivity(AppInfoActivity.class, start).setup().get();
        // The caption turning to the title inserted in setUp marks the end of the asynchronous
        // load; all later checks depend on it.
        runUntil(() -> "象棋".contentEquals(((TextView) a.findViewById(R.id.app_caption)).getText()));

        assertFalse(a.isFinishing());
        assertEquals("象棋", ((TextView) a.findViewById(R.id.app_caption)).getText().toString());
        // a screenshot opens the pager with both of this app's screenshots
        RecyclerView shots = a.findViewById(R.id.recycler_introduce);
        // The row is measured and laid out by hand at 1920x400, so the RecyclerView creates child
        // views; without this, getChildAt(0) has no screenshot to click.
        shots.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        shots.layout(0, 0, 1920, 400);
        shots.getChildAt(0).performClick();
        Intent pager = shadowOf(a).getNextStartedActivity();
        assertEquals("com.welrirel.fxc.intent.action.AppScreenActivity", pager.getAction());
        assertEquals("http://127.0.0.1:1/1.png,http://127.0.0.1:1/2.png", pager.getStringExtra("url"));
        // Only one "may like" entry appears, although LIKE_PID names two pids.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_may_like)).getAdapter().getItemCount());
        Button button = a.findViewById(R.id.app_download);
        assertEquals(a.getString(R.string.app_btn_download), button.getText().toString());

        // The click only sends a local broadcast. LocalBroadcastManager delivers it through the
        // main looper, so idle() must run before queued is read.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, queued.size());
        assertEquals("chess", queued.get(0).getStringExtra("pid"));
        assertEquals("http://vod-api-a.example/apk/chess.apk", queued.get(0).getStringExtra("webUrl"));
        assertEquals("AppStore", queued.get(0).getStringExtra("downloadType"));
        assertEquals(a.getString(R.string.app_btn_wait), button.getText().toString());

        // the service's progress for this app turns the button into pause
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.zentaria.msg.APP_STORE_PERCENT_CHANGED")
                .putExtra("PID", "chess").putExtra("PROCESS_PROGRESS", 40L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.app_btn_download_pause), button.getText().toString());
        assertEquals("40%", ((TextView) a.findViewById(R.id.app_icon_progress)).getText().toString());
    }

    /**
     * Registers chess with a Main activity and a MAIN/LAUNCHER filter. The anonymous IntentFilter
     * subclass adds the category in its instance initializer. The tests that install the package
     * without this filter show that the page then treats the app as having no launcher entry.
     */
    private void installChess() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.chess";
        shadowOf(app.getPackageManager()).installPackage(installed);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.example.chess", "org.example.chess.Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.example.chess", "org.example.chess.Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
    }

    @Test
    public void installedAppWithNewerVersionOffersTheUpdateInsteadOfLaunching() throws Exception {
        installChess();

        // The installed PackageInfo leaves versionCode at its default of 0, below the store's 20.
        // The page therefore stays open, starts nothing and labels the button as an update.
        final Activity a = Robolectric.buildActivity(AppInfoActivity.class, fromTile(1)).setup().get();
        runUntil(() -> "象棋".contentEquals(((TextView) a.findViewById(R.id.app_caption)).getText()));

        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.app_btn_update), ((Button) a.findViewById(R.id.app_download)).getText().toString());
    }

    @Test
    public void myAppsInfoShowsAnInstalledAppByPackageAndOpensIt() throws Exception {
        installChess();
        // as the "my apps" menu's info button sends it: only the package, and stay on the page
        Intent start = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail").putExtra("package", "org.example.chess").putExtra("stayInfo", true);
        final Activity a = Robolectric.buildActivity(AppInfoActivity.class, start).setup().get();
        runUntil(() -> "象棋".contentEquals(((TextView) a.findViewById(R.id.app_caption)).getText()));
        Button button = a.findViewById(R.id.app_download);
        assertEquals(a.getString(R.string.app_btn_open), button.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        button.performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.chess", "org.example.chess.Main"), opened.getComponent());
    }

    @Test
    public void unknownPackageNotInstalledClosesThePage() throws Exception {
        // The package is not installed, and the test expects the page to finish on its own.
        Intent start = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail").putExtra("package", "org.example.gone");
        final Activity a = Robolectric.buildActivity(AppInfoActivity.class, start).setup().get();
        runUntil(a::isFinishing);

        assertTrue(a.isFinishing());
    }

    @Test
    public void installedAppWithoutLauncherEntryClosesThePage() throws Exception {
        // The package is installed but has no launcher activity. Opened from a tile, the page
        // finishes without starting anything.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.chess";
        shadowOf(app.getPackageManager()).installPackage(installed);
        final Activity a = Robolectric.buildActivity(AppInfoActivity.class, fromTile(0)).setup().get();
        runUntil(a::isFinishing);

        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void openOnAnInstalledAppWithoutLauncherEntryStartsNothing() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.chess";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The same installed app without a launcher entry, but opened with stayInfo. The page
        // stays, and clicking open neither starts an activity nor closes the page.
        Intent start = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail").putExtra("package", "org.example.chess").putExtra("stayInfo", true);
        final Activity a = Robolectric.buildActivity(AppInfoActivity.class, start).setup().get();
        runUntil(() -> "象棋".contentEquals(((TextView) a.findViewById(R.id.app_caption)).getText()));
        Button button = a.findViewById(R.id.app_download);
        assertEquals(a.getString(R.string.app_btn_open), button.getText().toString());

        button.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void downFromTheDownloadButtonMovesIntoTheScreenshots() throws Exception {
        // A third screenshot, so the row holds three pictures.
        FxcDefine.getInstance(app).getHomeDBHelper().getReadWritableDatabase().execSQL(
                "insert into APP_SCREEN (PID, IMG_SEQ, PIC) values (?, ?, ?)", new Object[]{"chess", 3, "http://127.0.0.1:1/3.png"});
        final Activity a = Robolectric.buildActivity(AppInfoActivity.class, fromTile(0)).setup().get();
        runUntil(() -> "象棋".contentEquals(((TextView) a.findViewById(R.id.app_caption)).getText()));

        // the row lays out all three screenshots side by side
        RecyclerView shots = a.findViewById(R.id.recycler_introduce);
        Set<Integer> shown = new HashSet<>();
        // Taking each adapter position modulo 3 folds repeated positions onto the three pictures.
        // A set size of 3 therefore means every screenshot has at least one view on screen.
        for (int i = 0; i < shots.getChildCount(); i++) shown.add(shots.getChildAdapterPosition(shots.getChildAt(i)) % 3);
        assertEquals(3, shown.size());
        a.findViewById(R.id.app_download).requestFocus();
        // DOWN from the download button is expected to land focus on the item at layout position 1
        // of the screenshot row.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(shots.findViewHolderForLayoutPosition(1).itemView.isFocused());
    }

    @Test
    public void appWithoutScreenshotsShowsItsDetail() throws Exception {
        // Removes every screenshot of chess, so the row's adapter is empty while the rest of the
        // detail still loads.
        FxcDefine.getInstance(app).getHomeDBHelper().getReadWritableDatabase().execSQL("delete from APP_SCREEN where PID = ?", new Object[]{"chess"});
        final Activity a = Robolectric.buildActivity(AppInfoActivity.class, fromTile(0)).setup().get();
        runUntil(() -> "象棋".contentEquals(((TextView) a.findViewById(R.id.app_caption)).getText()));

        assertFalse(a.isFinishing());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler_introduce)).getAdapter().getItemCount());
        assertEquals(a.getString(R.string.app_btn_download), ((Button) a.findViewById(R.id.app_download)).getText().toString());
        // with no screenshot to move into, DOWN from the download button is left to the focus search
        a.findViewById(R.id.app_download).requestFocus();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aNewIntentForAnotherAppShowsThatApp() throws Exception {
        // as a push opens a detail page over this one (SINGLE_TOP): only the other app's pid
        org.robolectric.android.controller.ActivityController<AppInfoActivity> c = Robolectric.buildActivity(AppInfoActivity.class,
                new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail").putExtra("pid", "app1")).setup();
        final Activity a = c.get();
        runUntil(() -> "应用 1".contentEquals(((TextView) a.findViewById(R.id.app_caption)).getText()));

        // newIntent delivers the second intent to the same activity instance, as SINGLE_TOP
        // delivery would, so the page must reload in place.
        c.newIntent(new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail").putExtra("pid", "app2"));
        runUntil(() -> "应用 2".contentEquals(((TextView) a.findViewById(R.id.app_caption)).getText()));
        assertFalse(a.isFinishing());
        assertEquals("应用 2", ((TextView) a.findViewById(R.id.app_caption)).getText().toString());
        // app2's own five "may like" apps, none left from app1
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.recycler_may_like)).getAdapter().getItemCount());
    }
}
