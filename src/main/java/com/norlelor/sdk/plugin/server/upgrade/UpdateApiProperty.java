/*
 * Keeps one shared map of string settings, with constant key names for version, chip, memory,
 * model and authorization entries. Callers get the instance from getInstance, add entries with
 * putString and read them with getPropertyMap, which hands back the map itself, so later puts show
 * through it.
 */
package com.norlelor.sdk.plugin.server.upgrade;

import java.util.HashMap;
import java.util.Map;

public class UpdateApiProperty {
    public static final String KEY_APKVER = "apkVer";

    public static final String KEY_AUTH = "Authorization";

    public static final String KEY_CHIP = "chip";

    public static final String KEY_MEM = "mem";

    public static final String KEY_OPVER = "opVer";

    public static final String KEY_PLATFORMMODEL = "platformModel";

    public static final String KEY_PRODUCTMODEL = "productModel";

    public static final String KEY_SDKVER = "sdkVer";

    private static UpdateApiProperty sInstance = null;

    private final Map<String, String> mPropertyMap = new HashMap();

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static UpdateApiProperty getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateApiProperty();
        }
        return sInstance;
    }

    private UpdateApiProperty() {
    }

    public void putString(String key, String value) {
        // A repeated key replaces its earlier value.
        this.mPropertyMap.put(key, value);
    }

    public Map<String, String> getPropertyMap() {
        return this.mPropertyMap;
    }
}
