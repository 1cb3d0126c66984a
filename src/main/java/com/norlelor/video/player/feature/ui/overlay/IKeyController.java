/*
 * Key-handling contract for player overlays, plus the string keys under which overlays register
 * with PlayerKeyController. An overlay is passed to dispatchKeyEvent only after it claims the
 * event through onInterceptKeyEvent.
 */
package com.norlelor.video.player.feature.ui.overlay;

import android.view.KeyEvent;

public interface IKeyController {
    String  KEY_INTERCEPT = "KEY_INTERCEPT";
    String MENU_VIEW = "MENU_VIEW";
    String FULL_SCREEN_HINT = "FULL_SCREEN_HINT";
    String KEY_AD = "KEY_AD";
    String KEY_AD_COMMONOVERLAY = "KEY_AD_COMMONOVERLAY";
    String KEY_POKEMON_VIEW = "KEY_POKEMON_VIEW";
    String KEY_OPEN_VIEW = "KEY_OPEN_VIEW";
    String RECOGNITSTION_VIEW = "RECOGNITSTION_VIEW";
    String KEY_INTERACTIVE_VIEW = "KEY_INTERACTIVE_VIEW";
    String AIRECOGNIZE_VOICE_VISITOR = "AIRECOGNIZE_VOICE_VISITOR";
    String KEY_INTERACT_STORY_SELECTION_VIEW = "KEY_INTERACT_STORY_SELECTION_VIEW";
    String TIP_VIEW = "TIP_VIEW";//tip view
    String SEEKBAR_TITLE_VIEW = "SEEKBAR_TITLE_VIEW";//progress and direct play text view

    /**
     * Returning true ends the search, so overlays later in the order never see the event.
     */
    boolean onInterceptKeyEvent(KeyEvent keyEvent);
    boolean dispatchKeyEvent(KeyEvent keyEvent);
}
