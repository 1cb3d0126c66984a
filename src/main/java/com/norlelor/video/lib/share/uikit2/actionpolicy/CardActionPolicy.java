/*
 * Handles focus expansion and clicks for the items of one Card inside its parent Page. For focus,
 * getCurrentLineViews walks outward from a layout position and collects ExpandNodes, in layout
 * order, for the neighbours that share both the card line and the item line. For clicks,
 * onItemClick turns the adapter position into a card-relative index, and performClick then starts
 * the item's action through the action router. Before starting it, the action path or the extra
 * data may be rewritten for detail pages, more-source pages, daily news and some item types. After
 * the action, ad and click pingbacks and the action flag follow, unless the pingback helper
 * consumes the click.
 */
package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.model.MultiSubjectInfoModel;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.ifimpl.ads.AdsClientUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ads.AdsConstants;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.action.server.data.ActionRouterDataAdapter;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.card.IMultipleSubcard;
import com.norlelor.video.lib.share.uikit2.contract.DailyNewsItemContractV2;
import com.norlelor.video.lib.share.uikit2.item.HeaderItem;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.item.LoadingItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.page.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardActionPolicy extends ActionPolicy {
    private static final String TAG = "/actionpolicy/CardActionPolicy";

    /**
     * The card whose items this policy serves; its parent Page supplies the items and the root
     * BlocksView used for view lookups.
     */
    protected Card mCard;

    public CardActionPolicy(Card card) {
        mCard = card;
    }

    /**
     * Returns null when no item exists at pos or its line is negative; otherwise the list always
     * contains at least the node for pos itself.
     */
    @Override
    public List<CardFocusHelper.ExpandNode> getCurrentLineViews(View view, int pos, boolean focus) {
        Page page = mCard.getParent();
        Item item = page.getItem(pos);
        int itemLine = -1;
        if (item != null) {
            itemLine = item.getLine();
        }

        if (itemLine >= 0) {
            int cardLine = mCard.getLine();
            BlocksView blocksView = mCard.getParent().getRoot();
            List<CardFocusHelper.ExpandNode> nodeList = new ArrayList<>(6);
            // The backward walk stops at the first null item, HeaderItem, or item on another card
            // or item line. Inserting each node at index 0 keeps layout order: for pos 7 with 5
            // and 6 on the same line and 4 elsewhere, the list becomes [5, 6, 7, ...].
            int dstPos = pos - 1;
            while (true) {
                Item dstItem = page.getItem(dstPos);
                if (dstItem == null || dstItem instanceof HeaderItem) {
                    break;
                }
                int dstCardLine = dstItem.getParent().getLine();
                int dstItemLine = dstItem.getLine();
                if (!(dstCardLine == cardLine && dstItemLine == itemLine)) {
                    break;
                }
                if (dstCardLine == cardLine && dstItemLine == itemLine) {
                    View dstView = blocksView.getViewByPosition(dstPos);
                    dstView = getExpandView(dstView);
                    CardFocusHelper.ExpandNode node = generateNode(dstCardLine, dstItemLine, dstPos, focus, dstView);
                    nodeList.add(0, node);
                }
                dstPos--;
            }

            CardFocusHelper.ExpandNode currentNode = generateNode(cardLine, itemLine, pos, focus, getExpandView(view));
            nodeList.add(currentNode);

            // The forward walk also stops at a LoadingItem, so a loading placeholder never joins
            // the expanded line.
            dstPos = pos + 1;
            while (true) {
                Item dstItem = page.getItem(dstPos);
                if (dstItem == null || dstItem instanceof HeaderItem || dstItem instanceof LoadingItem) {
                    break;
                }
                int dstCardLine = dstItem.getParent().getLine();
                int dstItemLine = dstItem.getLine();
                if (!(dstCardLine == cardLine && dstItemLine == itemLine)) {
                    break;
                }
                if (dstCardLine == cardLine && dstItemLine == itemLine) {
                    View dstView = blocksView.getViewByPosition(dstPos);
                    dstView = getExpandView(dstView);
                    CardFocusHelper.ExpandNode node = generateNode(dstCardLine, dstItemLine, dstPos, focus, dstView);
                    nodeList.add(node);
                }
                dstPos++;
            }
            return nodeList;
        }
        return null;
    }

    @NonNull
    private CardFocusHelper.ExpandNode generateNode(int cardLine, int itemLine, int pos, boolean focus, View v) {
        CardFocusHelper.ExpandNode node = CardFocusHelper.ExpandNode.obtain();
        node.mView = v;
        node.cardLine = cardLine;
        node.itemLine = itemLine;
        node.layoutPosition = pos;
        node.focus = focus;
        return node;
    }

    /**
     * Hook for subclasses to substitute the view stored in each node; by default the given view is
     * used as is.
     */
    protected View getExpandView(View v) {
        return v;
    }

    @Override
    public void onFocusLost(ViewGroup container, BlocksView.ViewHolder v) {
        super.onFocusLost(container, v);
    }

    @Override
    public void onItemClick(ViewGroup container, BlocksView.ViewHolder v) {
        // Makes the position relative to the card's block layout. For example, layout position 12
        // with first position 10 gives index 2 and pingback position "3". The item itself is still
        // fetched by the absolute layout position.
        int realViewPos = v.getLayoutPosition() - mCard.getBlockLayout().getFirstPosition();
        if (realViewPos >= 0 && realViewPos < mCard.getParent().getItemCount()) {
            Item item = mCard.getParent().getItem(v.getLayoutPosition());
            String itemPingbackPos = String.valueOf(realViewPos + 1);
            performClick(container, realViewPos, itemPingbackPos, item);
        }
    }

    /**
     * A missing item or model only logs. Otherwise the action is started first; if onItemClicking
     * returns true, the ad pingback, the click pingback and the action flag are all skipped.
     */
    protected void performClick(ViewGroup container, int realViewPos, String itemPingbackPos, Item item) {
        if (item == null || item.getModel() == null) {
            LogUtils.d("onItemClick", "pos=", realViewPos, ",itemPingbackPos=", itemPingbackPos, ",actionModel=null");
            return;
        }

        performClickByAction(container, realViewPos, itemPingbackPos, item);

        if (GetInterfaceTools.getIClickPingbackUtils2().onItemClicking(item)) {
            return;
        }

        postAdPingback(item);
        postClickPingback(container, realViewPos, itemPingbackPos, item);
        addBIClickAction(item);
    }

    private void performClickByAction(ViewGroup container, int realViewPos, String itemPingbackPos, Item item) {
        // Without an action, or when forbidenAction is set, nothing is started and no extra data
        // is built.
        if (item.getModel().getAction() == null) {
            LogUtils.i(TAG, "performClick exception item.type = ", item.getType());
            return;
        }

        String targetAction = item.getModel().getAction().path;
        if (item.getModel().getAction().forbidenAction) {
            return;
        }

        // Starts as the model's multi-subject info; the branches below may replace it or set its
        // from value before it goes to the router.
        Object other = item.getModel().getIMultiSubjectInfoModel();
        //需要进详情页的专辑改走详情页action
        if ("player/common".equals(targetAction) && !isRelatedOrTrailer(other)) {
            // The item data is round-tripped through a JSON string to get a typed EPGData for the
            // Album conversion.
            EPGData epgData = JSON.parseObject(item.getModel().getData().toJSONString(), EPGData.class);
            Album album = ActionRouterDataAdapter.toAlbum(epgData);
            IAlbumInfoHelper.JumpKind kind = GetInterfaceTools.getAlbumInfoHelper().getJumpType(album);
            if (IAlbumInfoHelper.JumpKind.DETAILS == kind) {
                item.getModel().getAction().path = "album_detail";
            }
        }

        // For the more-source page, the jump data is built from the page id, the card id, the
        // subcard id and moreParams. Multi-subcard cards use their current subcard and return
        // without starting the action if it is null. Other cards keep an empty subcard id and
        // empty params.
        if (item.getModel() != null && item.getModel().getAction() != null
                && TextUtils.equals(item.getModel().getAction().path, ActionFactory.createMoreSourcePageAction().path)) {
            String curSubcardId = "";
            String moreParams = "";
            Card curCard = item.getParent();
            CardInfoModel cardInfoModel;
            if (curCard instanceof IMultipleSubcard) {
                cardInfoModel = ((IMultipleSubcard) curCard).getCurSubcard();
                if (null == cardInfoModel) {
                    LogUtils.d(TAG, "performClick:go allview page subcardInfoModel = null");
                    return;
                }
                curSubcardId = cardInfoModel.getSubcardId();
                moreParams = cardInfoModel.moreParams;
                LogUtils.d(TAG, "performClick:go allview page subcardId=", curSubcardId);
            } else {
                cardInfoModel = curCard.getModel();
            }
            // The page id is always taken from the first PageInfoModel of the page.
            PageInfoModel pageInfoModel = item.getParent().getParent().getModel().get(0);
            item.getModel().setData(
                    ActionFactory.createMoreSourceJumpData(pageInfoModel.getBase().getId(), cardInfoModel.getId(), curSubcardId, moreParams));
        } else if (item.getModel() != null && item.getModel().getAction() != null
                && TextUtils.equals(item.getModel().getAction().path, ActionFactory.createDailyNewsAction().path)) {
            // Only a daily-news presenter replaces the extra data, with jump data starting at
            // index 0 over its label list; other items keep the original value.
            if (item instanceof DailyNewsItemContractV2.Presenter) {
                DailyNewsItemContractV2.Presenter presenter = (DailyNewsItemContractV2.Presenter) item;
                List<DailyLabelModel> dailyLabelModels = presenter.getDailyLabelModelList();
                other = ActionFactory.createDailyNewsJumpData(0, dailyLabelModels);
            }
        } else if (item.getType() == 270) {//玩点总览页
            // Types 270, 246 and 248 need a from value, so a fresh MultiSubjectInfoModel is
            // created when the item has none.
            if (other == null) {
                other = new MultiSubjectInfoModel();
            }
            ((IMultiSubjectInfoModel) other).setFrom("card_wdplay");
        } else if (item.getType() == 246
                || 248 == item.getType()) {//科教合集，新知卡
            if (other == null) {
                other = new MultiSubjectInfoModel();
            }
            ((IMultiSubjectInfoModel) other).setFrom("card_wzlplay");
        }

        // Starts the possibly rewritten action with the model's current data, a null third
        // argument and the resolved extra object.
        GetInterfaceTools.getIActionRouter().startAction(container.getContext(), item.getModel().getAction(), item.getModel().getData(), null, other);
    }

    /**
     * True only for an IMultiSubjectInfoModel flagged as related or trailer; any other object, or
     * null, gives false.
     */
    private boolean isRelatedOrTrailer(Object other) {
        if (other != null && other instanceof IMultiSubjectInfoModel) {
            IMultiSubjectInfoModel infoModel = (IMultiSubjectInfoModel) other;
            if (infoModel.isRelated() || infoModel.isTrailer()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the common click map from the pingback position and the item's info model, then posts
     * it. Any exception is logged and reported as false instead of being thrown.
     */
    protected boolean postClickPingback(ViewGroup container, int realViewPos, String itemPingbackPos, Item item) {
        boolean result = true;
        try {
            HashMap<String, String> params = GetInterfaceTools.getIClickPingbackUtils2().composeCommonItemPingMap(container.getContext(), itemPingbackPos, item, item.getModel().getIMultiSubjectInfoModel());
            GetInterfaceTools.getIClickPingbackUtils2().itemClickForPingbackPost(params);
        } catch (Exception e) {
            LogUtils.e(TAG, "performClick Exception e.getMessage() = ", e.getMessage());
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends an ad click only when the action path contains "item_type=ad", the data exists,
     * clickThroughInfo is non-empty and adClickType is not NONE. Any exception, including one from
     * a missing adId, is logged and yields false.
     */
    protected boolean postAdPingback(Item item) {
        boolean result = true;
        try {
            ItemInfoModel model = item.getModel();
            Action action = model.getAction();
            if (action != null && action.path != null && action.path.contains("item_type=ad")) {
                JSONObject data = model.getData();
                if (data != null) {
                    String clickThroughInfo = data.getString("clickThroughInfo");
                    String adClickType = data.getString("adClickType");
                    LogUtils.d(TAG, "clickthroughtinfo-", clickThroughInfo);
                    if (!StringUtils.isEmpty(clickThroughInfo)
                            && !AdsConstants.AdClickType.NONE.getValue().equals(adClickType)) {
                        int adid = data.getInteger("adId");
                        AdsClientUtils.sendAdClickPingback(adid);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "performClick ad Exception e.getMessage() = ", e.getMessage());
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Marks the model as acted on; this runs last and only when the pingback helper did not
     * consume the click.
     */
    protected void addBIClickAction(Item item) {
        item.getModel().setDoAction(true);
    }
}
