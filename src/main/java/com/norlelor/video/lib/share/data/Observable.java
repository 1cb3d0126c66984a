package com.norlelor.video.lib.share.data;

/**
 * The source an {@link Observer} subscribed to; handed to onSubscribe so the observer can
 * dispose of its subscription.
 */
public interface Observable extends Disposable {
}
