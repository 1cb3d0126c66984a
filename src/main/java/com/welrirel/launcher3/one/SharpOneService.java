/*
 * Runs as a sticky background service for the launcher that keeps the home-page database and
 * weather data current, manages app-store downloads and installs, and can force-stop non-reserved
 * processes shortly after boot. One main-thread Handler drives the work through step codes. A
 * check step asks the server for a last-modified stamp, a download step fetches a gzip database
 * that replaces the local file, and a repeating countdown re-runs the check. Receivers registered
 * in onStartCommand schedule those steps on connectivity changes, resume persisted downloads,
 * start, pause, cancel or report download tasks on local app-store messages, and send analytics on
 * package events. Downloaded APKs are checked by MD5 against the JSON item kept in each task's
 * extra2, then installed through a PackageInstaller session or the pm command, with pending state
 * shared through the downloadType and reInstall maps keyed by PID.
 */
package com.welrirel.launcher3.one;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.parse.LastUpdateResponse;
import com.zentaria.lib.tools.DateTimeTools;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.util.AppUtil;
import com.zentaria.lib.util.FileUtil;
import com.zentaria.lib.util.MD5Util;
import com.zentaria.lib.util.SystemPropUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.welrirel.launcher3.Manifest;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.AppStoreAnalytics;
import com.welrirel.launcher3.one.core.TaitumDefine;
import com.welrirel.launcher3.one.parse.TaitumHomeParse;
import com.welrirel.launcher3.one.parse.callback.HomePageTaskCallback;
import com.welrirel.launcher3.one.parse.callback.WeatherDataCallback;
import com.welrirel.launcher3.one.parse.unit.AppDownloadItem;
import com.welrirel.launcher3.one.sdk.SdkPlayer;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterSdkInitialized;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class SharpOneService extends Service {

    public static final String tag = "SharpOneService";

    /**
     * The step codes below are Message.what values for mStepHandeler: 400 asks the server for its
     * last-modified stamp and 401 downloads the gzip home database.
     */
    public static final int STEP_TYPE_CHECK_LAST_MODIFY = 400;
    public static final int STEP_TYPE_DOWNLOAD_DATA = 401;
    public static final int STEP_TYPE_COUNTDOWN_CHECK = 402;
    public static final int STEP_TYPE_DOWNLOAD_GZIP_CHANNEL_DB = 404;
    /**
     * Caps both the home-data retries and the weather retries; with the pre-increment check in
     * homePageTaskCallback, errors one to three re-post a step and the fourth does not.
     */
    private static final int MAX_RETRY_TIME = 3;
    /**
     * Handler code for re-attempting the gzip-to-database copy while another load holds the
     * loading flag; msg.obj carries the gzip path.
     */
    private static final int STEP_UPDATE_HOME_DATABASE_RETRY = 8004;
    /**
     * Code 0 is a generic delayed re-post: the handler reads the real step from msg.arg1 and sends
     * that step again 5 s later.
     */
    private static final int STEP_CHECK_AGAIN = 0;
    /**
     * 15 000 ms delay used for check and download retries and for the check that a connectivity
     * change schedules.
     */
    public static final int STEP_TYPE_CHECK_LAST_MODIFY_DELAY_TIME = 15 * 1000;
    private static final int STEP_LOAD_WEATHER_DATA = 8001;
    /**
     * Weather loads wait 90 s after a connectivity change, a countdown finish or a parse error,
     * and 30 s between retries or while offline.
     */
    private static final int STEP_LOAD_WEATHER_DATA_DELAY_TIME = 90 * 1000;
    private static final int STEP_LOAD_WEATHER_DATA_DELAY_TIME_RETRY = 30 * 1000;
    /**
     * Static, so the counts persist if the service is re-created in the same process;
     * mRetryTimeCounter is shared by check and download errors and is reset only by the
     * connectivity receiver while home data is not yet updated.
     */
    private static int mRetryTimeCounter = 0, mRetryTimeCounterWeather = 0;
    /**
     * Counts consecutive 400 ms waits in HomeDBloadFromGzip while the shared loading flag is set;
     * after ten waits that method clears the flag itself.
     */
    private static int dbUpdateRetryCounter = 0;
    /**
     * Home-data refresh interval in milliseconds, 14 400 000 ms being 240 minutes;
     * initCountDownReloadHomeData overwrites it from the DB_UPDATE_TIME row, read as minutes, and
     * the static value is kept when that row is missing or unreadable.
     */
    public static long mWaitLoadingTimeUpdateDatabase = 14400000;

    /**
     * Set in onCreate from a persistent system property; only the value "1" enables the boot-time
     * process sweep.
     */
    private static boolean enableKillProcessOnBoot = true;

    private Context mContext;
    /**
     * Database version sent with the download request; starts at 3 and is replaced by the version
     * in the last-modified response before that response schedules a download.
     */
    private int dbVersion = 3;
    /**
     * True once a new home database has been installed; while true, connectivity changes skip the
     * last-modified check, and it is cleared by the countdown's onFinish or by going offline.
     */
    private boolean mbUpdateHomeData = false;
    /**
     * True after weather data was delivered; connectivity changes reschedule a weather load only
     * while it is false.
     */
    private boolean mbUpdateWeatherData = false;
    private int mCurrentSTEP;
    /**
     * Single refresh timer; initCountDownReloadHomeData cancels any previous one before replacing
     * it, and onDestroy cancels it.
     */
    protected CountDownTimer mCountDownTimer;
    private TaitumHomeParse taitumHomeParse;


    /**
     * PID to download type, filled when a download passes its MD5 check; the package-added
     * receiver reads it for analytics and toast() removes the entry.
     */
    private ArrayMap<String, String> downloadType = new ArrayMap<>();
    /**
     * PID to true, set 30 s after a verified download if the PID is still in downloadType, meaning
     * no package event has cleared it yet; APP_STORE_CHECK_INSATLL answers from this map.
     */
    private ArrayMap<String, Boolean> reInstall = new ArrayMap<>();

    /**
     * Process or package name prefixes that the boot sweep must not force-stop; matching is by
     * prefix, so an entry such as "com.android" covers every name that starts with it.
     */
    private static String whiteList[] = {"system", "com.mstar.tv", "com.mstar.android.providers.tv", "com.android", "android.process", "com.welrirel.fxc.switchsdk", "com.welrirel.launcher3"
            , "com.welrirel.fxc.shortcut", "com.welrirel.fxc.mediainfo", "com.welrirel.fxc.upgrade", "com.welrirel.fxc.newsetupwiz", "com.welrirel.tvplayer"
            , "com.iflytek.xiri", "com.zentaria.fxcsprcservice", "com.welrirel.fxc.adservice", "com.hpplay.happyplay.aw.new", "com.welrirel.android.providers.tv", "com.welrirel.hotkey"
            , "com.welrirel.childlock", "com.welrirel.remotecontrol", "com.welrirel.pinp", "com.welrirel.rs232c", "com.welrirel.sharptvhelper", "com.hisilicon.aiservice"
            , "com.hisilicon.rmservice", "com.welrirel.appoint", "com.hisilicon.dlna.dmr", "com.hisilicon.multiscreen.server", "com.welrirel.fxc.voicecontrol.action.voiceaction"
            , "com.welrirel.voice", "android.ext.services", "com.welrirel.setting", "com.welrirel.service", "com.hisilicon.android.hiRMService", "com.welrirel.android.btbinder"
            , "com.sohu.inputmethod.sogou.tv", "com.welrirel.tvplayer", "com.fobwifi.transocks", "com.welrirel.fxc.account"};
    /**
     * Working copy of whiteList plus chip- and site-specific additions; it is created only on the
     * boot-sweep path in onCreate, which is also the only path that calls whiteListProcess.
     */
    private ArrayList<String> reservedProcess;
    /**
     * Id of the PackageInstaller session shared by installApp, onTransfesApkFile and
     * execInstallAPP; -1 means no session was created.
     */
    private int mSessionId = -1;
    /**
     * Guards receiver registration so repeated onStartCommand calls register each receiver once.
     */
    private boolean mReceiversRegistered = false;

    /**
     * Returns true when psName starts with any reserved prefix, or equals the launcher package
     * ignoring case. Example: "com.android.systemui" has index 0 for "com.android" and is kept,
     * while "x.y.app" matches nothing and returns false. A ConcurrentModificationException during
     * the scan is swallowed, keeping whatever match was found before it.
     */
    private boolean whiteListProcess(String psName) {
        boolean isReserved = false;
        try {
            for (String ps : reservedProcess) {
                if (psName.indexOf(ps) == 0) {
                    isReserved = true;
                    break;
                }
            }
        } catch (ConcurrentModificationException e) {

        }
        // Exact, case-insensitive match checked in addition to the prefix scan.
        if (psName.equalsIgnoreCase("com.welrirel.launcher3")) {
            isReserved = true;
        }
        return isReserved;
    }

    /**
     * Binding yields no binder; all setup happens in onCreate and onStartCommand.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The application context is kept because it outlives this service and is used by
        // receivers, timers and the worker threads below.
        mContext = this.getApplicationContext();
        taitumHomeParse = new TaitumHomeParse(mContext);

        // Called for its side effect before FxcDefine.getSite() and FxcDefine.chipPower are read.
        FxcDefine.getInstance(mContext);
        String site = FxcDefine.getSite();
        long bootTime = DateTimeTools.getBootTime();
        enableKillProcessOnBoot = (SystemPropUtil.getprop("persist.sys.sharp.killprocess", "0").equals("1"));

        LogUtil.v("use SDK site=" + site + ",bootTime=" + bootTime + ",enableKillProcessOnBoot=" + enableKillProcessOnBoot);

        // The boot sweep runs only when the property enables it, FxcDefine.chipPower is 0 and the
        // boot time from DateTimeTools is under 60; otherwise onCreate does nothing more and
        // reservedProcess stays null.
        if (enableKillProcessOnBoot && FxcDefine.chipPower == 0 && bootTime < 60) {
            reservedProcess = new ArrayList<String>(Arrays.asList(whiteList));
            // Two extra prefixes are reserved on one chip name, and one more when the site value
            // is "2".
            if (FxcDefine.PUB_CHIP_NAME.equalsIgnoreCase("hi3751v600")) {
                reservedProcess.add("com.welrirel.fxc.mor.tv");
                reservedProcess.add("com.welrirel.fxc.fxctopactivity");
            }

            if (site.equals("2")) {
                reservedProcess.add("com.lanvezo.ott.baseservices");
            }


            // Counts down 15 000 ms with 1 000 ms ticks; each tick starts a new thread that scans
            // running processes, so the sweep repeats about once per second over the window and
            // also catches processes started after the first pass.
            new CountDownTimer(15 * 1000, 1000) {

                public void onTick(long millisUntilFinished) {

                    final Thread thread = new Thread(new Runnable() {
                        public void run() {
                            LogUtil.v("=========================start onCreate Process check=========================");
                            ActivityManager am;
                            am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                            // For each running process not covered by the reserved list, each
                            // package in its pkgList is checked separately, so a shared process
                            // can have only some of its packages stopped.
                            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                            for (ActivityManager.RunningAppProcessInfo info : list) {
                                if (!whiteListProcess(info.processName)) {
                                    String pkgList[] = info.pkgList;
                                    for (String pkg : pkgList) {
                                        if (!whiteListProcess(pkg)) {
                                            LogUtil.v("kill Process,pkg=" + pkg);
                                            ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(getApplicationContext().ACTIVITY_SERVICE);
                                            Method method = null;
                                            try {
                                                // forceStopPackage is a hidden ActivityManager
                                                // method outside the public SDK, so it is looked up
                                                // by reflection; the platform only honours it for
                                                // callers holding the system-level force-stop
                                                // permission.
                                                method = Class.forName("android.app.ActivityManager").getMethod("forceStopPackage", String.class);
                                            } catch (NoSuchMethodException e) {
                                                e.printStackTrace();
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                method.invoke(mActivityManager, pkg);
                                            } catch (IllegalAccessException e) {
                                                e.printStackTrace();
                                            } catch (InvocationTargetException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }
                            }
                        }

                    });

                    thread.setName("KillProcess");
                    // Priority 3 is below Thread.NORM_PRIORITY (5), so the sweep threads run below
                    // normal priority.
                    thread.setPriority(3);
                    thread.start();
                }

                // After the 15 s window, broadcasts LAUNCHER_COMPLETED to mark the end of the boot
                // sweep.
                public void onFinish() {
                    LogUtil.v("=========================Finish onCreate Process check=========================");
                    mContext.sendBroadcast(new Intent("com.welrirel.fxc.intent.action.LAUNCHER_COMPLETED"));
                }
            }.start();

        }
    }

    /**
     * Starts SDK player initialisation only when it is not yet initialised and the network is
     * connected; the callbacks only log, so nothing here retries, and the next connectivity
     * broadcast is what calls this again.
     */
    private void checkSdkPlayer(Context context) {
        if (!SdkPlayer.getInstance(context).getPlayController().isSdkInitialized()) {
            if (NetTools.getNetworkConnect(mContext)) {
                SdkPlayer.getInstance(context).checkSdkPlayerReady(new IfaceAfterSdkInitialized() {
                    @Override
                    public void onSdkNull() {

                    }

                    @Override
                    public void onStarting() {

                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.v("onSuccess");
                    }

                    @Override
                    public void onFailed(int retryDelayTime) {
                        LogUtil.v("onFailed");
                    }

                    @Override
                    public void onLoginChecking() {

                    }

                    @Override
                    public void onLoginChecked() {
                        LogUtil.v("onLoginChecked");
                    }

                    @Override
                    public void onSdkLoginChecking() {

                    }

                    @Override
                    public void onSdkLoginChecked() {

                    }

                    @Override
                    public void onNullPointRetry() {

                    }
                });

            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.v("CheckService " + tag);
        // onStartCommand can run many times for a sticky service; the flag makes registration
        // happen once, and onDestroy undoes it.
        if (!mReceiversRegistered) {
            mReceiversRegistered = true;
            IntentFilter pIntentFilter = new IntentFilter();
            pIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            pIntentFilter.addAction("UPDATE_PROP_DATA");
            // Global receiver for connectivity changes and UPDATE_PROP_DATA; passing
            // PRIVATE_BROADCAST as the broadcast permission means only senders holding that
            // permission are delivered.
            mContext.registerReceiver(TaitumSDKReceiver, pIntentFilter, Manifest.permission.PRIVATE_BROADCAST, null);
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("com.welrirel.intent.WeatherParseError");
            // The weather parse-error signal comes through LocalBroadcastManager, so it is
            // delivered only within this process.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(LocalServiceReceiver, localIntentFilter);

            registerAppReceiver();
        }

        // Re-applied on each start command; sets the download folder and pool size before any
        // receiver creates or restores a task.
        initOkDownload();
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, and this method never reads it.
        return START_STICKY;
    }

    /**
     * Reads the refresh interval from the LAUNCHER_SET row DB_UPDATE_TIME, with SET_DATA in
     * minutes, and restarts the one refresh timer. Example: SET_DATA 30 gives 30 * 60 * 1000 = 1
     * 800 000 ms with ticks every 180 000 ms; no row, a parse error or a SQLite error keeps the
     * previous static value. The check step calls this, so each check arms the next one and the
     * cycle repeats until onDestroy cancels the timer.
     */
    private void initCountDownReloadHomeData() {

        Cursor pCursor = null;
        try {
            pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper()
                    .rawQuery("select * from LAUNCHER_SET where SET_FIELD='DB_UPDATE_TIME' group by SET_FIELD", null);
            if (pCursor != null && pCursor.getCount() > 0) {
                pCursor.moveToFirst();
                mWaitLoadingTimeUpdateDatabase = (pCursor.getInt(pCursor.getColumnIndex("SET_DATA"))) * 60 * 1000;
            }
        } catch (NumberFormatException | NullPointerException | SQLiteException numberFormatException) {

        }

        // The cursor is closed after the catch, which the listed exceptions fall through to.
        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }
        // Cancelling first keeps repeated checks from leaving two timers running.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(mWaitLoadingTimeUpdateDatabase, mWaitLoadingTimeUpdateDatabase / 10) {
            public void onTick(long millisUntilFinished) {
            }

            // On expiry, clears both done flags and the weather retry count, runs the check
            // immediately and schedules a weather load 90 s later; the removeMessages calls drop
            // any pending copy so each step is queued once.
            public void onFinish() {
                LogUtil.v("mCountDownTimer,onFinish");
                mbUpdateHomeData = false;
                mbUpdateWeatherData = false;
                mRetryTimeCounterWeather = 0;
                mStepHandeler.removeMessages(STEP_TYPE_CHECK_LAST_MODIFY);
                mStepHandeler.sendEmptyMessage(STEP_TYPE_CHECK_LAST_MODIFY);

                mStepHandeler.removeMessages(STEP_LOAD_WEATHER_DATA);
                mStepHandeler.sendEmptyMessageDelayed(STEP_LOAD_WEATHER_DATA,
                        STEP_LOAD_WEATHER_DATA_DELAY_TIME);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Receives the results of TaitumHomeParse's check and download requests; success moves to the
     * next step and errors re-post the step within the shared retry budget.
     */
    private HomePageTaskCallback homePageTaskCallback = new HomePageTaskCallback() {
        public void onError(int type, String msg) {
            LogUtil.v("HomePageTask.error,type=" + type + ",msg=" + msg);
            // The pre-increment means errors one to three re-post the check after 15 s and the
            // fourth stops retrying; other error types are counted but not retried.
            if (++mRetryTimeCounter <= MAX_RETRY_TIME) {
                switch (type) {
                    case STEP_TYPE_CHECK_LAST_MODIFY:
                        mStepHandeler.removeMessages(STEP_TYPE_CHECK_LAST_MODIFY);
                        mStepHandeler.sendEmptyMessageDelayed(STEP_TYPE_CHECK_LAST_MODIFY,
                                STEP_TYPE_CHECK_LAST_MODIFY_DELAY_TIME);
                        break;
                    default:
                        break;
                }
            }
        }

        // result is a file path holding the last-modified JSON; its version becomes dbVersion for
        // the download step and its lastModified stamp goes to checkUpdate, which decides whether
        // to download. Only a JsonSyntaxException is caught here.
        public void onCheckLastModify(String result) {
            mStepHandeler.removeMessages(STEP_TYPE_CHECK_LAST_MODIFY);
            Gson gson;
            String jsonString = FileUtil.LoadStringFromFile(new File(result));

            try {
                gson = new Gson();
                LastUpdateResponse lastUpdateResponse = gson.fromJson(jsonString, LastUpdateResponse.class);
                dbVersion = lastUpdateResponse.getData().getVersion();
                checkUpdate(lastUpdateResponse.getData().getLastModified());

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // Shares mRetryTimeCounter with check errors, so check and download failures together get
        // three re-posts until the counter is reset.
        public void onDownloadError(String msg) {
            if (++mRetryTimeCounter <= MAX_RETRY_TIME) {
                mStepHandeler.removeMessages(STEP_TYPE_DOWNLOAD_DATA);
                mStepHandeler.sendEmptyMessageDelayed(STEP_TYPE_DOWNLOAD_DATA,
                        STEP_TYPE_CHECK_LAST_MODIFY_DELAY_TIME);
            }
        }

        // result is the gzip path, handed straight to HomeDBloadFromGzip.
        public void onDownloadSuccess(String result) {
            mStepHandeler.removeMessages(STEP_TYPE_DOWNLOAD_DATA);
            HomeDBloadFromGzip(result);
        }
    };

    /**
     * Compares the server's stamp with the LAST_MODIFY row of LAUNCHER_SET and schedules the
     * download one second later when the server is newer or no local row exists. Example: local
     * 1000 and server 1200 downloads; server 1000 or lower only logs. The local value is also
     * copied into FxcDefine.lastModifyTimestamp.
     */
    private void checkUpdate(long updateTime) {

        LogUtil.v(tag, "updateTime=" + updateTime);
        Cursor pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper()
                .rawQuery("select * from LAUNCHER_SET where SET_FIELD='LAST_MODIFY'", null);
        if (pCursor != null && pCursor.getCount() > 0) {
            pCursor.moveToFirst();
            long lastModify = Long.valueOf(pCursor.getString(pCursor.getColumnIndex("SET_DATA")));
            FxcDefine.lastModifyTimestamp = Long.valueOf(pCursor.getString(pCursor.getColumnIndex("SET_DATA")));

            LogUtil.v(tag, "lastModify=" + lastModify);
            if (updateTime > lastModify) {
                mStepHandeler.removeMessages(STEP_TYPE_DOWNLOAD_DATA);
                mStepHandeler.sendEmptyMessageDelayed(STEP_TYPE_DOWNLOAD_DATA, 1000);
            } else {
                LogUtil.v("Database already the latest version");
            }
        } else {
            mStepHandeler.removeMessages(STEP_TYPE_DOWNLOAD_DATA);
            mStepHandeler.sendEmptyMessageDelayed(STEP_TYPE_DOWNLOAD_DATA, 1000);
        }

        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }
    }

    /**
     * A Handler built without a Looper argument binds to the thread creating the service, the main
     * thread, so every step and every runnable posted here runs there one at a time.
     */
    private Handler mStepHandeler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            mCurrentSTEP = msg.what;
            // The database-retry step can fire every 400 ms, so it is left out of the log.
            if (mCurrentSTEP != STEP_UPDATE_HOME_DATABASE_RETRY) {
                LogUtil.v("SharpOneService", "mCurrentSTEP=" + mCurrentSTEP);
            }

            // Only code 0 carries its target step in arg1; for other codes step stays -1.
            int step = -1;
            if (mCurrentSTEP == STEP_CHECK_AGAIN) {
                step = msg.arg1;
            }

            switch (msg.what) {
                case STEP_CHECK_AGAIN:
                    // Removes any pending copy of the target step before re-posting it 5 s later,
                    // so repeated requests collapse into one.
                    mStepHandeler.removeMessages(step);
                    mStepHandeler.sendEmptyMessageDelayed(step, 5000);
                    break;
                case STEP_TYPE_CHECK_LAST_MODIFY:
                    LogUtil.v(tag, "STEP_TYPE_CHECK_LAST_MODIFY");
                    // Re-arming the refresh timer before the check means the next periodic check
                    // is counted from this one.
                    initCountDownReloadHomeData();
                    taitumHomeParse.checkInfo(homePageTaskCallback);
                    break;
                case STEP_TYPE_DOWNLOAD_DATA:
                    // dbVersion is the value from the latest last-modified response, or 3 if none
                    // has arrived yet.
                    taitumHomeParse.downloadData(dbVersion, homePageTaskCallback);
                    break;
                case STEP_UPDATE_HOME_DATABASE_RETRY:
                    mStepHandeler.removeMessages(STEP_UPDATE_HOME_DATABASE_RETRY);
                    // The gzip path travels in msg.obj from the retry message built in
                    // HomeDBloadFromGzip.
                    String result = (String) msg.obj;
                    HomeDBloadFromGzip(result);
                    break;
                case STEP_LOAD_WEATHER_DATA:
                    // The counter rises on each connected attempt and onError re-posts only while
                    // it is at most 3, so a run makes at most four attempts: counter values 1 to 3
                    // retry after 30 s and value 4 stops.
                    if (NetTools.getNetworkConnect(mContext)) {
                        mRetryTimeCounterWeather++;
                        taitumHomeParse.downLoadWeatherData(TaitumHomeParse.getCustomFilePath(mContext) + "weather.json");
                        taitumHomeParse.setWeatherDataCallback(new WeatherDataCallback() {
                            @Override
                            public void onError(String msg) {
                                if (mRetryTimeCounterWeather <= MAX_RETRY_TIME) {
                                    mStepHandeler.removeMessages(STEP_LOAD_WEATHER_DATA);
                                    mStepHandeler.sendEmptyMessageDelayed(STEP_LOAD_WEATHER_DATA,
                                            STEP_LOAD_WEATHER_DATA_DELAY_TIME_RETRY);
                                }
                            }

                            @Override
                            public void onSuccess(String msg) {

                                // Weather data is sent in-process as the weather_data extra, and
                                // the flag stops connectivity-triggered loads until the countdown
                                // or a parse error clears it.
                                mbUpdateWeatherData = true;
                                Intent intentReceiver = new Intent("com.welrirel.intent.WeatherUpdate");

                                intentReceiver.putExtra("weather_data", msg);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentReceiver);
                            }
                        });

                    } else {
                        // Offline: marks weather as not updated and polls again every 30 s without
                        // touching the retry count, so waiting offline uses up no retries.
                        mbUpdateWeatherData = false;
                        mStepHandeler.removeMessages(STEP_LOAD_WEATHER_DATA);
                        mStepHandeler.sendEmptyMessageDelayed(STEP_LOAD_WEATHER_DATA,
                                STEP_LOAD_WEATHER_DATA_DELAY_TIME_RETRY);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * A weather parse failure reported in-process restarts the weather cycle: the flag and counter
     * are cleared and a fresh load is set for 90 s later.
     */
    private BroadcastReceiver LocalServiceReceiver = new BroadcastReceiver() {
        public void onReceive(Context content, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("SharpOneService", "onReceive,intent.getAction()=" + action);
            if (action.equals("com.welrirel.intent.WeatherParseError")) {
                mbUpdateWeatherData = false;
                mRetryTimeCounterWeather = 0;
                mStepHandeler.removeMessages(STEP_LOAD_WEATHER_DATA);
                mStepHandeler.sendEmptyMessageDelayed(STEP_LOAD_WEATHER_DATA,
                        STEP_LOAD_WEATHER_DATA_DELAY_TIME);
            }
        }
    };

    /**
     * Replaces the home database file from a gzip archive. While another load holds FxcDefine's
     * loading flag it re-posts itself every 400 ms; after ten waits the eleventh call clears the
     * flag and the counter, and the following call proceeds. Example: calls at 0, 400 ... 3 600 ms
     * raise the counter to 10, the call at 4 000 ms clears the flag, and the copy starts at about
     * 4 400 ms if nothing else released it.
     */
    private void HomeDBloadFromGzip(String theFilePath) {
        LogUtil.v("HomeDBloadFromGzip");
        if (FxcDefine.getInstance(mContext).isLoadingData()) {
            if (dbUpdateRetryCounter < 10) {
                dbUpdateRetryCounter++;
            } else {
                dbUpdateRetryCounter = 0;
                LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
                FxcDefine.getInstance(mContext).setLoadingData(false);
            }
            android.os.Message msg = new android.os.Message();
            msg.what = STEP_UPDATE_HOME_DATABASE_RETRY;
            msg.obj = theFilePath;
            mStepHandeler.sendMessageDelayed(msg, 400);
            LogUtil.v("STEP_UPDATE_HOME_DATABASE_RETRY");
        } else {
            synchronized (new Object()) {
                // Marks the copy as in progress and broadcasts DatabaseCopyNew, then closes and
                // clears FxcDefine's helper so no handle of its own stays open on the file being
                // overwritten.
                FxcDefine.getInstance(mContext).setCopyNewDB(true);
                LogUtil.v("HomeDBloadFromGzip,isCopyNewDB=" + FxcDefine.getInstance(mContext).isCopyNewDB());
                Intent intent = new Intent("com.welrirel.intent.DatabaseCopyNew");
                mContext.sendBroadcast(intent);
                if (FxcDefine.getInstance(mContext).getHomeDBHelper() != null) {
                    FxcDefine.getInstance(mContext).getHomeDBHelper().close();
                    FxcDefine.getInstance(mContext).setHomeDBHelper(null);
                }
            }

            // Streams the gzip through a 1 KB buffer into databases/homefxc.db under the app's
            // data directory; try-with-resources closes all three streams even when reading or
            // writing fails.
            byte[] buffer = new byte[1024];
            String OUTPUT_FILE = mContext.getApplicationInfo().dataDir + "/databases/homefxc.db";
            try (FileInputStream fis = new FileInputStream(theFilePath);
                 GZIPInputStream gzis = new GZIPInputStream(fis);
                 FileOutputStream out = new FileOutputStream(OUTPUT_FILE)) {
                int len;
                while ((len = gzis.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                gzis.close();
                out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                FxcDefine.getInstance(mContext).setCopyNewDB(false);
                LogUtil.v("HomeDBloadFromGzip,isCopyNewDB=" + FxcDefine.getInstance(mContext).isCopyNewDB());
                return;
            }

            // After the file is written, TaitumDefine's helper is closed and its copyDBFile is run
            // with this context, and only then is the copy flag cleared.
            if (TaitumDefine.getInstance(mContext).getHomeDBHelper() != null) {
                TaitumDefine.getInstance(mContext).getHomeDBHelper().close();
            }
            TaitumDefine.getInstance(mContext).getHomeDBHelper().copyDBFile(mContext);
            FxcDefine.getInstance(mContext).setCopyNewDB(false);
            LogUtil.v("HomeDBloadFromGzip,isCopyNewDB=" + FxcDefine.getInstance(mContext).isCopyNewDB());

            FxcDefine.getInstance(mContext);
            // UpdateMainPageUI plus the DatabaseUpdateUI broadcast announce that new home data is
            // in place; mbUpdateHomeData then suppresses connectivity-triggered checks.
            FxcDefine.UpdateMainPageUI = true;
            Intent intent = new Intent("com.welrirel.intent.DatabaseUpdateUI");
            mContext.sendBroadcast(intent);
            mbUpdateHomeData = true;
        }
    }

    /**
     * Reacts to connectivity changes and to property-update requests from senders holding
     * PRIVATE_BROADCAST.
     */
    private BroadcastReceiver TaitumSDKReceiver = new BroadcastReceiver() {
        public void onReceive(Context content, Intent intent) {
            String action = intent.getAction();
            LogUtil.d(tag, "onReceive,intent.getAction()=" + action);
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Each connectivity change, up or down, resets the retry counters and reschedules
                // whichever of weather (90 s) and home check (15 s) has not finished, collapsing
                // bursts of events into one pending message each.
                if (!mbUpdateWeatherData) {
                    mRetryTimeCounterWeather = 0;
                    mStepHandeler.removeMessages(STEP_LOAD_WEATHER_DATA);
                    mStepHandeler.sendEmptyMessageDelayed(STEP_LOAD_WEATHER_DATA,
                            STEP_LOAD_WEATHER_DATA_DELAY_TIME);
                }

                if (!mbUpdateHomeData) {
                    mRetryTimeCounter = 0;
                    mStepHandeler.removeMessages(STEP_TYPE_CHECK_LAST_MODIFY);
                    mStepHandeler.sendEmptyMessageDelayed(STEP_TYPE_CHECK_LAST_MODIFY,
                            STEP_TYPE_CHECK_LAST_MODIFY_DELAY_TIME);
                }
                checkSdkPlayer(mContext);
                // When offline, clears mbUpdateHomeData so the next reconnect re-runs the check,
                // and skips the upgrade and download work.
                if (!NetTools.getNetworkConnect(mContext)) {
                    mbUpdateHomeData = false;
                    return;
                } else {
                    // Online: queues upgrades for outdated launcher apps, then restores each
                    // download persisted by OkGo's DownloadManager, rebuilding its item JSON when
                    // that is missing.
                    checkAutoUpgrade();
                    List<Progress> allDownload = DownloadManager.getInstance().getAll();
                    LogUtil.v("check task,downloadTask,size=" + allDownload.size());
                    if (allDownload.size() > 0) {
                        for (int i = 0; i < allDownload.size(); i++) {
                            LogUtil.v("check task,allDownload.get(" + i + ").status=" + allDownload.get(i).status);
                            DownloadTask downloadTask = OkDownload.restore(allDownload.get(i));

                            // extra2 holds the AppDownloadItem JSON; when it is empty the item is
                            // rebuilt from the LIST_APP row whose FILE_URL equals the task URL.
                            String itemJson = ((String) downloadTask.progress.extra2);
                            AppDownloadItem item;
                            try {
                                Gson gson = new Gson();

                                if (!TextUtils.isEmpty(itemJson)) {
                                    item = gson.fromJson(itemJson, AppDownloadItem.class);
                                } else {
                                    item = getDownloadItemFromWebUrl(downloadTask.progress.url);
                                }

                                // Per task: no PID or package name removes it with its file; an
                                // installed app that needs an upgrade resumes; an installed app
                                // already current is removed with its file; an app not installed
                                // resumes. Resumed tasks get a fresh AppDownloadListener.
                                if (!TextUtils.isEmpty(item.getPid()) && !TextUtils.isEmpty(item.getPackageName())) {
                                    LogUtil.v("item.pid=" + item.getPid());
                                    // extra1 holds the PID, which the progress, MD5 and
                                    // install-queue messages read.
                                    downloadTask.extra1(item.getPid());
                                    String m_appDownloadItem = gson.toJson(item);
                                    downloadTask.extra2(m_appDownloadItem);

                                    boolean isInstal = AppUtil.isInstalled(mContext, item.getPackageName());
                                    if (isInstal) {

                                        if (AppUtil.checkAppNeedUpgrade(mContext, item.getPackageName(), item.getVersionCode())) {
                                            downloadTask.register(new AppDownloadListener(downloadTask));
                                            downloadTask.start();
                                        } else {
                                            LogUtil.v("item.pid is installed remove task");
                                            downloadTask.remove(true);
                                        }
                                    } else {
                                        LogUtil.v("item.pid was not installed,resume task");
                                        downloadTask.register(new AppDownloadListener(downloadTask));
                                        downloadTask.start();
                                    }

                                } else {
                                    LogUtil.v("item.pid is null remove task");
                                    downloadTask.extra2(gson.toJson(item));
                                    downloadTask.remove(true);
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }


                        }

                    }

                }

            } else if (action.equalsIgnoreCase(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

            } else if (action.equals("UPDATE_PROP_DATA")) {
                // Sets the named system property only when both propKey and propValue are
                // non-empty.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String propKey = bundle.getString("propKey");
                    String propValue = bundle.getString("propValue");
                    if (!TextUtils.isEmpty(propKey) && !TextUtils.isEmpty(propValue)) {
                        SystemPropUtil.setprop(propKey,propValue);
                    }
                }
            }


        }
    };

    /**
     * Stops the refresh timer, drops all queued steps and posted retry runnables, and unregisters
     * the four receivers registered through onStartCommand.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mStepHandeler.removeCallbacksAndMessages(null);

        mContext.unregisterReceiver(TaitumSDKReceiver);
        mContext.unregisterReceiver(AppGlobalReceiver);

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(LocalServiceReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(AppLocalReceiver);
    }

    /**
     * Downloads go to the app cache directory, which install later opens up with chmod; the
     * download thread pool core size is set to one.
     */
    private void initOkDownload() {
        File cacheDir = mContext.getCacheDir();
        LogUtil.v("cacheDir.getAbsolutePath()=" + cacheDir.getAbsolutePath());
        OkDownload.getInstance().setFolder(cacheDir.getAbsolutePath());
        OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
    }

    /**
     * Registers the app-store command receiver locally and a global receiver for package added and
     * removed events.
     */
    private void registerAppReceiver() {
        IntentFilter appFilter = new IntentFilter();
        appFilter.addAction("com.zentaria.msg.APP_INSTALL_QUEUE");
        appFilter.addAction("com.zentaria.msg.APP_STORE_CANCEL_DOWNLOAD_APP");
        appFilter.addAction("com.zentaria.msg.APP_STORE_CANCEL_ALL_DOWNLOAD_APP");
        appFilter.addAction("com.zentaria.msg.APP_STORE_PAUSE_INSTALL_QUEUE");
        appFilter.addAction("com.zentaria.msg.APP_STORE_PAUSE_ALL_INSTALL_QUEUE");
        appFilter.addAction("com.zentaria.msg.APP_STORE_RESUME_INSTALL_QUEUE");
        appFilter.addAction("com.zentaria.msg.APP_STORE_CHECK_INSATLL");
        appFilter.addAction("com.zentaria.msg.REQUEST_APP_INSTALL_QUEUE");
        appFilter.addAction("com.zentaria.msg.APP_INSTALL");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(AppLocalReceiver, appFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
        filter.addDataScheme("package");
        // registered on the same context it is unregistered from in onDestroy
        mContext.registerReceiver(AppGlobalReceiver, filter);
    }

    /**
     * Looks up LIST_APP by package name and returns {PID, TITLE, VERSION_NAME} from the first row;
     * the entries stay null when pkgName is null, no row matches or SQLite fails. The finally
     * block closes the cursor whichever path is taken.
     */
    public String[] getDBPid(String pkgName) {
        Cursor pCursor = null;
        String[] appData = new String[3];
        if (pkgName != null) {
            try {
                String SQLInfo = "select * from LIST_APP where PACKAGE_NAME = \"" + pkgName + "\"";
                LogUtil.d(tag, SQLInfo);
                pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQLInfo, null);
                if (pCursor.getCount() > 0) {
                    pCursor.moveToFirst();
                    appData[0] = pCursor.getString(pCursor.getColumnIndex("PID"));
                    appData[1] = pCursor.getString(pCursor.getColumnIndex("TITLE"));
                    appData[2] = pCursor.getString(pCursor.getColumnIndex("VERSION_NAME"));
                    if (!pCursor.isClosed()) {
                        pCursor.close();
                    }
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                }
            }
        }
        return appData;
    }

    /**
     * On install or removal of a package, sends analytics when the package has a PID in LIST_APP,
     * clears the PID's pending-install state, and deletes any download task for that package along
     * with its file.
     */
    private BroadcastReceiver AppGlobalReceiver = new BroadcastReceiver() {
        public void onReceive(Context content, Intent intent) {
            String action = intent.getAction();
            LogUtil.d(tag, "onReceive,intent.getAction()=" + action);

            Uri data = intent.getData();
            // The scheme-specific part of package:com.a.b is com.a.b, the package name.
            String pkgName = data.getEncodedSchemeSpecificPart();

            String Pid[] = getDBPid(pkgName);
            if (!TextUtils.isEmpty(Pid[0])) {
                if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    // On install, the download type saved at MD5 verification is reported if
                    // present, otherwise an empty type.
                    if (downloadType.containsKey(Pid[0])) {
                        AppStoreAnalytics.AnalyticAppInstallFin(mContext, Pid[1], pkgName, Pid[0], Pid[2], false, false, downloadType.get(Pid[0]));
                    } else {
                        AppStoreAnalytics.AnalyticAppInstallFin(mContext, Pid[1], pkgName, Pid[0], Pid[2], false, false, "");
                    }
                } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    AppStoreAnalytics.AnalyticAppUninstall(mContext, Pid[1], pkgName, Pid[0]);
                }
            }

            // toast here only removes the PID from downloadType and reInstall, and it is called
            // for both install and removal events.
            if (!TextUtils.isEmpty(Pid[1])) {
                LogUtil.d(tag, "!TextUtils.isEmpty(Pid[1])=" + Pid[1]);
                //Pid[1]是應用名
                toast(Pid[1], Pid[0]);
            } else {
                LogUtil.d(tag, "TextUtils.isEmpty(Pid[1])");
            }

            // Tasks are matched by the package name inside each task's item JSON, not by PID.
            Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();

            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                String key = entry.getKey();

                DownloadTask value = entry.getValue();
                String s1 = (String) value.progress.extra2;

                try {
                    Gson gson = new Gson();
                    AppDownloadItem item = gson.fromJson(s1, AppDownloadItem.class);
                    String packageName = item.getPackageName();
                    if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(packageName)) {
                        if (packageName.equals(pkgName)) {

                            value.unRegister(key);//解除listener监听
                            value.remove(true);//不仅删除任务，也删除下载的文件
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Listener attached to each started task; the tag is the DownloadTask itself, kept so retries
     * and removal act on that task.
     */
    public class AppDownloadListener extends DownloadListener {
        private DownloadTask task;

        public AppDownloadListener(Object tag) {
            super(tag);
            task = (DownloadTask) tag;
        }

        @Override
        public void onStart(Progress progress) {
            LogUtil.v("progress=" + progress.url);
        }

        @Override
        public void onProgress(Progress progress) {
            // fraction runs from 0 to 1, so 0.375 becomes (long) 37.5 = 37; the PID from extra1
            // tells the app store which entry to update.
            Intent updateIntent = new Intent("com.zentaria.msg.APP_STORE_PERCENT_CHANGED");
            updateIntent.putExtra("PROCESS_PROGRESS", (long) (progress.fraction * 100));
            String pid = (String) progress.extra1;
            updateIntent.putExtra("PID", pid);
            LogUtil.v("progress.fraction=" + progress.fraction + ",speed=" + progress.speed);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(updateIntent);
        }

        @Override
        public void onError(Progress progress) {
            LogUtil.v("progress=" + progress.url);
            // Errors retry after 3 s through RetryDownloadRunnable on the main handler, which
            // applies the three-retry limit.
            mStepHandeler.postDelayed(new RetryDownloadRunnable(task, progress), 3000);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            LogUtil.v("progress=" + progress.url);
            LogUtil.v("progress.filePath=" + progress.filePath);

            // The file's MD5 must equal the md5 stored in the item JSON: a match announces the
            // pass, logs analytics, records the download type for install analytics and installs,
            // while a mismatch goes through the same delayed retry as a download error.
            String MD5 = MD5Util.getFileMD5String(file);
            try {
                Gson gson = new Gson();
                AppDownloadItem item = gson.fromJson(((String) progress.extra2), AppDownloadItem.class);
                String expectMD5 = item.getMd5();
                if (MD5.equals(expectMD5)) {//校验MD5
                    Intent passIntent = new Intent("com.zentaria.msg.APP_CHECK_MD5_PASS");
                    String pid = (String) progress.extra1;
                    passIntent.putExtra("PID", pid);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(passIntent);
                    AppStoreAnalytics.AnalyticAppDownLoadFin(mContext, item.getTitle(), item.getPackageName(), item.getPid(), item.getDownloadType());
                    downloadType.put(item.getPid(), item.getDownloadType());
                    final String p = item.getPid();
                    LogUtil.v("pid=" + p + "set reStall false");
                    // Thirty seconds later, if the PID is still in downloadType, no package event
                    // has cleared it, and reInstall marks it so APP_STORE_CHECK_INSATLL reports
                    // true with the file path.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (downloadType.containsKey(p)) {
                                reInstall.put(p, true);
                                LogUtil.v("pid=" + p + "set reStall true");
                            }
                        }
                    }, 30000);

                    // The PID passed here comes from extra1, while downloadType and reInstall are
                    // keyed by the item's own PID.
                    install(file, pid);
                } else {
                    mStepHandeler.postDelayed(new RetryDownloadRunnable(task, progress), 3000);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemove(Progress progress) {

            // remove(true) also deletes the downloaded file.
            task.remove(true);
        }
    }

    /**
     * Builds an item from the LIST_APP row with this FILE_URL; with no row only webUrl is set, so
     * pid and package stay unset and the restore loop removes the task.
     */
    private AppDownloadItem getDownloadItemFromWebUrl(String webUrl) {
        Cursor pCursor = null;
        AppDownloadItem item = new AppDownloadItem();

        item.setWebUrl(webUrl);

        try {
            String SQLInfo = "select PACKAGE_NAME,PID,MD5,TITLE,VERSION_NAME,VERSION_CODE from LIST_APP where FILE_URL=?";
            pCursor = TaitumDefine.getInstance(mContext).getHomeDBHelper()
                    .rawQuery(SQLInfo, new String[]{String.valueOf(webUrl)});
            if (pCursor != null && pCursor.getCount() > 0) {
                pCursor.moveToFirst();
                item.setIsApp(1);
                item.setPackageName(pCursor.getString(pCursor.getColumnIndex("PACKAGE_NAME")));
                item.setPid(pCursor.getString(pCursor.getColumnIndex("PID")));
                item.setMd5(pCursor.getString(pCursor.getColumnIndex("MD5")));
                item.setTitle(pCursor.getString(pCursor.getColumnIndex("TITLE")));
                item.setVersionName(pCursor.getString(pCursor.getColumnIndex("VERSION_NAME")));
                item.setVersionCode(pCursor.getInt(pCursor.getColumnIndex("VERSION_CODE")));

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }

        return item;
    }

    /**
     * Builds an item from the LIST_APP row with this PID, including its FILE_URL; with no row only
     * the PID is set.
     */
    private AppDownloadItem getDownloadItemFromPID(String pid) {

        Cursor pCursor = null;
        AppDownloadItem item = new AppDownloadItem();
        item.setPid(pid);
        try {
            String SQLInfo = "select FILE_URL,PACKAGE_NAME,PID,MD5,TITLE,VERSION_NAME,VERSION_CODE from LIST_APP where PID=?";
            pCursor = TaitumDefine.getInstance(mContext).getHomeDBHelper()
                    .rawQuery(SQLInfo, new String[]{String.valueOf(pid)});
            if (pCursor != null && pCursor.getCount() > 0) {
                pCursor.moveToFirst();
                item.setIsApp(1);
                item.setWebUrl(pCursor.getString(pCursor.getColumnIndex("FILE_URL")));
                item.setPackageName(pCursor.getString(pCursor.getColumnIndex("PACKAGE_NAME")));
                item.setPid(pCursor.getString(pCursor.getColumnIndex("PID")));
                item.setMd5(pCursor.getString(pCursor.getColumnIndex("MD5")));
                item.setTitle(pCursor.getString(pCursor.getColumnIndex("TITLE")));
                item.setVersionName(pCursor.getString(pCursor.getColumnIndex("VERSION_NAME")));
                item.setVersionCode(pCursor.getInt(pCursor.getColumnIndex("VERSION_CODE")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }

        return item;
    }

    /**
     * Returns the FILE_URL for a PID, or an empty string when no row matches; PID-based task
     * lookups go through this, so a PID absent from LIST_APP finds no task.
     */
    private String getUrlFromPID(String pid) {

        Cursor pCursor = null;
        String url = "";
        try {
            String SQLInfo = "select FILE_URL from LIST_APP where PID=?";
            pCursor = TaitumDefine.getInstance(mContext).getHomeDBHelper()
                    .rawQuery(SQLInfo, new String[]{String.valueOf(pid)});
            if (pCursor != null && pCursor.getCount() > 0) {
                pCursor.moveToFirst();
                url = pCursor.getString(pCursor.getColumnIndex("FILE_URL"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }

        return url;
    }

    /**
     * Handles app-store commands sent in-process; OkDownload keys tasks by URL, so PID-based
     * commands first map the PID to its FILE_URL.
     */
    private BroadcastReceiver AppLocalReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            LogUtil.d("SharpOneService", "onReceive,intent.getAction()=" + action);

            Bundle bundle = intent.getExtras();

            DownloadTask downloadTask;
            if (action.equals("com.zentaria.msg.APP_INSTALL_QUEUE")) {
                if (bundle == null) {
                    return;
                }
                String even = bundle.getString("even");
                String pid = bundle.getString("pid");
                String webUrl = bundle.getString("webUrl");
                String md5 = bundle.getString("md5");
                String packageName = bundle.getString("packageName");
                String downloadTypeStr = bundle.getString("downloadType");
                String appTitle = bundle.getString("title");
                String appVersion = bundle.getString("versionName");

                LogUtil.v("pid=" + pid + ",webUrl=" + webUrl + ",md5=" + md5 + ",packageName=" + packageName + ",downloadType=" + downloadTypeStr);

                // Needs both pid and webUrl. An existing task for webUrl is reused; otherwise a
                // new one is built from the item read from LIST_APP, so its URL and md5 come from
                // the database row rather than from this broadcast's extras.
                if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(webUrl)) {
                    AppDownloadItem item = getDownloadItemFromPID(pid);
                    item.setDownloadType(downloadTypeStr);

                    if (OkDownload.getInstance().hasTask(webUrl)) {
                        downloadTask = OkDownload.getInstance().getTask(webUrl);
                        LogUtil.v("hasTask,downloadTask.progress.status=" + downloadTask.progress.status);
                    } else {


                        LogUtil.v("new Task,webUrl=" + webUrl);
                        downloadTask = CreateNewDownloadTask(item, 0);

                        LogUtil.v("new Task,downloadTask.progress.status=" + downloadTask.progress.status);
                    }


                    // The PID and item JSON are refreshed on the task before a new listener is
                    // registered and the task is started.
                    downloadTask.extra1(pid);

                    try {
                        downloadTask.extra2(new Gson().toJson(item));
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    downloadTask.register(new AppDownloadListener(downloadTask));
                    downloadTask.start();
                }
            } else if (action.equals("com.zentaria.msg.APP_STORE_PAUSE_INSTALL_QUEUE")) {

                if (bundle != null) {
                    String pid = bundle.getString("pid");
                    // The task is found by the PID's FILE_URL; the null check covers PIDs with no
                    // matching task.
                    downloadTask = OkDownload.getInstance().getTask(getUrlFromPID(pid));
                    if (downloadTask != null) {
                        downloadTask.pause();
                    }
                }

            } else if (action.equals("com.zentaria.msg.APP_STORE_PAUSE_ALL_INSTALL_QUEUE")) {

                OkDownload.getInstance().pauseAll();


            } else if (action.equals("com.zentaria.msg.APP_STORE_CANCEL_DOWNLOAD_APP")) {

                if (bundle != null) {
                    String pid = bundle.getString("pid");
                    DownloadTask task = OkDownload.getInstance().getTask(getUrlFromPID(pid));
                    if (task != null) {
                        // Called without the true argument that the other removals use to also
                        // delete the downloaded file.
                        task.remove();
                    }
                }

            } else if (action.equals("com.zentaria.msg.APP_STORE_CANCEL_ALL_DOWNLOAD_APP")) {

                OkDownload.getInstance().removeAll();
            } else if (action.equals("com.zentaria.msg.APP_STORE_RESUME_INSTALL_QUEUE")) {
                if (bundle != null) {
                    String pid = bundle.getString("pid");
                    downloadTask = OkDownload.getInstance().getTask(getUrlFromPID(pid));
                    if (downloadTask != null) {
                        downloadTask.start();
                    }

                }

            } else if (action.equals("com.zentaria.msg.APP_STORE_CHECK_INSATLL")) {
                LogUtil.v("receive FxcConstants.APP_STORE_CHECK_INSATLL");
                if (bundle != null) {
                    String pid = bundle.getString("pid");

                    // Replies with reInstall true plus the file path of the task whose extra1
                    // equals the PID when the 30 s mark was set, otherwise reInstall false.
                    Intent queueIntent = new Intent("com.zentaria.msg.APP_STORE_RESPONCE_CHECK_INSATLL");
                    if (reInstall.containsKey(pid)) {
                        LogUtil.v("reInstall containsKey");
                        queueIntent.putExtra("reInstall", true);
                        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
                        List<DownloadTask> list = new ArrayList<>(taskMap.values());
                        for (int i = 0; i < list.size(); i++) {

                            if (list.get(i).progress.extra1.equals(pid)) {
                                queueIntent.putExtra("filePath", list.get(i).progress.filePath);
                            }
                        }

                    } else {
                        LogUtil.v("reInstall not containsKey");
                        queueIntent.putExtra("reInstall", false);
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(queueIntent);

                }

            } else if (action.equals("com.zentaria.msg.REQUEST_APP_INSTALL_QUEUE")) {
                // Reports all tasks as two parallel comma lists of PIDs and progress, where status
                // 2 gives -1, status 3 gives fraction * 100 and any other gives -2. Example: task
                // A at status 2 and task B at status 3 with 0.5 yield PID "A,B" and percent
                // "-1,50.0". Tasks without a PID are skipped in both lists, keeping them aligned.
                Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
                List<DownloadTask> list = new ArrayList<>(taskMap.values());
                LogUtil.v("receive FxcDefine.REQUEST_APP_INSTALL_QUEUE");
                Intent queueIntent = new Intent("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE");
                String urlQueue = "";
                String percentQueue = "";
                LogUtil.v("list.size = " + list.size());
                for (int i = 0; i < list.size(); i++) {
                    String s1 = (String) list.get(i).progress.extra2;
                    LogUtil.v("progress.extra2 = " + s1);
                    try {
                        Gson gson = new Gson();
                        AppDownloadItem appDownloadItem = gson.fromJson(s1, AppDownloadItem.class);
                        LogUtil.v("appDownloadItem.getDownloadType() = " + appDownloadItem.getDownloadType());
                        if (appDownloadItem.getPid() != null) {
                            if (urlQueue.isEmpty()) {
                                urlQueue = appDownloadItem.getPid();
                                if (list.get(i).progress.status == 2) {
                                    percentQueue = "-1";
                                } else if (list.get(i).progress.status == 3) {
                                    percentQueue = String.valueOf(list.get(i).progress.fraction * 100);
                                } else {
                                    percentQueue = "-2";
                                }
                            } else {
                                urlQueue = urlQueue + "," + appDownloadItem.getPid();
                                if (list.get(i).progress.status == 2) { //百分比
                                    percentQueue = percentQueue + "," + "-1";
                                } else if (list.get(i).progress.status == 3) {
                                    percentQueue = percentQueue + "," + String.valueOf(list.get(i).progress.fraction * 100);
                                } else {
                                    percentQueue = percentQueue + "," + "-2";
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }


                }

                LogUtil.v("urlQueue = " + urlQueue);
                queueIntent.putExtra("PID", urlQueue);
                queueIntent.putExtra("percent", percentQueue);
                LocalBroadcastManager.getInstance(context).sendBroadcast(queueIntent);
            } else if (action.equals("com.zentaria.msg.APP_INSTALL")) {
                LogUtil.v("receive FxcConstants.APP_INSTALL");

                if (bundle != null) {
                    String pid = bundle.getString("pid");
                    Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
                    List<DownloadTask> list = new ArrayList<>(taskMap.values());
                    for (int i = 0; i < list.size(); i++) {
                        // Installs the file of each task whose extra1 equals the PID.
                        if (list.get(i).progress.extra1.equals(pid)) {
                            File install = new File(list.get(i).progress.filePath);
                            LogUtil.v("list.get(i).progress.filePath = " + list.get(i).progress.filePath);
                            install(install, pid);
                        }
                    }


                }

            }

        }


    };

    /**
     * Creates a persisted GET download task for the item's URL with priority 1; save() stores it
     * in OkGo's database so the connectivity receiver can restore it later, and retryTime goes
     * into the item JSON that RetryDownloadRunnable reads.
     */
    public DownloadTask CreateNewDownloadTask(AppDownloadItem item, int retryTime) {

        GetRequest<File> request = OkGo.get(item.getWebUrl());
        DownloadTask downloadTask = OkDownload.request(item.getWebUrl(), request)
                .priority(1).save();
        item.setRetryTimes(retryTime);//设置重试次数
        try {
            downloadTask.extra2(new Gson().toJson(item));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return downloadTask;
    }

    /**
     * The two maps are cleared together, and only when downloadType holds the PID.
     */
    public void toast(String pTitle, final String pid) {
        LogUtil.d(tag, "toast");

        if (downloadType.containsKey(pid)) {
            downloadType.remove(pid);
            reInstall.remove(pid);
        }
    }

    /**
     * Installs an APK off the main thread: announces APP_INSTALLING, loosens file permissions so
     * the installer can read the file, then uses a PackageInstaller session on API 28 and later or
     * the pm command on older releases. Failures on the pm path show a toast and send
     * APP_INSTALL_FAIL.
     */
    public void install(final File apkFile, final String pid) {
        new Thread(new Runnable() {
            public void run() {
                Intent passIntent = new Intent("com.zentaria.msg.APP_INSTALLING");
                passIntent.putExtra("PID", pid);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(passIntent);

                boolean isSucceeded = true;

                try {
                    File cacheDir = mContext.getCacheDir();
                    // 711 on the cache directory lets other users traverse it and 644 on the APK
                    // lets them read it; only a failure to run the second chmod counts as an
                    // install failure.
                    String command = "chmod 711 " + cacheDir.getAbsolutePath();
                    LogUtil.v("cacheDir.filePath=" + cacheDir.getAbsolutePath());
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec(command);
                } catch (IOException e) {
                    LogUtil.v("cacheDir 777 error");
                    e.printStackTrace();
                }

                try {
                    String command = "chmod 644 " + apkFile.getAbsolutePath();
                    LogUtil.v("progress.filePath=" + apkFile.getAbsolutePath());
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec(command);
                    LogUtil.v("chmod 777");
                } catch (IOException e) {
                    LogUtil.v("try error 1");
                    e.printStackTrace();
                    isSucceeded = false;
                }

                if (apkFile.exists()) {
                    // API 28 and later return here after installApp, so this thread sends no
                    // failure broadcast on that path.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                        installApp(apkFile.getAbsolutePath());
                        return;
                    }

                    String installCmd;
                    // On API 24 and later pm is given the installer package and user 0; before
                    // that -r replaces an existing app and -l is passed as well.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        installCmd = "pm install -i com.welrirel.launcher3 --user 0 " + apkFile.getAbsolutePath();
                    } else {
                        installCmd = "pm install -rl " + apkFile.getAbsolutePath();
                    }


                    try {
                        LogUtil.v("run pm install");
                        Runtime runtime = Runtime.getRuntime();
                        Process process = runtime.exec(installCmd);
                        // A non-zero exit code from pm counts as failure; waitFor blocks this
                        // worker thread, not the main thread.
                        if (process.waitFor() != 0) {
                            isSucceeded = false;
                            LogUtil.d("install fail");
                        }
                    } catch (Exception ee) {
                        // If running pm throws, the system installer screen is opened instead and
                        // the attempt still counts as failed; FLAG_ACTIVITY_NEW_TASK is required
                        // to start an activity from a service context.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        mContext.startActivity(i);
                        ee.printStackTrace();
                        isSucceeded = false;
                        LogUtil.d("install fail");
                    }
                } else {
                    isSucceeded = false;
                    LogUtil.d("file not exist!!!");
                }


                if (!isSucceeded) {
                    LogUtil.v("error_not_install");
                    FxcToast.makeText(mContext, mContext.getResources().getString(R.string.error_not_install)).show();
                    Intent passIntent1 = new Intent("com.zentaria.msg.APP_INSTALL_FAIL");
                    passIntent1.putExtra("PID", pid);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(passIntent1);
                }


            }
        }).start();

    }

    /**
     * Collects apps with a launcher or leanback launcher entry and, for each one LIST_APP lists
     * with a higher VERSION_CODE than the installed one, passes the row's PID, URL, MD5, package,
     * title and version name to DataModule.AppInstallQueu with download type "AppStore". An app in
     * both lists is checked twice. One cursor is reused, closed before each new query and again in
     * finally.
     */
    private void checkAutoUpgrade() {
        try {

            LogUtil.v("checkAutoUpgrade");
            PackageManager mPackageManager = mContext.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> appLauncher = mPackageManager.queryIntentActivities(mainIntent, 0);

            Intent mainLeanBackIntent = new Intent(Intent.ACTION_MAIN, null);
            mainLeanBackIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            List<ResolveInfo> apps = mPackageManager.queryIntentActivities(mainLeanBackIntent, 0);
            if (apps != null) {
                apps.addAll(appLauncher);
            } else {
                apps = appLauncher;
            }

            Cursor pCursor = null;

            try {
                for (int i = 0; i < apps.size(); i++) {
                    String SQLInfo = "select * from LIST_APP where PACKAGE_NAME = \"" + apps.get(i).activityInfo.packageName + "\"";
                    LogUtil.v(SQLInfo);
                    if (pCursor != null && !pCursor.isClosed()) {
                        pCursor.close();
                    }
                    pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQLInfo, null);

                    if (pCursor != null && pCursor.getCount() > 0) {
                        pCursor.moveToFirst();
                        try {
                            PackageInfo packageInfo = mPackageManager.getPackageInfo(apps.get(i).activityInfo.packageName, 0);
                            if (pCursor.getInt(pCursor.getColumnIndex("VERSION_CODE")) > packageInfo.versionCode) {
                                LogUtil.v("need to upgrade" + apps.get(i).activityInfo.packageName);
                                DataModule.AppInstallQueu(mContext, pCursor.getString(pCursor.getColumnIndex("PID")),
                                        pCursor.getString(pCursor.getColumnIndex("FILE_URL")),
                                        pCursor.getString(pCursor.getColumnIndex("MD5")),
                                        pCursor.getString(pCursor.getColumnIndex("PACKAGE_NAME")), "AppStore",
                                        pCursor.getString(pCursor.getColumnIndex("TITLE")),
                                        pCursor.getString(pCursor.getColumnIndex("VERSION_NAME")));
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Retries a failed or corrupt download using the count stored in the item JSON: counts 0, 1
     * and 2 are bumped and the task is restored from its Progress and restarted, giving three
     * retries; at 3 the task and its file are removed.
     */
    public class RetryDownloadRunnable implements Runnable {
        private DownloadTask task;
        private Progress progress;

        public RetryDownloadRunnable(DownloadTask task, Progress progress) {
            this.task = task;
            this.progress = progress;
        }

        @Override
        public void run() {
            try {
                AppDownloadItem item = new Gson().fromJson(((String) progress.extra2), AppDownloadItem.class);
                int retryTime = item.getRetryTimes();
                LogUtil.v("PID=" + item.getPid() + ",download error retry " + (retryTime + 1) + " times");
                if (retryTime < 3) {
                    item.setRetryTimes(item.getRetryTimes() + 1);
                    progress.extra2 = new Gson().toJson(item);

                    OkDownload.restore(progress).start();

                } else {
                    LogUtil.v("PID=" + item.getPid() + ",download error over 3 times");
                    task.remove(true);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a full-install PackageInstaller session sized to the APK, streams the file into it
     * and commits it; synchronized keeps concurrent install threads from interleaving their use of
     * mSessionId.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized void installApp(String mCurrentInstallApkPath){
        /* install new apk */
        LogUtil.v("installApp:"+mCurrentInstallApkPath);
        File file = new File(mCurrentInstallApkPath);
        if(!file.exists()) {
            LogUtil.d("file is not exist!");
        }
        PackageManager pm = getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(mCurrentInstallApkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if(null != info) {
            String mPackageName = info.packageName;
            int m_versionCode = info.versionCode;
            String m_versionName = info.versionName;
        }

        PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setSize(file.length());
        try {
            mSessionId = packageInstaller.createSession(params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mSessionId != -1) {
            boolean copySuccess = onTransfesApkFile(mCurrentInstallApkPath);
            LogUtil.d("copySuccess---->" + copySuccess);
            if (copySuccess) {
                execInstallAPP();
            }
        }

    }

    /**
     * Writes the APK into the session as base.apk through a 1 MB buffer and fsyncs it; returns
     * true only when every step finished without an IOException.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean onTransfesApkFile(String mCurrentInstallApkPath) {
        LogUtil.d("---------->onTransfesApkFile()<---------------------");
        boolean success = false;
        OutputStream out = null;
        InputStream in = null;
        PackageInstaller.Session session = null;

        try {
            File apkFile = new File(mCurrentInstallApkPath);
            session = getPackageManager().getPackageInstaller().openSession(mSessionId);
            out = session.openWrite("base.apk", 0, apkFile.length());
            in = new FileInputStream(apkFile);
            int total = 0;
            byte[] buffer = new byte[1024 * 1024];
            int c;
            while ((c = in.read(buffer)) != -1) {
                total += c;
                out.write(buffer, 0, c);
            }
            session.fsync(out);

            success = true;
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
            if (session != null) {
                session.close();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
        }

        return success;
    }
    /**
     * Reopens the session and commits it; the PendingIntent's IntentSender is where the installer
     * reports the result, and request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent
     * across installs.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void execInstallAPP() {
        PackageInstaller.Session session = null;
        try {

            session = getPackageManager().getPackageInstaller().openSession(mSessionId);


            Intent intent = new Intent(this, BroadcastReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            session.commit(pi.getIntentSender());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (session != null) {
                session.close();
            }
        }

    }
}
