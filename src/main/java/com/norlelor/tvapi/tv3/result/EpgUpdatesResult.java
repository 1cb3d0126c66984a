package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import java.util.List;

/**
 * Resources updated since the user last watched them.
 */
public class EpgUpdatesResult extends ApiResult {
    public List<EPGData> data;
}
