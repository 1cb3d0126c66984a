package com.norlelor.video.webview.data;

import java.util.HashMap;
import java.util.Map;

/** The named values a web page passes to the app with a bridge call. */
public class BridgeParams {
    private final Map<String, String> mParams = new HashMap<String, String>();

    public BridgeParams put(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public String get(String key) {
        return mParams.get(key);
    }
}
