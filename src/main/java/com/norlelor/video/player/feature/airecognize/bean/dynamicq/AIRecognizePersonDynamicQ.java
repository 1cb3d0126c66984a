package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

/**
 * 人物识别配置
 */
public class AIRecognizePersonDynamicQ extends AIRecognizeWBList implements IAIRecognizeDynamicQ {
}
