/*
 * Fills UIKit card models (a CardInfoModel holding Rows of ItemInfoModel) with setting entries,
 * carousel channel history, watch history, local apps and child watch history, and also builds
 * several fixed-layout cards from code. Most fill methods follow one pattern. They may reshape
 * rows from a template with checkRows, clear item content with resetItemInfos, then walk the items
 * in row order while consuming a data list through one shared index, and hand each pair to
 * ItemInfoBuildTool. The walk stops at the first item for which no data is left, so items beyond
 * the data keep their reset state or template content. The record card also moves an "all records"
 * entry to sit right after the filled history items. The child record card builds a new card from
 * a cached template instead of changing the one it is given.
 */
package com.norlelor.video.lib.share.uikit2.data.data.processor;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.apkchannel.tob.ToBCustomProvider;
import com.norlelor.video.lib.share.ifimpl.gift.NewUserGiftPreference;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.carousel.CarouselHistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.multiscreen.MultiScreenControl;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.cache.ChildRecordCardCache;
import com.norlelor.video.lib.share.uikit2.data.data.Model.SettingConfig;
import com.norlelor.video.lib.share.uikit2.data.data.Model.SettingModel;
import com.norlelor.video.lib.share.uikit2.data.data.processor.Item.CornerBuildTool;
import com.norlelor.video.lib.share.uikit2.data.data.processor.Item.ImgBuildTool;
import com.norlelor.video.lib.share.uikit2.data.data.processor.Item.ItemInfoBuildTool;
import com.norlelor.video.lib.share.uikit2.data.data.processor.Item.TitleBuildTool;
import com.norlelor.video.lib.share.uikit2.loader.data.AppStore;
import com.norlelor.video.lib.share.uikit2.model.CardBody;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.uikit2.utils.TransformUtil;
import com.norlelor.video.lib.share.utils.AssetsUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static builders; they work on models that are passed in or created on the spot, and
 * only buildChildRecordInfoCard takes a lock.
 */
public class CardInfoBuildTool {
    /**
     * Id given to the card built by buildGiandScreenAdCard; it is public, so it can be compared
     * against from outside this class.
     */
    public static final int GIAND_SCREEN_AD_ID = 6666;
    private static final String TAG = "CardInfoBuildTool";
    /**
     * Number of watch-history entries the record card asks for; when exactly this many come back,
     * the all-records entry may get a login action (see updateAllEntryCornerAndAction).
     */
    private static final int MAX_RECORD_COUNT = 5;

    /**
     * Fills the setting card's template items, in row order, with the entries of datas; checkRows
     * first expands a no-limit card to one item per entry. Returns the same card, unchanged when
     * either argument is null.
     */
    private static CardInfoModel buildSettingCard(CardInfoModel cardInfoModel, SettingModel[] datas) {
        Log.d(TAG, "buildSettingCard...");
        if (cardInfoModel != null && datas != null) {
            int dataCount = datas.length;
            // The row count is derived from all entries, including ones filtered out below, so an
            // expanded card can end with template items that get no setting.
            checkRows(cardInfoModel, dataCount);
            List<Row> rowList = cardInfoModel.getRows();
            if (!ListUtils.isEmpty(rowList)) {
                int index = 0;
                SettingModel settingModel;
                for (Row row : rowList) {
                    if (row != null && !ListUtils.isEmpty(row.getItems())) {
                        for (ItemInfoModel itemInfoModel : row.getItems()) {
                            if (itemInfoModel != null) {
                                settingModel = null;
                                // index is shared across all items, so each setting is used at
                                // most once and in array order; the loop ends either on an
                                // accepted setting or with settingModel null when the array runs
                                // out.
                                while (index < dataCount) {
                                    settingModel = datas[index];
                                    index++;
                                    // Multi-screen settings are dropped when
                                    // MultiScreenControl.isSupportMS() is false; null entries pass
                                    // this test and are then skipped because they never reach the
                                    // break.
                                    if (settingModel == null || settingModel.type != UIKitConfig.ITEM_TYPE_MULTI_SCREEN_SETTING || MultiScreenControl.isSupportMS()) {
                                        // The WeChat setting is dropped unless the build supports
                                        // customers; clearing settingModel before continue stops a
                                        // dropped last entry from being used after the loop ends.
                                        if (!Project.getInstance().getBuild().isSupportCustomer() && settingModel != null && settingModel.type == UIKitConfig.ITEM_TYPE_WECHAT_SETTING) {
                                            settingModel = null;
                                            continue;
                                        }
                                        if (settingModel != null) {
                                            break;
                                        }
                                    } else {
                                        Log.d("ItemFilter", "不支持多屏");
                                        settingModel = null;
                                    }
                                }
                                if (settingModel != null) {
                                    ItemInfoBuildTool.buildSettingItemInfo(itemInfoModel, settingModel);
                                } else {
                                    // No setting is left, so this item and every later one keep
                                    // what they had.
                                    return cardInfoModel;
                                }
                            }
                        }
                    }
                }
            }
        }
        return cardInfoModel;
    }

