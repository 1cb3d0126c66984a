/*
 * Declares four pingback calls for VIP market show and click outcomes, each taking a WallAdType
 * string, plus a nested abstract Wrapper that returns itself from getInterface and whose
 * asInterface casts an object to this type or returns null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IActionBarVipTipPingback extends IInterfaceWrapper{

    abstract class Wrapper implements IActionBarVipTipPingback {
        @Override
        public Object getInterface() {
            return this;
        }

        public static IActionBarVipTipPingback asInterface(Object obj) {
            if (obj != null && obj instanceof IActionBarVipTipPingback) {
                return (IActionBarVipTipPingback) obj;
            }
            return null;
        }
    }

    void sendVipMarketShowSuccessPingback(String WallAdType);

    void sendVipMarketShowFailedPingback(String WallAdType);

    void sendVipMarketClickSuccessPingback(String WallAdType);

    void sendVipMarketClickFailedPingback(String WallAdType);
}
