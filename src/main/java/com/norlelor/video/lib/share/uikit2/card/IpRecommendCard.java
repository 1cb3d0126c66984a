/*
 * Turns the card model into a list of IP recommendation entries and shows them through one reused
 * IpRecommendItem in a list layout. After the base parser runs, mDataList is rebuilt from the
 * model. When it has entries, the card's items are replaced by the single wrapper item.
 * getItemCount is derived from mDataList, so an empty build reports 0 items. getActionPolicy
 * returns null instead of a policy.
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.data.data.Model.IpRecommendData;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.IpRecommendItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.utils.IpRecommendUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IpRecommendCard extends Card<ListLayout> {
    private static final String TAG = "IpRecommendCard";
    private List<IpRecommendData> mDataList = new ArrayList<>();
    private IpRecommendItem mIpRecommendItem;

    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        super.parserItems(cardInfoModel);

        // Cleared first so each parse builds from an empty list instead of adding to the last
        // parse's entries.
        mDataList.clear();
        IpRecommendUtils.buildIpRecommendData(cardInfoModel, mDataList);

        LogUtils.d(TAG, "build ip recommend data, data size = ", mDataList.size());

        // With no entries, the items set by the base parser are left in place, but getItemCount
        // still reports 0.
        if (mDataList.size() > 0) {
            if (mIpRecommendItem == null) {
                mIpRecommendItem = new IpRecommendItem();
            }

            mIpRecommendItem.setServiceManager(getServiceManager());
            mIpRecommendItem.setCardModel(getModel());
            mIpRecommendItem.setDataList(mDataList);
            mIpRecommendItem.assignParent(this);
            setItems(Collections.singletonList(mIpRecommendItem));
            setAllLine(1);
        }
    }

    @Override
    public ListLayout createBlockLayout() {
        return new ListLayout();
    }

    @Override
    public void onUpdateBlockLayout(ListLayout layout) {
        layout.setItemCount(getItemCount());
    }

    @Override
    public int getType() {
        return UIKitConfig.CARD_TYPE_IP_RECOMMEND;
    }

    @Override
    public ActionPolicy getActionPolicy() {
        // Returns null instead of any policy the base card holds.
        return null;
    }

    @Override
    public int getItemCount() {
        // The result comes from mDataList rather than the item list: 1 when entries exist,
        // otherwise 0.
        return mDataList.size() > 0 ? 1 : 0;
    }
}
