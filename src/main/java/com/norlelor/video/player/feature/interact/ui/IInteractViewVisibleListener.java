/*
 * Generic callback a view fires when it becomes shown or hidden.
 */
package com.norlelor.video.player.feature.interact.ui;

public interface IInteractViewVisibleListener {

    void show();

    void hide();
}
