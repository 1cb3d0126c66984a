/*
 * Contract for a pane of items shown in the player. It takes DataType data, selects items, shows
 * and hides itself, and reports item clicks, selections and fill completion through IItemListener.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

import android.view.View;

public interface IContent<DataType, ItemType> {
    View getFocusableView();

    View getView();

    void show();

    void hide(boolean animated);

    void setData(DataType data);

    void setItemListener(IItemListener<ItemType> listener);

    DataType getContentData();

    String getTitle();

    int getHeight();

    void setSelection(ItemType item);

    public interface IItemListener<ItemType> {
        void onItemClicked(ItemType item, int index);

        void onItemSelected(ItemType item, int index, boolean whenResume);
        
        void onItemFilled();
    }
}
