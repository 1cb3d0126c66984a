/*
 * Contract for opening a page from an Action, a Uri or a route string, each taking two fixed
 * argument objects and any number of extra ones.
 */
package com.norlelor.video.lib.share.uikit2.action;

import android.content.Context;
import android.net.Uri;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IActionRouter extends IInterfaceWrapper {
    void startAction(Context context, Action action, Object obj, Object obj2, Object... objArr);

    void startAction(Context context, Uri uri, Object obj, Object obj2, Object... objArr);

    void startAction(Context context, String str, Object obj, Object obj2, Object... objArr);

    public static abstract class Wrapper implements IActionRouter {
        public Object getInterface() {
            return this;
        }

        /**
         * Returns the object as a router when it implements IActionRouter, otherwise null; a null
         * argument also yields null.
         */
        public static IActionRouter asInterface(Object baseIntf) {
            if (baseIntf == null || !(baseIntf instanceof IActionRouter)) {
                return null;
            }
            return (IActionRouter) baseIntf;
        }
    }
}
