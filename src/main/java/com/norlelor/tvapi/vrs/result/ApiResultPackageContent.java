package com.norlelor.tvapi.vrs.result;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiResult;

import java.util.List;

/**
 * The packages (pay bundles) that contain an album.
 */
public class ApiResultPackageContent extends ApiResult {
    public List<JSONObject> data;
}
