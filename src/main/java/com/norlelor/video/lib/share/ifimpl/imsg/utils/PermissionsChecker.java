/*
 * Reports whether any of a set of Android permissions is denied, checking each permission through
 * a ContextWrapper over the application context.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

public class PermissionsChecker {
    private ContextWrapper mContextWrapper;

    public PermissionsChecker(Context context) {
        // Wrapping the application context, rather than the context passed in, avoids holding on
        // to an activity.
        this.mContextWrapper = new ContextWrapper(context.getApplicationContext());
    }

    // 判定集合里是否有未被授权的权限
    public boolean lacksPermissions(String... permissions) {
        boolean result = false;
        // The loop stops at the first denied permission; when no permissions are passed, the
        // result is false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                result = true;
                break;
            }
        }
        return result;
    }

    // 判定指定的权限是否未被授权
    private boolean lacksPermission(String permission) {
        // checkCallingOrSelfPermission covers both the calling process and this app.
        return mContextWrapper.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }
}
