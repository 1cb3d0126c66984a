package com.norlelor.video.lib.framework.core.env;

public class AppEnvConstant {
    /** The app's own package, used when the build names none. */
    public static final String DEF_PKG_NAME = "com.welrirel.launcher3";
}
