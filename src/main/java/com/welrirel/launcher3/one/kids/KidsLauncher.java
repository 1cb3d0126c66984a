/*
 * Runs the kids-mode home screen. It is a launcher built from a fixed page whose list is two
 * static sections followed by the first home page's sections. Its key handling pulls focus back to
 * the navigation row, and it enforces parental watch time. checkKidTime arms delayed messages on
 * mTimeHandeler for the allowed daily time window and for the cumulative daily allowance, and the
 * handler opens KidsTimeUpActivity when either runs out. The remaining allowance is kept in the
 * "time_check" preferences as TimeLeft in milliseconds, keyed to LastCheckedDate, and is
 * recomputed from timeleftWhenPowerOn and timestampForWatchTime whenever the timers are cancelled.
 * The receiver, onResume and onActivityResult drive this through the runtime.fxc.kid.time.check
 * system property, which must read waiting_check for a check to run.
 */
package com.welrirel.launcher3.one.kids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.StartPositionColorDivider;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.launcher3.Manifest;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.TaitumLauncher;
import com.welrirel.launcher3.one.core.MainPageAdapter;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.item.HomePage;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.kids.nav.KidsNavHolder;
import com.welrirel.launcher3.one.listener.TaitumMainRecyclerViewOnScrollListener;

import java.util.ArrayList;

/**
 * Extends TaitumLauncher by overriding its layout, focus and lifecycle hooks. Watch-time state
 * lives in this activity instance, except gUpdteTime, which is static and so shared by every
 * instance.
 */
public class KidsLauncher extends TaitumLauncher {
    /**
     * Request code for every startActivityForResult call here; onActivityResult only acts when the
     * returned request code equals it.
     */
    public static final int resultNum = 0;
    /**
     * Gates every write of TimeLeft and every recomputation of remaining time; onCreate,
     * checkKidTime and KID_TIME_UPDATE each set it back to true.
     */
    public static boolean gUpdteTime = true;
    private KidsNavHolder kidsNavHolder;
    /**
     * Attempts made by focusTopCategory while the navigation row at adapter position 1 is not
     * bound; capped at 3 and reset to 0 before each back-key or home-key jump to the top.
     */
    private int focusTopRetry = 0;
    /**
     * Allowance in milliseconds when the current cumulative countdown was armed. Remaining time is
     * this minus the time elapsed since timestampForWatchTime, e.g. 1,800,000 armed with 700,000
     * elapsed leaves 1,100,000.
     */
    private long timeleftWhenPowerOn = 0;
    /**
     * Clock reading from FxcTools.currentTimeMillis, taken right after the cumulative countdown is
     * armed.
     */
    private long timestampForWatchTime = 0;

    /**
     * Set by SCREEN_ON and cleared by KID_TIME_UPDATE or by the delayed screen-saver check, so
     * that check only reruns checkKidTime when the screen came back on after the update was
     * handled.
     */
    private boolean isScreenSaver = false;

    // case code for Handler
    private final int KID_WATCH_TIME_RUNOUT = 1001;
    /**
     * Periodic tick that deducts one WATCH_TIME_UPDATE_SLOT from the stored TimeLeft and reposts
     * itself while time remains.
     */
    private final int KID_WATCH_TIME_UPDATE = 1002;
    /**
     * Retry of checkKidTime, posted one second later when the system clock is not yet considered
     * right.
     */
    private final int KID_WATCH_CHECK = 1003;
    private final int KID_NOT_IN_WATCH_PERIOD = 1004;
    /**
     * Fires at the end of the allowed daily time window computed by checkKidTime.
     */
    private final int KID_WATCH_PERIOD_RUNOUT = 1005;
    /**
     * Saves the remaining time and cancels every watch timer; posted on screen-off, on rapid DC
     * off and, on one chip, at shutdown.
     */
    private final int KID_TIME_UPDATE = 1006;
    private final int KID_TIME_CHECK_IN_SCREEN_SAVER = 1007;
    private final int KID_LAUNCHER_FINISH = 1008;
    /**
     * Saves the remaining time and restarts the periodic tick from now, without cancelling the
     * runout.
     */
    private final int KID_WATCH_TIME_UPDATE_CURRENT = 1009;

    /**
     * Interval in milliseconds between TimeLeft deductions: 600,000 (10 minutes), lowered to
     * 300,000 in onCreate on certain boards.
     */
    private int WATCH_TIME_UPDATE_SLOT = 10 * 60 * 1000;
    /**
     * While true, checkKidTime does nothing; set by the rapid DC off broadcast and cleared by
     * rapid DC on, by SCREEN_ON or in onCreate.
     */
    public boolean rapidDCOff = false;

    /**
     * Timer state machine. Each handleMessage call builds a fresh preferences editor and a
     * KidsTimeUpActivity intent, whether or not the case uses them.
     */
    private Handler mTimeHandeler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FxcTools tools = new FxcTools(mContext);

