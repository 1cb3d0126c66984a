/*
 * Carries the shortened url as the plain string in data.
 */
package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/**
 * A short url.
 */
public class TinyUrlResult extends ApiResult {
    public String data;
}
