package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import java.util.List;

/**
 * The collected albums of a user or device.
 */
public class CollectListResult extends ApiResult {
    public int total;
    public List<EPGData> data;
}
