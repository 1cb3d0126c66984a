/*
 * Defines a task with a single execute method and an abstract Wrapper; getInterface returns the
 * wrapper itself, and asInterface recovers the typed task from an Object.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.homefocusimagead;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IHomeFocusImageAdTask extends IInterfaceWrapper {
    void execute();

    public static abstract class Wrapper implements IHomeFocusImageAdTask {

        @Override
        public Object getInterface() {
            return this;
        }

        public static IHomeFocusImageAdTask asInterface(Object iface) {
            // A null or mismatched argument returns null instead of throwing.
            if (iface != null && iface instanceof IHomeFocusImageAdTask) {
                return (IHomeFocusImageAdTask) iface;
            } else {
                return null;
            }
        }
    }
}