            SharedPreferences timePreference = getSharedPreferences(
                    "time_check", MODE_PRIVATE);
            SharedPreferences.Editor editor = timePreference.edit();
            Intent intent = new Intent(KidsLauncher.this,
                    KidsTimeUpActivity.class);
            // SINGLE_TOP means repeated time-up triggers reuse the screen when it is already on
            // top instead of stacking new copies.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            long timeleft;
            switch (msg.what) {
                // Cumulative allowance used up: stamp today's date and zero TimeLeft, then cancel
                // the periodic tick and the window timer so they cannot fire again, and show the
                // time-up screen.
                case KID_WATCH_TIME_RUNOUT:
                    LogUtil.v("kidsmode: KID_WATCH_TIME_RUNOUT");
                    editor.putString("LastCheckedDate", tools.getDate(2));
                    if (gUpdteTime) {
                        editor.putLong("TimeLeft", 0);
                    }
                    editor.commit();
                    mTimeHandeler.removeMessages(KID_WATCH_TIME_UPDATE);
                    mTimeHandeler.removeMessages(KID_WATCH_PERIOD_RUNOUT);
                    startActivityForResult(intent, resultNum);
                    break;
                case KID_WATCH_TIME_UPDATE:
                    if (gUpdteTime) {
                        // update time left
                        LogUtil.v("kidsmode: KID_WATCH_TIME_UPDATE");
                        timeleft = timePreference.getLong("TimeLeft", 0);
                        // Subtracts one slot, clamped at 0. With 1,200,000 stored and a 600,000
                        // slot it writes 600,000 and reposts. With 400,000 stored it writes 0 and
                        // stops reposting, leaving the separate runout message to end the session.
                        if ((timeleft - WATCH_TIME_UPDATE_SLOT) > 0) {
                            timeleft = timeleft - WATCH_TIME_UPDATE_SLOT;
                        } else {
                            timeleft = 0;
                        }
                        editor.putLong("TimeLeft", timeleft);
                        editor.commit();
                        if (timeleft > 0) {
                            mTimeHandeler.sendEmptyMessageDelayed(
                                    KID_WATCH_TIME_UPDATE, WATCH_TIME_UPDATE_SLOT);
                        }
                    }
                    break;
                case KID_WATCH_CHECK:
                    checkKidTime(true);
                    break;
                case KID_NOT_IN_WATCH_PERIOD:
                    LogUtil.v("kidsmode: KID_NOT_IN_WATCH_PERIOD");
                    // The cumulative runout is cancelled before the time-up screen is shown, so
                    // only this path raises it.
                    mTimeHandeler.removeMessages(KID_WATCH_TIME_RUNOUT);
                    startActivityForResult(intent, resultNum);
                    break;
                case KID_WATCH_PERIOD_RUNOUT:
                    LogUtil.v("kidsmode: KID_WATCH_PERIOD_RUNOUT");
                    mTimeHandeler.removeMessages(KID_WATCH_PERIOD_RUNOUT);
                    mTimeHandeler.removeMessages(KID_WATCH_TIME_UPDATE);
                    // A pending runout marks an active countdown, so the remaining allowance is
                    // recomputed and saved before the runout is removed below; checking after
                    // removal would always find nothing.
                    if (mTimeHandeler.hasMessages(KID_WATCH_TIME_RUNOUT) && gUpdteTime) {
                        timeleft = timeleftWhenPowerOn
                                - (FxcTools.currentTimeMillis() - timestampForWatchTime);
                        if (timeleft <= 0) {
                            timeleft = 0;
                        }
                        editor.putLong("TimeLeft", timeleft);
                        editor.commit();
                    }
                    mTimeHandeler.removeMessages(KID_WATCH_TIME_RUNOUT);
                    startActivityForResult(intent, resultNum);
                    break;
                case KID_TIME_UPDATE:
                    LogUtil.v("kidsmode: KID_TIME_UPDATE");
                    // If any timer was still pending, the property goes back to waiting_check so
                    // the next checkKidTime call re-arms the timers from saved state.
                    if (mTimeHandeler.hasMessages(KID_WATCH_PERIOD_RUNOUT) || mTimeHandeler.hasMessages(KID_WATCH_TIME_RUNOUT)) {
                        SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
                    }

                        // Same save as in the period-runout case: remaining equals
                        // timeleftWhenPowerOn minus the time since timestampForWatchTime, floored
                        // at 0.
                        if (mTimeHandeler.hasMessages(KID_WATCH_TIME_RUNOUT) && gUpdteTime) {
                            timeleft = timeleftWhenPowerOn
                                    - (FxcTools.currentTimeMillis() - timestampForWatchTime);
                            if (timeleft <= 0) {
                                timeleft = 0;
                            }
                            LogUtil.v("KID_TIME_UPDATE: timeleft:" + timeleft);
                            editor.putLong("TimeLeft", timeleft);
                            editor.commit();
                            mTimeHandeler.removeMessages(KID_WATCH_TIME_RUNOUT);
                        }

                    // All timers stop here and are re-armed only by a later checkKidTime.
                    mTimeHandeler.removeMessages(KID_WATCH_TIME_UPDATE);
                    mTimeHandeler.removeMessages(KID_WATCH_PERIOD_RUNOUT);
                    isScreenSaver = false;
                    gUpdteTime = true;
                    break;
                // Posted 400 ms after screen-off; it rechecks only if SCREEN_ON arrived after
                // KID_TIME_UPDATE had cleared isScreenSaver.
                case KID_TIME_CHECK_IN_SCREEN_SAVER:
                    LogUtil.v("kidsmode: KID_TIME_CHECK_IN_SCREEN_SAVER");
                    if (isScreenSaver) {
                        checkKidTime(true);
                        isScreenSaver = false;
                    }
                    break;
                // Posted after HOME is launched on exit. onResume removes it, so the finish is
                // dropped if this activity resumes before the message runs.
                case KID_LAUNCHER_FINISH:
                    LogUtil.v("kidsmode: KID_LAUNCHER_FINISH");
                    finish();
                    break;
                case KID_WATCH_TIME_UPDATE_CURRENT:
                    LogUtil.v("kidsmode: KID_WATCH_TIME_UPDATE_CURRENT");
                    if (mTimeHandeler.hasMessages(KID_WATCH_TIME_RUNOUT) && gUpdteTime) {
                        timeleft = timeleftWhenPowerOn
                                - (FxcTools.currentTimeMillis() - timestampForWatchTime);
                        if (timeleft <= 0) {
                            timeleft = 0;
                        }
                        LogUtil.v("kidsmode: KID_TIME_UPDATE: timeleft:" + timeleft);
                        editor.putLong("TimeLeft", timeleft);
                        editor.commit();

                        // After saving, the periodic tick is restarted, so its next deduction
                        // comes one full slot after this save rather than on the older schedule.
                        if (timeleft > 0) {
                            mTimeHandeler.removeMessages(KID_WATCH_TIME_UPDATE);
                            mTimeHandeler.sendEmptyMessageDelayed(KID_WATCH_TIME_UPDATE, WATCH_TIME_UPDATE_SLOT);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the actions registered in onCreate. It treats power_on_kid_mode values 2 and 3 the
     * same way onResume does.
     */
    private BroadcastReceiver mKidBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pAction = intent.getAction();
            if (pAction.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Acts only when NetTools reports a connection; disconnection events are ignored.
                if (NetTools.getNetworkConnect(KidsLauncher.this.mContext)) {
                    LogUtil.v("kidsmode: CONNECTIVITY_ACTION: checkKidtime");
                    // Mode 2 becomes 1 and requests a fresh check.
                    if (Settings.Global.getInt(getContentResolver(), "power_on_kid_mode", 0) == 2) {
                        LogUtil.v("kidsmode: CONNECTIVITY_ACTION: SETTINGS_POWER_ON_KID_MODE 2 to 1");
                        Settings.Global.putInt(getContentResolver(), "power_on_kid_mode", 1);
                        SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
                    }

                    // Mode 3 leaves kids mode: both settings are reset to 0, a broadcast announces
                    // the exit, and the activity finishes instead of checking time.
                    if (Settings.Global.getInt(getContentResolver(), "power_on_kid_mode", 0) == 3) {
                        LogUtil.v("kidsmode: CONNECTIVITY_ACTION:exit kids launcher");
                        Settings.Global.putInt(getContentResolver(), "power_on_kid_mode", 0);
                        Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 0);
                        sendBroadcast(new Intent(
                                "com.welrirel.fxc.EXIT_KIDSMODE_FOR_VOICE"));
                        finish();
                    } else {
                        checkKidTime(true);
                    }
                }
            } else if (pAction.equals(Intent.ACTION_SCREEN_OFF)) {
                // Saves and stops the timers first, then checks 400 ms later whether the screen
                // came back on in the meantime.
                mTimeHandeler.sendEmptyMessage(KID_TIME_UPDATE);
                mTimeHandeler.sendEmptyMessageDelayed(KID_TIME_CHECK_IN_SCREEN_SAVER, 400);
            } else if (pAction.equals(Intent.ACTION_SCREEN_ON)) {
                LogUtil.v("kidsmode: SCREEN_ON kids launcher");
                isScreenSaver = true;
                // After a rapid DC off, screen-on clears the flag and forces a new check. The call
                // passes false, so a wrong clock schedules no retry.
                if (rapidDCOff) {
                    SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
                    rapidDCOff = false;
                    checkKidTime(false);
                }
            } else if (pAction.equals("com.welrirel.rapid.dc.off")) {
                LogUtil.v("kidsmode: com.welrirel.rapid.dc.off update_time");
                // Set before KID_TIME_UPDATE is posted, so any checkKidTime call in between does
                // nothing.
                rapidDCOff = true;
                mTimeHandeler.sendEmptyMessage(KID_TIME_UPDATE);
            } else if (pAction.equals("com.welrirel.rapid.dc.on")) {
                LogUtil.v("kidsmode: com.welrirel.rapid.dc.on (check time)");
                SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
                rapidDCOff = false;
                checkKidTime(false);
            } else if (pAction.equals(Intent.ACTION_SHUTDOWN)) {
                // Only on this chip is the remaining time saved at shutdown; the chip-name
                // property defaults to empty when unset.
                if (SystemPropUtil.getprop("ro.board.chip.name", "").equals("msd93j")) {
                    mTimeHandeler.sendEmptyMessage(KID_TIME_UPDATE);
                }
            } else if (pAction.equals("com.welrirel.fxc.EXIT_KIDSMODE")) {
                LogUtil.v("kidsmode: com.welrirel.fxc.EXIT_KIDSMODE");
                // Same save-before-remove order as in the handler, because the pending runout is
                // what marks an active countdown.
                if (mTimeHandeler.hasMessages(KID_WATCH_TIME_RUNOUT) && gUpdteTime) {
                    mTimeHandeler.removeMessages(KID_WATCH_TIME_RUNOUT);
                    long watchTimeLeft = timeleftWhenPowerOn
                            - (FxcTools.currentTimeMillis() - timestampForWatchTime);
                    if (watchTimeLeft <= 0) {
                        watchTimeLeft = 0;
                    }
                    FxcTools tools = new FxcTools(mContext);
                    SharedPreferences timePreference = getSharedPreferences(
                            "time_check", MODE_PRIVATE);
                    SharedPreferences.Editor editor = timePreference.edit();
                    editor.putString("LastCheckedDate", tools.getDate(2));
                    editor.putLong("TimeLeft", watchTimeLeft);
                    editor.commit();
                }
                mTimeHandeler.removeMessages(KID_WATCH_TIME_UPDATE);
                mTimeHandeler.removeMessages(KID_WATCH_PERIOD_RUNOUT);

                // HOME is started first and the finish is posted afterwards, so the finish runs
                // after startActivity has returned.
                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent2.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent2);
                mTimeHandeler.sendEmptyMessage(KID_LAUNCHER_FINISH);
            } else if (pAction.equals("com.welrirel.fxc.UPDATE_CURRENT_WATCH_TIME")) {
                mTimeHandeler.sendEmptyMessage(KID_WATCH_TIME_UPDATE_CURRENT);
            } else if (intent.getAction().equals(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Only the homekey reason is handled; other system-dialog closes are ignored.
                // Position 1 holds the navigation row set up in showLayout.
                if (reason != null && reason.equals("homekey")) {
                    if (mainRecyclerView.getCurrentFocusPosition() > 1) {
                        focusTopRetry = 0;
                        // Child focus is blocked while the list jumps to position 0, so the scroll
                        // does not hand focus to a section on the way. The layout listener below
                        // lifts the block, asks mMainHandler to focus the top grid 150 ms later,
                        // and removes itself so it runs once.
                        mainRecyclerView
                                .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        mainRecyclerView.scrollToPosition(0);
                        // refocus the top once the list has been laid out again
                        ViewTreeObserver vto = mainRecyclerView
                                .getViewTreeObserver();
                        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                if (mainPageAdapter != null) {
                                    mainPageAdapter.onScrollIdle();
                                }
                                mainRecyclerView
                                        .setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_FRAGMENT_TOP_GRID);
                                mMainHandler.sendEmptyMessageDelayed(
                                        LAUNCHER_STEP_FOCUS_FRAGMENT_TOP_GRID, 150);
                                mainRecyclerView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                        });
                    } else if (mainRecyclerView.getCurrentFocusPosition() < 1) {
                        // Focus is already above the navigation row, so it moves straight there.
                        focusTopCategory();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.v("kidsmode: onCreate");
        rapidDCOff = false;
        Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 1);
        sendBroadcast(new Intent("com.welrirel.fxc.ENTER_KIDSMODE_FOR_VOICE"));
        IntentFilter pIntentFilter = new IntentFilter();
        pIntentFilter
                .addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        pIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        pIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        pIntentFilter.addAction("com.welrirel.rapid.dc.off");
        pIntentFilter.addAction("com.welrirel.rapid.dc.on");
        pIntentFilter.addAction(Intent.ACTION_SHUTDOWN);
        pIntentFilter.addAction("com.welrirel.fxc.EXIT_KIDSMODE");
        pIntentFilter.addAction("com.welrirel.fxc.UPDATE_CURRENT_WATCH_TIME");
        pIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mKidBroadcastReceiver, pIntentFilter, Manifest.permission.PRIVATE_BROADCAST, null);
        // Resets the static flag, which can still hold a value written by an earlier instance.
        gUpdteTime = true;

