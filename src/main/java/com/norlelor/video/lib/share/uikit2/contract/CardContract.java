package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

/**
 * What a card's view asks of its card.
 */
public interface CardContract {
    interface Presenter {
        ActionPolicy getActionPolicy();

        CardInfoModel getModel();
    }

    interface View {
    }
}
