package com.norlelor.video.lib.framework.core.job;

/** Told when a job ends, either way; the job's state says which. */
public interface JobListener<J extends Job<?>> {
    void onJobDone(J job);
}
