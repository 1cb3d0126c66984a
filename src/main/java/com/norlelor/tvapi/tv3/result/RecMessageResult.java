package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import java.util.List;

/**
 * Recommended resources for the message center, with the statistics values of the answer.
 */
public class RecMessageResult extends ApiResult {
    public String area;
    public String bucket;
    public String eventId;
    public List<EPGData> epg;
}
