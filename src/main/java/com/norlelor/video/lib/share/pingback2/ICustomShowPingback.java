/*
 * Lets an object supply custom show pingback fields for an int argument.
 */
package com.norlelor.video.lib.share.pingback2;

import java.util.HashMap;

public interface ICustomShowPingback {
    HashMap<String, String> customShowPingbackFields(int i);
}
