/*
 * String identifiers for the normal, child and elder home modes, grouped in a nested interface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.homemode;

public class ModeConstant {
    public interface ProxyType {
        public static final String TYPE_NORMAL = "normal_type";
        public static final String TYPE_CHILD = "child_type";
        public static final String TYPE_ELDER = "elder_type";
    }
}
