/*
 * Contract for a view that lists StoryLineNode entries for an IVideo, reporting visibility changes
 * and story-switch requests through the two listeners it is given.
 */
package com.norlelor.video.player.feature.interact.ui;

import com.norlelor.sdk.player.interact.StoryLineNode;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

public interface IInteractStoryLineView {
    void show();

    void setData(List<StoryLineNode> storyLineList);

    void setVideo(IVideo video);

    void setViewVisibleListener(IInteractViewVisibleListener visibleListener);

    void setChangeStoryListener(IInteractStoryChangeListener changeStoryListener);
}
