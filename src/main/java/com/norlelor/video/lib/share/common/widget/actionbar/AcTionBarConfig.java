/*
 * Holds a single public string constant for shared use as a key.
 */
package com.norlelor.video.lib.share.common.widget.actionbar;

public class AcTionBarConfig {

    public static final String INTENT_MODEL = "intent_model";
}