        // shorter update slot on these boards
        if (SystemPropUtil
                .getprop("ro.board.manufacturer", "").equals("cvte")
                && SystemPropUtil
                .getprop("ro.board.chip.name", "")
                .equals("msd648")) {
            // Halves the deduction interval to 300,000 ms on these two board configurations.
            WATCH_TIME_UPDATE_SLOT = 5 * 60 * 1000;
        }

        if (SystemPropUtil.getprop("ro.board.chip.name", "").equals("msd638_MTC")) {
            WATCH_TIME_UPDATE_SLOT = 5 * 60 * 1000;
        }

        checkKidsMode();
        super.onCreate(savedInstanceState);
        // Keys are blocked for 2000 ms after creation; dispatchKeyEvent swallows every key while
        // bStopKeyDown is true.
        ON_CREATE_BLOCK_TIME = 2000;
        blockKeyDown(true, ON_CREATE_BLOCK_TIME);
        mainFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the base teardown runs.
        unregisterReceiver(mKidBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void initHomeDB() {
        try {
            // If the home database has a LAUNCHER_SET row with SET_FIELD INIT_DATA and SET_DATA 1,
            // kids mode is cleared, the cursor and the shared database helper are closed, and the
            // activity finishes. With no such row the cursor is just closed. An SQLiteException is
            // caught and leaves the activity running.
            Cursor pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery("select * from LAUNCHER_SET where SET_FIELD='INIT_DATA' and SET_DATA='1' group by SET_DATA,SET_FIELD", null);
            if (pCursor != null && pCursor.getCount() > 0) {
                Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 0);
                if (!pCursor.isClosed()) {
                    pCursor.close();
                }
                FxcDefine.getInstance(mContext).getHomeDBHelper().close();
                finish();
            } else if (pCursor != null) {
                pCursor.close();
            }
        } catch (SQLiteException e) {
        }
    }

