package com.welrirel.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.welrirel.fxc.share.dialog.DialogAuthID;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

import standin.fxc.FxcServer;
import standin.launcher.LauncherServer;

/**
 * Tile clicks on the home screen, for item types that the click handler treats apart from a video
 * poster: the types that turn the AuthID check off open their action with the row's extras, a type
 * that keeps the extra/param check stops on an empty param, and a type that forces the AuthID
 * check runs it at once (the licence stand-in refuses); tiles that the ad server's tasks take over
 * (two launcher positions of a page) open their task's action and report the click. The tiles are the first row of the home DB the
 * app ships, set to these types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class HomeTileClickTest {
    private LauncherServer server;
    private FxcServer services;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = new LauncherServer();
        // other hosts (the ad server, the licence server) go on to the fxc services' stand-in, as in the start runner
        services = new FxcServer();
        server.setNext(services.start());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        // https (the ad library's web clock) is tunnelled to the stand-in too, which refuses it
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
        LauncherAssets.freshProcess();
        File db = RuntimeEnvironment.getApplication().getDatabasePath("homefxc.db");
        db.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/homefxc.db").toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        tile(sql, 1, "全部应用", "ALL_APPS", "com.welrirel.fxc.intent.action.AllApps", "from,page", "home,2", "", "");
        tile(sql, 2, "使用指南", "USER_GUIDE", "com.welrirel.fxc.intent.action.UserGuide", "", "", "", "");
        tile(sql, 3, "全部分类", "ALL_CATALOG", "com.welrirel.fxc.intent.action.Catalog", "", "", "", "");
        tile(sql, 4, "下载运行", "DOWNLOAD_AND_RUN", "", "pid", "{\"runType\":\"uri\"}", "app1", "com.welrirel.app1");
        // an installed app's tile (second row), the store's version no newer than the installed one
        ContentValues apps = new ContentValues();
        apps.put("TITLE", "已装应用");
        apps.put("ITEMTYPE", "APPS");
        apps.put("EXTRA", "package");
        apps.put("PARAM", "org.example.service");
        apps.put("SUBTITLE", "1");
        sql.update("LIST_IMG", apps, "PAGE_ID = ? and LIST_SEQ = ? and IMG_SEQ = ?", new String[]{"1053", "2", "4"});
        sql.close();
        home = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        LauncherActivityTest.waitFor(() -> LauncherActivityTest.find(home.getWindow().getDecorView(), "下载运行") != null);
    }

    private static void tile(SQLiteDatabase sql, int seq, String title, String type, String action, String extra,
                             String param, String episode, String prevue) {
        ContentValues v = new ContentValues();
        v.put("TITLE", title);
        v.put("ITEMTYPE", type);
        v.put("ACTION_NAME", action);
        v.put("EXTRA", extra);
        v.put("PARAM", param);
        v.put("EPISODE", episode);
        v.put("PREVUE", prevue);
        sql.update("LIST_IMG", v, "PAGE_ID = ? and LIST_SEQ = ? and IMG_SEQ = ?",
                new String[]{"1053", "1", String.valueOf(seq)});
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop();
        services.stop();
    }

    private Intent click(String caption) throws Exception {
        LauncherActivityTest.focusTile(home, caption);
        int dialogs = ShadowDialog.getShownDialogs().size();
        LauncherActivityTest.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // the click answers with a screen or a dialog
        LauncherActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowDialog.getShownDialogs().size() > dialogs);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a dialog (the launcher's toasts are dialogs) has shown this text. */
    private static boolean dialogShown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (LauncherActivityTest.texts(d.getWindow().getDecorView(), new ArrayList<String>()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void typesWithoutTheAuthIdCheckOpenTheirAction() throws Exception {
        Intent all = click("全部应用");
        assertEquals("com.welrirel.fxc.intent.action.AllApps", all.getAction());
        assertEquals("home", all.getStringExtra("from"));
        assertEquals("2", all.getStringExtra("page"));
        assertEquals("ALL_APPS", all.getStringExtra("itemType"));
        // no extra or param needed for the user guide
        Intent guide = click("使用指南");
        assertEquals("com.welrirel.fxc.intent.action.UserGuide", guide.getAction());
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), !(ShadowDialog.getLatestDialog() instanceof DialogAuthID));
    }

    @Test
    public void anEmptyParamStopsTheClickWithTheUpdateHint() throws Exception {
        assertNull(click("全部分类"));
        assertTrue(dialogShown(home.getString(R.string.app_need_update)));
    }

    @Test
    public void anAdvertTileOpensTheAdvertsActionAndReportsTheClick() throws Exception {
        // the ad server's tasks of the home page slot for the second and third tiles of the second row
        // (USE_ROW 5, LIST_SEQ 2, IMG_SEQ 2 and 3), two launcher positions
        String task = "{\"task_id\":\"T%s\",\"mtp\":1,\"img\":\"http://ad.example/ad.png\",\"weight\":1,\"st\":0,\"et\":2147483647,"
                + "\"launcherPosition\":{\"pageID\":1053,\"useRow\":5,\"listSEQ\":2,\"imgSEQ\":%s,\"positionID\":%s},"
                + "\"actions\":{\"action_name\":\"com.welrirel.fxc.intent.action.AdLanding\","
                + "\"params\":[{\"key\":\"url\",\"value\":\"http://ad.example/landing%s\"}]}}";
        services.setAdTasks("AU1800", "1053", "{\"success\":1,\"monitor_info\":{\"conf_url\":\"http://ad.example/conf\"},"
                + "\"tasks\":[" + String.format(task, 1, 2, 1, 1) + "," + String.format(task, 2, 3, 2, 2) + "]}");
        // the launcher asks for the page's adverts once the box has been up for a minute
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(25);
        }
        LauncherActivityTest.waitFor(() -> ((LauncherActivity) home).getAdvertTaskBeanHashMap().containsKey("1053"));
        Intent landing = click("推荐 2");
        assertEquals("com.welrirel.fxc.intent.action.AdLanding", landing.getAction());
        assertEquals("http://ad.example/landing1", landing.getStringExtra("url"));
        // each position keeps its own task
        assertEquals("http://ad.example/landing2", click("推荐 3").getStringExtra("url"));
        LauncherActivityTest.waitFor(() -> services.requests.stream()
                .anyMatch(r -> r.path.endsWith("tvad/create-click-log") && r.body.contains("task_id=T1")));
        boolean reported = false;
        for (FxcServer.Request r : services.requests) {
            reported |= r.path.endsWith("tvad/create-click-log") && r.body.contains("task_id=T1");
        }
        assertTrue(services.requests.toString(), reported);
    }

    @Test
    public void downloadAndRunAsksTheAuthIdFirst() throws Exception {
        assertNull(click("下载运行"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof DialogAuthID && dialog.isShowing());
    }

    @Test
    public void anInstalledAppWithoutALauncherActivityOpensNothing() throws Exception {
        android.content.pm.PackageInfo service = new android.content.pm.PackageInfo();
        service.packageName = "org.example.service";
        service.versionCode = 1;
        service.applicationInfo = new android.content.pm.ApplicationInfo();
        service.applicationInfo.packageName = "org.example.service";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);
        LauncherActivityTest.focusTile(home, "已装应用");
        LauncherActivityTest.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
