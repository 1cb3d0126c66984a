/*
 * Drives the kids settings screen with remote key events and checks where each choice is stored.
 * Tests start it by the launcher's action and idle the main looper. They reach pages either by
 * moving focus and pressing keys, or by calling switchToFragmentInner directly. Then they read the
 * system and global settings, the time_check preferences, the visible texts and the broadcasts
 * sent. The helpers share one rule: each key press ends with the looper idled, so its effects are
 * visible to the very next check.
 */
package com.welrirel.launcher3.one.kids.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mstar.android.tv.TvPictureManager;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.fragment.DateFragment;
import com.welrirel.launcher3.one.kids.setting.fragment.EyeProtectFragment;
import com.welrirel.launcher3.one.kids.setting.fragment.KidsAppFragment;
import com.welrirel.launcher3.one.kids.setting.item.SetupItem;
import com.welrirel.launcher3.one.kids.setting.utils.FxcDialog;
import com.welrirel.launcher3.one.kids.setting.utils.KidsDefine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The kids settings screen, started by the action the kids launcher sends: its menu pages, the
 * watch-period, birth-date, eye-protection and kids-app pages, each key press stored where the
 * kids launcher reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SettingActivityTest {
    private ContentResolver cr;

    @Before
    public void setUp() {
        cr = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * setup runs create, start and resume; the controller is returned so tests can later pause the
     * activity and trigger what is saved there.
     */
    private ActivityController<SettingActivity> start() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class,
                new Intent("com.welrirel.fxc.intent.action.KidsSetting")).setup();
        idle();
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A remote key press; arrows are spaced past the screen's 300 ms repeat filter. */
    private static void press(SettingActivity a, int code) throws InterruptedException {
        if (code >= KeyEvent.KEYCODE_DPAD_UP && code <= KeyEvent.KEYCODE_DPAD_RIGHT) {
            Thread.sleep(320);
        }
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    /**
     * The row must already be laid out, or findViewByPosition returns null and this throws.
     */
    private static void focusRow(SettingActivity a, int listId, int row) {
        RecyclerView list = a.findViewById(listId);
        list.getLayoutManager().findViewByPosition(row).requestFocus();
    }

    /**
     * Reads the option text of a laid-out row, such as "开" or "20分钟".
     */
    private static String option(SettingActivity a, int listId, int row) {
        RecyclerView list = a.findViewById(listId);
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(R.id.fxc_id_item_option))
                .getText().toString();
    }

    /**
     * Depth-first walk that appends the non-empty text of each visible TextView; a hidden or gone
     * view is skipped with all its children, even visible ones.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static List<String> shown(SettingActivity a) {
        return texts(a.getWindow().getDecorView(), new ArrayList<String>());
    }

    @Test
    public void menuPagesStoreBootStateAndDailyLimit() throws Exception {
        SettingActivity a = start().get();
        // The list of shown texts is the failure message, so a failing run shows what was on
        // screen.
        assertTrue(shown(a).toString(), shown(a).containsAll(List.of("时间控制", "开机进入儿童模式")));
        for (int row = 0; row < 2; row++) {
            // each row shows the icon the screen looks up by name
            View icon = ((RecyclerView) a.findViewById(R.id.SettingRecycler)).getLayoutManager().findViewByPosition(row).findViewById(R.id.fxc_id_item_icon);
            assertTrue(((ImageView) icon).getDrawable() != null);
        }
        // defaults written on first start
        assertEquals("female", Settings.System.getString(cr, "kids_sex"));

        // Row 1 of the menu is the boot-into-kids-mode switch; one right press turns it on, stores
        // 1 in the global setting and shows a notice dialog.
        focusRow(a, R.id.SettingRecycler, 1);
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, Settings.Global.getInt(cr, "power_on_kid_mode", 0));
        assertEquals("开", option(a, R.id.SettingRecycler, 1));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof FxcDialog && notice.isShowing());
        notice.findViewById(R.id.btn_submit).performClick();
        assertFalse(notice.isShowing());

        // Center on row 0 opens the time-control page, whose row 1 is the daily limit.
        focusRow(a, R.id.SettingRecycler, 0);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(a).toString(), shown(a).containsAll(List.of("观看时长设置", "累计观看时长")));
        focusRow(a, R.id.SettingRecycler, 1);
        // One step right gives limit index 1, which is 20 minutes; it also resets time left to
        // 1,200,000 ms in the same preferences the kids launcher counts down.
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, Settings.System.getInt(cr, "kids_cumulative_time", 0));
        assertEquals("20分钟", option(a, R.id.SettingRecycler, 1));
        assertEquals(20 * 60 * 1000L, a.getSharedPreferences("time_check", Context.MODE_PRIVATE).getLong("TimeLeft", -1));

        // Back returns from the time-control page to the menu.
        press(a, KeyEvent.KEYCODE_BACK);
        assertTrue(shown(a).toString(), shown(a).contains("开机进入儿童模式"));
    }

    @Test
    public void watchPeriodSwitchStoresAPeriodAndTellsTheLauncher() throws Exception {
        SettingActivity a = start().get();
        // Two center presses: menu to time control, then time control to the watch-period page.
        focusRow(a, R.id.SettingRecycler, 0);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        focusRow(a, R.id.SettingRecycler, 0);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // the watch-period page: limit off, wheels hidden
        assertEquals("关", option(a, R.id.SettingRecycler, 0));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.fxc_id_timepicker_view).getVisibility());

        focusRow(a, R.id.SettingRecycler, 0);
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Turning the period on stores half-hour indices 0 and 1, that is 00:00 to 00:30, and
        // shows the wheels.
        assertEquals("0,1", Settings.System.getString(cr, "kids_watch_time"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fxc_id_timepicker_view).getVisibility());
        // down from the switch into the start wheel; the end wheel one step later: 00:00-01:00
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(a.findViewById(R.id.wheel_start).isFocused());
        a.findViewById(R.id.wheel_end).requestFocus();
        // Down on the end wheel moves it from index 1 to 2, that is 01:00, and the new period is
        // stored at once.
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("0,2", Settings.System.getString(cr, "kids_watch_time"));
        boolean told = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "com.welrirel.fxc.UPDATE_CURRENT_WATCH_TIME".equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void birthDatePageStoresTheWheels() throws Exception {
        // The page opens with the wheels set from the stored date.
        Settings.System.putString(cr, "kids_birth_day", "2015/3/7");
        SettingActivity a = start().get();
        a.switchToFragmentInner(new SetupItem(DateFragment.class.getName(), "LINK", 0, ""));
        idle();
        press(a, KeyEvent.KEYCODE_DPAD_DOWN); // the year wheel has focus: 2016
        press(a, KeyEvent.KEYCODE_ENTER);
        assertEquals("2016/3/7", Settings.System.getString(cr, "kids_birth_day"));
    }

    @Test
    public void eyeProtectionPageSetsThePictureLevel() throws Exception {
        String chip = KidsDefine.ChipName;
        // The static chip name is swapped for this test and restored in finally, along with the
        // picture mode, so later tests see neither change.
        KidsDefine.ChipName = "msd95u"; // the board whose picture manager has the mode
        try {
            SettingActivity a = start().get();
            a.switchToFragmentInner(new SetupItem(EyeProtectFragment.class.getName(), "SWITCH", 0, ""));
            idle();
            assertTrue(shown(a).toString(), shown(a).contains("护眼模式"));
            focusRow(a, R.id.fxc_id_settings_bar, 0);
            press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
            // One step right from off gives the first level, "低", and sets picture mode 1.
            assertEquals("低", option(a, R.id.fxc_id_settings_bar, 0));
            assertEquals(1, TvPictureManager.getInstance().getEyeProtectionMode());
        } finally {
            KidsDefine.ChipName = chip;
            TvPictureManager.getInstance().setEyeProtectionMode(0);
        }
    }

    @Test
    public void kidsAppPagePicksAnAppAndStoresIt() throws Exception {
        // A package with a fixed label, so its tile can be found by that text in the all-apps
        // list.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.kidsgame";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Kids Game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);

        ActivityController<SettingActivity> c = start();
        SettingActivity a = c.get();
        a.switchToFragmentInner(new SetupItem(KidsAppFragment.class.getName(), "LINK", 0, ""));
        idle();
        // With no kids apps stored yet, the empty-list notice is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlNoApp).getVisibility());
        RecyclerView all = a.findViewById(R.id.rvAllApp);
        View tile = null;
        for (int i = 0; i < all.getChildCount(); i++) {
            if (texts(all.getChildAt(i), new ArrayList<String>()).contains("Kids Game")) tile = all.getChildAt(i);
        }
        // Throws if no tile showed the label, so a missing app fails here.
        tile.performClick();
        // 200 ms of looper time lets work the click delayed run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rvChildrenApp).getVisibility());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.ivYesNo).getVisibility());

        // The list is written to kids_apps only on pause, hence the explicit pause before reading
        // it.
        c.pause();
        assertEquals("com.example.kidsgame", Settings.System.getString(cr, "kids_apps"));
    }

    @Test
    public void aDoubleClickOnAKidsAppRemovesOnlyThatApp() throws Exception {
        for (String name : new String[]{"com.example.kidsgame", "com.example.kidsbook"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = name;
            app.applicationInfo.nonLocalizedLabel = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
        // Comma-separated package names; the first one stored is the first row of the selected
        // list.
        Settings.System.putString(cr, "kids_apps", "com.example.kidsgame,com.example.kidsbook");

        ActivityController<SettingActivity> c = start();
        SettingActivity a = c.get();
        a.switchToFragmentInner(new SetupItem(KidsAppFragment.class.getName(), "LINK", 0, ""));
        idle();
        View first = ((RecyclerView) a.findViewById(R.id.rvChildrenApp)).getLayoutManager().findViewByPosition(0);
        // Two clicks at the same looper time count as a double click on the first row, which
        // removes that app only and leaves the other.
        first.performClick();
        first.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        c.pause();
        assertEquals("com.example.kidsbook", Settings.System.getString(cr, "kids_apps"));
    }

    @Test
    public void turningTheLimitOffFromTheFullDayKeepsTheRememberedLimit() throws Exception {
        SettingActivity a = start().get();
        focusRow(a, R.id.SettingRecycler, 0);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        focusRow(a, R.id.SettingRecycler, 0);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        focusRow(a, R.id.SettingRecycler, 0);
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("0,1", Settings.System.getString(cr, "kids_watch_time"));
        // up on the end wheel wraps it to 24:00: the whole day
        a.findViewById(R.id.wheel_end).requestFocus();
        // Up on the end wheel from index 1 wraps to 48, which is 24:00, so the stored period
        // covers the whole day.
        press(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("0,48", Settings.System.getString(cr, "kids_watch_time"));
        // off, then on again: the limit remembered before the whole day comes back
        focusRow(a, R.id.SettingRecycler, 0);
        // Left turns the period off and right turns it on again; the period restored is "0,1",
        // remembered from before the whole-day change, not "0,48".
        press(a, KeyEvent.KEYCODE_DPAD_LEFT);
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("0,1", Settings.System.getString(cr, "kids_watch_time"));
    }

    @Test
    public void aShorterMonthKeepsTheBirthDayInsideIt() throws Exception {
        // 31 January is chosen so that moving to February must clamp the day.
        Settings.System.putString(cr, "kids_birth_day", "2015/1/31");
        SettingActivity a = start().get();
        a.switchToFragmentInner(new SetupItem(DateFragment.class.getName(), "LINK", 0, ""));
        idle();
        a.findViewById(R.id.wheel_month).requestFocus();
        // February 2015 has 28 days, so day 31 is stored as 28.
        press(a, KeyEvent.KEYCODE_DPAD_DOWN); // February
        press(a, KeyEvent.KEYCODE_ENTER);
        assertEquals("2015/2/28", Settings.System.getString(cr, "kids_birth_day"));
    }
}
