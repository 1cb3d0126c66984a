/*
 * Hands out ids from a shared AtomicInteger, so concurrent callers get different values: the first
 * call returns 1, then 2, and so on.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 提供个ID 产生器吧 ....让每一个都不一样
 */
public class ActionBarSaver {
    public static CopyOnWriteArraySet<Object> sActionBarAdapters = new CopyOnWriteArraySet<Object>();
    private static AtomicInteger sAtomicInteger = new AtomicInteger(0);

    public static int actionBarId() {
        return sAtomicInteger.incrementAndGet();
    }
}
