/*
 * Builds and persists the list of parameters shown on a debug screen. fetchAllData runs four steps
 * in order on a worker thread. It loads parameter definitions from an asset JSON file into mData,
 * fills each current value from BuildCache or ToBCustomProvider, overrides two values from the
 * Project build, and lays any edits saved on disk over the result, then posts an update event.
 * Edits made through updateParamDebugModel go into both mData and mModifiedList.
 * saveParamDebugResults writes mModifiedList plus a modified flag to the disk cache, and
 * initDebugParams later copies those saved values into BuildCache or ToBCustomCache. A single
 * shared instance is reached through get().
 */
package com.norlelor.video.lib.share.apkchannel.test;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.lib.framework.core.cache.BuildCache;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.apkchannel.tob.ToBCustomCache;
import com.norlelor.video.lib.share.apkchannel.tob.ToBCustomProvider;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.project.Project;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParamDebugDataProvider {
    /**
     * Parameters keyed by name, in the order the asset file lists them; entries added later by
     * name are appended at the end.
     */
    private Map<String, ParamDebugModel> mData = new LinkedHashMap();
    private static ParamDebugDataProvider mInstance;
    private static final String TAG = "ParamDebugDataProvider";
    /**
     * Application context captured once when the class loads, used only to open the asset file.
     */
    private static Context mContext = AppRuntimeEnv.get().getApplicationContext();
    /**
     * Edits made in this session or loaded from disk, keyed by name, so a second edit of the same
     * parameter replaces the first.
     */
    private Map<String, ParamDebugModel> mModifiedList = new LinkedHashMap();

    /**
     * Lazily creates the shared instance, checking again inside the class lock so two threads
     * racing on first use build only one.
     */
    public static ParamDebugDataProvider get() {
        ParamDebugDataProvider paramDebugDataProvider = mInstance;
        if (paramDebugDataProvider == null) {
            synchronized (ParamDebugDataProvider.class) {
                paramDebugDataProvider = mInstance;
                if (paramDebugDataProvider == null) {
                    paramDebugDataProvider = new ParamDebugDataProvider();
                    mInstance = paramDebugDataProvider;
                }
            }
        }
        return paramDebugDataProvider;
    }

    /**
     * Reads a value directly from the disk cache by key, bypassing mData.
     */
    public String getParamResult(String param) {
        return CacheHelper.getDiskCache().get(param, String.class);
    }

    /**
     * mData is emptied first, so a failed read or parse leaves it empty or only partly filled,
     * since every exception is caught and printed.
     */
    public void readDataFromFile() {
        ByteArrayOutputStream bos = null;
        InputStream fis = null;
        LogUtils.d(TAG, "setAllData");
        if (mData != null) {
            mData.clear();
        }
        try {
            fis = mContext.getAssets().open("param_debug_list.json");
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[128];
            while (true) {
                // Copies the asset in 128-byte chunks until read reports no more bytes.
                int readLen = fis.read(buffer);
                if (readLen <= 0) {
                    break;
                }
                bos.write(buffer, 0, readLen);
            }
            String returnValue = new String(bos.toByteArray(), "utf-8");
            LogUtils.d(TAG, "returnValue:" + returnValue);
            // If the top-level object lacks the list key, get returns null and toString throws;
            // the catch below absorbs it and mData stays empty.
            List<ParamDebugModel> list = JSON.parseObject(JSONObject.parseObject(returnValue).get(ParamDebugConstance.PARAM_DEBUG_LIST).toString(), new TypeReference<ArrayList<ParamDebugModel>>() {
            });
            // A duplicate paramName replaces the earlier model but keeps the earlier entry's
            // position.
            for (ParamDebugModel paramDebugModel : list) {
                mData.put(paramDebugModel.getParamName(), paramDebugModel);
            }
            LogUtils.d(TAG, "mData.size:" + mData.size());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The order matters because each step overwrites the previous one: file defaults, then stored
     * config, then build flags, then saved edits, so user edits win. The event name lets listeners
     * refresh once every step has finished.
     */
    public void fetchAllData() {
        ThreadUtils.execute(new Runnable() {
            public void run() {
                ParamDebugDataProvider.this.readDataFromFile();
                ParamDebugDataProvider.this.adjustDataFromCfg();
                ParamDebugDataProvider.this.adjustParamIfNeeded();
                ParamDebugDataProvider.this.adjustParamFromModifiedList();
                ExtendDataBus.getInstance().postName("update_param_result");
            }
        });
    }

    /**
     * Applies saved edits at startup without touching mData. The two TOB_ keys go to
     * ToBCustomCache and every other name to BuildCache, each stored under its paramName with its
     * paramResult; null entries are skipped.
     */
    public void initDebugParams() {
        Map<String, ParamDebugModel> modifiedList = (Map) CacheHelper.getDiskCache().get(ParamDebugConstance.PARAM_DEBUG_LIST, TypeUtils.newMapClass());
        if (!ListUtils.isEmpty((Map) modifiedList)) {
            for (Map.Entry<String, ParamDebugModel> entry : modifiedList.entrySet()) {
                ParamDebugModel pm = entry.getValue();
                if (pm != null) {
                    if (ParamDebugConstance.TOB_CUSTOM_MENU_KEY_CODE.equals(pm.getParamName())) {
                        ToBCustomCache.getInstance().putString(ParamDebugConstance.TOB_CUSTOM_MENU_KEY_CODE, pm.getParamResult());
                    } else if (ParamDebugConstance.TOB_ENABLE_ASHMEM.equals(pm.getParamName())) {
                        ToBCustomCache.getInstance().putString(ParamDebugConstance.TOB_ENABLE_ASHMEM, pm.getParamResult());
                    } else {
                        BuildCache.getInstance().putString(pm.getParamName(), pm.getParamResult());
                    }
                }
            }
        }
    }

    public void initToBDebugParams() {
        ToBCustomCache.getInstance().putString(ParamDebugConstance.TOB_USE_CUSTOM_MENU_KEY, "true");
    }

    /**
     * Writes nothing when there are no edits, so an earlier saved list and its flag stay as they
     * were.
     */
    public void saveParamDebugResults() {
        if (!ListUtils.isEmpty((Map) this.mModifiedList)) {
            CacheHelper.getDiskCache().put(ParamDebugConstance.PARAM_DEBUG_LIST, this.mModifiedList);
            CacheHelper.getDiskCache().put(ParamDebugConstance.DEBUG_PARAM_HAS_MODIFIED, Boolean.valueOf(true));
        }
    }

    /**
     * Acts only when the in-memory list is non-empty. If edits exist only on disk,
     * fetchModifiedList must run first or the disk keys are not removed.
     */
    public void clearParamDebugModify() {
        if (!ListUtils.isEmpty((Map) this.mModifiedList)) {
            this.mModifiedList.clear();
            CacheHelper.getDiskCache().remove(ParamDebugConstance.PARAM_DEBUG_LIST);
            CacheHelper.getDiskCache().remove(ParamDebugConstance.DEBUG_PARAM_HAS_MODIFIED);
            ToBCustomCache.getInstance().putString(ParamDebugConstance.TOB_USE_CUSTOM_MENU_KEY, "false");
        }
    }

    public void addToModifiedList(ParamDebugModel paramDebugModel) {
        if (this.mModifiedList != null) {
            this.mModifiedList.put(paramDebugModel.getParamName(), paramDebugModel);
        }
    }

    /**
     * Ignored until readDataFromFile has filled mData, and ignored for a null model. Otherwise the
     * model replaces the entry with the same name and is recorded as an edit.
     */
    public void updateParamDebugModel(ParamDebugModel paramDebugModel) {
        LogUtils.d(TAG, "updateItem");
        if (!ListUtils.isEmpty((Map) this.mData) && paramDebugModel != null) {
            this.mData.put(paramDebugModel.getParamName(), paramDebugModel);
            addToModifiedList(paramDebugModel);
        }
    }

    /**
     * Returns the map's values in iteration order, or null rather than an empty list when the map
     * is empty.
     */
    public List<ParamDebugModel> buildData(Map<String, ParamDebugModel> modifiedList) {
        List<ParamDebugModel> result = null;
        if (!ListUtils.isEmpty((Map) modifiedList)) {
            result = new ArrayList();
            Iterator<Map.Entry<String, ParamDebugModel>> iterator = modifiedList.entrySet().iterator();
            while (iterator.hasNext()) {
                result.add(iterator.next().getValue());
            }
        }
        return result;
    }

    /**
     * For each parameter, the default is read from the ParamDebugConstance static field with the
     * same name, so a name like APK_CHANNEL yields "APK_CHANNEL". A missing field keeps "null".
     * The stored BuildCache value, or that default, becomes the result.
     */
    private void adjustDataFromCfg() {
        if (!ListUtils.isEmpty((Map) this.mData)) {
            for (Map.Entry<String, ParamDebugModel> entry : this.mData.entrySet()) {
                ParamDebugModel paramDebugModel = entry.getValue();
                String paramName = paramDebugModel.getParamName();
                String defaultValue = "null";
                try {
                    Field field = Class.forName("com.norlelor.video.lib.share.apkchannel.test.ParamDebugConstance").getDeclaredField(paramName);
                    if (field != null) {
                        field.setAccessible(true);
                        defaultValue = field.get(null).toString();
                        LogUtils.d(TAG, "defaultValue:" + defaultValue);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (ClassNotFoundException e3) {
                    e3.printStackTrace();
                }
                String paramResult = BuildCache.getInstance().getString(paramName, defaultValue);
                // For these four option-based parameters, the stored raw value is matched against
                // the part of each option before the first colon. For example, stored "1" with
                // option "1:on" gives "1:on". With no match, the raw value is kept.
                if (paramName.equals(ParamDebugConstance.APK_BROADCAST_ACTIONS) || paramName.equals(ParamDebugConstance.APK_FORCEOPEN_4K) || paramName.equals(ParamDebugConstance.APK_DOLBY_MODE) || paramName.equals(ParamDebugConstance.APK_CHANNEL)) {
                    for (String option : paramDebugModel.getParamOption()) {
                        if (paramResult.equals(option.split(":")[0])) {
                            paramResult = option;
                        }
                    }
                    paramDebugModel.setParamResult(paramResult);
                } else if (paramName.equals(ParamDebugConstance.TOB_CUSTOM_MENU_KEY_CODE)) {
                    String customValue = ToBCustomProvider.getInstance().getToBCustomValue(ParamDebugConstance.TOB_CUSTOM_MENU_KEY_CODE);
                    if (StringUtils.isEmpty(customValue)) {
                        customValue = "82";
                    }
                    paramDebugModel.setParamResult(customValue);
                } else {
                    paramDebugModel.setParamResult(paramResult);
                }
            }
        }
    }

    /**
     * Replaces two parameters with the build's boolean flags as "true" or "false" strings, only if
     * the asset file defined them.
     */
    public void adjustParamIfNeeded() {
        if (!ListUtils.isEmpty((Map) this.mData)) {
            LinkedHashMap<String, String> paramMap = new LinkedHashMap();
            paramMap.put(ParamDebugConstance.APK_SUPPORT_ALBUM_DETAIL_WINDOW_PLAY, String.valueOf(Project.getInstance().getBuild().isSupportSmallWindowPlay()));
            paramMap.put(ParamDebugConstance.APK_ENABLE_VIP_ANIMATION, String.valueOf(Project.getInstance().getBuild().isEnabledVipAnimation()));
            for (String paramName : new String[]{ParamDebugConstance.APK_SUPPORT_ALBUM_DETAIL_WINDOW_PLAY, ParamDebugConstance.APK_ENABLE_VIP_ANIMATION}) {
                ParamDebugModel paramDebugModel = this.mData.get(paramName);
                if (paramDebugModel != null) {
                    paramDebugModel.setParamResult(paramMap.get(paramName));
                    this.mData.put(paramName, paramDebugModel);
                }
            }
        }
    }

    /**
     * Runs only when the modified flag exists on disk. Saved models overwrite matching entries,
     * and names absent from the asset list are appended, so mModifiedList also ends up holding the
     * saved edits for later saves.
     */
    public void adjustParamFromModifiedList() {
        if (hasModifiedDebugParam()) {
            fetchModifiedList();
            if (this.mModifiedList != null) {
                for (Map.Entry<String, ParamDebugModel> entry : this.mModifiedList.entrySet()) {
                    this.mData.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Returns the live map, not a copy; callers see later updates and can change it.
     */
    public Map<String, ParamDebugModel> getData() {
        return this.mData;
    }

    /**
     * Replaces mModifiedList only when the saved map is non-empty, so an empty or missing entry
     * keeps the current in-memory edits.
     */
    public void fetchModifiedList() {
        try {
            Map<String, ParamDebugModel> modifiedList = (Map) CacheHelper.getDiskCache().get(ParamDebugConstance.PARAM_DEBUG_LIST, TypeUtils.newMapClass());
            if (!ListUtils.isEmpty((Map) modifiedList)) {
                this.mModifiedList = modifiedList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops both maps and the shared instance, so the next get() builds a fresh instance with new
     * empty maps.
     */
    public void clear() {
        if (this.mModifiedList != null) {
            this.mModifiedList = null;
        }
        if (this.mData != null) {
            this.mData = null;
        }
        if (mInstance != null) {
            mInstance = null;
        }
    }

    /**
     * True whenever the flag entry exists, whatever Boolean it holds.
     */
    public boolean hasModifiedDebugParam() {
        return CacheHelper.getDiskCache().get(ParamDebugConstance.DEBUG_PARAM_HAS_MODIFIED, Boolean.class) != null;
    }

    /**
     * Case-insensitive match on "true"; null or any other text gives false.
     */
    private boolean getBoolean(String name) {
        return "true".equalsIgnoreCase(name);
    }
}
