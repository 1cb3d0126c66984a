package com.norlelor.video.lib.share.uikit2.data.data.Model;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * One entry of the IP recommendation row (a shop item, a game or a cartoon tied to an album).
 */
public class IpRecommendData {
    public enum Type {
        SHOP, GAME, CARTOON, NONE
    }

    public Type itemType = Type.NONE;
    public String title;
    public String itemPic;
    public String price;
    public String discountPrice;
    public String qipuId;
    public String briefDescription;
    public String recItem;
    public String ip_id;
    public float scale;
    public Album mDetailAlbum;
    public String sourceFrom;
    public String recId;
    public String type;
    public String area;
    public String bucket;
    public String event_id;
    public String aid;
    public String recAttributes;
    public String ipRecommendInfo;
    public int count;
    /**
     * Cleared once the entry's show pingback has been sent.
     */
    public boolean needShowPingback = true;

    @Override
    public String toString() {
        return "IpRecommendData{itemType=" + itemType + ", title=" + title + ", qipuId=" + qipuId + "}";
    }
}
