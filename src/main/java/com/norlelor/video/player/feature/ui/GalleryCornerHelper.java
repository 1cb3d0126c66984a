package com.norlelor.video.player.feature.ui;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Corner and description texts of gallery items.
 */
public class GalleryCornerHelper {

    /**
     * Channels whose items use portrait posters: film, series, cartoon and children.
     */
    public static boolean isVerticalType(int chnId) {
        return chnId == 1 || chnId == 2 || chnId == 4 || chnId == 15;
    }

    /**
     * The episode count of a series: the updated count while it differs from the total, else the
     * total; "" when neither is known.
     */
    public static String getSeriesDesc(Album album) {
        if (album == null) {
            return "";
        }
        if (album.tvsets != album.tvCount && album.tvCount != 0) {
            return ResourceUtil.getStr(R.string.album_item_tvcount, album.tvCount);
        } else if (album.tvsets != 0) {
            return ResourceUtil.getStr(R.string.album_item_tvset, album.tvsets);
        }
        return "";
    }

    /**
     * The date of an online time as yyyy-MM-dd, from "yyyy-MM-dd HH:mm:ss" or "yyyyMMdd..."; any
     * other text is returned as it is.
     */
    public static String getOnlineTime(String onlineTime) {
        if (StringUtils.isEmpty(onlineTime)) {
            return "";
        }
        String time = onlineTime.trim();
        if (time.length() >= 10 && time.charAt(4) == '-') {
            return time.substring(0, 10);
        }
        if (time.length() >= 8 && time.substring(0, 8).matches("\\d{8}")) {
            return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
        }
        return time;
    }
}
