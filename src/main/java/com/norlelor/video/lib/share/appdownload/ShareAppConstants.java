/*
 * Holds the APK MIME type and the intent extra keys that EmptyActivity reads for the package name
 * and the APK path.
 */
package com.norlelor.video.lib.share.appdownload;

public class ShareAppConstants {

    public static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    public static final String EXTRA_ARGS_INTENT_PACKAGE = "extra-args-intent-package";
    public static final String EXTRA_ARGS_INTENT_DATA = "extra-args-intent-data";

}
