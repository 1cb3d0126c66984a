package com.norlelor.sdk.player.interact;

import com.norlelor.sdk.player.IMedia;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interactive video part of a player: the block listeners and the viewer's choice in the
 * current block.
 */
public class InteractVideoEngine {
    private final List<OnPlayBlockPlayListener> blockListeners = new CopyOnWriteArrayList<OnPlayBlockPlayListener>();
    private InteractButtonInfo selectedButton;

    public void addOnPlayBlockPlayListener(OnPlayBlockPlayListener listener) {
        if (listener != null && !blockListeners.contains(listener)) {
            blockListeners.add(listener);
        }
    }

    public void removeOnPlayBlockPlayListener(OnPlayBlockPlayListener listener) {
        blockListeners.remove(listener);
    }

    public void setInteractButtonSelected(InteractButtonInfo button) {
        selectedButton = button;
    }

    public InteractButtonInfo getSelectedButton() {
        return selectedButton;
    }

    public void notifyBlockStart(IMedia media) {
        for (OnPlayBlockPlayListener l : blockListeners) {
            l.onPlayBlockPlayStart(media);
        }
    }

    public void notifyBlockEnd(IMedia media) {
        for (OnPlayBlockPlayListener l : blockListeners) {
            l.onPlayBlockPlayEnd(media);
        }
    }
}
