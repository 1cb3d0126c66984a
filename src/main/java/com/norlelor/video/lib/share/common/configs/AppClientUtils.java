/*
 * Static helpers for client settings. getClientVersion reads the version string from the Project
 * singleton's build. setBackgroundDrawable ignores a null view instead of throwing.
 */
package com.norlelor.video.lib.share.common.configs;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.norlelor.video.lib.share.project.Project;

public class AppClientUtils {
    /** The client version reported to servers and pingbacks. */
    public static String getClientVersion() {
        return Project.getInstance().getBuild().getVersionString();
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
