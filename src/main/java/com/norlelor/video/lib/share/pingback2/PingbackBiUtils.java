/*
 * Collects big-data (BI) values for items into a shared map of comma-separated lists.
 * buildBIValueMap chooses where each value comes from by the item's data_type. When the item
 * qualifies, it calls appendAndPut four times to add the card position, item id, resource source
 * and channel id under four PingbackUtils2 keys, so repeated calls over a row of items grow the
 * lists item by item. The getters read the resource source from the BI_item object and the channel
 * id from the item's JSON data, and return null when the value is absent.
 */
package com.norlelor.video.lib.share.pingback2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.action.data.HistoryJumpData;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.norlelor.video.lib.share.utils.SafeJsonUtils;

import java.util.Map;

/**
 * 大数据工具类
 */
public class PingbackBiUtils {
    private final static String TAG = PingbackBiUtils.class.getSimpleName();
    /**
     * Joins the entries within one list value; buildBIValueMap passes it to every appendAndPut
     * call.
     */
    public final static String SEPARATOR = ",";

    /**
     * Adds one item to the BI lists in biMap. ItemPos is zero-based and is written one-based, so
     * ItemPos 0 appends "1". Nothing is added for a null model, map, data or data_type, or for a
     * data_type other than standard, record or cms.
     */
    public static void buildBIValueMap(int ItemPos, ItemInfoModel itemInfoModel, Map<String, String> biMap) {
        if (itemInfoModel != null && biMap != null) {
            JSONObject data = itemInfoModel.getData();
            if (data != null) {
                String dataType = itemInfoModel.getData_type();
                if (dataType != null) {
                    // qipuId may be missing, so it is read as a nullable Long and checked before
                    // the type test.
                    Long qpId = SafeJsonUtils.getLong(data, "qipuId");
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "buildBIValueMap qpid : " + qpId + " ,data_type :" + dataType);
                    }
                    if ("standard".equals(dataType)) {// standard
                        if (qpId != null) {// 大数据只需要Video和Album
                            // 的数据
                            if (PingbackUtils2.getType(qpId) == EPGData.ResourceType.VIDEO
                                    || PingbackUtils2.getType(qpId) == EPGData.ResourceType.ALBUM) {
                                // The four appends keep the same key order in every branch.
                                // appendAndPut skips a null or empty value, so that list gains no
                                // entry for this item.
                                PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_CARDPOSTLIST,
                                        SEPARATOR, String.valueOf(ItemPos + 1));
                                PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_ITEMLIST, SEPARATOR,
                                        String.valueOf(qpId));
                                PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_RESOURCELIST,
                                        SEPARATOR, getResourceListValue(itemInfoModel));
                                PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_C1LIST, SEPARATOR,
                                        getShowC1ListValue(itemInfoModel));
                            }
                        }
                    } else if ("record".equals(dataType)) {
                        // Record items keep their id inside an album object, so the data is
                        // round-tripped through JSON text into HistoryJumpData to reach
                        // album.qpId.
                        HistoryJumpData historyJumpData = JSON
                                .parseObject(data.toJSONString(), HistoryJumpData.class);
                        // Stays 0 when there is no parsed data or no album; the VIDEO/ALBUM check
                        // below is then made on 0.
                        long qpID = 0;
                        if (historyJumpData != null && historyJumpData.getAlbum() != null) {
                            qpID = DataUtils.valueOf(historyJumpData.getAlbum().qpId,
                                    (long) 0);
                        }
                        if (PingbackUtils2.getType(qpID) == EPGData.ResourceType.VIDEO || PingbackUtils2.getType(qpID) == EPGData.ResourceType.ALBUM) {
                            PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_CARDPOSTLIST,
                                    SEPARATOR, String.valueOf(ItemPos + 1));
                            PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_ITEMLIST,
                                    SEPARATOR, String.valueOf(qpID));
                            PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_RESOURCELIST,
                                    SEPARATOR, getResourceListValue(itemInfoModel));
                            PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_C1LIST, SEPARATOR,
                                    getShowC1ValueForRecord(itemInfoModel));
                        }
                    } else if ("cms".equals(dataType) &&
                            itemInfoModel.getAction() != null) {
                        // For cms items, only actions whose path ends with tag_tv are recorded,
                        // and the item list gets the tvShowName text instead of a numeric id.
                        String path = itemInfoModel.getAction().path;
                        if (path != null && path.endsWith("tag_tv")) {
                            PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_CARDPOSTLIST,
                                    SEPARATOR, String.valueOf(ItemPos + 1));
                            PingbackBiUtils
                                    .appendAndPut(biMap, PingbackUtils2.BI_ITEMLIST, SEPARATOR, data.getString("tvShowName"));
                            PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_RESOURCELIST,
                                    SEPARATOR, getResourceListValue(itemInfoModel));
                            PingbackBiUtils.appendAndPut(biMap, PingbackUtils2.BI_C1LIST, SEPARATOR,
                                    getShowC1ListValue(itemInfoModel));
                        }
                    }

                }

            }
        }

    }

    /**
     * Returns the BI_item rec_source as text, or "2" when the data has no BI_item object. It
     * returns null only for a null model.
     */
    public static String getResourceListValue(ItemInfoModel itemInfoModel) {
        if (itemInfoModel == null) {
            return null;
        }

        CardInfoModel.BI_Item biItem = null;
        if (itemInfoModel.getData() != null) {
            JSONObject data = itemInfoModel.getData();
            biItem = data.getObject("BI_item", CardInfoModel.BI_Item.class);
        }
        if (biItem != null) {
            return String.valueOf(biItem.rec_source);
        } else {
            return "2";
        }
    }

    /**
     * 这个只对观看历史的item起作用
     */
    private static String getShowC1ValueForRecord(ItemInfoModel itemInfoModel) {
        // Parses the whole data into HistoryJumpData, as the record branch does, and returns the
        // album chnId as text. It returns null when the data or the album is missing.
        String chnId = null;
        if (itemInfoModel == null) {
            return null;
        }

        if (itemInfoModel != null) {
            JSONObject data = itemInfoModel.getData();
            if (data != null) {
                HistoryJumpData historyJumpData = JSON.parseObject(data.toJSONString(),
                                HistoryJumpData.class);
                chnId = historyJumpData != null &&
                        historyJumpData.getAlbum() != null ?
                        String.valueOf(historyJumpData.getAlbum().chnId) :
                        null;
            }
        }
        return chnId;
    }

    /**
     * Reads the top-level chnId integer from the item data, so chnId 6 gives "6". It returns null
     * for a null model, null data or an absent chnId.
     */
    public static String getShowC1ListValue(ItemInfoModel itemInfoModel) {
        if (itemInfoModel == null) {
            return null;
        }
        String chnId = null;
        if (itemInfoModel != null) {
            JSONObject data = itemInfoModel.getData();
            if (data != null) {
                Integer cId = data.getInteger("chnId");
                chnId = cId != null ? cId.toString() : null;
            }
        }
        return chnId;
    }

    /**
     * Appends toAppend to the value under key, joined by separator; with "1,2" stored and toAppend
     * "3", the key becomes "1,2,3". An empty or missing stored value is replaced by toAppend, and
     * a null or empty toAppend leaves the map unchanged.
     */
    public static void appendAndPut(@NonNull Map<String, String> map, @NonNull String key, @NonNull String separator, @Nullable String toAppend) {
        String value = map.get(key);
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(toAppend)) {
            value += separator + toAppend;
            map.put(key, value);
        } else if (!TextUtils.isEmpty(toAppend)) {// value为空且toAppnd不为空
            map.put(key, toAppend);
        }
    }
}
