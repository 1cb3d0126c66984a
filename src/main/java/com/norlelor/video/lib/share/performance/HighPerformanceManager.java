/*
 * Decides whether a CPU model string counts as high-performance by testing it against
 * comma-separated regex lists from HighPerformanceConstants, and keeps two independent boolean
 * flags in separate preference stores. For the general flag, isHighPerformanceCPU only returns the
 * match result, so callers must pass it to saveHighPerformanceFlag themselves. The giant-ad flag
 * is matched and saved in one step by initGiantAdHighPerformanceCPU. Both getters return false
 * until a value has been saved.
 */
package com.norlelor.video.lib.share.performance;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.constants.HighPerformanceConstants;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.util.regex.Pattern;

/**
 * @ClassName: HighPerformanceManager
 * @Description：提供高性能判断的相关方法的类
 */
public class HighPerformanceManager {
    private static final String TAG = "HighPerformanceManager";
    private static final String GIANTAD_PERFORMANCE = "giantad_performance";
    public static final String PERFORMANCE = "Performance";
    public static final String HIGH = "High";
    public static final String GIANTAD_HIGH = "GiantAdHigh";

    /**
     * 判断是高性能CPU
     */
    public static boolean isHighPerformanceCPU(String mCpu) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "cpu:" + mCpu);
        }
        //高性能CPU型号列表
        String HIGHPERFORMCPU = HighPerformanceConstants.HIGHPERFORMCPU;
        boolean isHighCpu = false;
        //取得高性能CPU型号列表
        String[] HIGHPERFORMCPUList = HIGHPERFORMCPU.split(",");
        for (String mHighPerformCpu : HIGHPERFORMCPUList) {
            if (!TextUtils.isEmpty(mHighPerformCpu)) {
                // Pattern.matches needs the whole model string to match, so an entry "SDM8.*"
                // accepts "SDM845" but an entry "SDM8" does not.
                if (Pattern.matches(mHighPerformCpu, mCpu)) {
                    isHighCpu = true;
                    break;
                }
            }
        }
        return isHighCpu;
    }

    /**
     * 根据CPU型号初始化巨幕广告高性能标志，条件是高性能CPU
     */
    public static void initGiantAdHighPerformanceCPU(Context context, String cpu) {
        // Unlike the other log calls, this one is not wrapped in a debug check.
        LogUtils.d(TAG, "initGiantAdHighPerformanceCPU cpu:", cpu);
        // 高性能CPU型号列表
        String GIANTAD_PERFORMCPU = HighPerformanceConstants.GIANTAD_HIGHPERFORMCPU;
        boolean isHighCpu = false;
        // 取得高性能CPU型号列表
        String[] giantadCpuList = GIANTAD_PERFORMCPU.split(",");
        for (String mGiantAdCpu : giantadCpuList) {
            if (!TextUtils.isEmpty(mGiantAdCpu)) {
                if (Pattern.matches(mGiantAdCpu, cpu)) {
                    isHighCpu = true;
                    break;
                }
            }
        }
        // The result is saved even when it is false, so a true flag left from an earlier run is
        // overwritten.
        saveGiantAdHighPerformanceFlag(context, isHighCpu);
    }


    /**
     * 高性能标志写入Preference
     */
    public static void saveHighPerformanceFlag(Context mContext, boolean isHigh) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "high:" + isHigh);
        }
        AppPreference.get(mContext, PERFORMANCE).save(HIGH, isHigh);
    }

    /**
     * 取得高性能标志
     */
    public static boolean getHighPerformanceFlag(Context mContext) {
        // Reads the same store and key that saveHighPerformanceFlag writes, defaulting to false.
        return AppPreference.get(mContext, PERFORMANCE).getBoolean(HIGH, false);
    }

    /**
     * 巨幕广告高性能标志写入Preference
     */
    private static void saveGiantAdHighPerformanceFlag(Context mContext, boolean isHigh) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "saveGiantAdHighPerformanceFlag high:", isHigh);
        }
        // The giant-ad flag sits in its own store, so writing it never touches the general flag.
        AppPreference.get(mContext, GIANTAD_PERFORMANCE).save(GIANTAD_HIGH, isHigh);
    }

    /**
     * 取得巨幕广告高性能标志
     */
    public static boolean getGiantAdHighPerformanceFlag(Context mContext) {
        return AppPreference.get(mContext, GIANTAD_PERFORMANCE).getBoolean(GIANTAD_HIGH, false);
    }
}
