/*
 * Decides whether a person-type recognition guide may be shown, and records each guide that is
 * shown. loadConfig takes caps, display durations and guide text from the dynamic config, then
 * restores the persisted last-shown day, today count and lifetime count from preferences.
 * checkGuideData rejects a guide if its remaining window is shorter than the minimum display time,
 * or if the per-playback, recognition, daily or lifetime cap is reached. onGuideOver then advances
 * those counters and persists all but the per-playback one. Both methods are synchronized on the
 * instance because they share the counters.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.annotation.SuppressLint;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonGuideData;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizePersonGuideDynamicQ;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeTimeUtils;

import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint({"LongLogTag"})
public class AIRecognizePersonGuideStrategy implements IAIRecognizeGuideStrategy {
    private static final String TAG = "AIRecognizeController_PersonGuideStrategy";
    public static final String KEY_LAST_SHOWN_TIME = "pg_guide_last_shown_time";
    public static final String KEY_SHOWN_COUNTS = "pg_show_guide_counts";
    public static final String KEY_TODAY_COUNTS = "pg_today_guide_counts";
    // Day index (milliseconds divided by 86400000), stored under KEY_LAST_SHOWN_TIME rather than a
    // full timestamp.
    private long mLastShownDay;
    private int mTodayCounts;
    private int mShownCounts;
    // Guides shown during the current playback. It lives only in memory and is reset by
    // onNewPlayer.
    private AtomicInteger mPlayOnceGuideCounts = new AtomicInteger();
    // Integer.MAX_VALUE means there is no per-playback cap unless the dynamic config supplies one.
    private int mPlayOnceCountsControl = Integer.MAX_VALUE;
    private int mDayCountsControl = 4;
    private int mGuideTotalControl = 5;
    private int mRecognizeCountsLimit = 2;
    // Minimum usable guide window and maximum stay duration, both in milliseconds.
    private int mDisplayDurationMin = 5000;
    private int mDisplayDurationMax = 10000;
    private int mPlayerHashCode;
    private String mContent;
    private String mSubContent;

    public void loadConfig() {
        AIRecognizeDynamicQ dynamicQ = AIRecognizeConfig.getInstance().getDynamicQ();
        if (dynamicQ != null) {
            AIRecognizePersonGuideDynamicQ guideDynamicQ = dynamicQ.getPersonGuideDynamicQ();
            if (guideDynamicQ != null) {
                int guidePlayOnce = guideDynamicQ.getGuideCountsPlayOnce();
                int guideDay = guideDynamicQ.getGuideCountsOneDay();
                int guideTotal = guideDynamicQ.getGuideTotal();
                int guideRecog = guideDynamicQ.getGuideRecogLimit();
                int durationMinMs = guideDynamicQ.getDisplayDurationMin();
                int durationMaxMs = guideDynamicQ.getDisplayDurationMax();
                this.mContent = guideDynamicQ.getGuideContent();
                this.mSubContent = guideDynamicQ.getGuideSubContent();
                // Negative values from the dynamic config keep the current defaults
                this.mPlayOnceCountsControl = (guidePlayOnce < 0 ? this.mPlayOnceCountsControl : guidePlayOnce);
                this.mGuideTotalControl = (guideTotal < 0 ? this.mGuideTotalControl : guideTotal);
                this.mDayCountsControl = (guideDay < 0 ? this.mDayCountsControl : guideDay);
                this.mRecognizeCountsLimit = (guideRecog < 0 ? this.mRecognizeCountsLimit : guideRecog);
                this.mDisplayDurationMin = (durationMinMs < 0 ? this.mDisplayDurationMin : durationMinMs);
                this.mDisplayDurationMax = (durationMaxMs < 0 ? this.mDisplayDurationMax : durationMaxMs);
                LogUtils.d(TAG, new Object[] { "play once counts:", Integer.valueOf(this.mPlayOnceCountsControl) });
                LogUtils.d(TAG, new Object[] { "guide total control:", Integer.valueOf(this.mGuideTotalControl) });
                LogUtils.d(TAG, new Object[] { "day counts control:", Integer.valueOf(this.mDayCountsControl) });
                LogUtils.d(TAG, new Object[] { "recog limit:", Integer.valueOf(this.mRecognizeCountsLimit) });
            }
        }
        // The counters are restored even when no dynamic config exists. Without this call they
        // start at zero, so the daily and lifetime caps would not see earlier shows.
        this.mLastShownDay = AIRecognizeConfig.getInstance().getPreferenceLong(KEY_LAST_SHOWN_TIME, 0L);
        this.mTodayCounts = AIRecognizeConfig.getInstance().getPreferenceInt(KEY_TODAY_COUNTS, 0);
        this.mShownCounts = AIRecognizeConfig.getInstance().getPreferenceInt(KEY_SHOWN_COUNTS, 0);
    }

    // Call this when a new player starts, so the per-playback cap counts from zero again.
    public void onNewPlayer() {
        this.mPlayOnceGuideCounts.set(0);
    }

    // Does nothing here; counters change only in onGuideOver, once the guide has ended.
    public void onGuideStart(AIRecognizeGuideData.AIRecognizeGuideDetailData data, IAIRecognizeAdapter adapter) {
    }

    public synchronized AIRecognizeGuideData.AIRecognizeGuideDetailData checkGuideData(AIRecognizeGuideData.AIRecognizeGuideDetailData data, IAIRecognizeAdapter adapter) {
        // Day index since epoch
        long today = AIRecognizeTimeUtils.getCurrentTime() / 86400000L;
        int startAdTime = data.getStartTime();
        int currentTime = adapter.getCurrentPosition();
        // If playback is already past the start, only the time left until the end counts. With
        // start 10000, end 18000 and position 14000, the window is 4000, which is under the
        // default 5000, so the guide is rejected. At position 5000 the full 8000 window is used
        // and passes.
        if (startAdTime <= currentTime) {
            int guideDuration = data.getEndTime() - currentTime;
            if (data.getEndTime() - currentTime < this.mDisplayDurationMin) {
                LogUtils.d(TAG, new Object[] { "guide duration is:", Integer.valueOf(guideDuration), ",less than:", Integer.valueOf(this.mDisplayDurationMin) });
                return null;
            }
        } else {
            int guideDuration = data.getEndTime() - startAdTime;
            if (data.getEndTime() - startAdTime < this.mDisplayDurationMin) {
                LogUtils.d(TAG, new Object[] { "guide duration is:", Integer.valueOf(guideDuration), ",less than:", Integer.valueOf(this.mDisplayDurationMin) });
                return null;
            }
        }
        int recognizeCounts = AIRecognizeConfig.getInstance().getAlreadyRecognizeCounts();
        LogUtils.d(TAG, new Object[] { "today:", Long.valueOf(today), ",mLastShowDay:", Long.valueOf(this.mLastShownDay), ",today guide counts:", Integer.valueOf(this.mTodayCounts), ",total guide counts:", Integer.valueOf(this.mShownCounts), ",recognize counts:", Integer.valueOf(recognizeCounts) });
        // The caps are checked in order: per playback, recognitions, daily, lifetime. The first
        // one that is reached returns null.
        if (this.mPlayOnceGuideCounts.get() >= this.mPlayOnceCountsControl) {
            LogUtils.d(TAG, new Object[] { "now guide counts:", Integer.valueOf(this.mPlayOnceGuideCounts.get()), " more than:", Integer.valueOf(this.mPlayOnceCountsControl) });
            return null;
        }
        // The recognition count comes from the shared config. Once the user has run recognition
        // this many times (default 2), no guide is offered.
        if (recognizeCounts >= this.mRecognizeCountsLimit) {
            LogUtils.d(TAG, new Object[] { "user already do recognize :", Integer.valueOf(recognizeCounts), " more than:", Integer.valueOf(this.mRecognizeCountsLimit) });
            return null;
        }
        // The daily count applies only if the last show was today. A count left from an earlier
        // day is ignored here and reset in onGuideOver.
        if ((this.mLastShownDay == today) && (this.mTodayCounts >= this.mDayCountsControl)) {
            LogUtils.d(TAG, new Object[] { "today is shown:", Integer.valueOf(this.mTodayCounts), " more than:", Integer.valueOf(this.mDayCountsControl) });
            return null;
        }
        LogUtils.e(TAG, new Object[] { "shown counts:", Integer.valueOf(this.mShownCounts) });
        if (this.mShownCounts >= this.mGuideTotalControl) {
            LogUtils.d(TAG, new Object[] { "shown count is maximum :", Integer.valueOf(this.mShownCounts), " more than:", Integer.valueOf(this.mGuideTotalControl) });
            return null;
        }
        LogUtils.d(TAG, new Object[] { "return data:", data });
        // The passed object itself is changed and returned, so the caller gets the same instance
        // with the maximum stay duration set.
        data.setMaxStayDuration(this.mDisplayDurationMax);
        return data;
    }

    public synchronized void onGuideOver(AIRecognizeGuideData.AIRecognizeGuideDetailData guideData, IAIRecognizeAdapter adapter) {
        long today = AIRecognizeTimeUtils.getCurrentTime() / 86400000L;
        // On a new day the stored day is updated and today's count restarts at 1. For example,
        // last day 19000 with count 4 becomes day 19001 with count 1. On the same day the stored
        // day is already correct and only the count grows.
        if (today != this.mLastShownDay) {
            AIRecognizeConfig.getInstance().putPreferenceLong(KEY_LAST_SHOWN_TIME, today);
            this.mTodayCounts = 1;
        } else {
            this.mTodayCounts += 1;
        }
        // This counter is not written to preferences, so it does not survive a restart of the
        // strategy.
        this.mPlayOnceGuideCounts.incrementAndGet();
        this.mLastShownDay = today;
        this.mShownCounts += 1;
        LogUtils.e(TAG, new Object[] { "### write control config  lastDay:", Long.valueOf(this.mLastShownDay), "  showcounts:", Integer.valueOf(this.mShownCounts) });
        // Today's count and the lifetime count are persisted after every show, so loadConfig can
        // restore them later.
        AIRecognizeConfig.getInstance().putPreferenceInt(KEY_TODAY_COUNTS, this.mTodayCounts);
        AIRecognizeConfig.getInstance().putPreferenceInt(KEY_SHOWN_COUNTS, this.mShownCounts);
    }

    // Returns null for null input or any non-person type. For a person guide, it copies the text
    // loaded by loadConfig onto the object, which is null if loadConfig has not run or the config
    // had no text.
    public AIRecognizeGuideData.AIRecognizeGuideDetailData findValidConfig(AIRecognizeGuideData.AIRecognizeGuideDetailData data, IAIRecognizeAdapter adapter) {
        if (data == null) {
            return null;
        }
        if (data.getType() == AIRecognizeGuideData.TYPE_PERSON) {
            // The cast depends on TYPE_PERSON data always being an AIRecognizePersonGuideData
            // instance.
            AIRecognizePersonGuideData guideData = (AIRecognizePersonGuideData)data;
            guideData.setGuideContent(this.mContent);
            guideData.setGuideSubContent(this.mSubContent);
            return guideData;
        }
        return null;
    }

    // Identifies this strategy as the one for person guides.
    public int getType() {
        return TYPE_PERSON;
    }
}
