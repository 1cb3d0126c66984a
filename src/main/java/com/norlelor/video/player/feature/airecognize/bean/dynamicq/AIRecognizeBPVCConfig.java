/*
 * VC entry of the BP dynamic config that keeps every person-config field and parse step and
 * changes only its type.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

/**
 * VC的动态配置，字段沿用AIRecognizeBPPersonConfig
 */
public class AIRecognizeBPVCConfig extends AIRecognizeBPPersonConfig {

    @Override
    public int getType() {
        return 8;
    }

}
