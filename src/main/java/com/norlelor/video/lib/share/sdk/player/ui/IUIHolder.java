/*
 * Wraps content of type T together with a string tag.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

public interface IUIHolder<T> {
    
    T getWrappedContent();
    
    String getTag();

}
