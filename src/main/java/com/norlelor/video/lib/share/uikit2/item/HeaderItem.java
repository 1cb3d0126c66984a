package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.albumlist.widget.TextCanvas;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.contract.HeaderContract;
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
    private HeaderContract.View mView;
    private List<String> mTimeLine;
    private List<Integer> mViewLeftList;
    private List<Integer> mViewCenterList;
    private List<Integer> mViewRightList;
    private int mFocusPosition = -1;
    private int mTimeTextMaxWidth;
    private int mBlankSpace;

    @Override
    public int getType() {
        return 2006;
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

    public String getTitle() {
        return mTitle;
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
     * How far the focus cursor sits below the header top; 0 unless a tab row moves it.
     */
    public int getFocusTopDistance() {
        return 0;
    }

    @Override
    public void setView(HeaderContract.View view) {
        mView = view;
    }

    public HeaderContract.View getView() {
        return mView;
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
     * The time marks of a time-line card with their x positions (left edge, centre, right edge
     * of each mark's item); null for other cards.
     */
    public void setTimeLine(List<String> timeLine, List<Integer> left, List<Integer> center, List<Integer> right) {
        mTimeLine = timeLine;
        mViewLeftList = left;
        mViewCenterList = center;
        mViewRightList = right;
    }

    @Override
    public List<String> getTimeLine() {
        return mTimeLine;
    }

    public void setFocusPosition(int position) {
        mFocusPosition = position;
    }

    @Override
    public int getFocusPosition() {
        return mFocusPosition;
    }

    @Override
    public List<Integer> getViewLeftList() {
        return mViewLeftList;
    }

    @Override
    public List<Integer> getViewCenterList() {
        return mViewCenterList;
    }

    @Override
    public List<Integer> getViewRightList() {
        return mViewRightList;
    }

    public void setTimeTextMaxWidth(int width) {
        mTimeTextMaxWidth = width;
    }

    @Override
    public int getTimeTextMaxWidth() {
        return mTimeTextMaxWidth;
    }

    public void setBlankSpace(int blankSpace) {
        mBlankSpace = blankSpace;
    }

    @Override
    public int getBlankSpace() {
        return mBlankSpace;
    }
}
