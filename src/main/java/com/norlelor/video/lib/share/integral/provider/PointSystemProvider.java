/*
 * Runs a points reward feature: it checks whether points are enabled, sends task completions
 * (first login, daily sign-in, watch time, account binding) to remote point APIs, and fetches the
 * task list and point totals. The methods that take an IPointTaskCallback report through it,
 * calling onSuccess with a PointTaskIds value or onFailed, and network replies arrive through
 * ITVApi callAsync callbacks. Local state that stops repeat requests lives in one preference
 * store: a comma-joined list of uids that did the first-login task, the server time of the last
 * sign-in, and a JSON record of watch-video credits. initHintListener must be called to arm a
 * player position checker whose listener runs executeWatchVideoTask each time the play interval is
 * reached, and isShouldShowWatchVideoDialog later reads the record that task writes.
 */
package com.norlelor.video.lib.share.integral.provider;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.result.PointLoginInfoResult;
import com.norlelor.tvapi.tv3.result.PointNoLoginInfoResult;
import com.norlelor.tvapi.tv3.result.PointScoreAddLoginResult;
import com.norlelor.tvapi.tv3.result.PointScoreAddNoLoginResult;
import com.norlelor.tvapi.tv3.result.PointTaskListResult;
import com.norlelor.tvapi.tv3.result.model.PointTask;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.PositionChecker;
import com.norlelor.video.lib.share.system.preference.AppPreferenceProvider;

import java.util.Calendar;
import java.util.List;

/**
 * Single shared instance: calls from UI code, from the player listener and from network callbacks
 * all read and write the same fields and preference store, so the watch-video count and cached
 * task list are process-wide.
 */
public class PointSystemProvider {
    private static final String TAG = "PointSystemProvider";
    private static final String POINT_SYSTEM_PREFERENCE = "point_system_preference";
    private static final String POINT_WATCHVIDEO_MILLISECOND_KEY = "point_watchvideo_millisecond_key";
    private static final String POINT_SIGN_TIME_MILLISECOND_KEY = "point_sign_time_millisecond_key";
    private static final String POINT_UID_KEY = "point_uid_key";
    /**
     * Character-length limit for the stored uid list. Once the stored string is longer than this,
     * the next recorded uid replaces the whole list instead of being appended, so the list cannot
     * keep growing.
     */
    private static final int UID_SIZE = 100;
    /**
     * Created eagerly when the class loads, so the preference field initializer calls
     * AppRuntimeEnv.get().getApplicationContext() at that moment; the application context must
     * already be available before anything first touches this class.
     */
    private static final PointSystemProvider sProvider = new PointSystemProvider();
    /**
     * Play time in milliseconds between watch-video checkpoints, 1,800,000 by default. It is
     * static and not final, so once initHintListener lowers it the shorter value stays for the
     * rest of the process.
     */
    private static int WATCH_VIDEO_INTERVAL = 30 * 60 * 1000; // 30min
    /**
     * Backing store for all local task state: the uid list, the last sign-in time and the
     * watch-video JSON record, each under one of the keys declared above.
     */
    private AppPreferenceProvider preferenceProvider = AppPreferenceProvider.get(
            AppRuntimeEnv.get().getApplicationContext(), POINT_SYSTEM_PREFERENCE);
    /**
     * In-memory copy of the watch-video credit count, loaded from the stored record at the start
     * of each executeWatchVideoTask run and read again when the network reply arrives to compute
     * the next count.
     */
    private int count = 0;
    /**
     * In-memory copy of the record's isshow flag; executeWatchVideoTask writes it back into every
     * record it saves after a credit, so a dialog already marked as shown stays marked.
     */
    private boolean isShowDialog = false;
    /**
     * Last task list returned by executePointListTask; null until a fetch succeeds with a
     * non-empty list, and left unchanged when a later fetch fails.
     */
    private List<PointTask> mPointTaskList;

    private PointSystemProvider() {

    }

    public static PointSystemProvider getInstance() {
        return sProvider;
    }

    /**
     * Arms the player's play-time position checker with the current interval and this class's
     * listener. The "point_play" property is read on each call, and the interval is only ever
     * lowered here, never set back to thirty minutes.
     */
    public void initHintListener() {
        LogUtils.d(TAG, "Watch video initHintListener....");
        // point_play 属性为 3 时使用较短的间隔
        if (SecretManager.getInstance().getPropInt("point_play") == 3) {
            // 3 * 60 * 1000 = 180,000 ms, a tenth of the default 1,800,000 ms.
            WATCH_VIDEO_INTERVAL = 3 * 60 * 1000;
        }
        LogUtils.d(TAG, "Watch video interval = ", WATCH_VIDEO_INTERVAL);
        // init is called before startCheck so the interval and listener are in place when checking
        // begins.
        GetInterfaceTools.getPlayerProvider().getPlayTimePositionChecker()
                .init(WATCH_VIDEO_INTERVAL, mOnCheckPointReachListener);
        GetInterfaceTools.getPlayerProvider().getPlayTimePositionChecker().startCheck();
    }

