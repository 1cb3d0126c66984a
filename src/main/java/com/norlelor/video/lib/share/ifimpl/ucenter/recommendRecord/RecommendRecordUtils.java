/*
 * Builds and maintains the watch-record recommendation card: it filters cached watch records,
 * decides whether a new record list differs from the one shown, merges records with BI layout
 * items into card items, and fills those items with image, title, corner labels and play action.
 * Shared state lives in the RecommendRecordCache singleton and in the controller's card size and
 * card. clearCardRows parks the card's rows in the cache and setItemInfos later restores them
 * before installing new items into the first row. Series whose episode count is missing are
 * refreshed through RecommendRecordLoader EPG requests.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.recommendRecord;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.data.data.processor.Item.CornerBuildTool;
import com.norlelor.video.lib.share.uikit2.data.data.processor.Item.ImgBuildTool;
import com.norlelor.video.lib.share.uikit2.data.data.processor.Item.TitleBuildTool;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state of its own; every method is static and works on the cache, the controller or its
 * arguments.
 */
public class RecommendRecordUtils {

    private static final String TAG = "RecommendRecordUtils";

    /**
     * A list counts as changed unless both lists are non-empty, the same length, exactly the
     * controller's card size, and every pair at the same index is unchanged; with card size 6 and
     * two 6-item lists, all six pairs are compared.
     */
    public static boolean hasChange(List<RecommendRecordModel> data1, List<RecommendRecordModel> data2) {
        if (data1 == null || data2 == null) {
            return true;
        }


        int cardSize = GetInterfaceTools.getIRecommendRecordController().getCardSize();

        if (ListUtils.isEmpty(data1)
                || ListUtils.isEmpty(data2)
                || data1.size() != data2.size()
                || data1.size() != cardSize) {
            return true;
        }

        for (int i = 0; i < cardSize; i++) {
            if (hasChange(data1.get(i), data2.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Equal only when both ids, the update, show and end flags, lastSet and tvCount all match; any
     * exception, such as a null album or field, is caught and the pair counts as changed.
     */
    public static boolean hasChange(RecommendRecordModel data1, RecommendRecordModel data2) {
        try {
            if (data1.album.qpId.equals(data2.album.qpId) && data1.album.tvQid.equals(data2.album.tvQid)
                    && data1.hasUpdate() == data2.hasUpdate()
                    && data1.needShow() == data2.needShow()
                    && data1.isEnd() == data2.isEnd()
                    && data1.lastSet.equals(data2.lastSet)
                    && data1.album.tvCount == data2.album.tvCount) {

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Either id matching is enough; an exception while comparing yields false.
     */
    public static boolean isSameAlbum(RecommendRecordModel data1, Album data2) {
        try {
            if (data1.album.tvQid.equals(data2.tvQid) ||
                    data1.album.qpId.equals(data2.qpId)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Only non-null feature films outside channel 25 qualify; a playTime of 0 qualifies at once,
     * and a missing or unparsable len (default -1) disqualifies.
     */
    public static boolean isRecommendRecord(Album album) {
        if (album == null || album.getContentType() != ContentType.FEATURE_FILM || album.chnId == 25) {
            return false;
        }

        if (album.playTime == 0) {
            return true;
        }


        int len = StringUtils.parse(album.len, -1);
        if (len <= 0) {
            return false;
        }

        // For len 1200 the record needs over 360 watched; for len 600 and playTime 400, 600 - 400
        // = 200 < 400, so it qualifies because more than half was watched.
        if (len > 900) {
            return album.playTime > 360;
        } else {
            return len - album.playTime < album.playTime;
        }
    }

    /**
     * Keeps cache order and takes at most maxSize records whose needShow is true; a maxSize of 0
     * or less gives an empty list.
     */
    public static List<RecommendRecordModel> getVODRecoRecord(int maxSize) {
        List<RecommendRecordModel> recordList = RecommendRecordCache.INSTANCE.getRecCache();

        LogUtils.d(TAG, "<getVODRecoRecord> recordList.size = ", recordList.size(), ", recordList:", recordList);

        int recordSize = 0;
        List<RecommendRecordModel> needShowData = new ArrayList<>();

        for (RecommendRecordModel model : recordList) {
            if (recordSize >= maxSize) {
                break;
            }

            if (model.needShow()) {
                recordSize++;
                needShowData.add(model);
            }
        }

        return needShowData;
    }

    /**
     * Returns null when either cached list is empty or no layout copy is available; otherwise
     * record entries plus BI entries never exceed card size minus one, and one extra 2013-type
     * item is appended after them.
     */
    public static RecommendRecordParams mergeBiAndRecord() {
        List<RecommendRecordModel> recordList = RecommendRecordCache.INSTANCE.getRecCache();
        List<ItemInfoModel> biList = RecommendRecordCache.INSTANCE.getLayoutListWithBIData();


        if (ListUtils.isEmpty(biList) || ListUtils.isEmpty(recordList)) {
            LogUtils.d(TAG, "<mergeBiAndRecord> recordList:", recordList);
            LogUtils.d(TAG, "<mergeBiAndRecord> biList:", biList);
            return null;
        }

        LogUtils.d(TAG, "<mergeBiAndRecord> recordList.size = ", recordList.size(), ", recordList:", recordList);
        LogUtils.d(TAG, "<mergeBiAndRecord> biList.size = ", biList.size(), ", biList:", biList);


        RecommendRecordParams params = new RecommendRecordParams();
        int recordSize = 0;
        // One slot below card size is the cap for records and BI items together; with card size 6
        // and 3 shown records, needBiNum becomes 5 - 3 = 2.
        int maxSize = GetInterfaceTools.getIRecommendRecordController().getCardSize() - 1;
        List<RecommendRecordModel> needShowData = new ArrayList<>();

        for (RecommendRecordModel model : recordList) {
            if (recordSize >= maxSize) {
                break;
            }

            if (model.needShow()) {
                recordSize++;
                needShowData.add(model);
            }
        }


        // The filling loop below stops at the shorter of the two lists, so a short copy leaves
        // extra records without an item.
        List<ItemInfoModel> layoutList = RecommendRecordCache.INSTANCE.copyLayoutList(needShowData.size());
        if (ListUtils.isEmpty(layoutList)) {
            return null;
        }

        // 用观看记录数据填充对应的卡片项
        for (int i = 0; i < needShowData.size() && i < layoutList.size(); i++) {
            ItemInfoModel item = layoutList.get(i);
            RecommendRecordModel data = needShowData.get(i);
            buildItem(item, data);
        }


        int needBiNum = maxSize - recordSize;

        // 用BI数据补足剩余位置，跳过与记录重复的专辑
        for (int i = 0; i < biList.size() && needBiNum > 0; i++) {
            boolean repeatedFlag = false;
            ItemInfoModel tempItem = biList.get(i);

            try {
                // A BI item whose data cannot be read as EPGData throws, is skipped and does not
                // use up a slot.
                EPGData data = tempItem.getData().toJavaObject(EPGData.class);
                for (RecommendRecordModel model : needShowData) {
                    if (model.album.qpId.equals(String.valueOf(data.qipuId))) {
                        repeatedFlag = true;
                        break;
                    }
                }

                if (!repeatedFlag) {
                    // The fastjson round trip gives a separate item, so the entry held in biList
                    // is not the one added to the card; the model is appended in step so both
                    // lists grow together.
                    layoutList.add(JSON.parseObject(JSON.toJSONString(tempItem), ItemInfoModel.class));
                    needShowData.add(new RecommendRecordModel(data.toAlbum()));
                    needBiNum--;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        params.needShowDataList = needShowData;


        // 最后追加一个沿用首项样式的2013类型项
        if (!ListUtils.isEmpty(layoutList)) {
            ItemInfoModel item = new ItemInfoModel();
            // The new item takes the first item's style, so the list must be non-empty at this
            // point.
            layoutList.get(0).copyStyleInfo(item);
            item.setType(2013);
            layoutList.add(item);
        }

        params.needShowItemList = layoutList;

        return params;
    }

    /**
     * Fills the given item in place and returns it; null item, data or album returns null and
     * leaves nothing changed.
     */
    public static ItemInfoModel buildItem(ItemInfoModel item, RecommendRecordModel data) {
        if (item == null || data == null || data.album == null) {
            return null;
        }

        ImgBuildTool.buildRecordImg(data.album, item);

        TitleBuildTool.buildRecordTitle(data.album, item);

        buildCorner(item, data);

        item.setAction(ActionFactory.createHistoryToPlayAction(data.album));
        item.setData(ActionFactory.createHistoryJumpData(data.album));

        return item;
    }

    /**
     * Adds two cute-show maps: a top-right corner whose resource key depends on hasUpdate, and a
     * bottom-left text describing progress.
     */
    public static void buildCorner(ItemInfoModel item, RecommendRecordModel data) {
        HashMap<String, String> showMap = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        String corner = "";

        showMap.put("id", "ID_CORNER_R_T");

        if (data.hasUpdate()) {
            showMap.put("value", "share_corner_follow_update");
        } else {
            showMap.put("value", "share_corner_follow");
        }

        item.addCuteShow(showMap);

        showMap = new HashMap<>();


        showMap.put("id", "ID_DESC_L_B");


        // Source-type series show "更新至" plus the date label built from lastSet, and an empty label
        // leaves the text empty.
        if (data.album.isSeries()) {
            if (data.album.isSourceType()) {
                corner = CornerBuildTool.getMMDDCorner(data.lastSet);
                if (!StringUtils.isEmpty(corner)) {
                    builder.append("更新至").append(corner);
                    corner = builder.toString();
                }
            } else {
                // lastCount wins and album.tvCount is the fallback; with lastCount 0, tvCount 12
                // and tvsets 40 the text is "更新至 12 集", with 40 and 40 it is "40 集全", and with 0
                // and 0 it is "未看完".
                int tvCount = data.lastCount;
                if (tvCount == 0) {
                    tvCount = data.album.tvCount;
                }

                if (tvCount != data.album.tvsets && tvCount != 0) {
                    builder.append("更新至").append(" ").append(tvCount).append(" 集");
                    corner = builder.toString();
                } else if (tvCount == data.album.tvsets && data.album.tvsets != 0) {
                    corner = data.album.tvsets + " 集全";
                } else {
                    corner = "未看完";
                }
            }


        } else {
            corner = "未看完";
        }


        showMap.put("text", corner);
        item.addCuteShow(showMap);
    }


    /**
     * Flattens the items of every row in row order, skipping rows without items; an empty rows
     * argument gives null, while rows with no items give an empty list.
     */
    public static List<ItemInfoModel> getItemInfos(List<Row> rows) {
        if (!ListUtils.isEmpty(rows)) {
            List<ItemInfoModel> itemInfoModels = new ArrayList<>();

            for (Row row : rows) {
                if (!ListUtils.isEmpty(row.getItems())) {
                    for (ItemInfoModel itemInfo : row.getItems()) {
                        itemInfoModels.add(itemInfo);
                    }
                }
            }
            return itemInfoModels;
        }

        return null;
    }

    /**
     * Delegates unchanged to RecommendRecordLoader.callEpgInfos with the same callback and list.
     */
    public static void callMultiEpgInfo(IApiCallback callback, List<RecommendRecordModel> list) {
        RecommendRecordLoader.callEpgInfos(callback, list);
    }

    /**
     * Joins qpIds with commas, so ids "a" and "b" give "a,b"; an empty list or an exception such
     * as a null album gives "" and drops any partial result.
     */
    public static String getQpids(List<RecommendRecordModel> list) {

        if (!ListUtils.isEmpty(list)) {
            try {
                StringBuilder builder = new StringBuilder();
                RecommendRecordModel data;
                for (int i = 0; i < list.size(); i++) {
                    data = list.get(i);
                    if (i > 0) {
                        builder.append(",");
                    }
                    builder.append(data.album.qpId);
                }
                return builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Nothing happens for a null card or empty items, and exceptions are caught so a bad card
     * leaves the call silent.
     */
    public static void setItemInfos(CardInfoModel cardInfoModel, List<ItemInfoModel> itemInfoModels){
        try {
            if (cardInfoModel != null && !ListUtils.isEmpty(itemInfoModels)) {


                // Rows parked by clearCardRows are put back first, so the new items land in the
                // same row objects the card had before.
                if (cardInfoModel.getRows() == null) {
                    cardInfoModel.setRows(RecommendRecordCache.INSTANCE.getRows());
                }

                List<Row> rows = cardInfoModel.getRows();


                if (!ListUtils.isEmpty(rows)) {
                    // Only the first row receives items, and its previous items are replaced.
                    rows.get(0).setItems(itemInfoModels);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cached show list and moves the card's rows into the cache, leaving the card
     * without rows until setItemInfos restores them.
     */
    public static void clearCardRows() {
        RecommendRecordCache.INSTANCE.setShowList(null);

        CardInfoModel cardInfoModel = GetInterfaceTools.getIRecommendRecordController().getCard();
        if (cardInfoModel != null) {
            RecommendRecordCache.INSTANCE.setRows(cardInfoModel.getRows());
            cardInfoModel.setRows(null);
        }
    }


    /**
     * Picks cached records that are non-source-type series with tvCount 0, the case where
     * buildCorner has no count; an empty cache gives null and no match gives an empty list.
     */
    private static List<RecommendRecordModel> getNoTvCountModel() {
        List<RecommendRecordModel> recList = RecommendRecordCache.INSTANCE.getRecCache();

        if (ListUtils.isEmpty(recList)) {
            return null;
        }

        List<RecommendRecordModel> problemList = new ArrayList<>();

        for (RecommendRecordModel data : recList) {
            if (data.album != null && data.album.tvCount == 0 && data.album.isSeries() && !data.album.isSourceType()) {
                problemList.add(data);
            }
        }

        return problemList;
    }

    /**
     * Returns true only when a request was issued for at least one such record, so the caller
     * knows whether to wait for the callback.
     */
    public static boolean callTvCounts(IApiCallback callback) {
        List<RecommendRecordModel> list = getNoTvCountModel();
        if (!ListUtils.isEmpty(list)) {
            LogUtils.d(TAG, "<callTvCounts>, list = ", list);
            callMultiEpgInfo(callback, list);
            return true;
        }

        LogUtils.d(TAG, "<callTvCounts>, don't need call");

        return false;
    }

    /**
     * Requests a count only for a series history whose isStopPlay is true and a non-null callback;
     * the album is wrapped in a one-item list so the same multi-EPG path serves single records.
     */
    public static boolean callTvCount(IApiCallback callback, HistoryInfo historyInfo) {



        if (callback == null
                || historyInfo == null
                || historyInfo.getAlbum() == null
                || !historyInfo.getAlbum().isSeries()
                || !historyInfo.isStopPlay()) {

            LogUtils.d(TAG, "<callTvCount>, needn't call tvCount");
            return false;
        }

        List<RecommendRecordModel> callList = new ArrayList<>();

        callList.add(new RecommendRecordModel(historyInfo.getAlbum()));

        LogUtils.d(TAG,"<callTvCount>, call tvCount");

        callMultiEpgInfo(callback, callList);
        return true;
    }



}
