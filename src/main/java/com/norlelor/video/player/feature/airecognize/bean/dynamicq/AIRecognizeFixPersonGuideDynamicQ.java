package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

/**
 * 人物固定引导Q配置
 *
 */
public class AIRecognizeFixPersonGuideDynamicQ extends AIRecognizeWBList implements IAIRecognizeDynamicQ {
}
