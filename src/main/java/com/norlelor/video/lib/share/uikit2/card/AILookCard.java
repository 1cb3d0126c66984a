/*
 * A card whose block layout is a ListLayout holding exactly one slot and whose type is the AI-look
 * local card type; it builds its own bottom item on construction and logs each parse after the
 * base card has rebuilt its rows and header.
 */
package com.norlelor.video.lib.share.uikit2.card;

import android.util.Log;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.AILookBottomItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

public class AILookCard extends Card {
    private AILookBottomItem mItem;
    private String TAG = "AILookCard";
    public AILookCard() {
        mItem = new AILookBottomItem();
    }

    @Override
    public void parserItems(CardInfoModel model) {
        super.parserItems(model);
        // Runs after super, so the log marks a finished rebuild of items and header.
        Log.i(TAG,"parserItems");
    }

    @Override
    public ListLayout createBlockLayout() {
        return new ListLayout();
    }

    @Override
    public void onUpdateBlockLayout(BlockLayout layout) {
        // One slot, however many items the model parsed into.
        layout.setItemCount(1);
    }

    @Override
    public int getType() {
        return UIKitConfig.CARD_TYPE_AI_LOOK_LOCAL;
    }
}
