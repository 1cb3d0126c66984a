package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

/**
 * VC固定引导Q配置
 *
 */
public class AIRecognizeFixVCGuideDynamicQ extends AIRecognizeWBList implements IAIRecognizeDynamicQ {
}
