/*
 * Callback that receives the StoryLineNode a story-line view asks to switch to.
 */
package com.norlelor.video.player.feature.interact.ui;

import com.norlelor.sdk.player.interact.StoryLineNode;

public interface IInteractStoryChangeListener {
    void changeStory(StoryLineNode storyLineNode);
}
