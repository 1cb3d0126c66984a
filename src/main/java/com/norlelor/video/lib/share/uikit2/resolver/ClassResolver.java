/*
 * Turns a registered class into a new object by reflection each time a type is requested.
 */
package com.norlelor.video.lib.share.uikit2.resolver;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public abstract class ClassResolver<T> extends BaseResolver<Class<? extends T>, T> {
    private static final String TAG = "ClassResolver";

    /**
     * newInstance needs an accessible no-argument constructor; when it throws, or the type is
     * unregistered, the failure is logged and null is returned.
     */
    public final T create(int type) {
        Class<? extends T> classType = get(type);
        if (classType != null) {
            try {
                return classType.newInstance();
            } catch (Exception e) {
                LogUtils.d(TAG, e.toString());
            }
        } else {
            LogUtils.d(TAG, new Object[]{"type=", Integer.valueOf(type), ": not find this type, create failed!"});
        }
        return null;
    }
}
