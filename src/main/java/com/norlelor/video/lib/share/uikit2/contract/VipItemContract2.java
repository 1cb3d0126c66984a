package com.norlelor.video.lib.share.uikit2.contract;

import android.graphics.Bitmap;

/**
 * The VIP entry of the user centre: membership state and its background picture.
 */
public interface VipItemContract2 {
    interface Presenter extends StandardItemContract.Presenter {
        boolean isOTTVIP();

        boolean isTennisVip();

        String getVipDeadLine();

        String getTennisVipDeadLine();

        Bitmap getBackground();

        void setBackground(Bitmap bitmap);
    }
}
