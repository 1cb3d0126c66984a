/*
 * Static helpers that ask InterfaceFactory.createWithoutRegister for the object behind one EPG key
 * each and cast it to its typed interface. Every call goes back to the factory, so a caller that
 * needs one instance should keep the result. A null result stays null through the cast, and an
 * object of another type throws ClassCastException.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ifimpl.openplay.carriers.openapk.IOpenApkManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.IEpgEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.IUpdateManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser.IInactiveUserManagerProxy;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.ucenter.ILogoutProvider;

/**
 * Typed access to interfaces that are built on each call and not kept in {@link InterfaceManager}.
 */
public class CreateInterfaceTools {

    public static IEpgEntry createEpgEntry() {
        return (IEpgEntry) InterfaceFactory.createWithoutRegister(InterfaceKey.EPG_E);
    }

    public static IInactiveUserManagerProxy createInactiveUserManagerProxy() {
        return (IInactiveUserManagerProxy) InterfaceFactory.createWithoutRegister(InterfaceKey.EPG_INACTIVEUSER);
    }

    public static ILogoutProvider createLogOutProvider() {
        return (ILogoutProvider) InterfaceFactory.createWithoutRegister(InterfaceKey.EPG_LOGOUT);
    }

    public static IUpdateManager createUpdateManager() {
        return (IUpdateManager) InterfaceFactory.createWithoutRegister(InterfaceKey.EPG_UM);
    }

    /**
     * IOpenApkManager comes from the ifimpl carriers package, not from ifmanager.bussnessIF like
     * the other four types.
     */
    public static IOpenApkManager createOpenApkManager() {
        return (IOpenApkManager) InterfaceFactory.createWithoutRegister(InterfaceKey.EPG_OPENAPK);
    }
}
