/*
 * Links a card presenter and its view both ways: the presenter gets its view through setView and
 * owns the adapter, card model and action policy. The view gets the presenter through show.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.item.IpRecommendItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

public class IpRecommendContract {
    public interface Presenter {
        ActionPolicy getActionPolicy();
        void setFocusPosition(int index);
        IpRecommendItem.IpRecommendAdapter getAdapter();
        void setView(View view);
        CardInfoModel getCardModel();
        void release();
    }

    public interface View {
        void show(Presenter presenter);
        void setFocusPosition(int index);
    }
}
