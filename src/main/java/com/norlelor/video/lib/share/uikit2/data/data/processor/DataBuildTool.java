package com.norlelor.video.lib.share.uikit2.data.data.processor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.vrs.model.ChannelLabel;

/**
 * Conversions between the TV API's data objects and the values the cards show.
 */
public class DataBuildTool {
    /**
     * The label fields that an album has under the same names (ids, names, pictures, VIP info...).
     */
    public static ChannelLabel albumToChannelLabel(Album album) {
        if (album == null) {
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(album), ChannelLabel.class);
    }

    /**
     * The label's prompt text, null when it has none.
     */
    public static String getPrompt(ChannelLabel channelLabel) {
        if (channelLabel == null) {
            return null;
        }
        JSONObject json = (JSONObject) JSON.toJSON(channelLabel);
        return json != null ? json.getString("prompt") : null;
    }

    /**
     * The picture url in another size: the size suffix goes before the extension, so
     * "a/b.jpg" with "_260_360" gives "a/b_260_360.jpg". An url without an extension is returned
     * unchanged.
     */
    public static String resizeImage(String url, String size) {
        if (url == null || url.length() == 0 || size == null) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        if (dot <= slash) {
            return url;
        }
        return url.substring(0, dot) + size + url.substring(dot);
    }
}
