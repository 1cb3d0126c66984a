package com.norlelor.video.player.feature.airecognize.ui;

/**
 * Where a jump to the star page starts from; its ordinal goes with the star page event.
 */
public enum AIRecognizeResultJumpType {
    STAR_DETAIL,
    STAR_RELATION
}
