package com.norlelor.video.lib.share.uikit2.data.data.Model;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.Map;

/**
 * One tab of a multi-dimension small-window card: the tab's title and icon and what it plays.
 */
public class MultiDimensionSmallWindowData {
    public enum OriDataSourceType {
        ALBUM, PERSON, PLAYLIST, OTHERS
    }

    public OriDataSourceType dataSourceType;
    public EPGData epgData;
    public boolean isSupportSmallWindow;
    public JSONObject sourceData;
    public String tabIconUrl;
    public String tabId;
    public int tabIndex;
    public String tabTitle;
    public Map<String, String> BI_pingback;
}