    @Override
    protected void initLauncherBefore() {

    }

    @Override
    protected void initLauncherAfter() {
        // Clears the loading flag before the top category grid is built.
        FxcDefine.getInstance(mContext).setLoadingData(false);
        initTopCategoryGrid();
    }

    @Override
    protected void onResumeLauncher() {

    }

    @Override
    protected void onResume() {
        LogUtil.v("kidsmode: onResume");
        if (mTimeHandeler != null) {
            // Cancels a pending KID_LAUNCHER_FINISH from the exit broadcast, so a resumed launcher
            // stays open.
            mTimeHandeler.removeMessages(KID_LAUNCHER_FINISH);
        }

        super.onResume();
        mainFrameLayout.setVisibility(View.VISIBLE);

        // The settings-page states take priority: when the property reads setting or
        // setting,locked, the time logic is skipped and the settings activity is opened instead.
        if (!SystemPropUtil.getprop("runtime.fxc.kid.time.check", "").equals("setting") && !SystemPropUtil.getprop("runtime.fxc.kid.time.check", "").equals("setting,locked")) {
            try {
                // getInt without a default throws SettingNotFoundException when power_on_kid_mode
                // is unset; the catch writes 0 so later reads find a value.
                if (Settings.Global.getInt(getContentResolver(), "power_on_kid_mode") == 2) {
                    Settings.Global.putInt(getContentResolver(), "power_on_kid_mode", 1);
                    SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
                }

                if (Settings.Global.getInt(getContentResolver(), "power_on_kid_mode") == 3) {
                    LogUtil.v("kidsmode: exit kids launcher");
                    Settings.Global.putInt(getContentResolver(), "power_on_kid_mode", 0);

                    Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 0);
                    sendBroadcast(new Intent("com.welrirel.fxc.EXIT_KIDSMODE_FOR_VOICE"));
                    finish();
                }

                // The value locked goes straight to the time-up screen. Any other value goes to
                // checkKidTime, which only acts on waiting_check.
                if (SystemPropUtil.getprop("runtime.fxc.kid.time.check", "").equals("locked")) {
                    LogUtil.v("kidsmode: KidLauncher go to locked page");
                    Intent intent = new Intent(this, KidsTimeUpActivity.class);
                    startActivityForResult(intent, resultNum);
                } else {
                    checkKidTime(false);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                Settings.Global.putInt(getContentResolver(), "power_on_kid_mode", 0);
            }
        } else {
            LogUtil.v("kidsmode: go to setting page: " + SystemPropUtil.getprop("runtime.fxc.kid.time.check", ""));
            // setting advances to done and setting,locked advances to locked. On return from the
            // settings page onResume then takes the normal path, where locked reopens the time-up
            // screen.
            if (SystemPropUtil.getprop("runtime.fxc.kid.time.check", "").equals("setting")) {
                SystemPropUtil.setprop("runtime.fxc.kid.time.check", "done");
            } else {
                SystemPropUtil.setprop("runtime.fxc.kid.time.check", "locked");
            }
            // go to the setting page
            Intent intent = new Intent("com.welrirel.fxc.intent.action.KidsSetting");
            startActivity(intent);
        }
    }

