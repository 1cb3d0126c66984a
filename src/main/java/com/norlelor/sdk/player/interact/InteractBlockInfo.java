package com.norlelor.sdk.player.interact;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of an interactive video where the viewer chooses how the story goes on: how long the
 * choice stays open (ms) and its buttons.
 */
public class InteractBlockInfo {
    private String blockId;
    private String title;
    private String des;
    private int duration;
    private List<InteractButtonInfo> buttonList = new ArrayList<InteractButtonInfo>();

    public InteractBlockInfo() {
    }

    public InteractBlockInfo(String blockId, String title, String des, int duration, List<InteractButtonInfo> buttonList) {
        this.blockId = blockId;
        this.title = title;
        this.des = des;
        this.duration = duration;
        this.buttonList = buttonList;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public int getDuration() {
        return duration;
    }

    public List<InteractButtonInfo> getButtonList() {
        return buttonList;
    }
}
