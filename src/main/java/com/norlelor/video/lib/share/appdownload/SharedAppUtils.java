/*
 * Helpers for a promoted app after download. They check whether a package is installed at a wanted
 * version, and start installation through EmptyActivity with the package name and file path as
 * extras. They also launch an installed app and broadcast the launch, and open file permissions so
 * another app can read the APK. Only isInstalled catches an exception, and only package-not-found.
 */
package com.norlelor.video.lib.share.appdownload;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BroadcastHelper;

import java.io.File;

public class SharedAppUtils {
    private static final String TAG = "SharedAppUtils";

    /** Whether packageName is installed at this version (name and code); any version when both are unset. */
    public static boolean isInstalled(Context context, String packageName, String versionName, int versionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // With no version constraint, presence alone is enough.
            if (TextUtils.isEmpty(versionName) && versionCode <= 0) {
                return true;
            }
            boolean nameOk = TextUtils.isEmpty(versionName) || versionName.equals(info.versionName);
            // The name must match exactly, but the code is a minimum: wanting code 5 accepts an
            // installed 5 or 7, not 4.
            boolean codeOk = versionCode <= 0 || info.versionCode >= versionCode;
            return nameOk && codeOk;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens {@link EmptyActivity}, which hands the APK to the system installer. */
    public static void startInstallApp(Context context, String packageName, String path) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra(ShareAppConstants.EXTRA_ARGS_INTENT_PACKAGE, packageName);
        intent.putExtra(ShareAppConstants.EXTRA_ARGS_INTENT_DATA, path);
        // Needed because the context may not be an activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the app's launcher activity and broadcasts the launch; false when it has none. */
    public static boolean launchApplication(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtils.w(TAG, "no launch intent for ", packageName);
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BroadcastHelper.sendAppLaunchBroadcast(context, packageName);
        return true;
    }

    /** Lets the installer (another app) read the downloaded file. */
    public static void ensureWritePermission(File file) {
        // Makes the file world-readable, then walks up the tree marking each readable parent
        // world-executable so the path can be traversed. The walk stops at the first unreadable
        // folder and before the root.
        file.setReadable(true, false);
        File parent = file.getParentFile();
        while (parent != null && parent.canRead()) {
            parent.setExecutable(true, false);
            parent = parent.getParentFile();
            if (parent != null && parent.getPath().equals("/")) {
                break;
            }
        }
    }
}
