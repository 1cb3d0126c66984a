/*
 * Interface through which the EPG module supplies wrappers by key: getEpgInterface maps a key to
 * an IInterfaceWrapper. Wrapper makes the factory its own getInterface result, and asInterface
 * casts or returns null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.epgIfFactory;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The EPG module's factory, registered under "epgInterfaceFactory": one wrapper per EPG key. */
public interface IEpgInterfaceFactory extends IInterfaceWrapper {
    IInterfaceWrapper getEpgInterface(String key);

    abstract class Wrapper implements IEpgInterfaceFactory {
        @Override
        public Object getInterface() {
            return this;
        }

        public static IEpgInterfaceFactory asInterface(Object object) {
            if (object instanceof IEpgInterfaceFactory) {
                return (IEpgInterfaceFactory) object;
            }
            return null;
        }
    }
}
