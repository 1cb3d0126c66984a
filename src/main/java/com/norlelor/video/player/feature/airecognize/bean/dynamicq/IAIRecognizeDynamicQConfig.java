package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

/**
 * desc：思奇配置接口
 */
public interface IAIRecognizeDynamicQConfig {
    /**
     * Codes returned by getType; each names the trigger and whether a person, goods or VC is
     * recognized.
     */
    int TYPE_GUIDE_BP_PERSON = 1;//引导触发-人物
    int TYPE_BP_PERSON = 2;//纯BP触发-人物
    int TYPE_BP_GOODS = 3;//纯BP触发-商品
    int TYPE_GUIDE_GOODS = 4;//引导触发-商品
    int TYPE_GUIDE_PERSON = 5;//引导触发-人物(非BP触发)
    int TYPE_RECOGNIZE_PERSON = 6;//纯思奇识别-人物
    int TYPE_RECOGNIZE_GOODS = 7;//纯思奇识别-商品
    int TYPE_RECOGNIZE_VC = 8;//纯思奇识别-VC
    int TYPE_BP_VC = 9;//纯BP触发-VC

    /**
     * 获取配置类型
     */
    int getType();
}
