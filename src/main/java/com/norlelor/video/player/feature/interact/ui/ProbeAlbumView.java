/*
 * Album card for the interactive prompt that replaces the bottom background styling with one fixed
 * layout and drawable pair; it is built by InteractVideoProbeView.init.
 */
package com.norlelor.video.player.feature.interact.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.utils.ImageCacheUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class ProbeAlbumView extends AlbumView
{


    public ProbeAlbumView(Context context, ViewConstant.AlbumViewType albumViewType)
    {
        super(context, albumViewType);
    }

    /**
     * Ignores isFadeIn and applies the same settings on every call. Styling happens only if
     * mBottomBgGreenColorView is set after getBottomBgView; it uses the unfocused drawable
     * normally and the shared title focus drawable when focused.
     */
    @Override
    protected void changeBottomBgLine1(boolean isFadeIn)
    {
        getBottomBgView();
        if (mBottomBgGreenColorView != null)
        {
            mBottomBgGreenColorView.setWidth(0);
            mBottomBgGreenColorView.setHeight(ResourceUtil.getPx(54));
            mBottomBgGreenColorView.setGravity(8);
            mBottomBgGreenColorView.setMarginBottom(ResourceUtil.getPx(26));
            Drawable unfocusedDrawable = getUnfocusedBottomBgDrawable();
            mBottomBgGreenColorView.setDrawable(unfocusedDrawable);
            mBottomBgGreenColorView.setFocusDrawable(ImageCacheUtil.getTitleFocusDrawable());
        }
    }

}
