package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

/**
 * The VIP grid item: its view shows the whole card it was given.
 */
public interface NewVipItemContract {
    interface Presenter extends ItemContract.Presenter {
        CardInfoModel getCardInfoModel();
    }

    interface View {
    }
}
