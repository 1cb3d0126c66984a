/*
 * Drives the guide overlay for recognition results, with one show method per guide kind:
 * background music, goods, person and BP person. Only the music guide also takes the playing
 * IMedia. hideGuide closes the guide and carries a needChangeCenter flag for the implementation to
 * act on.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPPersonGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonGuideData;

/**
 * AI识别引导效果回调
 */
public interface IAIRecognizeGuideViewListener {

    void showBGMGuide(AIRecognizeBGMGuideData bgmGuideData, IMedia IMedia);

    void showGoodsGuide(AIRecognizeGoodsGuideData goodsGuideData);

    void showPersonGuide(AIRecognizePersonGuideData personGuideData);

    void showBPPersonGuide(AIRecognizeBPPersonGuideData personGuideData);

    void hideGuide(boolean needChangeCenter);
}
