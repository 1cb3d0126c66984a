/*
 * Declares a hook for opening system settings, plus a Wrapper that returns itself as the
 * interface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.setting;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface ICallSettingHelper extends IInterfaceWrapper {
    void goSystemSetting(Context context);

    public static abstract class Wrapper implements ICallSettingHelper {
        public Object getInterface() {
            return this;
        }

        /**
         * Returns null for null or non-implementing objects instead of throwing, so callers must
         * check.
         */
        public static ICallSettingHelper asInterface(Object obj) {
            if (obj == null || !(obj instanceof ICallSettingHelper)) {
                return null;
            }
            return (ICallSettingHelper) obj;
        }
    }
}
