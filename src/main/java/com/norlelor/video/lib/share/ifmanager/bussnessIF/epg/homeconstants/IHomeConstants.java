/*
 * Declares one boolean query, isIsStartPreViewFinished, plus an abstract Wrapper base whose
 * getInterface returns the instance itself.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.homeconstants;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IHomeConstants extends IInterfaceWrapper {
    boolean isIsStartPreViewFinished();

    public static abstract class Wrapper implements IHomeConstants {

        @Override
        public Object getInterface() {
            return this;
        }

        public static IHomeConstants asInterface(Object iface) {
            // Null and any object not implementing the interface both yield null rather than a
            // ClassCastException.
            if (iface != null && iface instanceof IHomeConstants) {
                return (IHomeConstants) iface;
            } else {
                return null;
            }
        }
    }
}
