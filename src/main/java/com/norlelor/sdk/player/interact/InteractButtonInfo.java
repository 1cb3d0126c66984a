package com.norlelor.sdk.player.interact;

/**
 * One choice of an interactive block: its text and the block it leads to.
 */
public class InteractButtonInfo {
    private String text;
    private String nextBlockId;
    private boolean defaultSelect;

    public InteractButtonInfo() {
    }

    public InteractButtonInfo(String text, String nextBlockId) {
        this.text = text;
        this.nextBlockId = nextBlockId;
    }

    public String getText() {
        return text;
    }

    /** Whether this choice is taken when the viewer chooses none. */
    public boolean isDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public String getNextBlockId() {
        return nextBlockId;
    }
}
