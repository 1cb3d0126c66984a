/*
 * Carries the recommended resources as EPGData entries in the epg list.
 */
package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import java.util.List;

/**
 * Recommended resources.
 */
public class RecommendResult extends ApiResult {
    public List<EPGData> epg;
}
