/*
 * BGM dynamic config that adds nothing to what it inherits from AIRecognizeWBList, including its
 * parsing.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

public class AIRecognizeBGMDynamicQ extends AIRecognizeWBList implements IAIRecognizeDynamicQ {


}
