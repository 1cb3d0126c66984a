/*
 * Contract for loading the EPG configuration as a JSONObject through a success-or-failure
 * callback, plus lookups of stored JSON and of per-device values.
 */
package com.norlelor.video.lib.share.ifimpl.web.config;

import com.alibaba.fastjson.JSONObject;

public interface IConfigLoader {
    void getEPGConfig(IConfigLoaderCallBack callBack);
    String getJsonFromPreference();
    String getDeviceValue(String device);

    interface IConfigLoaderCallBack{
        void onSuccess(JSONObject model);
        void onFail(String msg);
    }
}
