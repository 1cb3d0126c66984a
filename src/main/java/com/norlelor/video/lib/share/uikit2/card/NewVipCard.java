/*
 * Shows the whole card as one NewVipItem laid out in a one-item list. parserItems copies the
 * incoming model into a new model of the two-row card type with zero padding and bottom margin,
 * and hands it to that item. getItems and the layout both report exactly one item, and the header
 * is hidden.
 */
package com.norlelor.video.lib.share.uikit2.card;

import android.util.Log;

import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.item.NewVipItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.Collections;
import java.util.List;

public class NewVipCard extends Card<ListLayout> {
    private static final String TAG = "NewVipCard";
    private NewVipItem mItem;

    public NewVipCard() {
        mItem = new NewVipItem();
    }

    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        // The incoming model's title is cleared as well as the copy's.
        cardInfoModel.setTitle("");
        mItem.assignParent(this);
        // Fixed height from ResourceUtil's conversion of 516.
        mItem.setHeight(ResourceUtil.getPx(516));
        mItem.setWidth(-1);

        // The item renders from this copy, not from the card's own model.
        CardInfoModel newModel = new CardInfoModel();
        newModel.setType(UIKitConfig.CARD_TYPE_TWO_ROW);
        newModel.advertisement = cardInfoModel.advertisement;
        newModel.BI_items = cardInfoModel.BI_items;
        newModel.BI_pingback = cardInfoModel.BI_pingback;
        newModel.detailCreateInfo = cardInfoModel.detailCreateInfo;
        newModel.setBackground(cardInfoModel.getBackground());
        // The body is cloned so that zeroing the padding below does not alter the incoming model's
        // body.
        newModel.setBody(cardInfoModel.getBody().clone());
        newModel.getBody().setPd("0,0,0,0");
        newModel.getBody().setPd_l(0);
        newModel.getBody().setPd_r(0);
        newModel.getBody().setPd_t(0);
        newModel.getBody().setPd_b(0);
        newModel.getBody().setMg_b(0);
        newModel.setHeader(cardInfoModel.getHeader());
        newModel.setDetailAlbum(cardInfoModel.getDetailAlbum());
        newModel.setId(cardInfoModel.getId());
        newModel.setRows(cardInfoModel.getRows());
        newModel.setLayout_id(cardInfoModel.getLayout_id());
        newModel.setName(cardInfoModel.getName());
        newModel.setResource_id(cardInfoModel.getResource_id());
        newModel.setSpace_h(cardInfoModel.getSpace_h());
        newModel.setSpace_v(cardInfoModel.getSpace_v());
        newModel.setRow_nolimit(cardInfoModel.getRow_nolimit());
        newModel.setScale(cardInfoModel.getScale());
        newModel.setSubcards(cardInfoModel.getSubcards());
        newModel.setW(cardInfoModel.getW());
        newModel.setUtime(cardInfoModel.getUtime());
        newModel.setTitle_tips(cardInfoModel.getTitle_tips());
        newModel.setSubtitle(cardInfoModel.getSubtitle());
        newModel.setSourceData(cardInfoModel.getSourceData());
        newModel.setRow_nolimit(cardInfoModel.getRow_nolimit());
        newModel.setSource(cardInfoModel.getSource());
        newModel.setTitle("");
        mItem.setCardInfoModel(newModel);
    }

    @Override
    public List<Item> getItems() {
        // Ignores mItems: the single NewVipItem is the card's only item.
        return Collections.singletonList((Item)mItem);
    }

    @Override
    public boolean isHeaderShow() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public ListLayout createBlockLayout() {
        return new ListLayout();
    }

    @Override
    public void onUpdateBlockLayout(ListLayout blockLayout) {
        // Matches the single item returned by getItems.
        blockLayout.setItemCount(1);
    }
}
