/*
 * Resolver whose create returns the registered object itself, so all callers share that object.
 */
package com.norlelor.video.lib.share.uikit2.resolver;

public abstract class InstanceResolver<T> extends BaseResolver<T, T> {
    public final T create(int type) {
        return get(type);
    }
}
