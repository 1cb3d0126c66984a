/*
 * Integer codes naming the kind of layout change: no data or initial.
 */
package com.norlelor.video.lib.share.uikit2.loader;

/**
 * Layout is changed
 */
public class LayoutChange {
    public static final int NODATA = 0;
    public static final int INIT = 1;
}
