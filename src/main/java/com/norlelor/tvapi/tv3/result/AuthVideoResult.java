package com.norlelor.tvapi.tv3.result;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiResult;

/**
 * Whether the user may play a video.
 */
public class AuthVideoResult extends ApiResult {
    public JSONObject data;
}
