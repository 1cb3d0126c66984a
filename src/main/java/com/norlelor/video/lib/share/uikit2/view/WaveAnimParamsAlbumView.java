/*
 * Supplies wave-animation parameters for an album card, attaching with an empty theme and a 1.09
 * scale. The play-button centre is measured from the view's layout size, or the parent's when that
 * dimension is MATCH_PARENT. The wave is turned off while an album view is playing, and the
 * play-button drawable comes from the same image block used for the vertical offset.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.video.lib.share.common.widget.AlbumView;

public class WaveAnimParamsAlbumView extends BaseWaveAnimParams {
    private static final String THEME = "";
    private static final float SCALE = 1.09f;

    public WaveAnimParamsAlbumView(CloudViewGala cloudViewGala) {
        super(cloudViewGala);
    }

    public void attach() {
        super.attach(THEME, SCALE); // call attach("", 1.09f)
    }

    @Override
    public float getPlayBtnCenterX() {
        ViewGroup.LayoutParams layoutParams = cloudViewGala.getLayoutParams();
        if (null == layoutParams) {
            return 0.0f;
        }

        // MATCH_PARENT is a flag rather than a pixel width, so the parent's width is used; with
        // width 300 and a 40-wide button the centre is 300 - 20 = 280.
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams = ((ViewGroup) cloudViewGala.getParent()).getLayoutParams();
        }

        return layoutParams.width - PLAY_BTN_SIZE.width() / 2.0f;
    }

    @Override
    public float getPlayBtnCenterY() {
        ViewGroup.LayoutParams layoutParams = cloudViewGala.getLayoutParams();
        if (null == layoutParams) {
            return 0.0f;
        }

        // Height comes from the parent only when the height is MATCH_PARENT.
        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams = ((ViewGroup) cloudViewGala.getParent()).getLayoutParams();
        }

        CuteImage playBtnImage = getPlayBtnCuteImage();
        if (null == playBtnImage) {
            return 0.0f;
        }

        // Measured up from the bottom edge: with height 200, a 40-high button and a bottom margin
        // of 10 the centre is 200 - 20 - 10 = 170.
        return layoutParams.height - PLAY_BTN_SIZE.height() / 2.0f - playBtnImage.getMarginBottom();
    }

    @Override
    public boolean enableWaveAnim() {
        // A playing album suppresses the wave; otherwise the base class decides.
        if (cloudViewGala instanceof AlbumView && ((AlbumView) cloudViewGala).isPlaying()) {
            return false;
        } else {
            return super.enableWaveAnim();
        }
    }

    public void setItemScale(float itemScale) {
        this.itemScale = itemScale;
    }

    @Override
    public Drawable getPlayBtn() {
        CuteImage playBtnImage = getPlayBtnCuteImage();
        if (null == playBtnImage) {
            return null;
        }

        return playBtnImage.getDrawable();
    }
}
