/*
 * Interfaces every item presenter implements; GroupBaseAdapter reads getWidth and getHeight from
 * it to size the item's view, while View declares nothing.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

/**
 * What every item view may ask of its item.
 */
public interface ItemContract {
    interface Presenter {
        ItemInfoModel getModel();

        int getType();

        int getWidth();

        int getHeight();

        String getTheme();

        String getSkinEndsWith();

        ActionPolicy getActionPolicy();
    }

    interface View {
    }
}
