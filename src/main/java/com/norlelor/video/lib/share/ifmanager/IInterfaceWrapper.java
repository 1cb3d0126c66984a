package com.norlelor.video.lib.share.ifmanager;

/**
 * What a module registers under an {@link InterfaceKey}: the object that serves the key.
 */
public interface IInterfaceWrapper {
    Object getInterface();
}
