/*
 * Declares an action-bar VIP tip contract extending IInterfaceWrapper, with a nested abstract
 * Wrapper whose getInterface returns the object itself and whose static asInterface casts an
 * object to this type or yields null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IActionBarVipTipManager extends IInterfaceWrapper {

    abstract class Wrapper implements IActionBarVipTipManager {
        @Override
        public Object getInterface() {
            return this;
        }

        public static IActionBarVipTipManager asInterface(Object obj) {
            // Null and objects of any other type both return null, never a ClassCastException.
            if (obj != null && obj instanceof IActionBarVipTipManager) {
                return (IActionBarVipTipManager) obj;
            }
            return null;
        }
    }

    void setUserInfoChange(boolean change);

    void checkVipInfoChange(String result, String result2);

    void checkUserInfoChange(String result, String result2);

    void appLaunch();

    void appExit();

    void refreshVipTip();

    void loadElderVipTip();
}
