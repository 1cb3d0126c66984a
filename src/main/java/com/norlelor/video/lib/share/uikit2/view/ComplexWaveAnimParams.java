/*
 * Wave parameters for a view that can also show a playing gif. attach always uses an empty theme
 * and a scale of 1.1. The wave is enabled only when the gif cute is absent, not shown or has no
 * drawable, and the play button is shown and has a drawable.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.view.ViewGroup;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.CuteImage;

public class ComplexWaveAnimParams extends BaseWaveAnimParams {
    private static final String THEME = "";
    private static final float SCALE = 1.1f;
    public static final String ID_PLAYING_GIF = "ID_PLAYING_GIF";

    /**
     * This no-argument attach is fixed to THEME and SCALE.
     */
    public void attach() {
        super.attach(THEME, SCALE);
    }

    public ComplexWaveAnimParams(CloudViewGala cloudViewGala) {
        super(cloudViewGala);
    }

    private CuteImage getPlayGifCuteImage() {
        return cloudViewGala.getCuteImage(ID_PLAYING_GIF);
    }

    @Override
    public boolean enableWaveAnim() {
        boolean visible = false;
        ViewGroup.LayoutParams lp = cloudViewGala.getLayoutParams();
        if (lp != null) {
            CuteImage playGifCI = getPlayGifCuteImage();
            // the wave only runs while no playing gif is shown
            if (playGifCI == null || playGifCI.getVisible() != 1 || playGifCI.getDrawable() == null) {
                CuteImage playBtn = getPlayBtnCuteImage();
                // Stricter than the base check, which does not look at the drawable.
                visible = playBtn != null && playBtn.getVisible() == 1 && playBtn.getDrawable() != null;
            }
        }
        return visible;
    }
}
