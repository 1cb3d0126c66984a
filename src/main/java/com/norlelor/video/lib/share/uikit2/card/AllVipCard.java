/*
 * A grid card that, after the base parse rebuilds its items, gives each non-null item the same
 * image focus color, read from a VIP color resource.
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.List;

public class AllVipCard extends GridCard{
    @Override
    public void parserItems(CardInfoModel model) {
        super.parserItems(model);
        int imageFocusColor = ResourceUtil.getColor(R.color.share_uikit_vip_drawable_focus_color_filter);
        // Runs after super so the color lands on the freshly parsed list; null entries are
        // skipped, not removed.
        List<Item> items = mItems;
        for (Item item : items) {
            if(null == item) {
                continue;
            }

            item.setImageFocusColor(imageFocusColor);
        }
    }
}