    @Override
    protected String getMainPageSQL() {
        // Selects main page rows for the launcher versions in use, the current site, and either
        // the default or plus markers or this product's model name. The query is fixed to PAGE_ID
        // 8 and ordered by PAGE_SEQ.
        return "select * from MAIN_PAGE where LAUNCHER_VER in " + FxcDefine.getInstance(this).getUseVersion() + " and SITE='" + FxcDefine.getSite() + "' and LOCAL='launcher' and (PRODUCT_MODEL like '%|default|%' or PRODUCT_MODEL like '%|plus|%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(this).getProductModelName() + "%' ) and DEFAULT_ONLY ='N' and PAGE_ID='8'  group by PAGE_ID order by PAGE_SEQ";
    }

    @Override
    protected void actionLoadHomePage(HomePage homePage) {
        super.actionLoadHomePage(homePage);
        loadHomePage(homePage, 1);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While bStopKeyDown is set, every key is swallowed, including back.
        if (bStopKeyDown) {
            LogUtil.v("bStopKeyDown");
            return true;
        } else {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back walks up the list: from the navigation row at position 1 it calls onExit,
                // from a section below it returns to the top, and from above it focuses the
                // navigation row. The three branches cover every position, so back is always
                // consumed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (mainRecyclerView.getCurrentFocusPosition() == 1) {
                        onExit();
                        return true;
                    } else if (mainRecyclerView.getCurrentFocusPosition() > 1) {
                        focusTopRetry = 0;
                        // Same jump-to-top sequence as the home-key case in the receiver.
                        mainRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        mainRecyclerView.scrollToPosition(0);
                        // refocus the top once the list has been laid out again
                        ViewTreeObserver vto = mainRecyclerView.getViewTreeObserver();
                        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (mainPageAdapter != null) {
                                    mainPageAdapter.onScrollIdle();
                                }
                                mainRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_FRAGMENT_TOP_GRID);
                                mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_FRAGMENT_TOP_GRID, 150);
                                mainRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                        });
                        return true;
                    } else if (mainRecyclerView.getCurrentFocusPosition() < 1) {
                        focusTopCategory();
                        return true;
                    }
                } else if (mainRecyclerView.getCurrentFocusPosition() == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    focusTopCategory();
                    return true;
                }
            }
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void initTopCategoryGridAfterLoadedDB() {
        // Unlike initLauncherAfter, this goes straight to showLayout instead of
        // initTopCategoryGrid.
        FxcDefine.getInstance(mContext).setLoadingData(false);
        showLayout();
    }

    @Override
    protected void showLayout() {
        // Sections 17 and 18 take adapter positions 0 and 1, so the first home page's sections
        // start at position 2. focusTopCategory, dispatchKeyEvent and the first-focus listener all
        // rely on this layout.
        ArrayList<Section> staticSection = new ArrayList();
        staticSection.add(new Section(17));
        staticSection.add(new Section(18));

        for (int i = 0; i < taitumHome.getHomePageList().get(0).getSectionList().size(); i++) {
            staticSection.add(taitumHome.getHomePageList().get(0).getSectionList().get(i));
        }
        // Only the first top category item is used, both for the adapter and for the wallpaper.
        mainPageAdapter = new MainPageAdapter(this, mainRecyclerView, staticSection, mTopCategoryItems.get(0));
        updateActivityBackground(mTopCategoryItems.get(0).getWallpaper());

        // Returns early, without removing itself, until the holder at position 2 and its child
        // list exist. On each pass it records the KidsNavHolder at position 1 and makes the
        // status-bar holder's layout unfocusable, so initial focus goes to the first item of
        // section 2.
        mainPageAdapter.initFirstFocus(2, new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mainRecyclerView.findViewHolderForAdapterPosition(1) != null) {
                    if (mainRecyclerView.findViewHolderForAdapterPosition(1) instanceof KidsNavHolder) {
                        kidsNavHolder = (KidsNavHolder) mainRecyclerView.findViewHolderForAdapterPosition(1);
                    }
                }
                if (mainPageAdapter.getTopStatusBarHolder() != null) {
                    mainPageAdapter.getTopStatusBarHolder().getMainLayout().setFocusable(false);
                    mainPageAdapter.getTopStatusBarHolder().getMainLayout().setFocusableInTouchMode(false);
                    mainPageAdapter.getTopStatusBarHolder().getMainLayout().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
                SectionHolder sectionHolder = (SectionHolder) mainRecyclerView.findViewHolderForAdapterPosition(2);
                if (sectionHolder == null) {
                    return;
                }
                FxcRecyclerView childRecyclerView = sectionHolder.getChildRecyclerView();
                if (childRecyclerView == null) {
                    return;
                }
                childRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View view = childRecyclerView.getLayoutManager().findViewByPosition(0);
                childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                if (view != null) {
                    // If that item already has focus, its focus-change listener is called with
                    // true rather than requesting focus again.
                    if (view.hasFocus()) {
                        view.getOnFocusChangeListener().onFocusChange(view, true);
                    } else {
                        view.requestFocusFromTouch();
                    }
                }
            }
        });
        mainRecyclerView.setAdapter(mainPageAdapter);
        mainRecyclerView.setLayoutOrientation(1);
        mainRecyclerView.setHorizontalScrollBarEnabled(false);
        mainRecyclerView.setVerticalScrollBarEnabled(false);
        mainLinearLayoutManager = new SnappyLinearLayoutManager(this, 1, false);
        mainLinearLayoutManager.setSnapType(SnapType.CENTER); // "snap to center" behavior
        mainLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mainLinearLayoutManager.setSeekDuration(300);
        mainLinearLayoutManager.setSnapDuration(300);
        // The divider is created once and removed before being added, so repeated showLayout calls
        // leave exactly one instance on the list.
        if (startPositionColorDivider == null)
            startPositionColorDivider = new StartPositionColorDivider(this,
                    R.color.transparent, 34, 1, 1);
        mainRecyclerView.removeItemDecoration(startPositionColorDivider);
        mainRecyclerView.addItemDecoration(startPositionColorDivider);
        // consume all keys on the main list itself
        mainRecyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });

        mainPageAdapter.setOnItemKeyListener(new OnItemKeyListener() {

            @Override
            public boolean onKey(
                    FxcRecyclerView mRecycler, FxcBaseAdapter adapter,
                    View v, int keyCode, KeyEvent event, int position,
                    FxcBaseHolder holder) {
                return true;

            }
        });

        // The scroll listener is created once, and clearOnScrollListeners runs only on that first
        // pass.
        if (taitumMainRecyclerViewOnScrollListener == null) {
            mainRecyclerView.clearOnScrollListeners();
            taitumMainRecyclerViewOnScrollListener = new TaitumMainRecyclerViewOnScrollListener(mainRecyclerView, this);
            mainRecyclerView.addOnScrollListener(taitumMainRecyclerViewOnScrollListener);
        }
        // The layout manager is set last, after the adapter, decoration and listeners.
        mainRecyclerView.setLayoutManager(mainLinearLayoutManager);
    }

    /**
     * The shadow list, hints and page switching are overridden as no-ops; switchToFragmentInner
     * likewise ignores its arguments.
     */
    @Override
    public void hideShadowRecyclerView() {
    }

    @Override
    public void showShadowRecyclerView() {
    }

    @Override
    public void switchToFragmentInner(
            TopCategoryItem pTopCategoryItem, int moveType,
            boolean alwaysChange) {
        return;

    }

    @Override
    public void hintsLeft() {
    }

    @Override
    public void hintsRight() {
    }

    @Override
    public void switchPageLeft() {

    }

    @Override
    public void switchPageRight() {

    }

    @Override
    public boolean focusTopCategory() {
        // When the navigation row is bound, the list scrolls to it, records it as the focus
        // position, and focuses its child list as a whole with child focus blocked. When it is not
        // bound, the list scrolls to 0 and asks mMainHandler to focus the top grid after 400 ms,
        // at most three times until the counter is reset. The return value is true in every case.
        if (mainRecyclerView.findViewHolderForAdapterPosition(1) != null) {
            if (mainRecyclerView.findViewHolderForAdapterPosition(1) instanceof KidsNavHolder) {
                mainRecyclerView.smoothScrollToPosition(1);
                mainRecyclerView.setCurrentFocusPosition(1);
                kidsNavHolder = (KidsNavHolder) mainRecyclerView.findViewHolderForAdapterPosition(1);
                kidsNavHolder.getChildRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                kidsNavHolder.getChildRecyclerView().requestFocusFromTouch();
            }
        } else {
            if (focusTopRetry < 3) {
                ++focusTopRetry;
                mainRecyclerView.scrollToPosition(0);
                mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_FRAGMENT_TOP_GRID);
                mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_FRAGMENT_TOP_GRID, 400);
            }
        }
        return true;
    }

    @Override
    public void onExit() {
        // checkKidsMode decides the path: true opens the exit password check for a result, false
        // finishes directly.
        if (checkKidsMode()) {
            LogUtil.v("kidsmode: exiting show password");
            Intent intent = new Intent(this, KidsExitCheckActivity.class);
            startActivityForResult(intent, resultNum);
        } else {
            LogUtil.v("kidsmode: onExit() finish()");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.v("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Kids mode is left only for RESULT_OK on request 0 with the property at exit. The flag is
        // cleared, remaining time is saved and the timers are stopped, in the same order as the
        // exit broadcast; the activity itself is not finished here.
        if ((resultCode == RESULT_OK) && (requestCode == resultNum)) {
            if (SystemPropUtil.getprop("runtime.fxc.kid.time.check", "").equals("exit")) {
                Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 0);

                if (mTimeHandeler.hasMessages(KID_WATCH_TIME_RUNOUT) && gUpdteTime) {
                    mTimeHandeler.removeMessages(KID_WATCH_TIME_RUNOUT);
                    long watchTimeLeft = timeleftWhenPowerOn
                            - (FxcTools.currentTimeMillis() - timestampForWatchTime);
                    if (watchTimeLeft <= 0) {
                        watchTimeLeft = 0;
                    }
                    FxcTools tools = new FxcTools(mContext);
                    SharedPreferences timePreference = getSharedPreferences(
                            "time_check", MODE_PRIVATE);
                    SharedPreferences.Editor editor = timePreference.edit();
                    editor.putString("LastCheckedDate", tools.getDate(2));
                    editor.putLong("TimeLeft", watchTimeLeft);
                    editor.commit();
                }
                mTimeHandeler.removeMessages(KID_WATCH_TIME_UPDATE);
                mTimeHandeler.removeMessages(KID_WATCH_PERIOD_RUNOUT);
            }
        }
    }

    @Override
    public TopCategoryItem getCurrentTopCategoryItem() {
        // Always the first top category item.
        return mTopCategoryItems.get(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs checkKidsMode after the base onStop and discards its result.
        checkKidsMode();

    }

    private int getWatchTimeSetting() {
        int watchTimeInSetting = Settings.System.getInt(getContentResolver(),
                "kids_cumulative_time", 0);
        // Maps kids_cumulative_time codes 1 to 7 to 20, 30, 40, 50, 60, 90 or 120 minutes,
        // returned in seconds. Any other value, including the default 0, gives -1, which makes
        // checkKidTime skip the cumulative check. Example: code 2 gives 1800, stored as 1,800,000
        // ms.
        return (watchTimeInSetting == 1) ? (20 * 60)
                : (watchTimeInSetting == 2) ? (30 * 60)
                : (watchTimeInSetting == 3) ? (40 * 60)
                : (watchTimeInSetting == 4) ? (50 * 60)
                : (watchTimeInSetting == 5) ? (60 * 60)
                : (watchTimeInSetting == 6) ? (90 * 60)
                : (watchTimeInSetting == 7) ? (120 * 60)
                : -1;

    }

    /**
     * Runs only while rapidDCOff is false and the property reads waiting_check. With a correct
     * clock it arms the window timer, returning early when the time is outside the window, then
     * arms the cumulative timers and sets the property to done. With a wrong clock it retries
     * after one second, but only when called with true.
     */
    private void checkKidTime(boolean froConnectivityBroadcast) {
        LogUtil.v("kidsmode: checkKidTime()");
        LogUtil.v("kidsmode: rapidDCOff:" + rapidDCOff);
        if (rapidDCOff) {
            // do not check time
        } else if (SystemPropUtil.getprop("runtime.fxc.kid.time.check", "").equals("waiting_check")) {
            boolean timeIsRight = FxcTools.checkSystemTimeRight();

            // On this product name, sys.sharp.time.update replaces FxcTools.checkSystemTimeRight
            // as the clock test.
            if (SystemPropUtil.getprop("ro.product.name", "").equals("lcd_xxhad5a")) {
                timeIsRight = SystemPropUtil.getprop(
                        "sys.sharp.time.update",
                        "false").equals("true");
                LogUtil.v("kidsmode:Hisi timeIsRight:" + timeIsRight);
            }
            FxcTools tools = new FxcTools(mContext);
            LogUtil.v("kidsmode: current time:" + tools.getDate(8));

            // if the system time is not right yet, check again later
            if (timeIsRight) {
                ////////////////////////////////////////////////
                // for watch period check
                ////////////////////////////////////////////////
                String watch_time = Settings.System.getString(
                        getContentResolver(),
                        "kids_watch_time");
                // kids_watch_time holds two half-hour slot indexes separated by a comma, and the
                // pair 0,48, which maps to 0:00 through 24:00, skips the window check. After
                // halving, even indexes give h:00 and odd ones h:30, e.g. 14,37 gives 7:00 to
                // 18:30.
                if (watch_time != null && !watch_time.equals("")) {
                    String[] timePeriod = watch_time.split(",");
                    if (!(timePeriod[0].equals("0") && timePeriod[1]
                            .equals("48"))) {
                        int startTime_hour = Integer.valueOf(timePeriod[0]);
                        int endTime_hour = Integer.valueOf(timePeriod[1]);
                        int startTime_minute;
                        int endTime_minute;
                        startTime_minute = (startTime_hour % 2 == 0) ? 0 : 30;
                        endTime_minute = (endTime_hour % 2 == 0) ? 0 : 30;
                        startTime_hour /= 2;
                        endTime_hour /= 2;

                        // swap endTime with startTime , if endTime is less
                        // than startTime
                        if (startTime_hour > endTime_hour) {
                            int t = startTime_hour;
                            startTime_hour = endTime_hour;
                            endTime_hour = t;
                        }
                        String[] currentTime_string = tools.getDate(1).split(
                                ":");
                        int currentTime_hour = Integer
                                .valueOf(currentTime_string[0]);
                        int currentTime_minute = Integer
                                .valueOf(currentTime_string[1]);
                        LogUtil.v("kidsmode: start time:" + startTime_hour
                                + ":" + startTime_minute);
                        LogUtil.v("kidsmode: end time:" + endTime_hour + ":"
                                + endTime_minute);
                        LogUtil.v("kidsmode: current time:" + currentTime_hour
                                + ":" + currentTime_minute);
                        // current time is outside the allowed watch period
                        if ((!(startTime_hour < currentTime_hour && endTime_hour > currentTime_hour))
                                && !(startTime_hour == currentTime_hour
                                && startTime_minute <= currentTime_minute && endTime_hour > currentTime_hour)
                                && !(startTime_hour < currentTime_hour
                                && endTime_hour == currentTime_hour && endTime_minute > currentTime_minute)
                                && !(startTime_hour == currentTime_hour
                                && startTime_minute <= currentTime_minute && endTime_minute > currentTime_minute)) {
                            LogUtil.v("kidsmode: KID_NOT_IN_WATCH_PERIOD");
                            mTimeHandeler.sendEmptyMessage(KID_NOT_IN_WATCH_PERIOD);
                            SystemPropUtil.setprop("runtime.fxc.kid.time.check", "done");
                            return;
                        }
                        String[] currentTimeSplit = (tools.getDate(5)).split(":");
                        int hour = Integer.valueOf(currentTimeSplit[0]);
                        int minute = Integer.valueOf(currentTimeSplit[1]);
                        int second = Integer.valueOf(currentTimeSplit[2]);

                        // seconds left until the end of the watch period
                        int timeLeft = 60 - second;
                        endTime_minute = (endTime_minute == 0) ? 0 : 29;
                        if (minute > endTime_minute) {
                            timeLeft += (59 - minute) * 60 - ((endTime_minute == 0) ? 60 : 30) * 60;
                        } else {
                            timeLeft += (endTime_minute - minute) * 60;
                        }
                        timeLeft += (endTime_hour - hour) * 60 * 60;
                        LogUtil.v("kidsmode: watch time in range left:"
                                + timeLeft + " sec");
                        mTimeHandeler.sendEmptyMessageDelayed(
                                KID_WATCH_PERIOD_RUNOUT, timeLeft * 1000);
                    }
                }

                ////////////////////////////
                // for cumulative time check
                ////////////////////////////
                SharedPreferences timePreference = getSharedPreferences(
                        "time_check", MODE_PRIVATE);
                String date = timePreference.getString("LastCheckedDate",
                        "19000101");
                int watchTimeInSetting = getWatchTimeSetting();
                if (watchTimeInSetting != -1) {
                    LogUtil.v("kidsmode: TimeLeft check");
                    // On the same day, the stored TimeLeft is resumed, defaulting to the full
                    // allowance. On a new day, TimeLeft is reset to the full allowance and today's
                    // date is stamped.
                    if (tools.getDate(2).equals(date)) {
                        LogUtil.v("kidsmode: TV has opened one time today (use timeLeft)");
                        long time_left = timePreference
                                .getLong("TimeLeft", watchTimeInSetting * 1000);
                        LogUtil.v("kidsmode: watch timetime_left:" + time_left
                                + " msec");
                        // Arms the runout for the stored remainder and the first deduction tick
                        // one slot later, then records the start time. Both are cleared first so
                        // repeated checks leave no duplicates. A stored 0 posts the runout at
                        // once.
                        if (time_left > 0) {
                            timeleftWhenPowerOn = time_left;
                            mTimeHandeler
                                    .removeMessages(KID_WATCH_TIME_RUNOUT);
                            mTimeHandeler
                                    .removeMessages(KID_WATCH_TIME_UPDATE);
                            mTimeHandeler.sendEmptyMessageDelayed(
                                    KID_WATCH_TIME_RUNOUT, time_left);
                            mTimeHandeler.sendEmptyMessageDelayed(
                                    KID_WATCH_TIME_UPDATE, WATCH_TIME_UPDATE_SLOT);
                            timestampForWatchTime = FxcTools.currentTimeMillis();
                        } else {
                            mTimeHandeler
                                    .removeMessages(KID_WATCH_TIME_RUNOUT);
                            mTimeHandeler
                                    .removeMessages(KID_WATCH_TIME_UPDATE);
                            mTimeHandeler
                                    .sendEmptyMessage(KID_WATCH_TIME_RUNOUT);
                        }
                    } else {
                        LogUtil.v("kidsmode: another day (reset timeLeft)");
                        SharedPreferences.Editor editor = timePreference
                                .edit();
                        editor.putString("LastCheckedDate", tools.getDate(2));
                        editor.putLong("TimeLeft", watchTimeInSetting * 1000);
                        editor.commit();
                        mTimeHandeler.removeMessages(KID_WATCH_TIME_RUNOUT);
                        mTimeHandeler.removeMessages(KID_WATCH_TIME_UPDATE);
                        timeleftWhenPowerOn = watchTimeInSetting * 1000;
                        mTimeHandeler.sendEmptyMessageDelayed(
                                KID_WATCH_TIME_RUNOUT, watchTimeInSetting * 1000);
                        mTimeHandeler.sendEmptyMessageDelayed(
                                KID_WATCH_TIME_UPDATE, WATCH_TIME_UPDATE_SLOT);
                        timestampForWatchTime = FxcTools.currentTimeMillis();
                        LogUtil.v("KidLauncher: another day time:" + watchTimeInSetting);
                    }

                    // Both branches end with done, so further checkKidTime calls do nothing until
                    // the property is set back to waiting_check.
                    gUpdteTime = true;
                    SystemPropUtil.setprop("runtime.fxc.kid.time.check", "done");
                } else {
                    SystemPropUtil.setprop("runtime.fxc.kid.time.check","done");
                }
            } else {
                // A wrong clock retries every second only for calls made with true: from
                // connectivity, from KID_WATCH_CHECK itself and from the screen-saver check.
                if (froConnectivityBroadcast) {
                    mTimeHandeler.sendEmptyMessageDelayed(KID_WATCH_CHECK, 1000);
                }
            }
        }
    }

    @Override
    protected String getTopName() {
        // Name of the first top category item, matching getCurrentTopCategoryItem.
        return mTopCategoryItems.get(0).getItemName();
    }
}
