package com.norlelor.video.lib.share.prioritypop;

/**
 * Defaults are status 0 (unready) and timeout -1 (never). A status other than 0 or 1 becomes 0 in
 * the node constructor.
 */
public class PriorityPopFactory {
    public static PriorityPopNode createHighPriorityPopNode(String tag) {
        return createHighPriorityPopNode(tag, -1);
    }

    public static PriorityPopNode createHighPriorityPopNode(String tag, long timeOut) {
        return createHighPriorityPopNode(tag, timeOut, 0);
    }

    public static PriorityPopNode createHighPriorityPopNode(String tag, long timeOut, int status) {
        return new PriorityPopNode(tag, 2, status, timeOut);
    }

    public static PriorityPopNode createMiddlePriorityPopNode(String tag) {
        return createMiddlePriorityPopNode(tag, -1);
    }

    public static PriorityPopNode createMiddlePriorityPopNode(String tag, long timeOut) {
        return createMiddlePriorityPopNode(tag, timeOut, 0);
    }

    public static PriorityPopNode createMiddlePriorityPopNode(String tag, long timeOut, int status) {
        return new PriorityPopNode(tag, 1, status, timeOut);
    }

    public static PriorityPopNode createLowPriorityPopNode(String tag) {
        return createLowPriorityPopNode(tag, -1);
    }

    public static PriorityPopNode createLowPriorityPopNode(String tag, long timeOut) {
        return createLowPriorityPopNode(tag, timeOut, 0);
    }

    public static PriorityPopNode createLowPriorityPopNode(String tag, long timeOut, int status) {
        return new PriorityPopNode(tag, 0, status, timeOut);
    }
}
