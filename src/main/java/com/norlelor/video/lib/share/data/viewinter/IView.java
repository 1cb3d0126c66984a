package com.norlelor.video.lib.share.data.viewinter;

/**
 * marker interface for view in share
 * 
 */
public interface IView {
}
