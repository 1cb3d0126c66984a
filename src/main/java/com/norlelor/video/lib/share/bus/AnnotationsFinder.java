/*
 * Builds SubscriptionInfo records for data-bus observers from the SubscribeOnType annotation on
 * the observer's class. Without the annotation, the defaults are non-sticky, ThreadMode.POSTING,
 * no single-thread execution and no event merging. The type-based lookup also derives the event
 * class from the observer's first generic interface and uses it as the key of a one-entry map. The
 * name-based lookup returns the record alone. Both return null if a Throwable is thrown inside
 * their try block.
 */
package com.norlelor.video.lib.share.bus;

import com.norlelor.video.lib.share.bus.util.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Annotation handler to find out whatever care the specific subscriptions.
 */
class AnnotationsFinder {
    AnnotationsFinder() {
    }

    <T> Map<Class<?>, SubscriptionInfo> findSubscriptionsOfEventType(IDataBus.Observer<T> observer) {
        Class<? extends IDataBus.Observer> cls = (Class<? extends IDataBus.Observer>) observer.getClass();
        // This reads the first interface the class itself declares. For a class written as
        // implements IDataBus.Observer<Foo>, eventType is Foo. If that interface is not
        // parameterized, or its argument is not a plain class, a cast fails here, outside the try,
        // and the exception reaches the caller.
        Type[] actualTypeArguments = ((ParameterizedType) cls.getGenericInterfaces()[0]).getActualTypeArguments();
        Type t = actualTypeArguments[0];
        Class<?> eventType = (Class<T>) ((Class) t);
        Logger.d("findCareSpecificSubscriptions of " + observer + " eventType is " + eventType);
        Map<Class<?>, SubscriptionInfo> map = new HashMap<>();
        try {
            boolean sticky = false;
            ThreadMode threadMode = ThreadMode.POSTING;
            boolean isExecuteInOneThread = false;
            boolean isMergeEventsPost = false;
            // The annotation is read from the observer's runtime class, not from the interface.
            SubscribeOnType annotation = cls.getAnnotation(SubscribeOnType.class);
            if (annotation != null) {
                sticky = annotation.sticky();
                threadMode = annotation.threadMode();
                isExecuteInOneThread = annotation.executeInOneThread();
                isMergeEventsPost = annotation.mergeEventsPost();
            }
            SubscriptionInfo newSubscription = new SubscriptionInfo(observer, sticky, threadMode, isExecuteInOneThread, isMergeEventsPost);
            Logger.d("findSubscriptionsOfEventType newSubscription: " + newSubscription);
            Logger.d("findCareSpecificSubscriptions success");
            // When a map is returned, it has exactly one entry, keyed by the derived event class.
            map.put(eventType, newSubscription);
            return map;
        } catch (Throwable e) {
            Logger.e("findSubscriptionsOfEventType exception", e);
            return null;
        }
    }

    /**
     * No event class is derived here because the observer's type argument is String. Only the
     * delivery options are read.
     */
    SubscriptionInfo findSubscriptionsOfEventName(IDataBus.Observer<String> observer) {
        try {
            Class<? extends IDataBus.Observer> cls = (Class<? extends IDataBus.Observer>) observer.getClass();
            boolean sticky = false;
            ThreadMode threadMode = ThreadMode.POSTING;
            boolean isExecuteInOneThread = false;
            boolean isMergeEventsPost = false;
            SubscribeOnType annotation = cls.getAnnotation(SubscribeOnType.class);
            if (annotation != null) {
                sticky = annotation.sticky();
                threadMode = annotation.threadMode();
                isExecuteInOneThread = annotation.executeInOneThread();
                isMergeEventsPost = annotation.mergeEventsPost();
            }
            SubscriptionInfo newSubscription = new SubscriptionInfo(observer, sticky, threadMode, isExecuteInOneThread, isMergeEventsPost);
            Logger.d("findSubscriptionsOfEventName newSubscription: " + newSubscription);
            return newSubscription;
        } catch (Throwable e) {
            Logger.e("findSubscriptionsOfEventName exception", e);
            return null;
        }
    }
}
