package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

/**
 * H5固定引导Q配置
 *
 */
public class AIRecognizeFixFromH5GuideDynamicQ extends AIRecognizeWBList implements IAIRecognizeDynamicQ {
}
