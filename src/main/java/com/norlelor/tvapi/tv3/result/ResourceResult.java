package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import java.util.List;

/**
 * The resources of a resource group.
 */
public class ResourceResult extends ApiResult {
    public List<EPGData> epg;
}
