/*
 * Debug switches read once from system properties when the class loads, both defaulting to false.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import com.norlelor.video.lib.framework.core.utils.SysPropUtils;

public class UIKITDebugUtils {
    public static boolean D = SysPropUtils.getBoolean("gala.uikit.debug", false);
    public static boolean TEST_GIF = SysPropUtils.getBoolean("gala.test.gif", false);
}
