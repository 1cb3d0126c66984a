package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.albumlist.widget.TextCanvas;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.contract.HeaderContract;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.interf.HeaderTabActionPolicy;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.List;

/**
 * The title row of a card (type 2006). It is shown when the card has a title, and its height is
 * the card header height from the model, or a default when that is not given.
 */
public class HeaderItem extends Item implements HeaderContract.Presenter {
    protected int mTabIndex;
    protected HeaderTabActionPolicy mHeaderTabActionPolicy;
    private String mTitle;
    private TextCanvas mTips;

    @Override
    public int getType() {
        return UIKitConfig.ITEM_TYPE_HEADER;
    }

    /**
     * A header is valid without an item model: it reads its card's model.
     */
    @Override
    public boolean invalid() {
        return false;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isTitleShow() {
        return mTitle != null && mTitle.length() > 0;
    }

    public boolean isShow() {
        return isTitleShow();
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public int getHeight() {
        if (!isShow()) {
            return 0;
        }
        CardInfoModel model = getCardInfoModel();
        int h = model != null ? model.getHeaderH() : 0;
        return h > 0 ? h : ResourceUtil.getPx(82);
    }

    /**
     * The header keeps no reference to its view.
     */
    @Override
    public void setView(HeaderContract.View view) {
    }

    @Override
    public CardInfoModel getCardInfoModel() {
        Card card = getParent();
        return card != null ? card.getModel() : null;
    }

    public void setTips(TextCanvas tips) {
        mTips = tips;
    }

    @Override
    public TextCanvas getTips() {
        return mTips;
    }

    @Override
    public int getTabIndex() {
        return mTabIndex;
    }

    @Override
    public HeaderTabActionPolicy getHeaderTabActionPolicy() {
        return mHeaderTabActionPolicy;
    }

    /**
     * Only time-line cards draw time marks under their items; this header has none.
     */
    @Override
    public List<String> getTimeLine() {
        return null;
    }

    @Override
    public int getFocusPosition() {
        return -1;
    }

    @Override
    public List<Integer> getViewLeftList() {
        return null;
    }

    @Override
    public List<Integer> getViewCenterList() {
        return null;
    }

    @Override
    public List<Integer> getViewRightList() {
        return null;
    }

    @Override
    public int getTimeTextMaxWidth() {
        return 0;
    }

    @Override
    public int getBlankSpace() {
        return 0;
    }
}
