/*
 * Records the StoryLineNodes in the order they are passed, under the object's lock; getStoryLine
 * returns a copy, so callers can read it while recording goes on.
 */
package com.norlelor.sdk.player.interact;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the blocks the viewer went through, in order.
 */
public class InteractStoryLineRecorder {
    private final List<StoryLineNode> nodes = new ArrayList<StoryLineNode>();

    public synchronized void record(StoryLineNode node) {
        nodes.add(node);
    }

    public synchronized List<StoryLineNode> getStoryLine() {
        return new ArrayList<StoryLineNode>(nodes);
    }

    public synchronized void clear() {
        nodes.clear();
    }
}
