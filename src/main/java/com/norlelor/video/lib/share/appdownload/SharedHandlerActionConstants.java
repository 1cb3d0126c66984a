/*
 * Declares one shared string constant that code can use as an action key.
 */
package com.norlelor.video.lib.share.appdownload;

public interface SharedHandlerActionConstants {
    public static final String KEY_ACTION_INSTALL_CHILD_APP = "key_action_install_child_app";
}
