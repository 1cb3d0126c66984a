package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import java.util.List;

/**
 * Points of the signed-in account.
 */
public class PointLoginInfoResult extends ApiResult {
    public List<Score> data;

    /** Points of an account or device. */
    public static class Score implements java.io.Serializable {
        public long totalScore;
    }
}
