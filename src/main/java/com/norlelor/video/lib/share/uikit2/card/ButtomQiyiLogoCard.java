/*
 * A card with a one-slot ListLayout that reports the bottom-logo card type; its items come from
 * the base card's row parsing unchanged.
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;

public class ButtomQiyiLogoCard extends Card{

    @Override
    public ListLayout createBlockLayout() {
        return new ListLayout();
    }

    @Override
    public void onUpdateBlockLayout(BlockLayout layout) {
        // Fixed at one slot whatever the model holds.
        layout.setItemCount(1);
    }

    @Override
    public int getType() {
        return UIKitConfig.CARD_TYPE_BUTTOM_QIYI_LOGO;
    }
}
