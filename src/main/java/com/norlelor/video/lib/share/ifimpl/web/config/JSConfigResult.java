package com.norlelor.video.lib.share.ifimpl.web.config;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.IJSConfigResult;

/**
 * The EPG configuration that web pages read, as last loaded.
 */
public class JSConfigResult implements IJSConfigResult {
    private JSONObject mConfig = new JSONObject();
    private int mMemoryLevel = 2;

    /**
     * Takes the newly loaded configuration; null keeps an empty one.
     */
    public synchronized void init(JSONObject config) {
        mConfig = config != null ? config : new JSONObject();
    }

    public synchronized JSONObject getConfig() {
        return mConfig;
    }

    /**
     * The device's memory level that web pages adapt to (0 low ... 2 normal); normal until set.
     */
    public synchronized int getMemoryLevel() {
        return mMemoryLevel;
    }

    public synchronized void setMemoryLevel(int memoryLevel) {
        mMemoryLevel = memoryLevel;
    }

}
