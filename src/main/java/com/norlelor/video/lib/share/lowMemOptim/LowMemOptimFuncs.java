/*
 * Hands the low-memory settings to the rest of the app as typed values. get() lazily fills three
 * static fields (the instance, the parameter model and the device list), loading each from
 * LowMemOptimHelper only while it is null. Every accessor reads the shared mModel, so values must
 * be reached through get() first. Each accessor turns the model's string into a boolean, int, long
 * or Bitmap.Config, and most size and tab-count getters raise values below a floor up to that
 * floor. clearLowMemModel nulls all three fields, so the next get() reloads them from the helper.
 */
package com.norlelor.video.lib.share.lowMemOptim;

import android.graphics.Bitmap;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.lowMemOptim.model.LowMemDevModel;
import com.norlelor.video.lib.share.lowMemOptim.model.LowMemParamModel;

import java.util.List;

public class LowMemOptimFuncs {
    private static final String TAG = "LowMemOptimFuncs";
    public static LowMemOptimFuncs mInstance;
    /**
     * Shared by all accessors; null until get() runs, and null again after clearLowMemModel.
     */
    public static LowMemParamModel mModel;
    /**
     * LowMemOptimHelper.isInDevWhiteList reads this field directly after calling get().
     */
    public static List<LowMemDevModel> mDevModelList;

    /**
     * Each field is checked on its own, so a cleared model or list is reloaded even when the
     * instance still exists. Loading can read the disk cache, or return defaults on the very first
     * access.
     */
    public static LowMemOptimFuncs get() {
        if (mInstance == null) {
            mInstance = new LowMemOptimFuncs();
        }
        if (mModel == null) {
            mModel = LowMemOptimHelper.getLowMemParamModel();
        }
        if (mDevModelList == null) {
            mDevModelList = LowMemOptimHelper.getLowMemDevListModel();
        }

        return mInstance;
    }

