package com.norlelor.video.lib.share.uikit2.item;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.Component;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.page.Page;

/**
 * One cell of a card: holds its model and its parent card, and tells the view its type and size.
 * The size comes from the model unless set on the item.
 */
public class Item extends Component implements ItemContract.Presenter {
    private static final int SIZE_UNSET = Integer.MIN_VALUE;

    protected ItemInfoModel mItemInfoModel;
    private Card mParent;
    private int mWidth = SIZE_UNSET;
    private int mHeight = SIZE_UNSET;
    private int mImageFocusColor;
    private String mFocusRes;

    public void setModel(ItemInfoModel model) {
        mItemInfoModel = model;
    }

    @Override
    public ItemInfoModel getModel() {
        return mItemInfoModel;
    }

    public void assignParent(Card card) {
        mParent = card;
    }

    public Card getParent() {
        return mParent;
    }

    public Context getContext() {
        return mParent != null ? mParent.getContext() : null;
    }

    @Override
    public int getType() {
        return mItemInfoModel != null ? mItemInfoModel.getType() : -1;
    }

    /**
     * An item without a model has nothing to show, so the card drops it.
     */
    public boolean invalid() {
        return mItemInfoModel == null;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public int getWidth() {
        if (mWidth != SIZE_UNSET) {
            return mWidth;
        }
        return mItemInfoModel != null ? mItemInfoModel.getW() : 0;
    }

    @Override
    public int getHeight() {
        if (mHeight != SIZE_UNSET) {
            return mHeight;
        }
        return mItemInfoModel != null ? mItemInfoModel.getH() : 0;
    }

    /**
     * The theme of the page that holds the item's card, "" when it is not on a page.
     */
    @Override
    public String getTheme() {
        Page page = mParent != null ? mParent.getParent() : null;
        String theme = page != null ? page.getTheme() : null;
        return theme != null ? theme : "";
    }

    /**
     * The skin suffix of the page, e.g. "_vip" on the VIP page, "" when there is none.
     */
    @Override
    public String getSkinEndsWith() {
        Page page = mParent != null ? mParent.getParent() : null;
        String suffix = page != null ? page.getSkinEndsWith() : null;
        return suffix != null ? suffix : "";
    }

    /**
     * Items act through their card's policy unless they have their own.
     */
    @Override
    public ActionPolicy getActionPolicy() {
        return mParent != null ? mParent.getActionPolicy() : null;
    }

    /**
     * A colour filter for the item's image while focused; 0 is none.
     */
    public void setImageFocusColor(int color) {
        mImageFocusColor = color;
    }

    /**
     * The name of the focus background drawable, null for the default one.
     */
    public void setFocusRes(String focusRes) {
        mFocusRes = focusRes;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onDestroy() {
    }
}
