/*
 * Carries the hot search words as a plain list of strings.
 */
package com.norlelor.tvapi.tv3.result;

import java.util.List;
import com.norlelor.tvapi.tv3.ApiResult;

/** Hot search words. */
public class HotWordsResult extends ApiResult {
    public List<String> data;
}
