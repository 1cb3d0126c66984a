package com.norlelor.video.player.feature.ui.overlay;

import java.util.HashSet;

/**
 * A view that PlayerViewController shows and hides by screen region and priority. The int given
 * to each method is the view's own show type.
 */
public interface IShowController {

    enum ViewStatus {
        STATUS_SHOW,
        STATUS_HIDE,
        STATUS_INVALID
    }

    void show(int type);

    void hide(int type);

    boolean isNeedShow(int type);

    ViewStatus getCurrentState();

    /**
     * Milliseconds the view needs to hide (its animation); 0 for none.
     */
    int getHideDelayTime();

    void onShowReady(int type);

    /**
     * The regions (91 to 99, see PlayerViewController) the view takes for this type.
     */
    HashSet<Integer> getRegion(int type);

    int getPriority(int type);
}
