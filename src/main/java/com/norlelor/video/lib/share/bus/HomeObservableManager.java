/*
 * Holds one shared set of RxJava subjects for page and activity-lifecycle signals, together with a
 * shared CompositeDisposable. Each HomeObservalbe wraps a single Subject. The subject is created
 * lazily as a PublishSubject unless a type given at construction selects replay, behavior or async
 * semantics. Producers emit with call and finish with completed, consumers subscribe to the
 * subject that create returns, and their Disposables can be collected with addDisposable and
 * released together with disposeAll.
 */
package com.norlelor.video.lib.share.bus;

import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

public class HomeObservableManager {

    /**
     * These keys are accepted by HomeObservalbe.setType; any other string, or null, gives a
     * PublishSubject.
     */
    public static final String SUBJECT_TYPE_PUBLISH = "publish";

    public static final String SUBJECT_TYPE_BEHAVIOR = "behavior";

    public static final String SUBJECT_TYPE_ASYNC = "async";

    /**
     * 属性观察
     */
    public HomeObservalbe<Boolean> showTopPanelObservable = new HomeObservalbe<Boolean>();
    public HomeObservalbe<Boolean> showTitleBarObservable = new HomeObservalbe<Boolean>();
    public HomeObservalbe<String> detailTabTitleObservable = new HomeObservalbe<String>();
    public HomeObservalbe<Object> buildOnCompleteObservable = new HomeObservalbe<Object>();
    public HomeObservalbe<MSMessage.RequestKind> screenNotifyObservable = new HomeObservalbe<MSMessage.RequestKind>();
    public HomeObservalbe<Boolean> showPickModeDialogObservable = new HomeObservalbe<Boolean>();

    //生命周期
    public HomeObservalbe<Boolean> activityOnStart = new HomeObservalbe<Boolean>();
    public HomeObservalbe<Boolean> activityOnResume = new HomeObservalbe<Boolean>();
    public HomeObservalbe<Boolean> activityOnPause = new HomeObservalbe<Boolean>();
    public HomeObservalbe<Boolean> activityOnStop = new HomeObservalbe<Boolean>();
    public HomeObservalbe<Boolean> activityOnDestroy = new HomeObservalbe<Boolean>();
    public HomeObservalbe<Boolean> activityOnRestart = new HomeObservalbe<Boolean>();


    //第一页构建完成
    public HomeObservalbe<Boolean> buildFirstPageFinished = new HomeObservalbe<Boolean>(SUBJECT_TYPE_ASYNC);

    //application 初始化完成
    public HomeObservalbe<Boolean> applicationComplated = new HomeObservalbe<Boolean>(SUBJECT_TYPE_REPLAY);

    //每日新闻数据请求结束
    public HomeObservalbe<Boolean> dailyNewsRequestFinished = new HomeObservalbe<Boolean>(SUBJECT_TYPE_REPLAY);

    /**
     * This is a compile-time constant, so its use in the field initializers above already sees the
     * value even though it is declared later.
     */
    public static final String SUBJECT_TYPE_REPLAY = "replay";

    private HomeObservableManager() {
    }

    /**
     * Holder idiom: the single manager is created when getInstance first touches this class.
     */
    private static class HomeObservableManagerFactory {
        private static HomeObservableManager instance = new HomeObservableManager();
    }

    public static HomeObservableManager getInstance() {
        return HomeObservableManagerFactory.instance;
    }

    /**
     * A non-static inner class, so each wrapper belongs to the manager instance. Its subject is
     * fixed by the first setType or create call.
     */
    public class HomeObservalbe<T> {
        private Subject<T> observable = null;

        public HomeObservalbe() {

        }

        public HomeObservalbe(String type) {
            setType(type);
        }

        /**
         * Lazily creates a PublishSubject and returns the same subject on every later call;
         * subscribers attach to this return value.
         */
        public Subject<T> create() {
            if (observable == null) {
                observable = PublishSubject.create();
            }
            return observable;
        }

        /**
         * Acts only while no subject exists. Example: a wrapper built with "replay" holds a
         * ReplaySubject, and a later setType("async") returns this unchanged.
         */
        public HomeObservalbe<T> setType(String type) {
            if (observable == null) {
                if (type != null) {
                    if (SUBJECT_TYPE_PUBLISH.equals(type)) {
                        observable = PublishSubject.create();
                    } else if (SUBJECT_TYPE_REPLAY.equals(type)) {
                        observable = ReplaySubject.create();
                    } else if (SUBJECT_TYPE_BEHAVIOR.equals(type)) {
                        observable = BehaviorSubject.create();
                    } else if (SUBJECT_TYPE_ASYNC.equals(type)) {
                        observable = AsyncSubject.create();
                    } else {
                        observable = create();
                    }
                } else {
                    observable = create();
                }
            }

            return this;
        }

        /**
         * Requires an existing subject, created by setType, create or call. For the async subject,
         * subscribers receive the last value passed to call only after this runs.
         */
        public void completed() {
            observable.onComplete();
        }

        /**
         * Emits through create, so an untyped wrapper gets a PublishSubject on the first emit; a
         * PublishSubject does not keep values for subscribers that arrive later.
         */
        public void call(T object) {
            create().onNext(object);
        }

    }

    /**
     * Returns a new error consumer on each call; it prints the stack trace of the Throwable it
     * receives.
     */
    public static Consumer<Throwable> commonErrorConsumer() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable o) throws Exception {
                o.printStackTrace();
            }
        };
    }

    /**
     * Accepts null and skips disposables that are already disposed.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * Once disposed, a CompositeDisposable disposes anything added later right away, so
     * addDisposable after this call keeps no subscription alive.
     */
    public void disposeAll() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
