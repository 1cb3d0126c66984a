package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/**
 * A one-time login key for another device.
 */
public class GenerateOptResult extends ApiResult {
    public Data data;

    public static class Data implements java.io.Serializable {
        public String opt_key;
    }
}
