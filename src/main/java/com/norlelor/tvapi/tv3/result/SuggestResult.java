package com.norlelor.tvapi.tv3.result;

import java.util.List;
import com.norlelor.tvapi.tv3.ApiResult;

/** Search suggestions for a typed key. */
public class SuggestResult extends ApiResult {
    public List<String> data;
}
