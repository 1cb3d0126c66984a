package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/**
 * Pay-per-view information of the user: how many can still be used.
 */
public class VodInfoResult extends ApiResult {
    public Data data;

    public static class Data implements java.io.Serializable {
        public String total;
    }
}