    /**
     * Gate checked first by every task method: true only when the dynamic config enables points
     * and the current build supports the point system. When it is false, methods with a callback
     * report onFailed without any network call, and the others send nothing.
     */
    public boolean enablePoint() {
        return GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().enablePoint()
                && Project.getInstance().getBuild().isSupportPointSystem();
    }

    /**
     * 迎新有礼 任务 首次登陆执行此任务
     */
    public void executeFirstLoginTask(final IPointTaskCallback callback, final boolean isAutoLogin) {
        // Local check first: if the logged-in uid is already in the stored list, onFailed is
        // reported with no network call. Otherwise the server decides; only reply code A0000
        // yields onSuccess with FIRST_LOGIN, while A0002 still records the uid so the next call
        // stops locally. isAutoLogin only changes the pingback's taskcompletetype, "1" when true
        // and "2" when false.
        if (enablePoint()) {
            String uids = preferenceProvider.get(POINT_UID_KEY);
            String loginUid = GetInterfaceTools.getIGalaAccountManager().getUID();

            // 判断该用户是否已在本地记录中做过任务
            if (uids != null && !uids.isEmpty()) {
                // The list is a plain comma-joined string such as "111,222"; each entry must equal
                // loginUid exactly, and a null loginUid never matches because String.equals(null)
                // is false.
                String[] uidArray = uids.split(",");
                if (uidArray != null && uidArray.length > 0) {
                    for (String uid : uidArray) {
                        if (uid != null && uid.equals(loginUid)) {
                            Log.d(TAG, "The uid " + uid + " had logined");
                            callback.onFailed();
                            return;
                        }
                    }
                }
            }
            // Posts the "login" action with uid, auth cookie and device fingerprint. The reply
            // handler builds the saved list from the uids string captured before the request plus
            // loginUid. Only the first element of data is examined; a null reply, empty data,
            // empty code or an exception all end in onFailed.
            ITVApi.pointScoreAddLoginApi().callAsync(new IApiCallback<PointScoreAddLoginResult>() {
                @Override
                public void onSuccess(PointScoreAddLoginResult pointScoreAddLoginResult) {
                    if (pointScoreAddLoginResult != null
                            && pointScoreAddLoginResult.data != null
                            && pointScoreAddLoginResult.data.size() > 0) {
                        PointTask pointTask = pointScoreAddLoginResult.data.get(0);
                        String code = pointTask.code;
                        int score = pointTask.score;
                        int nextScore = pointTask.continuousScore;
                        if (StringUtils.isEmpty(code)) {
                            callback.onFailed();
                        } else {
                            // code = A0000 首次登陆
                            if (code.equals("A0000")) {
                                // Example: stored "111,222" (7 characters) with login uid 333
                                // saves "111,222,333"; if the stored string were over 100
                                // characters, only "333" would be saved, dropping earlier uids so
                                // those accounts are sent to the server again next time.
                                String uidSave = null;
                                if (StringUtils.isEmpty(uids)
                                        || (StringUtils.getLength(uids) > UID_SIZE)) {
                                    uidSave = loginUid;
                                } else {
                                    uidSave = uids + "," + loginUid;
                                }
                                preferenceProvider.save(POINT_UID_KEY, uidSave);
                                callback.onSuccess(PointTaskIds.FIRST_LOGIN, true,
                                        true, score, nextScore);
                                // 首次登陆奇异果pingback
                                PingBackParams p = new PingBackParams();
                                p.add("t", "5");
                                p.add("a", "task_completed");
                                p.add("r", "首次登录奇异果");
                                if (isAutoLogin) {
                                    p.add("taskcompletetype", "1");
                                } else {
                                    p.add("taskcompletetype", "2");
                                }
                                PingBack.getInstance().postPingBackToLongYuan(p.build());
                            }
                            // code = A0002 非首次登陆
                            else if (code.equals("A0002")) {
                                // Same save rule as the A0000 branch, so a uid the server already
                                // credited is recorded and later calls stop at the local check;
                                // the caller still gets onFailed because no points were added.
                                String uidSave = null;
                                if (StringUtils.isEmpty(uids)
                                        || (StringUtils.getLength(uids) > UID_SIZE)) {
                                    uidSave = loginUid;
                                } else {
                                    uidSave = uids + "," + loginUid;
                                }
                                preferenceProvider.save(POINT_UID_KEY, uidSave);
                                callback.onFailed();
                            } else {
                                callback.onFailed();
                            }
                        }
                    } else {
                        callback.onFailed();
                    }
                }

                @Override
                public void onException(ApiException e) {
                    callback.onFailed();
                }
            }, "login", loginUid, GetInterfaceTools
                    .getIGalaAccountManager().getAuthCookie(), GetInterfaceTools
                    .getFingerPrintHelper().getFingerPrint(
                            AppRuntimeEnv.get().getApplicationContext(), null));
        } else {
            LogUtils.e(TAG, "Don't support point function!");
            callback.onFailed();
        }
    }

