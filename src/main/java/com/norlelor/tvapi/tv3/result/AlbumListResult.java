package com.norlelor.tvapi.tv3.result;

import com.alibaba.fastjson.JSONArray;
import com.norlelor.tvapi.tv3.ApiResult;

/** Search and album list answer: the total count and the albums of the page. */
public class AlbumListResult extends ApiResult {
    public int total;
    public JSONArray data;
}
