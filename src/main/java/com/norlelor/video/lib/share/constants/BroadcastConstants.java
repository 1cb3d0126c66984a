/*
 * Intent action strings for package install success, package install failure and package launch
 * broadcasts, plus the "package" data scheme name.
 */
package com.norlelor.video.lib.share.constants;

public class BroadcastConstants {
    public static final String ACTION_PACKAGE_INSTALL_FAILED = "com.norlelor.intent.action.PACKAGE_INSTALL_FAILED";
    public static final String ACTION_PACKAGE_INSTALL_SUCCESS = "com.norlelor.intent.action.PACKAGE_INSTALL_SUCCESS";
    public static final String ACTION_PACKAGE_LAUNCH = "com.norlelor.intent.action.PACKAGE_LAUNCH";
    public static final String DATA_SCHEME_PACKAGE = "package";
}
