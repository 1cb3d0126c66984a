/*
 * Declares a factory that returns an IInterfaceWrapper for a property string; its abstract Wrapper
 * returns itself from getInterface and casts objects back to the factory type through asInterface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IOprInterfaceFactory extends IInterfaceWrapper {
    IInterfaceWrapper getOprInterface(String property);

    public static abstract class Wrapper implements IOprInterfaceFactory {
        public Object getInterface() {
            return this;
        }

        public static IOprInterfaceFactory asInterface(Object wrapper) {
            // Anything that does not implement the factory yields null, so callers must check the
            // result before use.
            if (wrapper == null || !(wrapper instanceof IOprInterfaceFactory)) {
                return null;
            }
            return (IOprInterfaceFactory) wrapper;
        }
    }
}
