/*
 * Holds the card list built from prize-info orders under a fixed data type; a result is valid
 * exactly when that list is non-empty.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarCardData;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizePrizeInfoResult extends AbsAIRecognizeResult {
    @Override
    public int getDataType() {
        return TYPE_DATA_PRIZE_INFO;
    }

    /**
     * Starts empty, so isDataValid stays false until setCardList stores a non-empty list; the
     * setter keeps the given reference.
     */
    private List<AIRecognizeStarCardData> mCardList = new ArrayList<AIRecognizeStarCardData>();

    public List<AIRecognizeStarCardData> getCardList() {
        return mCardList;
    }

    public void setCardList(List<AIRecognizeStarCardData> cardList) {
        this.mCardList = cardList;
    }

    @Override
    public boolean isDataValid() {
        return !ListUtils.isEmpty(mCardList);
    }
}
