package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.PointTask;
import java.util.List;

/**
 * Task scored for the signed-in account.
 */
public class PointScoreAddLoginResult extends ApiResult {
    public List<PointTask> data;
}
