package com.norlelor.sdk.player.interact;

/**
 * One block on the path the viewer took through an interactive video.
 */
public class StoryLineNode {
    private String blockId;
    private String des;
    private boolean endingBlock;

    public StoryLineNode() {
    }

    public StoryLineNode(String blockId, String des, boolean endingBlock) {
        this.blockId = blockId;
        this.des = des;
        this.endingBlock = endingBlock;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getDes() {
        return des;
    }

    public boolean isEndingBlock() {
        return endingBlock;
    }
}
