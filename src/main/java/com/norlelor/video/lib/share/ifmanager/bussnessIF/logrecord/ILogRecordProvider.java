/*
 * Interface with a single release method; Wrapper returns itself from getInterface, and
 * asInterface casts any matching object or yields null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface ILogRecordProvider extends IInterfaceWrapper {
    void release();

    abstract class Wrapper implements ILogRecordProvider {
        @Override
        public Object getInterface() {
            return this;
        }

        public static ILogRecordProvider asInterface(Object object) {
            if (object instanceof ILogRecordProvider) {
                return (ILogRecordProvider) object;
            }
            return null;
        }
    }
}
