/*
 * Group detail answer: a total count plus the entries as raw fastjson objects.
 */
package com.norlelor.tvapi.vrs.result;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiResult;

import java.util.List;

/**
 * The albums of a group.
 */
public class ApiResultGroupDetail extends ApiResult {
    public int total;
    public List<JSONObject> data;
}
