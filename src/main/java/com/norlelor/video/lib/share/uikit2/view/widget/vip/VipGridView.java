/*
 * Renders a single VIP card through a UIKitEngine instance owned by this view. Construction binds
 * the engine to the view, turns off load-more, registers VipCardActionPolicy and configures focus
 * behaviour. onBind wraps the presenter's card in a one-card page model, hands it to the page
 * synchronously and starts the engine. onShow calls the page's onStart.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.albumlist.widget.LayoutManager;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.uikit2.UIKitEngine;
import com.norlelor.video.lib.share.uikit2.actionpolicy.VipCardActionPolicy;
import com.norlelor.video.lib.share.uikit2.contract.NewVipItemContract;
import com.norlelor.video.lib.share.uikit2.model.Base;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.view.IViewLifecycle;

import java.util.ArrayList;
import java.util.List;

public class VipGridView extends BlocksView implements IViewLifecycle<NewVipItemContract.Presenter> {

    private VipGridViewAdapter mAdapter;
    private Context mContext;
    private UIKitEngine mEngine;
    /**
     * Reused across binds; its card list always holds the card from the latest bind.
     */
    private PageInfoModel mPageInfoModel = new PageInfoModel();

    public VipGridView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Each view gets its own engine, so pages are not shared between instances.
        mEngine = UIKitEngine.newInstance(context);

        // 绑定gridView与UIKitEngine
        mEngine.bindView(this);

        // 关闭more load
        mEngine.getPage().setNeedLoadMore(false);

        // 注册VipCardActionPolicy
        mEngine.getPage().registerActionPolicy(new VipCardActionPolicy());

        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setFocusPlace(LayoutManager.FocusPlace.FOCUS_EDGE);
        setShakeForbidden(49);
        setFocusLoop(0);
        setFocusMemorable(false);
        setFocusLeaveForbidden(0);
        setQuickFocusLeaveForbidden(false);

        setClipCanvas(false);
    }

    @Override
    public void onBind(NewVipItemContract.Presenter item) {
        // The list and Base are created lazily; an empty list is simply replaced by a new one.
        if (ListUtils.isEmpty(mPageInfoModel.getCards())) {
            List<CardInfoModel> cards = new ArrayList<>(1);
            mPageInfoModel.setCards(cards);
        }

        if (mPageInfoModel.getBase() == null) {
            Base base = new Base();
            mPageInfoModel.setBase(base);
        }

        // The presenter's theme is copied on every bind, so a rebind with a new theme takes
        // effect.
        mPageInfoModel.getBase().setTheme(item.getTheme());

        // Clearing before adding keeps exactly one card in the page model.
        mPageInfoModel.getCards().clear();
        mPageInfoModel.getCards().add(item.getCardInfoModel());
        // The data is set synchronously before start, so the engine starts with the new card
        // already in place.
        mEngine.getPage().setDataSync(mPageInfoModel);
        mEngine.start();
    }

    @Override
    public void onUnbind(NewVipItemContract.Presenter item) {
    }

    @Override
    public void onShow(NewVipItemContract.Presenter item) {
        mEngine.getPage().onStart();
    }

    @Override
    public void onHide(NewVipItemContract.Presenter item) {
    }

}
