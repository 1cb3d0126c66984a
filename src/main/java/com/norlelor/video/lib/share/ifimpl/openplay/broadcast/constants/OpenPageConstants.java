/*
 * String constants for open-page broadcast handling: the URI scheme and host, extra keys, and
 * package prefixes.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.constants;

import com.norlelor.video.lib.share.project.Project;

public class OpenPageConstants {
    public static final String CUSTOMER = "customer";
    public static final String PLAY_INFO = "playInfo";
    public static final String RCV_POSTFIX = "RETRANS";
    public static final String SMALL_APK_PACKAGE_PREFIX = "com.norlelor.smallapk";
    public static final String URI_HOST = "page";
    public static final String URI_SCHEME = "gala";
    public static final String URL = "url";
    /**
     * Computed once from the build's package name when the class is first initialized, unlike the
     * literal constants above it.
     */
    public static final String MESSAGE_PACKAGE_PREFIX = Project.getInstance().getBuild().getPackageName();
}
