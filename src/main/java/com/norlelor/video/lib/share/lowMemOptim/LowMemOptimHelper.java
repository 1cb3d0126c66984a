/*
 * Loads, stores and checks the low-memory configuration. parseLowMemJson writes a parameter model
 * or a device list from JSON into the disk cache, and getLowMemParamModel and
 * getLowMemDevListModel read them back. On the very first call for each kind, however, those
 * getters return built-in defaults and set a flag in AppPreference. forceLowMemOptim combines a
 * build flag, a whitelist match against the loaded device list and a SecretManager property.
 */
package com.norlelor.video.lib.share.lowMemOptim;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.lowMemOptim.model.LowMemDevModel;
import com.norlelor.video.lib.share.lowMemOptim.model.LowMemParamModel;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.utils.Precondition;

import java.util.List;

public class LowMemOptimHelper {
    private static final String TAG = "LowMemOptimHelper";
    private static final String LOWMEMOPTIMSP = "low_mem_optim_sp";
    private static final String FIRST_ACCESS_DEV_LIST = "first_access_dev_list";
    private static final String FIRST_ACCESS_PARAM = "first_access_param";
    /**
     * Captured when the class loads, so AppRuntimeEnv must already hold the application context at
     * that point.
     */
    private static Context mContext = AppRuntimeEnv.get().getApplicationContext();

    public static boolean forceLowMemOptim() {
        // Short-circuit order: the whitelist check, which triggers LowMemOptimFuncs.get() loading,
        // runs only when the build flag is off. The property is read only when neither of the
        // first two matched.
        return Project.getInstance().getBuild().isApkForceLowMemoryOptim() || isInDevWhiteList() || SecretManager.getInstance().getPropOnOff("force_low_memory_mode");
    }

    public static void parseLowMemJson(String type, String json) {
        LogUtils.d(TAG, "parseLowMemJson,parseType:", type, ", json=", json);
        if (StringUtils.isEmpty(json)) {
            LogUtils.d(TAG, "parseLowMemJson, json isEmpty");
            return;
        }

        if (LowMemConstants.LOW_MEM_DEV_LIST.equals(type)) {
            List<LowMemDevModel> lowMemDevModelList = null;
            try {
                // The JSON must be an object whose "lowMemDeviceList" field holds the array. If
                // that field is missing, toString throws; the catch absorbs it, the list stays
                // null and nothing is stored.
                lowMemDevModelList = JSON.parseObject(JSONObject.parseObject(json).get("lowMemDeviceList").toString(), new TypeReference< List<LowMemDevModel> >(){});
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!Precondition.isNull(lowMemDevModelList)) {
                LogUtils.d(TAG, "parseLowMemJson, lowMemDevModelList is not null");
                // Only the disk cache changes. LowMemOptimFuncs keeps any list it already loaded
                // until clearLowMemData runs and get() is called again.
                CacheHelper.getDiskCache().put(LowMemConstants.LOW_MEM_DEV_LIST, lowMemDevModelList);
            }
        } else if (LowMemConstants.LOW_MEM_MODEL.equals(type)) {
            // Unlike the device-list branch, parse errors here are not caught and reach the
            // caller; a type matching neither constant is ignored.
            LowMemParamModel model = JSON.parseObject(json, LowMemParamModel.class);
            if (!Precondition.isNull(model)) {
                LogUtils.d(TAG, "parseLowMemJson, model is not null");
                CacheHelper.getDiskCache().put(LowMemConstants.LOW_MEM_MODEL, model);
            }
        }
    }

