package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

import java.util.HashMap;
import java.util.Map;

/** The values the app gives a web page when it opens (user, device, build), by name. */
public class WebViewDataImpl {
    private final Map<String, Object> mValues = new HashMap<String, Object>();

    public void put(String key, Object value) {
        mValues.put(key, value);
    }

    public Object get(String key) {
        return mValues.get(key);
    }

    public Map<String, Object> getAll() {
        return new HashMap<String, Object>(mValues);
    }
}
