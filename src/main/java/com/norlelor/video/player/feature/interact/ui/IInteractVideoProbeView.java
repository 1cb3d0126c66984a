/*
 * Contract for a view that shows an InteractBlockInfo with an image URL and an IMedia, and reports
 * button clicks through IInteractVideoProbeClickListener.
 */
package com.norlelor.video.player.feature.interact.ui;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.interact.InteractBlockInfo;

public interface IInteractVideoProbeView {
    void setData(InteractBlockInfo blockInfo);

    void setVideoImageUrl(String imgUrl);

    void showVideoProbeView();

    void setOnButtonClickListener(IInteractVideoProbeClickListener interactVideoProbeClickListener);

    void setVideo(IMedia video);
}
