/*
 * Runs jobs until cancelled; cancel skips later jobs, leaves a running one alone, and is never
 * undone.
 */
package com.norlelor.video.lib.framework.core.job;

/** Runs jobs and lets them be cancelled. */
public class JobController {
    private volatile boolean mCancelled;

    public void run(Job<?> job) {
        if (!mCancelled) {
            job.run(this);
        }
    }

    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
