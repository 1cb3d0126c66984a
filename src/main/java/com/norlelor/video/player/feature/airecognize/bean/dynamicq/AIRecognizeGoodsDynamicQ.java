package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

/**
 * 商品识别配置
 *
 */
public class AIRecognizeGoodsDynamicQ extends AIRecognizeWBList implements IAIRecognizeDynamicQ {
}
