/*
 * Builds pop nodes at a fixed priority, with overloads that default the timeout to NEVER_TIME_OUT
 * and the status to STATUS_UNREADY.
 */
package com.norlelor.video.lib.share.prioritypop;

public class PriorityPopFactory {
    public static PriorityPopNode createHighPriorityPopNode(String tag) {
        return createHighPriorityPopNode(tag, PriorityPopNode.NEVER_TIME_OUT);
    }

    public static PriorityPopNode createHighPriorityPopNode(String tag, long timeOut) {
        return createHighPriorityPopNode(tag, timeOut, PriorityPopConstants.STATUS_UNREADY);
    }

    /**
     * timeOut is in milliseconds, and values of 0 or below start no timer. A status other than
     * UNREADY or READY becomes UNREADY in the node constructor.
     */
    public static PriorityPopNode createHighPriorityPopNode(String tag, long timeOut, int status) {
        return new PriorityPopNode(tag, PriorityPopConstants.HIGH_PRIORITY, status, timeOut);
    }

    public static PriorityPopNode createMiddlePriorityPopNode(String tag) {
        return createMiddlePriorityPopNode(tag, PriorityPopNode.NEVER_TIME_OUT);
    }

    public static PriorityPopNode createMiddlePriorityPopNode(String tag, long timeOut) {
        return createMiddlePriorityPopNode(tag, timeOut, PriorityPopConstants.STATUS_UNREADY);
    }

    /**
     * MIDDLE nodes keep their priority and status when their timeout fires; only HIGH and LOW
     * nodes react to it.
     */
    public static PriorityPopNode createMiddlePriorityPopNode(String tag, long timeOut, int status) {
        return new PriorityPopNode(tag, PriorityPopConstants.MIDDLE_PRIORITY, status, timeOut);
    }

    public static PriorityPopNode createLowPriorityPopNode(String tag) {
        return createLowPriorityPopNode(tag, PriorityPopNode.NEVER_TIME_OUT);
    }

    public static PriorityPopNode createLowPriorityPopNode(String tag, long timeOut) {
        return createLowPriorityPopNode(tag, timeOut, PriorityPopConstants.STATUS_UNREADY);
    }

    /**
     * LOW nodes with a timeout are cancelled when it fires instead of being lowered.
     */
    public static PriorityPopNode createLowPriorityPopNode(String tag, long timeOut, int status) {
        return new PriorityPopNode(tag, PriorityPopConstants.LOW_PRIORITY, status, timeOut);
    }
}
