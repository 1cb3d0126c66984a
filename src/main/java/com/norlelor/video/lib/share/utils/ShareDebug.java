/*
 * Debug switches are read once when the class loads: the log level for tag DEBUG_LOG, and the
 * GiftDebug switch from SecretManager.
 */
package com.norlelor.video.lib.share.utils;

import android.util.Log;

import com.norlelor.video.lib.framework.core.secret.SecretManager;

public class ShareDebug {
    public static final String DEBUG_GIFT_KEY = "TVAPIDebug";
    public static final boolean DEBUG_LOG = Log.isLoggable("DEBUG_LOG", Log.DEBUG);
    public static boolean DEBUG_GIFT = SecretManager.getInstance().getPropOnOff("GiftDebug");
}
