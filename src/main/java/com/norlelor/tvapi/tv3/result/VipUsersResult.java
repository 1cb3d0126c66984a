package com.norlelor.tvapi.tv3.result;

import com.alibaba.fastjson.JSONArray;
import com.norlelor.tvapi.tv3.ApiResult;

/** The VIP rights of a user: one entry per VIP type. */
public class VipUsersResult extends ApiResult {
    public JSONArray data;
}
