package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/**
 * Answer of a sign-in: its status and the days signed in a row.
 */
public class SignResult extends ApiResult {
    public int status;
    public int currSignDays;
}
