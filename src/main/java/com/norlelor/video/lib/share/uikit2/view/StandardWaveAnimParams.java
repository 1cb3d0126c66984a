/*
 * Wave-animation settings for a standard cloud item view. attach passes the item's theme and scale
 * to the base class. enableWaveAnim allows the wave only when the view has layout params, the
 * playing GIF block is not showing, and the play-button block is visible.
 */
package com.norlelor.video.lib.share.uikit2.view;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.video.lib.share.uikit2.item.Item;

public class StandardWaveAnimParams extends BaseWaveAnimParams {
    public static final String ID_PLAYING_GIF = "ID_PLAYING_GIF";

    public StandardWaveAnimParams(CloudViewGala cloudViewGala) {
        super(cloudViewGala);
    }

    public void attach(Item item) {
        super.attach(getTheme(item), getItemScale(item));
    }

    protected CuteImage getPlayingGifCuteImage() {
        return this.cloudViewGala.getCuteImage(ID_PLAYING_GIF);
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.BaseWaveAnimParams
    public boolean enableWaveAnim() {
        if (this.cloudViewGala.getLayoutParams() != null) {
            CuteImage gifCuteImg = getPlayingGifCuteImage();
            // The GIF counts as showing only if its block exists, its visible flag is 1, and it
            // has a drawable; a visible GIF with no drawable does not block the wave.
            boolean gifShowing = (gifCuteImg == null || gifCuteImg.getVisible() != 1 || gifCuteImg.getDrawable() == null) ? false : true;
            if (!gifShowing) {
                CuteImage playBtnCuteImg = getPlayBtnCuteImage();
                if (playBtnCuteImg != null && playBtnCuteImg.getVisible() == 1) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
