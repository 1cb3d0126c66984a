/*
 * Holds runtime overrides for debug switches in one shared instance. setProp stores a key, or
 * removes it when the value is null. Each getter reads the override first, then the system
 * property, then "". getPropInt turns empty or unparsable text into -1. getPropOnOff accepts true
 * or on in any case, or exactly 1.
 */
package com.norlelor.video.lib.framework.core.secret;

import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.SysPropUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hidden debug switches: a value set here wins, else the system property of that name.
 */
public class SecretManager {
    private static final SecretManager sInstance = new SecretManager();
    private final Map<String, String> mProps = new ConcurrentHashMap<String, String>();

    public static SecretManager getInstance() {
        return sInstance;
    }

    public void setProp(String key, String value) {
        if (value == null) {
            mProps.remove(key);
        } else {
            mProps.put(key, value);
        }
    }

    public String getPropString(String key) {
        String v = mProps.get(key);
        return v != null ? v : SysPropUtils.get(key, "");
    }

    public int getPropInt(String key) {
        return StringUtils.parse(getPropString(key), -1);
    }

    public boolean getPropOnOff(String key) {
        String v = getPropString(key);
        return "true".equalsIgnoreCase(v) || "on".equalsIgnoreCase(v) || "1".equals(v);
    }
}
