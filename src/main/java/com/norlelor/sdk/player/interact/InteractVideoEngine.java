package com.norlelor.sdk.player.interact;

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

    public void setInteractButtonSelected(InteractButtonInfo button) {
        selectedButton = button;
    }
}
