package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** The server's clock in milliseconds. */
public class TimeResult extends ApiResult {
    public long time;
}
