/*
 * Refreshes single cards of an already loaded page in place: app cards, marketing ads,
 * inactive-user activities, banner ads, and record and carousel-history cards. The fetch-based
 * actions call UikitDataFetcher asynchronously. In the success callback they merge the result into
 * the card carried by the event, write it to UikitDataCache unless the cache type excludes it, and
 * post a copy of the event to the loader with eventType 34 or 37. The record and carousel actions
 * rebuild the card synchronously and post without caching. Page id, engine id and cache type come
 * from mSetting, which updateSetting can replace.
 */
package com.norlelor.video.lib.share.uikit2.loader.core;

import android.util.SparseArray;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.data.data.processor.CardInfoBuildTool;
import com.norlelor.video.lib.share.uikit2.loader.IComDataFetcherCallback;
import com.norlelor.video.lib.share.uikit2.loader.IUikitDataFetcherCallback;
import com.norlelor.video.lib.share.uikit2.loader.IUikitDataLoader;
import com.norlelor.video.lib.share.uikit2.loader.UikitDataFetcher;
import com.norlelor.video.lib.share.uikit2.loader.UikitEvent;
import com.norlelor.video.lib.share.uikit2.loader.core.ifs.ISimpleUpdateAction;
import com.norlelor.video.lib.share.uikit2.loader.data.UikitLoaderSetting;
import com.norlelor.video.lib.share.uikit2.model.Advertisement;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleUpdateActionImpl implements ISimpleUpdateAction {
    private static final String TAG = "UikitDataLoader/SimpleUpdateActionImpl";
    private final IUikitDataLoader mLoader;
    private final UikitDataCache mCache;
    /**
     * Not final because updateSetting swaps it; callbacks read it when they run, so a fetch that
     * finishes after a swap caches and posts under the new page and engine ids.
     */
    private UikitLoaderSetting mSetting;
    private final PageRefreshPeriodic mRefreshPeriodism = PageRefreshPeriodic.getInstance();

    public SimpleUpdateActionImpl(IUikitDataLoader loader, UikitLoaderSetting setting) {
        mLoader = loader;
        mSetting = setting;
        mCache = UikitDataCache.getInstance();
    }

    public void update() {

    }

    @Override
    public void updateAppAction(final UikitEvent event) {
        final CardInfoModel appModel = event.cardInfoModel;
        if (appModel != null) {
            UikitDataFetcher.callApp(event.source, appModel, new IUikitDataFetcherCallback() {
                @Override
                public void onSuccess(List<CardInfoModel> modelList, final String rawData) {
                    if(modelList != null && modelList.size()>0){
                        CardInfoModel appModelNew = modelList.get(0);

                        //1、update this model into cache for cache types 0 and 2
                        int cacheType = mSetting.getCacheType();
                        if(cacheType == 0 || cacheType == 2) {

                            mCache.update(cacheType, mSetting.getPageId(), event.pageNo, event.cardId, mSetting.getEngineId(), appModelNew);

                        }

                        //2、call back app ad data
                        LogUtils.d(TAG, "updateAppAction-" + " send update msg-", mSetting.getPageId());
                        UikitEvent appEvent = new UikitEvent(event);
                        // The type is chosen from the card in the incoming event, not the fetched
                        // one. A card with no rows, or with an empty first row, posts 34; one that
                        // already had items posts 37.
                        if (appModel.getRows() == null || appModel.getRows().size() == 0
                                || appModel.getRows().get(0).getItems() == null
                                || appModel.getRows().get(0).getItems().size() == 0) {
                            appEvent.eventType = 34;
                        } else {
                            appEvent.eventType = 37;
                        }
                        appEvent.uikitEngineId = mSetting.getEngineId();
                        appEvent.cardInfoModel = appModelNew;
                        appEvent.pageNo = event.pageNo;
                        mLoader.onPostEvent(appEvent);

                    }
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    @Override
    public void updateMarketingAdAction(final UikitEvent event) {
        // event.obj must hold a list of Advertisement; the card in event.cardInfoModel is changed
        // in place, and that same object is then cached and posted.
        final List<Advertisement> adList = (List<Advertisement>) event.obj;
        UikitDataFetcher.CallMarketingAd(adList, new IComDataFetcherCallback<SparseArray<ItemInfoModel>>() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess(SparseArray<ItemInfoModel> data) {

                CardInfoModel cardInfoModel = event.cardInfoModel;

                ArrayList<ItemInfoModel> itemInfoModelsAll = unflodCardInfoModel(cardInfoModel);
                ItemInfoModel itemInfoModel = null;
                int key = 0;
                int index = 0;
                // Keys are 1-based positions in the flattened item list. A key inside the list
                // replaces an item, and a key exactly one past the end appends. Keys below 1 or
                // further out are dropped. SparseArray iterates keys in ascending order, so runs
                // of appends work. Example: 5 items and keys 2, 6, 7 replace index 1, then append
                // at 5 and at 6; a key of 9 would give index 8 against size 7 and be ignored.
                for(int i=0; i<data.size(); i++) {
                    key = data.keyAt(i);
                    itemInfoModel = data.get(key);
                    index = key - 1;

                    if(index >=0) {
                        if (index < itemInfoModelsAll.size()) {
                            itemInfoModelsAll.set(index, itemInfoModel);
                        } else if (index == itemInfoModelsAll.size()) {
                            //back items
                            itemInfoModelsAll.add(itemInfoModel);
                        }
                    }
                }

                //refill the rows with the merged item list
                fillCardInfoModelWithItemInfoModel(itemInfoModelsAll, cardInfoModel);

                // Cache type 3 is never written; the event type is always 34 here, whatever the
                // card held before.
                int cacheType = mSetting.getCacheType();
                if(cacheType != 3){
                    mCache.update(cacheType, mSetting.getPageId(), event.pageNo, event.cardId, mSetting.getEngineId(), cardInfoModel);
                }

                UikitEvent marketingAdEvent = new UikitEvent(event);
                marketingAdEvent.eventType = 34;
                marketingAdEvent.uikitEngineId = mSetting.getEngineId();
                marketingAdEvent.cardInfoModel = cardInfoModel;
                marketingAdEvent.pageNo = event.pageNo;
                mLoader.onPostEvent(marketingAdEvent);

            }
        });
    }

    @Override
    public void updateInactiveUserActivityAction(final UikitEvent event) {
        // Same merge, cache and post steps as updateMarketingAdAction, only the fetch differs:
        // 1-based keys replace or append items, the card is refilled, cache type 3 is skipped, and
        // 34 is posted.
        final List<Advertisement> adList = (List<Advertisement>) event.obj;
        UikitDataFetcher.CallInactiveUserActivities(adList, new IComDataFetcherCallback<SparseArray<ItemInfoModel>>() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess(SparseArray<ItemInfoModel> data) {

                CardInfoModel cardInfoModel = event.cardInfoModel;

                ArrayList<ItemInfoModel> itemInfoModelsAll = unflodCardInfoModel(cardInfoModel);
                ItemInfoModel itemInfoModel = null;
                int key = 0;
                int index = 0;
                for(int i=0; i<data.size(); i++) {
                    key = data.keyAt(i);
                    itemInfoModel = data.get(key);
                    index = key - 1;
                    if(index >=0) {
                        if (index < itemInfoModelsAll.size()) {
                            itemInfoModelsAll.set(index, itemInfoModel);
                        } else if (index == itemInfoModelsAll.size()) {
                            //back items
                            itemInfoModelsAll.add(itemInfoModel);
                        }
                    }
                }

                //refill the rows with the merged item list
                fillCardInfoModelWithItemInfoModel(itemInfoModelsAll, cardInfoModel);

                int cacheType = mSetting.getCacheType();
                if(cacheType != 3){
                    mCache.update(cacheType, mSetting.getPageId(), event.pageNo, event.cardId, mSetting.getEngineId(), cardInfoModel);
                }

                UikitEvent marketingAdEvent = new UikitEvent(event);
                marketingAdEvent.eventType = 34;
                marketingAdEvent.uikitEngineId = mSetting.getEngineId();
                marketingAdEvent.cardInfoModel = cardInfoModel;
                marketingAdEvent.pageNo = event.pageNo;
                mLoader.onPostEvent(marketingAdEvent);

            }
        });
    }

    /**
     * Concatenates the items of every row in row order; null rows and empty rows add nothing. The
     * card's row list itself must not be null, since it is read without a check.
     */
    private ArrayList<ItemInfoModel> unflodCardInfoModel(CardInfoModel cardInfoModel){
        ArrayList<ItemInfoModel> itemInfoModelsAll = new ArrayList<>();
        Row row = null;
        for(int i=0; i<cardInfoModel.getRows().size(); i++){
            row = cardInfoModel.getRows().get(i);
            if(row != null){
                List<ItemInfoModel> itemInfoModelList = row.getItems();
                if(!ListUtils.isEmpty(itemInfoModelList)){
                    itemInfoModelsAll.addAll(itemInfoModelList);
                }
            }
        }
        return itemInfoModelsAll;
    }

    /**
     * Gives each non-empty row a slice of the merged list the same length it had before, taken
     * consecutively. Example: rows of 2 and 3 items over a merged list of 6 get slices [0,2) and
     * [2,5). The sixth, appended item lands in no row. A row is left untouched if its slice would
     * run past the merged list.
     */
    private void fillCardInfoModelWithItemInfoModel(ArrayList<ItemInfoModel> itemInfoModelsAll, CardInfoModel inCardInfoModel){
        Row row = null;
        int fromIndex = 0;
        int endIndex = 0;
        for(int i=0; i<inCardInfoModel.getRows().size(); i++){
            row = inCardInfoModel.getRows().get(i);
            if(row != null){
                List<ItemInfoModel> itemInfoModelList = row.getItems();
                if(!ListUtils.isEmpty(itemInfoModelList)){
                    fromIndex = endIndex;
                    endIndex += itemInfoModelList.size();
                    if(fromIndex < endIndex && endIndex <= itemInfoModelsAll.size()){
                        List<ItemInfoModel> newItemInfoModelList = itemInfoModelsAll.subList(fromIndex, endIndex);
                        //用新的ItemInfoModelList
                        row.setItems(newItemInfoModelList);
                    }
                }
            }
        }

        // Only when no row had any item does the merged list become visible as a whole. Example:
        // an empty card receiving keys 1 and 2 gets a single new row holding both appended items.
        if(endIndex == 0){//源数据一个ItemInfoModel都没有
            //重建card rows
            row = new Row();
            row.setItems(itemInfoModelsAll);
            List<Row> rows = new ArrayList<>();
            rows.add(row);
            inCardInfoModel.setRows(rows);
        }
    }

    @Override
    public void updateBannerAdAction(final UikitEvent event) {
        // azt_index is parsed with a fallback argument of 1, both for the fetch and for the
        // placement below.
        LogUtils.d(TAG, "update advertisement, page ", mSetting.getPageId(), ", azt ", event.azt);
        UikitDataFetcher.callBannerAd(mSetting.getPageId(), event.azt, mSetting.getAdChannelId(),
                event.cardId, StringUtils.parse(event.azt_index, 1), mSetting, new IUikitDataFetcherCallback() {
            @Override
            public void onSuccess(List<CardInfoModel> modelList, final String rawData) {
                if(modelList != null && modelList.size()>0){
                    CardInfoModel adModelNew = modelList.get(0);

                    CardInfoModel cardInfoModel = event.cardInfoModel;
                    if(cardInfoModel != null){
                        boolean isHasAD = false;

                        // A card with no rows, or with an empty first row, is rebuilt as one empty
                        // row and treated as having no content; the ad then becomes its only item.
                        if (cardInfoModel.getRows() == null || cardInfoModel.getRows().size() == 0
                                || cardInfoModel.getRows().get(0).getItemsSize() == 0) {
                            List<Row> rows = new ArrayList<>(1);
                            Row row = new Row();
                            List<ItemInfoModel> itemInfoModels = new ArrayList<>(1);
                            row.setItems(itemInfoModels);
                            rows.add(row);
                            cardInfoModel.setRows(rows);

                            isHasAD = false;
                        }else{
                            isHasAD = true;
                        }

                        // Takes the first item of the first row of the first returned card. The
                        // fetched card must therefore have at least one row with one item.
                        ItemInfoModel itemInfoModel = adModelNew.getRows().get(0).getItems().get(0);

                        //覆盖新数据的广告信息
                        if(cardInfoModel.advertisement != null && cardInfoModel.advertisement.size() > 0){
                            // Layout fields of the fetched ad item are overwritten from the card's
                            // own advertisement entry. That entry has adType "1" and a location
                            // equal to azt_index; only the first match is used, and its sizes are
                            // converted with ResourceUtil.getPx.
                            for(Advertisement ad: cardInfoModel.advertisement){
                                if("1".equals(ad.adType)){
                                    if(ad.advertisementLocation.equals(event.azt_index)){

                                        itemInfoModel.setScale(ad.scale);
                                        itemInfoModel.setType(ad.type);
                                        itemInfoModel.setW(ResourceUtil.getPx(ad.w));
                                        itemInfoModel.setH(ResourceUtil.getPx(ad.h));
                                        itemInfoModel.setSpace_v(ResourceUtil.getPx(ad.space_v));
                                        itemInfoModel.setSpace_h(ResourceUtil.getPx(ad.space_h));
                                        itemInfoModel.setStyle(ad.style);
                                        break;
                                    }
                                }
                            }
                        }

                        int ad_index = StringUtils.parse(event.azt_index, 1);
                        int itemTotalSize = cardInfoModel.getItemModelListSize();
                        int rowSize = cardInfoModel.getRows().size();
                        if(!isHasAD){
                            //卡片原本没有数据，广告作为唯一的item
                            cardInfoModel.getRows().get(0).addItem(itemInfoModel);
                        }else if(ad_index <= itemTotalSize){
                            //替换广告位置上的item
                            int curItemIndex = 0;
                            int curItemTotalSize = 0;
                            int itemSize = 0;
                            // Walks the non-empty rows keeping a running total and replaces the
                            // item whose overall 1-based position equals ad_index. Example: rows
                            // of 3 and 4 items with ad_index 5 skip row 0 (range 1 to 3). They
                            // match row 1 (range 4 to 7) and set its index 5 - 3 - 1 = 1. An
                            // ad_index below 1 or above the total places nothing, but the card is
                            // still cached and posted.
                            for(int i = 0; i < rowSize; i++){
                                itemSize = cardInfoModel.getRows().get(i).getItemsSize();
                                if(itemSize == 0){
                                    continue;
                                }
                                curItemIndex = curItemTotalSize;
                                curItemTotalSize += itemSize;

                                if(ad_index >= 1 && (ad_index > curItemIndex && ad_index <= curItemTotalSize)){
                                    List<ItemInfoModel> itemInfoModels = cardInfoModel.getRows().get(i).getItems();
                                    itemInfoModels.set(ad_index-curItemIndex-1, itemInfoModel);
                                    break;
                                }
                            }
                        }

                        int cacheType = mSetting.getCacheType();
                        if(cacheType != 3){
                            mCache.update(cacheType, mSetting.getPageId(), event.pageNo, event.cardId, mSetting.getEngineId(), cardInfoModel);
                        }

                        UikitEvent adEvent = new UikitEvent(event);
                        // 37 when the card already had items and an existing item was replaced, or
                        // skipped as out of range; 34 when the card was empty and the ad was added
                        // as its only item.
                        if(isHasAD){
                            adEvent.eventType = 37;
                        }else {
                            adEvent.eventType = 34;
                        }
                        adEvent.uikitEngineId = mSetting.getEngineId();
                        adEvent.cardInfoModel = cardInfoModel;
                        adEvent.pageNo = event.pageNo;
                        mLoader.onPostEvent(adEvent);

                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void updateRecordData(UikitEvent event) {
        LogUtils.d(TAG, "Update record card");

        // Expects event.pageInfoModel and its card list to be present, as neither is checked. Only
        // the first card whose source is "record" is rebuilt and posted, and the result is not
        // cached.
        List<CardInfoModel> cardInfoModellist = event.pageInfoModel.getCards();
        for(int i=0; i<cardInfoModellist.size(); i++){
            CardInfoModel cardInfoModel = cardInfoModellist.get(i);
            if(cardInfoModel != null)
            {
                if ("record".equals(cardInfoModel.getSource())) {
                    CardInfoBuildTool.buildRecordInfoCard(cardInfoModel);

                    UikitEvent recordDataEvent = new UikitEvent(event);
                    recordDataEvent.eventType = 34;
                    recordDataEvent.uikitEngineId = mSetting.getEngineId();
                    recordDataEvent.cardInfoModel = cardInfoModel;
                    recordDataEvent.pageNo = event.pageNo;
                    mLoader.onPostEvent(recordDataEvent);
                    break;

                }

            }
        }
    }

    @Override
    public void updateCarouselHistoryInfo(UikitEvent event) {
        LogUtils.d(TAG, "Update carousel history card, page ", mSetting.getPageId());

        // Unlike updateRecordData, a missing page model or empty card list is tolerated. Cards
        // with a null source are skipped; only the first "carouselhistory" card is rebuilt and
        // posted, without caching.
        if(event.pageInfoModel != null){
            List<CardInfoModel> cardInfoModelList = event.pageInfoModel.getCards();
            if (cardInfoModelList != null && cardInfoModelList.size() > 0) {
                for (CardInfoModel cardInfoModel : cardInfoModelList) {
                    if (cardInfoModel.getSource() != null) {
                        if (cardInfoModel.getSource().equals("carouselhistory")) {
                            CardInfoBuildTool.buildCarouselHistoryCard(cardInfoModel);
                            UikitEvent updateEvent = new UikitEvent(event);
                            updateEvent.eventType = 34;
                            updateEvent.uikitEngineId = mSetting.getEngineId();
                            updateEvent.cardInfoModel = cardInfoModel;
                            updateEvent.pageNo = event.pageNo;
                            mLoader.onPostEvent(updateEvent);
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * 清除从event.pageNo开始的页面缓存
     */
    @Override
    public void execClearPageCacheAction(UikitEvent event){
        // The page id and engine id come from the event's sourceId and uikitEngineId, not from
        // mSetting; only the cache type is read from the setting, and type 3 is never touched.
        if(mSetting.getCacheType() != 3){
            int startPageIndex = event.pageNo;
            String pageId = event.sourceId;
            mCache.remove(mSetting.getCacheType(), pageId, startPageIndex, event.uikitEngineId);
            LogUtils.d(TAG, "Clear page cache pageId=", pageId, " fromPageNo=", startPageIndex, " cur card count=", mCache.getCardsCount(mSetting.getCacheType(), pageId));
        }
    }

    @Override
    public void updateSetting(UikitLoaderSetting mSetting) {
        // Replaces the setting used by all later actions, including callbacks of fetches already
        // in flight.
        this.mSetting = mSetting;
    }
}
