/*
 * Declares a proxy for inactive-user data with four parts: models stored and looked up by position
 * string, a detail string for the AI player, a promotion unread flag, and an RxJava Observable of
 * InactiveUserEvent updates. The Wrapper base returns itself from getInterface so asInterface can
 * cast it back.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.uikit2.model.InactiveUserModel;

import io.reactivex.Observable;

public interface IInactiveUserManagerProxy extends IInterfaceWrapper {
    void addInactiveUserActivity(String position, InactiveUserModel model);

    InactiveUserModel getInactiveUserActivity(String position);

    String getAIPlayerActivityDetailString();

    void setAIPlayerActivityDetailString(String detail);

    boolean getPromotionUnreadState();

    void setPromotionUnreadState(boolean flag);

    Observable<InactiveUserEvent> onPublish();

    public static abstract class Wrapper implements IInactiveUserManagerProxy {

        @Override
        public Object getInterface() {
            return this;
        }

        public static IInactiveUserManagerProxy asInterface(Object iface) {
            // Null or non-matching objects give null.
            if (iface != null && iface instanceof IInactiveUserManagerProxy) {
                return (IInactiveUserManagerProxy) iface;
            } else {
                return null;
            }
        }
    }
}
