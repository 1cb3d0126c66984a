package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

/**
 * VC识别配置
 *
 */
public class AIRecognizeVCDynamicQ extends AIRecognizeWBList implements IAIRecognizeDynamicQ {
}
