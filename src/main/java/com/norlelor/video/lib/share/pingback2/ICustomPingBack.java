/*
 * Lets an object build its own click and show pingback parameters.
 */
package com.norlelor.video.lib.share.pingback2;

import java.util.Map;

public interface ICustomPingBack {
    Map<String, String> buildClickPingBackParams();

    Map<String, String> buildShowPingBackParams();
}
