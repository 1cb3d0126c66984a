/*
 * Routes each TvPlayer operation to TvApi or TvApi2 based on the device's Android SDK level. On
 * API 21 (Lollipop) and later, every method except openHDMISetting delegates to TvApi2. Below API
 * 21, only switchInputSource and getCurrentTvSource have a TvApi path, and the other methods
 * return false. The class holds no state apart from its log tag, so calls can come in any order.
 */
package com.welrirel.platform.impl.tv;

import android.content.Context;
import android.os.Build;

import com.welrirel.develop.SLog;
import com.welrirel.develop.tv.TvPlayer;
import com.welrirel.platform.system.TvApi;
import com.welrirel.platform.system.TvApi2;

public class HisiTvImpl implements TvPlayer {

    private static final String TAG = "HisiTvImpl";

    @Override
    public boolean openChannelSearch(Context context) {
        SLog.d(TAG, "openChannelSearch");
        // Below API 21 there is no TvApi mapping for channel search, so after logging the method
        // only reports false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // api1 map api2
            return TvApi2.openChannelSearch(context);
        }
        return false;
    }

    @Override
    public boolean switchInputSource(Context context, int source) {
        SLog.d(TAG, "switchInputSource - " + source);
        // This is one of only two methods with a pre-Lollipop path: there, TvApi's own boolean
        // result is returned unchanged.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            // api1 map api1
            return TvApi.switchTvInputSource(source, context);
        } else {
            // api2 map api2
            TvApi2.switchTvInputSource(source, context);
            return true;
        }
    }

    @Override
    public boolean switchInputSourceAndPlay(Context context, int source, boolean isPlay) {
        SLog.d(TAG, "switchInputSourceAndPlay, source - " + source + ", isplay - " + isPlay);
        // isPlay is passed straight through to TvApi2; below API 21 nothing is called and false is
        // returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // api2 map api2
            return TvApi2.switchInputSourceAndPlay(context, source, isPlay);
        }
        return false;
    }

    @Override
    public boolean openHDMISetting(Context context, int source) {
        // No mapping exists on any SDK level, so source is ignored and callers get false without a
        // log line.
        return false;
    }

    @Override
    public boolean openHDMISelect(Context context) {
        SLog.d(TAG, "openHDMISelect");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // api2 map api2
            return TvApi2.openHDMISelect(context);
        }
        return false;
    }

    @Override
    public boolean back(Context context) {
        SLog.d(TAG, "back");
        // back is forwarded only on API 21 and later; TvApi2's boolean becomes this method's
        // result.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // api2 map api2
            return TvApi2.back(context);
        }
        return false;
    }

    @Override
    public boolean openManualChannelSearch(Context context) {
        SLog.d(TAG, "openManualChannelSearch");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // api2 map api2
            return TvApi2.openManualChannelSearch(context);
        }
        return false;
    }

    @Override
    public boolean openPicInPic(Context context, boolean open) {
        SLog.d(TAG, "pic_in_pic, open - " + open);
        // The open flag goes to TvApi2 unchanged, so the same method both opens and closes
        // picture-in-picture.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // api2 map api2
            return TvApi2.openPicInPic(context, open);
        }
        return false;
    }

    @Override
    public boolean openChannelList(Context context) {
        SLog.d(TAG, "open_channelList");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // api2 map api2
            return TvApi2.openChannelList(context);
        }
        return false;
    }

    @Override
    public boolean openProgramGuide(Context context) {
        SLog.d(TAG, "open_program_guide");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // api2 map api2
            return TvApi2.openProgramGuide(context);
        }
        return false;
    }

    @Override
    public int getCurrentTvSource(Context context) {
        SLog.d(TAG, "getCurrentTvSource");
        // Both branches delegate, so the returned int is whatever TvApi or TvApi2 reports; this
        // method adds no fallback value.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            // api1 map api1
            return TvApi.getCurrentTvSource(context);
        } else {
            // api2 map api2
            return TvApi2.getCurrentTvSource(context);
        }
    }
}
