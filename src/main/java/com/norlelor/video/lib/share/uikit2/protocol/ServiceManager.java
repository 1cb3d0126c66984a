/*
 * Registry contract that stores service objects and returns them by their class key.
 */
package com.norlelor.video.lib.share.uikit2.protocol;

public interface ServiceManager {
    <T> T getService(Class<T> serviceClass);

    <T> void register(Class<T> calzz, T service);
}
