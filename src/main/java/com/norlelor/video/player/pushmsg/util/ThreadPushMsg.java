/*
 * A Thread subclass whose constructors all request an 8*1024-byte stack, which the VM may ignore.
 * A null group places each thread in the creating thread's group. Unnamed threads get numbered
 * names.
 */
package com.norlelor.video.player.pushmsg.util;

public class ThreadPushMsg extends Thread {
    private final static long STACK_SIZE_4K = 8*1024 ;
    private static int thread4KInitNumber;
    /**
     * Synchronized so that concurrent constructions get distinct numbers, starting at 0.
     * Constructors given an explicit name do not advance the counter.
     */
    private static synchronized int nextThreadNum() {
        return thread4KInitNumber++;
    }

    public ThreadPushMsg() {
        super((ThreadGroup) null, (Runnable) null, "ThreadPushMsg-" + nextThreadNum(), STACK_SIZE_4K);
    }

    public ThreadPushMsg(Runnable target) {
        super((ThreadGroup) null, target, "ThreadPushMsg-" + nextThreadNum(), STACK_SIZE_4K);
    }

    public ThreadPushMsg(String name) {
        super((ThreadGroup) null, (Runnable) null, name, STACK_SIZE_4K);
    }

    public ThreadPushMsg(Runnable target, String name) {
        super((ThreadGroup) null, target, name, STACK_SIZE_4K);
    }
}
