/*
 * Decides whether a guide tied to a recognized person, keyed by its qipu id, may be shown, and
 * builds the data to display. findValidConfig looks up the id's config list in the dynamic config
 * kept by loadConfig and returns a new guide object with the chosen texts and poster.
 * checkGuideData then applies the recognition, visible-span, per-person, per-play and daily
 * quotas. onGuideOver records a shown guide in the per-person map, the per-play count and the
 * persisted daily count, and onNewPlayer clears the first two; loadConfig must run first, as
 * findValidConfig returns null while mDynamicQ is unset.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPPersonGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBPPersonGuideConfig;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBPPersonGuideDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AbsAIRecognizeConstraintConfig;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.IAIRecognizeDynamicQConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeConfigHelper;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeTimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("LongLogTag")
public class AIRecognizeBPPersonGuideStrategy implements IAIRecognizeGuideStrategy {
    private static final String TAG = "AIRecognizeController_BPPersonGuideStrategy";

    public static final String KEY_LAST_SHOWN_TIME = "bppg_guide_last_shown_time";
    public static final String KEY_TODAY_COUNTS = "bppg_today_guide_counts";

    /**
     * Every limit defaults to Integer.MAX_VALUE, meaning unlimited, so only the display durations
     * constrain guides unless the dynamic config supplies values.
     */
    private int mPlayOnceCountsControl = Integer.MAX_VALUE;
    private int mPlayOnceCountsPerPersonLimit = Integer.MAX_VALUE;
    /**
     * Guides shown in the current play, compared with mPlayOnceCountsControl in checkGuideData and
     * reset by onNewPlayer.
     */
    private int mCountsPlayOnce;
    private int mCountsOneDayLimit = Integer.MAX_VALUE;
    private int mDisplayDurationMin = 5000;
    private int mDisplayDurationMax = 10000;
    private int mRecognizeCountsLimit = Integer.MAX_VALUE;
    private long mLastShownDay;
    private int mTodayCounts;
    private AtomicInteger mPlayOnceGuideCounts = new AtomicInteger();
    /**
     * Shown counts per qipu id within the current play, used for the per-person limit;
     * checkGuideData adds a 0 entry for unseen ids and onGuideOver increments it.
     */
    private HashMap<String, Integer> mAllPersonCounts = new HashMap<>();
    /**
     * Kept so findValidConfig can read the per-person guide configs; stays null if the dynamic
     * config or its person section is absent.
     */
    private AIRecognizeBPPersonGuideDynamicQ mDynamicQ;

    @Override
    public void loadConfig() {
        // The persisted day and daily count are restored before the config, so they load even when
        // no dynamic config exists.
        mLastShownDay = AIRecognizeConfig.getInstance().getPreferenceLong(KEY_LAST_SHOWN_TIME, 0L);
        mTodayCounts = AIRecognizeConfig.getInstance().getPreferenceInt(KEY_TODAY_COUNTS, 0);

        AIRecognizeDynamicQ aiRecognizeDynamicQ = AIRecognizeConfig.getInstance().getDynamicQ();

        if (aiRecognizeDynamicQ != null) {
            mDynamicQ = aiRecognizeDynamicQ.getBPPersonGuideDynamicQ();

            if (mDynamicQ != null) {
                int countsPlayOnceControl = mDynamicQ.getGuideCountsPlayOnce();
                int countsPerPerson = mDynamicQ.getGuidePerPerson();
                int countsOneDay = mDynamicQ.getGuideCountsOneDay();
                int displayMin = mDynamicQ.getDisplayDurationMin();
                int displayMax = mDynamicQ.getDisplayDurationMax();
                int recognizeLimit = mDynamicQ.getGuideRecogLimit();

                // A negative value keeps the default, but zero is accepted; a per-person limit of
                // 0, for example, rejects every person guide.
                mPlayOnceCountsControl = countsPlayOnceControl < 0 ? mPlayOnceCountsControl : countsPlayOnceControl;
                mPlayOnceCountsPerPersonLimit = countsPerPerson < 0 ? mPlayOnceCountsPerPersonLimit : countsPerPerson;
                mCountsOneDayLimit = countsOneDay < 0 ? mCountsOneDayLimit : countsOneDay;
                mDisplayDurationMin = displayMin < 0 ? mDisplayDurationMin : displayMin;
                mDisplayDurationMax = displayMax < 0 ? mDisplayDurationMax : displayMax;
                mRecognizeCountsLimit = recognizeLimit < 0 ? mRecognizeCountsLimit : recognizeLimit;
            }
        }
    }

    @Override
    public void onNewPlayer() {
        // Only per-play state is cleared; the persisted day and daily count are kept across
        // players.
        mAllPersonCounts.clear();
        mCountsPlayOnce = 0;
    }

    @Override
    public void onGuideStart(AIRecognizeGuideData.AIRecognizeGuideDetailData data, IAIRecognizeAdapter adapter) {
    }

    @Override
    public synchronized void onGuideOver(AIRecognizeGuideData.AIRecognizeGuideDetailData data, IAIRecognizeAdapter adapter) {
        if (data == null) {
            return;
        }

        // Only person guides are counted; other types leave every counter untouched.
        if (data.getType() == AIRecognizeGuideData.TYPE_BP_PERSON) {
            // day index: milliseconds divided by milliseconds per day
            long today = AIRecognizeTimeUtils.getCurrentTime() / 86400000L;
            // A new day restarts the daily count at 1 and persists the new day index; otherwise
            // the count grows by one.
            if (today != mLastShownDay) {
                AIRecognizeConfig.getInstance().putPreferenceLong(KEY_LAST_SHOWN_TIME, today);
                mTodayCounts = 1;
            } else {
                mTodayCounts += 1;
            }
            mLastShownDay = today;

            AIRecognizeConfig.getInstance().putPreferenceInt(KEY_TODAY_COUNTS, mTodayCounts);
            mPlayOnceGuideCounts.incrementAndGet();
            // Builds the same string key checkGuideData uses; a second showing of id "123" in one
            // play moves its entry from 1 to 2.
            String qipuId = data.getQipuId()+"";
            Integer counts = mAllPersonCounts.get(qipuId);
            if (counts == null) {
                counts = 0;
            }

            counts += 1;
            mAllPersonCounts.put(qipuId, counts);
            mCountsPlayOnce += 1;
        }
    }

    /**
     * 查询 id 对应的引导数据
     */
    @Override
    public AIRecognizeGuideData.AIRecognizeGuideDetailData findValidConfig(AIRecognizeGuideData.AIRecognizeGuideDetailData data, IAIRecognizeAdapter adapter) {
        // Returns null when no config was loaded, the id is empty, or the id has no entries;
        // otherwise AIRecognizeConfigHelper picks one constraint config from the id's list using
        // the adapter, and it is used only if it is a person guide config.
        if (data == null) {
            return null;
        }
        String qipuId = data.getQipuId();
        LogUtils.d(TAG, "find valid config id:", qipuId, ",startTime:", data.getStartTime(),",endTime:",data.getEndTime());

        if (mDynamicQ == null || TextUtils.isEmpty(qipuId)) {
            return null;
        }

        HashMap<String, List<AIRecognizeBPPersonGuideConfig>> allConfig = mDynamicQ.getBPPersonGuideConfigs();

        if (allConfig == null || allConfig.size() == 0) {
            return null;
        }

        List<AIRecognizeBPPersonGuideConfig> config = allConfig.get(qipuId);
        if (config == null || config.size() == 0) {
            return null;
        }

        AbsAIRecognizeConstraintConfig constraintConfig = AIRecognizeConfigHelper.findValidConstraintConfig(config, adapter);

        if (constraintConfig == null || constraintConfig.getType() != IAIRecognizeDynamicQConfig.TYPE_GUIDE_BP_PERSON) {
            LogUtils.d(TAG, "no valid config...");
            return null;
        }

        AIRecognizeBPPersonGuideConfig personGuideConfig = (AIRecognizeBPPersonGuideConfig) constraintConfig;
        // A fresh object is built instead of changing the input: id, position axes and time window
        // come from the detection, texts and poster from the config.
        AIRecognizeBPPersonGuideData returnData = new AIRecognizeBPPersonGuideData();
        returnData.setQipuId(data.getQipuId());
        returnData.setAbsAxis(data.getAbsAxis());
        returnData.setStartTime(data.getStartTime());
        returnData.setEndTime(data.getEndTime());
        returnData.setFaceAxis(data.getFaceAxis());
        returnData.setGuideContent(personGuideConfig.getGuideContent());
        returnData.setGuideSubContent(personGuideConfig.getGuideSubContent());
        returnData.setPoster(personGuideConfig.getGuidePoster());

        LogUtils.d(TAG, "get valid config...");

        return returnData;
    }



    /**
     * 检测一个检测识人数据是否满足配置
     */
    @Override
    public AIRecognizeGuideData.AIRecognizeGuideDetailData checkGuideData(AIRecognizeGuideData.AIRecognizeGuideDetailData data, IAIRecognizeAdapter adapter) {
        // Null data or an empty id is rejected before locking; the remaining checks read the
        // counters under the same instance lock that onGuideOver holds.
        if (data==null) {
            data = null;
        } else {
            String qipuId = data.getQipuId();
            if (TextUtils.isEmpty(qipuId)) {
                data = null;
            } else {
                LogUtils.d(TAG,"check data startTime:",data.getStartTime());
                synchronized (this) {
                    // An unseen id gets a 0 entry even if a later check rejects the data.
                    Integer counts = mAllPersonCounts.get(qipuId);
                    if (counts == null) {
                        counts = 0;
                        mAllPersonCounts.put(qipuId, 0);
                    }

                    // Checked before the span, so a user who has already recognized enough times
                    // is rejected whatever the timing.
                    int recognizeCounts = AIRecognizeConfig.getInstance().getAlreadyRecognizeCounts();
                    if (recognizeCounts>=mRecognizeCountsLimit) {
                        LogUtils.d(TAG,"user already do recognize :",recognizeCounts," more than:",mRecognizeCountsLimit);
                        data = null;
                        return data;
                    }
                    // Remaining visible span runs from the current position if the guide has
                    // started, else over the full window; start 1000, position 4000, end 8000
                    // gives 4000, rejected under the default 5000 minimum.
                    int curPosition = adapter.getCurrentPosition();
                    int guideStartTime = data.getStartTime();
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

                    Log.i(TAG, "now guide counts:" + counts);

                    // Per-person cap: with a limit of 2, an id already shown twice this play is
                    // refused until onNewPlayer clears the map.
                    if (counts >= mPlayOnceCountsPerPersonLimit) {
                        LogUtils.d(TAG, "now guide counts:", counts, " more than:", mPlayOnceCountsPerPersonLimit);
                        data = null;
                        return data;
                    }

                    if (mCountsPlayOnce>=mPlayOnceCountsControl) {
                        LogUtils.d(TAG,"now play once guide counts:",mCountsPlayOnce," more than:",mPlayOnceCountsControl);
                        data = null;
                          return data;
                    }

                    // Both branches only log; the daily check below applies only when the last
                    // showing was today, because mTodayCounts from an earlier day is not reset
                    // until onGuideOver.
                    long today = AIRecognizeTimeUtils.getCurrentTime() / 86400000L;
                    if (mLastShownDay == today) {
                        LogUtils.d(TAG, "today is shown:", mTodayCounts, " total limit:", mCountsOneDayLimit);
                    } else {
                        LogUtils.d(TAG, "today is shown:0 , total limit:", mCountsOneDayLimit);
                    }

                    if (mLastShownDay == today) {
                        if (mTodayCounts >= mCountsOneDayLimit) {
                            LogUtils.d(TAG, "today is shown:", mTodayCounts, " more than:", mCountsOneDayLimit);
                            data = null;
                            return data;
                        }
                    }
                }
                // Reached only by data that passed every check; the maximum stay is set outside
                // the lock.
                data.setMaxStayDuration(mDisplayDurationMax);
            }
        }
        return data;
    }

    @Override
    public int getType() {
        return TYPE_BP_PERSON;
    }
}
