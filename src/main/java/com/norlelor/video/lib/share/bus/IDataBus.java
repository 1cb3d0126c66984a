package com.norlelor.video.lib.share.bus;

/**
 * An event bus: observers register for an event type (the type argument of their Observer) or
 * for an event name, and receive posted values on the thread their {@link SubscribeOnType} asks.
 */
public interface IDataBus {
    interface Observer<T> {
        void update(T event);
    }

    void init();

    <T> void register(Observer<T> observer);

    void register(String eventName, Observer<String> observer);

    <T> void unRegister(Observer<T> observer);

    <T> void unRegister(String name, Observer<T> observer);

    void postValue(Object object);

    void postName(String name);

    void postStickyValue(Object object);

    void postStickyName(String name);

    void onDestroy();
}
