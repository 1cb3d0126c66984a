/*
 * Moves a job from idle to running in run, then to success or failure when its onRun calls
 * notifyJobSuccess or notifyJobFail, which also tell the listener. Subclasses put the work in
 * onRun; the base version does nothing, so a plain Job stays running and its listener never hears
 * back.
 */
package com.norlelor.video.lib.framework.core.job;

/**
 * A unit of work on some data; onRun does the work and ends with notifyJobSuccess or
 * notifyJobFail, which tell the listener.
 */
public class Job<T> {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    private final T mData;
    private JobListener<Job<T>> mListener;
    /**
     * Volatile, so another thread polling getState sees the latest transition.
     */
    private volatile int mState = STATE_IDLE;
    private JobError mError;

    public Job(T data) {
        mData = data;
    }

    public Job(T data, JobListener<Job<T>> listener) {
        mData = data;
        mListener = listener;
    }

    public T getData() {
        return mData;
    }

    public void setListener(JobListener<Job<T>> listener) {
        mListener = listener;
    }

    public int getState() {
        return mState;
    }

    public JobError getError() {
        return mError;
    }

    public void run(JobController controller) {
        mState = STATE_RUNNING;
        onRun(controller);
    }

    public void onRun(JobController controller) {
    }

    protected void notifyJobSuccess(JobController controller) {
        mState = STATE_SUCCESS;
        if (mListener != null) {
            mListener.onJobDone(this);
        }
    }

    protected void notifyJobFail(JobController controller, JobError error) {
        mState = STATE_FAILED;
        // The error is stored before the listener runs, so onJobDone can read it through getError.
        mError = error;
        if (mListener != null) {
            mListener.onJobDone(this);
        }
    }
}
