/*
 * Bundles the record models chosen for display with the card items built for them; isEmpty is true
 * when ListUtils reports either list empty.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.recommendRecord;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.util.List;

public class RecommendRecordParams {
    public List<RecommendRecordModel> needShowDataList;
    public List<ItemInfoModel> needShowItemList;

    public boolean isEmpty() {
        return ListUtils.isEmpty(needShowDataList) || ListUtils.isEmpty(needShowItemList);
    }

}
