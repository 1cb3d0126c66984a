/*
 * An in-process event bus, kept as a single instance, that delivers objects to observers keyed by
 * the object's runtime class, and event-name strings to observers keyed by that name. register
 * builds subscription info through AnnotationsFinder and stores it in one Observable per key. Each
 * post call adds the item to a per-thread queue and then drains it. postToSubscription chooses,
 * from each subscription's thread mode, between calling the observer on the calling thread and
 * handing the item to the main-thread, background or async poster; the posters call back through
 * notifyObserver(PendingPost). The name maps and the type maps each have their own lock; sticky
 * objects are kept per class, while a name posted with no observers is remembered until one sticky
 * registration for that name consumes it.
 */
package com.norlelor.video.lib.share.bus;

import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.video.lib.share.bus.util.BusExecutors;
import com.norlelor.video.lib.share.bus.util.BusUtils;
import com.norlelor.video.lib.share.bus.util.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 底层定义一个Observable类，(用于存储Observer)，一个Observer类(用于具体的操作类）。
 * 本类支持根据指定的事件名来注册或者反注册observer
 */
public final class ExtendDataBus implements IDataBus {

    /**
     * Single-thread and cached-thread executors that this class only exposes through the
     * package-private getters near the end of the class.
     */
    private final ExecutorService singlePool = BusExecutors.newSingleThreadExecutor();
    private final ExecutorService cachePool = BusExecutors.newCachedThreadExecutor();

    //Observer的集合。通过事件名来注册,使用map存储，key为事件名
    private final Map<String, Observable> eventNameObservers = new HashMap<>();
    //Observer的集合。通过Class事件来注册,使用map存储
    private final Map<Class<?>, Observable> eventTypeObservers = new HashMap<>();
    /**
     * Sticky objects per exact runtime class, kept in post order; postStickyValue appends to the
     * list and only clearAll empties it.
     */
    private final Map<Class<?>, ArrayList<Object>> eventTypeStickyEvents = new HashMap<>();
    //Sticky事件集合，用于存储针对事件名注册的Sticky事件
    private final Set<String> eventNameStickyEvents = new HashSet<>();
    //用于保证针对事件名注册的注册和反注册的线程安全
    private final Object mEventNameOperationLock = new Object();
    //用于保证针对事件类型注册的注册和反注册的线程安全
    private final Object mEventTypeOperationLock = new Object();

    /**
     * Gives each thread its own queue and posting flags, so posts from different threads never
     * share a queue.
     */
    private final ThreadLocal<PostingThreadState> currentPostingThreadState = new ThreadLocal<PostingThreadState>() {
        @Override
        protected PostingThreadState initialValue() {
            return new PostingThreadState();
        }
    };

    /**
     * Null when no Android main Looper is available; isMainThread then reports true, so MAIN
     * deliveries never reach this poster.
     */
    private final Poster mainThreadPoster;
    private final BackgroundPoster backgroundPoster;
    private final AsyncPoster asyncPoster;
    private final MainThreadSupport mainThreadSupport;
    private final AnnotationsFinder annotationsFinder;

    private void _init() {
        Logger.d("init()");
        clearAll();
    }

    /** Clears observers and sticky data for names and types, each under its own lock. */
    private void clearAll() {
        synchronized (mEventNameOperationLock) {
            eventNameObservers.clear();
            eventNameStickyEvents.clear();
        }
        synchronized (mEventTypeOperationLock) {
            eventTypeObservers.clear();
            eventTypeStickyEvents.clear();
        }
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class SingleHolder {
        static final ExtendDataBus INSTANCE = new ExtendDataBus();
    }

    public static IDataBus getInstance(){
        return SingleHolder.INSTANCE;
    }

    private ExtendDataBus() {
        mainThreadSupport = getMainThreadSupport();
        Logger.d("mainThreadSupport: " + mainThreadSupport);
        // mainThreadSupport is assigned on the line above, so the poster is created only when a
        // Looper was found.
        mainThreadPoster = mainThreadSupport != null ? mainThreadSupport.createPoster(this) : null;
        Logger.d("mainThreadPoster: " + mainThreadPoster);
        backgroundPoster = new BackgroundPoster(this);
        asyncPoster = new AsyncPoster(this);
        annotationsFinder = new AnnotationsFinder();
    }

    @Override
    public void init() {
        _init();
    }

    //用于通过事件类型注册
    @Override
    public <T> void register(Observer<T> observer) {
        // Type-based registration; the subscription lookup and every subscribe call run under the
        // type lock, so they cannot interleave with posts or unRegister for types.
        BusUtils.checkObjectNotNull(observer);
        Logger.d("register " + observer);
        synchronized (mEventTypeOperationLock) {
            // The result maps each event class to its subscription info, so one observer can be
            // subscribed under several classes.
            Map<Class<?>, SubscriptionInfo> newSubscriptions = annotationsFinder.findSubscriptionsOfEventType(observer);
            if (!BusUtils.isMapEmpty(newSubscriptions)) {
                for (Map.Entry<Class<?>, SubscriptionInfo> entry : newSubscriptions.entrySet()) {
                    subscribe(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    //用于通过事件名注册
    @Override
    public void register(String eventName, Observer<String> observer) {
        // A null or empty name is ignored silently, before the observer is null-checked.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        BusUtils.checkObjectNotNull(observer);
        synchronized (mEventNameOperationLock) {
            SubscriptionInfo newSubscription = annotationsFinder.findSubscriptionsOfEventName(observer);
            if (newSubscription != null) {
                subscribe(eventName, newSubscription);
            }
        }
    }

    /**
     * 通过事件名注册Observer
     */
    private void subscribe(String eventName, SubscriptionInfo subscription) {
        // Finds or creates the Observable for the name, adds the subscription, and for a sticky
        // subscription delivers a remembered name; runs under the name lock held by the caller.
        Set<String> eventNames = eventNameObservers.keySet();
        Observable observable;
        //检查该事件在EventNameObservers Map当中是否存在对应的Observable
        if (!eventNames.contains(eventName)) {
            observable = new Observable();
            eventNameObservers.put(eventName, observable);
        } else {
            observable = eventNameObservers.get(eventName);
        }
        observable.register(subscription);

        if (subscription.sticky) {
            Logger.d("subscribe eventName: " + eventName + ",events: " + eventNameStickyEvents);
            // The delivered event is the name string itself. The name is removed right after, so
            // only the first sticky registration after an unobserved post receives it.
            if (eventNameStickyEvents.contains(eventName)) {
                checkPostStickyEventToSubscription(subscription, eventName);
                eventNameStickyEvents.remove(eventName);
            }
        }
    }

    /**
     * 通过事件类型注册Observer
     */
    private void subscribe(Class<?> eventType, SubscriptionInfo subscription) {
        Logger.d("subscribe of eventType: " + subscription);
        // Finds or creates the Observable for the class, adds the subscription, and for a sticky
        // subscription replays stored sticky objects; runs under the type lock held by the caller.
        if (eventType == null || subscription == null) {
            return;
        }
        Set<Class<?>> eventTypes = eventTypeObservers.keySet();
        Observable observable;
        if (!eventTypes.contains(eventType)) {
            observable = new Observable();
            eventTypeObservers.put(eventType, observable);
        } else {
            observable = eventTypeObservers.get(eventType);
        }
        observable.register(subscription);
        Logger.d("subscribe success: " + observable);
        if (subscription.sticky) {
            Logger.d("subscribe sticky");
            Set<Map.Entry<Class<?>, ArrayList<Object>>> entries = eventTypeStickyEvents.entrySet();
            if (BusUtils.isArrayEmpty(entries)) {
                return;
            }
            for (Map.Entry<Class<?>, ArrayList<Object>> entry : entries) {
                Class<?> candidateEventType = entry.getKey();
                // Stored classes that are the same as or a subtype of the subscribed type match;
                // for example, a subscription for Number receives stored Integer objects.
                if (eventType.isAssignableFrom(candidateEventType)) {
                    ArrayList<Object> stickyObjects = entry.getValue();
                    Logger.d("stickyEvents will be posted: " + stickyObjects);
                    if (BusUtils.isArrayEmpty(stickyObjects)) {
                        continue;
                    }
                    // Merged mode delivers only the latest stored object. Example: sticky posts A1
                    // then A2 give A2 here; otherwise A1 then A2 are delivered.
                    if (subscription.mergeEventsPost) {
                        checkPostStickyEventToSubscription(subscription, stickyObjects.get(stickyObjects.size() - 1));
                    } else {
                        for (Object object : stickyObjects) {
                            checkPostStickyEventToSubscription(subscription, object);
                        }
                    }
                    // Delivery stops after the first matching stored class; when several match,
                    // the HashMap iteration order decides which one is used.
                    break;
                }
            }
        }
    }

    private void checkPostStickyEventToSubscription(SubscriptionInfo newSubscription, Object stickyEvent) {
        if (stickyEvent != null) {
            // Sticky replay uses the registering thread's main-thread status to pick the delivery
            // path.
            postToSubscription(newSubscription, stickyEvent, isMainThread());
        }
    }

    /**
     * 处理publish的对象
     */
    private void postToSubscription(SubscriptionInfo subscription, Object event, boolean isMainThread) {
        Logger.d("postToSubscription-" + subscription);
        // POSTING calls the observer on the current thread. MAIN runs inline only when the post
        // started on the main thread and otherwise queues to mainThreadPoster. BACKGROUND does the
        // reverse, queuing only from the main thread. ASYNC always queues to asyncPoster.
        switch (subscription.threadMode) {
            case POSTING:
                notifyObserver(subscription.observer, event);
                break;
            case MAIN:
                if (isMainThread) {
                    notifyObserver(subscription.observer, event);
                } else {
                    mainThreadPoster.enqueue(subscription, event);
                }
                break;
            case BACKGROUND:
                if (isMainThread) {
                    backgroundPoster.enqueue(subscription, event);
                } else {
                    notifyObserver(subscription.observer, event);
                }
                break;
            case ASYNC:
                asyncPoster.enqueue(subscription, event);
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + subscription.threadMode);
        }
    }

    /**
     * 供Poster调用
     */
    void notifyObserver(PendingPost pendingPost) {
        // The event and subscription are read into locals before the PendingPost is released, so
        // delivery does not depend on the released object.
        Object event = pendingPost.event;
        SubscriptionInfo subscription = pendingPost.subscription;
        PendingPost.releasePendingPost(pendingPost);
        notifyObserver(subscription.observer, event);
    }

    /**
     * A null observer or a null event is skipped without notice.
     */
    private <T> void notifyObserver(Observer<T> observer, T event) {
        if (observer == null || event == null) {
            return;
        }
        observer.update(event);
    }


    /**
     * 判断当前是否在主线程
     */
    private boolean isMainThread() {
        // With no main-thread support, for example on a plain JVM, every thread counts as main:
        // MAIN then runs inline and BACKGROUND always goes to backgroundPoster.
        return mainThreadSupport == null || mainThreadSupport.isMainThread();
    }

    /**
     * 获取执行线程
     */
    private MainThreadSupport getMainThreadSupport() {
        // When called from the constructor, the final field is not yet assigned and reads null, so
        // support is built from the Looper.
        if (mainThreadSupport != null) {
            return mainThreadSupport;
        } else {
            Looper looper = getAndroidMainLooperOrNull();
            return looper != null ? new MainThreadSupport.AndroidHandlerMainThreadSupport(looper) : null;
        }
    }

    /**
     * Looper.getMainLooper can throw outside a real Android runtime; null then means no
     * main-thread support.
     */
    private Looper getAndroidMainLooperOrNull() {
        try {
            return Looper.getMainLooper();
        } catch (RuntimeException ignored) {
            // Not really a functional Android (e.g. "Stub!" maven dependencies)
        }
        return null;
    }

    ExecutorService getSingleExecutorService() {
        return singlePool;
    }

    ExecutorService getCachedExecutorService() {
        return cachePool;
    }

    /**
     * 放入某个对象，为该对象模拟一个event post时，此时会去eventTypeObservers中寻找相应的Observable
     * 从而拿到相对应的observers，去调用对应的update逻辑
     */
    @Override
    public void postValue(Object object) {
        // The object must be non-null, because delivery looks up observers by object.getClass().
        checkAndPostSingleEvent(object, true);
    }

    /**
     * 通过事件名在EventNameObservers中发送Sticy事件
     */
    @Override
    public void postName(String name) {
        checkAndPostSingleEvent(name, false);
    }

    /**
     * The wrapper flag routes the item: objects go to the class-keyed map, and names are cast to
     * String for the name-keyed map.
     */
    private void postSingleEvent(ObjectWrapper objectWrapper, PostingThreadState postingState) {
        if (objectWrapper != null) {
            if (objectWrapper.isEventTypeObject) {
                postSingleEventForEventType(objectWrapper.obj, postingState);
            } else {
                postSingleEventForEventName((String) objectWrapper.obj, postingState);
            }
        }
    }

    /**
     * Posting can re-enter from an observer on the same thread. Only the outermost call drains the
     * queue, and nested posts are appended. Example: while event E is being delivered, an observer
     * posts X; X waits in the queue and is delivered after E reaches its remaining subscribers.
     */
    private void checkAndPostSingleEvent(Object object, boolean isEventTypeObject) {
        PostingThreadState postingState = currentPostingThreadState.get();
        List<ObjectWrapper> eventQueue = postingState.eventQueue;
        ObjectWrapper objectWrapper = new ObjectWrapper(object, isEventTypeObject);
        eventQueue.add(objectWrapper);
        Logger.d("checkAndPostSingleEvent: " + object + ",postingState: " + postingState);
        if (!postingState.isPosting) {
            // The main-thread status is captured once per drain, so every queued item uses the
            // thread status of the outermost post.
            postingState.isMainThread = isMainThread();
            postingState.isPosting = true;
            // A leftover canceled flag is only logged; draining goes on regardless.
            if (postingState.canceled) {
                Logger.e("posting state was canceled");
            }
            try {
                while (!eventQueue.isEmpty()) {
                    postSingleEvent(eventQueue.remove(0), postingState);
                }
            } finally {
                Logger.d("checkAndPostSingleEvent finally block");
                // The finally block resets the flags even if an observer throws, so the next post
                // on this thread starts a fresh drain; items not yet delivered stay in the queue.
                postingState.isPosting = false;
                postingState.isMainThread = false;
            }
        }
    }

    /**
     * Delivers the name to every subscription of that name, with the name lock held, so register
     * and unRegister for names wait until synchronous deliveries finish.
     */
    private void postSingleEventForEventName(String eventName, PostingThreadState postingState) {
        synchronized (mEventNameOperationLock) {
            Observable observable = eventNameObservers.get(eventName);
            //检查该事件在EventNameObservers中是否存在
            if (observable != null && !observable.isEmpty()) {
                Iterator<SubscriptionInfo> iterator = observable.observers.iterator();
                while (iterator.hasNext()) {
                    SubscriptionInfo subscription = iterator.next();
                    postingState.event = eventName;
                    postingState.subscription = subscription;
                    boolean aborted;
                    try {
                        postToSubscription(subscription, eventName, postingState.isMainThread);
                        // The finally block clears the per-subscription state before the next
                        // subscription, and a true canceled flag stops delivery to the remaining
                        // subscriptions.
                        aborted = postingState.canceled;
                    } finally {
                        postingState.event = null;
                        postingState.subscription = null;
                        postingState.canceled = false;
                    }
                    if (aborted) {
                        break;
                    }
                }
            } else {
                //如果不存在则保存该name到eventNameStickyEvents集合中，一旦注册就会回调，回调后移除
                eventNameStickyEvents.add(eventName);
            }
        }

    }

    private void postSingleEventForEventType(Object object, PostingThreadState postingState) {
        synchronized (mEventTypeOperationLock) {
            // Observers are found by exact runtime class only; observers registered for a
            // supertype or interface get nothing from a plain post, and only sticky replay at
            // subscribe time uses isAssignableFrom.
            Class<?> eventClass = object.getClass();
            //获取到该Class对应的Observable
            Observable observable = eventTypeObservers.get(eventClass);
            if (observable != null && !observable.isEmpty()) {
                //取出相对应的observers，通过迭代器去调用update
                Iterator<SubscriptionInfo> iterator = observable.observers.iterator();
                while (iterator.hasNext()) {
                    SubscriptionInfo subscription = iterator.next();
                    postingState.event = object;
                    postingState.subscription = subscription;
                    boolean aborted;
                    try {
                        postToSubscription(subscription, object, postingState.isMainThread);
                        aborted = postingState.canceled;
                    } finally {
                        postingState.event = null;
                        postingState.subscription = null;
                        postingState.canceled = false;
                    }
                    if (aborted) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * The object is stored under the type lock first, then delivered to current observers exactly
     * like postValue; later sticky registrations for its class or a supertype will receive it.
     */
    @Override
    public void postStickyValue(Object object) {
        synchronized (mEventTypeOperationLock) {
            Class<?> eventClass = object.getClass();
            ArrayList<Object> stickyEvents = eventTypeStickyEvents.get(eventClass);
            if (stickyEvents == null) {
                stickyEvents = new ArrayList<>();
                eventTypeStickyEvents.put(eventClass, stickyEvents);
            }
            stickyEvents.add(object);
        }
        checkAndPostSingleEvent(object, true);
    }

    /**
     * Follows the same path as postName; the sticky behaviour for names comes from
     * postSingleEventForEventName remembering names that have no observers.
     */
    @Override
    public void postStickyName(String name) {
        checkAndPostSingleEvent(name, false);
    }

    @Override
    public <T> void unRegister(Observer<T> observer) {
        // The event type is taken from the first type argument of the observer class's first
        // generic interface, as in a class implementing Observer<Foo> directly; any other shape
        // makes these casts or the array access throw.
        Class<? extends Observer> klass = observer.getClass();
        Type genericInterface = klass.getGenericInterfaces()[0];
        ParameterizedType parameterizedType = (ParameterizedType) genericInterface;
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        Class<?> eventType = (Class<?>) actualTypeArguments[0];

        synchronized (mEventTypeOperationLock) {
            if (eventTypeObservers.size() > 0) {
                Observable observable = eventTypeObservers.get(eventType);
                if (checkObservable(observable)) {
                    Iterator<SubscriptionInfo> iterator = observable.observers.iterator();
                    while (iterator.hasNext()) {
                        SubscriptionInfo subscriptionInfo = iterator.next();
                        // Observers are matched by identity, and only the first matching
                        // subscription is removed.
                        if (subscriptionInfo.observer == observer) {
                            Logger.d("unRegister of eventType: " + observer);
                            observable.unRegister(subscriptionInfo);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the observer from the named Observable only, matching by identity; other names it is
     * registered under are untouched.
     */
    @Override
    public <T> void unRegister(String name, Observer<T> observer) {
        synchronized (mEventNameOperationLock) {
            if (eventNameObservers.size() > 0) {
                Observable observable = eventNameObservers.get(name);
                if (checkObservable(observable)) {
                    Iterator<SubscriptionInfo> iterator = observable.observers.iterator();
                    while (iterator.hasNext()) {
                        SubscriptionInfo subscriptionInfo = iterator.next();
                        if (subscriptionInfo.observer == observer) {
                            Logger.d("unRegister of eventName: " + observer);
                            observable.unRegister(subscriptionInfo);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops all observers and stored sticky data; the executors and per-thread posting state are
     * left as they are.
     */
    @Override
    public void onDestroy() {
        Logger.d("onDestroy");
        clearAll();
        Logger.d("eventNameStickyEvents: " + eventNameStickyEvents);
    }

    private static boolean checkObservable(Observable observable) {
        return observable != null && !observable.isEmpty();
    }

    /**
     * One queued item, tagged with whether it is routed by class or by name.
     */
    final static class ObjectWrapper {
        final Object obj;
        final boolean isEventTypeObject;

        ObjectWrapper(Object obj, boolean isEventTypeObject) {
            this.obj = obj;
            this.isEventTypeObject = isEventTypeObject;
        }

        @Override
        public String toString() {
            return "ObjectWrapper{" +
                    "obj=" + obj +
                    ", isEventTypeObject=" + isEventTypeObject +
                    '}';
        }
    }

    /**
     * Per-thread posting state: the pending queue, whether a drain is in progress, the thread
     * status captured for that drain, and the event and subscription currently being delivered.
     */
    final static class PostingThreadState {
        final List<ObjectWrapper> eventQueue = new ArrayList<>();
        boolean isPosting;
        boolean isMainThread;
        SubscriptionInfo subscription;
        Object event;
        boolean canceled;

        @Override
        public String toString() {
            return "PostingThreadState{" +
                    "eventQueue=" + eventQueue +
                    ", isPosting=" + isPosting +
                    ", isMainThread=" + isMainThread +
                    ", subscription=" + subscription +
                    ", event=" + event +
                    ", canceled=" + canceled +
                    '}';
        }
    }
}
