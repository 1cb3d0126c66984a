/*
 * Contract for a view that presents an InteractBlockInfo's choices and wires its buttons to an
 * InteractVideoEngine. It can toggle a user guide and a permanent progress display, and it reports
 * guide and view visibility through separate listeners.
 */
package com.norlelor.video.player.feature.interact.ui;

import com.norlelor.sdk.player.interact.InteractBlockInfo;
import com.norlelor.sdk.player.interact.InteractVideoEngine;

public interface IInteractStorySelectionView {
    void setProgressPermanent(boolean isPermanent);

    void setData(InteractBlockInfo blockInfo);

    void setIsShowUserGuide(boolean isShow);

    void setGuideViewVisibleListener(IInteractGuideViewVisibleListener interactGuideViewVisibleListener);

    void setViewVisibleListener(IInteractViewVisibleListener viewVisibleListener);

    void setOnButtonClickListener(InteractVideoEngine videoEngine);

    void showStorySelectionView();

    void hideStorySelectionView();

    /**
     * Takes the id and display name of the video that follows.
     */
    void setMediaInfo(String nextTvId, String nextVideoName);
}
