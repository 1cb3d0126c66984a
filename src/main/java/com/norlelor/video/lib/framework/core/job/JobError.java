/*
 * Holds the message explaining why a job failed; Job.notifyJobFail stores it for getError to
 * return.
 */
package com.norlelor.video.lib.framework.core.job;

public class JobError {
    private final String mMessage;

    public JobError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "JobError(" + mMessage + ")";
    }
}
