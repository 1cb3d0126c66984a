package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.protocol.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The one item of a horizontally scrolling card (type 2016): it holds the card's items, which its
 * view lays out in a row of its own.
 */
public class HScrollItem extends Item {
    private final List<Item> mItems = new ArrayList<>();
    private ServiceManager mServiceManager;
    private CardInfoModel mCardModel;

    @Override
    public int getType() {
        return UIKitConfig.ITEM_TYPE_SCROLL;
    }

    @Override
    public boolean invalid() {
        return mItems.isEmpty();
    }

    /**
     * Copies the list: the card passes its own item list and then replaces its content by this
     * item.
     */
    public void setItems(List<Item> items) {
        List<Item> copy = new ArrayList<>(items);
        mItems.clear();
        mItems.addAll(copy);
    }

    public int getCount() {
        return mItems.size();
    }

    public void setServiceManager(ServiceManager serviceManager) {
        mServiceManager = serviceManager;
    }

    public void setCardModel(CardInfoModel cardModel) {
        mCardModel = cardModel;
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public int getHeight() {
        return mCardModel != null ? mCardModel.getBodyH() : 0;
    }

    @Override
    protected void onStart() {
        for (Item item : mItems) {
            item.start();
        }
    }

    @Override
    protected void onStop() {
        for (Item item : mItems) {
            item.stop();
        }
    }

    @Override
    protected void onDestroy() {
        for (Item item : mItems) {
            item.destroy();
        }
    }
}
