/*
 * Registers card and item classes by type with default resolvers, and for items also a
 * BaseViewBinder. Common items get a binder with no view array, while special items get one
 * holding a lazily created SparseArray of views supplied through registerSpecialView. The array is
 * created once, and the same instance is handed to each special binder, so views put into it
 * before or after a special item is registered land in that one array. Cards are registered by
 * class only.
 */
package com.norlelor.video.lib.share.uikit2;

import android.util.SparseArray;
import android.view.View;

import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.core.BaseViewBinder;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.resolver.BaseCardBinderResolver;
import com.norlelor.video.lib.share.uikit2.resolver.BaseItemBinderResolver;
import com.norlelor.video.lib.share.uikit2.resolver.CardResolver;
import com.norlelor.video.lib.share.uikit2.resolver.ItemResolver;
import com.norlelor.video.lib.share.uikit2.view.IViewLifecycle;

public class DefaultResolverRegistry {

    final CardResolver mDefaultCardResolver = new CardResolver();
    final ItemResolver mDefaultItemResolver = new ItemResolver();

    final BaseCardBinderResolver mDefaultCardBinderResolver = new BaseCardBinderResolver();
    final BaseItemBinderResolver mDefaultItemBinderResolver = new BaseItemBinderResolver();
    SparseArray<View> mViewArray;

    public <V extends View> void registerCommonItem(int type, Class<? extends Item> itemClz, Class<V> view) {
        mDefaultItemResolver.registerCommon(type, itemClz);
        mDefaultItemBinderResolver.registerCommon(type, new BaseViewBinder(type, view, null));
    }

    public <V extends View> void registerCommonCard(int type, Class<? extends Card> cardClz) {
        mDefaultCardResolver.registerCommon(type, cardClz);
    }

    public <V extends View> void registerSpecialItem(int type, Class<? extends Item> itemClz, Class<V> view) {
        mDefaultItemResolver.registerSpecial(type, itemClz);
        createViewArrayIfNeed();
        mDefaultItemBinderResolver.registerSpecial(type, new BaseViewBinder<>(type, view, mViewArray));
    }

    public <V extends View> void registerSpecialView(int type, V view) {
        // Only views implementing IViewLifecycle are accepted; any other view fails with a
        // RuntimeException before anything is stored.
        if (!(view instanceof IViewLifecycle)) {
            throw new RuntimeException("registerSpecialView view is not instanceof IViewLifecycle");
        }
        createViewArrayIfNeed();
        // A later view for the same type replaces the earlier one.
        mViewArray.put(type, view);
    }


    public <V extends View> void registerSpecialCard(int type, Class<? extends Card> cardClz) {
        mDefaultCardResolver.registerSpecial(type, cardClz);
    }

    private void createViewArrayIfNeed() {
        if (mViewArray == null) {
            // The initial capacity is 4, and the SparseArray grows past it as needed.
            mViewArray = new SparseArray<>(4);
        }
    }
}
