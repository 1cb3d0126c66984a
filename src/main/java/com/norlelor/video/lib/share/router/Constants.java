/*
 * String constants for a common source tag and for module names: one shared module and three
 * per-app modules.
 */
package com.norlelor.video.lib.share.router;

public interface Constants {
    public static final String COMMON_FROM_UIKIT_ITEM = "uikit_item";

    /*公用模块*/
    static final String MODULE_NAME_SHARE = "lib.share";

    /*每个app独有的module*/
    static final String MODULE_NAME_EPG = "app.epg";
    static final String MODULE_NAME_OPR = "app.opr";
    static final String MODULE_NAME_PLAYER = "app.player";
}
