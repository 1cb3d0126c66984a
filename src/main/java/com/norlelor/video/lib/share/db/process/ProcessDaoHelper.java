/*
 * Stores small per-feature values as strings, one row per int data type, through ProcessDao, and
 * reads them back with fixed fallbacks. These values include gift and personal-message results, a
 * point-message time window, A/B and login types, timestamps and the enter mode. Most save methods
 * query the row first, then insert when it is empty and update otherwise; some keep the first
 * value written instead. Objects are turned into JSON with fastjson, and numbers and booleans are
 * stored as decimal or "true"/"false" text. The only shared state is the lazily built singleton
 * and the cached enter mode, which fetchEnterMode reads once and then deletes from storage.
 */
package com.norlelor.video.lib.share.db.process;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.RecMessageResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.utils.TimeUtils;
import com.norlelor.video.pushservice.MsgOrderIntervalModel;

import java.util.HashMap;
import java.util.Map;

public class ProcessDaoHelper
{
    private static final String TAG = "iMsg/ProcessDaoHelper";

    /**
     * Set once by getInstance, under the class lock.
     */
    private static ProcessDaoHelper mInstance = null;

    /**
     * Cached enter mode: null means it has not been read yet, so the next fetchEnterMode queries
     * storage. clearEnterMode puts it back to null.
     */
    private String mEnterMode = null;

