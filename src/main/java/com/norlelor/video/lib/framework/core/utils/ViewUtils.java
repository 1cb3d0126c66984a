/*
 * Delegates to View.generateViewId, which avoids ids generated for resources.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.view.View;

public class ViewUtils {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
