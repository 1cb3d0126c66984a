package com.norlelor.video.lib.share.ifmanager.bussnessIF.customer;

/**
 * An interface a customer build may replace; the replacement keeps the default implementation as
 * its delegate.
 */
public interface ICustomerInterface<T> {
    void setDelegate(T delegate);

    T getDelegate();
}
