package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import org.json.JSONObject;

/**
 * desc：思奇接口
 */
public interface IAIRecognizeDynamicQ {
    /**
     * 解析配置
     */
    void parse(JSONObject json);
}
