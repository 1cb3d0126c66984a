/*
 * Int codes naming the kinds of rows and sections the launcher lists can show, each with a
 * distinct value. They fall into groups: base page parts, search, child tabs and lists, kids-mode
 * bars at 0x11 and 0x12, and title variants at 0x29 and 0x2a; 0x07 is not assigned.
 */
package com.welrirel.launcher3.one.core;

public class SectionType {

    public static final int IT_TOP_STATS_BAR = 0x01;
    public static final int IT_NAV_CATEGORY = 0x02;
    public static final int IT_SECTION = 0x03;
    public static final int IT_TITLE = 0x04;

    public static final int IT_SEARCH_FRAME = 0x05;
    public static final int IT_SEARCH_IFLY_MOR = 0x06;

    public static final int IT_CHILD_TAB = 0x08;
    public static final int IT_CHILD_TAB_TITLE = 0x09;
    public static final int IT_CHILD_TAB_LIST = 0x0A;
    public static final int IT_TIMELINE_LIST = 0x0B;
    public static final int IT_LOOP_SECTION = 0x0C;
    public static final int IT_DYNAMIC_LIST = 0x0D;
    public static final int IT_RECORD_LIST = 0x0E;
    public static final int IT_COLLECT_LIST = 0x0F;
    public static final int IT_HISTORY_APPS_LIST = 0x10;

    /**
     * Kids-mode counterparts of the top status bar and navigation category codes.
     */
    public static final int IT_KIDS_TOP_STATS_BAR = 0x11;
    public static final int IT_KIDS_NAV_CATEGORY = 0x12;

    public static final int IT_IMG_TITLE = 0x29;

    public static final int IT_TITLE_LOADING_MORE = 0x2a;


}