    /**
     * 签到任务 回调接口由外界传递进来 成功时回调值为1
     */
    public void executeSignTask(final IPointTaskCallback callback) {
        // Daily sign-in, limited locally to once per calendar day. The date check runs through
        // ThreadUtils.execute rather than inline, so the callback, including onFailed for a
        // same-day repeat, may arrive on whatever thread that uses; the request itself is made by
        // sign.
        if (enablePoint()) {
            ThreadUtils.execute(new Runnable() {

                @Override
                public void run() {
                    long lastSignTimeMillisecond = preferenceProvider.getLong(
                            POINT_SIGN_TIME_MILLISECOND_KEY, 0);
                    // 0 is the default returned when no sign-in time has been saved, so a first
                    // sign-in skips the date check.
                    if (lastSignTimeMillisecond == 0) {// null,first sign
                        sign(callback);
                    } else {
                        // Used only to log how long the date check took.
                        long startTime = SystemClock.elapsedRealtime();
                        long currentTimeMilliSecond = DeviceUtils.getServerTimeMillis();
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(lastSignTimeMillisecond);
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DAY_OF_MONTH);

                        // 设置为上次签到时间的当天的第二天的凌晨刻度
                        Calendar calReturn = Calendar.getInstance();
                        // Builds local midnight at the start of the day after the last sign-in, in
                        // the default time zone: a sign-in at 22:10 on day 15 gives 00:00 on day
                        // 16. DATE is set to day + 1 without checking month length; the default
                        // lenient Calendar rolls day 32 of a 31-day month into the 1st of the next
                        // month, and the last day of the year into the next year.
                        calReturn.set(Calendar.HOUR_OF_DAY, 0);
                        calReturn.set(Calendar.MINUTE, 0);
                        calReturn.set(Calendar.SECOND, 0);
                        calReturn.set(Calendar.MILLISECOND, 0);
                        calReturn.set(Calendar.YEAR, year);
                        calReturn.set(Calendar.MONTH, month);
                        calReturn.set(Calendar.DATE, day + 1);
                        long lastSignMidNightMillisecond = calReturn.getTimeInMillis();

                        // The server time must be strictly later than that midnight: a sign-in at
                        // 22:10 followed by a request at 23:59 the same day reports onFailed,
                        // while a request at 00:00:01 the next day signs again.
                        if (currentTimeMilliSecond > lastSignMidNightMillisecond) {
                            sign(callback);
                        } else {
                            LogUtils.d(TAG, "sign task only can execute once in one day!");
                            callback.onFailed();
                        }
                        LogUtils.d(TAG,
                                "execute time = ", SystemClock.elapsedRealtime() - startTime);
                    }
                }

            });
        } else {
            LogUtils.e(TAG, "Don't support point function!");
            callback.onFailed();
        }

    }

    /**
     * Sends the "sign" action through the logged-in API with uid, cookie and fingerprint, or
     * through the no-login API with the fingerprint alone. Both replies are handled alike; the
     * sign-in time is saved from server time only on codes A0000 and A0002, so any other code or
     * an error leaves the last time untouched and a later call tries again.
     */
    private void sign(final IPointTaskCallback callback) {
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(
                AppRuntimeEnv.get().getApplicationContext())) {
            ITVApi.pointScoreAddLoginApi().callAsync(new IApiCallback<PointScoreAddLoginResult>() {
                @Override
                public void onSuccess(PointScoreAddLoginResult pointScoreAddLoginResult) {
                    if (pointScoreAddLoginResult != null
                            && pointScoreAddLoginResult.data != null
                            && pointScoreAddLoginResult.data.size() > 0) {
                        PointTask pointTask = pointScoreAddLoginResult.data.get(0);
                        String code = pointTask.code;
                        int score = pointTask.score;
                        int nextScore = pointTask.continuousScore;
                        if (StringUtils.isEmpty(code)) {
                            callback.onFailed();
                        } else {
                            // The time is saved before onSuccess, so the record is in place
                            // whatever the callback does; score and continuousScore of the first
                            // task become the last two onSuccess arguments.
                            if (code.equals("A0000")) {
                                preferenceProvider.save(POINT_SIGN_TIME_MILLISECOND_KEY,
                                        DeviceUtils.getServerTimeMillis());
                                callback.onSuccess(PointTaskIds.SIGN_DAILY, true, true,
                                        score, nextScore);
                                // 每日签到奇异果pingback
                                PingBackParams p = new PingBackParams();
                                p.add("t", "5");
                                p.add("a", "task_completed");
                                p.add("r", "签到");
                                p.add("taskcompletetype", "3");
                                PingBack.getInstance().postPingBackToLongYuan(p.build());
                            } else if (code.equals("A0002")) {
                                preferenceProvider.save(POINT_SIGN_TIME_MILLISECOND_KEY,
                                        DeviceUtils.getServerTimeMillis());
                                callback.onFailed();
                            } else {
                                callback.onFailed();
                            }
                        }
                    } else {
                        callback.onFailed();
                    }
                }

                @Override
                public void onException(ApiException e) {
                    callback.onFailed();
                }
            }, "sign", GetInterfaceTools.getIGalaAccountManager().getUID(),
                    GetInterfaceTools.getIGalaAccountManager().getAuthCookie(), GetInterfaceTools
                            .getFingerPrintHelper().getFingerPrint(
                                    AppRuntimeEnv.get().getApplicationContext(), null));
        } else {
            // The saved sign-in time uses one key for both branches, so the local once-a-day check
            // does not tell accounts or the logged-out state apart.
            ITVApi.pointScoreAddNoLoginApi().callAsync(
                    new IApiCallback<PointScoreAddNoLoginResult>() {
                        @Override
                        public void onSuccess(
                                PointScoreAddNoLoginResult pointScoreAddNoLoginResult) {
                            if (pointScoreAddNoLoginResult != null
                                    && pointScoreAddNoLoginResult.data != null
                                    && pointScoreAddNoLoginResult.data.size() > 0) {
                                PointTask pointTask = pointScoreAddNoLoginResult.data.get(0);
                                String code = pointTask.code;
                                int score = pointTask.score;
                                int nextScore = pointTask.continuousScore;
                                if (StringUtils.isEmpty(code)) {
                                    callback.onFailed();
                                } else {
                                    if (code.equals("A0000")) {
                                        preferenceProvider.save(POINT_SIGN_TIME_MILLISECOND_KEY,
                                                DeviceUtils.getServerTimeMillis());
                                        callback.onSuccess(PointTaskIds.SIGN_DAILY, true,
                                                true, score, nextScore);
                                        // 每日签到奇异果pingback
                                        PingBackParams p = new PingBackParams();
                                        p.add("t", "5");
                                        p.add("a", "task_completed");
                                        p.add("r", "签到");
                                        p.add("taskcompletetype", "3");
                                        PingBack.getInstance().postPingBackToLongYuan(p.build());
                                    } else if (code.equals("A0002")) {
                                        preferenceProvider.save(POINT_SIGN_TIME_MILLISECOND_KEY,
                                                DeviceUtils.getServerTimeMillis());
                                        callback.onFailed();
                                    } else {
                                        callback.onFailed();
                                    }
                                }
                            } else {
                                callback.onFailed();
                            }
                        }

                        @Override
                        public void onException(ApiException e) {
                            callback.onFailed();
                        }
                    }, "sign", GetInterfaceTools.getFingerPrintHelper()
                            .getFingerPrint(AppRuntimeEnv.get().getApplicationContext(), null));
        }

    }

    // 积分任务列表
    public void executePointListTask(final IPointTaskCallback callback) {
        // Fetches the task list with uid and cookie. A non-empty reply is cached before onSuccess
        // is called with POINT_TASK_LIST and zero scores, so the list can be read from
        // getPointTaskList inside that callback; an empty or missing list is treated as failure.
        if (enablePoint()) {
            ITVApi.pointTaskListApi().callAsync(new IApiCallback<PointTaskListResult>() {
                @Override
                public void onSuccess(PointTaskListResult pointTaskListResult) {
                    if (pointTaskListResult != null && pointTaskListResult.data != null
                            && pointTaskListResult.data.size() > 0) {
                        mPointTaskList = pointTaskListResult.data;
                        callback.onSuccess(PointTaskIds.POINT_TASK_LIST, true, false,
                                0, 0);
                    } else {
                        callback.onFailed();
                    }
                }

                @Override
                public void onException(ApiException e) {
                    callback.onFailed();
                }
            }, GetInterfaceTools.getIGalaAccountManager().getUID(), GetInterfaceTools
                    .getIGalaAccountManager().getAuthCookie());
        } else {
            LogUtils.e(TAG, "Don't support point function!");
            callback.onFailed();
        }
    }

    /**
     * Returns the stored list reference itself, or null before the first successful fetch.
     */
    public List<PointTask> getPointTaskList() {
        return mPointTaskList;
    }

    /**
     * 迎新有礼 任务 观看视频任务
     */
    public void executeWatchVideoTask() {
        // Reloads the stored record into count and isShowDialog, clears it when the logged-in
        // account differs from the stored uid or when the day has turned, then asks the server to
        // credit the "watchvideo" action unless three credits are already recorded for today. No
        // caller is told the outcome; it is only written back to the record.
        if (enablePoint()) {
            // Record layout, written only by saveWatchVideoTaskInfo: count, lasttime (server ms of
            // the last credit), score, isshow, uid and deviceid.
            String json = preferenceProvider.get(POINT_WATCHVIDEO_MILLISECOND_KEY);
            Log.d(TAG, "watch video json =" + json);
            long lastTime = 0;
            long lastSignMidNightMillisecond = 0;
            long currentTimeMilliSecond = 0;
            if (json != null && !json.isEmpty()) {
                JSONObject jobj = JSON.parseObject(json);
                // These overwrite the fields, so state left from a previous run is replaced by
                // what was persisted.
                count = jobj.getInteger("count");
                lastTime = jobj.getLong("lasttime");
                isShowDialog = jobj.getBoolean("isshow");

                // A lasttime of 0 marks a cleared record; then currentTimeMilliSecond and the
                // midnight threshold both stay 0. Otherwise the threshold is local midnight after
                // the last credit, computed as in executeSignTask, and currentTimeMilliSecond is
                // the server time.
                if (lastTime != 0) {
                    currentTimeMilliSecond = DeviceUtils.getServerTimeMillis();
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(lastTime);
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    // 设置为上次观看视频的当天的第二天的凌晨刻度
                    Calendar calReturn = Calendar.getInstance();
                    calReturn.set(Calendar.HOUR_OF_DAY, 0);
                    calReturn.set(Calendar.MINUTE, 0);
                    calReturn.set(Calendar.SECOND, 0);
                    calReturn.set(Calendar.MILLISECOND, 0);
                    calReturn.set(Calendar.YEAR, year);
                    calReturn.set(Calendar.MONTH, month);
                    calReturn.set(Calendar.DATE, day + 1);
                    lastSignMidNightMillisecond = calReturn.getTimeInMillis();
                }
                // 判断账号是否有变化
                if (GetInterfaceTools.getIGalaAccountManager().isLogin(
                        AppRuntimeEnv.get().getApplicationContext())) {
                    // Only checked when logged in: a stored uid that is empty or differs from the
                    // current uid clears the stored record and resets the count and flag fields. A
                    // record written while logged out stores an empty uid, so it is cleared after
                    // a login.
                    String jsonUId = jobj.getString("uid");
                    String uid = GetInterfaceTools.getIGalaAccountManager().getUID();
                    // 当前的用户和缓存中数据的用户不是同一个了，那么全部清空
                    if (StringUtils.isEmpty(jsonUId) || (!jsonUId.equals(uid))) {
                        saveWatchVideoTaskInfo(0, 0, 0, false, uid, TVApiConfig.get()
                                .getPassportId());
                        count = 0;
                        isShowDialog = false;
                    }
                }
            }

            // 无记录时间、次数未满3次或已跨天时执行任务
            if (lastTime == 0 || count < 3 || currentTimeMilliSecond > lastSignMidNightMillisecond) {
                // The request goes out when no credit time exists, fewer than three are recorded,
                // or server time has passed the midnight after the last credit; only that last
                // case clears the record first. Example: count 3 with lasttime yesterday 10:00 and
                // server time today 09:00 resets to 0 and requests; count 3 with lasttime today
                // sends nothing; count 1 today requests without a reset.
                if (currentTimeMilliSecond > lastSignMidNightMillisecond) {
                    count = 0;
                    isShowDialog = false;
                    saveWatchVideoTaskInfo(0, 0, 0, false, GetInterfaceTools
                            .getIGalaAccountManager().getUID(), TVApiConfig.get().getPassportId());
                }

                // Logged in: uid, cookie and fingerprint are sent. The reply handler reads the
                // count and isShowDialog fields at reply time, not values captured when the
                // request was sent.
                if (GetInterfaceTools.getIGalaAccountManager().isLogin(
                        AppRuntimeEnv.get().getApplicationContext())) {
                    ITVApi.pointScoreAddLoginApi().callAsync(
                            new IApiCallback<PointScoreAddLoginResult>() {
                                @Override
                                public void onSuccess(
                                        PointScoreAddLoginResult pointScoreAddLoginResult) {
                                    if (pointScoreAddLoginResult != null
                                            && pointScoreAddLoginResult.data != null
                                            && pointScoreAddLoginResult.data.size() > 0) {
                                        PointTask pointTask = pointScoreAddLoginResult.data.get(0);
                                        String code = pointTask.code;
                                        int score = pointTask.score;
                                        if (!StringUtils.isEmpty(code)) {
                                            if (code.equals("A0000")) {
                                                // Credited: stores count + 1 with the current server
                                                // time and the score just granted, which
                                                // isShouldShowWatchVideoDialog later reports; with
                                                // count 0 this writes 1.
                                                saveWatchVideoTaskInfo(count + 1,
                                                        DeviceUtils.getServerTimeMillis(), score,
                                                        isShowDialog, GetInterfaceTools
                                                                .getIGalaAccountManager().getUID(),
                                                        TVApiConfig.get().getPassportId());

                                                // 观看视频奇异果pingback
                                                PingBackParams p = new PingBackParams();
                                                p.add("t", "5");
                                                p.add("a", "task_completed");
                                                p.add("r", "观看视频30分钟");
                                                p.add("taskcompletetype", "3");
                                                PingBack.getInstance().postPingBackToLongYuan(
                                                        p.build());
                                            } else if (code.equals("A0002")) {
                                                // A0002 pins the count at 3 so later checkpoints
                                                // skip the request until the day turns, while the
                                                // time and score are still refreshed.
                                                saveWatchVideoTaskInfo(3,
                                                        DeviceUtils.getServerTimeMillis(), score,
                                                        isShowDialog, GetInterfaceTools
                                                                .getIGalaAccountManager().getUID(),
                                                        TVApiConfig.get().getPassportId());
                                            }
                                        }
                                    }

                                }

                                // Request errors are ignored and leave the record unchanged, so
                                // the next checkpoint tries again.
                                @Override
                                public void onException(ApiException e) {
                                }
                            }, "watchvideo", GetInterfaceTools
                                    .getIGalaAccountManager().getUID(), GetInterfaceTools
                                    .getIGalaAccountManager().getAuthCookie(), GetInterfaceTools
                                    .getFingerPrintHelper().getFingerPrint(
                                            AppRuntimeEnv.get().getApplicationContext(), null));
                } else {
                    // Logged out: only the fingerprint is sent and the record's uid is saved as an
                    // empty string, which the account check treats as another user once someone
                    // logs in.
                    ITVApi.pointScoreAddNoLoginApi().callAsync(
                            new IApiCallback<PointScoreAddNoLoginResult>() {
                                @Override
                                public void onSuccess(
                                        PointScoreAddNoLoginResult pointScoreAddNoLoginResult) {
                                    if (pointScoreAddNoLoginResult != null
                                            && pointScoreAddNoLoginResult.data != null
                                            && pointScoreAddNoLoginResult.data.size() > 0) {
                                        PointTask pointTask = pointScoreAddNoLoginResult.data
                                                .get(0);
                                        String code = pointTask.code;
                                        int score = pointTask.score;
                                        if (!StringUtils.isEmpty(code)) {
                                            if (code.equals("A0000")) {
                                                saveWatchVideoTaskInfo(count + 1,
                                                        DeviceUtils.getServerTimeMillis(), score,
                                                        isShowDialog, "", TVApiConfig.get()
                                                                .getPassportId());

                                                // 观看视频奇异果pingback
                                                PingBackParams p = new PingBackParams();
                                                p.add("t", "5");
                                                p.add("a", "task_completed");
                                                p.add("r", "观看视频30分钟");
                                                p.add("taskcompletetype", "3");
                                                PingBack.getInstance().postPingBackToLongYuan(
                                                        p.build());
                                            } else if (code.equals("A0002")) {
                                                saveWatchVideoTaskInfo(3,
                                                        DeviceUtils.getServerTimeMillis(), score,
                                                        isShowDialog, "", TVApiConfig.get()
                                                                .getPassportId());
                                            }
                                        }
                                    }

                                }

                                @Override
                                public void onException(ApiException e) {
                                }
                            }, "watchvideo", GetInterfaceTools
                                    .getFingerPrintHelper().getFingerPrint(
                                            AppRuntimeEnv.get().getApplicationContext(), null));
                }

            }

        } else {
            LogUtils.e(TAG, "Don't support point function!");
        }
    }

    /**
     * Replaces the whole watch-video record with a fresh JSON object; key names must match those
     * read in executeWatchVideoTask and isShouldShowWatchVideoDialog. Callers in
     * executeWatchVideoTask pass the passport id from TVApiConfig as deviceid, while
     * isShouldShowWatchVideoDialog passes back the stored value.
     */
    private void saveWatchVideoTaskInfo(int count, long lastTime, int lastScore,
            boolean isShowDialog,
            String uid, String deviceid) {
        JSONObject record = new JSONObject();
        record.put("count", count);
        record.put("lasttime", lastTime);
        record.put("score", lastScore);
        record.put("isshow", isShowDialog);
        record.put("uid", uid);
        record.put("deviceid", deviceid);
        preferenceProvider.save(POINT_WATCHVIDEO_MILLISECOND_KEY, record.toJSONString());
    }

    /**
     * 自动检查是否提示看视频任务 回调接口由外界传递进来 成功时回调值为2
     */
    public void isShouldShowWatchVideoDialog(final IPointTaskCallback callback) {
        // Reports the last credited watch-video score once per record: when count is above 0 and
        // isshow is false it rewrites the record with isshow true and calls onSuccess with
        // PLAYER_THIRTY_MINUTES, the stored score and 0; otherwise, or with no record, it calls
        // onFailed. A reset by executeWatchVideoTask on a new day or account change writes isshow
        // false again.
        if (enablePoint()) {
            String json = preferenceProvider.get(POINT_WATCHVIDEO_MILLISECOND_KEY);
            LogUtils.e(TAG, "json = ", json);
            if (json != null && !json.isEmpty()) {
                JSONObject jobj = JSON.parseObject(json);
                if (jobj != null) {
                    int count = jobj.getInteger("count");
                    boolean isShowDialog = jobj.getBoolean("isshow");
                    int lastScore = jobj.getInteger("score");
                    long lastTime = jobj.getLong("lasttime");
                    String uid = jobj.getString("uid");
                    String deviceid = jobj.getString("deviceid");

                    // The locals shadow the count and isShowDialog fields, so this check neither
                    // reads nor updates the in-memory copies; only the stored record changes.
                    if (count > 0 && (!isShowDialog)) {
                        // 保存当前状态
                        saveWatchVideoTaskInfo(count, lastTime, lastScore, true, uid, deviceid);
                        callback.onSuccess(PointTaskIds.PLAYER_THIRTY_MINUTES, true, true,
                                lastScore, 0);
                        return;
                    }
                }
            }
            callback.onFailed();
        } else {
            LogUtils.e(TAG, "Don't support point function!");
            callback.onFailed();
        }
    }

    /**
     * 查询账号总积分 成功时回调值为5
     */
    public void executeTotalAccountPointsTask(final IPointTaskCallback callback) {
        // Queries the logged-in account's total points, passing cookie, uid and server time as a
        // string, in that order. On success the first entry's totalScore is narrowed to int with a
        // cast and passed with -1 as the last argument. The try also wraps callback.onSuccess, so
        // an exception thrown there leads to onFailed being called as well.
        if (enablePoint()) {
            ITVApi.pointLoginInfoApi().callAsync(new IApiCallback<PointLoginInfoResult>() {
                @Override
                public void onSuccess(PointLoginInfoResult totalAccountPointsResult) {
                    try {
                        if (totalAccountPointsResult != null
                                && totalAccountPointsResult.data != null
                                && totalAccountPointsResult.data.size() > 0) {
                            LogUtils.d(TAG, "executeTotalAccountPointsTask#onSuccess score = ",
                                    totalAccountPointsResult.data.get(0).totalScore);
                            callback.onSuccess(PointTaskIds.POINT_TASK_TOTAL_LOGIN, true, false,
                                    (int) totalAccountPointsResult.data.get(0).totalScore, -1);

                        } else {
                            LogUtils.e(TAG, "executeTotalAccountPointsTask#onListEmpty");
                            callback.onFailed();
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "executeTotalAccountPointsTask#onException ", e);
                        callback.onFailed();
                    }
                }

                @Override
                public void onException(ApiException e) {
                    LogUtils.e(TAG, new Object[]{"executeTotalAccountPointsTask#onException ", e});
                    callback.onFailed();
                }
            }, GetInterfaceTools.getIGalaAccountManager().getAuthCookie(), GetInterfaceTools
                    .getIGalaAccountManager().getUID(), String.valueOf(DeviceUtils
                    .getServerTimeMillis()));
        } else {
            LogUtils.e(TAG, "Don't support point function!");
            callback.onFailed();
        }
    }

    /**
     * Uses the no-login info API with only the server time; the reply nests its list one level
     * deeper in data.data, and success reports POINT_TASK_TOTAL_DEVICE with the first entry's
     * totalScore cast to int and -1. As in the account query, the try wraps the onSuccess call.
     */
    public void executeTotalDevicePointsTask(final IPointTaskCallback callback) {
        if (enablePoint()) {
            ITVApi.pointNoLoginInfoApi().callAsync(new IApiCallback<PointNoLoginInfoResult>() {
                @Override
                public void onSuccess(PointNoLoginInfoResult totalDevicePointsResult) {
                    try {
                        // Each level is null-checked before the list is read; an empty inner list
                        // is reported as onFailed.
                        if (totalDevicePointsResult != null
                                && totalDevicePointsResult.data != null
                                && totalDevicePointsResult.data.data != null
                                && totalDevicePointsResult.data.data.size() > 0) {
                            LogUtils.d(TAG,
                                    "executeTotalDevicePointsTask#onSuccess, score = ",
                                    totalDevicePointsResult.data.data.get(0).totalScore);
                            callback.onSuccess(PointTaskIds.POINT_TASK_TOTAL_DEVICE, true,
                                    false, (int) totalDevicePointsResult.data.data.get(0).totalScore,
                                    -1);
                        } else {
                            LogUtils.e(TAG, "executeTotalDevicePointsTask#onListEmpty");
                            callback.onFailed();
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "executeTotalDevicePointsTask#onException ", e);
                        callback.onFailed();
                    }
                }

                @Override
                public void onException(ApiException e) {
                    LogUtils.e(TAG, new Object[]{"executeTotalDevicePointsTask#onException ", e});
                    callback.onFailed();
                }
            }, String.valueOf(DeviceUtils.getServerTimeMillis()));
        } else {
            LogUtils.e(TAG, "Don't support point function!");
            callback.onFailed();
        }
    }

    // 绑定微信任务，区分登录/未登录
    public void executeBindWeChatPointTask() {
        // Sends the "wxbind" action through the logged-in or no-login API depending on login
        // state. Both reply handlers are empty, so success, a rejection code and an error are
        // neither reported nor stored, and nothing is sent when enablePoint is false.
        if (enablePoint()) {
            if (GetInterfaceTools.getIGalaAccountManager().isLogin(
                    AppRuntimeEnv.get().getApplicationContext())) {
                ITVApi.pointScoreAddLoginApi().callAsync(
                        new IApiCallback<PointScoreAddLoginResult>() {
                            @Override
                            public void onSuccess(PointScoreAddLoginResult pointScoreAddLoginResult) {
                            }

                            @Override
                            public void onException(ApiException e) {
                            }
                        }, "wxbind", GetInterfaceTools
                                .getIGalaAccountManager().getUID(), GetInterfaceTools
                                .getIGalaAccountManager().getAuthCookie(), GetInterfaceTools
                                .getFingerPrintHelper().getFingerPrint(
                                        AppRuntimeEnv.get().getApplicationContext(), null));
            } else {
                ITVApi.pointScoreAddNoLoginApi().callAsync(
                        new IApiCallback<PointScoreAddNoLoginResult>() {
                            @Override
                            public void onSuccess(
                                    PointScoreAddNoLoginResult pointScoreAddNoLoginResult) {
                            }

                            @Override
                            public void onException(ApiException e) {
                            }
                        }, "wxbind", GetInterfaceTools
                                .getFingerPrintHelper().getFingerPrint(
                                        AppRuntimeEnv.get().getApplicationContext(), null));
            }
        }
    }

    /**
     * Listener handed to the play-time checker in initHintListener. As an instance field it is
     * initialised while the singleton is built, so it exists before initHintListener can run.
     */
    private PositionChecker.OnCheckPointReachListener<Long> mOnCheckPointReachListener = new PositionChecker.OnCheckPointReachListener<Long>() {

        @Override
        public void onCheckPointReach(
                PositionChecker.CheckPoint<Long> checkPoint,
                Long position) {
            // Each checkpoint runs the whole watch-video flow, so how many credits are requested
            // is bounded by its daily count check, not by how often this fires.
            LogUtils.d(TAG, "Watch video task has executed.");
            // 观看视频任务 播放指定时间后 自动执行
            PointSystemProvider.this.executeWatchVideoTask();
        }
    };

}
