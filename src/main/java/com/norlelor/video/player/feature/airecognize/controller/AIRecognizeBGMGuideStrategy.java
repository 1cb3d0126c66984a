/*
 * Decides whether a background-music recognition guide may be shown during playback, and records
 * each showing. loadConfig fills the limits from the dynamic config and restores the persisted day
 * and counters. findValidConfig attaches the configured texts to BGM entries, and checkGuideData
 * rejects a candidate whose visible span is too short or whose per-play, recognition, daily or
 * lifetime quota is used up. onGuideOver advances the counters and writes them back, while
 * onNewPlayer resets only the per-play counter. checkGuideData and onGuideOver are synchronized,
 * so they read and write the shared counters under the instance lock.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.annotation.SuppressLint;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBGMGuideDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeDynamicQ;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeTimeUtils;

import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("LongLogTag")
public class AIRecognizeBGMGuideStrategy implements IAIRecognizeGuideStrategy {
    private static final String TAG = "AIRecognizeController_BGMGuideStrategy";

    /**
     * Preference keys for the persisted state; the "time" key holds the day index computed in
     * onGuideOver, not a millisecond time.
     */
    public static final String KEY_LAST_SHOWN_TIME = "bgm_guide_last_shown_time";
    public static final String KEY_TODAY_COUNTS = "bgm_today_guide_counts";
    public static final String KEY_SHOWN_COUNTS = "bgm_show_guide_counts";
    private long mLastShownDay;
    private int mTodayCounts;
    private int mShownCounts;
    /**
     * Guides shown since the last onNewPlayer call, compared with mPlayOnceCountsControl, whose
     * default Integer.MAX_VALUE means no per-play limit.
     */
    private AtomicInteger mPlayOnceGuideCounts = new AtomicInteger();
    private int mPlayOnceCountsControl = Integer.MAX_VALUE;
    /**
     * Defaults used when the dynamic config is absent or gives a negative value; the durations are
     * compared with player positions in checkGuideData.
     */
    private int mDayCountsControl = 4;
    private int mGuideTotalControl = 5;
    private int mRecognizeCountsLimit = 2;
    private int mDisplayDurationMin = 5000;
    private int mDisplayDurationMax = 10000;
    private String mContent;
    private String mSubContent;

    @Override
    public void loadConfig() {
        AIRecognizeDynamicQ aiRecognizeDynamicQ = AIRecognizeConfig.getInstance().getDynamicQ();
        if (aiRecognizeDynamicQ != null) {
            AIRecognizeBGMGuideDynamicQ bgmGuideDynamicQ = aiRecognizeDynamicQ.getBGMGuideDynamicQ();
            if (bgmGuideDynamicQ != null) {
                int countsPlayOnce = bgmGuideDynamicQ.getGuideCountsPlayOnce();
                int countsOneDay = bgmGuideDynamicQ.getGuideCountsOneDay();
                int guideTotal = bgmGuideDynamicQ.getGuideTotal();
                int recognizeCountsLimit = bgmGuideDynamicQ.getGuideRecogLimit();
                int displayDurationMin = bgmGuideDynamicQ.getDisplayDurationMin();
                int displayDurationMax = bgmGuideDynamicQ.getDisplayDurationMax();
                mContent = bgmGuideDynamicQ.getGuideContent();
                mSubContent = bgmGuideDynamicQ.getGuideSubContent();
                // A negative config value keeps the current default, while zero is taken as given;
                // for example a total limit of 0 makes every later checkGuideData call return
                // null, since any count is at least 0.
                mPlayOnceCountsControl = countsPlayOnce < 0 ? mPlayOnceCountsControl : countsPlayOnce;
                mGuideTotalControl = guideTotal < 0 ? mGuideTotalControl : guideTotal;
                mDayCountsControl = countsOneDay < 0?mDayCountsControl:countsOneDay;
                mRecognizeCountsLimit = recognizeCountsLimit < 0 ? mRecognizeCountsLimit : recognizeCountsLimit;
                mDisplayDurationMin = displayDurationMin < 0 ? mDisplayDurationMin : displayDurationMin;
                mDisplayDurationMax = displayDurationMax < 0 ? mDisplayDurationMax : displayDurationMax;
                LogUtils.d(TAG, "play once counts:", mPlayOnceCountsControl);
                LogUtils.d(TAG, "guide total control:", mGuideTotalControl);
                LogUtils.d(TAG,"day counts control:", mDayCountsControl);
                LogUtils.d(TAG,"recog limit:",mRecognizeCountsLimit);
            }
        }
        // Restored whether or not the dynamic config exists, so quotas carry over between
        // sessions; missing keys start at day 0 with zero counts.
        mLastShownDay = AIRecognizeConfig.getInstance().getPreferenceLong(KEY_LAST_SHOWN_TIME,0L);
        mTodayCounts = AIRecognizeConfig.getInstance().getPreferenceInt(KEY_TODAY_COUNTS,0);
        mShownCounts = AIRecognizeConfig.getInstance().getPreferenceInt(KEY_SHOWN_COUNTS,0);
    }

    @Override
    public void onNewPlayer() {
        mPlayOnceGuideCounts.set(0);
    }

    @Override
    public void onGuideStart(AIRecognizeGuideData.AIRecognizeGuideDetailData data,IAIRecognizeAdapter adapter) {
    }

    @Override
    public synchronized AIRecognizeGuideData.AIRecognizeGuideDetailData checkGuideData(AIRecognizeGuideData.AIRecognizeGuideDetailData data, IAIRecognizeAdapter adapter) {
        // day index: milliseconds divided by milliseconds per day
        long today = AIRecognizeTimeUtils.getCurrentTime() / 86400000L;
        // Remaining visible span: once the guide's start has passed it runs from the current
        // position to the end, otherwise over the whole start-to-end window. With a 5000 minimum,
        // start 3000, position 6000, end 10000 leaves 4000 and is rejected; start 8000, position
        // 2000, end 14000 gives 6000 and passes.
        int guideStartTime = data.getStartTime();
        int curPosition = adapter.getCurrentPosition();
        if (guideStartTime<=curPosition) {
            int guideDisplayLen = data.getEndTime() - curPosition;
            if ((data.getEndTime() - curPosition)<mDisplayDurationMin) {
                LogUtils.d(TAG,"guide duration is:",guideDisplayLen,",less than:",mDisplayDurationMin);
                data = null;
                return data;
            }
        } else {
            int guideDisplayLen = data.getEndTime() - guideStartTime;
            if ((data.getEndTime()-guideStartTime)<mDisplayDurationMin) {
                LogUtils.d(TAG,"guide duration is:",guideDisplayLen,",less than:",mDisplayDurationMin);
                data = null;
                return data;
            }
        }

        int recognizeCounts = AIRecognizeConfig.getInstance().getAlreadyRecognizeCounts();

        LogUtils.d(TAG,"today:",today,",mLastShowDay:",mLastShownDay,",today guide counts:",mTodayCounts, ",total guide counts:",mShownCounts,",recognize counts:",recognizeCounts);

        // Quota checks follow in order, and the first exhausted one returns null.
        if (mPlayOnceGuideCounts.get()>=mPlayOnceCountsControl) {
            LogUtils.d(TAG,"now guide counts:",mPlayOnceGuideCounts.get()," more than:",mPlayOnceCountsControl);
            data = null;
            return data;
        }

        if (recognizeCounts>=mRecognizeCountsLimit) {
            LogUtils.d(TAG,"user already do recognize :",recognizeCounts," more than:",mRecognizeCountsLimit);
            data = null;
            return data;
        }

        // The daily quota applies only when the last showing was today; on a new day mTodayCounts
        // still holds the earlier day's number until onGuideOver resets it, so it must not be
        // compared.
        if (mLastShownDay==today) {
            if (mTodayCounts >= mDayCountsControl) {
                LogUtils.d(TAG,"today is shown:", mTodayCounts, " more than:", mDayCountsControl);
                data = null;
                return data;
            }
        }
        LogUtils.e(TAG,"shown counts:",mShownCounts);
        if (mShownCounts>=mGuideTotalControl) {
            LogUtils.d(TAG,"shown count is maximum :",mShownCounts," more than:",mGuideTotalControl);
            data = null;
            return data;
        }

        LogUtils.d(TAG,"return data:",data);
        // Caps how long the accepted guide may stay; the same object that came in is returned.
        data.setMaxStayDuration(mDisplayDurationMax);
        return data;
    }

    @Override
    public synchronized void onGuideOver(AIRecognizeGuideData.AIRecognizeGuideDetailData data,IAIRecognizeAdapter adapter) {
        long today = AIRecognizeTimeUtils.getCurrentTime() / 86400000L;

        // On a new day the count restarts at 1 and the new day index is persisted; on the same day
        // only the count grows, so the stored day is written only when it changes.
        if (today!=mLastShownDay) {
            AIRecognizeConfig.getInstance().putPreferenceLong(KEY_LAST_SHOWN_TIME, today);
            mTodayCounts = 1;
        } else {
            mTodayCounts += 1;
        }
        mPlayOnceGuideCounts.incrementAndGet();
        mLastShownDay = today;
        // Lifetime total, persisted with the daily count so the mGuideTotalControl cap holds
        // across restarts.
        mShownCounts += 1;
        LogUtils.e(TAG,"### write control config  lastDay:",mLastShownDay,"  showcounts:",mShownCounts);
        AIRecognizeConfig.getInstance().putPreferenceInt(KEY_TODAY_COUNTS, mTodayCounts);
        AIRecognizeConfig.getInstance().putPreferenceInt(KEY_SHOWN_COUNTS, mShownCounts);
    }

    @Override
    public int getType() {
        return TYPE_BGM;
    }

    @Override
    public AIRecognizeGuideData.AIRecognizeGuideDetailData findValidConfig(AIRecognizeGuideData.AIRecognizeGuideDetailData data, IAIRecognizeAdapter adapter) {
        // Null input or a non-BGM type yields null; a BGM entry is cast and the passed object
        // itself receives the configured content and sub content, which stay null if loadConfig
        // found no BGM config.
        if (data==null)  {
            data = null;
        } else {
            int type = data.getType();
            if (type == AIRecognizeGuideData.TYPE_BGM) {
                AIRecognizeBGMGuideData bgmGuideData = (AIRecognizeBGMGuideData)data;
                bgmGuideData.setContent(mContent);
                bgmGuideData.setSubContent(mSubContent);
            } else {
                data = null;
            }
        }
        return data;
    }
}
