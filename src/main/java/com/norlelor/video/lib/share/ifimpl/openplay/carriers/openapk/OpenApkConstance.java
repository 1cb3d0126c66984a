/*
 * Shared constants for open-APK handling: mode codes, preference and extra names, and a device-ID
 * action string.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.carriers.openapk;

import com.norlelor.video.lib.share.project.Project;

public class OpenApkConstance {
    /**
     * Built from the build's package name when the class is initialized, so the action string
     * differs for each package.
     */
    public static final String ACTION_DEVICE_ID = (Project.getInstance().getBuild().getPackageName() + ".action.ACTION_DEVICE_ID");
    public static final String APK = "apk";
    public static final String EMPTY = "";
    public static final String NAME_DEVICE_ID = "device_id";
    public static final String OPENAPK = "openapk";
    public static final int OPENAPK_MODE = 1;
    public static final int PUBLIC_APK_MODE = 0;
}
