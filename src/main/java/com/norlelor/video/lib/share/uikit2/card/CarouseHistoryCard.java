/*
 * A grid card that, after the base stop, rebuilds its own model through CardInfoBuildTool and,
 * when attached to a page, hands that model back to the page.
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.lib.share.uikit2.data.data.processor.CardInfoBuildTool;

public class CarouseHistoryCard extends GridCard {
    @Override
    public void onStop() {
        super.onStop();
        updateLocalHistoryCardModel();
    }

    void updateLocalHistoryCardModel() {
        CardInfoBuildTool.buildCarouselHistoryCard(getModel());

        if (getParent() != null) {
            getParent().updateCaredModel(getModel());
        }
    }
}