    public static LowMemParamModel getLowMemParamModel() {
        LowMemParamModel model;
        // The flag defaults to true, so the first call ever returns defaults without reading the
        // disk cache, even if parseLowMemJson already stored a model. From the second call on, the
        // cached model is used, or defaults when nothing is cached.
        if (isFirstAccess(FIRST_ACCESS_PARAM)) {
            model = new LowMemParamModel();
            if (LogUtils.mIsDebug) LogUtils.d(TAG, "isFirstStart! getLowMemParamModel(),model result from default = " + model.toString());
            saveFirstAccess(FIRST_ACCESS_PARAM, false);
        } else {
            // currentThreadTimeMillis measures this thread's CPU time rather than wall-clock time,
            // so the logged figure excludes time spent blocked.
            long testTime = SystemClock.currentThreadTimeMillis();
            model = CacheHelper.getDiskCache().get(LowMemConstants.LOW_MEM_MODEL, LowMemParamModel.class);
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "check getLowMemParamModel use DiskCache time :" + (SystemClock.currentThreadTimeMillis() - testTime));
            }
            if (Precondition.isNull(model)) {
                model = new LowMemParamModel();
                if (LogUtils.mIsDebug) LogUtils.d(TAG, "diskCache is null! getLowMemParamModel(),model result from default = " + model.toString());
            } else {
                if (LogUtils.mIsDebug) LogUtils.d(TAG, "getLowMemParamModel(),model result from diskCache = " + model.toString());
            }
        }
        return model;
    }

    public static List<LowMemDevModel> getLowMemDevListModel() {
        List<LowMemDevModel> lowMemDevModelList;
        // Class token handed to the disk cache for the list lookup.
        Class<List<LowMemDevModel>> klass = TypeUtils.newListClass();
        if (isFirstAccess(FIRST_ACCESS_DEV_LIST)) {
            // Returns the shared default list itself, so any change a caller makes alters
            // LOWMEMDEVLIST_DEFAULT.
            lowMemDevModelList = LowMemConstants.LOWMEMDEVLIST_DEFAULT;
            if(LogUtils.mIsDebug) LogUtils.d(TAG, "isFirstStart! getLowMemDevListModel(),model result from default = " + lowMemDevModelList.toString());
            saveFirstAccess(FIRST_ACCESS_DEV_LIST, false);
        } else {
            long testTime = SystemClock.currentThreadTimeMillis();
            lowMemDevModelList = CacheHelper.getDiskCache().get(LowMemConstants.LOW_MEM_DEV_LIST, klass);
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "check getLowMemDevListModel use DiskCache time :" + (SystemClock.currentThreadTimeMillis() - testTime));
            }
            if (Precondition.isNull(lowMemDevModelList)) {
                lowMemDevModelList = LowMemConstants.LOWMEMDEVLIST_DEFAULT;
                if (LogUtils.mIsDebug) LogUtils.d(TAG, "diskCache is null! getLowMemDevListModel(),model result from default = " + lowMemDevModelList.toString());
            } else {
                if (LogUtils.mIsDebug) LogUtils.d(TAG, "getLowMemDevListModel(),model result from diskCache = " + lowMemDevModelList.toString());
            }
        }
        return lowMemDevModelList;
    }

    public static void clearLowMemData() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "clearLowMemData()");
        }
        LowMemOptimFuncs.clearLowMemModel();
    }

    public static boolean isInDevWhiteList() {
        // Going through get() ensures the list is loaded, which also loads the parameter model if
        // it is still null.
        LowMemOptimFuncs lowMemOptimFuncs = LowMemOptimFuncs.get();
        List<LowMemDevModel> lowMemDevModelList = lowMemOptimFuncs.mDevModelList;

        LogUtils.d(TAG, "model:", Build.MODEL, ", hardwareinfo:", DeviceUtils.getHardwareInfo());
        LogUtils.d(TAG, "Build.CPU_ABI:", Build.CPU_ABI, ", Build.CPU_ABI2:", Build.CPU_ABI2);
        if (lowMemDevModelList != null) {
            for (LowMemDevModel device : lowMemDevModelList) {
                // An entry matches when Build.MODEL equals its model exactly and its cpu equals
                // the hardware info, CPU_ABI or CPU_ABI2. The same model with a different CPU
                // string does not match.
                if (Build.MODEL.equals(device.getModel())
                        && (DeviceUtils.getHardwareInfo().equals(device.getCpu()) || Build.CPU_ABI.equals(device.getCpu()) || Build.CPU_ABI2.equals(device.getCpu()))) {
                    LogUtils.d(TAG, "is in lowMemDeviceList");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both first-access flags live in the one preference file named by LOWMEMOPTIMSP, under
     * separate keys.
     */
    public static void saveFirstAccess(String key, boolean isFirst) {
        AppPreference preference = AppPreference.get(mContext, LOWMEMOPTIMSP);
        preference.save(key, isFirst);
    }

    public static boolean isFirstAccess(String key) {
        AppPreference preference = AppPreference.get(mContext, LOWMEMOPTIMSP);
        // A key that was never saved reads as true, which counts as first access.
        return preference.getBoolean(key, true);
    }
}
