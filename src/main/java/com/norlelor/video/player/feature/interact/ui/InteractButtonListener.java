/*
 * Callbacks from InteractButton: onClick on every click, and onAnimEnd when its click animation
 * ends.
 */
package com.norlelor.video.player.feature.interact.ui;

import android.view.View;

/**
 * @classDescribe 交互剧界面按钮listener {@link InteractButton}
 */

public interface InteractButtonListener {
    void onAnimEnd();
    void onClick(View v);
}
