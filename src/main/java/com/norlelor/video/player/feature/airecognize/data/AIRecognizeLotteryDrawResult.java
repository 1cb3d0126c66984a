/*
 * Holds what a lottery draw produced: a card list and a second card list, with a fixed data type.
 * Only the first list decides validity, so a result is valid exactly when mCardList is non-empty;
 * the second list plays no part in isDataValid.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarCardData;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizeLotteryDrawResult extends AbsAIRecognizeResult {
	/**
	 * Starts empty, so a fresh result is not valid until setCardList supplies a non-empty list.
	 */
	private List<AIRecognizeStarCardData> mCardList = new ArrayList<AIRecognizeStarCardData>();
	private List<AIRecognizeStarCardData> mPreWhiteCardList = new ArrayList<AIRecognizeStarCardData>();

	public List<AIRecognizeStarCardData> getCardList() {
		return mCardList;
	}
	public void setCardList(List<AIRecognizeStarCardData> cardList) {
		// Stores the given list reference itself; later changes made through that reference show
		// up here.
		this.mCardList = cardList;
	}
	
	public List<AIRecognizeStarCardData> getPreWhiteCardList() {
		return mPreWhiteCardList;
	}
	public void setPreWhiteCardList(List<AIRecognizeStarCardData> preWhiteCardList) {
		this.mPreWhiteCardList = preWhiteCardList;
	}
	
	@Override
	public int getDataType() {
		return TYPE_DATA_LOTTERY_DRAW;
	}

	@Override
	public boolean isDataValid() {
		return !ListUtils.isEmpty(mCardList);
	}
}
