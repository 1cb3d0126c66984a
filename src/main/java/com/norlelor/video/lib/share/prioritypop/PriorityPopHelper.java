package com.norlelor.video.lib.share.prioritypop;

public class PriorityPopHelper {
    /**
     * Registration accepts only unready or ready.
     */
    static boolean checkRegisterStatus(int status) {
        if (status == 0 || status == 1) {
            return true;
        }
        return false;
    }

    static boolean checkPriority(int priority) {
        if (priority == 2 || priority == 1 || priority == 0) {
            return true;
        }
        return false;
    }

    /**
     * Showing (2) is set only by the dispatcher, and unready (0) cannot be set after registration.
     */
    static boolean checkSetStatus(int status) {
        if (status == 1 || status == 3 || status == 4) {
            return true;
        }
        return false;
    }
}
