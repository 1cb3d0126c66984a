/*
 * Tests the screen shown before an installed app opens. setUp starts a local FxcServer and points
 * the JVM's HTTP proxy properties at it, resets launcher state and registers a fake installed
 * package that has one launcher activity. The test resolves the screen's action to AppAdActivity
 * and runs it until it finishes. It then checks that the request to the ad server named the
 * package and that the app's main activity was started. tearDown clears both proxy properties
 * before stopping the server, so nothing later in the JVM keeps routing HTTP to a closed port.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.welrirel.launcher3.LauncherAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.fxc.FxcServer;

/** The "enter app" advert screen: asks the ad server for this app's advert, then opens the app. */
@RunWith(RobolectricTestRunner.class)
public class AppAdActivityTest {
    private FxcServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        // With http.proxyHost on loopback and http.proxyPort set to the port that start()
        // returned, plain-HTTP requests from the app reach FxcServer whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        app = RuntimeEnvironment.getApplication();
        LauncherAssets.freshProcess();
        PackageInfo chess = new PackageInfo();
        chess.packageName = "org.example.chess";
        shadowOf(app.getPackageManager()).installPackage(chess);
        ComponentName main = new ComponentName("org.example.chess", "org.example.chess.Main");
        // The activity alone is not enough to make the package launchable; the MAIN/LAUNCHER
        // filter added next is what lets the launch intent for the package resolve to Main.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void withNoAdvertTheAppOpensAndTheScreenCloses() throws Exception {
        // as AppInfoActivity sends it for an installed app when store adverts are on
        Intent start = new Intent("com.welrirel.fxc.intent.action.AppsAdActivity")
                .putExtra("packageName", "org.example.chess").putExtra("pid", "chess");
        // Resolving the intent first checks that the manifest maps this action to AppAdActivity,
        // not only that the class can be built directly.
        assertEquals(AppAdActivity.class.getName(), app.getPackageManager().resolveActivity(start, 0).activityInfo.name);
        Activity a = Robolectric.buildActivity(AppAdActivity.class, start).setup().get();
        // Finishing can happen after setup() returns, so the test polls for it before asserting.
        com.welrirel.launcher3.LauncherActivityTest.waitFor(() -> a.isFinishing());
        assertTrue(a.isFinishing());
        // the ad server (no task by default) was asked for this app's advert
        assertTrue(String.valueOf(server.find("tvad/tasks")), server.find("tvad/tasks").toString().contains("ctCid=org.example.chess"));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.chess", "org.example.chess.Main"), opened.getComponent());
    }
}
