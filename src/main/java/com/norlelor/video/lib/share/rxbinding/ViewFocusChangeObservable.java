/*
 * Turns a view's focus changes into an RxJava stream of booleans. Each subscription creates a
 * listener that forwards hasFocus to its observer until it is disposed, and disposal clears the
 * view's focus listener. Because setOnFocusChangeListener replaces any earlier listener, a later
 * subscription takes over the view's focus events.
 */
package com.norlelor.video.lib.share.rxbinding;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class ViewFocusChangeObservable extends Observable<Boolean> {
    private final View mTarget;

    ViewFocusChangeObservable(View target) {
        this.mTarget = target;
    }

    /**
     * onSubscribe runs before the listener is attached, so the observer can dispose before any
     * focus event arrives.
     */
    protected void subscribeActual(Observer<? super Boolean> observer) {
        Listener listener = new Listener(this.mTarget, observer);
        observer.onSubscribe(listener);
        this.mTarget.setOnFocusChangeListener(listener);
    }

    private static final class Listener extends MainThreadDisposable implements View.OnFocusChangeListener {
        private View innerView;
        private Observer<? super Boolean> innerObserver;

        Listener(View view, Observer<? super Boolean> observer) {
            this.innerView = view;
            this.innerObserver = observer;
        }

        public void onFocusChange(View v, boolean hasFocus) {
            if (!isDisposed()) {
                this.innerObserver.onNext(hasFocus);
            }
        }

        /**
         * MainThreadDisposable runs this on the main thread, where view listeners must be changed.
         */
        protected void onDispose() {
            this.innerView.setOnFocusChangeListener(null);
        }
    }
}
