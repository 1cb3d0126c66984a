/*
 * After the base card builds its items, every non-null item gets the focus background resource
 * "share_bg_focus_home_v2_vip".
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

public class VipCard extends GridCard {
    @Override
    public void setModel(CardInfoModel model) {
        super.setModel(model);
        if (!ListUtils.isEmpty(mItems)) {
            for (Item item : mItems) {
                if (null != item) {
                    item.setFocusRes("share_bg_focus_home_v2_vip");
                }
            }
        }
    }
}
