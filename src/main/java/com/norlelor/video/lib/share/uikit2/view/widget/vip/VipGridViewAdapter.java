/*
 * Turns one CardInfoModel into the flat item list and block layouts a BlocksView needs. setData
 * resolves a Card from the model type, wires it to the engine's page, then flattens it: an
 * optional header item plus the body items go into mItems, and the header and block layouts go
 * into mLayouts. After the base adapter binds a row, the view gets the model id as its view id and
 * the item's own size.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.lib.share.uikit2.UIKitEngine;
import com.norlelor.video.lib.share.uikit2.adapter.GroupBaseAdapter;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.core.BinderViewHolder;
import com.norlelor.video.lib.share.uikit2.item.HeaderItem;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.resolver.BaseItemBinderResolver;
import com.norlelor.video.lib.share.uikit2.resolver.CardResolver;

import java.util.ArrayList;
import java.util.List;

public class VipGridViewAdapter extends GroupBaseAdapter<Item> {
    private UIKitEngine mServiceManager;
    private CardResolver mCardResolver;

    /**
     * Both lists are reused and cleared on every successful transform.
     */
    private List<Item> mItems = new ArrayList<>(8);
    private List<BlockLayout> mLayouts = new ArrayList<>(1);


    public VipGridViewAdapter(Context context, UIKitEngine serviceManager) {
        super(context, serviceManager.getService(BaseItemBinderResolver.class));

        mServiceManager = serviceManager;
        mCardResolver = serviceManager.getService(CardResolver.class);
    }

    /**
     * Returns the internal layout list itself, which the next call overwrites. It returns null for
     * a null model. If no Card can be resolved, the previous items are set again and the previous
     * layouts are returned.
     */
    public List<BlockLayout> setData(CardInfoModel cardInfoModel) {
        if (cardInfoModel != null) {
            Card card = parseCard(cardInfoModel);
            transformItems(card);
            setData(mItems);
        }

        return cardInfoModel == null ? null : mLayouts;
    }

    private void transformItems(Card card) {
        if (card != null) {
            mItems.clear();
            mLayouts.clear();
            // header
            if (card.getItemCount() > 0 && card.isHeaderShow()) {
                HeaderItem titleItem = card.getHeaderItem();
                if (titleItem != null) {
                    mItems.add(titleItem);
                }

                mLayouts.add(card.getHeaderLayout());
            }

            mLayouts.add(card.getBlockLayout());
            // body item list
            mItems.addAll(card.getItems());
        }
    }

    private Card parseCard(CardInfoModel cardInfoModel) {
        if (cardInfoModel != null) {
            // The model type selects the Card implementation; the result is null when the resolver
            // has none.
            Card card = mCardResolver.create(cardInfoModel.getType());
            if (card != null) {
                // Parent and service manager are attached before setModel, so the model is applied
                // to a card already tied to the engine's page.
                card.assignParent(mServiceManager.getPage());
                card.setServiceManager(mServiceManager);
                card.setModel(cardInfoModel);
            }

            return card;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(BinderViewHolder<Item, ? extends View> binderViewHolder,
            int position) {
        super.onBindViewHolder(binderViewHolder, position);

        // Position indexes the list passed to setData, header included.
        Item item = getComponent(position);
        ItemInfoModel itemInfoModel = item.getModel();
        if (itemInfoModel != null) {
            int id = itemInfoModel.getId();
            binderViewHolder.itemView.setId(id);
        }

        ViewGroup.LayoutParams layoutParams = binderViewHolder.itemView.getLayoutParams();
        // Recycled views are resized on every bind, so a view never keeps the size of its previous
        // item.
        layoutParams.width = item.getWidth();
        layoutParams.height = item.getHeight();
    }

    @Override
    public boolean isFocusable(int position) {
        // Every position, header included, can take focus.
        return true;
    }
}
