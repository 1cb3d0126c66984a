/*
 * Integer click-type codes that are stored as plain view tags and handed to the presenter when a
 * view is clicked.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.record;

public class Constant {
    
    public static final int FIRST_CONTENT_CLICK_TYPE = 10;
    public static final int SECOND_CONTENT_CLICK_TYPE = 11;
    public static final int ENTRANCE_ITEM_CLICK_TYPE = 12;
    public static final int AILOOK_ITEM_CLICK_TYPE = 13;
    public static final int AILOOK_BUTTOM_ITEM_CLICK_TYPE = 14;
}
