package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** The page render answer, handed on unparsed: the caller parses result into its page model. */
public class PageInfoResult extends ApiResult {
    public String result;
}
