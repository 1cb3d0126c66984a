/*
 * Grid card that listens to the recommend-record controller from onStart until onDestroy and
 * reports show and click pingbacks for its items. When the controller delivers a new model, items
 * carrying an "album" data entry get data type "record", the parent receives the model through
 * updateCaredModel, and focus may be moved back to the block layout's first position. The inner
 * action policy records the clicked item and position before the base click handling runs.
 * buildClickPingBackParams and onDataChange depend on that recorded click state.
 */
package com.norlelor.video.lib.share.uikit2.card;

import android.view.ViewGroup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.recommendRecord.IDataChangedListener;
import com.norlelor.video.lib.share.pingback2.ICustomPingBack;
import com.norlelor.video.lib.share.pingback2.PingbackBiUtils;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesGuideCard extends GridCard implements ICustomPingBack {
    private final String TAG = "SeriesGuideCard";
    /**
     * Held by buildShowPingBackParams while it reads the item count and each item; no other method
     * in this class locks it.
     */
    private Object mCardDataLock = new Object();
    /**
     * Created on the first onStart and cleared in onDestroy, so a later onStart registers a fresh
     * listener.
     */
    private DataChangedListener mListener;
    /**
     * Written by SeriesGuideActionPolicy.performClick; null until the first click, and read by
     * buildClickPingBackParams and onDataChange.
     */
    private Item mClickItem;
    private int mClickPos;

    @Override
    protected void onStart() {
        super.onStart();
        // The null check keeps repeated onStart calls from creating and registering a second
        // listener.
        if(mListener == null){
            mListener = new DataChangedListener(this);
            GetInterfaceTools.getIRecommendRecordController().setDataChangeListener(mListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the controller's listener and the field together, which lets the next onStart
        // register again.
        GetInterfaceTools.getIRecommendRecordController().setDataChangeListener(null);
        mListener = null;
    }

    public SeriesGuideCard(){
        // Replaces the base action policy so every click passes through SeriesGuideActionPolicy
        // and is recorded.
        mActionPolicy = new SeriesGuideActionPolicy(this);
    }

    @Override
    public Map<String, String> buildShowPingBackParams() {
        // The four list keys start as empty strings, so each key is present even when the card has
        // no items.
        Map<String, String> bi = new HashMap<>();
        bi.put("cardpostlist", "");
        bi.put("itemlist", "");
        bi.put("resourcelist", "");
        bi.put("c1list", "");
        synchronized (mCardDataLock) {
            int count = getItemCount();
            for (int i = 0; i < count; i++) {
                Item item = getItem(i);
                PingbackBiUtils.buildBIValueMap(i, item.getModel(), bi);
                // Items of the series-guide "all" type also get fixed entries; cardpostlist uses a
                // 1-based position, so index 3 adds "4".
                if((item.getModel().getType() == UIKitConfig.ITEM_TYPE_SERIES_GUIDE_ALL)){
                    PingbackBiUtils.appendAndPut(bi, "itemlist", ",", "全部记录");
                    PingbackBiUtils.appendAndPut(bi, "cardpostlist", ",", String.valueOf(i+1));
                    PingbackBiUtils.appendAndPut(bi, "resourcelist", ",", "2");
                    PingbackBiUtils.appendAndPut(bi, "c1list", ",", "");
                }
            }
        }
        return bi;
    }

    @Override
    public Map<String, String> buildClickPingBackParams() {
        Map<String, String> bi = new HashMap<>();
        bi.put("cardpostlist", "");
        bi.put("itemlist", "");
        bi.put("resourcelist", "");
        bi.put("c1list", "");
        // Uses the item and card position stored by the last performClick; mClickPos + 1 gives the
        // 1-based card position below.
        PingbackBiUtils.buildBIValueMap(mClickPos, mClickItem.getModel(), bi);
        if((mClickItem.getModel().getType() == UIKitConfig.ITEM_TYPE_SERIES_GUIDE_ALL)){
            PingbackBiUtils.appendAndPut(bi, "itemlist", ",", "全部记录");
            PingbackBiUtils.appendAndPut(bi, "cardpostlist", ",", String.valueOf(mClickPos+1));
            PingbackBiUtils.appendAndPut(bi, "resourcelist", ",", "2");
            PingbackBiUtils.appendAndPut(bi, "c1list", ",", "");
        }
        if(LogUtils.mIsDebug){
            LogUtils.d(TAG, "buildClickPingBackParams CARD_POST_LIST : "
                    + bi.get("cardpostlist"));
        }
        if(LogUtils.mIsDebug){
            LogUtils.d(TAG, "buildClickPingBackParams ITEM_LIST : "
                    + bi.get("itemlist"));
        }
        if(LogUtils.mIsDebug){
            LogUtils.d(TAG, "buildClickPingBackParams RESOURCE_LIST : "
                    + bi.get("resourcelist"));
        }
        if(LogUtils.mIsDebug){
            LogUtils.d(TAG, "buildClickPingBackParams C1LIST : "
                    + bi.get("c1list"));
        }
        return bi;
    }

    private boolean isRecord(ItemInfoModel item){
        // True only when the item's data map exists and holds a non-null "album" entry.
        return item != null
                &&item.getData() != null
                && item.getData().get("album") != null;
    }

    @Override
    public void setModel(CardInfoModel model) {
        model = changeLastItem(model);
        super.setModel(model);
    }

    /**
     * Walks every item of every row and tags record items with data type "record"; null or empty
     * row and item lists are skipped.
     */
    private void changeRecordType(CardInfoModel model){
        if(model != null){
            List<Row> rows = model.getRows();
            if(rows != null && rows.size() > 0){
                for(Row row : rows){
                    List<ItemInfoModel> items = row.getItems();
                    if(items != null && items.size() > 0){
                        for(ItemInfoModel item : items){
                            if(isRecord(item)){
                                item.setData_type("record");
                            }
                        }
                    }
                }
            }
        }
    }

    private CardInfoModel changeLastItem(CardInfoModel model){
        return model;
    }

    class SeriesGuideActionPolicy extends CardActionPolicy {
        public SeriesGuideActionPolicy(Card card) {
            super(card);
        }

        @Override
        protected void performClick(ViewGroup parent, int CardPos, String rseat, Item item) {
            if(LogUtils.mIsDebug){
                LogUtils.d(TAG, "performClick ");
            }
            // The chained getters can throw, for example when the first row or item list is empty;
            // the catch keeps debug logging from stopping the click.
            try {
                LogUtils.d(TAG, "refreshUi, card = ", item.getParent().getModel().hashCode(),
                        ", firstItem.album = ", item.getParent()
                                .getModel().getRows().get(0).getItems().get(0).getData()
                        , ", items = ", item.getParent()
                                .getModel().getRows().get(0).getItems());
                LogUtils.d(TAG, "refreshUi, thisItem = ", item.getModel().hashCode()
                        , ", firstItem.album = ", item.getModel().getData());
            }catch (Exception e){}
            // Stored before delegating to the base click handling; the click pingback and the
            // focus logic in onDataChange read these fields.
            mClickItem = item;
            mClickPos = CardPos;
            super.performClick(parent, CardPos, rseat, item);
        }

    }

    /**
     * Holds the card only through a WeakReference, so the controller's reference to this listener
     * does not keep the card reachable.
     */
    private class DataChangedListener implements IDataChangedListener {
        private WeakReference<SeriesGuideCard> mOuter;
        public DataChangedListener(SeriesGuideCard obj) {
            mOuter = new WeakReference<>(obj);
        }
        @Override
        public void onDataChange(CardInfoModel model) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onDataChange card : " + model);
            }
            // Record items are tagged before the parent receives the model through
            // updateCaredModel.
            mOuter.get().changeRecordType(model);
            mOuter.get().changeLastItem(model);
            mOuter.get().getParent().updateCaredModel(model);
            // Focus is reset only after a click on an item other than the "all" entry. The current
            // root focus position is checked with isOutRang, and only a false result moves focus
            // to the block layout's first position.
            if(mClickItem != null && mClickItem.getModel().getType() != UIKitConfig.ITEM_TYPE_SERIES_GUIDE_ALL) {
                int firstPos = mOuter.get().getBlockLayout().getFirstPosition();
                int currPos = mOuter.get().getParent().getRoot().getFocusPosition();
                boolean isDelLast2 = mOuter.get().getBlockLayout().isOutRang(currPos);
                if(!isDelLast2) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "onDataChange firstPos: " + firstPos);
                    }
                    mOuter.get().getParent().getRoot().setFocusPosition(firstPos);
                }
            }
        }

        @Override
        public void onCallBackDestroy() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onCallBackDestroy ");
            }
            // setModel(null) runs through this card's setModel override, and notifyDataSetChanged
            // then asks for the card to be redrawn.
            mOuter.get().setModel(null);
            mOuter.get().notifyDataSetChanged();
        }
    }

}
