/*
 * Contract for releasing a resource and asking whether it is released.
 */
package com.norlelor.video.lib.share.data;

public interface Disposable {
    boolean dispose();

    boolean isDisposed();
}
