/*
 * Runs the kids launcher against a fixed clock and a local HTTP server and checks when it opens
 * the time-up lock. setUp routes HTTP through the server's port via the proxy properties and
 * installs the home DB. It marks the DB as updated, shifts the code's clock to a chosen instant
 * and sets the state the launcher reads. Tests then write the watch-period and daily-limit
 * settings or the time_check preferences, start the activity and advance the main looper. They
 * drain the started-activity queue to see whether the lock was opened. tearDown undoes the static
 * clock offset and the proxy properties, because these outlive a single test in the JVM.
 */
package com.welrirel.launcher3.one.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.welrirel.launcher3.LauncherAssets;
import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.util.SystemPropUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import standin.launcher.LauncherServer;

/**
 * The kids launcher, started by its action as the home screen starts it, checks the watch period
 * (kids_watch_time, half-hour indices) and the daily limit (kids_cumulative_time) on resume: outside
 * the period, or once the day's time is used up, it opens the time-up lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class KidsLauncherTest {
    /**
     * Local HTTP server; the proxy properties set in setUp send the code's HTTP requests to the
     * port it returns.
     */
    private LauncherServer server;
    private Context app;
    private ContentResolver cr;

    @Before
    public void setUp() throws Exception {
        server = new LauncherServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        LauncherAssets.freshProcess();
        LauncherAssets.install(app, "homefxc.db");
        // a home DB already updated from the server (INIT_DATA=1 marks the factory DB, which sends
        // the kids launcher back to the normal home)
        FxcDefine.getInstance(app).getHomeDBHelper().getReadWritableDatabase()
                .execSQL("update LAUNCHER_SET set SET_DATA=? where SET_FIELD=?", new Object[]{"0", "INIT_DATA"});
        // the code's clock (server-time offset): 10:15 in Shanghai
        ZonedDateTime at = ZonedDateTime.of(2026, 3, 2, 10, 15, 0, 0, ZoneId.of("Asia/Shanghai"));
        // The code's clock is the system time plus this offset, so subtracting the current time
        // makes it read exactly the chosen instant; tearDown puts it back to 0.
        FxcTools.stime = at.toInstant().toEpochMilli() - System.currentTimeMillis();
        // State read on resume: boot into kids mode, the time check marked as still waiting (one
        // test expects it to read done afterwards), and the KidsLauncher static flag set before
        // each start.
        Settings.Global.putInt(cr, "power_on_kid_mode", 1);
        SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
        KidsLauncher.gUpdteTime = true;
    }

    @After
    public void tearDown() {
        // Static and system-property state persists across tests in one JVM, so it is reset here.
        FxcTools.stime = 0;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * Starts the activity by the same action the home screen uses, then idles the main looper so
     * the work posted on resume has run before any check.
     */
    private Activity start() {
        Intent intent = new Intent("com.welrirel.fxc.intent.action.KidsLauncher");
        Activity a = Robolectric.buildActivity(KidsLauncher.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Consumes started-activity intents until one targets the time-up activity, dropping any
     * others on the way. A later call therefore only sees activities started after this one, and
     * it returns null when the queue holds no lock.
     */
    private static Intent nextTimeUp(Activity a) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && KidsTimeUpActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void outsideTheWatchPeriodTheLockOpens() {
        // Half-hour indices: 28 × 30 min = 14:00 and 32 × 30 min = 16:00, so the 10:15 clock falls
        // outside the period.
        Settings.System.putString(cr, "kids_watch_time", "28,32"); // 14:00-16:00
        Activity a = start();
        assertTrue(nextTimeUp(a) != null);
        assertEquals("done", SystemPropUtil.getprop("runtime.fxc.kid.time.check", ""));
    }

    @Test
    public void insideThePeriodTheDailyLimitCountsDownThenLocks() {
        // 20 is 10:00 and 24 is 12:00, so 10:15 is inside; a daily-limit value of 1 is 20 minutes.
        Settings.System.putString(cr, "kids_watch_time", "20,24"); // 10:00-12:00
        Settings.System.putInt(cr, "kids_cumulative_time", 1);     // 20 minutes a day
        Activity a = start();
        assertNull(nextTimeUp(a));
        SharedPreferences time = a.getSharedPreferences("time_check", Context.MODE_PRIVATE);
        // The date key is yyyyMMdd, taken from the shifted clock rather than the real date.
        assertEquals("20260302", time.getString("LastCheckedDate", ""));
        // 20 × 60 × 1000 = 1,200,000 ms, the whole day's allowance at the first check.
        assertEquals(20 * 60 * 1000L, time.getLong("TimeLeft", -1));

        // Advancing looper time by 10 minutes must lower the stored time left to 600,000 ms
        // without locking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(10 * 60 * 1000L, time.getLong("TimeLeft", -1));
        assertNull(nextTimeUp(a));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // The next 10 minutes use the day up: time left reaches 0 and the lock opens.
        assertEquals(0L, time.getLong("TimeLeft", -1));
        assertTrue(nextTimeUp(a) != null);
    }

    @Test
    public void aUsedUpDayLocksAtOnce() {
        Settings.System.putString(cr, "kids_watch_time", "20,24");
        Settings.System.putInt(cr, "kids_cumulative_time", 1);
        // The preferences already say today's time is used up, so the very first check must lock,
        // with no countdown.
        app.getSharedPreferences("time_check", Context.MODE_PRIVATE).edit()
                .putString("LastCheckedDate", "20260302").putLong("TimeLeft", 0).commit();
        Activity a = start();
        assertTrue(nextTimeUp(a) != null);
    }

    @Test
    public void aPeriodEndingOnTheHalfHourLocksAtItsEnd() {
        // 10:45 in Shanghai, the watch period 10:00-12:30: 1 h 45 min left
        ZonedDateTime at = ZonedDateTime.of(2026, 3, 2, 10, 45, 0, 0, ZoneId.of("Asia/Shanghai"));
        // Overrides the 10:15 clock from setUp for this test only.
        FxcTools.stime = at.toInstant().toEpochMilli() - System.currentTimeMillis();
        // 25 × 30 min = 12:30, so 105 minutes remain from 10:45; with no daily limit set, only the
        // period end applies.
        Settings.System.putString(cr, "kids_watch_time", "20,25");
        Activity a = start();
        // 95 minutes brings the clock to 12:20, still inside the period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(95));
        assertNull(nextTimeUp(a));

        // 11 more minutes, 106 in all, reaches 12:31, past the period's end, so the lock must have
        // opened by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(nextTimeUp(a) != null);
    }

    @Test
    public void onlyTheAppsOwnExitCheckLeavesKidsMode() throws Exception {
        Settings.System.putString(cr, "kids_watch_time", "20,24");
        Activity a = start();

        // another installed app, which does not hold the app's broadcast permission
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // The same action, sent from another package's context, must not finish the launcher.
        app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("com.welrirel.fxc.EXIT_KIDSMODE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());

        // the app itself: KidsExitCheckActivity after the parent's answer
        app.sendBroadcast(new Intent("com.welrirel.fxc.EXIT_KIDSMODE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
