/*
 * Stores exit state in the "home_common" preference. It keeps a boolean marking a complete exit
 * and an int bitmask made of FLAG_DEVICE_CHECK and FLAG_BUILD_COMPLETE. Each setter reads the
 * mask, changes its own bit and writes the whole value back. As a result, bits set by the other
 * setter or by other code are kept.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

public class ExitUtil {
    private static final String TAG = "ExitUtil";
    private static final String HOME_COMMON = "home_common";
    private static final String COLD_START = "code_start";
    private static final String FIRST_COLD_START = "first_code_start";

    public static final int FLAG_DEVICE_CHECK = 0x10000000;
    public static final int FLAG_BUILD_COMPLETE = 0x20000000;
    public static boolean isCompleteExit(Context context) {
        // This is false until setCompleteExit has saved a value.
        boolean isComplete = AppPreference.get(context, HOME_COMMON).getBoolean(COLD_START, false);
        LogUtils.i(TAG, "isCompleteExit: ", isComplete);
        return isComplete;
    }

    public static void setCompleteExit(Context context) {
        setCompleteExit(context, true);
    }

    public static void setCompleteExit(Context context, boolean completeExit) {
        LogUtils.i(TAG, "setCompleteExit: ", completeExit);
        AppPreference.get(context, HOME_COMMON).save(COLD_START, completeExit);
    }

    /** 返回值为FLAG_DEVICE_CHECK、FLAG_BUILD_COMPLETE等flag组合后的值
     */
    public static int getFirstCompleteExitFlag(Context context){
        // Returns 0, meaning no flags, when nothing has been saved yet.
        int flag = AppPreference.get(context, HOME_COMMON).getInt(FIRST_COLD_START, 0);
        LogUtils.i(TAG, "isAllowCompleteExit: ",flag );
        return flag;
    }

    public static void setDeviceCompleteFlag(Context context)
    {
        LogUtils.i(TAG,"exit:device check");
        int flag = getFirstCompleteExitFlag(context);
        // Example: a stored 0x20000000 becomes 0x30000000, so the build bit is kept.
        flag = flag | FLAG_DEVICE_CHECK;
        setFirstCompleteExitFlag(context,flag);
    }

    public static void setBuildCompleteFlags(Context context)
    {
        LogUtils.i(TAG,"exit:build complete");
        int flag = getFirstCompleteExitFlag(context);
        flag = flag | FLAG_BUILD_COMPLETE;
        setFirstCompleteExitFlag(context,flag);
    }
    public static void clearFirstExitFlag(Context context){
        LogUtils.i(TAG,"exit: clear flag");
        // Also clears the start flag held by DevicesInfo before the mask is changed.
        DevicesInfo.clearStartFlag();
        int flag = getFirstCompleteExitFlag(context);
        // Only the two known bits are removed: 0x30000001 becomes 0x00000001, and any other bits
        // survive.
        if((flag & FLAG_DEVICE_CHECK ) != 0) flag &= ~FLAG_DEVICE_CHECK;
        if((flag & FLAG_BUILD_COMPLETE) != 0) flag &= ~FLAG_BUILD_COMPLETE;
        setFirstCompleteExitFlag(context, flag);
    }

    public static void setFirstCompleteExitFlag(Context context, int flag) {
        AppPreference.get(context, HOME_COMMON).save(FIRST_COLD_START, flag);
    }
}
