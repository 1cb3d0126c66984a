package com.norlelor.sdk.ext.player;

/**
 * An overlay that follows the player state.
 */
public interface IStateOverlay {
}
