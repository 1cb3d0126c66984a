/*
 * Seek bar overlay that also receives user seek events, with int progress values for the current
 * position, head and tail marks, maximum and secondary progress.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface ISeekOverlay extends IEventInput.OnUserSeekListener {
    int getProgress();

    boolean isSeekbarShown();

    void setHeadAndTailProgress(int headProgress, int tailProgress);

    void setMaxProgress(int maxProgress, int maxSeekProgress);

    void setProgress(int progress, boolean isSeeking, boolean animate);

    void setSecondaryProgress(int secondaryProgress);
}