    /**
     * True only when the model's text is "true" in any letter case; anything else, including null,
     * means the tab count is limited.
     */
    public boolean isSupportOriginTabNum() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "supportOriginTabNum:" + mModel.getSupportOriginTabNum());
        }
        if (getBoolean(mModel.getSupportOriginTabNum())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "limit showTabNum for low memory optimization");
            }
            return false;
        }
    }

    public int getMaxShowTabNum() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getMaxShowTabNum:" + mModel.getShowTabNum());
        }

        int showTab = getInt(mModel.getShowTabNum());

        // Floor of 12: "8" gives 12, "20" stays 20.
        if (showTab < 12) {
            showTab = 12;
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "showTabNum result:" + showTab + ", for low memory optimization");
        }
        return showTab;
    }

    public boolean isSupportTabBackground() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportTabBackground:" + mModel.getSupportTabBackground());
        }

        if (getBoolean(mModel.getSupportTabBackground())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close TabBackground for low memory optimization");
            }
            return false;
        }
    }

    public boolean isSupportTabPageBackground() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportTabPageBackground:" + mModel.getSupportTabPageBackground());
        }

        if (getBoolean(mModel.getSupportTabPageBackground())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close TabPageBackground for low memory optimization");
            }
            return false;
        }
    }

    public boolean isSupportFlashy() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportFlashy:" + mModel.getSupportFlashy());
        }

        if (getBoolean(mModel.getSupportFlashy())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close Flashy for low memory optimization");
            }
            return false;
        }
    }

    public boolean isSupportMarquee() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportMarquee:" + mModel.getSupportMarquee());
        }

        if (getBoolean(mModel.getSupportMarquee())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close marquee for low memory optimization");
            }
            return false;
        }
    }

    /**
     * The stored text must match a Bitmap.Config constant name exactly, such as ARGB_4444.
     * Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
     * for null.
     */
    public Bitmap.Config getBitmapConfig() {
        String bitmapConfig = mModel.getBitmapConfig();

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getBitmapConfig:" + bitmapConfig);
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "bitmapConfig result:" + bitmapConfig + ", for low memory optimization");
        }
        return Bitmap.Config.valueOf(bitmapConfig);
    }

    public boolean isSupportScreensaver() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportScreensaver:" + mModel.getSupportScreensaver());
        }

        if (getBoolean(mModel.getSupportScreensaver())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close Screensaver for low memory optimization");
            }
            return false;
        }
    }

    public boolean isSupportGlobalBackground() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportGlobalBackground:" + mModel.getSupportGlobalBackground());
        }

        if (getBoolean(mModel.getSupportGlobalBackground())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close GlobalBackground for low memory optimization");
            }
            return false;
        }
    }

    public boolean isSupportBlur() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportBlur:" + mModel.getSupportBlur());
        }

        if (getBoolean(mModel.getSupportBlur())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close Blur for low memory optimization");
            }
            return false;
        }
    }


    public boolean isSupportSmallWindowPlay() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportSmallWindowPlay:" + mModel.getSupportSmallWindowPlay());

        }

        if (getBoolean(mModel.getSupportSmallWindowPlay())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close SmallWindowPlay for low memory optimization");
            }
            return false;
        }
    }

    public boolean isSupportStartupAD() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportStartupAD:" + mModel.getSupportStartupAD());
        }

        if (getBoolean(mModel.getSupportStartupAD())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close StartupAD for low memory optimization");
            }
            return false;
        }
    }

    public boolean isSupportSeekPreview() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportSeekPreview:" + mModel.getSupportSeekPreview());
        }

        if (getBoolean(mModel.getSupportSeekPreview())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close SeekPreview for low memory optimization");
            }
            return false;
        }
    }

    /**
     * Backed by the model's SupportCacheAlbumprovider value.
     */
    public boolean isSupportAlbumListCache() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportCacheAlbumprovider:" + mModel.getSupportCacheAlbumprovider());
        }

        if (getBoolean(mModel.getSupportCacheAlbumprovider())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close AlbumListCache for low memory optimization");
            }
            return false;
        }
    }

    public boolean isSupportThemeRequestTask() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "isSupportThemeRequestTask:" + mModel.getSupportThemeRequestTask());
        }

        if (getBoolean(mModel.getSupportThemeRequestTask())) {
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "close ThemeRequestTask for low memory optimization");
            }
            return false;
        }
    }

    public int getCacheImgSize() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "cacheImgSize:" + mModel.getCacheImgSize());
        }

        int cacheImgSize = getInt(mModel.getCacheImgSize());

        // Floor of 1024*1024*2+1 = 2,097,153. For example, "1024*1024" evaluates to 1,048,576 and
        // is raised to 2,097,153.
        if (cacheImgSize < (1024 * 1024 * 2 + 1)) {
            cacheImgSize = 1024 * 1024 * 2 + 1;
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "cacheImgSize result:" + cacheImgSize + ", for low memory optimization");
        }
        return cacheImgSize;
    }

    /**
     * No floor or range check here; the value is returned exactly as StringUtils.parseLong
     * produces it.
     */
    public long getIntevalTabChange() {
        long intervalTabChange = getLong(mModel.getIntevalTabChange());

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "intevalTabChange:" + intervalTabChange);
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "intervalTabChange result:" + intervalTabChange + ", for low memory optimization");
        }
        return intervalTabChange;
    }

    public int getCacheBitmappoolSize() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getCacheBitmappoolSize:" + mModel.getCacheBitmappoolSize());
        }

        int cacheBitmappoolSize = getInt(mModel.getCacheBitmappoolSize());

        // Floor of 2,097,152. "1024*1024*3" gives 3,145,728 and is kept.
        if (cacheBitmappoolSize < 1024 * 1024 * 2) {
            cacheBitmappoolSize = 1024 * 1024 * 2;
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "cacheBitmappoolSize result:" + cacheBitmappoolSize + ", for low memory optimization");
        }
        return cacheBitmappoolSize;
    }

    public int getCacheImgSizeInAshmem() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getCacheImgSizeInAshmem:" + mModel.getCacheImgSizeInAshmem());
        }

        int cacheImgSizeInAshmem = getInt(mModel.getCacheImgSizeInAshmem());

        // Floor of 4,194,304. For example, "1024*1024*2" evaluates to 2,097,152 and is raised to
        // 4,194,304.
        if (cacheImgSizeInAshmem < 1024 * 1024 * 4) {
            cacheImgSizeInAshmem = 1024 * 1024 * 4;
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "cacheImgSizeInAshmem result:" + cacheImgSizeInAshmem + ", for low memory optimization");
        }
        return cacheImgSizeInAshmem;
    }

    /**
     * Unlike the other numeric getters, no lower bound is applied, so zero or a negative value
     * reaches the caller unchanged.
     */
    public int getCacheTabNum() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getCacheTabNum:" + mModel.getCacheTabNum() + ", for low memory optimization");
        }

        return getInt(mModel.getCacheTabNum());
    }

    public int getCacheLogRecordSize() {
        int size = getInt(mModel.getCacheLogRecordSize());

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getCacheLogRecordSize:" + size);
        }

        // Floor of 2,097,152. The raw value is logged before clamping and the result after it.
        if (size < 2 * 1024 * 1024) {
            size = 2 * 1024 * 1024;
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getCacheLogRecordSize result:" + size + ", for low memory optimization");
        }
        return size;
    }

    /**
     * Case-insensitive match on "true": "TRUE" and "True" give true, while null, "", "1" and "yes"
     * give false.
     */
    public boolean getBoolean(String value) {
        return value != null && value.equalsIgnoreCase("true");
    }

    // Values may be arithmetic expressions such as "1024*1024*2"; those are evaluated.
    public int getInt(String value) {
        int result;
        // Text containing any of + - * / goes to CalculateUtil: getStringList splits it,
        // getPostOrder reorders the list and calculate yields the int. "1024*1024*2+1" takes this
        // path, "12" goes to StringUtils.parseInt, and because '-' triggers the check, a plain
        // "-5" also goes through CalculateUtil.
        if (!StringUtils.isEmpty(value) && (value.contains("+") || value.contains("-") || value.contains("*") || value.contains("/"))) {
            CalculateUtil calculateUtil = new CalculateUtil();
            List<String> tempList = calculateUtil.getStringList(value);
            tempList = calculateUtil.getPostOrder(tempList);
            result = calculateUtil.calculate(tempList);
        } else {
            result = StringUtils.parseInt(value);
        }
        return result;
    }

    /**
     * Handles plain numbers only; unlike getInt, no arithmetic is evaluated.
     */
    public long getLong(String value) {
        return StringUtils.parseLong(value);
    }

    /**
     * Static so that LowMemOptimHelper.clearLowMemData can reset state without an instance.
     * Afterwards, a previously held instance sees a null mModel until get() runs again.
     */
    public static void clearLowMemModel() {
        LogUtils.d(TAG, "clearLowMemModel");
        if (mDevModelList != null) {
            mDevModelList = null;
        }

        if (mModel != null) {
            mModel = null;
        }

        if (mInstance != null) {
            mInstance = null;
        }
    }

}
