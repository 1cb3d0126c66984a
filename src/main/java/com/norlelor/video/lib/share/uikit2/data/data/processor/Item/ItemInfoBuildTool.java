/*
 * Fills ItemInfoModel items for app, setting, history, all-history and carousel entries. Each
 * builder sets the item's type, action and jump data where it applies, then hands the title, image
 * and corner entries to TitleBuildTool, ImgBuildTool and CornerBuildTool, which add maps to the
 * item. Null inputs make the builders return without changing the item.
 */
package com.norlelor.video.lib.share.uikit2.data.data.processor.Item;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.carousel.CarouselHistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.data.data.Model.SettingModel;
import com.norlelor.video.lib.share.uikit2.data.data.processor.DataBuildTool;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.loader.data.AppStore;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.util.HashMap;
import java.util.List;

public class ItemInfoBuildTool {

    public static void buildAppItemInfo(ItemInfoModel item, AppStore appStore) {
        if (item == null || appStore == null) {
            return;
        }
        item.setType(appStore.app_type);
        item.setAction(ActionFactory.createAppAction(appStore));
        item.setData(ActionFactory.createAppJumpData(appStore));
        TitleBuildTool.buildTitle(appStore.app_name, item);
        ImgBuildTool.buildImg(appStore.app_image_url, item);
    }

    public static void buildSettingItemInfo(ItemInfoModel item, SettingModel setting) {
        if (item == null || setting == null) {
            return;
        }
        item.setType(setting.type);
        item.setAction(ActionFactory.createSettingAction(setting));
        TitleBuildTool.buildTitle(setting.name, item);
        ImgBuildTool.buildImg(setting.img, item);
    }

    /**
     * Copies width and height from the first item of the first non-empty row, so the entry takes
     * the same size as that item. If no row has items, the entry is left unchanged.
     */
    public static void buildRecordAllEntryItemInfo(List<Row> rows, ItemInfoModel item) {
        if (item == null || ListUtils.isEmpty(rows)) {
            return;
        }
        ItemInfoModel realItem = null;
        for (Row row : rows) {
            if (row == null || ListUtils.isEmpty(row.getItems())) {
                continue;
            }
            // Only this first item is examined; later items and rows are ignored.
            realItem = row.getItems().get(0);
            break;
        }

        if (realItem != null) {
            item.setType(UIKitConfig.ITEM_TYPE_RECORD_ALL_ENTRY);
            item.setH(realItem.getH());
            item.setW(realItem.getW());
            item.setStyle("history_all_entry");
        }
    }

    public static void buildRecordItemInfo(ItemInfoModel item, HistoryInfo history) {
        if (item == null || history == null) {
            return;
        }

        // Clears any show entries already on the item before new ones are added, so earlier
        // entries are not kept alongside the new ones.
        List<HashMap<String, String>> textShows = item.getShow();
        if (!ListUtils.isEmpty(textShows)) {
            textShows.clear();
        }

        Album album = history.getAlbum();

        // With a null album only the show list is cleared; type, action and data keep their
        // previous values.
        if (album != null) {
            ChannelLabel channelLabel = DataBuildTool.albumToChannelLabel(album);
            ImgBuildTool.buildRecordImg(album, item);
            TitleBuildTool.buildRecordTitle(album, item);
            CornerBuildTool.buildCorner(channelLabel, item);
            item.setAction(ActionFactory.createHistoryToPlayAction(album));
            item.setData(ActionFactory.createHistoryJumpData(album));

            item.setType(UIKitConfig.ITEM_TYPE_STANDARD);
            // Marks the item's source as history through an extra show entry whose id is
            // "special_data".
            HashMap<String, String> tempMap = new HashMap<String, String>();
            tempMap.put("key_source", "history");
            tempMap.put("id", "special_data");
            item.addCuteShow(tempMap);
        }
    }

    /**
     * The private overload sets the type, title and channel number first, and then the action and
     * jump data are taken from the carousel record.
     */
    public static void buildCarouselChannelItemInfo(ItemInfoModel item,
            CarouselHistoryInfo carousel) {
        if (carousel == null || item == null) {
            return;
        }
        buildCarouselChannelItemInfo(item, carousel.getCarouselChannelName(),
                carousel.getCarouselChannelNo());
        item.setAction(ActionFactory.createCarouseHistoryAction(carousel));
        item.setData(ActionFactory.createCarouselHistoryJumpData(carousel));

    }

    private static void buildCarouselChannelItemInfo(ItemInfoModel item, String title,
            String channelNum) {
        if (item == null) {
            return;
        }
        item.setType(UIKitConfig.ITEM_TYPE_STANDARD);
        TitleBuildTool.buildTitle(title, item);
        HashMap<String, String> channelTextHashMap = new HashMap<String, String>();
        // A non-empty channel number is combined with "0" through StringUtils.append before it is
        // stored; a null or empty number is stored as it is.
        if (!TextUtils.isEmpty(channelNum)) {
            channelNum = StringUtils.append("0", channelNum);
        }
        channelTextHashMap.put("id", "ID_CHANNEL_ID");
        channelTextHashMap.put("text", channelNum);
        item.addCuteShow(channelTextHashMap);
    }
}
