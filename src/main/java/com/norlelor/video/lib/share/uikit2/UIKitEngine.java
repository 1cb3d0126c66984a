/*
 * Builds one page engine, filling a per-instance service map at construction. The map first
 * receives the context and four default resolvers from a DefaultResolverRegistry. The registry's
 * card and item type table is filled next, and the Page is created last. Cards and items reach
 * these services through getService, using the class they were registered under. A caller makes
 * the engine with newInstance, then calls bindView and start, both of which go straight to the
 * Page.
 */
package com.norlelor.video.lib.share.uikit2;

import android.content.Context;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.card.GridCard;
import com.norlelor.video.lib.share.uikit2.card.KidsRecordCard;
import com.norlelor.video.lib.share.uikit2.card.ListCard;
import com.norlelor.video.lib.share.uikit2.card.LoadingCard;
import com.norlelor.video.lib.share.uikit2.card.MovieMagicCard;
import com.norlelor.video.lib.share.uikit2.card.NewVipCard;
import com.norlelor.video.lib.share.uikit2.card.RecordCard;
import com.norlelor.video.lib.share.uikit2.card.RectCard;
import com.norlelor.video.lib.share.uikit2.card.SeriesGuideCard;
import com.norlelor.video.lib.share.uikit2.card.TwoRowCard;
import com.norlelor.video.lib.share.uikit2.card.VipCard2;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.HeaderItem;
import com.norlelor.video.lib.share.uikit2.item.HistoryItem;
import com.norlelor.video.lib.share.uikit2.item.ListItem;
import com.norlelor.video.lib.share.uikit2.item.MovieMagicChangeItem;
import com.norlelor.video.lib.share.uikit2.item.NewVipItem;
import com.norlelor.video.lib.share.uikit2.item.RoundedTabHeaderItem;
import com.norlelor.video.lib.share.uikit2.item.SeriesGuideAllItem;
import com.norlelor.video.lib.share.uikit2.item.SettingItem;
import com.norlelor.video.lib.share.uikit2.item.StandardItem;
import com.norlelor.video.lib.share.uikit2.item.VipInfoItem;
import com.norlelor.video.lib.share.uikit2.item.VipItem;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.uikit2.protocol.ServiceManager;
import com.norlelor.video.lib.share.uikit2.resolver.BaseCardBinderResolver;
import com.norlelor.video.lib.share.uikit2.resolver.BaseItemBinderResolver;
import com.norlelor.video.lib.share.uikit2.resolver.CardResolver;
import com.norlelor.video.lib.share.uikit2.resolver.ItemResolver;
import com.norlelor.video.lib.share.uikit2.view.HeaderView;
import com.norlelor.video.lib.share.uikit2.view.ListView;
import com.norlelor.video.lib.share.uikit2.view.MovieMagicChangeItemView;
import com.norlelor.video.lib.share.uikit2.view.NewVipItemView;
import com.norlelor.video.lib.share.uikit2.view.RoundedTabHeaderView;
import com.norlelor.video.lib.share.uikit2.view.SettingItemView;
import com.norlelor.video.lib.share.uikit2.view.StandardItemView;
import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryItemView;
import com.norlelor.video.lib.share.uikit2.view.widget.userinfo.VipInfoItemView;

import java.util.HashMap;
import java.util.Map;

/**
 * One page engine: the services its cards and items look up (context, resolvers), the page and
 * the view it is bound to.
 */
public class UIKitEngine implements ServiceManager {
    /**
     * Keyed by the exact class passed to register. A lookup by a subclass or another interface of
     * the service finds nothing, and registering the same class again replaces the earlier
     * service.
     */
    private final Map<Class<?>, Object> mServices = new HashMap<>();
    /**
     * Field initializers run before the constructor body, so the registry and its default
     * resolvers already exist when the constructor registers them.
     */
    private final DefaultResolverRegistry mRegistry = new DefaultResolverRegistry();
    private final Page mPage;

    public static UIKitEngine newInstance(Context context) {
        return new UIKitEngine(context);
    }

