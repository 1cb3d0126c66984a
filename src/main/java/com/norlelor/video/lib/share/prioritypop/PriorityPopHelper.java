/*
 * Range checks on status and priority codes, used when nodes are created, registered and updated.
 */
package com.norlelor.video.lib.share.prioritypop;

public class PriorityPopHelper {
    /**
     * True for the two statuses a node may have when created or registered: UNREADY and READY.
     */
    static boolean checkRegisterStatus(int status) {
        if (status == PriorityPopConstants.STATUS_UNREADY || status == PriorityPopConstants.STATUS_READY) {
            return true;
        }
        return false;
    }

    static boolean checkPriority(int priority) {
        if (priority == PriorityPopConstants.HIGH_PRIORITY || priority == PriorityPopConstants.MIDDLE_PRIORITY || priority == PriorityPopConstants.LOW_PRIORITY) {
            return true;
        }
        return false;
    }

    /**
     * Statuses callers may set: READY, CANCEL and DISMISS; UNREADY and SHOWING are refused.
     */
    static boolean checkSetStatus(int status) {
        if (status == PriorityPopConstants.STATUS_READY || status == PriorityPopConstants.STATUS_CANCEL || status == PriorityPopConstants.STATUS_DISMISS) {
            return true;
        }
        return false;
    }
}
