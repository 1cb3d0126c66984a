/*
 * Supplies the AI-recognize controller config by reading a URL from the SDK's extra info under
 * "AiRecognizeTag" and returning the body of an HTTP GET to it. getAuthorization returns null and
 * getDrmEnable returns 0.
 */
package com.norlelor.video.player.feature.airecognize.manufacturer;

import android.util.Log;

import com.norlelor.data.SdkConfig;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeControllerConfig;
import com.norlelor.video.player.feature.airecognize.utils.HttpRequestUtil;

public class AIRecognizeManufacturerConfig implements IAIRecognizeControllerConfig {

    private static final String TAG = "AIRecognizeController_Config";

    @Override
    public String getControllerConfig() {
        String url = SdkConfig.getInstance().getExtraInfo("AiRecognizeTag");
        Log.i(TAG, "manufacturer dynamicq url:" + url);
        // Each call builds a new HttpRequestUtil and fetches again, and nothing is cached here.
        HttpRequestUtil httpUtil = new HttpRequestUtil(url);
        String value = httpUtil.get();
        return value;
    }

    @Override
    public String getAuthorization() {
        return null;
    }

    @Override
    public int getDrmEnable() {
        return 0;
    }
}
