package com.norlelor.video.module.v2;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The module registry: a module registers its implementation under its name, and callers look it
 * up by name and interface. A name with no module, or a module of another type, gives null.
 */
public class ModuleManager {
    private static final String TAG = "ModuleManager";
    private static final Map<String, Object> sModules = new ConcurrentHashMap<String, Object>();

    public static void registerModule(String name, Object module) {
        if (name == null || module == null) {
            return;
        }
        sModules.put(name, module);
    }

    public static void unregisterModule(String name) {
        if (name != null) {
            sModules.remove(name);
        }
    }

    public static <T> T getModule(String name, Class<T> clazz) {
        Object module = name == null ? null : sModules.get(name);
        if (module == null) {
            LogUtils.d(TAG, "no module registered as ", name);
            return null;
        }
        if (clazz != null && !clazz.isInstance(module)) {
            LogUtils.e(TAG, "module ", name, " is not a ", clazz.getName());
            return null;
        }
        @SuppressWarnings("unchecked")
        T t = (T) module;
        return t;
    }
}
