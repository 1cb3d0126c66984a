package com.norlelor.video.lib.framework.core.utils;

public class AppStartMode {
    /** The app runs as one apk here, not loaded as a plugin. */
    public static boolean IS_PLUGIN_MODE = false;
}
