/*
 * Contract for looking up and creating objects by an integer type key, with common and special
 * registrations.
 */
package com.norlelor.video.lib.share.uikit2.protocol;

public interface Resolver<T, E> {
    void registerCommon(int type, T clazz);

    void registerSpecial(int type, T clazz);

    int size();

    E create(int type);

    T get(int type);
}
