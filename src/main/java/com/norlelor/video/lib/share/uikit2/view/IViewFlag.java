/*
 * Bit flags, each a distinct power of two, so they combine with bitwise OR.
 */
package com.norlelor.video.lib.share.uikit2.view;

public interface IViewFlag {
    public static final int FLAG_BOUND = 2;
    public static final int FLAG_SHOWN = 4;
    public static final int FLAG_SKIP_BIND = 8;
    public static final int FLAG_SKIP_UNBIND = 16;
}
