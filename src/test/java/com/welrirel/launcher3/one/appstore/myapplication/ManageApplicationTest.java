/*
 * Tests ManageApplication, the my-apps page with update, download and settings tabs. setUp sends
 * HTTP to a local FxcServer and loads homefxc.db. It adds store app chess at version code 20 and
 * installs the same package at version code 10 with a launcher activity, which makes chess the
 * page's one pending update. A receiver for APP_INSTALL_QUEUE and
 * APP_STORE_CANCEL_ALL_DOWNLOAD_APP appends every such local broadcast to sent, so the tests read
 * queued downloads and cancellations in the order they happened. Tabs are switched by focusing
 * their views, and main-looper idles deliver the local broadcasts.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import static com.welrirel.launcher3.LauncherActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrirel.launcher3.LauncherAssets;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.widget.item.AppItem;
import com.welrirel.launcher3.widget.view.AppView;
import com.zentaria.lib.FxcDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.fxc.FxcServer;

/** My apps, updates and downloads with their dialogs: an installed store app with a newer store version is offered for update. */
@RunWith(RobolectricTestRunner.class)
public class ManageApplicationTest {
    private Application app;
    private FxcServer servers;
    /**
     * Filled only by the receiver registered in setUp. JUnit creates a new test object for each
     * method, so each test starts with an empty list.
     */
    private final List<Intent> sent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the analytics and CMS stand-in, as the JVM's HTTP proxy on loopback
        servers = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servers.start()));
        app = RuntimeEnvironment.getApplication();
        LauncherAssets.freshProcess();
        LauncherAssets.install(app, "homefxc.db");
        // FILE_SIZE 1572864 bytes is 1572864 / 1048576 = 1.5 MiB, which the update tab shows as
        // "1.50 MB".
        FxcDefine.getInstance(app).getHomeDBHelper().getReadWritableDatabase().execSQL(
                "insert into LIST_APP (PID, PACKAGE_NAME, TITLE, INTRODUCTION, FILE_URL, MD5, VERSION_NAME, VERSION_CODE, FILE_SIZE) values (?,?,?,?,?,?,?,?,?)",
                new Object[]{"chess", "org.example.chess", "象棋", "楚河汉界", "http://vod-api-a.example/apk/chess.apk",
                        "0123456789abcdef0123456789abcdef", "2.0", 20, 1572864});
        PackageInfo chess = new PackageInfo();
        chess.packageName = "org.example.chess";
        // Version code 10 is below the store's 20, so the update count reaches 1.
        chess.versionCode = 10;
        chess.applicationInfo = new ApplicationInfo();
        chess.applicationInfo.packageName = "org.example.chess";
        shadowOf(app.getPackageManager()).installPackage(chess);
        ComponentName main = new ComponentName("org.example.chess", "org.example.chess.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        // One filter covers both actions, so queued updates and the cancel-all land in the same
        // ordered list.
        IntentFilter filter = new IntentFilter("com.zentaria.msg.APP_INSTALL_QUEUE");
        filter.addAction("com.zentaria.msg.APP_STORE_CANCEL_ALL_DOWNLOAD_APP");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        servers.stop();
    }

    /**
     * Reads the text of the TextView with the given id as a String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myAppsFindsTheUpdateAndTheDownloadsCanAllBeDeleted() throws Exception {
        // as the home screen's fixed "my apps" element starts it
        Intent start = new Intent("com.welrirel.fxc.myapp.intent.action.MyAppsActivity");
        // Checks that the manifest maps the my-apps action to ManageApplication before building
        // it.
        assertEquals(ManageApplication.class.getName(), app.getPackageManager().resolveActivity(start, 0).activityInfo.name);
        final ManageApplication a = Robolectric.buildActivity(ManageApplication.class, start).setup().get();
        // The update count appears asynchronously, so the test polls until update_num reads "1".
        waitFor(() -> "1".equals(text(a, R.id.update_num)));
        assertEquals("1", text(a, R.id.update_num));

        // the update page: "update all" queues the newer version from the store
        a.findViewById(R.id.app_update).requestFocus();
        // Focusing the update tab fills its detail, and the test waits for the size text from
        // FILE_SIZE before using the shared action button.
        waitFor(() -> a.findViewById(R.id.app_introduce_size) != null && text(a, R.id.app_introduce_size).endsWith("1.50 MB"));
        Button button = a.findViewById(R.id.app_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(a.getString(R.string.update_all), button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first recorded broadcast is the queued update, carrying the pid and FILE_URL from
        // the LIST_APP row.
        assertEquals("com.zentaria.msg.APP_INSTALL_QUEUE", sent.get(0).getAction());
        assertEquals("chess", sent.get(0).getStringExtra("pid"));
        assertEquals("http://vod-api-a.example/apk/chess.apk", sent.get(0).getStringExtra("webUrl"));

        // the download list counts the queue the service reports; "delete all" asks, then cancels it
        a.findViewById(R.id.dowload_list).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE")
                .putExtra("PID", "chess,app2").putExtra("percent", "-1,40.0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(a, R.id.download_num));
        assertEquals(a.getString(R.string.delete_all), button.getText().toString());
        button.performClick();
        // "delete all" first opens an AppDeleteDialog. Only its yes button sends the cancel-all
        // broadcast, which is the last entry in sent, and the count is then cleared to an empty
        // string.
        AppDeleteDialog dialog = (AppDeleteDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.delete_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.zentaria.msg.APP_STORE_CANCEL_ALL_DOWNLOAD_APP", sent.get(sent.size() - 1).getAction());
        assertEquals("", text(a, R.id.download_num));
    }

    @Test
    public void menuOnAStoreAppOpensItsStorePageOrUninstallsIt() throws Exception {
        final ManageApplication a = Robolectric.buildActivity(ManageApplication.class,
                new Intent("com.welrirel.fxc.myapp.intent.action.MyAppsActivity")).setup().get();
        waitFor(() -> "1".equals(text(a, R.id.update_num)));
        View root = a.getWindow().getDecorView();
        // The decor view is measured and laid out at 1920x1080 so that the app list creates its
        // AppView children. The chess tile is then found by package name, because the test does
        // not rely on its position.
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        RecyclerView apps = a.findViewById(R.id.recycler_manage_app);
        View chess = null;
        for (int i = 0; i < apps.getChildCount(); i++) {
            if ("org.example.chess".equals(((AppView) apps.getChildAt(i)).getAppItem().mPackageName)) chess = apps.getChildAt(i);
        }
        chess.requestFocus();

        // MENU on the focused tile opens an AppDialog. For this store app the info entry is
        // visible, and clicking it starts the detail page with the package and stayInfo true, then
        // dismisses the menu.
        chess.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        AppDialog menu = (AppDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.info).getVisibility());
        menu.findViewById(R.id.info).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals("com.welrirel.fxc.intent.action.AppsStoreDetail", info.getAction());
        assertEquals("org.example.chess", info.getStringExtra("package"));
        assertTrue(info.getBooleanExtra("stayInfo", false));
        assertFalse(menu.isShowing());

        // A second MENU opens a new dialog. Its delete entry starts ACTION_DELETE with a
        // "package:" uri naming chess.
        chess.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ((AppDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.delete).performClick();
        Intent uninstall = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.chess", uninstall.getDataString());
    }

    @Test
    public void turningAutoUpgradeOnQueuesTheUpdates() throws Exception {
        final ManageApplication a = Robolectric.buildActivity(ManageApplication.class,
                new Intent("com.welrirel.fxc.myapp.intent.action.MyAppsActivity")).setup().get();
        // Focusing the settings entry shows the auto-upgrade button, which starts with the closed
        // label.
        a.findViewById(R.id.app_set).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        Button upgrade = a.findViewById(R.id.btn_upgrade);
        assertEquals(a.getString(R.string.app_set_close), upgrade.getText().toString());

        upgrade.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.app_set_open), upgrade.getText().toString());
        // Turning auto-upgrade on writes "open" to the Settings.System key APP_STORE_AUTO_UPGRADE
        // and queues exactly one download, the chess update.
        assertEquals("open", Settings.System.getString(app.getContentResolver(), "APP_STORE_AUTO_UPGRADE"));
        assertEquals(1, sent.size());
        assertEquals("chess", sent.get(0).getStringExtra("pid"));
        assertEquals("AppStore", sent.get(0).getStringExtra("downloadType"));
    }

    @Test
    public void anAppInstalledMeanwhileKeepsTheStoreAppsMenuOnReturn() throws Exception {
        org.robolectric.android.controller.ActivityController<ManageApplication> c = Robolectric.buildActivity(ManageApplication.class,
                new Intent("com.welrirel.fxc.myapp.intent.action.MyAppsActivity")).setup();
        final ManageApplication a = c.get();
        waitFor(() -> "1".equals(text(a, R.id.update_num)));
        // The page is paused and stopped before another package is installed, then restarted, so
        // the install happens while the page is away and the list is rebuilt on return.
        c.pause().stop();
        // another app comes in while the page is away, so the list is rebuilt on return
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = "org.example.notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        ComponentName main = new ComponentName("org.example.notes", "org.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        c.restart().start().resume();

        View root = a.getWindow().getDecorView();
        RecyclerView apps = a.findViewById(R.id.recycler_manage_app);
        // Each poll measures and lays out again, because the rebuilt list creates its children
        // only during layout. The poll ends once the chess tile's item has mSystemApp 3.
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1920, 1080);
            for (int i = 0; i < apps.getChildCount(); i++) {
                AppItem item = ((AppView) apps.getChildAt(i)).getAppItem();
                if ("org.example.chess".equals(item.mPackageName) && item.mSystemApp == 3) return true;
            }
            return false;
        });
        View chess = null;
        for (int i = 0; i < apps.getChildCount(); i++) {
            if ("org.example.chess".equals(((AppView) apps.getChildAt(i)).getAppItem().mPackageName)) chess = apps.getChildAt(i);
        }
        chess.requestFocus();
        chess.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // After the rebuild, the menu on chess still shows the info entry.
        assertEquals(View.VISIBLE, ((AppDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.info).getVisibility());
    }
}
