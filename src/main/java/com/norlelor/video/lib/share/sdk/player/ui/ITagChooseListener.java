/*
 * Reports a finished tag choice: whether it was cancelled, its kind, and the tag.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

public interface ITagChooseListener {
    void onFinished(boolean isCancel, TagChooseType type, String tag);

    public enum TagChooseType {
        First, ReChoose
    }
}
