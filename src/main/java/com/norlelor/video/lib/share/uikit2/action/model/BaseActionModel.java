package com.norlelor.video.lib.share.uikit2.action.model;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemDataType;

/**
 * What an item does when clicked, built from its data source of type T.
 */
public class BaseActionModel<T> {
    private ItemDataType mItemType;

    public BaseActionModel() {
    }

    public BaseActionModel(ItemDataType itemDataType) {
        mItemType = itemDataType;
    }

    public BaseActionModel buildActionModel(T dataSource) {
        return this;
    }

    public ItemDataType getItemType() {
        return mItemType;
    }

    public void onItemClick(Context context) {
    }
}
