/*
 * Builds a per-device configuration JSON by matching this device's cpu string, model, product,
 * memory, SDK level and build uuid against device lists. getEPGConfig fills those lists from
 * ConfigDataRequest, or from initDefaultDeviceList when the request fails or copying its result
 * throws, and then starts a ConfigParser thread. That thread runs each get/disable step in a fixed
 * order, each writing its own keys into the shared mJsonResult. It then saves the serialized JSON
 * through AppPreference and hands the object to the callback. Device values are captured once in
 * the constructor into mParamsMap and are only read after that.
 */
package com.norlelor.video.lib.share.ifimpl.web.config;

import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigLoader implements IConfigLoader {
    private static final String TAG = "ConfigLoader";
    /**
     * Keyed by the KEY_ constants, which match the literal keys used below. Every value is a
     * string, so memory and SDK level are stored as decimal text and parsed back with
     * Integer.valueOf where compared.
     */
    private Map<String, String> mParamsMap = new HashMap();
    /**
     * Model lists are matched against the whole model string, ignoring case.
     */
    private List<String> mCrossWalkSupportModels = new ArrayList();
    private List<String> mDisableGifViewForDetailModels = new ArrayList();
    /**
     * Cpu lists are matched as substrings of the lowercased cpu string, so "rtd" matches
     * "rtd299x".
     */
    private List<String> mExceptCpuList = new ArrayList();
    private List<String> mNotSupportCpuList = new ArrayList();
    private List<String> mHardwareNotSupportModels = new ArrayList();
    private List<String> mHardwareLowMemoryModels = new ArrayList();

    /**
     * Both small-window maps go from a cpu substring key to the names allowed or blocked on that
     * cpu.
     */
    private Map<String, List<String>> mSupportSmallWindowModelMap = new HashMap();
    private Map<String, List<String>> mDisableSmallWindowModelMap = new HashMap();
    /**
     * Holds the "logUploadOnlyBufferUuids" and "logReadLogNoLooperUuids" lists read by
     * getLogRecordConfig.
     */
    private Map<String, List<String>> mLogUuidsMap = new HashMap();
    /**
     * Holds "models" and "cpus" lists; a device is level zero only when its model and its cpu
     * string each appear in them.
     */
    private Map<String, List<String>> mMemoryLevelZeroDevices = new HashMap();
    /**
     * Same "models"/"cpus" layout, but here a match on either list is enough.
     */
    private Map<String, List<String>> mNotSupportDirectWriteLog = new HashMap();

    private static final String JSON_CONFIG = "json_config";
    private static final String JSON_NAME = "json_name";

    static final String KEY_APKVERSION = "apkVersion";
    static final String KEY_HARDWARE = "hardware";
    static final String KEY_MODEL = "model";
    static final String KEY_PRODUCT = "product";
    static final String KEY_MEMORY = "memory";
    static final String KEY_UUID = "uuid";
    static final String KEY_ANDROIDVERISON = "androidVerison";

    /**
     * Shared by every step of ConfigParser; each step puts its own keys, and a later run writes
     * the same keys again.
     */
    private JSONObject mJsonResult = new JSONObject();
    private ConfigDataRequest mConfigRequest = new ConfigDataRequest();

    private static final String REG_EXP_MTK = "mt(\\d+)[^\\d]*";

    /**
     * The device snapshot is taken here, so later changes to the sources are not seen.
     */
    ConfigLoader() {
        initDeviceInfo();
    }

    public void getEPGConfig(final IConfigLoaderCallBack callback) {
        // Both outcomes end by running ConfigParser; only the source of the device lists differs.
        this.mConfigRequest.loadDeviceListFromNetwork(new ConfigDataRequest.ConfigDataRequestCallBack() {
            @Override
            public void onSuccess(DeviceListModel result) {
                Log.d(ConfigLoader.TAG, "get device info success: " + result.toString());

                // A null list in result makes addAll throw and the catch falls back to the
                // defaults; lists copied before the throw keep those entries and the defaults are
                // appended after them.
                try {
                    ConfigLoader.this.mHardwareLowMemoryModels.addAll(result.hardwareLowMemoryModelList);
                    ConfigLoader.this.mHardwareNotSupportModels.addAll(result.hardwareNotSupportModelList);
                    ConfigLoader.this.mCrossWalkSupportModels.addAll(result.crossWalkSupportModelList);
                    ConfigLoader.this.mExceptCpuList.addAll(result.exceptCpuList);
                    ConfigLoader.this.mNotSupportCpuList.addAll(result.notSupportCpuList);
                    ConfigLoader.this.mDisableGifViewForDetailModels.addAll(result.disableGifViewForDetailModelList);
                    // Absent maps are skipped, leaving that map empty, which the later steps treat
                    // as no rule.
                    if (result.disableSmallWindowModelMap != null) {
                        ConfigLoader.this.mDisableSmallWindowModelMap.putAll(result.disableSmallWindowModelMap);
                    }
                    if (result.supportSmallWindowModelMap != null) {
                        ConfigLoader.this.mSupportSmallWindowModelMap.putAll(result.supportSmallWindowModelMap);
                    }
                    if (result.logUuidsModelMap != null) {
                        ConfigLoader.this.mLogUuidsMap.putAll(result.logUuidsModelMap);
                    }
                    if (result.memoryLevelZeroDevices != null) {
                        ConfigLoader.this.mMemoryLevelZeroDevices.putAll(result.memoryLevelZeroDevices);
                    }
                    if (result.notSupportDirectWriteLog != null) {
                        ConfigLoader.this.mNotSupportDirectWriteLog.putAll(result.notSupportDirectWriteLog);
                    }

                    // Parsing runs on a new thread, so the callback is invoked from that thread,
                    // not from this one.
                    new ConfigParser(callback).start();
                } catch (Exception e) {
                    Log.d(ConfigLoader.TAG, "getEPGConfig exception: " + e.getMessage());
                    ConfigLoader.this.loadDeviceListFailed(callback);
                }
            }

            public void onFail(String error) {
                Log.d(ConfigLoader.TAG, "get device info fail: " + error);
                ConfigLoader.this.loadDeviceListFailed(callback);
            }
        });
    }

    /**
     * Fallback used when network data is unavailable. mNotSupportDirectWriteLog is not filled
     * here, so on this path supportDirectWriteLog always ends up "1".
     */
    private void initDefaultDeviceList() {
        Log.d(TAG, "initDefaultDeviceList");
        mCrossWalkSupportModels.addAll(Arrays.asList(new String[] { "m321", "magicbox_m13" }));
        mDisableGifViewForDetailModels.addAll(Arrays.asList(new String[] { "letv-new-c1s" }));
        mExceptCpuList.addAll(Arrays.asList(new String[] {"mt8685"}));
        mHardwareLowMemoryModels.addAll(Arrays.asList(new String[] { "vidaa_tv", "vision-tv", "skyworth-8h83-6000", "长虹智能电视", "rtd299x_tv030" }));
        mHardwareNotSupportModels.addAll(Arrays.asList(new String[] { "magicbox_m13", "letv-s50-air", "ec6108v9i_pub_jljlt", "ec6108v9e_pub_jljlt" }));
        mMemoryLevelZeroDevices.put("models", Arrays.asList(new String[] { "changhong-android-tv", "长虹智能电视" }));
        mMemoryLevelZeroDevices.put("cpus", Arrays.asList(new String[] { "mt5891", "maserati", "maxim" }));
        mNotSupportCpuList.addAll(Arrays.asList(new String[] { "rtd" }));

        mSupportSmallWindowModelMap.put("mt8693", Arrays.asList(new String[] { "mibox3_pro" }));
        mSupportSmallWindowModelMap.put("mt5890", Arrays.asList(new String[] { "bravia-4k-2015" }));
        mDisableSmallWindowModelMap.put("phoenix", Arrays.asList(new String[] { "rtk_phoenix" }));
        mDisableSmallWindowModelMap.put("messi", Arrays.asList(new String[] { "BAOFENG_TV" }));
        mLogUuidsMap.put("logUploadOnlyBufferUuids", Arrays.asList(new String[] { "YOUR_VRS_UUID_1" }));
        mLogUuidsMap.put("logReadLogNoLooperUuids", Arrays.asList(new String[] { "YOUR_VRS_UUID_2" }));
    }

    /**
     * Defaults are appended to whatever the lists already hold.
     */
    private void loadDeviceListFailed(IConfigLoaderCallBack callback) {
        initDefaultDeviceList();
        new ConfigParser(callback).start();
    }

    /**
     * Writes fixed log settings first, so they are present even if the uuid checks below return
     * early or throw.
     */
    private void getLogRecordConfig() {
        Log.d(TAG, "getLogRecordConfig");
        try {
            mJsonResult.put("enableLogRecord", Integer.valueOf(1));
            mJsonResult.put("logcatSize", Integer.valueOf(0));
            mJsonResult.put("traceSize", Integer.valueOf(0));
            mJsonResult.put("autoLogMaxSize", Integer.valueOf(10));
            mJsonResult.put("autoLogIntervalTime", Integer.valueOf(60));
            mJsonResult.put("autoLogMacSampling", "0,1,2,3,4,5,6,7,8,9");

            String uuid = this.mParamsMap.get("uuid");
            // With no uuid lists only the fixed settings above are written, and the finished log
            // line is skipped.
            if (this.mLogUuidsMap.size() == 0) {
                return;
            }
            List<String> uploadOnlyBufferUuids = this.mLogUuidsMap.get("logUploadOnlyBufferUuids");
            List<String> readLogNoLooperUuids = this.mLogUuidsMap.get("logReadLogNoLooperUuids");

            Log.d(TAG, "getLogRecordConfig logUploadOnlyBufferUuids: " + uploadOnlyBufferUuids);
            Log.d(TAG, "getLogRecordConfig logReadLogNoLooperUuids: " + readLogNoLooperUuids);

            if ((uploadOnlyBufferUuids != null) &&
                    (uploadOnlyBufferUuids.size() > 0)) {
                // List.contains compares with equals, so the uuid must match an entry exactly.
                if (uploadOnlyBufferUuids.contains(uuid)) {
                    mJsonResult.put("uploadOnlybuffer", Integer.valueOf(1));
                }
            }

            if ((readLogNoLooperUuids != null) &&
                    (readLogNoLooperUuids.size() > 0)) {
                // A uuid in this list gets both flags, so uploadOnlybuffer is 1 for a uuid in
                // either list.
                if (readLogNoLooperUuids.contains(uuid)) {
                    mJsonResult.put("uploadOnlybuffer", Integer.valueOf(1));
                    mJsonResult.put("readLogNoLooper", Integer.valueOf(1));
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "getLogRecordConfig JSONException occurs: " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "getLogRecordConfig Exception occurs: " + e.getMessage());
        }

        Log.d(TAG, "getLogRecordConfig finished");
    }

    /**
     * Starts from crosswalk off and hardware on, then narrows. Example: SDK 23, memory 2048, model
     * "magicbox_m13" gives crosswalk 1 and hardware 1, because the crosswalk match returns before
     * the hardware blacklist is checked.
     */
    private void getWebConfig() {
        Log.d(TAG, "getWebConfig");
        try {
            mJsonResult.put("enableCrosswalk", Integer.valueOf(0));
            mJsonResult.put("enableHardware", Integer.valueOf(1));

            // Build.VERSION.SDK is the SDK level as text; KITKAT is 19. Non-numeric text throws
            // NumberFormatException, caught below, leaving crosswalk 0 and hardware 1.
            int mAndroidVerison = Integer.valueOf(mParamsMap.get(KEY_ANDROIDVERISON)).intValue();
            if (mAndroidVerison < Build.VERSION_CODES.KITKAT) {
                mJsonResult.put("enableHardware", Integer.valueOf(0));
            } 

            int mMemory = Integer.valueOf(mParamsMap.get("memory"));
            // At 512 or less both features are forced off and no list is consulted.
            if (mMemory <= 512) {
                mJsonResult.put("enableCrosswalk", Integer.valueOf(0));
                mJsonResult.put("enableHardware", Integer.valueOf(0));
                return;
            }
            String hardware = mParamsMap.get("hardware");
            String model = mParamsMap.get("model");
            // Without a cpu string or model nothing can be matched, so both stay off.
            if (emptyStr(hardware) || emptyStr(model)) {
                mJsonResult.put("enableCrosswalk", Integer.valueOf(0));
                mJsonResult.put("enableHardware", Integer.valueOf(0));
                return;
            }
            hardware = hardware.toLowerCase();
            model = model.toLowerCase();

            // A crosswalk match returns at once, so a model in both lists keeps enableHardware as
            // set above.
            if (mCrossWalkSupportModels.size() > 0) {
                for (String s : mCrossWalkSupportModels) {
                    if (model.equalsIgnoreCase(s)) {
                        mJsonResult.put("enableCrosswalk", Integer.valueOf(1));
                        return;
                    }
                }
            }

            // Only turns hardware off; a value of 0 set earlier for an old SDK stays.
            if (this.mHardwareNotSupportModels.size() > 0) {
                for (String s : mHardwareNotSupportModels) {
                    if (model.equalsIgnoreCase(s)) {
                        mJsonResult.put("enableHardware", Integer.valueOf(0));
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "getWebConfig JSONException occurs: " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "getWebConfig another exception occurs: " + e.getMessage());
        }

        Log.d(TAG, "getWebConfig finished");
    }

    /**
     *   2表示不限制
     *   1表示内存368M到512M的机型，或512M到1G内存且在机型黑名单中的机型
     *   0表示内存368M及以下的机型
     */
    private void getLowMemoryLevel() {
        Log.d(TAG, "getLowMemoryLevel");
        try {
            // Default 2 stands whenever nothing below matches or an exception is caught.
            mJsonResult.put("memorylevel", Integer.valueOf(2));

            String hardware = this.mParamsMap.get("hardware");
            String model = this.mParamsMap.get("model");

            // With no cpu string or model the level stays 2 and memory is not checked.
            if (emptyStr(hardware) || emptyStr(model)) {
                return;
            }
            hardware = hardware.toLowerCase();
            model = model.toLowerCase();

            // Both lists must contain the exact lowercased value. Example: model
            // "changhong-android-tv" with cpu string "mt5891" gives 0 regardless of memory.
            if (this.mMemoryLevelZeroDevices.size() > 0) {
                List<String> models = this.mMemoryLevelZeroDevices.get("models");
                List<String> cpus = this.mMemoryLevelZeroDevices.get("cpus");

                if ((models != null) && (cpus != null) &&
                        (models
                                .contains(model)) &&
                        (cpus
                                .contains(hardware))) {
                    this.mJsonResult.put("memorylevel", Integer.valueOf(0));
                    return;
                }
            }
            // Example tiers: 300 gives 0, 400 gives 1, 800 gives 1 only if the model is in
            // mHardwareLowMemoryModels and otherwise stays 2, and 2048 stays 2. A non-numeric
            // value throws and is caught, leaving 2.
            int memoryLeft = java.lang.Integer.valueOf(this.mParamsMap.get("memory")).intValue();
            if (memoryLeft <= 368) {
                mJsonResult.put("memorylevel", Integer.valueOf(0));
            } else if ((memoryLeft > 368) && (memoryLeft <= 512)) {
                mJsonResult.put("memorylevel", Integer.valueOf(1));
            } else if ((memoryLeft > 512) && (memoryLeft <= 1024)) {
                for (int i = 0; i < this.mHardwareLowMemoryModels.size(); i++) {
                    if (model.equalsIgnoreCase(this.mHardwareLowMemoryModels.get(i))) {
                        mJsonResult.put("memorylevel", Integer.valueOf(1));
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "getLowMemoryLevel JSONException occurs: " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "getLowMemoryLevel another exception occurs: " + e.getMessage());
        }

        Log.d(TAG, "getLowMemoryLevel finished");
    }

    private void getNetDiagnoseConfig() {
        Log.d(TAG, "getNetDiagnoseConfig");
        try {
            // Both speed test addresses are fixed and do not depend on device data.
            mJsonResult.put("third_speed_url_first", "http://p.gdown.baidu.com/1a19b90e0af3f76d9e3064d199b5fbc913809f8c37646b6bd1c4d5165c5a568839f49b78c31d5113a6a1648427492ee5f616a560279414dbab0f92701bd5d1ab3ed193a7177a6f69f047d5414e63bbfa6b7d73c0c2af144c888aeeb41378bc53");
            mJsonResult.put("third_speed_url_second", "http://dd.myapp.com/16891/DF303DBC162D6BB0CCE2566240E7EB2C.apk");
        } catch (JSONException e) {
            Log.d(TAG, "getNetDiagnoseConfig JSONException occurs: " + e.getMessage());
        }

        Log.d(TAG, "getNetDiagnoseConfig finished");
    }

    private void getWebUrlConfig() {
        Log.d(TAG, "getWebUrlConfig");
        try {
            // Values are relative page paths; the exclude entry reuses the member package path.
            mJsonResult.put("weburl_subject","subject2/index.html");
            mJsonResult.put("weburl_faq","faq/index.html");
            mJsonResult.put("weburl_member_package","vip/memberpackage.html");
            mJsonResult.put("weburl_member_rights","vip/memberrights.html");
            mJsonResult.put("weburl_multiscreen","multiscreen/index.html");
            mJsonResult.put("weburl_role_activity","vip/activepage.html");
            mJsonResult.put("web_solution_exclude_url","vip/memberpackage.html");
        } catch (JSONException e) {
            Log.d(TAG, "getWebUrlConfig JSONException occurs: " + e.getMessage());
        }

        Log.d(TAG, "getWebUrlConfig finished");
    }

    /**
     * Writes 1 only when the model equals a listed name ignoring case; an empty model gives 0.
     */
    private void disableGifForDetailPage() {
        Log.d(TAG, "disableGifForDetailPage");

        boolean isDisable = false;
        String model = this.mParamsMap.get("model");

        if (!emptyStr(model)) {
            model = model.toLowerCase();

            for (String s : mDisableGifViewForDetailModels) {
                if (model.equalsIgnoreCase(s)) {
                    isDisable = true;
                    break;
                }
            }
        }

        Log.d(TAG, "disableGifForDetailPage: " + (isDisable ? 1 : 0));
        try {
            mJsonResult.put("disableGifForDetailPage", Integer.valueOf(isDisable ? 1 : 0));
        } catch (JSONException e) {
            Log.d(TAG, "disableGifForDetailPage JSONException occurs: " + e.getMessage());
        }
        Log.d(TAG, "disableGifForDetailPage finished");
    }

    /**
     * Decides smallWindow by precedence: disable map, then support map, then mExceptCpuList, then
     * mNotSupportCpuList, then the MTK pattern. isSupportSmallWindowFromOnline only marks that an
     * earlier rule has decided, so later rules are skipped.
     */
    private void disableSmallWindow() {
        Log.d(TAG, "disableSmallWindow");

        boolean isSupportSmallWindowFromOnline = false;
        boolean result = false;

        Log.d(TAG, "support small window: " + mSupportSmallWindowModelMap);
        Log.d(TAG, "disable small window: " + mDisableSmallWindowModelMap);

        // Both helpers return "" for missing values, so contains and equalsIgnoreCase below need
        // no null checks.
        String cpuinfo = lowerCpuInfo();
        String productinfo = lowerProductInfo();

        Log.d(TAG, "disable small window cpuinfo: " + cpuinfo + ",productinfo: " + productinfo);

        // This rule compares the product, not the model. Example: cpu string containing "phoenix"
        // with product "rtk_phoenix" gives 0.
        if (mDisableSmallWindowModelMap.size() > 0) {
            for (String key : mDisableSmallWindowModelMap.keySet()) {
                if (cpuinfo.contains(key)) {
                    for (String s : this.mDisableSmallWindowModelMap.get(key)) {
                        if (productinfo.equalsIgnoreCase(s)) {
                            isSupportSmallWindowFromOnline = true;
                            result = false;
                            Log.d(TAG, "current device not support smallwindow");
                            // Only the inner loop stops; remaining keys are still scanned, but any
                            // further match sets the same result.
                            break;
                        }
                    }
                }
            }
        }

        // Example: cpu string "mt8693" with model "mibox3_pro" gives 1 here, before the MTK
        // pattern could give 0.
        if ((mSupportSmallWindowModelMap.size() > 0) && (!isSupportSmallWindowFromOnline)) {
            String model = lowerModelInfo();
            for (String key : mSupportSmallWindowModelMap.keySet()) {
                if (cpuinfo.contains(key)) {
                    for (String s : this.mSupportSmallWindowModelMap.get(key)) {
                        if (model.equalsIgnoreCase(s)) {
                            isSupportSmallWindowFromOnline = true;
                            result = true;
                            Log.d(TAG, "current device support smallwindow");
                            break;
                        }
                    }
                }
            }
        }

        if (!isSupportSmallWindowFromOnline) {
            // Listed cpus are allowed; with the defaults a cpu string containing "mt8685" gives 1
            // instead of the pattern's 0.
            for (String mExceptCpuCpu : this.mExceptCpuList) {
                if (cpuinfo.contains(mExceptCpuCpu)) {
                    isSupportSmallWindowFromOnline = true;
                    result = true;
                    break;
                }
            }
        }

        if (!isSupportSmallWindowFromOnline) {
            for (String mNotSupportCpu : this.mNotSupportCpuList) {
                if (cpuinfo.contains(mNotSupportCpu)) {
                    isSupportSmallWindowFromOnline = true;
                    result = false;
                    break;
                }
            }
        }

        // Unlisted MTK chips do not support the small window
        if (!isSupportSmallWindowFromOnline) {
            // Any "mt" followed by at least one digit anywhere
            // in cpuinfo gives 0, and anything else gives 1. Example: an unlisted "mt5891" gives
            // 0. "rtd299x" never reaches here, because "rtd" in mNotSupportCpuList has already set
            // 0. A cpu string with no "mt<digits>" gives 1.
            Pattern p = Pattern.compile("mt(\\d+)[^\\d]*", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(cpuinfo);
            if (m.find()) {
                result = false;
            } else {
                result = true;
            }
        }

        Log.d(TAG, "disableSmallWindow result: " + (result ? 1 : 0));
        try {
            // Stored as 1 for allowed and 0 for not allowed.
            mJsonResult.put("smallWindow", Integer.valueOf(result ? 1 : 0));
        } catch (JSONException e) {
            Log.d(TAG, "disableSmallWindow JSONException occurs: " + e.getMessage());
            e.printStackTrace();
        }
        Log.d(TAG, "disableSmallWindow finished");
    }

    /**
     * Writes "1" unless the model or the whole cpu string equals a listed entry, in which case it
     * writes "0".
     */
    private void notSupportDirectWriteLog() {
        LogUtils.d(TAG, "notSupportDirectWriteLog start");
        LogUtils.d(TAG, "notSupportDirectWriteLog deviceList: ", mNotSupportDirectWriteLog);

        boolean shot = false;
        String supportDirectWriteLog = "1";

        // Empty means no rule, which is always the case after the fallback path.
        if (mNotSupportDirectWriteLog != null && mNotSupportDirectWriteLog.size() > 0) {
            String modelInfo = lowerModelInfo();
            String cpuInfo = lowerCpuInfo();
            LogUtils.d(TAG, "modelInfo: ", modelInfo, ",cpuInfo: ", cpuInfo);

            List<String> models = mNotSupportDirectWriteLog.get("models");
            List<String> cpus = mNotSupportDirectWriteLog.get("cpus");

            // Models are checked first; the cpu list is only scanned when no model matched.
            if (!ListUtils.isEmpty(models)) {
                LogUtils.d(TAG, "models and cpus is not empty");
                for (String s : models) {
                    if (modelInfo.equalsIgnoreCase(s)) {
                        shot = true;
                        break;
                    }
                }
            }

            LogUtils.d(TAG, "model shot? ", shot);

            if (!shot && !ListUtils.isEmpty(cpus)) {
                for (String s : cpus) {
                    // Whole-string equality here, unlike the substring matching in
                    // disableSmallWindow.
                    if (cpuInfo.equalsIgnoreCase(s)) {
                        shot = true;
                        break;
                    }
                }
            }

            LogUtils.d(TAG, "shot? ", shot);
            if (shot) {
                supportDirectWriteLog = "0";
            }
        }

        LogUtils.d(TAG, "supportDirectWriteLog: ", supportDirectWriteLog);
        try {
            // Stored as the strings "1"/"0", not as integers like the other flags.
            this.mJsonResult.put("supportDirectWriteLog", supportDirectWriteLog);
        } catch (JSONException e) {
            Log.d(TAG, "notSupportDirectWriteLog JSONException occurs: " + e.getMessage());
            e.printStackTrace();
        }

        Log.d(TAG, "notSupportDirectWriteLog finished");

    }

    /**
     * Takes one of the KEY_ constants; any other key returns null.
     */
    public String getDeviceValue(String key) {
        return this.mParamsMap.get(key);
    }

    /**
     * Pairs with getJsonFromPreference: same preference name and key, so that method returns the
     * last JSON saved here.
     */
    private void saveJsonToLocal(String jsonStr) {
        AppPreference appPreference = new AppPreference(AppRuntimeEnv.get().getApplicationContext(), JSON_CONFIG);
        LogUtils.d(TAG, "saveJsonToLocal json == ", jsonStr);
        appPreference.save(JSON_NAME, jsonStr);
    }

    public String getJsonFromPreference() {
        AppPreference appPreference = new AppPreference(AppRuntimeEnv.get().getApplicationContext(), JSON_CONFIG);
        return appPreference.get(JSON_NAME);
    }
    
    private void initDeviceInfo() {
        mParamsMap.put(KEY_HARDWARE, DeviceUtils.getCpuInfo());
        // Spaces become hyphens, so list entries must use hyphens, e.g. a model "Changhong Android
        // TV" is matched as "changhong-android-tv".
        mParamsMap.put(KEY_MODEL, Build.MODEL.replace(" ", "-"));
        mParamsMap.put(KEY_PRODUCT, Build.PRODUCT);
        // Kept as text and parsed back by the memory checks.
        mParamsMap.put(KEY_MEMORY, "" + AppRuntimeEnv.get().getTotalMemory());
        mParamsMap.put(KEY_UUID, Project.getInstance().getBuild().getVrsUUID());
        mParamsMap.put(KEY_ANDROIDVERISON, Build.VERSION.SDK);
        mParamsMap.put(KEY_APKVERSION, AppClientUtils.getClientVersion());
    }

    /**
     * Returns "" for a missing value; "" contains no non-empty key, so no cpu rule matches.
     */
    private String lowerCpuInfo() {
        String hardware = this.mParamsMap.get("hardware");
        if (emptyStr(hardware)) {
            return "";
        }
        return hardware.toLowerCase();
    }

    private String lowerModelInfo() {
        String model = this.mParamsMap.get("model");
        if (emptyStr(model)) {
            return "";
        }
        return model.toLowerCase();
    }

    private String lowerProductInfo() {
        String product = this.mParamsMap.get("product");
        if (emptyStr(product)) {
            return "";
        }
        return product.toLowerCase();
    }

    /**
     * True for null or length zero only; whitespace counts as non-empty.
     */
    private boolean emptyStr(CharSequence str) {
        return (str == null) || (str.length() == 0);
    }

    /**
     * Runs the whole parse off the calling thread and reports through the callback it was built
     * with.
     */
    class ConfigParser extends Thread {
        IConfigLoader.IConfigLoaderCallBack callBack;

        ConfigParser(IConfigLoaderCallBack callBack) {
            this.callBack = callBack;
        }

        /**
         * The three steps that parse device values catch any Exception, so a bad value only leaves
         * that step's defaults and the later steps still run.
         */
        public void run() {
            ConfigLoader.this.getLogRecordConfig();
            ConfigLoader.this.getWebConfig();
            ConfigLoader.this.getLowMemoryLevel();
            ConfigLoader.this.getNetDiagnoseConfig();
            ConfigLoader.this.getWebUrlConfig();
            ConfigLoader.this.disableGifForDetailPage();
            ConfigLoader.this.disableSmallWindow();
            ConfigLoader.this.notSupportDirectWriteLog();
            String json = mJsonResult.toJSONString();
            Log.d(TAG, "json result string: " + json);
            // On a non-empty result the JSON is saved before the callback runs, and the callback
            // receives the shared mJsonResult object itself.
            if (StringUtils.isEmpty(json)) {
                this.callBack.onFail("json result null");
            } else{
                ConfigLoader.this.saveJsonToLocal(mJsonResult.toJSONString());
                this.callBack.onSuccess(mJsonResult);
            }
        }
        
    }

}
