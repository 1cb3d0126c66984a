/*
 * Sends app-wide broadcasts reporting that a package installed, failed to install or launched. All
 * three methods build the same kind of intent and differ only in the action taken from
 * BroadcastConstants.
 */
package com.norlelor.video.lib.share.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norlelor.video.lib.share.constants.BroadcastConstants;

public class BroadcastHelper {
    public static void sendAppInstallSuccessBroadcast(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(BroadcastConstants.ACTION_PACKAGE_INSTALL_SUCCESS);
        // The data is a package: URI, so receivers can filter on that scheme and read the name
        // back. For example, "com.foo" becomes package:com.foo, and a null name gives
        // package:null.
        intent.setData(Uri.parse("package:" + packageName));
        context.sendBroadcast(intent);
    }

    public static void sendAppInstallFailedBroadcast(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(BroadcastConstants.ACTION_PACKAGE_INSTALL_FAILED);
        intent.setData(Uri.parse("package:" + packageName));
        context.sendBroadcast(intent);
    }

    public static void sendAppLaunchBroadcast(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(BroadcastConstants.ACTION_PACKAGE_LAUNCH);
        intent.setData(Uri.parse("package:" + packageName));
        context.sendBroadcast(intent);
    }
}
