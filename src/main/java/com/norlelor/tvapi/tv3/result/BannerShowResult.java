package com.norlelor.tvapi.tv3.result;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiResult;

/**
 * The banner of a detail page.
 */
public class BannerShowResult extends ApiResult {
    public JSONObject data;
}