    private ProcessDaoHelper()
    {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static ProcessDaoHelper getInstance()
    {
        if (mInstance == null) {
            synchronized (ProcessDaoHelper.class) {
                if (mInstance == null) {
                    mInstance = new ProcessDaoHelper();
                }
            }
        }

        return mInstance;
    }

    /**
     * Write-once: the result is stored only when no gift row exists, and a later result is dropped
     * with a log line. It uses the application context from AppRuntimeEnv, not one passed in by
     * the caller.
     */
    public void saveGiftActivityDetailResult(GiftActivityDetailResult giftResult)
    {
        ProcessDao dao = new ProcessDao(AppRuntimeEnv.get().getApplicationContext());
        String result = dao.query(ProcessDBConstants.DATA_TYPE_GIFT);
        if (StringUtils.isEmpty(result)) {
            String data = JSON.toJSONString(giftResult);
            dao.insert(ProcessDBConstants.DATA_TYPE_GIFT, data);
        } else {
            LogUtils.d(TAG, "saveGiftActivityDetailResult: gift message existing.");
        }
    }

    /**
     * Returns null when the row is empty or the stored JSON cannot be parsed into
     * GiftActivityDetailResult.
     */
    public GiftActivityDetailResult fetchGiftActivityDetailResult(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String data = dao.query(ProcessDBConstants.DATA_TYPE_GIFT);
        if (!StringUtils.isEmpty(data)) {
            LogUtils.d(TAG, "fetchGiftActivityDetailResult： data -> ", data);
            try {
                return JSON.parseObject(data, GiftActivityDetailResult.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Upserts the point-message window as a JSON object whose start and end are the converted
     * times written as decimal strings, plus the poster text. Empty times return early and leave
     * any stored window as it is.
     */
    public void savePointMessage(String startTime, String endTime, String poster)
    {
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
            LogUtils.d(TAG, "savePointMessage: startTime or endTime is null.");
            return;
        }

        LogUtils.d(TAG, "savePointMessage: startTime -> ", startTime, ", endTime -> ", endTime);

        // A negative result from either conversion is treated as a failure, and the save is
        // dropped without touching the previous window.
        long start = TimeUtils.transformTime(startTime);
        long end = TimeUtils.transformTime(endTime);
        if (start < 0 || end < 0) {
            return;
        }

        // Times are stored as strings so that fetchPointMessage can read all three fields back
        // with getString.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ProcessDBConstants.START_TIME, String.valueOf(start));
        jsonObject.put(ProcessDBConstants.END_TIME, String.valueOf(end));
        jsonObject.put(ProcessDBConstants.POSTER, poster);

        ProcessDao dao = new ProcessDao(AppRuntimeEnv.get().getApplicationContext());
        String result = dao.query(ProcessDBConstants.DATA_TYPE_POINT);
        if (StringUtils.isEmpty(result)) {
            dao.insert(ProcessDBConstants.DATA_TYPE_POINT, jsonObject.toJSONString());
        } else {
            dao.update(ProcessDBConstants.DATA_TYPE_POINT, jsonObject.toJSONString());
        }
    }

    /**
     * Returns a map with the start, end and poster keys, and a key missing from the JSON maps to
     * null. It returns null when no row exists, or when parsing throws before the map is built.
     */
    public Map<String, String> fetchPointMessage(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String data = dao.query(ProcessDBConstants.DATA_TYPE_POINT);
        if (!StringUtils.isEmpty(data)) {
            LogUtils.d(TAG, "fetchPointMessage： data -> ", data);
            Map<String, String> result = null;
            try {
                JSONObject jsonObject = JSON.parseObject(data);
                String startTime = jsonObject.getString(ProcessDBConstants.START_TIME);
                String endTime = jsonObject.getString(ProcessDBConstants.END_TIME);
                String poster = jsonObject.getString(ProcessDBConstants.POSTER);

                result = new HashMap<String, String>();
                result.put(ProcessDBConstants.START_TIME, startTime);
                result.put(ProcessDBConstants.END_TIME, endTime);
                result.put(ProcessDBConstants.POSTER, poster);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        return null;
    }

    public void deletePointMessage(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        dao.delete(ProcessDBConstants.DATA_TYPE_POINT);
    }

    /**
     * Same value as fetchNewUserTimeStamp, including -1 when nothing is stored.
     */
    public long fetchFirstStartTime(Context context)
    {
        return fetchNewUserTimeStamp(context);
    }

    /**
     * Upserts the flag as "true" or "false", using the same query-then-insert-or-update steps as
     * replace.
     */
    public void saveMsgDialogPopFlag(Context context, boolean falg)
    {
        LogUtils.d(TAG, "saveMsgDialogPopFlag： data -> ", falg);
        ProcessDao dao = new ProcessDao(context);
        String data = dao.query(ProcessDBConstants.DATA_TYPE_MSG_DIALOG_POP);
        LogUtils.d(TAG, "saveMsgDialogPopFlag： data before -> ", data);
        if (StringUtils.isEmpty(data)) {
            LogUtils.d(TAG, "saveMsgDialogPopFlag： data insert -> ", falg);
            dao.insert(ProcessDBConstants.DATA_TYPE_MSG_DIALOG_POP, String.valueOf(falg));
        } else {
            LogUtils.d(TAG, "saveMsgDialogPopFlag： data update -> ", falg);
            dao.update(ProcessDBConstants.DATA_TYPE_MSG_DIALOG_POP, String.valueOf(falg));
        }
    }

    /**
     * The text is stored unchanged; fetchMsgOrderInterval later parses it as MsgOrderIntervalModel
     * JSON.
     */
    public void saveMsgOrderInterval(Context context, String message)
    {
        replace(context, ProcessDBConstants.DATA_TYPE_MSG_INTERVAL, message);
    }

    /**
     * Never returns null: an empty row, a parse failure or a null parse result all fall back to
     * MsgOrderIntervalModel.createDefaultModel().
     */
    public MsgOrderIntervalModel fetchMsgOrderInterval(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String data = dao.query(ProcessDBConstants.DATA_TYPE_MSG_INTERVAL);

        MsgOrderIntervalModel model = null;
        if (!StringUtils.isEmpty(data)) {
            LogUtils.d(TAG, "fetch message order and interval： data -> ", data);
            try {
                model = JSON.parseObject(data, MsgOrderIntervalModel.class);
            } catch (Exception e) {
                // Resets the model so that the default below replaces any partial result.
                model = null;
                LogUtils.eWithException(TAG, "Failed to get message order and interval", e);
            }
        }

        if (model == null) {
            model = MsgOrderIntervalModel.createDefaultModel();
        }

        return model;
    }

    /**
     * Upsert helper: a row that query reports as empty is inserted, and any other row is updated
     * with the new text.
     */
    private void replace(Context context, int messageType, String message)
    {
        ProcessDao dao = new ProcessDao(context);
        String result = dao.query(messageType);
        if (StringUtils.isEmpty(result)) {
            dao.insert(messageType, message);
        } else {
            dao.update(messageType, message);
        }
    }

    /**
     * A negative timestamp is ignored, so the stored value stays as it was.
     */
    public void saveNewUserTimeStamp(Context context, long timestamp)
    {
        if (timestamp >= 0) {
            replace(context, ProcessDBConstants.DATA_TYPE_NEW_USER_TIMESTAMP, String.valueOf(timestamp));
        }
    }

    /**
     * Returns the stored millisecond value, or -1 when the row is empty. -1 is also passed as the
     * fallback to StringUtils.parse.
     */
    public long fetchNewUserTimeStamp(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String timestamp = dao.query(ProcessDBConstants.DATA_TYPE_NEW_USER_TIMESTAMP);
        if (!TextUtils.isEmpty(timestamp)) {
            LogUtils.d(TAG, "fetch new user timestamp： timestamp = ", timestamp);
            return StringUtils.parse(timestamp, -1L);
        }
        return -1;
    }

    /**
     * The elapsed-realtime difference logs how many milliseconds the write took; nothing is timed
     * or written for a negative timestamp.
     */
    public void saveStartAppStamp(Context context, long timestamp)
    {
        long startTime = SystemClock.elapsedRealtime();
        if (timestamp >= 0) {
            replace(context, ProcessDBConstants.DATA_TYPE_START_STAMP, String.valueOf(timestamp));
            Log.d(TAG, "saveStartAppStamp: costTime -> " + (SystemClock.elapsedRealtime() - startTime));
        }
    }

    /**
     * Reads the start-stamp row with the same -1 fallback as fetchNewUserTimeStamp.
     */
    public long fetchStartAppStamp(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String timestamp = dao.query(ProcessDBConstants.DATA_TYPE_START_STAMP);
        if (!TextUtils.isEmpty(timestamp)) {
            LogUtils.d(TAG, "fetch new user timestamp： timestamp = ", timestamp);
            return StringUtils.parse(timestamp, -1L);
        }
        return -1;
    }

    /**
     * Stored as "true" or "false" so that enablePersonal can read it back with
     * Boolean.parseBoolean.
     */
    public void saveEnablePersonal(Context context, boolean enable)
    {
        replace(context, ProcessDBConstants.DATA_TYPE_ENABLE_PERSONAL, String.valueOf(enable));
    }

    /**
     * Boolean.parseBoolean is true only for "true", ignoring case. Any other stored text, or an
     * empty row, gives false.
     */
    public boolean enablePersonal(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String enable = dao.query(ProcessDBConstants.DATA_TYPE_ENABLE_PERSONAL);
        if (!StringUtils.isEmpty(enable)) {
            return Boolean.parseBoolean(enable);
        }
        return false;
    }

    /**
     * Stores the whole result as fastjson text, replacing any earlier one.
     */
    public void savePersonalMessage(Context context, RecMessageResult result)
    {
        replace(context, ProcessDBConstants.DATA_TYPE_PERSONAL_CONTENT, JSON.toJSONString(result));
    }

    /**
     * Returns null when the row is empty or the JSON cannot be parsed into RecMessageResult.
     */
    public RecMessageResult fetchPersonalMessage(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String data = dao.query(ProcessDBConstants.DATA_TYPE_PERSONAL_CONTENT);
        RecMessageResult result = null;
        if (!StringUtils.isEmpty(data)) {
            try {
                result = JSON.parseObject(data, RecMessageResult.class);
            } catch (Exception e) {
                LogUtils.eWithException(TAG, "failed to get personal message", e);
            }
        }
        return result;
    }

    /**
     * A non-empty mode is upserted; a null or empty mode deletes the row. fetchEnterMode relies on
     * this to clear the stored mode.
     */
    public void saveEnterMode(Context context, String enterMode)
    {
        if (!StringUtils.isEmpty(enterMode)) {
            replace(context, ProcessDBConstants.DATA_TYPE_ENTER_MODE, String.valueOf(enterMode));
        } else {
            ProcessDao dao = new ProcessDao(context);
            dao.delete(ProcessDBConstants.DATA_TYPE_ENTER_MODE);
        }
    }

    /**
     * On the first call the stored mode is cached, and the row is then deleted through
     * saveEnterMode(""), so each stored mode is used once. Later calls return the cache until
     * clearEnterMode. If the query gives null, the cache stays null, so the next call queries and
     * deletes again.
     */
    public String fetchEnterMode(Context context)
    {
        if (mEnterMode == null) {
            ProcessDao dao = new ProcessDao(context);
            mEnterMode = dao.query(ProcessDBConstants.DATA_TYPE_ENTER_MODE);
            saveEnterMode(context, "");
        }
        return mEnterMode;
    }

    /**
     * Upserts the watch type, with the same steps as replace.
     */
    public void saveAIWatchType(Context context, int watchType)
    {
        ProcessDao dao = new ProcessDao(context);
        String type = dao.query(ProcessDBConstants.DATA_TYPE_AIWATCH);
        if (StringUtils.isEmpty(type)) {
            dao.insert(ProcessDBConstants.DATA_TYPE_AIWATCH, String.valueOf(watchType));
        } else {
            dao.update(ProcessDBConstants.DATA_TYPE_AIWATCH, String.valueOf(watchType));
        }
    }

    /**
     * Defaults to 1 when no watch type is stored.
     */
    public int fetchAIWatchType(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String watchType = dao.query(ProcessDBConstants.DATA_TYPE_AIWATCH);
        if (!StringUtils.isEmpty(watchType)) {
            return StringUtils.parseInt(watchType);
        }
        return 1;
    }

    public void saveAILiveTipsType(Context context, int liveTipsType)
    {
        ProcessDao dao = new ProcessDao(context);
        String type = dao.query(ProcessDBConstants.DATA_TYPE_AI_LIVE_TIPS);
        if (StringUtils.isEmpty(type)) {
            dao.insert(ProcessDBConstants.DATA_TYPE_AI_LIVE_TIPS, String.valueOf(liveTipsType));
        } else {
            dao.update(ProcessDBConstants.DATA_TYPE_AI_LIVE_TIPS, String.valueOf(liveTipsType));
        }
    }

    /**
     * Defaults to 2 when no live-tips type is stored.
     */
    public int fetchAILiveTipsType(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String type = dao.query(ProcessDBConstants.DATA_TYPE_AI_LIVE_TIPS);
        if (!StringUtils.isEmpty(type)) {
            return StringUtils.parseInt(type);
        }
        return 2;
    }

    /**
     * The first value is inserted. After that only -1 overwrites it, and every other value is
     * ignored. For example, with 3 stored, saving 5 keeps 3, saving -1 stores -1, and then saving
     * 4 keeps -1.
     */
    public void saveActivityType(Context context, int activityType)
    {
        ProcessDao dao = new ProcessDao(context);
        String type = dao.query(ProcessDBConstants.DATA_TYPE_ACTIVITY);
        if (StringUtils.isEmpty(type)) {
            dao.insert(ProcessDBConstants.DATA_TYPE_ACTIVITY, String.valueOf(activityType));
        } else {
            if (activityType == -1) {
                dao.update(ProcessDBConstants.DATA_TYPE_ACTIVITY, String.valueOf(activityType));
            }
            LogUtils.d(TAG, "saveActivityType: activity type existing. ", type);
        }
    }

    /**
     * Upserts the login type, with the same steps as replace.
     */
    public void saveLoginType(Context context, int loginType)
    {
        ProcessDao dao = new ProcessDao(context);
        String type = dao.query(ProcessDBConstants.DATA_TYPE_LOGIN);
        if (StringUtils.isEmpty(type)) {
            dao.insert(ProcessDBConstants.DATA_TYPE_LOGIN, String.valueOf(loginType));
        } else {
            dao.update(ProcessDBConstants.DATA_TYPE_LOGIN, String.valueOf(loginType));
        }
    }

    /**
     * Defaults to 2 when no login type is stored.
     */
    @SuppressLint("WrongConstant")
    public int fetchLoginType(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String type = dao.query(ProcessDBConstants.DATA_TYPE_LOGIN);
        if (!StringUtils.isEmpty(type)) {
            return StringUtils.parseInt(type);
        }
        return 2;
    }

    /**
     * Defaults to -2 when the row is empty, which keeps that case apart from the -1 that
     * saveActivityType can store.
     */
    public int fetchActivityType(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String type = dao.query(ProcessDBConstants.DATA_TYPE_ACTIVITY);
        if (!StringUtils.isEmpty(type)) {
            return StringUtils.parseInt(type);
        }
        return -2;
    }

    /**
     * Write-once like the gift result: the first day count is kept, and later ones are only
     * logged.
     */
    public void saveFreeAdDays(Context context, int freeAdDays)
    {
        ProcessDao dao = new ProcessDao(context);
        String result = dao.query(ProcessDBConstants.DATA_TYPE_FREE_AD_DAYS);
        if (StringUtils.isEmpty(result)) {
            dao.insert(ProcessDBConstants.DATA_TYPE_FREE_AD_DAYS, String.valueOf(freeAdDays));
        } else {
            LogUtils.d(TAG, "saveFreeAdDays: free ad days existing. ", result);
        }
    }

    /**
     * Defaults to 0 days when nothing is stored.
     */
    public int fetchTotalFreeAdDays(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String data = dao.query(ProcessDBConstants.DATA_TYPE_FREE_AD_DAYS);
        if (!StringUtils.isEmpty(data)) {
            return StringUtils.parseInt(data);
        }
        return 0;
    }

    public void saveFreeAdMessageImage(Context context, String imageUrl)
    {
        replace(context, ProcessDBConstants.DATA_TYPE_FREE_AD_MESSAGE_IMAGE, imageUrl);
    }

    /**
     * Returns the stored URL exactly as the DAO query gives it, with no fallback.
     */
    public String fetchFreeAdMessageImage(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        return dao.query(ProcessDBConstants.DATA_TYPE_FREE_AD_MESSAGE_IMAGE);
    }

    /**
     * Makes the next fetchEnterMode read storage again. Because that fetch deleted the row, it
     * only finds a mode saved since then.
     */
    public void clearEnterMode()
    {
        mEnterMode = null;
    }

    /**
     * On a ThreadUtils worker, reads the enter mode, which on the first read removes it from
     * storage. If the mode is non-empty and differs from the PingBack init params, it writes the
     * mode into the params and re-initializes PingBack. An equal mode skips re-initialization.
     */
    public void setEnterMode(final Context context)
    {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();

                String enterMode = ProcessDaoHelper.this.fetchEnterMode(context);
                if (!StringUtils.isEmpty(enterMode)) {
                    LogUtils.d(ProcessDaoHelper.TAG, new Object[]{"PingbackParams.enterMode = ", params.sEnterMode, ", msg enterMode = ", enterMode});
                    if (!params.sEnterMode.equals(enterMode)) {
                        params.sEnterMode = enterMode;
                        PingBack.getInstance().initialize(context, params);
                    }
                }
            }
        });
    }

    /**
     * Defaults to 0 when no cancel count is stored.
     */
    public int getRecMsgCancelTimes(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String timeStr = dao.query(ProcessDBConstants.DATA_REC_MSG_CANCEL_TIMES);
        if (!StringUtils.isEmpty(timeStr)) {
            return StringUtils.parseInt(timeStr);
        }
        return 0;
    }

    /**
     * Upserts the count as decimal text.
     */
    public void saveRecMsgCancelTimes(Context context, int times)
    {
        replace(context, ProcessDBConstants.DATA_REC_MSG_CANCEL_TIMES, String.valueOf(times));
    }

    /**
     * Stored as long text; defaults to 0 when the row is empty.
     */
    public long getNextRecMsgTime(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String timeStr = dao.query(ProcessDBConstants.DATA_REC_MSG_NEXT_TIME);
        if (!StringUtils.isEmpty(timeStr)) {
            return StringUtils.parseLong(timeStr);
        }
        return 0;
    }

    public void saveNextRecTime(Context context, long time)
    {
        replace(context, ProcessDBConstants.DATA_REC_MSG_NEXT_TIME, String.valueOf(time));
    }

    /**
     * Voice is enabled only when the stored A/B type parses to 1. An empty row or any other number
     * gives false; for example, a stored "2" gives false.
     */
    public boolean enableRecMsgVoice(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String abType = dao.query(ProcessDBConstants.DATA_REC_MSG_VOICE);
        boolean enable = false;
        if (!StringUtils.isEmpty(abType)) {
            enable = 1 == StringUtils.parseInt(abType);
        }

        return enable;
    }

    /**
     * Stores the raw A/B type, and enableRecMsgVoice reads only whether it equals 1.
     */
    public void saveRecMsgVoiceABTest(Context context, int abType)
    {
        replace(context, ProcessDBConstants.DATA_REC_MSG_VOICE, String.valueOf(abType));
    }

    /**
     * Upserts the channel type, with the same steps as replace.
     */
    public void saveAgedLeadChannel(Context context, int channelType)
    {
        ProcessDao dao = new ProcessDao(context);
        String type = dao.query(ProcessDBConstants.DATA_TYPE_AGED_LEAD_CHANNEL);
        if (StringUtils.isEmpty(type)) {
            dao.insert(ProcessDBConstants.DATA_TYPE_AGED_LEAD_CHANNEL,
                    String.valueOf(channelType));
        } else {
            dao.update(ProcessDBConstants.DATA_TYPE_AGED_LEAD_CHANNEL,
                    String.valueOf(channelType));
        }
    }

    /**
     * Defaults to -1 when no channel type is stored.
     */
    public int fetchAgedLeadChannel(Context context)
    {
        ProcessDao dao = new ProcessDao(context);
        String channelType = dao.query(ProcessDBConstants.DATA_TYPE_AGED_LEAD_CHANNEL);
        if (!StringUtils.isEmpty(channelType)) {
            return StringUtils.parseInt(channelType);
        }
        return -1;
    }
}