    /**
     * Reloads the carousel history cache from local storage, then fills the card's items in order
     * with the non-null history channels. All items are reset first, so with 2 channels and 5
     * items the last 3 end with type 0 and no action, data or show entries.
     */
    public static CardInfoModel buildCarouselHistoryCard(CardInfoModel cardInfoModel) {
        List<CarouselHistoryInfo> channelInfoList;
        if (cardInfoModel != null) {
            GetInterfaceTools.getICarouselHistoryCacheManager().loadLocalToMemory();
            channelInfoList = GetInterfaceTools.getICarouselHistoryCacheManager().getCarouselHistoryList();
            int count = ListUtils.getCount(channelInfoList);
            Log.d(TAG, "channelInfoList size = " + count);
            List<Row> rowList = cardInfoModel.getRows();
            if (!ListUtils.isEmpty(rowList)) {
                CarouselHistoryInfo channelInfo;
                // Resetting before filling keeps leftover items from showing content from an
                // earlier build.
                resetItemInfos(rowList, null);
                int index = 0;
                for (Row row : rowList) {
                    if (row != null) {
                        List<ItemInfoModel> itemInfoList = row.getItems();
                        if (!ListUtils.isEmpty(itemInfoList)) {
                            for (ItemInfoModel itemInfo : itemInfoList) {
                                if (itemInfo != null) {
                                    channelInfo = null;
                                    while (index < count) {
                                        channelInfo = channelInfoList.get(index);
                                        index++;
                                        if (channelInfo != null) {
                                            break;
                                        }
                                    }
                                    if (channelInfo != null) {
                                        ItemInfoBuildTool.buildCarouselChannelItemInfo(itemInfo, channelInfo);
                                    } else {
                                        return cardInfoModel;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return cardInfoModel;
    }

    /**
     * Rebuilds the recent-records card. It copies the item styles into new rows, fetches up to
     * MAX_RECORD_COUNT watch-history entries, places the all-records entry directly after them,
     * fills the history items and swaps the new rows into the card. A null card or a card with no
     * rows is returned untouched.
     */
    public static CardInfoModel buildRecordInfoCard(CardInfoModel cardInfoModel) {
        if (cardInfoModel == null) {
            Log.d(TAG, "record cardInfoModel = null");
            return cardInfoModel;
        }
        List<Row> oldRows = cardInfoModel.getRows();
        int size = ListUtils.getCount(oldRows);
        if (size <= 0) {
            return cardInfoModel;
        }
        // Working on copies leaves the card's current rows as they are until setRows at the end.
        List<Row> newRows = new ArrayList<>(size);
        copyRows(oldRows, newRows);
        int recordCount = MAX_RECORD_COUNT;
        List<HistoryInfo> historyInfosList = GetInterfaceTools.getIHistoryCacheManager().getLatestVideoHistory(recordCount);
        int size2 = ListUtils.getCount(historyInfosList);
        LogUtils.d(TAG, "buildRecordInfoCard, record size = ", Integer.valueOf(size2));
        // Must run before buildRecordItemInfos: the entry lands at flat position size2, so the
        // fill stops on it when history runs out and never overwrites it.
        setAllEntryModelInLastPlace(newRows, size2);
        if (ListUtils.isEmpty(newRows)) {
            return cardInfoModel;
        }
        // Items of the all-records type are exempt, so the entry keeps the action just set on it
        // while every other item is cleared.
        resetItemInfos(newRows, new int[]{UIKitConfig.ITEM_TYPE_RECORD_ALL_ENTRY});
        buildRecordItemInfos(historyInfosList, size2, newRows);
        cardInfoModel.setRows(newRows);
        return cardInfoModel;
    }

    /**
     * Rebuilds each row from copyStyleInfo copies of its items, leaving out all-records items and
     * any row that ends up empty.
     */
    private static void copyRows(List<Row> oldRows, List<Row> newRows) {
        if (ListUtils.isEmpty(oldRows) || newRows == null) {
            return;
        }
        Row newRow;
        List<ItemInfoModel> oldItems;
        for (Row oldRow : oldRows) {
            if (oldRow != null && !ListUtils.isEmpty(oldRow.getItems())) {
                newRow = new Row();
                oldItems = oldRow.getItems();
                if (!ListUtils.isEmpty(oldItems)) {
                    for (ItemInfoModel oldModel : oldItems) {
                        if (oldModel != null && oldModel.getType() != UIKitConfig.ITEM_TYPE_RECORD_ALL_ENTRY) {
                            ItemInfoModel newModel = new ItemInfoModel();
                            oldModel.copyStyleInfo(newModel);
                            newRow.addItem(newModel);
                        }
                    }
                    if (!ListUtils.isEmpty(newRow.getItems())) {
                        newRows.add(newRow);
                    }
                }
            }
        }
    }

    /**
     * Clears type, action, data and show entries of every non-null item whose type is not in
     * copyItemTypes; a null or empty array exempts nothing.
     */
    private static void resetItemInfos(List<Row> tempRowList, int[] copyItemTypes) {
        List<ItemInfoModel> itemInfoList;
        if (!ListUtils.isEmpty(tempRowList)) {
            for (Row rowInfo : tempRowList) {
                if (rowInfo != null) {
                    itemInfoList = rowInfo.getItems();
                    if (!ListUtils.isEmpty(itemInfoList)) {
                        for (ItemInfoModel itemInfo : itemInfoList) {
                            if (itemInfo != null && !contains(copyItemTypes, itemInfo.getType())) {
                                resetItemInfoModel(itemInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search; a null or empty array gives false.
     */
    private static boolean contains(int[] typeArray, int itemType) {
        if (typeArray == null || typeArray.length <= 0) {
            return false;
        }
        boolean ret = false;
        for (int type : typeArray) {
            if (type == itemType) {
                return true;
            }
        }
        return ret;
    }

    /**
     * Type becomes 0 and the show list is cleared in place rather than replaced.
     */
    private static void resetItemInfoModel(ItemInfoModel itemInfoModel) {
        if (itemInfoModel != null) {
            itemInfoModel.setType(0);
            itemInfoModel.setAction(null);
            itemInfoModel.setData(null);
            itemInfoModel.getShow().clear();
        }
    }

    /**
     * Same sequential fill as the other cards: null history entries are skipped, and the first
     * item with no entry left ends the walk.
     */
    private static void buildRecordItemInfos(List<HistoryInfo> historyInfosList, int size, List<Row> rowList) {
        if (!ListUtils.isEmpty(rowList)) {
            HistoryInfo historyInfo;
            int index = 0;
            for (Row rowInfo : rowList) {
                if (rowInfo != null) {
                    List<ItemInfoModel> itemInfoList = rowInfo.getItems();
                    if (!ListUtils.isEmpty(itemInfoList)) {
                        for (ItemInfoModel itemInfo : itemInfoList) {
                            if (itemInfo != null) {
                                historyInfo = null;
                                while (index < size) {
                                    historyInfo = historyInfosList.get(index);
                                    index++;
                                    if (historyInfo != null) {
                                        break;
                                    }
                                }
                                if (historyInfo != null) {
                                    ItemInfoBuildTool.buildRecordItemInfo(itemInfo, historyInfo);
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the all-records entry, or a new one, to flat position historyInfoSize across the rows,
     * right after the history items. Example: with rows of 3 and 3 items after removal and 5
     * records, the first row gives 0+3 < 6, so before becomes 3. The second row gives 3+3 >= 6, so
     * the entry goes in at index 5-3 = 2 of the second row.
     */
    private static void setAllEntryModelInLastPlace(List<Row> newRows, int historyInfoSize) {
        if (historyInfoSize < 0 || ListUtils.isEmpty(newRows)) {
            return;
        }
        ItemInfoModel historyAllEntryModel = null;
        List<ItemInfoModel> historyAllEntryItemList = null;
        int historyAllEntryIndexInHistoryAllEntryItem = 0;
        // The inner break only leaves the current row, so if a later row also holds such an item,
        // that later match is the one moved.
        for (Row newRow : newRows) {
            if (newRow != null && !ListUtils.isEmpty(newRow.getItems())) {
                List<ItemInfoModel> itemInfoList = newRow.getItems();
                if (!ListUtils.isEmpty(itemInfoList)) {
                    for (ItemInfoModel itemInfoModel : itemInfoList) {
                        if (itemInfoModel != null && itemInfoModel.getType() == UIKitConfig.ITEM_TYPE_RECORD_ALL_ENTRY) {
                            historyAllEntryItemList = itemInfoList;
                            historyAllEntryModel = itemInfoModel;
                            break;
                        }
                    }
                }
            }
        }
        // Removing it first makes the counts below cover the other items only.
        if (historyAllEntryModel == null || ListUtils.isEmpty(historyAllEntryItemList)) {
            historyAllEntryModel = createRecordAllEntryModel(newRows);
        } else {
            historyAllEntryItemList.remove(historyAllEntryModel);
        }
        // Corner and action depend on how many records were found.
        updateAllEntryCornerAndAction(historyAllEntryModel, historyInfoSize);
        int before = 0;
        for (Row newRow : newRows) {
            if (newRow != null && !ListUtils.isEmpty(newRow.getItems())) {
                List<ItemInfoModel> itemInfoList = newRow.getItems();
                int curRowCount = ListUtils.getCount(itemInfoList);
                // With historyInfoSize 0, the first non-empty row matches and the entry goes to
                // its index 0.
                if (before + curRowCount >= historyInfoSize + 1) {
                    historyAllEntryItemList = itemInfoList;
                    historyAllEntryIndexInHistoryAllEntryItem = historyInfoSize - before;
                    break;
                }
                before += curRowCount;
            }
        }
        if (!ListUtils.isEmpty(historyAllEntryItemList)) {
            historyAllEntryItemList.add(historyAllEntryIndexInHistoryAllEntryItem, historyAllEntryModel);
        }
    }

    /**
     * Drops the left-top corner, then with a full set of MAX_RECORD_COUNT records tries a login
     * corner. If CornerBuildTool.buildLoginCorner returns true, the entry opens login with
     * "allmyhis" jump data; otherwise it opens the history page.
     */
    private static void updateAllEntryCornerAndAction(ItemInfoModel historyAllEntryModel, int historyInfoSize) {
        if (historyAllEntryModel != null) {
            historyAllEntryModel.removeCuteShow(UIKitConfig.ID_CORNER_L_T_1);
            if (historyInfoSize == MAX_RECORD_COUNT && CornerBuildTool.buildLoginCorner(historyAllEntryModel)) {
                historyAllEntryModel.setAction(ActionFactory.createLoginAction());
                historyAllEntryModel.setData(ActionFactory.createLoginJumpData("allmyhis", 3));
                return;
            }
            historyAllEntryModel.setAction(ActionFactory.createHistoryPageAction());
        }
    }

    /**
     * The new item's content comes from ItemInfoBuildTool.buildRecordAllEntryItemInfo, which is
     * also given the rows.
     */
    private static ItemInfoModel createRecordAllEntryModel(List<Row> newRows) {
        ItemInfoModel itemInfoModel = new ItemInfoModel();
        ItemInfoBuildTool.buildRecordAllEntryItemInfo(newRows, itemInfoModel);
        return itemInfoModel;
    }

    /**
     * Fills the app card with AppStore entries in order; cardInfoModel must not be null. On a ToB
     * build, entries with app_type 1 whose name or package name appears in the semicolon-separated
     * TOB_HIDE_LOCAL_APP_ITEMS value are first removed through the iterator, so the caller's list
     * shrinks as well.
     */
    public static CardInfoModel buildAppCard(CardInfoModel cardInfoModel, List<AppStore> datas) {
        if (ToBCustomProvider.getInstance().isToBVersion()) {
            // Example: a value "a;com.b" hides type-1 apps named a or with package com.b.
            List<String> itemsToHide = Arrays.asList(ToBCustomProvider.getInstance().getToBCustomValue("TOB_HIDE_LOCAL_APP_ITEMS").split(";"));
            if (itemsToHide.size() > 0 && datas.size() > 0) {
                Iterator<AppStore> item = datas.iterator();
                while (item.hasNext()) {
                    AppStore appStore = item.next();
                    if (appStore.app_type == 1 && (itemsToHide.contains(appStore.app_name) || itemsToHide.contains(appStore.app_package_name))) {
                        item.remove();
                    }
                }
            }
        }
        // Reset runs before checkRows; when row_nolimit is 1, checkRows then replaces the rows
        // with fresh template copies.
        resetItemInfos(cardInfoModel.getRows(), null);
        int index = 0;
        int dataSize = ListUtils.getCount(datas);
        checkRows(cardInfoModel, dataSize);
        List<Row> rowList = cardInfoModel.getRows();
        if (!ListUtils.isEmpty(rowList)) {
            for (Row row : rowList) {
                if (row != null) {
                    List<ItemInfoModel> itemList = row.getItems();
                    if (!ListUtils.isEmpty(itemList)) {
                        for (ItemInfoModel itemInfo : itemList) {
                            if (itemInfo != null) {
                                AppStore appStore = null;
                                // Null apps are skipped; the first item with no app left ends the
                                // fill and keeps its reset state.
                                while (index < dataSize) {
                                    appStore = datas.get(index);
                                    index++;

                                    if (appStore != null) {
                                        break;
                                    }
                                }
                                if (appStore != null) {
                                    ItemInfoBuildTool.buildAppItemInfo(itemInfo, appStore);
                                } else {
                                    return cardInfoModel;
                                }
                            }
                        }
                    }
                }
            }
        }
        return cardInfoModel;
    }

    /**
     * Parses the "layout_style" object of the bundled asset uikit2.0/cardlayout_v2.json into a
     * CardInfoModel and fills it with SettingConfig's default settings. Returns null when the
     * asset does not yield a JSON object or has no such key.
     */
    public static CardInfoModel buildDefaultSettingCard() {
        CardInfoModel itemInfoModel = null;
        // get default data
        String DefaultJsonString = AssetsUtils.getStringFromAssets("uikit2.0/cardlayout_v2.json");
        JSONObject jsonObject = AssetsUtils.getJSONObject(DefaultJsonString);
        if (jsonObject == null) {
            LogUtils.i(TAG, "buildDefaultSettingCard jsonObject = null");
        } else {
            JSONObject cardlayoutJson = jsonObject.getJSONObject("layout_style");
            if (cardlayoutJson == null) {
                LogUtils.i(TAG, "buildDefaultSettingCard cardlayoutJson = null");
            } else {
                String cardlayoutJsonString = cardlayoutJson.toString();
                // The object is turned back into a string for fastjson to map onto CardInfoModel,
                // and transformCardInfoModel runs on it before the items are filled.
                CardInfoModel cardInfoModel = JSONObject.parseObject(cardlayoutJsonString, CardInfoModel.class);
                TransformUtil.transformCardInfoModel(cardInfoModel);
                itemInfoModel = buildSettingCard(cardInfoModel, SettingConfig.getDefaultSettingModels());
            }
        }
        return itemInfoModel;
    }

    /**
     * For a card with row_nolimit 1, treats the first row as a template and rebuilds the rows so
     * there is one item per data entry, cycling through the template items. Example: 4 template
     * items and dataSize 10 give rows of 4, 4 and 2 items, taken from templates 0-3, 0-3 and 0-1.
     * Cards with any other row_nolimit are left as they are.
     */
    private static void checkRows(CardInfoModel cardInfoModel, int dataSize) {
        if (cardInfoModel.getRow_nolimit() == 1) {
            List<Row> rowList = cardInfoModel.getRows();
            if (ListUtils.isEmpty(rowList)) {
                LogUtils.i(TAG, "checkRows rows is empty");
                return;
            }
            Row row = rowList.get(0);
            if (row == null) {
                return;
            }
            // single row to multiRow
            int count = ListUtils.getCount(row.getItems());
            if (count <= 0) {
                LogUtils.i(TAG, "checkRows row.getItems() is empty");
                return;
            }
            List<Row> newRowList = null;
            int itemIndex;
            List<ItemInfoModel> addItems = null;
            newRowList = new ArrayList<Row>(8);
            // A new row starts whenever itemIndex wraps to 0; with dataSize 0 the card ends up
            // with an empty row list.
            for (int i = 0; i < dataSize; i++) {
                itemIndex = i % count;
                if (0 == itemIndex) {
                    Row newRow = new Row();
                    addItems = newRow.getItems();
                    newRowList.add(newRow);
                }
                ItemInfoModel tempItem = new ItemInfoModel();
                ItemInfoModel templetItemInfo = row.getItems().get(itemIndex);
                // Only what copyStyleInfo carries is taken from the template; the callers fill the
                // content afterwards.
                templetItemInfo.copyStyleInfo(tempItem);
                if (addItems != null) {
                    addItems.add(tempItem);
                }
            }
            cardInfoModel.setRows(newRowList);
        }
    }

    /**
     * Builds the child-history card from the template cached in ChildRecordCardCache. Up to 3
     * history entries with album chnId 15 become the leading items, followed by copies of template
     * items. The given card is returned when the template's first row has fewer than 4 items. An
     * empty new CardInfoModel is returned when there is no history or no matching entry.
     */
    public static CardInfoModel buildChildRecordInfoCard(CardInfoModel cardInfoModel) {
        if (cardInfoModel == null) {
            return cardInfoModel;
        }
        // Calls for the same card object run one at a time.
        synchronized (cardInfoModel) {
            CardInfoModel childRecordCard = ChildRecordCardCache.getChildRecordCard(cardInfoModel);
            if (childRecordCard == null || ListUtils.isEmpty(childRecordCard.getRows())
                || ListUtils.isEmpty(childRecordCard.getRows().get(0).getItems()) || ListUtils.getCount(childRecordCard.getRows().get(0).getItems()) < 4) {
                return cardInfoModel;
            }
            // Up to 200 entries are scanned in the order the cache returns them, and scanning
            // stops once 3 are kept.
            List<HistoryInfo> historyInfosList = GetInterfaceTools.getIHistoryCacheManager().getLatestVideoHistory(200);
            int size = ListUtils.getCount(historyInfosList);
            LogUtils.d(TAG, "buildChildRecordInfoCard, record size = ", Integer.valueOf(size));
            // Here an empty new model is returned, not the given card.
            if (size == 0) {
                cardInfoModel = new CardInfoModel();
                return cardInfoModel;
            }

            List<HistoryInfo> childRecordList = new ArrayList<>(3);
            if (!ListUtils.isEmpty(historyInfosList)) {
                int childRecordCount = 0;
                for (int i = 0; i < size; i++) {
                    HistoryInfo historyInfo = historyInfosList.get(i);
                    if (historyInfo.getAlbum().chnId == 15 && childRecordCount < 3) {
                        childRecordList.add(historyInfo);
                        childRecordCount++;
                    }
                    if (childRecordCount >= 3) {
                        break;
                    }

                }
            }

            if (childRecordList.size() == 0) {
                cardInfoModel = new CardInfoModel();
                return cardInfoModel;
            }
            final int MAX_COUNT = 3;

            CardInfoModel newChildRecordCard = new CardInfoModel();
            copyCardInfoModel(childRecordCard, newChildRecordCard);
            List<Row> rows = new ArrayList<>(1);
            List<ItemInfoModel> oldItemInfoModelList = childRecordCard.getRows().get(0).getItems();
            List<ItemInfoModel> newItemInfoModelList = new ArrayList<>(4);

            int historyListSize = childRecordList.size();
            int count = historyListSize;

            // History item i takes its style from template item i; i is at most 2, inside the 4
            // items checked above.
            for (int i = 0; i < historyListSize; i++) {
                ItemInfoModel oldItemInfoModel = oldItemInfoModelList.get(i);
                ItemInfoModel newItemInfoModel = new ItemInfoModel();
                Album historyAlbum = childRecordList.get(i).getAlbum();
                oldItemInfoModel.copyStyleInfo(newItemInfoModel);
                ImgBuildTool.buildRecordImg(historyAlbum, newItemInfoModel);
                TitleBuildTool.buildRecordTitle(historyAlbum, newItemInfoModel);
                CornerBuildTool.buildCorner(DataBuildTool.albumToChannelLabel(historyAlbum), newItemInfoModel);
                newItemInfoModel.setAction(ActionFactory.createHistoryToPlayAction(historyAlbum));
                newItemInfoModel.setData(ActionFactory.createHistoryJumpData(historyAlbum));
                newItemInfoModel.setType(UIKitConfig.ITEM_TYPE_STANDARD);
                newItemInfoModel.setData_type("record");

                HashMap<String,String> keyValue = new HashMap<String, String>();
                keyValue.put("key_source", "history");
                keyValue.put("id", "special_data");
                newItemInfoModel.addCuteShow(keyValue);

                newItemInfoModelList.add(newItemInfoModel);
            }
            // count starts at the number of history items and grows with each template copy. Once
            // it equals 3 the template at index 3 is used, and the loop stops once count passes 3.
            // Example with 1 history item: templates 0 and 1 are added (count 2, then 3), then
            // template 3 (count 4), so the card ends with 4 items.
            for (int i = 0; i < oldItemInfoModelList.size(); i++) {
                if (count > MAX_COUNT) {
                    break;
                }

                ItemInfoModel oldItemInfoModel;
                if (count == MAX_COUNT) {
                    oldItemInfoModel = oldItemInfoModelList.get(MAX_COUNT);
                } else {
                    oldItemInfoModel = oldItemInfoModelList.get(i);
                }

                // A template item whose EPG data carries the qipuId of a chosen album is skipped
                // so the same video does not show twice; count is not raised then, so the next
                // pass tries again.
                boolean isNeedAdd = true;
                if (historyListSize > 0) {
                    for (HistoryInfo historyInfo : childRecordList) {
                        JSONObject data = oldItemInfoModel.getData();
                        if (data != null) {
                            EPGData epgData = data.toJavaObject(EPGData.class);
                            if (epgData != null) {
                                if (historyInfo.getAlbum().qpId.equals(String.valueOf(epgData.qipuId))) {
                                    LogUtils.d(TAG, "item id", epgData.qipuId, " filter");
                                    isNeedAdd = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (isNeedAdd) {
                    ItemInfoModel newItemInfoModel = new ItemInfoModel();
                    oldItemInfoModel.copyStyleInfo(newItemInfoModel);
                    List<HashMap<String, String>> oldShow = oldItemInfoModel.getShow();
                    List<HashMap<String, String>> newShow = new ArrayList<HashMap<String, String>>();
                    if (!ListUtils.isEmpty(oldShow)) {
                        for (int j = 0; j < oldShow.size(); j++) {
                            // Each show map is copied into a new HashMap, and action and data are
                            // cloned, so the new items do not share these with the cached
                            // template.
                            HashMap<String, String> newHashShow = new HashMap<>(oldShow.get(j));
                            newShow.add(newHashShow);
                        }
                    }
                    newItemInfoModel.setShow(newShow);
                    newItemInfoModel.setAction(oldItemInfoModel.getAction().clone());
                    newItemInfoModel.setData(oldItemInfoModel.getData().clone());
                    newItemInfoModel.setData_type(oldItemInfoModel.getData_type());
                    newItemInfoModelList.add(newItemInfoModel);
                    count++;
                }
            }

            LogUtils.d(TAG, "new Item list size ", newItemInfoModelList.size());
            // The result is a single row, set on the new card rather than on the template.
            Row row = new Row();
            row.setItems(newItemInfoModelList);
            rows.add(row);
            newChildRecordCard.setRows(rows);
            return newChildRecordCard;
        }
    }

    /**
     * Copies the card-level fields and clones header and body; rows are left for the caller to
     * set.
     */
    private static void copyCardInfoModel(CardInfoModel cardInfoModel, CardInfoModel newCardInfoCard) {
        newCardInfoCard.setType(cardInfoModel.getType());
        newCardInfoCard.setSpace_v(cardInfoModel.getSpace_v());
        newCardInfoCard.setSpace_h(cardInfoModel.getSpace_h());
        newCardInfoCard.setW(cardInfoModel.getW());
        newCardInfoCard.setRow_nolimit(cardInfoModel.getRow_nolimit());
        newCardInfoCard.setScale(cardInfoModel.getScale());
        newCardInfoCard.setId(cardInfoModel.getId());
        newCardInfoCard.setResource_id(cardInfoModel.getResource_id());
        newCardInfoCard.setLayout_id(cardInfoModel.getLayout_id());
        newCardInfoCard.setUtime(cardInfoModel.getUtime());
        newCardInfoCard.setName(cardInfoModel.getName());
        newCardInfoCard.setTitle(cardInfoModel.getTitle());
        newCardInfoCard.setTitle_tips(cardInfoModel.getTitle_tips());
        newCardInfoCard.setSource(cardInfoModel.getSource());
        newCardInfoCard.setBackground(cardInfoModel.getBackground());
        newCardInfoCard.setSourceData(cardInfoModel.getSourceData());
        newCardInfoCard.setHeader(cardInfoModel.getHeader().clone());
        newCardInfoCard.setBody(cardInfoModel.getBody().clone());
    }

    /**
     * Adjusts the new-user gift page card in place and sets needModify. With the bind-WeChat flag
     * at 1 the first row is removed; otherwise the first item of the first row gets the
     * bind-WeChat mark type. The first three items of the gift row then get the free-ad, VIP card
     * and VIP voucher types. Cards with fewer than 2 rows are returned unchanged.
     */
    public static CardInfoModel buildNewUserGiftPageInfoModel(CardInfoModel cardInfoModel) {
        if (ListUtils.isEmpty(cardInfoModel.getRows()) || cardInfoModel.getRows().size() < 2) {
            LogUtils.d(TAG, "The size of the row must be 3");
        } else {
            cardInfoModel.needModify = true;
            //绑定微信返回flag=1，否则没有绑定
            if (NewUserGiftPreference.getBindWeChatFlag() == 1) {
                cardInfoModel.getRows().remove(0);
            } else {
                if (cardInfoModel.getRows().get(0).getItemsSize() == 0) {
                    LogUtils.d(TAG, "The size of the first row must be 1");
                    // Returns with needModify already set and the gift row untouched.
                    return cardInfoModel;
                }
                cardInfoModel.getRows().get(0).getItems().get(0).setType(UIKitConfig.ITEM_TYPE_NEW_USER_GIFT_BIND_WECHAT_MARK);
            }
            int index = 0;
            // With a WeChat flag of 1 the first row is removed, so the typed row is index 0.
            // Otherwise the first row is kept and the typed row is index 1. For rows A, B, C this
            // is B either way.
            if (NewUserGiftPreference.getBindWeChatFlag() != 1) {
                index = 1;
            }
            // A row with fewer than 3 items keeps its types.
            if (cardInfoModel.getRows().get(index).getItemsSize() < 3) {
                LogUtils.d(TAG, "The size of the second row must be 3");
            } else {
                cardInfoModel.getRows().get(index).getItems().get(0).setType(UIKitConfig.ITEM_TYPE_NEW_USER_GIFT_FREE_AD);
                cardInfoModel.getRows().get(index).getItems().get(1).setType(UIKitConfig.ITEM_TYPE_NEW_USER_GIFT_VIP_CARD);
                cardInfoModel.getRows().get(index).getItems().get(2).setType(UIKitConfig.ITEM_TYPE_NEW_USER_GIFT_VIP_VOUCHER);
            }
        }
        return cardInfoModel;
    }

    /**
     * Builds a BI recommendation card from code, with one row of one item. The item type is
     * ITEM_TYPE_BI_RECOMM_F when a full-screen play card exists, otherwise ITEM_TYPE_BI_RECOMM.
     * Sizes go through ResourceUtil.getPx, and the item spans the 1920 card width less 84 of
     * padding on each side: 1920 - 84 - 84 = 1752.
     */
    public static CardInfoModel buildBIRecommCard(boolean isFullScreenPlayCardExist) {
        CardInfoModel cardInfoModel = new CardInfoModel();
        cardInfoModel.needModify = true;
        cardInfoModel.setType(UIKitConfig.CARD_TYPE_BI_RECOMM_CARD);
        cardInfoModel.setScale(1.00f);
        cardInfoModel.setSource("rescontainer");
        cardInfoModel.setSpace_v(ResourceUtil.getPx(48));
        cardInfoModel.setW(ResourceUtil.getPx(1920));
        cardInfoModel.setId(7777);
        cardInfoModel.setRow_nolimit((short) 0);
        cardInfoModel.setSpace_h(ResourceUtil.getPx(48));
        cardInfoModel.setBody(new CardBody());
        cardInfoModel.getBody().setPd_l(ResourceUtil.getPx(84));
        cardInfoModel.getBody().setPd_r(ResourceUtil.getPx(84));
        cardInfoModel.getBody().setMg_b(ResourceUtil.getPx(60));

        List<Row> rowList = new ArrayList<>();
        Row row1 = new Row();
        List<ItemInfoModel> itemInfoModelsRow1 = new ArrayList<>(1);
        ItemInfoModel itemInfoModelRow11 = new ItemInfoModel();
        itemInfoModelRow11.setH(ResourceUtil.getPx(324));
        itemInfoModelRow11.setScale(1.00f);
        if (isFullScreenPlayCardExist) {
            itemInfoModelRow11.setType(UIKitConfig.ITEM_TYPE_BI_RECOMM_F);
        } else {
            itemInfoModelRow11.setType(UIKitConfig.ITEM_TYPE_BI_RECOMM);
        }
        itemInfoModelRow11.setSpace_v(0);
        itemInfoModelRow11.setW(ResourceUtil.getPx(1752));
        itemInfoModelRow11.setStyle("titlecenter");
        itemInfoModelRow11.setSpace_h(0);
        itemInfoModelsRow1.add(itemInfoModelRow11);
        row1.setItems(itemInfoModelsRow1);
        rowList.add(row1);
        cardInfoModel.setRows(rowList);
        return cardInfoModel;
    }

    /**
     * Builds the giant-screen ad card with the same size and padding as the BI card but an empty
     * row list; fillRows can later give it its single ad item.
     */
    public static CardInfoModel buildGiandScreenAdCard() {
        CardInfoModel cardInfoModel = new CardInfoModel();
        cardInfoModel.needModify = true;
        cardInfoModel.setType(UIKitConfig.CARD_TYPE_GIANT_SCREEN_ADVERTISING);
        cardInfoModel.setScale(1.00f);
        cardInfoModel.setSource("rescontainer");
        cardInfoModel.setSpace_v(ResourceUtil.getPx(48));
        cardInfoModel.setW(ResourceUtil.getPx(1920));
        cardInfoModel.setId(GIAND_SCREEN_AD_ID);
        cardInfoModel.setRow_nolimit((short) 0);
        cardInfoModel.setSpace_h(ResourceUtil.getPx(48));
        cardInfoModel.setBody(new CardBody());
        cardInfoModel.getBody().setPd_l(ResourceUtil.getPx(84));
        cardInfoModel.getBody().setPd_r(ResourceUtil.getPx(84));
        cardInfoModel.getBody().setMg_b(ResourceUtil.getPx(60));

        List<Row> rowList = new ArrayList<>();
        cardInfoModel.setRows(rowList);
        return cardInfoModel;
    }

    /**
     * Replaces the card's rows with one row holding one giant-screen ad item that is 743 high and
     * 1752 wide, matching the padded body of buildGiandScreenAdCard; any existing rows are
     * dropped.
     */
    public static void fillRows(CardInfoModel cardInfoModel) {
        List<Row> rowList = new ArrayList<>(1);
        Row row1 = new Row();
        List<ItemInfoModel> itemInfoModelsRow1 = new ArrayList<>(1);
        ItemInfoModel itemInfoModelRow11 = new ItemInfoModel();
        itemInfoModelRow11.setH(ResourceUtil.getPx(743));
        itemInfoModelRow11.setScale(1.00f);
        itemInfoModelRow11.setType(UIKitConfig.ITEM_TYPE_GIANT_SCREEN_ADVERTISING);
        itemInfoModelRow11.setSpace_v(0);
        itemInfoModelRow11.setW(ResourceUtil.getPx(1752));
        itemInfoModelRow11.setStyle("titlecenter");
        itemInfoModelRow11.setSpace_h(0);
        itemInfoModelsRow1.add(itemInfoModelRow11);
        row1.setItems(itemInfoModelsRow1);
        rowList.add(row1);
        cardInfoModel.setRows(rowList);
    }

    /**
     * 新用户礼包页面的卡片Model，不包含二维码模块
     */
    public static CardInfoModel buildNewUserGiftRemoveQrCodeCardInfomodel() {
        CardInfoModel cardInfoModel = new CardInfoModel();
        cardInfoModel.needModify = true;
        cardInfoModel.setType(UIKitConfig.CARD_TYPE_FLOW);
        cardInfoModel.setScale(1.265f);
        cardInfoModel.setSource("rescontainer");
        List<Row> rowList = new ArrayList<>(1);
        Row row2 = new Row();
        List<ItemInfoModel> itemInfoModelListRow2 = new ArrayList<>(3);
        ItemInfoModel itemInfoModelRow12 = new ItemInfoModel();
        // Unlike the BI and ad cards, sizes here are plain numbers rather than getPx values: three
        // items, each 552 wide and 368 high, one for each gift type.
        itemInfoModelRow12.setH(368);
        itemInfoModelRow12.setScale(1.12f);
        itemInfoModelRow12.setType(UIKitConfig.ITEM_TYPE_NEW_USER_GIFT_FREE_AD);
        itemInfoModelRow12.setSpace_v(0);
        itemInfoModelRow12.setW(552);
        itemInfoModelRow12.setStyle("titlecenter");
        itemInfoModelRow12.setSpace_h(0);
        itemInfoModelListRow2.add(itemInfoModelRow12);
        ItemInfoModel itemInfoModelRow22 = new ItemInfoModel();
        itemInfoModelRow22.setH(368);
        itemInfoModelRow22.setScale(1.12f);
        itemInfoModelRow22.setType(UIKitConfig.ITEM_TYPE_NEW_USER_GIFT_VIP_CARD);
        itemInfoModelRow22.setSpace_v(0);
        itemInfoModelRow22.setW(552);
        itemInfoModelRow22.setStyle("titlecenter");
        itemInfoModelRow22.setSpace_h(0);
        itemInfoModelListRow2.add(itemInfoModelRow22);
        ItemInfoModel itemInfoModelRow23 = new ItemInfoModel();
        itemInfoModelRow23.setH(368);
        itemInfoModelRow23.setScale(1.12f);
        itemInfoModelRow23.setType(UIKitConfig.ITEM_TYPE_NEW_USER_GIFT_VIP_VOUCHER);
        itemInfoModelRow23.setSpace_v(0);
        itemInfoModelRow23.setW(552);
        itemInfoModelRow23.setStyle("titlecenter");
        itemInfoModelRow23.setSpace_h(0);
        itemInfoModelListRow2.add(itemInfoModelRow23);
        row2.setItems(itemInfoModelListRow2);
        rowList.add(row2);
        cardInfoModel.setRows(rowList);
        // The finished model goes through TransformUtil.transformCardInfoModel, as the parsed
        // layout does in buildDefaultSettingCard.
        TransformUtil.transformCardInfoModel(cardInfoModel);
        return cardInfoModel;
    }

}
