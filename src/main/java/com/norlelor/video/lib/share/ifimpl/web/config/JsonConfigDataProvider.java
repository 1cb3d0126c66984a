/*
 * Keeps one JSConfigResult of settings for H5 pages. The constructor fills it from a JSON string
 * the config loader has cached, or builds a config string from device values when the cache is
 * empty. loadData then refreshes it with a remote fetch through the same loader. Both startup
 * paths turn text into a JSONObject with parseJsonResult before handing it to JSConfigResult.init.
 * Callers read the current values through getJSConfigResult and the memory-level accessors.
 */
package com.norlelor.video.lib.share.ifimpl.web.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.IJSConfigResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.IJsonConfigDataProvider;

public class JsonConfigDataProvider extends IJsonConfigDataProvider.Wrapper implements IJsonConfigDataProvider {

    private static final String TAG = "EPG/web/JsonConfigDataProvider";

    private final IConfigLoader mConfigLoader;
    private JSConfigResult mJSConfigResult; /*保存H5所需的一些配置*/

    JsonConfigDataProvider() {
        LogUtils.d(TAG, "JsonConfigDataProvider");
        mConfigLoader =  new ConfigLoader();
        // The result object must exist before loadJsonValue runs, because both of its branches
        // call init on it.
        if (mJSConfigResult == null) {
            mJSConfigResult = new JSConfigResult();
            loadJsonValue();
        }
    }

    @Override
    public void loadData(final IJSConfigResultCallBack callBack) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "loadData");
        }
        mConfigLoader.getEPGConfig(new IConfigLoader.IConfigLoaderCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d(TAG, "getEPGConfig onSuccess");
                // The shared result is updated before the caller's callback runs, so the callback
                // and later getJSConfigResult calls see the fetched values.
                mJSConfigResult.init(jsonObject);
                if (callBack != null) {
                    callBack.onSuccess(mJSConfigResult);
                }
            }

            // The previous values stay in place.
            @Override
            public void onFail(String errorMsg) {
                LogUtils.d(TAG, "getEPGConfig onFail: ", errorMsg);
                if (callBack != null) {
                    callBack.onFail(errorMsg);
                }
            }
        });
    }

    @Override
    public IJSConfigResult getJSConfigResult() {
        return mJSConfigResult;
    }

    @Override
    public int getMemoryLevel() {
        // 2 is returned only while no result object exists.
        return mJSConfigResult != null ? mJSConfigResult.getMemoryLevel() : 2;
    }

    @Override
    public void setMemoryLevel(int memoryLevel) {
        if (mJSConfigResult != null) {
            mJSConfigResult.setMemoryLevel(memoryLevel);
        }
    }

    private void loadJsonValue() {
        String jsonConfig = mConfigLoader.getJsonFromPreference();
        // A null or empty cached string falls through to building the config from device values.
        if (jsonConfig != null && !jsonConfig.equals("")) {
            mJSConfigResult.init(parseJsonResult(jsonConfig));
            LogUtils.d(TAG, "load local json success");
        } else {
            String hardware = mConfigLoader.getDeviceValue("hardware");
            String product = mConfigLoader.getDeviceValue("product");
            String model = mConfigLoader.getDeviceValue("model");
            String memory = mConfigLoader.getDeviceValue("memory");
            String androidVerison = mConfigLoader.getDeviceValue("androidVerison");
            String apkVersion = mConfigLoader.getDeviceValue("apkVersion");
            String uuid = mConfigLoader.getDeviceValue("uuid");
            // The seven device values are passed positionally, so their order here must match
            // getEPGConfig's parameters.
            jsonConfig = JSLoadEPGLocalConfig.getEPGConfig(hardware, product, model, memory, androidVerison, apkVersion, uuid);
            mJSConfigResult.init(parseJsonResult(jsonConfig));
            LogUtils.d(TAG, "create json config");
        }
    }

    /**
     * Returns null for empty text or when parsing throws; the exception message is only logged, so
     * init can receive null from either startup branch.
     */
    private JSONObject parseJsonResult(String result) {
        JSONObject jo = null;
        try {
            if( !StringUtils.isEmpty(result)) {
                jo = JSON.parseObject(result);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "parseJsonResult exception happens: " ,e.getMessage());
        }
        return jo;
    }
}
