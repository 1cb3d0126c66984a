package com.norlelor.video.lib.share.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Opens pages: the intent names the page by its action, its extras carry what the page plays.
 */
public class PageIOUtils {
    private static final String TAG = "PageIOUtils";

    public static void activityIn(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no page for ", intent);
        }
    }
}
