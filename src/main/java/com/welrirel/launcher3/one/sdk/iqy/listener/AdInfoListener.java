package com.welrirel.launcher3.one.sdk.iqy.listener;

import android.view.View;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.PlayerSdk;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.OptionMenuLayout;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class AdInfoListener extends BaseListener implements IMediaPlayer.OnAdInfoListener {
    public AdInfoListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void onAdInfo(IMediaPlayer player, int event, Object extra) {
        LogUtil.v("onAdInfo = " + event + ", getVipInvalidReason = " + PlayerSdk.getInstance().getAccountManager().getVipInvalidReason());
        // 800: no-authority ad; 2: vip invalid reason
        if (event == 800 && PlayerSdk.getInstance().getAccountManager().getVipInvalidReason() == 2) {
            sdkPlayController.notifyPlayStateChange(4, 0);
        }else if(event == 301 || event == 300) {
            // middle ad types
            sdkPlayController.setInsertAds(true);
            // The option menu is hidden only while it shows the option menu or the focus stars. In
            // any other status it stays as it is.
            if(sdkPlayController.getOptionMenu()!=null && (sdkPlayController.getOptionMenu().getCurrentStatus() == OptionMenuLayout.STATUS_SHOW_OPTION_MENU
                    || sdkPlayController.getOptionMenu().getCurrentStatus() == OptionMenuLayout.STATUS_SHOW_FOCUS_STAR)) {
                sdkPlayController.getOptionMenu().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getAdInfo(IMediaPlayer player, int event, Object extra) {
        LogUtil.v("getAdInfo");
        return "";
    }
}
