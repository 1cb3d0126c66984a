package com.norlelor.tvapi.tv3.result;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiResult;

/**
 * Subscribe state of an album.
 */
public class SubcribeResult extends ApiResult {
    public JSONObject data;
}
