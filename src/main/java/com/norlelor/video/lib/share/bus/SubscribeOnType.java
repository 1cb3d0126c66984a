package com.norlelor.video.lib.share.bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** How an observer class is told of events; read when it registers. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SubscribeOnType {
    ThreadMode threadMode() default ThreadMode.POSTING;

    /** Also deliver events posted sticky before the observer registered. */
    boolean sticky() default false;

    /** Run every delivery on one single thread (ASYNC mode). */
    boolean executeInOneThread() default false;

    /** Of several sticky events waiting, deliver only the latest. */
    boolean mergeEventsPost() default false;
}
