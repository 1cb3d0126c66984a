package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import java.util.List;

/**
 * Points of the device when nobody is signed in (a page of scores).
 */
public class PointNoLoginInfoResult extends ApiResult {
    public Data data;

    /** Points of an account or device. */
    public static class Score implements java.io.Serializable {
        public long totalScore;
    }

    public static class Data implements java.io.Serializable {
        public List<Score> data;
    }
}
