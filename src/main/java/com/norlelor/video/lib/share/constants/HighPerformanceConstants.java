/*
 * Comma-separated CPU core name lists; both fields are public and non-final, so they can be
 * reassigned.
 */
package com.norlelor.video.lib.share.constants;

public class HighPerformanceConstants {
    public static String HIGHPERFORMCPU = "ARM Cortex-A53,ARM Cortex-A72,ARM Cortex-A73,ARM Cortex-A17";
    /**
     * Same list as HIGHPERFORMCPU without the A53 entry.
     */
    public static String GIANTAD_HIGHPERFORMCPU = "ARM Cortex-A72,ARM Cortex-A73,ARM Cortex-A17";
}
