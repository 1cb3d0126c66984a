/*
 * Declares one plugin initialization call plus a Wrapper base that reports itself as the interface
 * and narrows arbitrary objects to this type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.lazyplugin;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * provide initialization of biz plugin
 */
public interface IBizPluginInitHelper extends IInterfaceWrapper {
    void initBizPlugin();
    public abstract static class Wrapper implements IBizPluginInitHelper {
        @Override
        public Object getInterface() {
            return this;
        }
        public static IBizPluginInitHelper asInterface(Object obj) {
            // Gives null for null or non-implementing objects, so callers must null-check.
            return (obj != null && (obj instanceof IBizPluginInitHelper)) ? (IBizPluginInitHelper) obj : null;
        }
    }

}
