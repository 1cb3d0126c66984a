/*
 * Loads the device-list configuration by fetching a JSON document over the network, parsing it
 * into a DeviceListModel and passing the result to a ConfigDataRequestCallBack, with a copy in the
 * disk cache as the fallback. loadDeviceListFromNetwork starts the request. A non-empty reply goes
 * to parseDeviceList, while an empty reply or an exception goes to loadDeviceListFromFile.
 * parseDeviceList serves both paths and takes a stage code that tells next what to do when parsing
 * fails: after network content it tries the cache, and after cached content it reports onFail, so
 * the chain reads the cache at most once.
 */
package com.norlelor.video.lib.share.ifimpl.web.config;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.api.ApiFactory;
import com.norlelor.video.api.ICommonApiCallback;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.project.Project;

class ConfigDataRequest {
    private static final String CONFIG_JSON_PATH = "config/dynamic_config_epg.json";
    private static final String DOMAINNAME_END = "/ext/tv/app/dynamic_config_epg.json";
    private static final String DOMAINNAME_TITLE = "http://static.";
    /**
     * Stage code for content that came from the network: on a parse failure next falls back to the
     * disk cache, and on success the content is written to the cache.
     */
    private static final int FILE = 1;
    private static final String IGALA_DOMAIN_NAME = "tvconfig.example";
    private static final String TAG = "ConfigLoaderRequest";
    /**
     * Stage code for content read from the cache: on a parse failure next ends the chain with
     * onFail instead of reading the cache again.
     */
    private static final int CALLBACK = 2;
    private String mNetworkPath = null;

    interface ConfigDataRequestCallBack{
        void onSuccess(DeviceListModel model);
        void onFail(String msg);
    }

    ConfigDataRequest(){
        String domainName = Project.getInstance().getBuild().getDomainName();
        if ( StringUtils.isEmpty(domainName))
            domainName = IGALA_DOMAIN_NAME;
        mNetworkPath = DOMAINNAME_TITLE + domainName + DOMAINNAME_END;

        LogUtils.d(TAG, "ConfigDataRequest url: ", mNetworkPath);
    }

    void loadDeviceListFromNetwork(final ConfigDataRequestCallBack callBack){
        // Captured before the call so the success path can log how long the request took;
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the figure.
        final long begin = SystemClock.elapsedRealtime();
        ApiFactory.getCommonApi().call(mNetworkPath, new ICommonApiCallback(){

            @Override
            public void onSuccess(String jsonFileContent) {
                Log.d(TAG,"get network device info cost: " + (SystemClock.elapsedRealtime() - begin) + "ms");
                if (!StringUtils.isEmpty(jsonFileContent)) {
                    Log.d(TAG,"get device info from network: " + jsonFileContent);
                    // The new content is cached only after it parses, so a parse failure falls
                    // back to the previously cached copy.
                    parseDeviceList(FILE,jsonFileContent,callBack);
                } else {
                    Log.e(TAG,"get network device info success failed");
                    loadDeviceListFromFile(callBack);
                }
            }

            @Override
            public void onException(Exception e, String msg) {
                new WebPingback().error(e, "ApiFactory.getCommonApi()");
                Log.e(TAG,"get network device info exception: " + e);
                loadDeviceListFromFile(callBack);
            }
        },false,"");
    }

    private void loadDeviceListFromFile(ConfigDataRequestCallBack callBack) {
        String content = CacheHelper.getDiskCache().get(CONFIG_JSON_PATH, String.class);
        Log.d(TAG,"get device info from file: " + content);
        if (StringUtils.isEmpty(content)) {
            callBack.onFail("device list is empty in both network and file");
        } else {
            parseDeviceList(CALLBACK, content, callBack);
        }
    }

    private void parseDeviceList(int next,String json, ConfigDataRequestCallBack callBack) {
        try {
            DeviceListModel model = JSON.parseObject(json, DeviceListModel.class);
            if (model != null) {
                // The caller is notified before the cache write, and only network content is
                // written back, so content that came from the cache is never stored again.
                callBack.onSuccess(model);
                if (next == FILE) {
                    //save json files to disk
                    CacheHelper.getDiskCache().put(CONFIG_JSON_PATH, json);
                }
            } else {
                next(next,callBack);
            }
        } catch (Exception e) {
            Log.e(TAG,"parseDeviceList exception: " + e.getMessage());
            next(next,callBack);
        }
    }

    /**
     * A stage code other than FILE or CALLBACK matches no case, so the callback is not called at
     * all.
     */
    private synchronized void next(int next,ConfigDataRequestCallBack callBack){
        switch (next) {
            case FILE:
                loadDeviceListFromFile(callBack);
                break;
            case CALLBACK:
                callBack.onFail("parse device list error");
                break;
        }
    }
}