    private UIKitEngine(Context context) {
        // The resolvers are registered under the resolver interfaces and base classes. Code
        // looking them up must pass exactly those classes to getService.
        register(Context.class, context);
        register(CardResolver.class, mRegistry.mDefaultCardResolver);
        register(ItemResolver.class, mRegistry.mDefaultItemResolver);
        register(BaseCardBinderResolver.class, mRegistry.mDefaultCardBinderResolver);
        register(BaseItemBinderResolver.class, mRegistry.mDefaultItemBinderResolver);
        // The type table is filled after the services are registered and before the Page is
        // created.
        registerDefaults();
        // The Page receives this engine while mPage is still unassigned, so a getPage call made
        // during Page's constructor returns null.
        mPage = new Page(this);
    }

    /**
     * The card and item types that every engine knows, each item type with the view it is shown
     * in. Types without a view class in this build are left out.
     */
    private void registerDefaults() {
        // Each card type constant maps to the class used to build cards of that type. Registering
        // the same type again would depend on how the registry treats duplicates.
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_FLOW, GridCard.class);
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_VIP, VipCard2.class);
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_MOVIE_MAGIC, MovieMagicCard.class);
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_RECT, RectCard.class);
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_LOADING, LoadingCard.class);
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_SERIES_GUIDE, SeriesGuideCard.class);
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_KIDS_RECORD, KidsRecordCard.class);
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_NEW_VIP, NewVipCard.class);
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_TWO_ROW, TwoRowCard.class);
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_LIST, ListCard.class);
        mRegistry.registerCommonCard(UIKitConfig.CARD_TYPE_RECORD, RecordCard.class);

        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_STANDARD, StandardItem.class, StandardItemView.class);
        // VIP video and message items use the same item and view classes, so they differ only in
        // their type number.
        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_VIP_VIDEO, VipItem.class, StandardItemView.class);
        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_MESSAGE, VipItem.class, StandardItemView.class);
        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_SERIES_GUIDE_ALL, SeriesGuideAllItem.class, StandardItemView.class);
        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_HEADER, HeaderItem.class, HeaderView.class);
        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_ROUNDED_TAB_HEADER, RoundedTabHeaderItem.class, RoundedTabHeaderView.class);
        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_RECORD, HistoryItem.class, HistoryItemView.class);
        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_LIST, ListItem.class, ListView.class);
        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_VIP_INFO, VipInfoItem.class, VipInfoItemView.class);
        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_NEW_VIP, NewVipItem.class, NewVipItemView.class);
        mRegistry.registerCommonItem(UIKitConfig.ITEM_TYPE_MOVIE_MAGIC_CHANGE, MovieMagicChangeItem.class, MovieMagicChangeItemView.class);
        // Registers every type number from ITEM_TYPE_NET_SETTING through ITEM_TYPE_LOGIN_SETTING
        // inclusive as a SettingItem shown in SettingItemView. If those constants were 10 and 14,
        // the loop would register 10, 11, 12, 13 and 14. Setting types must therefore stay
        // consecutive in UIKitConfig. A type outside the range is left unregistered, and if
        // LOGIN_SETTING were below NET_SETTING, no setting type would be registered.
        for (int type = UIKitConfig.ITEM_TYPE_NET_SETTING; type <= UIKitConfig.ITEM_TYPE_LOGIN_SETTING; type++) {
            mRegistry.registerCommonItem(type, SettingItem.class, SettingItemView.class);
        }
    }

    public Page getPage() {
        return mPage;
    }

    public void bindView(BlocksView view) {
        mPage.bindView(view);
    }

    public void start() {
        mPage.start();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getService(Class<T> serviceClass) {
        // A class that was never registered gives null. The cast is unchecked, but register ties
        // each key to a service of its own type.
        return (T) mServices.get(serviceClass);
    }

    @Override
    public <T> void register(Class<T> clazz, T service) {
        // A later call for the same class replaces the earlier service, so a default resolver can
        // be swapped after construction.
        mServices.put(clazz, service);
    }
}
