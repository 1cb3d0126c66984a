package com.norlelor.video.module.extend.rx;

/**
 * A link of an {@link MmObservable} chain that decides how (and whether) the upstream runs for an
 * observer.
 */
public abstract class InterceptObservable<T, R> extends MmObservable<R> {
    private MmObservable<T> mUpstream;

    void setUpstream(MmObservable<T> upstream) {
        mUpstream = upstream;
    }

    @Override
    public void subscribe(MmObserver<R> observer) {
        intercept(mUpstream, observer);
    }

    protected abstract void intercept(MmObservable<T> observable, MmObserver<R> observer);
}
