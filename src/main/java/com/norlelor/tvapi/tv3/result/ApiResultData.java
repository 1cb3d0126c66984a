package com.norlelor.tvapi.tv3.result;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiResult;

/**
 * An answer whose data is handed on as it came.
 */
public class ApiResultData extends ApiResult {
    public JSONObject data;
}
