package com.norlelor.tvapi.tv3.result;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiResult;

/** Host or plugin upgrade check: data is empty when there is nothing newer. */
public class UpgradeResult extends ApiResult {
    public JSONObject data;
}
