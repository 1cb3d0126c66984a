package com.norlelor.tvapi.tv3.result;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiResult;

/** Passport answers (login token, login state, user info); data holds the fields of each call. */
public class PassportResult extends ApiResult {
    public JSONObject data;
}
