/*
 * Ad action model for banner items; the inherited buildActionModel calls prepareAdData, which
 * turns the BannerAd into CommonAdData through CommonAdData.convertBannerAdModel.
 */
package com.norlelor.video.lib.share.uikit2.action.model;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemDataType;
import com.norlelor.video.lib.share.uikit2.action.data.CommonAdData;
import com.norlelor.video.lib.share.uikit2.loader.data.BannerAd;

public class BannerAdActionModel extends AdBaseActionModel<BannerAd> {
    public BannerAdActionModel(ItemDataType itemDataType) {
        super(itemDataType);
    }

    @Override
    CommonAdData prepareAdData(BannerAd dataSource) {
        return CommonAdData.convertBannerAdModel(dataSource);
    }

}
